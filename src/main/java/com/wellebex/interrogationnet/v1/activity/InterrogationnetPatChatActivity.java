package com.wellebex.interrogationnet.v1.activity;

/**
 * 患者视频通话界面：接听来电后打开，带着来电的 consId、classType、videoKey、roomNo、sessionId、
 * videoSourceFlag 直接进入视频房间（聊天界面的直接视频路径）
 */
public class InterrogationnetPatChatActivity extends InterrogationnetDocChatActivity {
}
