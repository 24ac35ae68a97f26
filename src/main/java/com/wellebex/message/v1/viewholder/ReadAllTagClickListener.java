/*
 * Handles taps on an article's title with the same checks and the same onReadAll callback as
 * ReadAllClickListener, so title and read-all text lead to one action.
 */
package com.wellebex.message.v1.viewholder;

import android.view.View;

/**
* @ClassName: ReadAllTagClickListener 
* @Description: 阅读全文的点击监听
 */
class ReadAllTagClickListener implements View.OnClickListener {
	final NotificationNewsMsgViewHolder holder;

	ReadAllTagClickListener(NotificationNewsMsgViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.messageItemClickListener != null && v.getTag() != null) {
			holder.messageItemClickListener.onReadAll(String.valueOf(v
					.getTag()));
		}
	}
}
