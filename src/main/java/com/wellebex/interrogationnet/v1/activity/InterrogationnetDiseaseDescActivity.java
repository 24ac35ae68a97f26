/*
 * Collects a disease description, optional photos and a chosen patient, then creates a
 * consultation order on the server. getIntentData decides once whether this is a photo-text
 * consultation with a doctor or a triage request, and the later callbacks branch on that
 * classType. Submitting validates the input, uploads any photos through
 * InterrogationnetUploadFileManager, and passes the returned URLs to createConsBizTypeOrder. That
 * step then leads to the pay screen, to InterrogationnetChatUtil.createPayOrder, or to the triage
 * success screen. The activity stays registered on EventBus while alive and finishes itself when
 * an InterrogationnetRegEvent reports payment success.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.bridge.enums.ChatMessageConsType;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.interrogationnet.v1.adapter.InterrogationnetDisImageAdapter;
import com.wellebex.interrogationnet.v1.event.InterrogationnetRegEvent;
import com.wellebex.interrogationnet.v1.listener.IDialogSelectListener;
import com.wellebex.interrogationnet.v1.listener.IUploadFileListener;
import com.wellebex.interrogationnet.v1.manager.InterrogationnetUploadFileManager;
import com.wellebex.interrogationnet.v1.util.AlertDialogUtil;
import com.wellebex.interrogationnet.v1.util.InterrogationnetChatUtil;
import com.wellebex.interrogationnet.v1.util.PhotoUtil;
import com.wellebex.interrogationnet.v1.view.InterrogationnetDiseaseImageGridView;
import com.wellebex.multimedia.contants.MessageClassType;
import com.wellebex.multimedia.utils.MultimediaImageUtil;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.response.interrogationnet.DocConsBizRes;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.ui.edittext.EmojiTextWatcher;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that also serves as the image grid's click and long-click listener, so one instance
 * handles adding, viewing and deleting photos.
 */
