/*
 * ORMLite row for one search keyword, with an id the database assigns and the keyword text.
 */
package com.wellebex.wiki.v1.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 知识百科搜索历史: one searched keyword; a larger localId is a newer search.
 */
@DatabaseTable(tableName = "WikiHistorySearchListEntity")
public class WikiHistorySearchListEntity {
    /**
     * The database assigns this on insert; an entity not yet stored keeps 0.
     */
    @DatabaseField(generatedId = true, columnName = "localId")
    private int localId;

    @DatabaseField(columnName = "searchItem")
    private String searchItem;

    /**
     * ORMLite builds rows read from the table through this no-argument constructor.
     */
    public WikiHistorySearchListEntity() {
    }

    public WikiHistorySearchListEntity(String searchItem) {
        this.searchItem = searchItem;
    }

    public String getSearchItem() {
        return searchItem;
    }
}
