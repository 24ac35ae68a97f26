/*
 * Global search screen: it lists recent keywords stored in the GlobalHistorySearchListEntity table
 * and sends a typed or tapped keyword to the server. initLayout sizes the header, builds the
 * history tags and wires SearchEditorActionListener, whose search action, like a tag tap through
 * SearchTagClickListener, calls searchInfoByKeyWord. That method records the keyword and starts
 * the request; SearchResultRequestListener then turns the response into groups with
 * parseSearchResult and shows them in mPopupWindow. lastKey, mPopupWindow and searchContainer are
 * package-visible so these helper classes can read and set them.
 */
package com.wellebex.search.v1.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.response.main.GlobalSearchV2Res;
import com.wellebex.search.v1.dialog.GlobalSearchResultPopupWindow;
import com.wellebex.search.v1.entity.GlobalSearchResultEntity;
import com.wellebex.search.v1.entity.db.GlobalHistorySearchListEntity;
import com.wellebex.ui.edittext.CustomEditText;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SearchMainActivity extends WellebexBaseActivity {

    @InjectView
    private LinearLayout searchContainerHistory;

    @InjectView
    private CustomEditText searchEtKeyWord;

    @InjectView
    private TextView searchTvCancel;

    @InjectView
    View searchContainer;

    @InjectView
    private View searchRlContainer;

    private int searchResultNum;
    /**
     * Number of history tags last built, at most 5.
     */
    private int historyNum;

    /**
     * Created on the first successful search and reused afterwards; null before that.
     */
    GlobalSearchResultPopupWindow mPopupWindow;

    protected int getLayoutId() {
        return R.layout.wellebex_activity_search_main_v1;
    }

    protected void initLayout() {
         DisplayMetrics dm = new DisplayMetrics();
         getWindowManager().getDefaultDisplay().getMetrics(dm);
         ViewGroup.LayoutParams lp =  searchRlContainer.getLayoutParams();
         // 160 is scaled by screen density into pixels; at a density of 2.0 the container is 320
         // pixels tall.
         lp.height = (int) (160 * dm.density);
        searchRlContainer.setLayoutParams(lp);

        // add status bar
        if(getStatusBarHeight() > 0) {
            // The placeholder inside searchContainer takes the status bar height, only when that
            // height is positive and the view has layout params.
            View statusBar =  searchContainer.findViewById(R.id.toolbar_status_bar);
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            if (null != params) {
                params.height = getStatusBarHeight();
                statusBar.setLayoutParams(params);
            }
        }

        this.initSearchHistoryView();
        this.searchEtKeyWord.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchTvCancel.setOnClickListener(this.viewOnClickListener);
    }

    final void initSearchHistoryView() {
        RuntimeExceptionDao<GlobalHistorySearchListEntity, Integer> searchKeyWordsDao = Ioc.getIoc().getDb().getDataDao(GlobalHistorySearchListEntity.class);
        List<GlobalHistorySearchListEntity> histories;
        try {
            // Descending id order puts the highest ids first, so the trimming below removes the
            // lowest-id rows and the tags show the highest ids. A failed query falls back to an
            // empty list.
            histories = searchKeyWordsDao.queryBuilder().orderBy("id", false).query();
        } catch (SQLException e) {
            histories = new ArrayList<GlobalHistorySearchListEntity>();
        }
        // Old tags are removed first, so repeated calls, such as after clearing the history,
        // rebuild the container instead of adding to it.
        this.searchContainerHistory.removeAllViews();
        if(!Handler_Verify.isListNull(histories)) {

            // Example: with 12 rows, the two at the end of the list, the lowest ids, are deleted
            // from the table, leaving 10.
            while(histories.size() > 10) {
                searchKeyWordsDao.delete(histories.get(histories.size() - 1));
                histories.remove(histories.size() - 1);
            }

            View rowView = null;
            GlobalHistorySearchListEntity history = null;
            // Only the first five of up to ten kept rows become tags; 7 rows give 5 tags, 3 rows
            // give 3.
            this.historyNum = histories.size() >= 5?5:histories.size();

            for(int i = 0; i < this.historyNum; ++i) {
                rowView = this.getLayoutInflater().inflate(R.layout.wellebex_activity_global_search_tag_v1, null);
                rowView.setOnClickListener(new SearchTagClickListener(this));
                rowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView searchTagContainer = (TextView)rowView.findViewById(R.id.searchTagContainer);
                history = histories.get(i);
                searchTagContainer.setText(history.getTagKeyWord());
                // The keyword is stored as the view tag, which SearchTagClickListener reads to
                // search again.
                rowView.setTag(history.getTagKeyWord());

                this.searchContainerHistory.addView(rowView);
            }

            // The clear-history row is added after the tags, and only when there is history to
            // show.
            rowView = this.getLayoutInflater().inflate(R.layout.wellebex_activity_global_search_history_clear_v1, null);
            rowView.findViewById(R.id.searchTvClearHistory).setOnClickListener(new ClearHistoryClickListener(this));
            rowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.searchContainerHistory.addView(rowView);
        }

    }

    final void searchInfoByKeyWord(String keyword) {
        RuntimeExceptionDao<GlobalHistorySearchListEntity, Integer> searchKeyWordsDao = Ioc.getIoc().getDb().getDataDao(GlobalHistorySearchListEntity.class);
        List<GlobalHistorySearchListEntity> histories;
        try {
            // Ascending id order puts the lowest ids first, so trimming deletes from the front.
            // Trimming to at most nine leaves room for the new keyword: 10 rows become 9, then the
            // insert makes 10 again.
            histories = searchKeyWordsDao.queryBuilder().orderBy("id", true).query();
        } catch (SQLException e) {
            histories = new ArrayList<GlobalHistorySearchListEntity>();
        }
        if(!Handler_Verify.isListNull(histories)) {

            while(histories.size() >= 10) {
                searchKeyWordsDao.delete(histories.get(0));
                histories.remove(0);
            }
        }

        boolean isKept = false;

        // A keyword already present is not inserted again and its row keeps its id, so its tag
        // position does not change. Trimming runs before this check, so a repeated keyword among
        // ten rows still leaves nine.
        for(int i = 0; i < histories.size(); ++i) {

            if(Handler_String.isEqual(keyword, histories.get(i).getTagKeyWord())) {
                isKept = true;
                break;
            }
        }

        if(!isKept) {
            GlobalHistorySearchListEntity newHistory = new GlobalHistorySearchListEntity(keyword);
            searchKeyWordsDao.create(newHistory);
        }

        // The progress dialog is closed by SearchResultRequestListener on both success and
        // failure.
        this.showProgressDialog(this);
        MainRequestManager.getGlobalSearchRes(this, keyword, new SearchResultRequestListener(this, keyword));
    }

    /**
     * Builds up to three groups, in the order sections (type 1), departments (type 2), doctors
     * (type 3), skipping any part that is null or fails isListTNull; each title is formatted with
     * its group's item count. Example: 2 sections and 3 doctors give two groups and a total of 5.
     * A total of 0 shows the no-result toast and returns an empty list.
     */
    final List<GlobalSearchResultEntity> parseSearchResult(GlobalSearchV2Res res) {
        List<GlobalSearchResultEntity> globalResult = new ArrayList<GlobalSearchResultEntity>();
        int totalCount = 0;
        GlobalSearchResultEntity group = null;
        if(res.getSection() != null && !Handler_Verify.isListTNull(res.getSection().getSetList())) {
            group = new GlobalSearchResultEntity();
            group.setType(1);
            group.setSectionResult(res.getSection().getSetList());
            String sectionTitle = this.getString(R.string.wellebex_search_result_title_su1, res.getSection().getSetList().size());
            group.setTypeTitle(sectionTitle);
            group.setShowMore(res.getSection().isHasMore());
            globalResult.add(group);
            totalCount += res.getSection().getSetList().size();
        }

        if(res.getDept() != null && !Handler_Verify.isListTNull(res.getDept().getDepList())) {
            group = new GlobalSearchResultEntity();
            group.setType(2);
            group.setDeptResult(res.getDept().getDepList());
            String deptTitle = this.getString(R.string.wellebex_search_result_title_su2, res.getDept().getDepList().size());
            group.setTypeTitle(deptTitle);
            group.setShowMore(res.getDept().isHasMore());
            globalResult.add(group);
            totalCount += res.getDept().getDepList().size();
        }

        if(res.getDoctor() != null && !Handler_Verify.isListTNull(res.getDoctor().getDocList())) {
            group = new GlobalSearchResultEntity();
            group.setType(3);
            group.setDoctorResult(res.getDoctor().getDocList());
            String docTitle = this.getString(R.string.wellebex_search_result_title_su3, res.getDoctor().getDocList().size());
            group.setTypeTitle(docTitle);
            group.setShowMore(res.getDoctor().isHasMore());
            globalResult.add(group);
            totalCount += res.getDoctor().getDocList().size();
        }

        if(totalCount <= 0) {
            ToastUtil.showCustomToast(this, R.string.wellebex_search_search_no_result_toast);
        }

        return globalResult;
    }

    /**
     * Keyword of the last search that returned data; set by SearchResultRequestListener, read by
     * the show-more callback and reset to null when the history is cleared.
     */
    String lastKey = null;

    OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {
        public void onClickEffective(View v) {
            // Only the cancel text is wired to this listener, and it closes the screen.
            if(v.getId() == R.id.searchTvCancel) {
                SearchMainActivity.this.finish();
            }

        }
    };

    public void finish() {
        super.finish();
        // The popup is dismissed if showing, and its listener is set to null, dropping the
        // reference to the callbacks that open new screens.
        if(this.mPopupWindow != null) {
            if(this.mPopupWindow.isShowing()) {
                this.mPopupWindow.dismiss();
            }

            this.mPopupWindow.setListener(null);
        }
    }
}