public class InterrogationnetDiseaseDescActivity extends WellebexBaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    @InjectView
    private EditText disDecsET;

    @InjectView
    private InterrogationnetDiseaseImageGridView disImageGrid;

    @InjectView
    private View patInfoView;

    @InjectView
    private TextView patNameTV;

    @InjectView
    private TextView patCardNameTV;

    @InjectView
    private TextView patCardNoTV;

    @InjectView
    private RoundCornerButton roundCornerBtnGreen;

    @InjectView
    private Toolbar wellebexToolBar;

    /**
     * -1 means no patient is chosen: submit refuses to proceed and setPatientInfo shows the
     * "choose a patient" prompt.
     */
    private long patId = -1;
    private String patName;
    private String patWords;
    private String pcNo;
    private String pcName;

    private InterrogationnetDisImageAdapter adapter;
    /**
     * Shared with the adapter built in initImageGridView; it is edited in place (add, remove,
     * clear and addAll) rather than reassigned, each time followed by notifyDataSetChanged.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Set in selectPhoto before the camera starts and read back when request 17 returns, because
     * the camera result is taken from this path and not from the returned Intent.
     */
    private String takePhotoPath;

    private MaterialDialog timeRemindDialog;

    /**
     * Stays -1 when the launching Intent has no "docId" extra, which selects the triage flow and
     * is sent as a null doctor when the order is created.
     */
    private long docId;
    private long consId;
    /**
     * Both decided once in getIntentData; classType is later compared against NML and TRIAGE to
     * choose the reminder and the after-order branch.
     */
    private String classType;
    private String consType;
    private DocConsBizRes docConsBizRes;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_interrogationnet_disease_desc_v1;
    }

    @Override
    protected void initLayout() {

        setToolBar(wellebexToolBar);

        // Pairs with the unregister in onDestroy and enables onEventMainThread to receive
        // InterrogationnetRegEvent.
        EventBus.getDefault().register(this);

        // Must run before getDefaultPatientRes, whose success callback reads classType to decide
        // whether to check the time of day.
        getIntentData();

        initImageGridView();

        patInfoView.setOnClickListener(clickListener);
        roundCornerBtnGreen.setOnClickListener(clickListener);
        roundCornerBtnGreen.setButtonText(getString(R.string.wellebex_toolbar_submitbtn_hint));
        disDecsET.addTextChangedListener(new EmojiTextWatcher(disDecsET));
        disDecsET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hard cap of 1500 characters: pasting text that makes 1600 keeps the first 1500,
                // moves the cursor to the end and shows a toast. The setText call fires
                // afterTextChanged again, but the length is now 1500, so this branch does not
                // repeat.
                if (s.length() > 1500) {
                    disDecsET.setText(s.toString().substring(0, 1500));
                    disDecsET.setSelection(1500);
                    ToastUtil.showCustomToast(InterrogationnetDiseaseDescActivity.this, getString(R.string.wellebex_multimedia_chat_words_maxlengtip));
                }
            }
        });
        // Loads the account's default patient so the form starts filled in; the patient can be
        // changed later through request 1001.
        getDefaultPatientRes();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        if (intent != null){
            // Photo-text mode needs both a doctor id and a DocConsBizRes extra; if either is
            // missing, the screen falls back to triage.
            docId = intent.getLongExtra("docId", -1);
            docConsBizRes = intent.getParcelableExtra(DocConsBizRes.class.getName());

            // 如果存在医生的信息, 就为图文否则就为分诊
            if (docConsBizRes != null && docId != -1){
                classType = MessageClassType.NML.getClassType();
                consType = ChatMessageConsType.PHOTO_TEXT.getName();
            }else{
                classType = MessageClassType.TRIAGE.getClassType();
                consType = ChatMessageConsType.TRIAGE_CONSULT.getName();
            }
        }
    }

    private void getDefaultPatientRes(){
        showProgressDialog(this);
        // The callback also supplies the server's current time, which the triage reminder uses
        // instead of the device clock.
        PatientRequestManager.getDefaultPatientRes(this, new IHttpRequestTimeListener<PatientDetailRes>() {
            @Override
            public void onSuccess(PatientDetailRes result, List<PatientDetailRes> list, String extra, String msg, String nowTime) {
                cancelProgressDialog();
                // A null result leaves the form in the "no patient" state rather than keeping any
                // earlier values.
                if (result != null){
                    patId = result.getPatId();
                    patName = result.getPatName();
                    pcNo = result.getPatCardNo();
                    pcName = result.getPatCardName();
                }else{
                    patId = -1;
                }
                setPatientInfo();
                // Triage only: the reminder appears outside 08:00–21:59 server time. For example,
                // hour 23 or hour 7 shows it, and hour 8 or hour 21 does not.
                if (classType.equals(MessageClassType.TRIAGE.getClassType())) {
                    try {
                        Handler_Time handlerTime = Handler_Time.getInstance(nowTime);
                        int hour = handlerTime.getHour();
                        boolean isAtTime;
                        if(hour < 22 && hour >= 8){
                            isAtTime = false;
                        }else{
                            isAtTime = true;
                        }
                        if (isAtTime) {
                            showTimeRemindDilag();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                cancelProgressDialog();
            }
        });
    }

    /**
     * 显示时间段提醒的Dialog
     */
    private void showTimeRemindDilag(){
        // Built lazily once and reused, and the isShowing check keeps a second call from stacking
        // another copy on screen.
        if (timeRemindDialog == null) {
            timeRemindDialog = new MaterialDialog.Builder(this).
                    theme(Theme.LIGHT)
                    .content(R.string.wellebex_interrogationnet_dis_time_notice)
                    .positiveText(getResources().getString(R.string.wellebex_interrogationnet_know_hint))
                    .positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            timeRemindDialog.dismiss();
                        }
                    })
                    .build();
        }
        if(!timeRemindDialog.isShowing()){
            timeRemindDialog.show();
        }
    }

    /**
     * 初始化图片选择器
     */
    private void initImageGridView() {
        adapter = new InterrogationnetDisImageAdapter(this, imagePaths,9);
        disImageGrid.setAdapter(adapter);
        disImageGrid.setOnItemClickListener(this);
        disImageGrid.setOnItemLongClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null tag marks the add cell, which opens the camera/gallery chooser. A tagged cell
        // opens the viewer with the whole list and the tapped index, and the viewer can return an
        // edited list under request 19.
        Object tag = view.getTag();
        if (tag == null) {
            showGetPictureDialog();
        } else {
            Intent intent = new Intent(InterrogationnetActionContants.ACTION_INTERROGATIONNET_SHOW_IMAGE_V1.val());
            intent.putStringArrayListExtra("onlinechatPicUrl",
                    imagePaths);
            intent.putExtra("imageIndex", position);
            startActivityForResult(intent, 19);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        Object tag = view.getTag();
        if (tag != null) {
            new MaterialDialog.Builder(this).
                    theme(Theme.LIGHT)
                    .content(R.string.wellebex_interrogationnet_delete_image_hint)
                    .positiveText(android.R.string.yes)
                    .negativeText(android.R.string.cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Removes by grid position, so the grid's image cells must appear in
                            // the same order as imagePaths.
                            imagePaths.remove(position);
                            adapter.notifyDataSetChanged();
                            super.onPositive(dialog);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }
                    })
                    .show();

        }
        // A long press on an image is consumed, so its click does not also open the viewer; on the
        // add cell it stays unconsumed.
        return tag != null;
    }
    private void showGetPictureDialog(){
        String[] photoSel = getResources().getStringArray(
                R.array.wellebex_get_photo_type);
        // The chosen item's index goes straight to selectPhoto: index 0 opens the camera, index 1
        // the gallery, and any other index does nothing.
        AlertDialogUtil.showSettingAlert(this, photoSel, 0,
                new IDialogSelectListener() {
                    @Override
                    public void onItemSelect(String content, int position) {
                        selectPhoto(position);
                    }
                });
    }

    private void selectPhoto(int viewPosition) {
        // The directory is created if missing so the camera has somewhere to write. takePhotoPath
        // is built by string concatenation while the camera target uses new File(file, photoname),
        // so the two name the same file only when dir ends with a separator.
        String dir = PhotoUtil.getImagePath(this);
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String photoname = MultimediaImageUtil.getImageName();
        takePhotoPath = dir + photoname;
        if (viewPosition == 0) {
            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(file, photoname)));
            cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,
                    0);
            startActivityForResult(cameraIntent,
                    17);
        } else if (viewPosition == 1) {
            // The gallery result comes back as a content Uri and is turned into a file path in
            // onActivityResult (request 18).
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent
                    .setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
            startActivityForResult(galleryIntent,
                    18);
        }
    }

    /**
     * 提交订单
     */
    private void submit(){
        // Checks run in order: patient chosen, text not empty, then at least 10 characters. For
        // example, "headache" (8 characters) is rejected with the too-short toast.
        if (patId == -1){
            ToastUtil.showCustomToast(this, R.string.wellebex_interrogationnet_patient_choose_hint);
        }else{
            patWords = disDecsET.getText().toString();
            if (TextUtils.isEmpty(patWords)){
                ToastUtil.showCustomToast(this, R.string.wellebex_interrogationnet_no_dis_desc_toast);
            }else {
                if (patWords.length() < 10){
                    ToastUtil.showCustomToast(this, R.string.wellebex_interrogationnet_dis_desc_too_less_toast);
                } else {
                    uploadImages();
                }
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImages(){
        // The progress dialog opened here stays up through the upload and the order request; each
        // failure path closes it, and the free photo-text path in createConsBizTypeOrder leaves it
        // open.
        showProgressDialog(this);
        // With no photos the upload is skipped and the order is created with a null picture list.
        if (Handler_Verify.isListTNull(imagePaths)){
            createConsBizTypeOrder(null);
        }else{
            InterrogationnetUploadFileManager.getInstance().uploadFiles(imagePaths, new IUploadFileListener() {
                @Override
                public void uploadSuccess(List<Object> fileUrls) {
                    // 上传成功 , 拼装图片的url, 创建订单
                    createConsBizTypeOrder(fileUrls);
                }

                @Override
                public void uploadFail() {
                    // 上传失败
                    cancelProgressDialog();
                    ToastUtil.showCustomToast(InterrogationnetDiseaseDescActivity.this, R.string.wellebex_interrogationnet_upload_image_fail);
                }
            });
        }
    }

    /**
     * 提交订单
     */
    private void createConsBizTypeOrder(List<Object> fileUrls){
        // Stays null when there are no URLs; otherwise each returned object is turned into a
        // String with toString.
        List<String> picUrlList = null;
        if (!Handler_Verify.isListTNull(fileUrls)){
            picUrlList = new ArrayList<String>();
            for (int i = 0; i < fileUrls.size(); i++){
                picUrlList.add(fileUrls.get(i).toString());
            }
        }

        // This local consType hides the field and is recomputed from classType with the same
        // mapping as getIntentData; startToPayActivity reads the field, not this value.
        String consType;
        if (classType.equals(MessageClassType.NML.getClassType())) {
            consType = ChatMessageConsType.PHOTO_TEXT.getName();
        } else {
            consType = ChatMessageConsType.TRIAGE_CONSULT.getName();
        }
        InterrogationnetRequestManager.createConsBizTypeOrderRes(this, patId, consType,
                patWords, picUrlList,
                docId == -1 ? null : docId , new IHttpRequestListener<String>() {
            @Override
            public void onSuccess(String result, List<String> list, String tip) {
                if (result != null){

                    try {
                        // The result is the new consultation id; if it fails to parse, consId
                        // keeps its earlier value (0 on a first submit).
                        consId = Long.valueOf(result);
                    }catch (Exception e){

                    }
                    // 如果是图文
                    if (classType.equals(MessageClassType.NML.getClassType())) {
                        // A zero price skips the pay screen and calls createPayOrder while the
                        // progress dialog is still open; any other price closes the dialog and
                        // opens the pay activity.
                        if (docConsBizRes.getConsPrice() == 0) {
                            InterrogationnetChatUtil.createPayOrder(InterrogationnetDiseaseDescActivity.this, consId, consType);
                        } else {
                            cancelProgressDialog();
                            startToPayActivity(consId);
                        }
                    } else {
                        cancelProgressDialog();
                        openNewActivity(InterrogationnetActionContants.ACTION_INTERROGATIONNET_DIS_SUCCESS_V1.val());
                    }
                }else{
                    cancelProgressDialog();
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                cancelProgressDialog();
            }
        });
    }

    private void startToPayActivity(Long consId) {
        // Reuses the launching Intent, so its extras (docId and the DocConsBizRes) go along to the
        // pay screen. Clearing the component lets the new action resolve the target.
        Intent intent = getIntent();
        intent.setComponent(null);
        intent.setAction(InterrogationnetActionContants.ACTION_INTERROGATIONNET_PAY_V1.val());
        intent.putExtra("consId", consId);
        intent.putExtra("consType", consType);
        startActivity(intent);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are matched by reference against the injected fields, since one listener
            // serves both the patient row and the submit button.
            if (v == patInfoView){
                // 点击选择就诊人
                Intent intent = new Intent(PatientActionContants.ACTION_PATIENT_LIST_FOR_SELECT_V1.val());
                if (patId != -1){
                    intent.putExtra("patientId", patId);
                }
                // The current patient id is passed only when one is set, presumably so the list
                // can show it as selected.
                startActivityForResult(intent, 1001);
            }else if (v == roundCornerBtnGreen){
                submit();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes used by this screen: 1001 patient picker, 17 camera, 18 gallery, 19 image
        // viewer.
        if (requestCode == 1001
                && resultCode == RESULT_OK && data != null){
            // A result without a patientDetail extra resets the form to the "no patient" state.
            PatientListRes patInfo = data.getParcelableExtra("patientDetail");
            if (patInfo != null){
                patId = patInfo.getPatId();
                patName = patInfo.getPatName();
                pcNo = patInfo.getPatCardNo();
                pcName = patInfo.getPatCardName();
            }else{
                patId = -1;
            }
            setPatientInfo();

        }else if (requestCode == 17
                && resultCode == RESULT_OK){
            // No data check here because the camera writes to the file given in EXTRA_OUTPUT;
            // addPhoto drops the path if no file was written.
            addPhoto(takePhotoPath);
        }else if (requestCode == 18
                && resultCode == RESULT_OK && data != null){
            Uri uri = data.getData();
            String picturePath = MultimediaImageUtil.getRealFilePath(
                    InterrogationnetDiseaseDescActivity.this, uri);
            addPhoto(picturePath);
        }else if(requestCode == 19
                && resultCode == RESULT_OK && data != null){
            // The viewer returns the full replacement list; a missing extra leaves the grid empty.
            imagePaths.clear();
            ArrayList<String> imageUrls = data.getStringArrayListExtra("onlinechatPicUrl");
            if (imageUrls != null){
                imagePaths.addAll(imageUrls);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加一个图片
     */
    private void addPhoto(String photoPath) {
        // Only non-empty paths to existing files are added, so a cancelled capture or a Uri that
        // cannot be resolved adds nothing.
        if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
            imagePaths.add(photoPath);
            adapter.notifyDataSetChanged();
        }
    }

    private void setPatientInfo(){
        // With no patient the row shows placeholder labels in red; otherwise it shows the name,
        // the card name (hidden when blank) and the card number.
        if (patId == -1){
            patNameTV.setText("就诊人");
            patCardNameTV.setVisibility(View.GONE);
            patCardNoTV.setGravity(Gravity.RIGHT);
            patCardNoTV.setTextColor(getResources().getColor(R.color.wellebex_interrogationnet_voice_color_red));
            patCardNoTV.setText("请选择就诊人");
        }else{
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning a pixel
            // value.
            patNameTV.setTextSize(0, getResources().getDimension(R.dimen.wellebex_dimen_small_text));
            patNameTV.setTextColor(getResources().getColor(R.color.wellebex_app_color_87_black));
            patNameTV.setText(patName);
            patNameTV.setEms(4);
            if (Handler_String.isBlank(pcName)){
                patCardNameTV.setVisibility(View.GONE);
            }else{
                patCardNameTV.setVisibility(View.VISIBLE);
                patCardNameTV.setText(pcName);
            }

            patCardNoTV.setGravity(Gravity.LEFT);
            patCardNoTV.setTextColor( getResources().getColor(R.color.wellebex_app_color_87_black));
            patCardNoTV.setText(pcNo);
        }
    }

    /**
     * EventBus calls this on the main thread; a successful payment closes this form so the user
     * does not come back to it.
     */
    public void onEventMainThread(InterrogationnetRegEvent regEvent){
        if (regEvent.isRegPaySuccess()){
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering here ends the EventBus registration made in initLayout, so a destroyed
        // activity receives no more events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
