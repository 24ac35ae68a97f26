/*
 * Shows grouped search results in a full-size popup made of inflated text rows stacked in one
 * container. updateDatas clears the container and, for each group, adds a title row, one clickable
 * row per result from the list that matches the group's type, and a "more" row when the group is
 * flagged. Taps go to the listener given to setListener, read at tap time, so it can be set or
 * replaced after the rows are built.
 */
package com.wellebex.search.v1.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.response.main.DeptSearchRes;
import com.wellebex.netbus.v1.response.main.DocSearchRes;
import com.wellebex.netbus.v1.response.main.OffSearchRes;
import com.wellebex.search.v1.entity.GlobalSearchResultEntity;
import com.wellebex.search.v1.listener.IGlobalSearchResultClickListener;

import java.util.List;

/**
 * Drop-down of the global search results: per group a title, its rows and a "more" row when the
 * group was cut.
 */
public class GlobalSearchResultPopupWindow extends PopupWindow {

    /**
     * Kept because addRow inflates every row from it.
     */
    private final LayoutInflater inflater;
    /**
     * Holds every row; emptied at the start of each update.
     */
    private final LinearLayout container;
    private IGlobalSearchResultClickListener listener;

    public GlobalSearchResultPopupWindow(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.wellebex_popup_global_search_result_v1, null);
        container = (LinearLayout) root.findViewById(R.id.searchResultContainer);
        setContentView(root);
        // Both dimensions match the parent, so the popup fills the available area instead of
        // wrapping its rows.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.wellebex_search_result_bg)));
        setOutsideTouchable(true);
    }

    public void setListener(IGlobalSearchResultClickListener listener) {
        this.listener = listener;
    }

    public void updateDatas(List<GlobalSearchResultEntity> datas) {
        container.removeAllViews();
        // Groups are shown in list order; each group's list for its type must be non-null, and an
        // empty list gives a title with no rows under it.
        for (final GlobalSearchResultEntity group : datas) {
            addRow(R.layout.wellebex_item_global_search_title_v1, group.getTypeTitle(), null);
            // Type 1 reads sectionResult, type 2 deptResult, and any other type is treated as
            // doctors and reads doctorResult.
            if (group.getType() == 1) {
                for (final OffSearchRes item : group.getSectionResult()) {
                    addRow(R.layout.wellebex_item_global_search_result_v1, item.getSectText(), new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            if (listener != null) listener.onSelectOff(item);
                        }
                    });
                }
            } else if (group.getType() == 2) {
                for (final DeptSearchRes item : group.getDeptResult()) {
                    addRow(R.layout.wellebex_item_global_search_result_v1, item.getDeptText(), new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            if (listener != null) listener.onSelectDept(item);
                        }
                    });
                }
            } else {
                for (final DocSearchRes item : group.getDoctorResult()) {
                    // A doctor row joins name, shown title and section through a format string
                    // resource.
                    String text = container.getContext().getString(R.string.wellebex_search_result_doc_row,
                            item.getDocText(), item.getTitleShown(), item.getSectText());
                    addRow(R.layout.wellebex_item_global_search_result_v1, text, new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            if (listener != null) listener.onSelectDoc(item);
                        }
                    });
                }
            }
            // The "more" row comes after the group's own rows, before the next group's title.
            if (group.isShowMore()) {
                addRow(R.layout.wellebex_item_global_search_result_v1, container.getContext().getString(R.string.wellebex_search_result_more), new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        if (listener != null) {
                            // The type picks the search type by position: 1 gives values()[0], 2
                            // gives values()[1], 3 gives values()[2], so group types must follow
                            // the enum's declaration order, and a type outside that range throws.
                            listener.onShowMore(MainRequestManager.GlobalSearchType.values()[group.getType() - 1], group.getTypeTitle());
                        }
                    }
                });
            }
        }
    }

    private void addRow(int layout, String text, View.OnClickListener click) {
        // Inflated against the container without attaching, so the row XML's layout params apply;
        // addView attaches it.
        TextView row = (TextView) inflater.inflate(layout, container, false);
        row.setText(text);
        // Title rows pass null and stay unclickable.
        if (click != null) {
            row.setOnClickListener(click);
        }
        container.addView(row);
    }
}
