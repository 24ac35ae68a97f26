/*
 * Builds and shows a QR code for values passed in the intent. initLayout reads codeType and
 * takePsw, then createQrCode starts a CreateQrCodeTask, passing this activity, which implements
 * the task's listener interface. The task reports through onQrTaskStart, onQrTaskSuccess or
 * onQrTaskFail, which switch between progress, the image and the fail view.
 * CreateQrCodeClickListener on the fail view calls createQrCode again with the same fields.
 */
package com.wellebex.register.v1.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.zxing.task.CreateQrCodeTask;

/**
 * Shows a QR code built from the intent extras "qrCodeType" and "qrTakePsw". A failed build shows
 * the fail view, which retries on tap.
 */
public class RegQrCodeActivity extends WellebexBaseActivity implements IUserStatusListener, CreateQrCodeTask.QrTaskListener {

    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    private ImageView regQrcodeIvImage;

    private String codeType;
    private String takePsw;

    protected int getLayoutId() {
        return R.layout.wellebex_activity_reg_qr_code_v1;
    }

    protected void initLayout() {
        this.setToolBar(wellebexToolBar);
        // The fields are read here, before createQrCode hands them to the task.
        this.getInitData();
        this.createQrCode();
    }

    /**
     * Returns false when there is no intent or "qrCodeType" is blank; takePsw is read only when
     * the type is present.
     */
    private boolean getInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            codeType = intent.getStringExtra("qrCodeType");
            if (Handler_String.isBlank(codeType)) {
                return false;
            }
            this.takePsw = intent.getStringExtra("qrTakePsw");
            return true;
        } else {
            return false;
        }


    }

    /**
     * The login and logout callbacks of IUserStatusListener are left empty.
     */
    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {

    }

    /**
     * 当二维码生成开始
     */
    @Override
    public void onQrTaskStart() {
        this.startProgress();
    }

    /**
     * 当二维码生成成功
     */
    @Override
    public void onQrTaskSuccess(Bitmap bitmap) {
        this.endProgress();
        // The success view is set before the bitmap, replacing whatever progress or fail view was
        // shown.
        this.setViewByStatus(SUCCESS_VIEW);
        this.regQrcodeIvImage.setImageBitmap(bitmap);
    }


    /**
     * 当二维码生成失败
     */
    @Override
    public void onQrTaskFail() {
        this.endProgress();
        View failView = this.setViewByStatus(FAIL_VIEW);
        // A new listener is attached on each failure; a tap repeats the whole build with the same
        // codeType and takePsw.
        failView.setOnClickListener(new CreateQrCodeClickListener(this));
    }

    final void createQrCode() {
        // A new task object is made on each call, so each retry runs its own task.
        new CreateQrCodeTask(this, this, takePsw, codeType).execute();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

}
