/*
 * Lets the user choose a pregnancy due date in one of several pager tabs and submit it to the
 * server. initLayout loads the tab fragment class names and titles from resources, sets up the
 * toolbar with a save item, and builds the pager. The pager's adapter creates each tab fragment by
 * reflection and collects those that implement IGravidaEddSelectListener. Page changes update
 * eddType and the active select listener. On save, that listener supplies the date string, which
 * is sent through GravidaRequestManager, and the screen closes on success. A login or logout also
 * closes the screen.
 */
package com.wellebex.gravida.v1.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.application.ApplicationEx;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;
import com.wellebex.gravida.v1.listener.IGravidaEddSelectListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.GravidaRequestManager;
import com.wellebex.ui.jazzyviewpager.JazzyViewPager;
import com.wellebex.ui.jazzyviewpager.OutlineContainer;
import com.wellebex.ui.tabstrip.PagerSlidingTabStrip;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**孕妇预产期设置界面
 *
 */
public class GravidaEddSettingActivity extends WellebexBaseActivity
        implements IUserStatusListener {

	/**
	 * The first page shown. It also picks the initial select listener once the last tab fragment
	 * has been created.
	 */
	private static final int INIT_POSITION = 0;
	
	/**
	 * 标题对象
	 */
	@InjectView
	private Toolbar wellebexToolBar;

    @InjectView
    private PagerSlidingTabStrip gravidaTabIndicator;

	@InjectView
	private JazzyViewPager gravidaViewPager;

	private String[] tabTitles;
	/**
	 * Fully qualified fragment class names, indexed in parallel with tabTitles. getCount uses the
	 * titles' length, so this array needs at least as many entries.
	 */
	private String[] tabFragments;

    /**
     * A "yyyy-MM-dd" string. It is given to each fragment as "eddSetValue" and overwritten by the
     * active listener on save.
     */
    private String strEDD = null;

    private boolean hasSetExpectDate = false;

    /**
     * Package-visible so the page change listener can switch it. It starts as the expected-date
     * type to match page 0.
     */
    GravidaRequestManager.GravidaDateTypeEnums eddType = GravidaRequestManager.GravidaDateTypeEnums.DATE_TYPE_EXPECT;

    /**
     * Indexed by tab position and created lazily in getItem.
     */
    private List<IGravidaEddSelectListener> gravidaEddSelectListenerList;
    //当前选项的选择监听器
    private IGravidaEddSelectListener gravidaEddSelectListener = null;


    /**
     * (non-Javadoc)
     * @see com.wellebex.base.activity.WellebexBaseActivity#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return  R.layout.wellebex_activity_gravida_edd_setting_v1;
    }

    /**
     * (non-Javadoc)
     * @see com.wellebex.base.activity.WellebexBaseActivity#initLayout()
     */
    @Override
    protected void initLayout() {
        // If the resource arrays fail to load, the toolbar and pager are not set up, but the
        // stored date is still read and the user listener is still registered.
        if (initTabDatas()) {
            try {
                setSupportActionBar(wellebexToolBar);
                // The pager reads the save item as soon as it builds its pages; the action bar
                // refills the menu later through onCreateOptionsMenu.
                wellebexToolBar.inflateMenu(R.menu.wellebex_menu_gravida_save);
                wellebexToolBar.setTitle(R.string.wellebex_gravida_edd_setting_title);
                wellebexToolBar.setOnMenuItemClickListener(menuItemClickListener);
                initViewPager();
            } catch (Exception e) {
                Ioc.getIoc().getLogger().e(e);
            }
        }
        getInitData();
        // Paired with the removal in onDestroy.
        WellebexUserManager.getInstance().register(this);
    }

    /**
     * The toolbar is the support action bar here, which rebuilds its menu from the options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wellebex_menu_gravida_save, menu);
        return true;
    }

    /**
     * 获取数据
     */
    private void getInitData() {
        // An existing value is kept as is.
        if(!Handler_String.isBlank(strEDD)){
            //用户已经设置过这些东西，直接完成初始化
            return;
        }

        if(ApplicationEx.getInstance().getPreDeliveryDate() != null){
            Date date = ApplicationEx.getInstance().getPreDeliveryDate();
            // Truncating to the day drops the time of day, so only the calendar date in the
            // default time zone is formatted.
            date = DateUtils.truncate(date, Calendar.DAY_OF_MONTH);
            strEDD = DateFormatUtils.format(date,"yyyy-MM-dd");
            //获取了用户的用户确认状态
            if(ApplicationEx.getInstance().getPreDeliveryState() != null && ApplicationEx.getInstance().getPreDeliveryState().intValue() == 1){
                //用户已经确定
                hasSetExpectDate = true;
            }
        }
    }

    /**
     * 初始化标签页，及其展示内容
     *
     * @return true - 初始化成功 <br/>
     *          false - 初始化失败
     */
    private boolean initTabDatas() {
        //获取标签页
        try {
            tabFragments = getResources().getStringArray(R.array.GravidaEDDFragment);
            tabTitles = getResources().getStringArray(R.array.GravidaEDDTitle);
            return true;
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }

        return false;
    }

    /**
     * 初始化ViewPager控件
     */
    private void initViewPager() {
        // 设置动画切换样式（欲了解更多请参考JazzyViewPager）
        gravidaViewPager.setTransitionEffect(
                JazzyViewPager.TransitionEffect.Tablet);

        // Set Adapter
        gravidaViewPager.setAdapter(new GravidaFragmentAdapter(
                getSupportFragmentManager()));

        // 设置预加载页数
        gravidaViewPager.setOffscreenPageLimit(1);

        //fragment切换效果
        gravidaViewPager.setFadeEnabled(true);
        gravidaViewPager.setOutlineEnabled(true);

        // 将TabIndicator的初始页码设置为ActionBar的初始页码
        gravidaViewPager.setCurrentItem(INIT_POSITION);
        gravidaTabIndicator.setViewPager(gravidaViewPager);

        gravidaViewPager.setOnPageChangeListener(new GravidaEddPageChangeListener(this));
    }

    /**
     * 切换到指定标签页对应的选择监听器
     * @param position
     */
    final void resetSelectListener(int position){
        // The guards run in order. No list yet, or a position past the list, leaves everything
        // unchanged, and a negative position clears the active listener.
        if(gravidaEddSelectListenerList == null)
            return;

        if(position >= gravidaEddSelectListenerList.size())
            return;

        if(position < 0){
            gravidaEddSelectListener = null;
            return;
        }

        // The title is chosen from the listener active before the switch: the save text when none
        // was active yet, and an empty title otherwise.
        if(gravidaEddSelectListener == null)
            wellebexToolBar.getMenu().getItem(0).setTitle(R.string.wellebex_action_bar_save_btn_text);
        else
            wellebexToolBar.getMenu().getItem(0).setTitle("");

        IGravidaEddSelectListener tabListener = gravidaEddSelectListenerList.get(position);

        // The tab's listener replaces the current one only when it reports true from
        // onCheckEddSet. Otherwise the previous listener stays active.
        if(tabListener.onCheckEddSet())
            gravidaEddSelectListener = tabListener;
    }

    /**
     * (non-Javadoc)
     * @see com.wellebex.base.activity.WellebexBaseActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Removes this screen from the application's user status listeners before the base class
        // tears down.
        ApplicationEx.getInstance().removeUserStatusListener(GravidaEddSettingActivity.this);
        super.onDestroy();
    }

    @Override
    public void onUserLogin() {
        // Both login and logout close this screen.
        finish();
    }

    @Override
    public void onUserLogout() {
        finish();
    }

    /**
     * 孕周Fragment适配器
     */
    private class GravidaFragmentAdapter extends FragmentPagerAdapter {

        public GravidaFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when the class cannot be loaded or instantiated.
            Fragment fragment = getFragment(tabFragments[position]);

            Bundle bundle = new Bundle();
            // The fragment reads its tab position and the current date string, which may still be
            // null, from these arguments.
            bundle.putInt("eddTabPosition", position);
            bundle.putString("eddSetValue", strEDD);
            fragment.setArguments(bundle);
            // LinkedList.add(index) throws when the index is greater than the size. The index
            // therefore matches the tab position only when every tab fragment implements the
            // interface and pages are created in index order.
            if(gravidaEddSelectListenerList == null)
                gravidaEddSelectListenerList = new LinkedList<IGravidaEddSelectListener>();
            if(fragment instanceof IGravidaEddSelectListener)
                gravidaEddSelectListenerList.add(position,(IGravidaEddSelectListener)fragment);

            // Once the last tab exists, the listener for the initial page is chosen.
            if(position == tabFragments.length - 1){
                //最后一个fragment初始化后
                resetSelectListener(INIT_POSITION);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index within the titles array. For positions below getCount it
            // is the position itself.
            return tabTitles[position
                    % tabTitles.length];
        }

        //ViewPager总数
        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // When the page view is an OutlineContainer, the fragment's own view is its first
            // child, so that child is compared instead.
            if (view instanceof OutlineContainer) {
                return object != null && ((OutlineContainer) view).getChildAt(0) == ((Fragment) object).getView();
            } else {
                return object != null && ((Fragment) object).getView() == view;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            // Records the object for its position so the JazzyViewPager can map the position back
            // to the page view; destroyItem relies on this.
            gravidaViewPager.setObjectForPosition(obj, position);
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the page view is removed from the container.
            container.removeView(gravidaViewPager.findViewFromObject(position));
        }

        private Fragment getFragment(String className){

            Fragment fragment = null;
            try {
                // Requires a public no-argument constructor. Any failure is logged, and null is
                // returned.
                fragment = (Fragment) Class.forName(className).newInstance();

            } catch (Exception e) {
                Ioc.getIoc().getLogger().e(e);
            }

            return fragment;
        }
    }

    /**
     * 在标题条上确定按钮的行为<br/>
     * <p/>
     * 提交用户的预产期设置
     */
    Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            if (item.getItemId() == R.id.toolbarSaveBtn) {

                // With no active listener, strEDD keeps the date read in getInitData, and that
                // date is submitted with the current eddType.
                if(gravidaEddSelectListener != null){
                    strEDD = gravidaEddSelectListener.onGetEddDate(eddType);
                }

                if (Handler_String.isBlank(strEDD)) {
                    ToastUtil.showCustomToast(GravidaEddSettingActivity.this, R.string.wellebex_gravida_no_select_alert);
                } else {
                    //设置用户预产期
                    showProgressDialog(GravidaEddSettingActivity.this);
                    GravidaRequestManager.setGravidaEDD(GravidaEddSettingActivity.this, strEDD, eddType, new IHttpRequestListener() {
                        @Override
                        public void onSuccess(Object basicResponse, List objsArrays, String originalJson) {
                            dismissProgressDialog();
                            //文本提示用户提交成功
                            ToastUtil.showCustomToast(GravidaEddSettingActivity.this,R.string.wellebex_gravida_edd_setting_alert);
                            // The screen closes only after the server accepts the date. On failure
                            // it stays open and shows the error message.
                            finish();
                        }

                        public void onSuccess(Boolean basicResponse, List<Boolean> objsArrays, String originalJson) {
                        }

                        @Override
                        public void onFail(String kind, String errorMessage) {
                            dismissProgressDialog();
                            ToastUtil.showCustomToast(GravidaEddSettingActivity.this,errorMessage);
                        }
                    });
                }
            }

            // Returning false reports the menu event as not consumed, whatever happened above.
            return false;
        }
    };
}
