/*
 * Runs the wiki search page: a keyword box, a ranked list of hot search words from the server, and
 * a local history of past keywords kept in the database. Submitting a keyword, or tapping a hot
 * word or a history entry, goes through searchInfoByKeyWord. That method requests the first page
 * of results, shows it in a popup under the search box, and moves the keyword to the front of the
 * stored history. lastKey and popupWindow are shared between calls, so repeating the last
 * successful keyword only reshows the popup, and the popup's section clicks load further pages for
 * lastKey. On start the hot words are fetched, and the hot list, history list and success view are
 * built once that request answers either way.
 */
package com.wellebex.wiki.v1.activity;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.WikiRequestManager;
import com.wellebex.netbus.v1.response.wiki.WikiHotSearchRes;
import com.wellebex.netbus.v1.response.wiki.WikiSearchPageArticleRes;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.wiki.v1.adapter.WikiSearchResultAdapter;
import com.wellebex.wiki.v1.dialog.WikiSearchResultPopupWindow;
import com.wellebex.wiki.v1.entity.db.WikiHistorySearchListEntity;

import java.util.List;

/**
 * 搜索页面
 */
public class WikiSearchActivity extends WellebexBaseActivity {

    @InjectView
    private View wikiSearchRlContainer;

    @InjectView
    private CustomEditText wikiSearchEtKeyWord;  //关键词
    @InjectView
    private TextView wikiSearchTvCancel; //取消
    
    @InjectView
    private View searchContainer;

    @InjectView
    private LinearLayout wikiSearchHot;
    @InjectView
    private LinearLayout wikiSearchHistory;

    /**
     * Created on the first non-empty result and reused afterwards; its section and item listeners
     * are set only at creation.
     */
    private WikiSearchResultPopupWindow popupWindow;

    /**
     * Maximum number of history rows kept in the database and shown; read from resources in
     * initLayout.
     */
    private int historyNum;
    /**
     * Page size of the hot word request.
     */
    private int hotSearchNum;
    /**
     * Page size of every result request, also used to derive the next page number in
     * onSectionClick.
     */
    private int wikiSearchResultNum;

