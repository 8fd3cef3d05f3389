/*
 * Drives the main screen's profile tab under Robolectric against the in-process Backend data, and
 * checks what the tab shows and does: the agent's fields and avatar, the cache size and clearing
 * it, the change-password dialog, and logout. Each test starts from profileTab, which logs in,
 * launches MainActivity and switches to the settings tab. The password tests then open the dialog
 * with passwordDialog and fill it through submit. Results are read from the views and toasts, from
 * Backend.data() (the JSON that requests act on), and from the passport AgentManager stores.
 */
package com.taldazo.csplus_app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldazo.csplus_app.AppTestBase;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.activity.LoginActivity;
import com.taldazo.csplus_app.activity.MainActivity;
import com.taldazo.csplus_app.backend.Backend;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.util.CacheUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Callable;

/** The profile tab: agent info and avatar (J31), cache (J32), password (J33), logout (J34). */
public class ProfileTest extends AppTestBase {

    /**
     * loggedIn() must run before the launch, because MainActivity is opened with an empty Intent
     * and the tests later read a stored passport. The idle() after the click lets the tab switch's
     * posted work run before callers read any views.
     */
    private MainActivity profileTab() {
        loggedIn();
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.radio_button_main_to_setting).performClick();
        idle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The first entry of the backend's agents array. The tests read its password field after a
     * submit to tell whether a change reached the backend.
     */
    private JsonObject agent() {
        return Backend.data().getAsJsonArray("agents").get(0).getAsJsonObject();
    }

    /**
     * Parent directories are created first, so files can go under a cache root that a test has
     * just deleted. The file holds that many zero bytes, so its length equals the count, e.g. 1024
     * or 512.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /**
     * Fills all three fields, presses the confirm view, then idles so the dialog's checks and any
     * toast have run. It returns the same dialog so that a call can chain straight from
     * passwordDialog.
     */
    private Dialog submit(Dialog dialog, String old, String fresh, String confirm) {
        ((EditText) dialog.findViewById(R.id.status_old_password_input)).setText(old);
        ((EditText) dialog.findViewById(R.id.status_new_password_input)).setText(fresh);
        ((EditText) dialog.findViewById(R.id.status_confirm_password_input)).setText(confirm);
        dialog.findViewById(R.id.status_confirm_change_password_input).performClick();
        idle();
        return dialog;
    }

