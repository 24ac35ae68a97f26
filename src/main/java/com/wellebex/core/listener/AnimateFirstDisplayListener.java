/*
 * Puts a loaded bitmap into the ImageView only the first time each image URI completes,
 * remembering URIs in a static synchronized list shared by every instance. Later completions of
 * the same URI leave the view unchanged.
 */
package com.wellebex.core.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片加载完成监听, 记录首次显示的图片
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	static List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		if (loadedImage != null) {
			// The cast throws ClassCastException if the view is not an ImageView.
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				imageView.setImageBitmap(loadedImage);
				displayedImages.add(imageUri);
			}
		}
	}

}
