/*
 * An ORM-mapped row in which each field marked DatabaseField is a column; the no-argument
 * constructor lets the ORM build rows when reading.
 */
package com.wellebex.main.v1.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A doctor of the home page's doctor strip: name, section and avatar.
 */
@DatabaseTable
public class DoctorItemDB {
    /**
     * Row key filled in by the database on insert, separate from the doctor's own docId.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private long docId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String sectName;
    @DatabaseField
    private String headPhoto;

    public DoctorItemDB() {
    }

    public long getDocId() {
        return docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSectName() {
        return sectName;
    }

    public void setSectName(String sectName) {
        this.sectName = sectName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }
}
