package com.wellebex.article.v1.listener;

import com.wellebex.core.jsbridge.WellebexCallBackFunction;

/**
 * Keeps the page's callback for a photo taken or picked, and where the camera writes it.
 */
public interface IArticlePhotoListener {
    void setArticlePhotoCallBack(WellebexCallBackFunction callBack, String photoPath);
}
