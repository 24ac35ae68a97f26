package com.wellebex.main.v1.activity;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.contants.MainActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.core.db.sqlite.WhereBuilder;
import com.wellebex.main.v1.config.NaviConfig;
import com.wellebex.main.v1.entity.db.NaviItemDB;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.config.db.SysConfigDB;
import com.wellebex.netbus.v1.response.main.NaviMenuRes;
import com.wellebex.netbus.v1.response.main.SysConfigPageRes;
import com.wellebex.stub.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private LocalServer server;

    @Before
    public void setUp() {
        // A fresh local server per test, whose "main" data holds the menu and config the splash
        // loads.
        server = TestSupport.server();
    }

    /** Splash → main screen on the local server's data; the welcome start makes the next start go straight to the main screen. */
    @Test
    public void splashLoadsMenuAndConfigThenOpensMainScreen() {
        Intent next = runSplash();
        assertEquals(MainActionContants.ACTION_MAIN_WELCOME_V1.val(), next.getAction());
        // Every menu item of the server is saved, so the main screen below gets one tab per item.
        int menuSize = server.data("main").getJSONArray("menu").size();
        assertEquals(menuSize, NaviConfig.getNaviInfo().size());
        // A value of the register module's config as the server sends it.
        assertEquals("0", DynamicConfigUtil.getSysConfig("register", "2", "isRegisterNow"));
        assertTrue(SharedPreferencesUtil.getXmlBooleanData("hasHosNaviModule"));
        assertTrue(SharedPreferencesUtil.getXmlBooleanData("appMustUserIm"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(menuSize, ((ViewGroup) main.findViewById(R.id.mainLlBottomBar)).getChildCount());
        assertEquals(MainActionContants.ACTION_MAIN_MAIN_V1.val(), runSplash().getAction());
    }

    /** Server unreachable: the rows of an earlier start carry the start to the main screen. */
    @Test
    public void offlineStartUsesCachedRows() {
        // Caches one menu item and one register config row, as an earlier start would have, before
        // the server is cut off.
        NaviMenuRes item = new NaviMenuRes();
        item.setAppCode("yydh");
        item.setLink("hosnavi");
        NaviConfig.saveNaviInfo(Collections.singletonList(new NaviItemDB(item)));
        SysConfigPageRes.CommonParamVo vo = new SysConfigPageRes.CommonParamVo();
        vo.setModule("register");
        Ioc.getIoc().getDb().saveAll(SysConfigDB.parseData(Collections.singletonList(vo)));
        ProxySelector saved = unreachable();
        try {
            // Offline, the cached rows still carry the start through to the welcome screen, and
            // the cache keeps exactly those rows.
            assertEquals(MainActionContants.ACTION_MAIN_WELCOME_V1.val(), runSplash().getAction());
            assertEquals(1, NaviConfig.getNaviInfo().size());
            assertEquals(1, configRows());
        } finally {
            // Restored in finally so a failure here does not leave later tests without a server.
            ProxySelector.setDefault(saved);
        }
    }

    /** Server unreachable and nothing cached: the load-failed dialog; retry loads once the server answers. */
    @Test
    public void firstStartOfflineShowsLoadFailedDialogAndRetryWorks() {
        ProxySelector saved = unreachable();
        SplashActivity splash;
        try {
            // The splash runs its first start while offline; the proxy is restored only after the
            // dialog is showing, so the retry can reach the server.
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ProxySelector.setDefault(saved);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button retries the load; the skip button appearing shows it succeeded.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View skip = splash.findViewById(R.id.splashBtnSkip);
        awaitMain(() -> skip.getVisibility() == View.VISIBLE);
    }

    /** The md5 of the cached config: unchanged, the server sends nothing and the rows stay as cached; without it the full set comes again. */
    @Test
    public void unchangedConfigMd5KeepsCachedRows() {
        runSplash();
        int rows = server.data("main").getJSONArray("config").size();
        // The first run stores a non-empty md5 of the config.
        assertFalse(SharedPreferencesUtil.getXmlStringData("hundsunDynamicParamConfigMd5").isEmpty());
        // Deletes the olt module's rows locally while the stored md5 still matches the server's.
        Ioc.getIoc().getDb().delete(SysConfigDB.class, WhereBuilder.b("module", "=", "olt"));

        runSplash();
        // The server sent nothing, so the deleted rows stay gone; the count expects the server's
        // config to hold exactly one olt row.
        assertEquals(rows - 1, configRows());
        assertNull(DynamicConfigUtil.getSysConfig("olt", "3", "reminderPayOltDoctor"));

        // With an empty md5 the server sends the whole set, bringing back every row.
        SharedPreferencesUtil.setData("hundsunDynamicParamConfigMd5", "");
        runSplash();
        assertEquals(rows, configRows());
    }

    private int configRows() {
        List<SysConfigDB> all = Ioc.getIoc().getDb().findAll(Selector.from(SysConfigDB.class));
        return all.size();
    }

    /** Runs the splash to its end and returns the screen it opens. */
    private static Intent runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View skip = splash.findViewById(R.id.splashBtnSkip);
        // The skip button becomes visible once loading has finished.
        awaitMain(() -> skip.getVisibility() == View.VISIBLE);
        // Three seconds of main-thread time let the splash's delayed step open the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Routes every connection through a closed port, so the server can't be reached. */
    private static ProxySelector unreachable() {
        ProxySelector saved = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            // Failed connections are ignored; the failures reach the app through its own requests.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        return saved;
    }
}
