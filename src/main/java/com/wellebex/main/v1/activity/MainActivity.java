/*
 * Builds the bottom bar from the saved navigation items, one equal-width tab per item, and maps
 * each item to an action. An action with a built-in tab part shows it in the content frame,
 * creating it on first use and then hiding or showing it. Other actions open their own screen, and
 * items that need login send a signed-out user to the login screen. Notification events badge the
 * message tab. The IM engine and the dynamic config refresh also start here.
 */
package com.wellebex.main.v1.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.contants.MainActionContants;
import com.wellebex.bridge.event.NotificationEvent;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_System;
import com.wellebex.hosnavi.v1.fragment.HosNaviFragment;
import com.wellebex.interrogationnet.v1.fragment.InterrogationnetDocListFragment;
import com.wellebex.main.v1.config.DynamicConfig;
import com.wellebex.main.v1.config.NaviActionConfig;
import com.wellebex.main.v1.config.NaviConfig;
import com.wellebex.main.v1.entity.db.NaviItemDB;
import com.wellebex.main.v1.view.BottomBarTab;
import com.wellebex.message.v1.fragment.MessageContactFragment;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 首页: one bottom tab per saved navigation item. A tab part is shown inside the page, any other
 * item opens its own screen. Also answers the welcome action, which marks this version's first
 * run as done.
 */
public class MainActivity extends WellebexBaseActivity {

    /** Native actions of the tab parts (see raw wellebex_main_navi_action_config). */
    static final String TAB_HOSNAVI = "com.wellebex.main.TAB_HOSNAVI";
    static final String TAB_INTERROGATIONNET = "com.wellebex.main.TAB_INTERROGATIONNET";
    static final String TAB_MESSAGE = "com.wellebex.main.TAB_MESSAGE";

    @InjectView
    private LinearLayout mainLlBottomBar;

    /**
     * tabs and tabActions are parallel lists: the tab at index i runs the action at index i, which
     * may be null.
     */
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private final List<String> tabActions = new ArrayList<>();
    /**
     * Tab parts keyed by action, so each part is created once and kept for later switches.
     */
    private final Map<String, Fragment> tabFragments = new HashMap<>();
    private Fragment currentFragment;
    /**
     * Stays -1 until a tab is shown; used to skip badging the message tab while it is visible.
     */
    private int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_main_v1;
    }

    @Override
    protected void initLayout() {
        if (MainActionContants.ACTION_MAIN_WELCOME_V1.val().equals(getIntent().getAction())) {
            // The flag key includes the app version number, so each version gets its own first-run
            // flag.
            SharedPreferencesUtil.setData(String.format("%shundsunSplashRunned", Handler_System.getAppVersionNumber()), true);
        }
        List<NaviItemDB> items = NaviConfig.getNaviInfo();
        // A null menu counts as empty: no tabs are built and no tab is shown.
        int count = items == null ? 0 : items.size();
        int firstPart = -1;
        for (int i = 0; i < count; i++) {
            NaviItemDB item = items.get(i);
            final int index = i;
            BottomBarTab tab = new BottomBarTab(this);
            tab.setDrawableResource(R.drawable.wellebex_main_tab_icon);
            tab.setText(item.getAppName());
            mainLlBottomBar.addView(tab);
            // Each tab takes an equal share of the screen width, e.g. 1080 px over 4 items gives
            // 270 px; count is at least 1 inside the loop.
            tab.setWidth(getResources().getDisplayMetrics().widthPixels / count);
            tab.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    onTabClick(index);
                }
            });
            // linkType "2" is the only value that passes false as the second argument.
            String action = NaviActionConfig.getInstance().getNaviAction(item.getLink(), !"2".equals(item.getLinkType()));
            tabs.add(tab);
            tabActions.add(action);
            // Picks the first item that has a built-in tab part and needs no login;
            // createTabFragment here only tests the action, and the fragment it makes is not kept.
            if (firstPart < 0 && createTabFragment(action) != null && !NaviActionConfig.getInstance().isNaviNeedPower(action)) {
                firstPart = i;
            }
        }
        if (firstPart >= 0) {
            showTab(firstPart);
        }
        EventBus.getDefault().register(this);
        // The IM engine starts with the main screen, so that a sign-in logs it in at once.
        MultimediaIMManager.getInstance();
        new DynamicConfig(this).updateDynamicConfig();
    }

    private void onTabClick(int index) {
        String action = tabActions.get(index);
        if (action == null) {
            return;
        }
        // The login check comes first, so a signed-out user tapping a login-only tab part gets the
        // login screen rather than the part.
        if (NaviActionConfig.getInstance().isNaviNeedPower(action) && !WellebexUserManager.isUserRealLogined()) {
            openNewActivity(getString(com.wellebex.netbus.R.string.wellebex_app_login_activity_action));
        } else if (tabFragments.containsKey(action) || createTabFragment(action) != null) {
            showTab(index);
        } else {
            openNewActivity(action);
        }
    }

    private void showTab(int index) {
        String action = tabActions.get(index);
        Fragment fragment = tabFragments.get(action);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment == null) {
            fragment = createTabFragment(action);
            tabFragments.put(action, fragment);
            transaction.add(R.id.mainFlContent, fragment);
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved; that switch may then be lost on restore.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        currentTab = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
        // Showing the message tab clears its badge, which onEventMainThread sets while another tab
        // is current.
        if (TAB_MESSAGE.equals(action)) {
            tabs.get(index).hideBadgeView();
        }
    }

    /**
     * The tab part for a native action, or null when the action is a screen of its own.
     */
    private Fragment createTabFragment(String action) {
        if (TAB_HOSNAVI.equals(action)) {
            return new HosNaviFragment();
        }
        if (TAB_INTERROGATIONNET.equals(action)) {
            return new InterrogationnetDocListFragment();
        }
        if (TAB_MESSAGE.equals(action)) {
            return new MessageContactFragment();
        }
        return null;
    }

    /**
     * The message list changed: badge the message tab unless it is the one showing.
     */
    public void onEventMainThread(NotificationEvent event) {
        for (int i = 0; i < tabs.size(); i++) {
            if (TAB_MESSAGE.equals(tabActions.get(i)) && i != currentTab) {
                tabs.get(i).showBadgeView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initLayout.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
