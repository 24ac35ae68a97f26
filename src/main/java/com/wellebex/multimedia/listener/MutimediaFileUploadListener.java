/*
 * Reports how uploading one file ended: with its url, as failed, or with an exception.
 */
package com.wellebex.multimedia.listener;

import java.io.File;

public interface MutimediaFileUploadListener {
    void onSuccess(File file, String url);

    void onFiled(File file);

    void onException(File file, Throwable throwable);
}
