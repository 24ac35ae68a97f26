/*
 * Renders one row of a chat message list. createView inflates a row whose FrameLayout slot holds
 * the message. showData clears that slot and asks getViewByMsgDetailType for a body view chosen by
 * the message's detail type. It then places the body by source type: on the left with the doctor's
 * avatar, on the right inside a send wrapper that a sent custom message hands to the observer, or
 * centred. createView must run before showData, because it assigns the shared layoutInflater and
 * badgeView. The doctor fields passed to the constructor feed the avatar and the schedule card, so
 * they do not come from each message.
 */
package com.wellebex.interrogationnet.v1.viewholder;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Image;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_System;
import com.wellebex.core.util.PixValue;
import com.wellebex.interrogationnet.v1.event.InterrogationnetMessageEvent;
import com.wellebex.interrogationnet.v1.listener.IChatMessageOnClickListener;
import com.wellebex.interrogationnet.v1.listener.ITriageDocOnClickListener;
import com.wellebex.interrogationnet.v1.util.DateUtil;
import com.wellebex.interrogationnet.v1.util.InterrogationnetChatUtil;
import com.wellebex.interrogationnet.v1.util.InterrogationnetToolsMethod;
import com.wellebex.multimedia.contants.MessageClassType;
import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.entity.im.CommonNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.ConsulationEndingMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingResponseEntity;
import com.wellebex.multimedia.entity.im.TriageDoctorEntity;
import com.wellebex.multimedia.entity.im.TriageMessageEntity;
import com.wellebex.multimedia.entity.im.VideoFinishEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTimeEntity;
import com.wellebex.multimedia.listener.MultimediaAudioClickListener;
import com.wellebex.multimedia.observer.IMultimediaSendMessageObserver;
import com.wellebex.multimedia.utils.MultimediaUtils;
import com.wellebex.multimedia.view.VoiceView;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosDocDetailRes;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.wellebex.ui.viewbadger.BadgeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @功能描述 聊天界面消息列表详情 View
 */
@SuppressLint("InflateParams")
public class InterrogationnetChatMsgListViewHolder extends ViewHolderBase<MultimediaChatMsgEntity<Object>> {
    /**
     * Activity used for strings, progress dialogs, opening other screens and building voice views;
     * every click handler in this class goes through it.
     */
    private WellebexBaseActivity mParent;
    private LinearLayout chatParentContainer;
    private View chatContainer;
    /**
     * Doctor details come from the constructor and are the same for every row this holder binds.
     * They drive the avatar, the avatar click and the schedule card.
     */
    private String docPic;
    private String docName;
    private long docId;//咨询的医生ID
    private String docTitle;//咨询的医生职称
    private String docSect;
    /**
     * Receives the message id and the send wrapper of each right-side custom message flagged as
     * sent; see updataView.
     */
    private IMultimediaSendMessageObserver messageObserver;
    private IChatMessageOnClickListener chatMessageOnClickListener;
    /**
     * Starts and stops voice playback for audio bubbles; if it is null, tapping a voice bubble
     * does nothing.
     */
    private MultimediaAudioClickListener listener;
    /**
     * Captured in createView and reused by showData and getViewByMsgDetailType, so it is null
     * until createView has run.
     */
    private LayoutInflater layoutInflater;
    /**
     * One badge per row, anchored to chatContainer. It is reset to hidden on every bind and shown
     * only for an unread incoming voice message.
     */
    private BadgeView badgeView;
    /**
     * Notified when a doctor in a triage card is tapped, together with that card's consultation
     * id; may be null.
     */
    private ITriageDocOnClickListener docOnClickListener;

