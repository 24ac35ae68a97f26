package com.wellebex.article.v1.listener;

import com.wellebex.core.jsbridge.WellebexCallBackFunction;

/**
 * Keeps the page's callback that gets the user's token once a login started from the page ends.
 */
public interface IArticleLoginListener {
    void setArticleLoginCallBack(WellebexCallBackFunction callBack);
}