    /**
     * The row click is expected to show the dialog at once, so ShadowDialog's latest dialog is the
     * password dialog.
     */
    private Dialog passwordDialog(MainActivity main) {
        main.findViewById(R.id.change_password_row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void profileShowsTheAgentAndLoadsTheAvatar() {
        final MainActivity main = profileTab();
        // The name arrives asynchronously, so the test waits for it before reading the other text
        // fields, which are expected to be filled in the same pass.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "李晓雯".equals(text(main, R.id.profile_name_text));
            }
        });
        assertEquals("13800000000", text(main, R.id.profile_cellphone_text));
        // The expected create time is formatted with the same pattern in the system default zone,
        // so the check holds whatever time zone the test machine uses.
        assertEquals(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochMilli(1772415000000L)), text(main, R.id.profile_create_time_text));
        assertEquals("坐席账号", text(main, R.id.profile_status_text));
        final ImageView avatar = (ImageView) main.findViewById(R.id.profile_avatar);
        // Polls on the bitmap's width rather than on the drawable type, because the placeholder is
        // a BitmapDrawable too.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Drawable d = avatar.getDrawable(); // portrait.png is 64 px, the placeholder 96
                return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
            }
        });
    }

    /** The app's storage root is fixed once per run, so other tests' files may be there. */
    private static void deleteTree(File f) {
        // listFiles returns null for a plain file or a missing path, so the recursion stops there
        // and only delete runs. Children are removed first because File.delete fails on a
        // non-empty directory.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    @Test
    public void cacheSizeShowsOnResumeAndClearingEmptiesIt() throws IOException {
        // Empties the app's own cache root so that files left by other tests don't add to the
        // displayed size.
        deleteTree(new File(CacheUtils.cacheDirPath));
        File cached = new File(app.getCacheDir(), "a.bin");
        File kefujia = new File(CacheUtils.cacheDirPath, "b.bin");
        write(cached, 1024);
        write(kefujia, 512);
        MainActivity main = profileTab();
        // The shown size sums both directories: 1024 + 512 = 1536 bytes, and 1536 / 1024 = 1.5,
        // shown with two decimals as 1.50KB.
        assertEquals("1.50KB", text(main, R.id.profile_cache_size_text));
        main.findViewById(R.id.profile_clear_cache_row).performClick();
        assertFalse(cached.exists());
        assertFalse(kefujia.exists());
        // Clearing deletes the files in both directories, and the size text becomes empty rather
        // than a zero size.
        assertEquals("", text(main, R.id.profile_cache_size_text));
    }

    @Test
    public void passwordChecksEachShowTheirMessageAndSendNothing() throws InterruptedException {
        MainActivity main = profileTab();
        Dialog dialog = passwordDialog(main);
        // Each submit breaks exactly one rule while the other fields are valid, so each toast can
        // be tied to one check. The checks are old, new, confirm, then the match. The single space
        // given as the new password counts as empty, so the input is trimmed before it is checked.
        submit(dialog, "", "654321", "654321");
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        submit(dialog, PASSWORD, " ", "654321");
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        submit(dialog, PASSWORD, "654321", "");
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        submit(dialog, PASSWORD, "654321", "654322");
        assertEquals("密码不一致！请重新输入", ShadowToast.getTextOfLatestToast());
        // A mismatch clears both new-password fields so they can be typed again.
        assertEquals("", ((EditText) dialog.findViewById(R.id.status_new_password_input)).getText().toString());
        assertEquals("", ((EditText) dialog.findViewById(R.id.status_confirm_password_input)).getText().toString());
        for (int i = 0; i < 30; i++) { // a request, had one been sent, would be answered by now
            idle();
            Thread.sleep(10);
        }
        // The dialog is still open and the backend password is unchanged, which shows that none of
        // the four failures sent a request.
        assertTrue(dialog.isShowing());
        assertEquals(PASSWORD, agent().get("password").getAsString());
    }

    @Test
    public void wrongOldPasswordShowsTheStandInsMessage() {
        MainActivity main = profileTab();
        // A wrong old password passes every local check, so a request goes out and the backend's
        // error text is shown. The passport stays stored and the dialog stays open.
        Dialog dialog = submit(passwordDialog(main), "000000", "654321", "654321");
        untilToast("原密码错误");
        assertTrue(dialog.isShowing());
        assertNotNull(AgentManager.loadPassport());
        assertEquals(PASSWORD, agent().get("password").getAsString());
    }

    @Test
    public void rightOldPasswordChangesItAndLeadsToLogin() {
        final MainActivity main = profileTab();
        submit(passwordDialog(main), PASSWORD, "654321", "654321");
        // A successful change finishes MainActivity and clears the stored passport, so the next
        // screen is LoginActivity.
        untilToast("修改密码成功");
        assertTrue(main.isFinishing());
        assertNull(AgentManager.loadPassport());
        final Activity login = follow(main);
        assertEquals(LoginActivity.class, login.getClass());

        ((EditText) login.findViewById(R.id.username_edit)).setText(AGENT);
        ((EditText) login.findViewById(R.id.password_edit)).setText(PASSWORD);
        // The old password no longer logs in: the attempt ends in the app's system error text and
        // stores no passport, which proves the backend now holds the new password.
        login.findViewById(R.id.login_btn).performClick();
        untilToast(app.getString(R.string.system_error));
        assertNull(AgentManager.loadPassport());
        ((EditText) login.findViewById(R.id.password_edit)).setText("654321");
        // Logging in with the new password succeeds, shown by LoginActivity finishing and a
        // passport being stored again.
        login.findViewById(R.id.login_btn).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertNotNull(AgentManager.loadPassport());
    }

    @Test
    public void logoutAsksFirstThenEndsTheTicketAndLeadsToLogin() {
        final MainActivity main = profileTab();
        // The ticket is read before logout so that the backend's tickets map can be checked for it
        // afterwards.
        final String ticket = AgentManager.loadPassport().ticket;

        main.findViewById(R.id.profile_logout_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling closes the confirm dialog and must change nothing: the passport is kept, the
        // ticket is still in the backend, and no activity is started.
        confirm.findViewById(R.id.text_view_negative).performClick();
        assertFalse(confirm.isShowing());
        idle();
        assertNotNull(AgentManager.loadPassport());
        assertTrue(Backend.data().getAsJsonObject("tickets").has(ticket));
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.profile_logout_button).performClick();
        confirm = ShadowDialog.getLatestDialog();
        // Confirming removes the ticket from the backend, clears the local passport and finishes
        // the screen, which leads to LoginActivity.
        confirm.findViewById(R.id.text_view_positive).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.isFinishing();
            }
        });
        assertFalse(Backend.data().getAsJsonObject("tickets").has(ticket));
        assertNull(AgentManager.loadPassport());
        assertEquals(LoginActivity.class, follow(main).getClass());
    }
}
