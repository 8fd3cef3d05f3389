/*
 * Drives the login screen through its real views under Robolectric and checks what each attempt
 * leaves behind. login() launches a new LoginActivity, fills both fields and taps the button. Each
 * test then reads the latest toast, the stored passport, the stub backend's data and the next
 * started activity. Bad input is refused before any request. A wrong password leaves no passport
 * and no new screen, and a right one opens the main screen and gets the push registration id into
 * the backend. The last test holds push registration back until three screens are open, so the id
 * arrives late and must still be bound.
 */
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

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

public class LoginTest extends AppTestBase {

    /**
     * Each call builds a fresh activity, so the only trace of earlier calls is the latest toast;
     * callers that need the outcome of a request wait with until().
     */
    private LoginActivity login(String name, String password) {
        LoginActivity activity = launch(LoginActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.username_edit)).setText(name);
        ((EditText) activity.findViewById(R.id.password_edit)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void inputChecksShowTheirMessageAndSendNothing() {
        // Three refusals in a row (empty name, a name that is neither phone nor email, empty
        // password), each read from the toast it leaves.
        login("", PASSWORD);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        login("agent01", PASSWORD);
        assertEquals("请输入手机号或邮箱", ShadowToast.getTextOfLatestToast());
        login("wanglei@taldazo.example", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // idle() comes first so that work queued by the taps has had its chance; an empty tickets
        // object then means none of the three attempts reached the backend.
        idle();
        assertEquals(0, Backend.data().getAsJsonObject("tickets").size());
    }

    @Test
    public void accountChooserListsTheAccountsAndTellsThePick() {
        LoginActivity activity = launch(LoginActivity.class, new Intent());
        activity.findViewById(R.id.choose_account_btn).performClick();
        // The chooser is a PopupWindow, so it is found through the application shadow rather than
        // the activity.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.list_view);
        assertEquals(2, list.getCount());
        // Picking position 1 of the two accounts toasts its name and closes the popup.
        list.performItemClick(null, 1, 1);
        assertEquals("演示账号", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void wrongPasswordFailsAndStays() {
        final LoginActivity activity = login(AGENT, "654321");
        // The wait ends on any toast, so the assertion below tells which message came.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(app.getString(R.string.system_error), ShadowToast.getTextOfLatestToast());
        // A failed login stores no passport, starts no activity and keeps the screen open.
        assertNull(AgentManager.loadPassport());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void rightPasswordOpensMainAndBindsThePushId() {
        final LoginActivity activity = login(AGENT, PASSWORD);
        // Success shows as the login screen finishing; only after that are the passport and app
        // list checked.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertNotNull(AgentManager.loadPassport());
        // Login also stores the agent's app list, three apps for this agent in the stub data.
        assertEquals(3, AppListManager.loadAppList().csAppDetails.size());
        Activity main = follow(activity);
        assertEquals(MainActivity.class, main.getClass());
        // The push id reaches the backend after the screen switch, so its text is polled for
        // anywhere in the backend's data.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.data().toString().contains(CsplusAppApplication.registrationId);
            }
        });
    }

    /** The push service registers only after the screens are open: they open at once, and the id it then sends is kept and bound. */
    @Test
    public void aPushIdThatComesAfterTheScreensOpenIsKeptAndBound() throws Exception {
        // Empties the push library's held id by reflection and the app's copy as well, so no id
        // exists while login and the screens run.
        Field pending = JPushInterface.class.getDeclaredField("registrationId");
        pending.setAccessible(true);
        pending.set(null, "");
        CsplusAppApplication.registrationId = "";
        loggedIn();
        final CountDownLatch opened = new CountDownLatch(1);
        // Stays true if the 30-second wait runs out, so the false checked below proves the three
        // launches did not block on registration.
        final boolean[] waitedFor = {true};
        // Registration starts on its own thread only after the countdown, so every launch below
        // runs with no id available.
        Thread registration = new Thread(() -> {
            try {
                waitedFor[0] = !opened.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            JPushInterface.init(app);
        });
        registration.start();
        launch(MainActivity.class, new Intent());
        launch(IMChatActivity.class, new Intent().putExtra("appId", 1L).putExtra("userId", 10101L));
        launch(AIChatActivity.class, new Intent().putExtra("appId", 1L).putExtra("userId", 10001L));
        opened.countDown();
        registration.join();
        assertFalse(waitedFor[0]);
        // The id the library now holds is sent in the same broadcast the push service uses, with
        // the app's package as category.
        final String id = JPushInterface.getRegistrationID(app);
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, id));
        idle();
        assertEquals(id, CsplusAppApplication.registrationId);
        // The broadcast must both update the app's copy and get the id bound in the backend.
        until(() -> Backend.data().toString().contains(id));
    }
}
