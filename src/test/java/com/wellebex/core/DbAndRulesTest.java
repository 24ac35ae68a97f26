/*
 * Checks shared core pieces in isolation. It covers the ORMLite-backed DbUtils with Selector and
 * WhereBuilder queries, the SharedPreferencesUtil defaults, PagedListDataModel paging alone and
 * wired to a RefreshAndMoreListView, OnClickEffectiveListener's repeat filter, and Handler_Time
 * parsing. Each test builds its own data and needs no server or login.
 */
package com.wellebex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.DbUtils;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.core.db.sqlite.WhereBuilder;
import com.wellebex.core.util.Handler_Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local database, the preferences defaults, paging, click filtering and time parsing. */
@RunWith(RobolectricTestRunner.class)
public class DbAndRulesTest {

    /**
     * A throwaway ORMLite table used only by the database test. localId is generated on insert, so
     * the rows get ascending ids in save order.
     */
    @DatabaseTable(tableName = "core_test_history")
    public static class History {
        @DatabaseField(generatedId = true)
        int localId;
        @DatabaseField
        String searchItem;

        /**
         * ORMLite builds rows through a no-argument constructor.
         */
        public History() {
        }

        History(String searchItem) {
            this.searchItem = searchItem;
        }
    }

    /**
     * Maps rows to their searchItem values so lists can be compared in order.
     */
    private static List<String> items(List<History> list) {
        List<String> out = new ArrayList<>();
        for (History h : list) {
            out.add(h.searchItem);
        }
        return out;
    }

    @Test
    public void dbRoundTripThroughSelector() {
        DbUtils db = Ioc.getIoc().getDb();
        // Saved ids run a=1, b=2, a=3, c=4.
        db.saveAll(Arrays.asList(new History("a"), new History("b"), new History("a"), new History("c")));

        // where/select/orderBy change the selector itself, as WikiSearchActivity relies on
        Selector selector = Selector.from(History.class);
        selector.select("*").where("searchItem", "=", "a");
        List<History> as = db.findAll(selector);
        assertEquals(Arrays.asList("a", "a"), items(as));
        // Both "a" rows are deleted, which leaves b(2) and c(4).
        db.deleteAll(as.subList(0, 2));

        selector = Selector.from(History.class);
        selector.select("*").orderBy("localId", true).limit(2);
        // Descending localId with limit 2 gives c(4) then b(2).
        assertEquals(Arrays.asList("c", "b"), items(db.<History>findAll(selector)));

        History b = db.findFirst(Selector.from(History.class).where("searchItem", "=", "b"));
        b.searchItem = "b2";
        db.update(b);
        db.delete(History.class, WhereBuilder.b("searchItem", "=", "c"));
        // a value with a quote goes as a parameter
        assertNull(db.findFirst(Selector.from(History.class).where("searchItem", "=", "x' OR '1'='1")));

        RuntimeExceptionDao<History, Integer> dao = db.getDataDao(History.class);
        // After b is renamed and c is deleted, only "b2" remains, as seen through the raw DAO.
        assertEquals(Arrays.asList("b2"), items(dao.queryForAll()));
        db.deleteAll(History.class);
        assertEquals(0, dao.countOf());
    }

    @Test
    public void preferencesGiveDefaultsForKeysNeverSaved() {
        // Keys that were never saved read as an empty string, 0 or false.
        assertEquals("", SharedPreferencesUtil.getXmlStringData("wellebexAdvertiseHos"));
        assertEquals(0, SharedPreferencesUtil.getXmlIntData("never"));
        assertFalse(SharedPreferencesUtil.getXmlBooleanData("never"));
        assertEquals(0L, SharedPreferencesUtil.getXmlLongData("never"));

        SharedPreferencesUtil.saveXmlMapData("userPhoneModifySmsTime", 1234L);
        assertEquals(1234L, SharedPreferencesUtil.getXmlLongData("userPhoneModifySmsTime"));
        // A null value reads back as the empty string.
        SharedPreferencesUtil.setData("k", null);
        assertEquals("", SharedPreferencesUtil.getXmlStringData("k"));
    }

