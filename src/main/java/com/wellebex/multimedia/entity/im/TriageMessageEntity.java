/*
 * Carries a title, the list of proposed doctors and a consultation id on top of the shared
 * custom-message fields.
 */
package com.wellebex.multimedia.entity.im;

import java.util.List;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** Triage: the doctors proposed for the consultation (event 6006). */
public class TriageMessageEntity extends BaseCustomMessageEntity {
    private String title;
    private List<TriageDoctorEntity> docs;
    /**
     * Boxed, so a missing id stays null.
     */
    private Long consId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TriageDoctorEntity> getDocs() {
        return docs;
    }

    public void setDocs(List<TriageDoctorEntity> docs) {
        // The list is stored as given, not copied, so later changes made through the caller's
        // reference show through getDocs.
        this.docs = docs;
    }

    public Long getConsId() {
        return consId;
    }

    public void setConsId(Long consId) {
        this.consId = consId;
    }
}
