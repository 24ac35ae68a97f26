/*
 * Shows the message-centre contact list and keeps it current from a local store and from server
 * broadcasts. initLayout registers the fragment with WellebexUserManager and EventBus, and
 * onDestroy undoes both. The list is rebuilt by loadMsgContactList on resume, on login or logout,
 * and on each NotificationEvent. onRefresh fetches offline hospital and news broadcasts, saves
 * them, then rebuilds the list. It stamps lastLoadTime on success, and onResume uses that time to
 * decide whether to refresh again. Row clicks branch on the contact's message type.
 */
package com.wellebex.message.v1.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.RefreshListView;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.bridge.contants.MessageActionContants;
import com.wellebex.bridge.entity.db.MessageContactDB;
import com.wellebex.bridge.entity.db.NotificationContactItemDB;
import com.wellebex.bridge.event.NotificationEvent;
import com.wellebex.bridge.utils.MessageDataBaseUtil;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.core.util.Handler_Image;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.message.v1.db.service.INotificationService;
import com.wellebex.message.v1.db.service.impl.NotificationService;
import com.wellebex.message.v1.entity.BroadcastMsg;
import com.wellebex.message.v1.entity.NotificationTitle;
import com.wellebex.message.v1.entity.db.NotificationContactDB;
import com.wellebex.message.v1.entity.db.NotificationMessageDB;
import com.wellebex.message.v1.parser.BroadcastParser;
import com.wellebex.message.v1.viewholder.NotificationContactViewHolder;
import com.wellebex.multimedia.contants.MessageClassType;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.MessageRequestManager;
import com.wellebex.netbus.v1.request.entity.OffLineBroadcastRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息列表页面
 */
public class MessageContactFragment extends WellebexBaseFragment implements  SwipeRefreshLayout.OnRefreshListener ,IUserStatusListener {

    /**
     * 下拉刷新提示
     */
    @InjectView
    private RefreshListView messagelvList;
    /**
     * 主View
     */
    @InjectView
    private LinearLayout messageContainerLv;
    /**
     * 消息列表适配器
     */
    private ListViewDataAdapter<MessageContactDB> notificationContactAdapter;

    /**
     * Time in milliseconds when a refresh last succeeded; at 0 the first onResume always starts a
     * refresh, since the current time minus 0 exceeds the interval.
     */
    private long lastLoadTime = 0;

    /**
     * 1000 × 60 × 30 = 1,800,000 ms, which is 30 minutes between automatic broadcast refreshes.
     */
    private static final long BROADCAST_LOAD_INTERVAL = 1000*60*30;

