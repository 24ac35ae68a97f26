/* Stand-in for the sign-in service (not part of this program): signs a local server's user in. */
package com.wellebex.stub.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.entity.UserInfoEntity;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;

import java.util.List;

/**
 * Stand-in for the sign-in service (the app's own sign-in screen is not part of this program): the
 * screen of R.string.wellebex_app_login_activity_action. It signs a user of the local server in
 * (UDB 10001/100, phone + password, checked by the server) and hands the user to
 * WellebexUserManager. Extras "phoneNo" and "password", when both given, sign in at once.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.net_login_title);
        setContentView(R.layout.net_activity_login);
        final EditText phone = (EditText) findViewById(R.id.net_login_phone);
        final EditText password = (EditText) findViewById(R.id.net_login_password);
        findViewById(R.id.net_login_button).setOnClickListener(v -> signIn(phone.getText().toString(), password.getText().toString()));
        String phoneNo = getIntent().getStringExtra("phoneNo");
        String psw = getIntent().getStringExtra("password");
        phone.setText(phoneNo);
        if (phoneNo != null && psw != null) {
            signIn(phoneNo, psw);
        }
    }

    private void signIn(String phoneNo, String password) {
        SignInRequest.signIn(this, phoneNo, password, new IHttpRequestListener<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity user, List<UserInfoEntity> list, String extra) {
                WellebexUserManager.getInstance().login(user);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String kind, String errMsg) {
                Toast.makeText(LoginActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The sign-in request of the local server. */
    static class SignInRequest extends BaseRequestManager {

        static void signIn(Context context, String phoneNo, String password, IHttpRequestListener<UserInfoEntity> listener) {
            BaseJSONObject body = new BaseJSONObject();
            body.put("phoneNo", phoneNo);
            body.put("password", getPublicKeySignature(password));
            CloudUtil.ajaxPost(WellebexUrlManager.getUdbBusUrl("10001", "100"), body, getUdbRequestHeader(false), context,
                    new CommonCallBack(listener), UserInfoEntity.class, getBaseSecurityConfig());
        }
    }
}