    /**
     * Keyword of the last search that returned results; null at start and after history is
     * cleared, so the next search then always goes to the server.
     */
    private String lastKey = null;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_wiki_search_v1;
    }

    @Override
    protected void initLayout() {

        setNoToolbar(wikiSearchRlContainer);

        initWholeView();

        wikiSearchTvCancel.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Finishes only when the click comes from the cancel view's own id.
                if(v.getId()==R.id.wikiSearchTvCancel)
                    finish();
            }
        });

        wikiSearchEtKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action with non-blank text starts a search; returning false
                // leaves the action to the default handling as well.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    if(!Handler_String.isBlank(String.valueOf(v.getText()))){
                        searchInfoByKeyWord(String.valueOf(v.getText()));
                    }
                }
                return false;
            }
        });

        // Each of the three counts falls back to 5 when its resource lookup throws.
        try{
            historyNum = getResources().getInteger(R.integer.wellebex_wiki_search_history_item_num);
        }catch (Exception e){
            historyNum = 5;
        }
        try{
            hotSearchNum = getResources().getInteger(R.integer.wellebex_wiki_search_hot_item_num);
        }catch (Exception e){
            hotSearchNum = 5;
        }
        try{
            wikiSearchResultNum = getResources().getInteger(R.integer.wellebex_wiki_search_result_item_num);
        }catch (Exception e){
            wikiSearchResultNum = 5;
        }

        // The history list is built from initHotSearchView after this request answers, on success
        // or failure.
        getHotSearchWords();
    }

    /**
     * 查询关键词
     */
    private void searchInfoByKeyWord(final String keyword){
        try{
            // The keyboard is hidden before searching; getCurrentFocus can return null, and any
            // exception here is only logged so the search still runs.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }catch (Exception e){

            Ioc.getIoc().getLogger().e(e);
        }

        // Repeating the last keyword that returned results reuses the existing popup, with no new
        // request and no history update.
        if(lastKey!=null && lastKey.equals(keyword) && popupWindow!=null){
            popupWindow.showAsDropDown(searchContainer);
        }else {
            // Writing the keyword into the box lets a hot word or history tap show what is being
            // searched.
            wikiSearchEtKeyWord.setText(keyword);
            showProgressDialog(this);

            // First request for a keyword: board id 0, page 1, wikiSearchResultNum rows per page.
            WikiRequestManager.getWikiSearchRes(this, 0, keyword, 1, wikiSearchResultNum, new IHttpRequestListener<WikiSearchPageArticleRes>() {
                @Override
                public void onSuccess(WikiSearchPageArticleRes data, List<WikiSearchPageArticleRes> dataList, String html) {
                    cancelProgressDialog();

                    // When the result list is empty only a toast is shown, and lastKey keeps its
                    // earlier value.
                    if(Handler_Verify.isListTNull(dataList)){
                        ToastUtil.showCustomToast(WikiSearchActivity.this, R.string.wellebex_wiki_search_no_result_toast);
                    }else {
                        lastKey = keyword;
                        if(popupWindow==null){
                            popupWindow = new WikiSearchResultPopupWindow(WikiSearchActivity.this);
                            popupWindow.setListener(new WikiSearchResultAdapter.OnWikiSearchResultClickListener() {
                                static {
                                    fixHelper.fixfunc(new int[]{635, 636});
                                    if (Build.VERSION.SDK_INT <= 0) {
                                        Exists2.class.toString();
                                    }
                                }

                                /**
                                 * Loads the board's next page of results for the last keyword.
                                 */
                                @Override
                                public void onSectionClick(long sectionId, String sectionName) {
                                    // Next page number from rows already loaded for this board:
                                    // with a page size of 5, 5 loaded rows give 5 / 5 + 1 = 2, and
                                    // 7 loaded rows also give page 2 because of integer division.
                                    int page = popupWindow.getLoadedCount(sectionId) / wikiSearchResultNum + 1;
                                    showProgressDialog(WikiSearchActivity.this);
                                    WikiRequestManager.getWikiSearchRes(WikiSearchActivity.this, sectionId, lastKey,
                                            page, wikiSearchResultNum, new IHttpRequestListener<WikiSearchPageArticleRes>() {
                                        @Override
                                        public void onSuccess(WikiSearchPageArticleRes data, List<WikiSearchPageArticleRes> dataList, String html) {
                                            cancelProgressDialog();
                                            // Each returned section is appended to the popup; a
                                            // null list adds nothing.
                                            if (dataList != null) {
                                                for (WikiSearchPageArticleRes section : dataList) {
                                                    popupWindow.addPage(section);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFail(String kind, String errMsg) {
                                            cancelProgressDialog();
                                            ToastUtil.showCustomToast(WikiSearchActivity.this, errMsg);
                                        }
                                    });
                                }

                                @Override
                                public void onItemClick(long sectionId, long articleId, String articleName) {
                                    // The popup is dismissed before leaving; the article opens
                                    // with the result's section id passed as its board id.
                                    popupWindow.dismiss();
                                    Intent intent = new Intent(WikiSearchActivity.this, WikiArticleDetailActivity.class);
                                    intent.putExtra("wikiBoardId", sectionId);
                                    intent.putExtra("wikiArticleId;", articleId);
                                    intent.putExtra("wikiArticleName", articleName);
                                    startActivity(intent);
                                }
                            });
                        }
                        // Replaces the popup's data with the new first page before showing it
                        // under searchContainer.
                        popupWindow.updateDatas(dataList);
                        popupWindow.showAsDropDown(searchContainer);
                    }
                }

                @Override
                public void onFail(String kind, String errMsg) {
                    cancelProgressDialog();

                    ToastUtil.showCustomToast(WikiSearchActivity.this, errMsg);
                }
            });

            //保存至数据库
            Selector selector = Selector.from(WikiHistorySearchListEntity.class);
            // History is updated right after the request is sent, whether or not it later
            // succeeds. Stored rows with the same keyword are deleted first, so a repeated keyword
            // appears once, in the newest position.
            selector.select("*").where("searchItem", "=", keyword);
            final List<WikiHistorySearchListEntity> sameKeywordRows = Ioc.getIoc().getDb().findAll(selector);
            if (!Handler_Verify.isListTNull(sameKeywordRows)){
                Ioc.getIoc().getDb().deleteAll(sameKeywordRows);
            }

            selector = Selector.from(WikiHistorySearchListEntity.class);
            // Rows are read in the same localId order that initSearchHistoryView displays.
            selector.select("*").orderBy("localId", true);
            List<WikiHistorySearchListEntity> nowList = Ioc.getIoc().getDb().findAll(selector);

            // When the table already holds historyNum or more rows, the tail of this list is
            // deleted so that historyNum - 1 remain before the save: with historyNum 5 and 6 rows,
            // the start index is 6 - (6 - 5 + 1) = 4, rows 4 and 5 go, and the new row brings the
            // count back to 5.
            if(nowList!=null && nowList.size() >= historyNum){
                Ioc.getIoc().getDb().deleteAll(nowList.subList(nowList.size()-(nowList.size()-historyNum+1), nowList.size()));
            }
            Ioc.getIoc().getDb().save(new WikiHistorySearchListEntity(keyword));

            // Rebuilds the history view at once, so the new keyword shows without waiting for the
            // search result.
            initSearchHistoryView();
        }
    }

    /**
     * 获取热门搜索词
     */
    private void getHotSearchWords(){
        // The progress started here is ended in initHotSearchView, which both callbacks call.
        startProgress();
        WikiRequestManager.getWikiHotSearchRes(this, 1, hotSearchNum, new IHttpRequestListener<WikiHotSearchRes>() {
            @Override
            public void onSuccess(WikiHotSearchRes data, List<WikiHotSearchRes> dataList, String html) {
                initHotSearchView(dataList);
            }

            @Override
            public void onFail(String kind, String errMsg) {
                // On failure the hot section stays empty, but the history and the success view are
                // still built.
                initHotSearchView(null);
            }
        });
    }

    //热门关键词
    private void initHotSearchView(final List<WikiHotSearchRes> wikiHotSearchList){
        // Clears earlier rows so a rebuild never duplicates them; the label header is added only
        // when there are words.
        wikiSearchHot.removeAllViews();
        if(!Handler_Verify.isListTNull(wikiHotSearchList)){
            getLayoutInflater().inflate(R.layout.wellebex_include_wiki_search_hot_label_v1, wikiSearchHot);

            for(int i=0; i<wikiHotSearchList.size(); i++){
                View it = getLayoutInflater().inflate(R.layout.wellebex_item_wiki_search_hot_item_v1, null);
                // The word is kept as the view's tag, so the click code can search it.
                it.setTag(wikiHotSearchList.get(i).getName());
                it.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        searchInfoByKeyWord(String.valueOf(v.getTag()));
                    }
                });
                TextView wikiSearchHotItemLabel = (TextView) it.findViewById(R.id.wikiSearchHotItemLabel);
                // The label shows the 1-based rank.
                wikiSearchHotItemLabel.setText(String.valueOf(i+1));
                TextView wikiSearchHotItemName = (TextView) it.findViewById(R.id.wikiSearchHotItemName);
                wikiSearchHotItemName.setText(wikiHotSearchList.get(i).getName());
                // Ranks 1 to 3 use the drawables wellebex_shape_wiki_search_hot_1 to _3, looked up
                // by name. If that lookup throws, they use _4 like every later rank.
                if(i<3){
                    try{
                        wikiSearchHotItemLabel.setBackgroundResource(getResourcesId("wellebex_shape_wiki_search_hot_"+(i+1), "drawable"));
                    }catch (Exception e){
                        wikiSearchHotItemLabel.setBackgroundResource(R.drawable.wellebex_shape_wiki_search_hot_4);
                    }
                }else{
                    wikiSearchHotItemLabel.setBackgroundResource(R.drawable.wellebex_shape_wiki_search_hot_4);
                }
                wikiSearchHot.addView(it);

                // A divider follows every item, including the last.
                getLayoutInflater().inflate(R.layout.wellebex_include_divide_horizontal, wikiSearchHot);
            }

            wikiSearchHot.invalidate();
        }

        // History is built here, so it appears together with the hot words once the hot request
        // answers.
        initSearchHistoryView();

        endProgress();
        // The success view is shown even when the hot request failed.
        setViewByStatus(SUCCESS_VIEW);
    }

    //历史搜索关键词
    private void initSearchHistoryView(){
        wikiSearchHistory.removeAllViews();
        Selector selector = Selector.from(WikiHistorySearchListEntity.class);
        // Shows at most historyNum rows, in the same localId order used when trimming.
        selector.select("*").orderBy("localId", true).limit(historyNum);
        List<WikiHistorySearchListEntity> searchHistory = Ioc.getIoc().getDb().findAll(selector);

        if(!Handler_Verify.isListTNull(searchHistory)){
            // Inflating with a root attaches the layout and returns that root, so labelView is
            // wikiSearchHistory and the delete button is looked up inside it.
            View labelView = getLayoutInflater().inflate(R.layout.wellebex_include_wiki_search_history_label_v1, wikiSearchHistory);

            View delBtn = labelView.findViewById(R.id.wikiSearchHisBtnDel);
            delBtn.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Clearing asks for confirmation first; only the positive button deletes every
                    // stored history row.
                    new MaterialDialog.Builder(WikiSearchActivity.this)
                            .theme(Theme.LIGHT)
                            .content(R.string.wellebex_wiki_search_history_clear_toast)
                            .positiveText(android.R.string.yes)
                            .negativeText(android.R.string.cancel)
                            .positiveColor(getResources().getColor(R.color.wellebex_wiki_search_history_positive_color))
                            .negativeColor(getResources().getColor(R.color.wellebex_wiki_search_history_negative_color))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    Ioc.getIoc().getDb().deleteAll(WikiHistorySearchListEntity.class);
                                    // Resetting lastKey makes the next search for the same keyword
                                    // go to the server and be saved to history again.
                                    lastKey = null;
                                    // With the table empty, the rebuild leaves the history section
                                    // without its header.
                                    initSearchHistoryView();
                                    super.onPositive(dialog);
                                }
                            }).show();
                }
            });

            for(int i=0; i<searchHistory.size(); i++){
                TextView it = (TextView) getLayoutInflater().inflate(R.layout.wellebex_item_wiki_search_history_item_v1, null);
                it.setText(searchHistory.get(i).getSearchItem());
                // As with hot words, the keyword is kept as the tag, and tapping the entry runs
                // the full search for it.
                it.setTag(searchHistory.get(i).getSearchItem());
                it.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        searchInfoByKeyWord(String.valueOf(v.getTag()));
                    }
                });
                wikiSearchHistory.addView(it);

                getLayoutInflater().inflate(R.layout.wellebex_include_divide_horizontal, wikiSearchHistory);
            }

            wikiSearchHistory.invalidate();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after finish, so it replaces the default closing
        // transition.
        overridePendingTransition(R.anim.wellebex_anim_stick, R.anim.wellebex_anim_slide_bottom_out);
    }
}