    public InterrogationnetChatMsgListViewHolder(WellebexBaseActivity mParent, String patName, long docId, String docPic, String docName, String docTitle, String docSect, MultimediaAudioClickListener listener, IMultimediaSendMessageObserver messageObserver, IChatMessageOnClickListener chatMessageOnClickListener, ITriageDocOnClickListener docOnClickListener) {
        this.mParent = mParent;
        this.docPic = docPic;
        this.docId = docId;
        this.docName = docName;
        this.docTitle = docTitle;
        this.docSect = docSect;
        this.listener = listener;
        this.messageObserver = messageObserver;
        this.chatMessageOnClickListener = chatMessageOnClickListener;
        this.docOnClickListener = docOnClickListener;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Kept so later binds can inflate avatar, wrapper and body layouts without being passed an
        // inflater.
        this.layoutInflater = layoutInflater;
        // Inflated with a null root, so the layout's own root layout_ attributes are not applied
        // until the list attaches the row.
        View convertView = layoutInflater.inflate(R.layout.wellebex_item_multimedia_chat_message_list_container_v1, null);
        chatParentContainer = (LinearLayout) convertView.findViewById(R.id.chatParentContainer);
        chatContainer = convertView.findViewById(R.id.chatContainer);
        // The badge wraps chatContainer once at creation. It starts hidden so only
        // getViewByMsgDetailType decides whether it shows.
        badgeView = new BadgeView(layoutInflater.getContext(), chatContainer);
        badgeView.setWidth(10, true);
        badgeView.setHeight(10, true);
        badgeView.hide();
        return convertView;
    }

