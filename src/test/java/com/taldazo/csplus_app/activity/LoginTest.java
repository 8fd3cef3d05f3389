package com.taldazo.csplus_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taldazo.csplus_app.AppTestBase;
import com.taldazo.csplus_app.CsplusAppApplication;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.backend.Backend;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.request.AppListManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class LoginTest extends AppTestBase {

    private LoginActivity login(String name, String password) {
        LoginActivity activity = launch(LoginActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.username_edit)).setText(name);
        ((EditText) activity.findViewById(R.id.password_edit)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void inputChecksShowTheirMessageAndSendNothing() {
        login("", PASSWORD);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        login("agent01", PASSWORD);
        assertEquals("请输入手机号或邮箱", ShadowToast.getTextOfLatestToast());
        login("wanglei@taldazo.example", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(0, Backend.data().getAsJsonObject("tickets").size());
    }

    @Test
    public void accountChooserListsTheAccountsAndTellsThePick() {
        LoginActivity activity = launch(LoginActivity.class, new Intent());
        activity.findViewById(R.id.choose_account_btn).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.list_view);
        assertEquals(2, list.getCount());
        list.performItemClick(null, 1, 1);
        assertEquals("演示账号", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void wrongPasswordFailsAndStays() {
        final LoginActivity activity = login(AGENT, "654321");
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(app.getString(R.string.system_error), ShadowToast.getTextOfLatestToast());
        assertNull(AgentManager.loadPassport());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void rightPasswordOpensMainAndBindsThePushId() {
        final LoginActivity activity = login(AGENT, PASSWORD);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertNotNull(AgentManager.loadPassport());
        assertEquals(3, AppListManager.loadAppList().csAppDetails.size());
        Activity main = follow(activity);
        assertEquals(MainActivity.class, main.getClass());
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.data().toString().contains(CsplusAppApplication.registrationId);
            }
        });
    }
}
