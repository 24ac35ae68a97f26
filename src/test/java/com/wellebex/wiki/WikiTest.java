/*
 * Robolectric tests for the wiki board, search and article screens and for ArticleWebActivity,
 * each backed by the local test server started in setUp. Board and search tests read adapter
 * counts and row texts once awaitMain shows the data has arrived, then click rows and inspect the
 * Intent that would start the next screen. Article tests log in where following needs a user, read
 * follow state straight from the server's "wiki" data, drive toolbar menu items, dialogs and the
 * share board, and check that a recreated page keeps one web view. The last test calls the page's
 * JavaScript bridge, answers its photo-pick request and parses the javascript: URL sent back to
 * the page.
 */
package com.wellebex.wiki;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.article.v1.activity.ArticleWebActivity;
import com.wellebex.article.v1.web.ArticleJavascriptInterface;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.login.LoginActivity;
import com.wellebex.wiki.v1.activity.WikiArticleDetailActivity;
import com.wellebex.wiki.v1.activity.WikiModuleActivity;
import com.wellebex.wiki.v1.activity.WikiSearchActivity;
import com.wellebex.wiki.v1.entity.db.WikiHistorySearchListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WikiTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Ioc.getIoc().init(app);
        // Called for its side effect of having the server ready; tests that read server data fetch
        // it again.
        TestSupport.server();
    }

    @Test
    public void boardListsItsModulesFiltersAndOpensOne() {
        Intent intent = new Intent(app, WikiModuleActivity.class).putExtra("wikiBoardId", 11L).putExtra("wikiBoardName", "疾病百科");
        WikiModuleActivity activity = Robolectric.buildActivity(WikiModuleActivity.class, intent).setup().visible().get();
        ListView list = activity.findViewById(R.id.wikiModuleLvContainer);
        // The module list is filled asynchronously, so the test waits for an adapter before
        // counting.
        awaitMain(() -> list.getAdapter() != null);
        // Board 11 holds eight modules in the server data.
        assertEquals(8, list.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.wikiModuleRtSearch)).setText("炎");
        // Filtering follows the text change with no wait, and keeps three of the eight modules.
        assertEquals(3, list.getAdapter().getCount());
        // Clearing the box brings back all eight.
        activity.findViewById(R.id.wikiModuleRtClear).performClick();
        assertEquals(8, list.getAdapter().getCount());

        // A row view built by the adapter is passed as the clicked view; position 1 is the second
        // module, article 1102.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WikiArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11L, next.getLongExtra("wikiBoardId", 0));
        assertEquals(1102L, next.getLongExtra("wikiArticleId;", 0));
    }

    private PopupWindow popup() {
        // Popups register with the application shadow, so the latest one is the search results
        // window.
        return shadowOf(app).getLatestPopupWindow();
    }

    private static void search(WikiSearchActivity activity, String key) {
        EditText box = activity.findViewById(R.id.wikiSearchEtKeyWord);
        box.setText(key);
        // Fires the keyboard's search action, the same path a user takes after typing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchShowsHotWordsPagedResultsAndHistory() {
        // Empties stored search history so the history check sees only this test's keyword.
        Ioc.getIoc().getDb().deleteAll(WikiHistorySearchListEntity.class);
        WikiSearchActivity activity = Robolectric.buildActivity(WikiSearchActivity.class).setup().visible().get();
        LinearLayout hot = activity.findViewById(R.id.wikiSearchHot);
        awaitMain(() -> hot.getChildCount() > 0);
        // label, then each of the 5 hot words with its divider
        assertEquals(11, hot.getChildCount());

        search(activity, "症状");
        awaitMain(() -> popup() != null && popup().isShowing());
        ListView rows = (ListView) popup().getContentView();
        // board 11: header + 5 of 7; board 12: header + 1
        assertEquals(8, rows.getAdapter().getCount());
        // The header shows board 11's total of seven with the view-more suffix, because only five
        // of its articles are listed.
        assertEquals("疾病百科（7）查看更多", ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString());

        // Clicking the header lists the whole board: board 11 header plus 7 articles and board 12
        // header plus 1 make 10 rows, and the header loses its suffix.
        rows.performItemClick(null, 0, 0);
        awaitMain(() -> rows.getAdapter().getCount() == 10);
        assertEquals("疾病百科（7）", ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString());

        // Row 1 is now the first article of board 11, id 1101.
        rows.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(11L, next.getLongExtra("wikiBoardId", 0));
        assertEquals(1101L, next.getLongExtra("wikiArticleId;", 0));

        LinearLayout history = activity.findViewById(R.id.wikiSearchHistory);
        // Keywords sit at odd child indices, so child 1 holds the newest search.
        assertEquals("症状", ((TextView) history.getChildAt(1)).getText().toString());
    }

    @Test
    public void historyKeepsNewestDistinctKeywords() {
        // Starts from empty history so only the keywords searched here are kept.
        Ioc.getIoc().getDb().deleteAll(WikiHistorySearchListEntity.class);
        WikiSearchActivity activity = Robolectric.buildActivity(WikiSearchActivity.class).setup().visible().get();
        // The searches are sent one after another without waiting; the toast count shows when all
        // seven have answered.
        for (String key : new String[]{"a1", "a2", "a3", "a4", "a5", "a6", "a3"}) {
            search(activity, key);
        }
        // every search answers "no result"; wait for them all
        awaitMain(() -> ShadowToast.shownToastCount() == 7);
        LinearLayout history = activity.findViewById(R.id.wikiSearchHistory);
        StringBuilder shown = new StringBuilder();
        for (int i = 1; i < history.getChildCount(); i += 2) {
            shown.append(((TextView) history.getChildAt(i)).getText()).append(' ');
        }
        // Newest first, duplicates merged and five at most: the repeated a3 moves to the front,
        // and of the six distinct keywords the oldest, a1, drops off.
        assertEquals("a3 a6 a5 a4 a2 ", shown.toString());
    }

    private static JSONArray follows() {
        // Followed article ids the server keeps under key "1", read fresh on each call because the
        // server changes them.
        return TestSupport.server().data("wiki").getJSONObject("follows").getJSONArray("1");
    }

    @Test
    public void articleFollowUnfollowAndFontSize() {
        // Following needs a logged-in user, so log in first and wait for it.
        Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("phoneNo", "13800000001").putExtra("password", "123456")).setup();
        awaitMain(WellebexUserManager::isUserRealLogined);
        Intent intent = new Intent(app, WikiArticleDetailActivity.class).putExtra("wikiBoardId", 11L)
                .putExtra("wikiArticleId;", 1101L).putExtra("wikiArticleName", "感冒");
        WikiArticleDetailActivity activity = Robolectric.buildActivity(WikiArticleDetailActivity.class, intent).setup().visible().get();
        TextView title = activity.findViewById(R.id.wikiArticleTvTitle);
        View follow = activity.findViewById(R.id.toolbarCollectBtn);
        // The test waits for the follow button to become enabled before reading the title or
        // clicking.
        awaitMain(follow::isEnabled);
        assertEquals("感冒", title.getText().toString());
        follow.performClick();
        // Waiting on both the button and the server list shows the request finished and the
        // article id was stored.
        awaitMain(() -> follow.isEnabled() && follows().contains(1101L));
        // Advances the clock so the two clicks are a second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow.performClick();
        // The second click removes 1101 again, leaving the server list as it was.
        awaitMain(() -> follow.isEnabled() && !follows().contains(1101L));

        float before = ((TextView) activity.findViewById(R.id.wikiArticleTvContent)).getTextSize();
        ((Toolbar) activity.findViewById(R.id.wellebexToolBar)).getMenu().performIdentifierAction(R.id.toolbarFontSet, 0);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing index 3, the fourth entry, is expected to store "4" and enlarge the content
        // text.
        dialog.getListView().performItemClick(null, 3, 3);
        assertEquals("4", SharedPreferencesUtil.getXmlStringData("wellebexWikiArticleDimen"));
        assertTrue(((TextView) activity.findViewById(R.id.wikiArticleTvContent)).getTextSize() > before);
    }

    @Test
    public void articlePageSharesThroughTheBoard() {
        Intent intent = new Intent(app, ArticleWebActivity.class).putExtra("articlelUrl", "http://127.0.0.1:18080/wiki/1201")
                .putExtra("articleTitle", "孕期营养").putExtra("articlelId", 1201L);
        ArticleWebActivity activity = Robolectric.buildActivity(ArticleWebActivity.class, intent).setup().visible().get();
        ((Toolbar) activity.findViewById(R.id.wellebexToolBar)).getMenu().performIdentifierAction(R.id.toolbarArticleBtn, 0);
        // the share board follows the progress dialog of the share-info request
        awaitMain(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.wellebex.umeng.R.id.wellebex_socialize_wx) != null);
        // The click on the wx share button should show the not-installed toast and close the share
        // board.
        View wechat = ShadowDialog.getLatestDialog().findViewById(com.wellebex.umeng.R.id.wellebex_socialize_wx);
        wechat.performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void articlePageKeepsOneWebPageWhenTurned() {
        Intent intent = new Intent(app, ArticleWebActivity.class).putExtra("articlelUrl", "http://127.0.0.1:18080/wiki/1201")
                .putExtra("articleTitle", "孕期营养").putExtra("articlelId", 1201L);
        ActivityController<ArticleWebActivity> page = Robolectric.buildActivity(ArticleWebActivity.class, intent).setup().visible();
        // recreate runs the destroy and create steps of a configuration change; idling lets
        // pending fragment work finish before counting.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // One fragment and one container child show the page was reused and not stacked a second
        // time.
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) page.get().findViewById(R.id.articleContainer)).getChildCount());
    }

    @Test
    public void articlePageBridgeGivesThePageAGalleryPhoto() throws Exception {
        // Started by its action and package rather than by class, and with no articlelId extra.
        Intent intent = new Intent("com.wellebex.action.ARTICLE_DETAIL_V1").setPackage(app.getPackageName())
                .putExtra("articlelUrl", "http://127.0.0.1:18080/wiki/1201").putExtra("articleTitle", "孕期营养");
        ArticleWebActivity activity = Robolectric.buildActivity(ArticleWebActivity.class, intent).setup().visible().get();
        ShadowWebView web = shadowOf(((CustomWebView) activity.findViewById(R.id.articleWebView)).getWebView());
        // The bridge object the page reaches under the name wellebexApp.
        ArticleJavascriptInterface bridge = (ArticleJavascriptInterface) web.getJavascriptInterface("wellebexApp");
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 bitmap compressed as JPEG gives a real file to return as the picked photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        bridge.choosePhoto("onPhoto");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The bridge starts a pick for result with request code 3003, which the test answers with
        // the photo's file Uri.
        assertEquals(3003, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The answer reaches the page as a loaded javascript: URL that calls the named function.
        awaitMain(() -> web.getLastLoadedUrl().startsWith("javascript:onPhoto("));
        JSONObject result = pageResult(web);
        assertTrue(result.getBooleanValue("success"));
        // The message is Base64 with '+' sent as %2B; undoing that and decoding must give 0xFF
        // first, as every JPEG begins with that byte.
        assertEquals((byte) 0xFF, Base64.decode(result.getString("msg").replace("%2B", "+"), 0)[0]); // a JPEG

        bridge.choosePhoto("onPhoto");
        // A cancelled pick with no data should give success false and the cancel message.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertFalse(pageResult(web).getBooleanValue("success"));
        assertEquals("用户主动取消", pageResult(web).getString("msg"));
    }

    private static JSONObject pageResult(ShadowWebView web) {
        String js = web.getLastLoadedUrl();
        // Takes the text between the first '(' and the last character, the closing bracket:
        // javascript:onPhoto({"success":true}) gives {"success":true}.
        return JSON.parseObject(js.substring(js.indexOf('(') + 1, js.length() - 1));
    }
}
