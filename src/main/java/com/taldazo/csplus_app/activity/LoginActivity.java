/*
 * Signs an agent in. The login button requires a non-empty username that is a phone number or
 * email and a non-empty password, then calls AgentManager.login with the build's channel name. The
 * reply arrives as a BasicResult on EventBus. Code 0 requests the agent's app list through
 * ApiClient with a LoginAppListCallback, then binds or fetches the push registration id. Other
 * codes show the server's message or a fixed text. The account button opens a DropDownPopup of two
 * fixed entries under the top bar, and its clicks go to LoginItemClickListener.
 */
package com.taldazo.csplus_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.taldazo.csplus_app.CsplusAppApplication;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.api.ApiClient;
import com.taldazo.csplus_app.event.common.BasicResult;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.util.ChannelUtils;
import com.taldazo.csplus_app.util.DropDownPopup;
import com.taldazo.csplus_app.util.ToastUtils;
import com.taldazo.csplus_app.util.TopBarHolder;
import com.taldazo.csplus_app.utils.ValidationUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
  private EditText usernameEdit;
  private EditText passwordEdit;
  private Button loginButton;
  private String username;
  private String password;
  private TopBarHolder topBar;

  private void initViews() {
    usernameEdit = (EditText) findViewById(R.id.username_edit);
    passwordEdit = (EditText) findViewById(R.id.password_edit);
    loginButton = (Button) findViewById(R.id.login_btn);
    loginButton.setOnClickListener(this);
    topBar = new TopBarHolder(this, this);
    findViewById(R.id.choose_account_btn).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.login_btn:
        // The checks run in order, so only the first failing one shows a toast, and no request is
        // made until all pass.
        username = usernameEdit.getText().toString();
        password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(username)) {
          Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else if (!ValidationUtils.isPhoneNumber(username) && !ValidationUtils.isEmail(username)) {
          Toast.makeText(this, "请输入手机号或邮箱", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
          Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
          // The loading view is hidden in onEventMainThread when any BasicResult arrives.
          showLoading("");
          String currentChannel = ChannelUtils.getChannelName(this);
          AgentManager.getInstance().login(username, password, currentChannel);
        }
        break;
      case R.id.choose_account_btn:
        final List<String> items = new ArrayList<String>();
        items.add("示例应用");
        items.add("演示账号");
        final DropDownPopup ph = new DropDownPopup(this);
        ph.setItems(items);
        ph.setOnItemClickListener(new LoginItemClickListener(this,items,ph));
        ph.showAsDropDown(topBar.container);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    initViews();
    // 注册到本类，注意在onDestroy时要反注册
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus 的回调方法.
   */
  public void onEventMainThread(BasicResult result) {
    dismissLoading();
    int code = result.code;
//    登录失效，返回登录页
    if (result.code == -126
            || -125 == result.code
            || -126 == result.code
            || -130 == result.code
            ) {
      ToastUtils.showToast(this, "当前用户已失效，请重新登录");
      Intent intent = new Intent();
      intent.setClass(LoginActivity.this, LoginActivity.class);
      startActivity(intent);
      LoginActivity.this.finish();
    } else if (code == 0) {
      // The app list request gets an empty Bundle and reports back to LoginAppListCallback, which
      // holds this activity.
      ApiClient.send("app/getAppListByAgent", new Bundle(), new LoginAppListCallback(this));

      // An empty cached registration id is read from JPush. A present one is bound to the
      // logged-in agent through AgentManager.
      if(TextUtils.isEmpty(CsplusAppApplication.registrationId)){
        CsplusAppApplication.registrationId = JPushInterface.getRegistrationID(this);
      }else {
        AgentManager.getInstance().bindToken(CsplusAppApplication.registrationId);
      }

    } else {

      String str = result.message;
      if (TextUtils.isEmpty(str)) {
        str = "登录失败，请重新登录";
      }
      Toast.makeText(this, str, Toast.LENGTH_SHORT).show();

    }
  }
}
