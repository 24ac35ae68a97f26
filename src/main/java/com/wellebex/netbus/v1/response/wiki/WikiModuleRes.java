/*
 * Wraps the module entries in cfgMetadataVOList, whose items are WikiMoudleDetailRes; the list is
 * null when absent, so check it before iterating.
 */
package com.wellebex.netbus.v1.response.wiki;

import java.util.List;

/**
 * 知识百科——版块下的模块列表
 */
public class WikiModuleRes {
    private List<WikiMoudleDetailRes> cfgMetadataVOList;

    public List<WikiMoudleDetailRes> getCfgMetadataVOList() {
        return cfgMetadataVOList;
    }

    public void setCfgMetadataVOList(List<WikiMoudleDetailRes> cfgMetadataVOList) {
        this.cfgMetadataVOList = cfgMetadataVOList;
    }
}
