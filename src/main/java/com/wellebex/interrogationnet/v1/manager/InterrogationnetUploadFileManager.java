/*
 * Uploads the given local picture paths through the IM file service and reports back once, on the
 * main thread. Each upload callback writes its address into the slot that matches its file's
 * position and counts down the files left. The last success posts the full list. The first failure
 * posts uploadFail instead and stops any later success from being reported.
 */
package com.wellebex.interrogationnet.v1.manager;

import android.os.Handler;
import android.os.Looper;

import com.wellebex.interrogationnet.v1.listener.IUploadFileListener;
import com.wellebex.multimedia.listener.MutimediaFileUploadListener;
import com.wellebex.multimedia.manager.MultimediaIMManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 问诊图片上传: uploads the pictures through the IM file service and answers once on the main
 * thread, with all the addresses in the order of the paths, or with a failure.
 */
public class InterrogationnetUploadFileManager {
	private static InterrogationnetUploadFileManager instance;
	/**
	 * Every listener call is posted through this main-looper handler, so the listener always runs
	 * on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized InterrogationnetUploadFileManager getInstance() {
		if (instance == null) {
			instance = new InterrogationnetUploadFileManager();
		}
		return instance;
	}

	public void uploadFiles(ArrayList<String> paths, final IUploadFileListener listener) {
		final File[] files = new File[paths.size()];
		for (int i = 0; i < files.length; i++) {
			files[i] = new File(paths.get(i));
		}
		final Object[] urls = new Object[files.length];
		final int[] left = {files.length};
		final boolean[] failed = {false};
		MultimediaIMManager.getInstance().upload(files, new MutimediaFileUploadListener() {
			@Override
			public void onSuccess(File file, String url) {
				// indexOf finds the file's position in the input, so addresses come back in path
				// order whatever order the uploads finish in; e.g. if the second of three files
				// finishes first, its address goes to urls[1] and left drops from 3 to 2.
				urls[Arrays.asList(files).indexOf(file)] = url;
				if (--left[0] == 0 && !failed[0]) {
					final List<Object> result = Arrays.asList(urls);
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.uploadSuccess(result);
						}
					});
				}
			}

			@Override
			public void onFiled(File file) {
				fail();
			}

			@Override
			public void onException(File file, Throwable throwable) {
				fail();
			}

			private void fail() {
				if (!failed[0]) {
					failed[0] = true;
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.uploadFail();
						}
					});
				}
			}
		});
	}
}
