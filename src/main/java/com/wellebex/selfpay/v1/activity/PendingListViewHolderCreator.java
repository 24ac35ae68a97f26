/*
 * Gives the pending-fee adapter a new SelfPayPendingListViewHolder for each row. The viewType
 * argument is ignored, so every row gets the same holder class; the stored activity plays no part
 * in creating the holder.
 */
package com.wellebex.selfpay.v1.activity;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingRes;
import com.wellebex.selfpay.v1.viewholder.SelfPayPendingListViewHolder;

class PendingListViewHolderCreator implements ViewHolderCreator<SelfpayPendingRes> {
    final SelfpayPendingListActivity activity;

    PendingListViewHolderCreator(SelfpayPendingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolderBase<SelfpayPendingRes> createViewHolder(int viewType) {
        return new SelfPayPendingListViewHolder();
    }
}
