/*
 * A callback handed a list of recent contact entities.
 */
package com.wellebex.multimedia.callback;

import com.wellebex.multimedia.entity.RecentContactEntity;

import java.util.List;

public interface MultimediaIMRecentContactCallBack {
    void onSuccess(List<RecentContactEntity> contacts);
}
