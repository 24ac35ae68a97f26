/*
 * Carries one page of knowledge-wiki search results. It holds the id and name of the matched
 * entry, the article digests on this page, a total count and a flag saying whether another page
 * follows.
 */
package com.wellebex.netbus.v1.response.wiki;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

/**
 * 知识百科——搜索结果文章的分页数据Res
 */
public class WikiSearchPageArticleRes {
    private long metaId;// 百科和病情描述搜索的id
    private String name;// 百科和病情描述搜索的name
    /**
     * The setter stores the list reference it is given, and the getter returns that same
     * reference.
     */
    private List<WikiArticleDigestRes> knowleggeVoList;
    private int total;
    /**
     * Has no getter named getHasNext; it is read through isHasNext.
     */
    private boolean hasNext;

    static {
        fixHelper.fixfunc(new int[]{3, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public long getMetaId() {
        return metaId;
    }

    public void setMetaId(long metaId) {
        this.metaId = metaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<WikiArticleDigestRes> getKnowleggeVoList() {
        return knowleggeVoList;
    }

    public void setKnowleggeVoList(List<WikiArticleDigestRes> knowleggeVoList) {
        this.knowleggeVoList = knowleggeVoList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
