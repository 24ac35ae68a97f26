/*
 * Shows the modules of one wiki board as a list that can be filtered by name and opened into an
 * article page. The board id and name come from intent extras or, after recreation, from the saved
 * bundle, and a nonzero id starts getWikiModuleList. That method fetches the modules and, on a
 * non-empty answer, builds the adapter and wires the row click, the search box and the clear
 * button. wikiModuleList keeps the full fetched list while the adapter holds whatever the filter
 * currently shows. A failed fetch shows the fail view, whose click retries the same request.
 */
package com.wellebex.wiki.v1.activity;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.WikiRequestManager;
import com.wellebex.netbus.v1.response.wiki.WikiModuleRes;
import com.wellebex.netbus.v1.response.wiki.WikiMoudleDetailRes;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.wiki.v1.viewholder.WikiModuleListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块列表
 */
public class WikiModuleActivity extends WellebexBaseActivity {

    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    private CustomEditText wikiModuleRtSearch; //搜索文本框
    @InjectView
    private TextView wikiModuleRtClear; //清空文本框

    @InjectView
    private ListView wikiModuleLvContainer;

    @InjectView
    private View wellebexRLEmpty;

    /**
     * Replaced by a new adapter on each successful fetch; read by onTextChangedListener, which is
     * registered only after the adapter exists.
     */
    private ListViewDataAdapter<WikiMoudleDetailRes> mAdapter;

    /**
     * Full module list from the last successful fetch; filtering never changes it, so clearing the
     * search can restore every row.
     */
    private List<WikiMoudleDetailRes> wikiModuleList;

