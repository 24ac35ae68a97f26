/*
 * A callback that receives the chat message entity that was clicked.
 */
package com.wellebex.interrogationnet.v1.listener;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 聊天消息点击监听
 */
public interface IChatMessageOnClickListener {
	void onClick(BaseCustomMessageEntity chatMessage);
}
