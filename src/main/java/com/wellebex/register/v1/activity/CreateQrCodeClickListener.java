/*
 * Click handler for the QR screen's fail view: each click asks the RegQrCodeActivity it holds to
 * build the QR code again.
 */
package com.wellebex.register.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class CreateQrCodeClickListener extends OnClickEffectiveListener {

    final RegQrCodeActivity activity;

    CreateQrCodeClickListener(RegQrCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClickEffective(View v) {
        activity.createQrCode();
    }
}