    @Override
    public void showData(int position, final MultimediaChatMsgEntity<Object> itemData, final View convertView) {
        // Looked up again from the view being bound, because a recycled row's container may differ
        // from the one stored at creation.
        chatContainer = convertView.findViewById(R.id.chatContainer);
        // If the slot is not a FrameLayout, the row is left exactly as it was and no clearing or
        // binding happens.
        if (!(chatContainer instanceof FrameLayout)) {
            return;
        }
        ((FrameLayout) chatContainer).removeAllViews();
        // The slot was already cleared above, so an incomplete item shows an empty row instead of
        // the previous message.
        if (itemData == null
            || itemData.getMessageSourceType() == null
            || itemData.getMessageDetailType() == null
            || itemData.getMessageInfo() == null) {
            return;
        }
        // Null when the detail type has no case in getViewByMsgDetailType, or when an AUDIO item
        // does not carry an audio entity; the row then stays empty.
        final View msgDetailView = getViewByMsgDetailType(itemData.getMessageDetailType(), itemData.getMessageInfo(), itemData.getMessageSourceType());
        if (msgDetailView == null) {
            return;
        }
        // Starts as TOP and gains the side flag, so LEFT yields TOP|LEFT. The final value is also
        // applied to chatParentContainer at the end.
        int gravity = Gravity.TOP;
        FrameLayout.LayoutParams lp = null;
        // No default case: a source type other than the three here adds nothing to the slot and
        // leaves gravity as TOP.
        switch (itemData.getMessageSourceType()) {
            case LEFT:
                gravity |= Gravity.LEFT;
                /*添加头像*/
                RoundedImageView docHeadImage = (RoundedImageView) layoutInflater.inflate(R.layout.wellebex_item_multimedia_chat_message_list_head_v1, null);
                // The same default doctor drawable is passed for all three image states, so a
                // missing or failing picture still shows a face.
                ImageLoader.getInstance().displayImage(docPic, docHeadImage, Handler_Image.getImageOptions(R.drawable.wellebex_multimedia_doc_default, R.drawable.wellebex_multimedia_doc_default, R.drawable.wellebex_multimedia_doc_default));
                // The avatar is a fixed 30dp square; the bubble margin below is derived from this
                // size.
                int headSize = Handler_System.dip2px(30f);
                lp = new FrameLayout.LayoutParams(headSize, headSize, gravity);
                ((FrameLayout) chatContainer).addView(docHeadImage, lp);
                docHeadImage.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        // Always opens details for the constructor's docId, whichever message was
                        // tapped.
                        InterrogationnetChatUtil.getDocDetail(mParent, docId);
                    }
                });
                // These types get a highlighted background and a fixed width of two thirds of the
                // screen. The multiplication runs first, so a 1080px width gives 2160/3 = 720px;
                // all other incoming types wrap their content.
                if (itemData.getMessageDetailType() == MessageDetailType.SCHEDULE ||
                    itemData.getMessageDetailType() == MessageDetailType.PRESRIPTION ||
                    itemData.getMessageDetailType() == MessageDetailType.PRESRIPTION_DEMO//处方
                    ) {
                    msgDetailView.setBackgroundResource(R.drawable.wellebex_selector_interrogationnet_chat_msg_list_left_import_bg);
                    lp = new FrameLayout.LayoutParams((PixValue.width() * 2 / 3), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    msgDetailView.setBackgroundResource(R.drawable.wellebex_selector_interrogationnet_chat_msg_list_left_bg);
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Places the bubble just right of the avatar. At density 2 this is 60px + 10px =
                // 70px.
                lp.leftMargin = headSize + Handler_System.dip2px(5);
                lp.gravity = gravity;
                ((FrameLayout) chatContainer).addView(msgDetailView, lp);
                break;
            // Outgoing messages get no avatar, only a 1dp right margin, and are always wrapped in
            // the send layout.
            case RIGHT:
                gravity |= Gravity.RIGHT;
                int spaceWidth = Handler_System.dip2px(1);
                // These outgoing types use the same fixed two-thirds width as the wide incoming
                // types; other outgoing bodies wrap their content.
                if (itemData.getMessageDetailType() == MessageDetailType.CHECK ||
                    itemData.getMessageDetailType() == MessageDetailType.DOCUMENT||
                    itemData.getMessageDetailType()==MessageDetailType.INSPECTION
                    ) {
                    lp = new FrameLayout.LayoutParams(PixValue.width() * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                msgDetailView.setBackgroundResource(R.drawable.wellebex_selector_interrogationnet_chat_msg_list_right_bg);
                LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.wellebex_item_onlinetreat_chat_message_send_v1, null);
                // The body goes in with its own layout params if it has them, as the triage card
                // does; otherwise it gets the LinearLayout's defaults.
                linearLayout.addView(msgDetailView);

                // Only custom message entities carry a send flag. For those flagged as sent, the
                // observer gets the message id and the wrapper, and the wrapper is what goes into
                // the slot.
                if (itemData.getMessageInfo() instanceof BaseCustomMessageEntity) {
                    BaseCustomMessageEntity entity = (BaseCustomMessageEntity) itemData.getMessageInfo();
                    if (entity.isSend()) {
                        updataView(entity.getMsgId(), linearLayout);
                    }
                }
                lp.rightMargin = spaceWidth;
                lp.gravity = gravity;
                ((FrameLayout) chatContainer).addView(linearLayout, lp);

                break;
            // Centred items get no background, avatar or margin; the body view's own layout is
            // used as inflated.
            case CENTER:
                gravity |= Gravity.CENTER;
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
                ((FrameLayout) chatContainer).addView(msgDetailView, lp);
                break;
        }
        // Aligns the outer row the same way as the item inside the slot, for example TOP|RIGHT for
        // outgoing messages.
        chatParentContainer.setGravity(gravity);
    }

    /**
     * 获取消息体View
     *
     * @param msgDetailType
     * @param msgDetail
     * @param sourceType
     * @return
     */
    private View getViewByMsgDetailType(MessageDetailType msgDetailType, Object msgDetail, MessageSourceType sourceType) {
        // Returns null for detail types with no case below, and for AUDIO without an audio entity.
        // Every other case returns its inflated view even when the entity class does not match,
        // leaving the view unfilled.
        View resultView = null;
        // Reset here because rows are recycled; otherwise an unread dot from an earlier voice
        // message would stay on a different message.
        badgeView.hide();
        TextView textView;
        switch (msgDetailType) {

            // Triage card: a title and a doctor list, fixed at two thirds of the screen both as
            // minimum width and as explicit LinearLayout params.
            case TRIAGE:
                resultView = layoutInflater.inflate(R.layout.wellebex_item_multimedia_chat_message_list_triage_v1, null);
                resultView.setMinimumWidth(PixValue.width() * 2 / 3);
                resultView.setLayoutParams(new LinearLayout.LayoutParams(PixValue.width() * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView titieView = (TextView) resultView.findViewById(R.id.titleTxt);
                ListView docListLv = (ListView) resultView.findViewById(R.id.docListLv);

                if (msgDetail instanceof TriageMessageEntity) {
                    final TriageMessageEntity entity = (TriageMessageEntity) msgDetail;
                    titieView.setText(entity.getTitle());
                    // Each doctor row is built by InterrogationnetChatDocListViewHolder, which is
                    // created with the activity.
                    ListViewDataAdapter<TriageDoctorEntity> adapter = new ListViewDataAdapter<TriageDoctorEntity>();
                    adapter.setViewHolderCreator(new ViewHolderCreator<TriageDoctorEntity>() {
                        @Override
                        public ViewHolderBase<TriageDoctorEntity> createViewHolder(int position) {
                            return new InterrogationnetChatDocListViewHolder(mParent);
                        }
                    });
                    adapter.refreshDataList(entity.getDocs());
                    docListLv.setAdapter(adapter);
                    // The ListView sits inside another list row and cannot scroll on its own, so
                    // its height is set to the sum of all rows to show every doctor.
                    setTotalHeightofListView(docListLv);
                    // Captured once per bind so the item click reports the consultation of this
                    // card, not of whatever the row shows later.
                    final Long consId = entity.getConsId();
                    docListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The item comes back from the adapter, and the instanceof check skips
                            // anything that is not a doctor entity.
                            Object docItem = parent.getItemAtPosition(position);
                            if (docItem instanceof TriageDoctorEntity) {
                                final TriageDoctorEntity doctorEntity = (TriageDoctorEntity) docItem;
                                if (docOnClickListener != null) {
                                    docOnClickListener.onClick(doctorEntity, consId);
                                }
                            }
                        }
                    });
                }
                break;
            case TEXT:
                textView = (TextView) layoutInflater.inflate(R.layout.wellebex_item_multimedia_chat_message_list_text_v1, null);
                resultView = textView;
                // Long text wraps at two thirds of the screen width instead of stretching the
                // bubble.
                textView.setMaxWidth(PixValue.width() * 2 / 3);
                if (msgDetail instanceof MultimediaChatTextEntity) {
                    MultimediaChatTextEntity entity = (MultimediaChatTextEntity) msgDetail;
                    textView.setText(entity.getContent());
                }
                break;
            // The picture view's maximum width is two thirds of the screen. The bubble shows the
            // thumbnail when one is set and the full image otherwise.
            case PIC:
                FrameLayout parentView = (FrameLayout) layoutInflater.inflate(R.layout.wellebex_item_multimedia_chat_message_list_pic_v1, null);
                ImageView picIv = (ImageView) parentView.findViewById(R.id.picIv);
                resultView = parentView;
                picIv.setMaxWidth(PixValue.width() * 2 / 3);
                if (msgDetail instanceof MultimediaChatPicEntity) {
                    MultimediaChatPicEntity picEntity = (MultimediaChatPicEntity) msgDetail;
                    final String picUrl = InterrogationnetToolsMethod.getUri(picEntity.getImageUrl());
                    String thunPicUrl = InterrogationnetToolsMethod.getUri(picEntity.getThumbUrl());
                    // The thumbnail is preferred: if thunPicUrl is blank, picUrl is loaded
                    // instead. The -1 slots pass no drawable for those states, and the third slot
                    // is a loading image.
                    ImageLoader.getInstance().displayImage(Handler_String.isBlank(thunPicUrl) ? picUrl : thunPicUrl, picIv, Handler_Image.getImageOptions(-1, -1, R.drawable.wellebex_app_small_image_loading));
                    picIv.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            // Nothing opens when there is no full-size URL, even if a thumbnail is
                            // showing.
                            if (!Handler_String.isBlank(picUrl)) {
                                BaseJSONObject intentJson = new BaseJSONObject();
                                intentJson.put("onlinechatPicUrl", picUrl);
                                // The full URL goes to the zoom screen under the key
                                // onlinechatPicUrl, with request code 2.
                                mParent.openNewActivityForResult(InterrogationnetActionContants.ACTION_INTERROGATIONNET_IMAGEZOOM_V1.val(), 2, intentJson);
                            }
                        }
                    });
                }
                break;
            // Video-finished notice. Formatting the duration happens inside try, so any failure
            // leaves the text empty instead of breaking the bind.
            case DURATION:
                textView = (TextView) layoutInflater.inflate(R.layout.wellebex_item_multimedia_chat_message_list_duration_v1, null);
                resultView = textView;
                if (msgDetail instanceof VideoFinishEntity) {
                    VideoFinishEntity entity = (VideoFinishEntity) msgDetail;
                    String lastTimeInfo = "";
                    try {
                        lastTimeInfo = mParent.getString(R.string.wellebex_multimedia_chat_video_last_label, MultimediaUtils.calculationDurTime(entity.getDuration()));
                    } catch (Exception e) {
                    }
                    textView.setText(lastTimeInfo);
                }
                break;
            case AUDIO:
                // The body is built only for an audio entity; otherwise resultView stays null and
                // showData leaves the row empty.
                if (msgDetail != null && msgDetail instanceof MultimediaChatAudioEntity) {
                    final MultimediaChatAudioEntity audioEntity = (MultimediaChatAudioEntity) msgDetail;/*转换音频对象*/
                    // The voice view gets a maximum width of two thirds of the screen and a height
                    // of 55dp.
                    final int layoutWidth = PixValue.width() * 2 / 3;/*最大长度*/
                    final int layoutHeight = Handler_System.dip2px(55f);/*最小长度*/
                    final String uri = audioEntity.getUri();/*该条音频的path*/
                    final boolean isRead = audioEntity.isRead();/*true：该音频已读！*/
                    final long durationMs = audioEntity.getDuration();/*单位：毫秒*/
                    // Whole seconds with a floor of 1: 400ms gives 1, 2500ms gives 2, and 59999ms
                    // gives 59.
                    final int duration = (durationMs < 1000) ? 1 : (int) Math.floor(durationMs / 1000);/*单位：秒*/
                    final VoiceView voiceContent;
                    // Incoming audio uses the left background with its icon on the left, and shows
                    // the badge while unread. Any other source uses the right background with its
                    // icon on the right; the badge stays hidden from the reset above.
                    switch (sourceType) {
                        case LEFT:/*音频的背景 以及 未读属性*/
                            voiceContent = new VoiceView(mParent, layoutWidth, layoutHeight, R.drawable.wellebex_drawable_multimedia_voice_left, uri);
                            voiceContent.setLayoutType(0);/*图标在 左侧*/
                            if (isRead) {
                                badgeView.hide();
                            } else {
                                badgeView.show();
                            }
                            break;
                        default:/*音频的背景*/
                            voiceContent = new VoiceView(mParent, layoutWidth, layoutHeight, R.drawable.wellebex_drawable_multimedia_voice_right, uri);
                            voiceContent.setLayoutType(1);/*图标在 右侧*/
                            break;
                    }
                    /*设置语音内容的长度*/
                    voiceContent.setWidth(duration);
                    voiceContent.setCompoundDrawablePadding(Handler_System.dip2px(14f));
                    // The label is the seconds followed by two apostrophes, for example 2''.
                    voiceContent.setText(duration + "''");/*设置播放时长*/
                    voiceContent.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(final View v) {
                            // Playback needs a listener. Without one, tapping does nothing,
                            // including no read event.
                            if (msgDetail != null && msgDetail instanceof MultimediaChatAudioEntity && listener != null) {
                                listener.onVoicePlayClick(uri, (VoiceView) v);
                                // isRead was captured at bind time, so every tap before the row is
                                // rebound posts the read event again.
                                if (!isRead) {
                                    InterrogationnetMessageEvent event = new InterrogationnetMessageEvent();
                                    event.setAudioMessage(audioEntity);
                                    EventBus.getDefault().post(event);
                                }
                                // The bubble is disabled for the clip's full length in
                                // milliseconds, then the stop callback runs and the bubble is
                                // enabled again. This blocks overlapping taps on the same message.
                                v.setEnabled(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onVoiceStopClick((VoiceView) v);
                                        v.setEnabled(true);
                                    }
                                }, durationMs);
                            }
                        }
                    });
                    resultView = voiceContent;
                }
                break;
            case TIME:
                textView = (TextView) layoutInflater.inflate(R.layout.wellebex_item_multimedia_chat_message_list_time_v1, null);
                resultView = textView;
                if (msgDetail instanceof MultimediaChatTimeEntity) {
                    MultimediaChatTimeEntity entity = (MultimediaChatTimeEntity) msgDetail;
                    long time = entity.getTime();
                    // The stored time is turned into display text by DateUtil.formateTime using
                    // the activity.
                    textView.setText(DateUtil.formateTime(mParent, time));
                }
                break;
            // System notices. A plain String is shown as is, and each known entity maps to a fixed
            // string. Any other object leaves the layout's default text.
            case SYSTEM:
                textView = (TextView) layoutInflater.inflate(R.layout.wellebex_item_multimedia_chat_message_list_system_v1, null);
                resultView = textView;
                if (msgDetail instanceof String) {
                    textView.setText(msgDetail.toString());
                } else if (msgDetail instanceof TreatmentEndingMessageEntity) {
                    TreatmentEndingMessageEntity entity = (TreatmentEndingMessageEntity) msgDetail;
                    String info = "";
                    // A treatment-ending message of class OLT shows the end-of-treatment text, and
                    // classes NML, GREAT and TRIAGE show the end-consultation request. Any other
                    // class shows an empty line.
                    if (MessageClassType.OLT.getClassType().equals(entity.getClassType())) {
                        info = mParent.getResources().getString(R.string.wellebex_message_summary_end_threat);
                    } else if (MessageClassType.NML.getClassType().equals(entity.getClassType())
                        || MessageClassType.GREAT.getClassType().equals(entity.getClassType())
                        || MessageClassType.TRIAGE.getClassType().equals(entity.getClassType())) {
                        info = mParent.getResources().getString(R.string.wellebex_message_type_system_end_cons_request);
                    }
                    textView.setText(info);
                } else if (msgDetail instanceof ConsulationEndingMessageEntity) {//问诊已结束
                    textView.setText(mParent.getResources().getString(R.string.wellebex_message_summary_end_consulation));
                } else if (msgDetail instanceof TreatmentEndingResponseEntity) {//患者确认结束咨询
                    TreatmentEndingResponseEntity entity = (TreatmentEndingResponseEntity) msgDetail;
                    // The patient's answer chooses between the agreed and the refused
                    // end-of-consultation texts.
                    if (entity.isResult()) {//同意
                        textView.setText(mParent.getResources().getString(R.string.wellebex_message_type_system_end_cons_yes));
                    } else {//拒绝
                        textView.setText(mParent.getResources().getString(R.string.wellebex_message_type_system_end_cons_no));
                    }
                } else if (msgDetail instanceof CommonNoticeMessageEntity) {//系统小字提示
                    CommonNoticeMessageEntity entity = (CommonNoticeMessageEntity) msgDetail;
                    String message = entity.getNotification();
                    // A blank notification is shown as an empty string.
                    textView.setText(Handler_String.isBlank(message) ? "" : message);
                }
                break;
            // Schedule card built entirely from the constructor's doctor fields, not from the
            // message entity.
            case SCHEDULE:
                resultView = layoutInflater.inflate(R.layout.wellebex_item_multimedia_chat_message_list_sch_v1, null);
                resultView.setMinimumWidth(PixValue.width() * 2 / 3);

                ImageView docImageView = (ImageView) resultView.findViewById(R.id.multimediaTreatSchDocImageView);
                TextView docNameView = (TextView) resultView.findViewById(R.id.multimediaTreatSchDocNameView);
                TextView docTitleView = (TextView) resultView.findViewById(R.id.multimediaTreatSchDocTitleView);

                ImageLoader.getInstance().displayImage(docPic, docImageView, Handler_Image.getImageOptions(R.drawable.wellebex_multimedia_doc_default, R.drawable.wellebex_multimedia_doc_default, R.drawable.wellebex_multimedia_doc_default));
                docNameView.setText(docName);
                docTitleView.setText(docTitle);
                resultView.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        // The progress dialog is closed in both callbacks, so each path of the
                        // request ends it.
                        mParent.showProgressDialog(mParent);
                        HosRequestManager.getDocDetailRes(mParent, docId, new IHttpRequestListener<HosDocDetailRes>() {
                            @Override
                            public void onSuccess(HosDocDetailRes data, List<HosDocDetailRes> dataList, String jsonStr) {
                                mParent.cancelProgressDialog();
                                // A successful response with no body shows a toast instead of
                                // opening the detail screen.
                                if (data != null) {
                                    BaseJSONObject param = new BaseJSONObject();
                                    param.put("docId", data.getDocId());
                                    param.put("docName", data.getName());
                                    param.put("docTitle", data.getTitleShown());
                                    param.put("docPhoto", data.getHeadPhoto());
                                    param.put("sectionName", data.getSectName());
                                    param.put("sectionId", data.getSectId());
                                    param.put("docGoodAt", data.getGoodAt());
                                    param.put("appointmentDayType", 1);
                                    param.put("docIsFocused", false);
                                    // Opens the doctor detail screen with schedules shown, day
                                    // type 1 and not-focused state. The other values all come from
                                    // the fetched detail.
                                    param.put("appointmentShowSch", true);//跳转医生详情并显示排班
                                    mParent.openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSDOCDETAIL_V1.val(), param);

                                } else {
                                    ToastUtil.showCustomToast(mParent, mParent.getString(R.string.wellebex_interrogationnet_empty_doc_detail_hint));
                                }
                            }

                            @Override
                            public void onFail(String errorKind, String errorMsg) {
                                // A failed request only closes the dialog; the user gets no
                                // message.
                                mParent.cancelProgressDialog();
                            }
                        });
                    }
                });
                break;
        }
        return resultView;
    }

    /**
     * Lets a non-scrolling ListView show all rows. Each row is built fresh through getView and
     * measured with unspecified size, the heights are added, and one divider is added per gap. For
     * example, 3 rows of 80px with a 2px divider give 240 + 2*2 = 244px, and an empty adapter
     * gives 0. The list must already have layout params.
     */
    public static void setTotalHeightofListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View rowView = adapter.getView(i, null, listView);
                rowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += rowView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }

    /**
     * Passes the sent message's id and its send wrapper to the observer, so messageObserver must
     * be non-null whenever an outgoing custom message flagged as sent is bound.
     */
    private void updataView(String uuid, View view) {
        messageObserver.updataView(uuid, view);
    }
}
