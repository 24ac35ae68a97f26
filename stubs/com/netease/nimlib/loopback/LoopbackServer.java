/*
 * Stand-in for the NetEase IM SDK's client and its IM server (not served by any registry): one in-memory IM service
 * behind every NIMClient.getService. Accounts are the ones the hospital backend registers (register); messages,
 * recent contacts and unread counts are kept per account; observers are called on the main looper. receive(),
 * receiveCustom() (custom messages as JSON, read by the parser the app registers) and setPeer() let a run act as
 * the remote side (a doctor's message, a call invite); kickOut() plays the server.
 */
package com.netease.nimlib.loopback;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.nos.NosService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoopbackServer implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, NosService {

    /** The remote side of a session: answers each message sent to it. */
    public interface Peer {
        List<IMMessage> onMessage(IMMessage sent);
    }

    private static LoopbackServer instance;

    private final Map<String, Set<String>> tokens = new HashMap<>();
    private final Map<String, List<IMMessageImpl>> messages = new HashMap<>();
    private final Map<String, Map<String, Contact>> contacts = new HashMap<>();
    private final Map<String, Peer> peers = new HashMap<>();
    private final List<IMMessageImpl> pending = new ArrayList<>();
    private StatusCode status = StatusCode.UNLOGIN;
    private MsgAttachmentParser parser;
    private String account;

    private final Set<Observer<StatusCode>> onlineObservers = new LinkedHashSet<>();
    private final Set<Observer<LoginSyncStatus>> syncObservers = new LinkedHashSet<>();
    private final Set<Observer<List<IMMessage>>> receiveObservers = new LinkedHashSet<>();
    private final Set<Observer<IMMessage>> statusObservers = new LinkedHashSet<>();
    private final Set<Observer<AttachmentProgress>> progressObservers = new LinkedHashSet<>();
    private final Set<Observer<List<RecentContact>>> contactObservers = new LinkedHashSet<>();

    public static synchronized LoopbackServer get() {
        if (instance == null) {
            instance = new LoopbackServer();
        }
        return instance;
    }

    /** The hospital backend hands out an IM account with a token; each token handed out stays good. */
    public synchronized void register(String account, String token) {
        if (!tokens.containsKey(account)) {
            tokens.put(account, new LinkedHashSet<String>());
        }
        tokens.get(account).add(token);
    }

    public synchronized void setPeer(String account, Peer peer) {
        peers.put(account, peer);
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    public synchronized String getAccount() {
        return account;
    }

    // ---- auth

    @Override
    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        final LoopbackFuture<LoginInfo> future = new LoopbackFuture<>();
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (LoopbackServer.this) {
                    boolean valid = info != null && info.getAccount() != null && info.getToken() != null
                            && tokens.containsKey(info.getAccount())
                            && tokens.get(info.getAccount()).contains(info.getToken());
                    if (!valid) {
                        status = StatusCode.UNLOGIN;
                        fire(onlineObservers, StatusCode.PWD_ERROR);
                        future.complete(302, null);
                        return;
                    }
                    fire(onlineObservers, StatusCode.LOGINING);
                    account = info.getAccount();
                    status = StatusCode.LOGINED;
                    fire(onlineObservers, StatusCode.LOGINED);
                    future.complete(200, info);
                    fire(syncObservers, LoginSyncStatus.BEGIN_SYNC);
                    fire(syncObservers, LoginSyncStatus.SYNC_COMPLETED);
                    List<IMMessageImpl> queued = new ArrayList<>(pending);
                    pending.clear();
                    for (IMMessageImpl m : queued) {
                        deliver(m);
                    }
                }
            }
        });
        return future;
    }

    @Override
    public synchronized void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
        fire(onlineObservers, StatusCode.UNLOGIN);
    }

    /** The server ends this client's session (KICKOUT, KICK_BY_OTHER_CLIENT). */
    public synchronized void kickOut(StatusCode code) {
        account = null;
        status = code;
        fire(onlineObservers, code);
    }

    // ---- observers

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(onlineObservers, observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        observe(syncObservers, observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        observe(progressObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(contactObservers, observer, register);
    }

    private synchronized <T> void observe(Set<Observer<T>> set, Observer<T> observer, boolean register) {
        if (register) {
            set.add(observer);
        } else {
            set.remove(observer);
        }
    }

    /** Calls the observers registered when the main looper runs it. */
    private <T> void fire(final Set<Observer<T>> set, final T event) {
        post(new Runnable() {
            @Override
            public void run() {
                List<Observer<T>> now;
                synchronized (LoopbackServer.this) {
                    now = new ArrayList<>(set);
                }
                for (Observer<T> o : now) {
                    o.onEvent(event);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- messages

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        IMMessageImpl m = (IMMessageImpl) message;
        m.setDirect(MsgDirectionEnum.Out);
        if (account == null) {
            m.setStatus(MsgStatusEnum.fail);
            fire(statusObservers, m);
            return LoopbackFuture.failed(1000);
        }
        m.setFromAccount(account);
        String path = attachmentPath(m.getAttachment());
        boolean sent = true;
        if (m.getMsgType() == MsgTypeEnum.image || m.getMsgType() == MsgTypeEnum.audio) {
            File file = path == null ? null : new File(path);
            sent = file != null && file.exists();
            if (sent) {
                fire(progressObservers, new AttachmentProgress(m.getUuid(), file.length(), file.length()));
                setUrl(m.getAttachment(), "file://" + file.getAbsolutePath());
            }
        }
        m.setStatus(sent ? MsgStatusEnum.success : MsgStatusEnum.fail);
        store(account).add(m);
        fire(statusObservers, m);
        if (!sent) {
            return LoopbackFuture.failed(1000);
        }
        touch(m, 0);
        Peer peer = peers.get(m.getSessionId());
        if (peer != null) {
            List<IMMessage> replies = peer.onMessage(m);
            if (replies != null) {
                for (IMMessage reply : replies) {
                    receive(m.getSessionId(), reply);
                }
            }
        }
        return LoopbackFuture.success(null);
    }

    /** A message from the remote account reaches this client; it waits for the next login when nobody is logged in. */
    public synchronized void receive(String fromAccount, IMMessage message) {
        IMMessageImpl m = (IMMessageImpl) message;
        m.setSessionId(fromAccount);
        m.setFromAccount(fromAccount);
        m.setDirect(MsgDirectionEnum.In);
        m.setStatus(MsgStatusEnum.unread);
        if (m.getTime() == 0) {
            m.setTime(System.currentTimeMillis());
        }
        if (account == null) {
            pending.add(m);
        } else {
            deliver(m);
        }
    }

    /** A custom message of the remote account, its attachment as the JSON it travels in; one no parser reads is dropped. */
    public synchronized void receiveCustom(String fromAccount, String attachment, Map<String, Object> extension) {
        MsgAttachment a = parser == null ? null : parser.parse(attachment);
        if (a != null) {
            IMMessageImpl m = new IMMessageImpl(fromAccount, SessionTypeEnum.P2P, MsgTypeEnum.custom);
            m.setAttachment(a);
            m.setRemoteExtension(extension);
            receive(fromAccount, m);
        }
    }

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    private void deliver(IMMessageImpl m) {
        store(account).add(m);
        touch(m, 1);
        fire(receiveObservers, Collections.<IMMessage>singletonList(m));
    }

    /** Updates the recent contact of the message's session and tells the observers. */
    private void touch(IMMessageImpl m, int unreadAdded) {
        Map<String, Contact> map = contacts.get(account);
        if (map == null) {
            map = new HashMap<>();
            contacts.put(account, map);
        }
        Contact c = map.get(m.getSessionId());
        if (c == null) {
            c = new Contact(m.getSessionId());
            map.put(c.contactId, c);
        }
        c.unread += unreadAdded;
        c.time = m.getTime();
        c.recentMessageId = m.getUuid();
        switch (m.getMsgType()) {
            case text:
                c.content = m.getContent();
                break;
            case image:
                c.content = "[图片]";
                break;
            case audio:
                c.content = "[语音]";
                break;
            default:
                c.content = "[自定义消息]";
                break;
        }
        fire(contactObservers, Collections.<RecentContact>singletonList(c.copy()));
    }

    private List<IMMessageImpl> store(String owner) {
        List<IMMessageImpl> list = messages.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(owner, list);
        }
        return list;
    }

    private static String attachmentPath(MsgAttachment a) {
        if (a instanceof ImageAttachment) {
            return ((ImageAttachment) a).getPath();
        }
        return a instanceof AudioAttachment ? ((AudioAttachment) a).getPath() : null;
    }

    private static void setUrl(MsgAttachment a, String url) {
        if (a instanceof ImageAttachment) {
            ((ImageAttachment) a).setUrl(url);
        } else if (a instanceof AudioAttachment) {
            ((AudioAttachment) a).setUrl(url);
        }
    }

    // ---- history

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor,
                                                                             QueryDirectionEnum direction, int limit,
                                                                             boolean asc) {
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        return LoopbackFuture.success(page(anchor, old ? 0 : Long.MAX_VALUE, limit, old, asc, true));
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit,
                                                                             boolean persist) {
        // The persist argument is ignored, and so is the server: the page comes from the same
        // in-memory store, leaving out failed sends. The real SDK pulls from the cloud and saves
        // the messages locally when persist is true.
        return LoopbackFuture.success(page(anchor, 0, limit, true, false, false));
    }

    /**
     * The persist argument is ignored here too; only the anchor, toTime, limit and direction shape
     * the page.
     */
    @Override
    public synchronized InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime,
                                                                               int limit,
                                                                               QueryDirectionEnum direction,
                                                                               boolean persist) {
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        long bound = toTime > 0 ? toTime : (old ? 0 : Long.MAX_VALUE);
        return LoopbackFuture.success(page(anchor, bound, limit, old, !old, false));
    }

    /**
     * Messages of the anchor's session strictly older (or newer) than the anchor, up to bound (inclusive): the
     * limit nearest to the anchor, newest first unless asc. The server copy holds no failed sends.
     */
    private List<IMMessage> page(IMMessage anchor, long bound, int limit, final boolean older, boolean asc,
                                 boolean local) {
        List<IMMessageImpl> hits = new ArrayList<>();
        for (IMMessageImpl m : account == null ? new ArrayList<IMMessageImpl>() : store(account)) {
            boolean inRange = older ? m.getTime() < anchor.getTime() && m.getTime() >= bound
                    : m.getTime() > anchor.getTime() && m.getTime() <= bound;
            if (inRange && m.getSessionId().equals(anchor.getSessionId())
                    && m.getSessionType() == anchor.getSessionType() && !m.getUuid().equals(anchor.getUuid())
                    && (local || m.getStatus() != MsgStatusEnum.fail)) {
                hits.add(m);
            }
        }
        Collections.sort(hits, new Comparator<IMMessageImpl>() {
            @Override
            public int compare(IMMessageImpl a, IMMessageImpl b) {
                int c = Long.compare(a.getTime(), b.getTime());
                return older ? -c : c;
            }
        });
        List<IMMessage> result = new ArrayList<IMMessage>(hits.subList(0, Math.min(limit, hits.size())));
        if (asc == older) {
            Collections.reverse(result);
        }
        return result;
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        if (account != null && uuids != null) {
            for (String uuid : uuids) {
                for (IMMessageImpl m : store(account)) {
                    if (m.getUuid().equals(uuid)) {
                        result.add(m);
                    }
                }
            }
        }
        return result;
    }

    // ---- recent contacts

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>();
        Map<String, Contact> map = account == null ? null : contacts.get(account);
        if (map != null) {
            for (Contact c : map.values()) {
                list.add(c.copy());
            }
        }
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return LoopbackFuture.success(list);
    }

    @Override
    public synchronized void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
        Map<String, Contact> map = account == null ? null : contacts.get(account);
        Contact c = map == null ? null : map.get(contactId);
        if (c != null && c.unread != 0) {
            c.unread = 0;
            fire(contactObservers, Collections.<RecentContact>singletonList(c.copy()));
        }
    }

    // ---- files

    @Override
    public AbortableFuture<String> upload(File file, String mimeType) {
        return file != null && file.exists() ? LoopbackFuture.success("file://" + file.getAbsolutePath())
                : LoopbackFuture.<String>failed(404);
    }

    private static final class Contact implements RecentContact {
        final String contactId;
        String content;
        long time;
        int unread;
        String recentMessageId;

        Contact(String contactId) {
            this.contactId = contactId;
        }

        Contact copy() {
            Contact c = new Contact(contactId);
            c.content = content;
            c.time = time;
            c.unread = unread;
            c.recentMessageId = recentMessageId;
            return c;
        }

        public String getContactId() {
            return contactId;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }

        public int getUnreadCount() {
            return unread;
        }

        public String getRecentMessageId() {
            return recentMessageId;
        }
    }
}
