/*
 * Tests the global search screen. A keyword sent from the keyboard fills a popup with grouped
 * result rows, and a keyword with no match only shows a toast. Each search is recorded in a
 * history table, which a newly opened screen reads back as tags. rows() reads the popup's result
 * container as text so that assertions can compare titles and names by position.
 */
package com.wellebex.search.v1.activity;

import static com.wellebex.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.core.app.Ioc;
import com.wellebex.search.v1.entity.db.GlobalHistorySearchListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {

    @Before
    public void setUp() {
        // Only starts the server, so that search requests have something to answer them.
        TestSupport.server();
    }

    private static SearchMainActivity open() {
        return Robolectric.buildActivity(SearchMainActivity.class).setup().get();
    }

    /** A keyword typed and sent from the keyboard shows the local server's hits grouped, each cut group with its "more" row. */
    @Test
    public void keywordShowsGroupedResults() {
        SearchMainActivity activity = open();
        EditText box = activity.findViewById(R.id.searchEtKeyWord);
        box.setText("心血管");
        // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key.
        box.onEditorAction(3);
        awaitMain(() -> activity.mPopupWindow != null && activity.mPopupWindow.isShowing());
        List<String> rows = rows(activity);
        // 1 section, 1 clinic, 2 doctors of the data file
        assertEquals(activity.getString(R.string.wellebex_search_result_title_su1, 1), rows.get(0));
        assertEquals("心血管内科", rows.get(1));
        assertEquals(activity.getString(R.string.wellebex_search_result_title_su2, 1), rows.get(2));
        // Rows 0–1 are the section title and name and rows 2–3 the clinic title and name. The
        // doctor title at 4 and two doctor names give 7 rows.
        assertEquals(activity.getString(R.string.wellebex_search_result_title_su3, 2), rows.get(4));
        assertEquals(7, rows.size());
        assertEquals("心血管", activity.lastKey);

        // A broader keyword matches more hits than a group shows, so a "more" row must appear.
        activity.searchInfoByKeyWord("科");
        awaitMain(() -> rows(activity).contains(activity.getString(R.string.wellebex_search_result_more)));
    }

    /** An unknown keyword toasts "no result" and opens no popup. */
    @Test
    public void unknownKeywordToastsNoResult() {
        SearchMainActivity activity = open();
        activity.searchInfoByKeyWord("不存在的关键字");
        awaitMain(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.wellebex_search_search_no_result_toast), ShadowToast.getTextOfLatestToast());
        // With no hits, the popup is never created.
        assertTrue(activity.mPopupWindow == null);
    }

    /** History: a repeated keyword is stored once, at most 10 are kept and 5 shown; clearing empties it. */
    @Test
    public void historyRules() {
        SearchMainActivity activity = open();
        // Twelve distinct keywords against a cap of 10 drop the two oldest, so the first row kept
        // is k2.
        for (int i = 0; i < 12; i++) {
            activity.searchInfoByKeyWord("k" + i);
        }
        List<GlobalHistorySearchListEntity> kept = Ioc.getIoc().getDb().getDataDao(GlobalHistorySearchListEntity.class).queryForAll();
        assertEquals(10, kept.size());
        assertEquals("k2", kept.get(0).getTagKeyWord());
        // Searching k11 again must not add a second row for it.
        activity.searchInfoByKeyWord("k11");
        assertEquals(1, Ioc.getIoc().getDb().getDataDao(GlobalHistorySearchListEntity.class).queryForEq("tagKeyWord", "k11").size());

        // A new activity reads the history when it is created.
        SearchMainActivity again = open();
        ViewGroup history = again.findViewById(R.id.searchContainerHistory);
        // 5 tags, newest first, and the clear row
        assertEquals(6, history.getChildCount());
        assertEquals("k11", ((TextView) history.getChildAt(0).findViewById(R.id.searchTagContainer)).getText().toString());

        // Clear asks for confirmation. The positive button deletes the history, and idling the
        // main looper runs the queued work before the checks.
        history.getChildAt(5).findViewById(R.id.searchTvClearHistory).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Ioc.getIoc().getDb().getDataDao(GlobalHistorySearchListEntity.class).queryForAll().isEmpty());
        assertEquals(0, history.getChildCount());
    }

    /**
     * Collects each child of the result container as a TextView's text, in display order.
     */
    private static List<String> rows(SearchMainActivity activity) {
        ViewGroup container = activity.mPopupWindow.getContentView().findViewById(R.id.searchResultContainer);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            texts.add(((TextView) container.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
