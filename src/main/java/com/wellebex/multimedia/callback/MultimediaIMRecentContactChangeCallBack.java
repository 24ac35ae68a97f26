/*
 * A callback handed the list of recent contact entities when they change.
 */
package com.wellebex.multimedia.callback;

import com.wellebex.multimedia.entity.RecentContactEntity;

import java.util.List;

public interface MultimediaIMRecentContactChangeCallBack {
    void onRecentContactChanged(List<RecentContactEntity> contacts);
}
