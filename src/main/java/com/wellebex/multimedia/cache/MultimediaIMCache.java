package com.wellebex.multimedia.cache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** In-memory IM cache: the ids of messages already handled, and the doctors' IM accounts. */
public class MultimediaIMCache {
    private static MultimediaIMCache instance;
    private final Set<String> messageIds = new HashSet<>();
    private final Map<Long, String> docIMAccounts = new HashMap<>();

    public static synchronized MultimediaIMCache getInstance() {
        if (instance == null) {
            instance = new MultimediaIMCache();
        }
        return instance;
    }

    /** True when every one of the ids was handled before. */
    public synchronized boolean isExistMessageList(List<String> ids) {
        return ids != null && messageIds.containsAll(ids);
    }

    public synchronized void addMessageIdList(List<String> ids) {
        if (ids != null) {
            messageIds.addAll(ids);
        }
    }

    public synchronized String getDocIMAccount(long docId) {
        return docIMAccounts.get(docId);
    }

    public synchronized void putDocIMAccount(long docId, String account) {
        docIMAccounts.put(docId, account);
    }
}
