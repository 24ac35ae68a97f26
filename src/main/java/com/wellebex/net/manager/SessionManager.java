/*
 * Defines how responses are checked and handled for session-id work, through needOperation and
 * operation, and supplies one shared instance. getInstance builds that instance once by reflection
 * from a class name held in a string resource. If that fails, it falls back to a no-op
 * implementation. Later calls return the same object whatever Context they pass.
 */
package com.wellebex.net.manager;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.wellebex.net.R;
import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.ResponseEntity;

/**
 * SessionId管理
 */
public abstract class SessionManager {

    /**
     * 请求成功
     */
    public static final int ERROR_CODE_NONE = 0;

    public SessionManager() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * 获取SessionId管理类实例
     *
     * @param context
     * @return
     */
    public static SessionManager getInstance(Context context) {

        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the lock is taken only while no instance exists yet.
        if (sessionManager == null) {
            synchronized (SessionManager.class) {
                if (sessionManager == null) {
                    try {
                        // The resource must name a concrete SessionManager subclass with a public
                        // no-arg constructor.
                        sessionManager = (SessionManager) Class.forName(context.getString(R.string.wellebex_app_session_manager)).newInstance();
                    } catch (Exception e) {
                        // Any failure here gives this fallback: a missing resource, an unknown
                        // class name, or a class that is not a SessionManager
                        // (ClassCastException). The fallback's needOperation always returns
                        // ERROR_CODE_NONE and its operation always returns false.
                        sessionManager = new SessionManager() {
                            @Override
                            public int needOperation(ResponseEntity responseEntity) {
                                return ERROR_CODE_NONE;
                            }

                            @Override
                            public boolean operation(ResponseEntity responseEntity, IHttpResponseListener listener,
                                                     RequestEntity requestEntity, DataSecurityFactory dataSecurityFactory, int errorType) {
                                return false;
                            }
                        };
                    }
                }
            }
        }

        return sessionManager;
    }

    /**
     * 查看SessionId操作
     *
     * @param responseEntity
     * @return
     */
    public abstract int needOperation(ResponseEntity responseEntity);

    /**
     * SessionId操作
     *
     * @param responseEntity
     * @param httpResponseListener
     * @param requestEntity
     * @param dataSecurityFactory
     * @param operationType
     * @return
     */
    public abstract boolean operation(ResponseEntity responseEntity, IHttpResponseListener httpResponseListener, RequestEntity requestEntity,
                                      DataSecurityFactory dataSecurityFactory, int operationType);

    // 存单例化的SessionId管理类
    private static volatile SessionManager sessionManager;
}