    /**
     * Fetched lazily in onResume and reused after that.
     */
    private NotificationManager notificationManager;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_message_contact_v1;
    }

    @Override
    protected void initLayout() {
		// Offsets the content by the parent's toolbar height so the list begins below the toolbar.
		messageContainerLv.setPadding(0, mParent.getToolBarHeight(), 0, 0);
        // Gives onUserLogin and onUserLogout callbacks; onDestroy must unregister this.
        WellebexUserManager.getInstance().register(this);
        // Delivers NotificationEvent to onEventMainThread until onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Starts the IM side of the message centre: its login follows the user's, and what arrives is saved.
        MultimediaIMManager.getInstance();
        // Must exist before setAdapter and before any loadMsgContactList call, which clears and
        // fills it.
        notificationContactAdapter = new ListViewDataAdapter<MessageContactDB>();
        notificationContactAdapter.setViewHolderCreator(new ViewHolderCreator<MessageContactDB>() {
            @Override
            public ViewHolderBase<MessageContactDB> createViewHolder(int position) {
                // Each row gets its own view holder, with a default doctor image for contacts
                // without an avatar.
                return new NotificationContactViewHolder(mParent, Handler_Image.getImageOptions(R.drawable.wellebex_main_doc_default));
            }
        });
        messagelvList.setAdapter(notificationContactAdapter);
        messagelvList.setOnRefreshListener(this);
        messagelvList.setOnItemClickListener(new OnItemClickEffectiveListener() {

            @Override
            public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
                // Acts only on a non-null item of the NotificationContactItemDB type; any other
                // row click does nothing.
                if (parent.getAdapter() != null && parent.getAdapter().getItem(position) != null && parent.getAdapter().getItem(position) instanceof NotificationContactItemDB){
                    MessageContactDB contact = (MessageContactDB)parent.getAdapter().getItem(position);

                    // Type 1 is a broadcast contact, and its role string picks a fragment class
                    // name from string resources. A role other than sys, hos or news opens
                    // nothing, and any exception here, such as from a null role, is ignored.
                    if (contact.getMessageType() == 1) {
                        //系统公告，新闻热点
                        BaseJSONObject param = new BaseJSONObject();
                        param.put("msgContactId", contact.getLocalId());
                        param.put("msgContactName", contact.getName());
                        try {
                            String fragmentClass = null;
                            if (contact.getRole().equals("sys")) {
                                fragmentClass = getString(R.string.wellebex_message_sys_role_fragment);
                            } else if (contact.getRole().equals("hos")) {
                                fragmentClass = getString(R.string.wellebex_message_hos_role_fragment);
                            } else if (contact.getRole().equals("news")) {
                                fragmentClass = getString(R.string.wellebex_message_news_role_fragment);
                            }
                            if (fragmentClass != null) {
                                param.put("msgContactFragment", fragmentClass);
                                mParent.openNewActivity(MessageActionContants.ACTION_MESSAGE_LIST_V1.val(), param);
                            }
                        } catch (Exception e) {
                        }
                    } else if (contact.getMessageType() == 2){
                        //更新未读状态
                        contact.setIsRead(1);
                        MessageDataBaseUtil.updateDiagMessageReadState(contact);
                        MultimediaIMManager.getInstance().clearUnreadCountByAccount(contact.getSessionId());
                        notificationContactAdapter.notifyDataSetChanged();
                        //发送列表改变事件
                        EventBus.getDefault().post(new NotificationEvent());

                        // The chat opens only when orderId is non-null and parses as a long, and
                        // the content JSON's classType equals the MYP class type. A bad number or
                        // bad JSON is swallowed, so the click then only marks the row read.
                        try {
                            BaseJSONObject contentJson = new BaseJSONObject(contact.getContent());
                            String orderIdStr = contact.getOrderId();
                            if (orderIdStr != null) {
                                long orderId = Long.parseLong(orderIdStr);
                                String classType = contentJson.getString("classType");
                                if (classType != null && classType.equals(MessageClassType.MYP.getClassType())) {
                                    BaseJSONObject jsonIntent = new BaseJSONObject();
                                    jsonIntent.put("classType", classType);
                                    jsonIntent.put("consId", orderId);
                                    mParent.openNewActivity(InterrogationnetActionContants.ACTION_INTERROGATIONNET_DOC_CHAT_V1.val(), jsonIntent);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }else if(contact.getMessageType() == 3){
                        // Type 3 opens the consultation list with no parameters.
                        mParent.openNewActivity(MessageActionContants.ACTION_MESSAGE_CONSULATION_LIST_A1.val());
                    }
                }
            }
        }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt from the local store on every resume, whether or not a network
        // refresh follows.
        loadMsgContactList();
        if(notificationManager==null){
            notificationManager= (NotificationManager) mParent.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Clears all of this app's status-bar notifications once the user is looking at the list.
        notificationManager.cancelAll();
        // Example: refreshed 10 minutes ago gives 600,000 ms, which is not above 1,800,000, so no
        // refresh; after 31 minutes, 1,860,000 ms starts one.
        if(System.currentTimeMillis()-lastLoadTime>BROADCAST_LOAD_INTERVAL){
            messagelvList.startRefreshing();
        }
    }

    @Override
    public void onRefresh() {
        // The request body is the pair of role requests built by getOffLineBroadcastRequestEntity.
        MessageRequestManager.getOffLineBroadcastListRes(mParent, getOffLineBroadcastRequestEntity(),new IHttpRequestListener<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> data, List<Map<String, Object>> dataList, String html) {
                // With a null or empty result nothing is saved, but the refresh still stops and
                // the time is still stamped below.
                if (!Handler_Verify.isListTNull(dataList)) {
                    INotificationService notificationService=new NotificationService();
                    BroadcastParser broadcastParser=new BroadcastParser();
                    for (int i=0;i<dataList.size();i++) {
                        Map<String, Object> broadcast=dataList.get(i);
                        if(broadcast!=null){
                            // A broadcast whose title cannot be parsed is skipped entirely.
                            NotificationTitle notificationTitle=broadcastParser.parseNotificationTitle(broadcast);
                            if(notificationTitle!=null){
                                // The contact is saved first, and its id links the message to it;
                                // -1 means no contact id, so the message is not saved.
                                int contactId=notificationService.saveNotificationContactInfo(notificationTitle);
                                if(contactId!=-1){
                                    BroadcastMsg broadcastMsg=broadcastParser.parseNotificationMessage(broadcast);
                                    notificationService.saveNotificationMsgInfo(contactId,broadcastMsg.getNotificationId(),broadcastMsg.getSummary(),broadcastMsg.getUuid(),
                                            broadcastMsg.getPublishId(),broadcastMsg.getNotificationMessage(),broadcastMsg.getTime());
                                }
                            }
                        }
                    }
                    // The list is rebuilt once, after every broadcast has been stored.
                    loadMsgContactList();
                }
                messagelvList.stopRefreshing();
                // Only success updates the timestamp, so after a failed request the next resume
                // past the interval tries again.
                lastLoadTime=System.currentTimeMillis();
            }

            @Override
            public void onFail(final String kind, final String errMsg) {
                // Failure just ends the refresh indicator and keeps the list as it is.
                messagelvList.stopRefreshing();
            }
        });
    }

    /**
     * Returns exactly two requests, hospital then news. Each carries the message codes already
     * stored under that role's local contact. When the contact does not exist yet, the ids are
     * left unset.
     */
    private List<OffLineBroadcastRequest> getOffLineBroadcastRequestEntity(){
        INotificationService notificationService=new NotificationService();
        List<OffLineBroadcastRequest> offLineBroadcastRequestList=new ArrayList<OffLineBroadcastRequest>();
        OffLineBroadcastRequest hosParam=new OffLineBroadcastRequest();
        hosParam.setRole(OffLineBroadcastRequest.BroadcastRole.Hos);
        NotificationContactDB hosNotificationContactDB=notificationService.getNotificationContactInfo("hos",null);
        if (hosNotificationContactDB!=null) {
            // The stored codes for the contact's local id are turned into the id list sent with
            // the request.
            hosParam.setIds(NotificationMessageDB.parserNotificationMessage(notificationService.getNotificationMessageCode(hosNotificationContactDB.getLocalId())));
        }
        OffLineBroadcastRequest newsParam=new OffLineBroadcastRequest();
        newsParam.setRole(OffLineBroadcastRequest.BroadcastRole.News);
        NotificationContactDB newsNotificationContactDB=notificationService.getNotificationContactInfo("news",null);
        if (newsNotificationContactDB!=null) {
            newsParam.setIds(NotificationMessageDB.parserNotificationMessage(notificationService.getNotificationMessageCode(newsNotificationContactDB.getLocalId())));
        }
        offLineBroadcastRequestList.add(hosParam);
        offLineBroadcastRequestList.add(newsParam);
        return offLineBroadcastRequestList;
    }
    /**
     * 加载消息列表
     */
    private void loadMsgContactList() {
        // Clearing first makes each call replace the rows rather than append duplicates.
        notificationContactAdapter.clearList();
        com.wellebex.message.v1.manager.NotificationManager manager = new com.wellebex.message.v1.manager.NotificationManager();
        // Stays null unless the user is really logged in, so the manager is then asked for
        // contacts with a null user id.
        String userId = null;
        if (WellebexUserManager.isUserRealLogined()) {
            userId = WellebexUserManager.getInstance().getUsId();
        }
        List<MessageContactDB> contactDBList = manager.getNotificationContacts(userId);
        notificationContactAdapter.addDataList(contactDBList);
    }

    @Override
    public void onUserLogin() {
        // A new login changes the user id used by loadMsgContactList, so the rows are reloaded for
        // that user.
        loadMsgContactList();
    }

    @Override
    public void onUserLogout() {
        // After logout the list is reloaded with a null user id.
        loadMsgContactList();
    }

    /**
     * EventBus calls this on the main thread, so touching the adapter here is allowed.
     */
    public void onEventMainThread(NotificationEvent notificationEvent) {
        loadMsgContactList();
    }

    @Override
    public void onDestroy() {
        // Both registrations are released before super.onDestroy, so no callback reaches the
        // destroyed fragment.
        WellebexUserManager.getInstance().unRegister(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
