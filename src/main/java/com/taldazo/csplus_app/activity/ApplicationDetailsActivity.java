/*
 * Shows the details of one app, whose id comes in the "id" extra, and offers a drop-down of the
 * agent's other apps. loadAppInfo sends "app/getAppInfo" through ApiClient with the saved
 * passport's ticket, and ApplicationDetailsCallback receives the reply. The title bar's right icon
 * opens the drop-down, which is built from AppListManager's saved list. The chat entry sends an
 * "intoAIFragment" broadcast and closes this screen.
 */
package com.taldazo.csplus_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.api.ApiClient;
import com.taldazo.csplus_app.model.AppDetail;
import com.taldazo.csplus_app.model.UserPassport;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.request.AppListManager;
import com.taldazo.csplus_app.util.DropDownPopup;
import com.taldazo.csplus_app.util.TopBarHolder;

import java.util.ArrayList;
import java.util.List;

public class ApplicationDetailsActivity extends BaseActivity {

    public static String TAG = ApplicationDetailsActivity.class.getSimpleName();
    private LinearLayout backLayout;
    TopBarHolder titleBar;
    private RelativeLayout aiEntryLayout;
    DropDownPopup appMenu;
    TextView titleText, subtitleText, descText;

    // 加载应用详情
    void loadAppInfo(long appId) {
        // With no saved passport, no request is sent and the screen only logs.
        UserPassport passport = AgentManager.loadPassport();
        if (passport != null) {
            Bundle params = new Bundle();
            params.putString("_t", passport.ticket); // 用户TOKEN
            params.putLong("appId", appId); // 应用程序ID
            ApiClient.send("app/getAppInfo", params,
                    new ApplicationDetailsCallback(this));
        } else {
            Log.d(TAG, "up为null");
        }
    }

    private void initViews() {
        titleBar = new TopBarHolder(this, this);
        titleBar.showLeftLayout();
        titleBar.showHelpIcon();
        bindAppList();
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        titleText = (TextView) findViewById(R.id.title_text);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        descText = (TextView) findViewById(R.id.desc_text);
        aiEntryLayout = (RelativeLayout) findViewById(R.id.go_to_chat_layout);
        backLayout.setOnClickListener(this);
        aiEntryLayout.setOnClickListener(this);
    }

    /**
     * With a null or empty app list, no menu is created and the help icon is hidden, so appMenu
     * stays null. onClick checks for that before showing the menu.
     */
    private void bindAppList() {
        List<AppDetail> applications = AppListManager.loadAppList().csAppDetails;
        if (applications != null && applications.size() > 0) {
            List<String> actions = new ArrayList<String>();
            for (AppDetail app : applications) actions.add(app.appName);
            appMenu = new DropDownPopup(this);
            appMenu.setItems(actions);
            appMenu.setOnItemClickListener(new ApplicationDetailsItemClickListener(this, applications));
        } else {
            titleBar.hideHelpIcon();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
            case R.id.back_layout:
                finish();
                break;
            case R.id.layout_right:
                if (appMenu != null) appMenu.showAsDropDown(titleBar.container);
                break;
            case R.id.go_to_chat_layout:
                Intent intent = new Intent();
                // Only receivers registered for this action string get it, and this screen closes
                // right after sending it.
                intent.setAction("intoAIFragment");
                ApplicationDetailsActivity.this.sendBroadcast(intent);
                finish();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_details);
        initViews();
        // -1 is returned when the extra is absent, and in that case no details are requested.
        long appId = getIntent().getLongExtra("id", -1L);
        if (appId != -1L) loadAppInfo(appId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appMenu = null;
    }
}