    /**
     * Zero means no board was given, and then no fetch is made.
     */
    private long wikiBoardId;
    private String wikiBoardName;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_wiki_module_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);

        initWholeView();

        // getInitData returns false when there is no intent or the board id is 0, so the page then
        // stays without a request.
        if(getInitData()){
            getWikiModuleList();
        }
    }

    /**
     * 获取版块列表
     */
    private void getWikiModuleList(){
        // Each callback path calls endProgress before switching the view status.
        startProgress();

        WikiRequestManager.getWikiModuleListRes(this, wikiBoardId, new IHttpRequestListener<WikiModuleRes>() {
            @Override
            public void onSuccess(WikiModuleRes data, List<WikiModuleRes> dataList, String html) {
                endProgress();
                // A null response, or a module list that Handler_Verify.isListTNull rejects, leads
                // to the empty view and leaves the list unwired.
                if(data==null || Handler_Verify.isListTNull(data.getCfgMetadataVOList())){
                    setViewByStatus(EMPTY_VIEW);
                }else {
                    wikiModuleList = data.getCfgMetadataVOList();

                    // Every successful fetch builds a new adapter and registers all the listeners
                    // below again, replacing those of an earlier load.
                    mAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<WikiMoudleDetailRes>() {
                        static {
                            fixHelper.fixfunc(new int[]{155, 1});
                            if (Build.VERSION.SDK_INT <= 0) {
                                Exists2.class.toString();
                            }
                        }

                        @Override
                        public ViewHolderBase<WikiMoudleDetailRes> createViewHolder(int position) {
                            return new WikiModuleListViewHolder();
                        }
                    });

                    //填充页面内容
                    mAdapter.addDataList(data.getCfgMetadataVOList());
                    // When a filter matches nothing, the ListView shows wellebexRLEmpty in place of
                    // rows.
                    wikiModuleLvContainer.setEmptyView(wellebexRLEmpty);
                    wikiModuleLvContainer.setAdapter(mAdapter);

                    wikiModuleLvContainer.setOnItemClickListener(new OnItemClickEffectiveListener() {
                        static {
                            fixHelper.fixfunc(new int[]{105, 1});
                            if (Build.VERSION.SDK_INT <= 0) {
                                Exists2.class.toString();
                            }
                        }

                        /**
                         * Opens the module's article within this board.
                         */
                        @Override
                        public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
                            // The item is read through the ListView from the adapter's current
                            // rows, so after filtering the clicked row maps to the module shown
                            // rather than to wikiModuleList at the same index.
                            WikiMoudleDetailRes module = (WikiMoudleDetailRes) parent.getItemAtPosition(position);
                            Intent intent = new Intent(WikiModuleActivity.this, WikiArticleDetailActivity.class);
                            // These extra keys are the same three WikiSearchActivity uses when it
                            // opens WikiArticleDetailActivity, so they must stay in step with what
                            // that activity reads.
                            intent.putExtra("wikiBoardId", wikiBoardId);
                            intent.putExtra("wikiArticleId;", module.getId());
                            intent.putExtra("wikiArticleName", module.getName());
                            startActivity(intent);
                        }
                    });

                    // The filter listener is attached only here, after wikiModuleList and mAdapter
                    // are set, so it never sees them null.
                    wikiModuleRtSearch.setAfterTextChangedListener(onTextChangedListener);
                    wikiModuleRtClear.setOnClickListener(new OnClickEffectiveListener() {
                        static {
                            fixHelper.fixfunc(new int[]{109, 1});
                            if (Build.VERSION.SDK_INT <= 0) {
                                Exists2.class.toString();
                            }
                        }

                        @Override
                        public void onClickEffective(View v) {
                            // Empty text restores the whole list through the text listener.
                            wikiModuleRtSearch.setText("");
                        }
                    });

                    setViewByStatus(SUCCESS_VIEW);
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                endProgress();
                // The view returned for FAIL_VIEW gets a click that reruns this method, which
                // shows progress again and repeats the request for the same board.
                setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
                    static {
                        fixHelper.fixfunc(new int[]{76, 1});
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists2.class.toString();
                        }
                    }

                    @Override
                    public void onClickEffective(View v) {
                        getWikiModuleList();
                    }
                });
            }
        });
    }

    /**
     * 输入动作
     */
    CustomEditText.AfterTextChangedListener onTextChangedListener = new CustomEditText.AfterTextChangedListener(){
        // Matching is a case-sensitive substring test on the module name: with modules "Gate" and
        // "gate", typing "Ga" keeps only "Gate". Each call filters the full wikiModuleList, so
        // deleting characters widens the result again.
        @Override
        public void onTextChanged(String s) {
            if(s.length()>0){
                List<WikiMoudleDetailRes> matches = new ArrayList<>();
                for (int i=0; i<wikiModuleList.size(); i++){
                    WikiMoudleDetailRes module = wikiModuleList.get(i);
                    if(module.getName().contains(s)){
                        matches.add(module);
                    }
                }
                mAdapter.refreshDataList(matches);
            }else {
                // Empty text, for example after the clear button, puts the full fetched list back
                // into the adapter.
                mAdapter.refreshDataList(wikiModuleList);
            }

        }
    };


    private boolean getInitData(){
        Intent intent = getIntent();
        if(intent!=null){
            // A missing extra reads as 0, which makes the method return false.
            wikiBoardId = intent.getLongExtra("wikiBoardId",0);
            wikiBoardName = intent.getStringExtra("wikiBoardName");
            // The title is set from the name even when the id is 0 and no fetch follows.
            setTitle(wikiBoardName);
            if(wikiBoardId!=0)
                return true;
        }

        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the board id and name under the same keys initBundle reads, so a recreated
        // activity can fetch the same board again.
        savedInstanceState.putLong("wikiBoardId", wikiBoardId);
        savedInstanceState.putString("wikiBoardName", wikiBoardName);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // Mirrors getInitData for saved state: a missing id reads as 0, and then no fetch is made.
        wikiBoardId = bundle.getLong("wikiBoardId", 0);
        wikiBoardName = bundle.getString("wikiBoardName");
        setTitle(wikiBoardName);
        if(wikiBoardId!=0)
            getWikiModuleList();
    }

}