    /**
     * Page size 2 with a total of 6. Refresh asks page 1. Each loadMore asks the next page: 2,
     * then 3. After loadFail, loadMore asks page 3 again. The list ends as 1 to 6 with no repeats,
     * and hasMore is false once 6 of 6 items are held.
     */
    @Test
    public void failedLoadMoreAsksTheSamePageAgainWithoutDuplicates() {
        final List<Integer> asked = new ArrayList<>();
        PagedListDataModel<Integer> model = new PagedListDataModel<>(2);
        model.setPageListDataHandler((numPerPage, pageOff, isRefresh) -> asked.add(pageOff));

        model.refresh();
        // The final flag is true only for the refresh's result.
        model.addRequestResult(Arrays.asList(1, 2), 6, true);
        assertTrue(model.loadMore());
        model.addRequestResult(Arrays.asList(3, 4), 6, false);
        assertTrue(model.loadMore());
        model.loadFail();
        assertTrue(model.loadMore());
        model.addRequestResult(Arrays.asList(5, 6), 6, false);

        assertEquals(Arrays.asList(1, 2, 3, 3), asked);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), model.getListPageInfo().getDataList());
        assertFalse(model.hasMore());
        assertFalse(model.loadMore());
    }

    /** A page object as the netbus page responses give it. */
    static class Page {
        private final List<Integer> list;
        private final int total;

        Page(List<Integer> list, int total) {
            this.list = list;
            this.total = total;
        }

        public List<Integer> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }

    @Test
    public void pagedListLoadsPagesIntoTheListAndItsAdapter() {
        Context context = RuntimeEnvironment.getApplication();
        final PagedListDataModel<Integer> model = new PagedListDataModel<>(2);
        final List<Integer> asked = new ArrayList<>();
        // The handler answers synchronously. Page n returns n*10 and n*10+1, so page 1 gives 10
        // and 11 with a total of 4. Page 2 always fails with a "500".
        model.setPageListDataHandler((numPerPage, pageOff, isRefresh) -> {
            asked.add(pageOff);
            if (pageOff == 2) {
                model.onLoadFailure("500", "down");
            } else {
                model.onLoadSuccess(new Page(Arrays.asList(pageOff * 10, pageOff * 10 + 1), 4), null);
            }
        });
        PagedListViewDataAdapter<Integer> adapter = new PagedListViewDataAdapter<>();
        adapter.setListPageInfo(model.getListPageInfo());
        RefreshAndMoreListView list = new RefreshAndMoreListView(context);
        list.setPagedListDataModel(model);
        list.setAdapter(adapter);
        View empty = new View(context);
        // Because rows arrive, the empty view stays GONE.
        list.setEmptyView(empty, null);

        list.autoLoadData();
        assertEquals(2, adapter.getCount());
        assertEquals(Integer.valueOf(11), adapter.getItem(1));
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(model.hasMore());

        assertTrue(model.loadMore());
        // The failed page 2 adds nothing, so the adapter still holds 2 rows.
        assertEquals(2, adapter.getCount());
        assertTrue(model.loadMore());
        // The second loadMore retries page 2, so the pages asked are 1, 2, 2.
        assertEquals(Arrays.asList(1, 2, 2), asked);
    }

    @Test
    public void aRepeatedClickWithinHalfASecondIsIgnored() {
        final int[] clicks = {0};
        View.OnClickListener l = new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                clicks[0]++;
            }
        };
        View v = new View(RuntimeEnvironment.getApplication());
        l.onClick(v);
        l.onClick(v);
        assertEquals(1, clicks[0]);
        // Once 500 ms pass, the third click counts again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        l.onClick(v);
        assertEquals(2, clicks[0]);
    }

    @Test
    public void timeParsesServerFormatsAndRejectsOthersWithoutIllegalArgument() {
        // Both "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd" input are parsed.
        Handler_Time t = Handler_Time.getInstance("2026-12-17 07:30:00");
        assertEquals(7, t.getHour());
        assertEquals("12", t.getMonthStr());
        // 2026-12-17 falls on a Thursday.
        assertEquals("周四", Handler_Time.getInstance("2026-12-17").getDayOfWeekStr());
        // IllegalArgumentException must be caught first because it is itself a RuntimeException.
        // fail() throws an AssertionError, which is not a RuntimeException, so neither catch
        // swallows it.
        try {
            Handler_Time.getInstance("17/12/2026");
            fail();
        } catch (IllegalArgumentException e) {
            fail("IllegalArgumentException means an outdated authentication to RechargeCardPayActivity");
        } catch (RuntimeException expected) {
            // a wrong value
        }
    }
}
