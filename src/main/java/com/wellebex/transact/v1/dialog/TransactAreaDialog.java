/*
 * Dialog with three linked wheels for province, city and region, each filled with stored
 * AreaItemDB rows whose parentId is the id of the item chosen one level up; province rows have
 * parentId "0". All three wheels share one click, one scroll and one change listener. The change
 * listener tells the wheels apart by view id and rebuilds the lower wheels' adapters, each
 * starting at its first entry. The right button passes the three selected names, or a placeholder
 * for an empty level, to the OnAreaSelectListener and then closes; the left button only closes.
 */
package com.wellebex.transact.v1.dialog;

import a.does.not.Exists2;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.SoundEffectConstants;
import android.view.View;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.transact.v1.adapter.TransactAreaAdapter;
import com.wellebex.transact.v1.entity.db.AreaItemDB;
import com.wellebex.ui.wheel.AbstractWheel;
import com.wellebex.ui.wheel.OnWheelChangedListener;
import com.wellebex.ui.wheel.OnWheelClickedListener;
import com.wellebex.ui.wheel.OnWheelScrollListener;
import com.wellebex.ui.wheel.WheelVerticalView;
import com.wellebex.ui.wheel.adapters.AbstractWheelTextAdapter;
import com.wellebex.ui.wheel.adapters.ArrayWheelAdapter;

import java.util.List;

/**
 * 交易区域Dialog
 */
