package com.wellebex.search.v1.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A keyword of the global search history; a higher id is a later search.
 */
@DatabaseTable
public class GlobalHistorySearchListEntity {
    @DatabaseField(generatedId = true, columnName = "id")
    private Integer id;
    @DatabaseField
    private String tagKeyWord;

    public GlobalHistorySearchListEntity() {
    }

    public GlobalHistorySearchListEntity(String tagKeyWord) {
        this.tagKeyWord = tagKeyWord;
    }

    public String getTagKeyWord() {
        return tagKeyWord;
    }
}
