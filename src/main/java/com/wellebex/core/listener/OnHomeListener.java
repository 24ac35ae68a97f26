/*
 * Turns system broadcasts and two app-specific broadcasts into calls on one OnHomePressedListener.
 * The constructor builds the filter, startWatch registers a single inner receiver on the given
 * context, and stopWatch unregisters it. The receiver maps the close-system-dialogs reason
 * "homekey" and the app's BACK.HOME action to onHomePressed, "recentapps" to onHomeLongPressed,
 * screen-on and user-present both to onUnLocked, screen-off to onLocked, and FIRST.MAIN to
 * onFirstEnterMain. Broadcasts that arrive while no listener is set are ignored.
 */
package com.wellebex.core.listener;

import a.does.not.Exists2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ali.fixHelper;

public class OnHomeListener  {
    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private InnerRecevier mRecevier;

    /**
     * The %s is filled with the package name, so each app listens only for its own actions:
     * package p gives "p.BACK.HOME".
     */
    public final static String ACTION_BACK_HOME = "%s.BACK.HOME";
    public final static String ACTION_FIRST_HOME = "%s.FIRST.MAIN";       

    static {
        fixHelper.fixfunc(new int[]{525, 526, 527});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * 一切事件的监听器
     */
    public interface OnHomePressedListener {
    	/**
    	 * 点击home键
    	 */
        void onHomePressed();
        /**
         * Home键长按
         */
        void onHomeLongPressed();
        /**
         * 进入第一个home界面
         */
        void onFirstEnterMain();

        /**
         * 屏幕被解锁
         */
        void onUnLocked();

        /**
         * 屏幕被锁定
         */
        void onLocked();
    }

    public OnHomeListener(Context context) {
        mContext = context;
        mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Any failure while formatting these two actions is swallowed, and the system actions
        // below are still added.
        try {
        	mFilter.addAction(String.format(ACTION_BACK_HOME, context.getPackageName()));
        	mFilter.addAction(String.format(ACTION_FIRST_HOME, context.getPackageName()));
        } catch (Exception e) {}
        mFilter.addAction(Intent.ACTION_SCREEN_ON);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mFilter.addAction(Intent.ACTION_USER_PRESENT);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    /** Registers the receiver for the filter's actions. */
    public void startWatch() {
        // A second call while registered does nothing, so the receiver is never registered twice.
        if (mRecevier == null) {
            mRecevier = new InnerRecevier();
            mContext.registerReceiver(mRecevier, mFilter);
        }
    }

    public void stopWatch() {
        if (mRecevier != null) {
            // Clearing the field makes a repeat call a no-op, since unregistering the same
            // receiver twice throws IllegalArgumentException, and it lets a later startWatch
            // register a new receiver.
            mContext.unregisterReceiver(mRecevier);
            mRecevier = null;
        }
    }

    /**
     * 广播接收器处理
     */
    private class InnerRecevier extends BroadcastReceiver {
        /**
         * Key of the reason extra on the close-system-dialogs broadcast, and the two reason values
         * handled below.
         */
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        private InnerRecevier() {
        }

        /**
         * Branches are tested in order, so at most one callback fires per broadcast; the app's own
         * actions are compared after formatting with the package name of the context passed in.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent with no action can match no branch, and returning here keeps equals from
            // being called on null.
            if (action == null) {
            	return;
            }
        	if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The reason says which key closed the system dialogs; a missing reason or any
                // other value is ignored.
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null && mListener != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        mListener.onHomePressed();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        // 处理长按
                    	mListener.onHomeLongPressed();
                    }
                }
            } else if (action.equals(Intent.ACTION_USER_PRESENT)
                    && mListener != null) {
                // 解锁
               mListener.onUnLocked();
            }  else if (action.equals(String.format(ACTION_BACK_HOME, context.getPackageName())) && mListener != null) {
            	// 返回home
            	mListener.onHomePressed();
            } else if (action.equals(Intent.ACTION_SCREEN_ON) && mListener != null) {
            	// 解锁
            	mListener.onUnLocked();
            } else if (action.equals(Intent.ACTION_SCREEN_OFF) && mListener != null) {
            	// 锁屏
            	mListener.onLocked();
            } else if (action.equals(String.format(ACTION_FIRST_HOME, context.getPackageName())) && mListener != null) {
        		// 第一次进入到main页面
            	mListener.onFirstEnterMain();
            }
        }
    }
}