public class TransactAreaDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Receives the chosen names from onClick; it is null until setOnAreaSelectListener is called,
     * and it must be set before the right button is pressed because onClick calls it without a
     * check.
     */
    private OnAreaSelectListener onAreaSelectListener;

    /**
     * The three wheels are looked up in onCreate, so they are null before the dialog is created;
     * the change listener later swaps the city and region adapters in place.
     */
    private WheelVerticalView transactWheelProvince;
    private WheelVerticalView transactWheelCity;
    private WheelVerticalView transactWheelRegion;

    static {
        fixHelper.fixfunc(new int[]{361, 362, 363, 364});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public TransactAreaDialog(Context context) {
        super(context, R.style.WellebexStyleAlertDialog);
    }

    public void setOnAreaSelectListener(OnAreaSelectListener onAreaSelectListener) {
        this.onAreaSelectListener = onAreaSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The wheels are built top-down: the city wheel's first list depends on the province
        // adapter's item 0, and the region wheel's list on the city adapter's item 0, so the
        // province wheel must be set up first.
        this.setContentView(R.layout.wellebex_dialog_transact_area_v1);
        findViewById(R.id.areaDialogDefaultBtnLeft).setOnClickListener(this);
        findViewById(R.id.areaDialogDefaultBtnRight).setOnClickListener(this);

        transactWheelProvince = (WheelVerticalView) findViewById(R.id.transactWheelProvince);
        transactWheelProvince.setVisibleItems(5);
        // Province rows are the ones stored with parentId "0"; passing null as the second argument
        // means no areaNumber filter.
        transactWheelProvince.setViewAdapter(new TransactAreaAdapter(getContext(), getAreaConfig("0", null)));
        transactWheelProvince.setCurrentItem(0);
        // The listener fields are instance initialisers, so they already exist here; the same
        // three objects are added to all three wheels.
        transactWheelProvince.addClickingListener(wheelClickListener);
        transactWheelProvince.addScrollingListener(wheelScrollListener);
        transactWheelProvince.addChangingListener(wheelChangedListener);

        transactWheelCity = (WheelVerticalView) findViewById(R.id.transactWheelCity);
        transactWheelCity.setVisibleItems(5);
        // With no provinces, the city wheel is given an adapter over a null array instead of a
        // query result.
        if (((TransactAreaAdapter) transactWheelProvince.getViewAdapter()).getItem(0) != null) {
            transactWheelCity.setViewAdapter(new TransactAreaAdapter(getContext(), getAreaConfig(((TransactAreaAdapter) transactWheelProvince.getViewAdapter()).getItem(0).getAreaId(), null)));
        } else {
            transactWheelCity.setViewAdapter(new TransactAreaAdapter(getContext(), null));
        }
        transactWheelCity.setCurrentItem(0);
        transactWheelCity.addClickingListener(wheelClickListener);
        transactWheelCity.addScrollingListener(wheelScrollListener);
        transactWheelCity.addChangingListener(wheelChangedListener);

        transactWheelRegion = (WheelVerticalView) findViewById(R.id.transactWheelRegion);
        transactWheelRegion.setVisibleItems(5);
        // The region list is loaded only when both the first province and its first city exist;
        // otherwise the region wheel gets an empty adapter.
        if (((TransactAreaAdapter) transactWheelProvince.getViewAdapter()).getItem(0) != null && ((TransactAreaAdapter) transactWheelCity.getViewAdapter()).getItem(0) != null) {
            transactWheelRegion.setViewAdapter(new TransactAreaAdapter(getContext(), getAreaConfig(((TransactAreaAdapter) transactWheelCity.getViewAdapter()).getItem(0).getAreaId(), null)));
        } else {
            transactWheelRegion.setViewAdapter(new TransactAreaAdapter(getContext(), null));
        }
        transactWheelRegion.setCurrentItem(0);
        transactWheelRegion.addClickingListener(wheelClickListener);
        transactWheelRegion.addScrollingListener(wheelScrollListener);
        transactWheelRegion.addChangingListener(wheelChangedListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.areaDialogDefaultBtnLeft) {
            dismiss();
        } else if (id == R.id.areaDialogDefaultBtnRight) {
            // An empty city or region wheel reports the same placeholder as an empty province list.
            if (((TransactAreaAdapter) transactWheelProvince.getViewAdapter()).getItem(transactWheelProvince.getCurrentItem()) != null) {
                // These are read at press time from each wheel's current index; either one may be
                // null when that wheel's list is empty.
                AreaItemDB city = ((TransactAreaAdapter) transactWheelCity.getViewAdapter()).getItem(transactWheelCity.getCurrentItem());
                AreaItemDB region = ((TransactAreaAdapter) transactWheelRegion.getViewAdapter()).getItem(transactWheelRegion.getCurrentItem());
                // Example: province "A" selected with an empty city list gives onSelect("A",
                // placeholder, placeholder).
                onAreaSelectListener.onSelect(((TransactAreaAdapter) transactWheelProvince.getViewAdapter()).getItem(transactWheelProvince.getCurrentItem()).getAreaName(),
                        city == null ? "暂无区域" : city.getAreaName(),
                        region == null ? "暂无区域" : region.getAreaName());
            } else {
                // When no province sits under the current index, for example because the province
                // list is empty, the placeholder is reported for all three levels.
                onAreaSelectListener.onSelect("暂无区域", "暂无区域", "暂无区域");
            }
            // The dialog closes only after the listener has run.
            dismiss();
        }
    }

    //点击条目时滚动到该条目
    OnWheelClickedListener wheelClickListener = new OnWheelClickedListener() {
        @Override
        public void onItemClicked(AbstractWheel wheel, int index) {
            wheel.playSoundEffect(SoundEffectConstants.CLICK);
            // Plays the click sound, then scrolls with animation to the tapped row instead of
            // jumping to it.
            wheel.setCurrentItem(index, true);
        }
    };

    //滚动结束后刷新选中项文字（province、city、region）
    OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(AbstractWheel wheel) {
        }

        @Override
        public void onScrollingFinished(AbstractWheel wheel) {
            // The cast to ArrayWheelAdapter<CharSequence> is unchecked; because generics are
            // erased it also holds for TransactAreaAdapter, and only getItemText and setTitle are
            // used through it.
            if (wheel.getViewAdapter() instanceof ArrayWheelAdapter) {
                ArrayWheelAdapter<CharSequence> adapter = (ArrayWheelAdapter<CharSequence>) wheel.getViewAdapter();
                // getItemText is null for an index outside the list, so an empty wheel leaves its
                // title unchanged.
                if (adapter.getItemText(wheel.getCurrentItem()) != null) {
                    String currentText = adapter.getItemText(wheel.getCurrentItem()).toString();
                    resetTextView(currentText, adapter);
                }
            }
        }
    };

    //数据联动（province、city、region）
    OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            // Same title refresh as at scroll end, followed by the cascade to the lower wheels.
            if (wheel.getViewAdapter() instanceof ArrayWheelAdapter) {
                ArrayWheelAdapter<CharSequence> adapter = (ArrayWheelAdapter<CharSequence>) wheel.getViewAdapter();
                if (adapter.getItemText(wheel.getCurrentItem()) != null) {
                    String currentText = adapter.getItemText(wheel.getCurrentItem()).toString();
                    resetTextView(currentText, adapter);
                }
            }

            // The changed wheel is identified by its view id, and its selection is read from the
            // wheel's current index, not from newValue.
            if (wheel.getId() == R.id.transactWheelProvince && wheel.getViewAdapter() instanceof TransactAreaAdapter) {
                //改变了省Wheel
                TransactAreaAdapter transactCityAdapter;
                TransactAreaAdapter transactRegionAdapter;

                AreaItemDB provinceAreaItemDB = ((TransactAreaAdapter) wheel.getViewAdapter()).getItem(wheel.getCurrentItem());
                if (provinceAreaItemDB != null) {
                    // Loads the cities of the new province, then the regions of that province's
                    // first city, which matches the city wheel being reset to index 0 below.
                    transactCityAdapter = new TransactAreaAdapter(getContext(), getAreaConfig(provinceAreaItemDB.getAreaId(), null));
                    if (transactCityAdapter.getItem(0) != null) {
                        transactRegionAdapter = new TransactAreaAdapter(getContext(), getAreaConfig((transactCityAdapter.getItem(0)).getAreaId(), null));
                    } else {
                        transactRegionAdapter = new TransactAreaAdapter(getContext(), null);
                    }
                } else {
                    transactCityAdapter = new TransactAreaAdapter(getContext(), null);
                    transactRegionAdapter = new TransactAreaAdapter(getContext(), null);
                }

                // Index 0 is set on both wheels so that the shown selection is the first entry,
                // the one the region list was built from.
                transactWheelCity.setCurrentItem(0);
                transactWheelCity.setViewAdapter(transactCityAdapter);

                transactWheelRegion.setCurrentItem(0);
                transactWheelRegion.setViewAdapter(transactRegionAdapter);

            } else if (wheel.getId() == R.id.transactWheelCity && wheel.getViewAdapter() instanceof TransactAreaAdapter) {
                //改变了市Wheel
                TransactAreaAdapter transactRegionAdapter;

                // A city change rebuilds only the region wheel, from the selected city's id; the
                // province wheel is left as it is.
                AreaItemDB cityAreaItemDB = ((TransactAreaAdapter) wheel.getViewAdapter()).getItem(wheel.getCurrentItem());
                if (cityAreaItemDB != null) {
                    transactRegionAdapter = new TransactAreaAdapter(getContext(), getAreaConfig(cityAreaItemDB.getAreaId(), null));
                } else {
                    transactRegionAdapter = new TransactAreaAdapter(getContext(), null);
                }

                transactWheelRegion.setCurrentItem(0);
                transactWheelRegion.setViewAdapter(transactRegionAdapter);
            }
        }
    };

    /**
     * 获取区域: the stored areas under the parent id (and of the number, when one is given).
     */
    private AreaItemDB[] getAreaConfig(String parentId, String areaNumber) {
        // Builds a query on stored AreaItemDB rows filtered by parentId, adding an areaNumber
        // filter only when one is given; every call in this class passes null, so only parentId
        // filters.
        Selector selector = Selector.from(AreaItemDB.class).where("parentId", "=", parentId);
        if (areaNumber != null) {
            selector.where("areaNumber", "=", areaNumber);
        }
        List<AreaItemDB> areas = Ioc.getIoc().getDb().findAll(selector);
        // A null result from findAll stays null and is handed on to the adapter; otherwise the
        // list is copied into an array of the same size, in query order.
        return areas == null ? null : areas.toArray(new AreaItemDB[areas.size()]);
    }

    /**
     * 刷新滚轮选中项文字
     */
    private void resetTextView(String text, AbstractWheelTextAdapter wheelAdapter) {
        // Casts the adapter to ArrayWheelAdapter to set its title; a null adapter is ignored.
        if (wheelAdapter != null) {
            ((ArrayWheelAdapter<String>) wheelAdapter).setTitle(text);
        }
    }

    /**
     * 点击返回选中的区域信息
     */
    public interface OnAreaSelectListener {
        /**
         * Each argument is an area name or the placeholder for an empty level; district carries
         * the region wheel's choice.
         */
        void onSelect(String province, String city, String district);
    }
}
