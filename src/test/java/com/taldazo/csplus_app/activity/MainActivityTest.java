/*
 * Tests the main screen's four bottom tabs, its press-back-twice exit and the way from an app's
 * details back to the chat tab, all through the real views. shown() finds the one visible fragment
 * view in the main frame and fails if two are visible; tab() switches and then checks that no top
 * bar in the window shows its back control.
 */
package com.taldazo.csplus_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.taldazo.csplus_app.AppTestBase;
import com.taldazo.csplus_app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class MainActivityTest extends AppTestBase {

    /** The screen shown in the main frame: the index of the one visible fragment view, or -1. */
    private static int shown(Activity main) {
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.framelayout_main_content);
        int shown = -1;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                // A second visible child fails at once, so a returned index also proves every
                // other screen is hidden.
                assertEquals("two screens shown at once", -1, shown);
                shown = i;
            }
        }
        return shown;
    }

    /** Whether a top bar under v shows its way back. */
    private static boolean wayBackShown(View v) {
        // isShown also requires every ancestor to be visible, and the recursion ORs matches from
        // the whole subtree, so one shown layout_left anywhere under v makes the result true.
        boolean shown = v.getId() == R.id.layout_left && v.isShown();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shown |= wayBackShown(((ViewGroup) v).getChildAt(i));
        }
        return shown;
    }

    /** Switches the tab; no main tab shows a way back. */
    private void tab(Activity main, int id) {
        main.findViewById(id).performClick();
        // The check runs after idle() so that work queued by the click, such as attaching the new
        // screen, has run.
        idle();
        assertFalse(wayBackShown(main.getWindow().getDecorView()));
    }

    @Test
    public void bottomTabsShowTheirScreensAndBackTwiceLeaves() throws Exception {
        loggedIn();
        final MainActivity main = launch(MainActivity.class, new Intent());
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.framelayout_main_content);
        assertEquals(0, shown(main));
        assertTrue(main.findViewById(R.id.vPager).isShown());
        tab(main, R.id.radio_button_main_to_role);
        assertEquals(1, shown(main));
        // The FAQ tab's indicator turns up after the switch rather than with it, hence a wait
        // instead of a direct assert.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.tab_indicator).isShown();
            }
        });
        tab(main, R.id.radio_button_main_to_mine);
        assertEquals(2, shown(main));
        assertTrue(main.findViewById(R.id.application_list).isShown());
        tab(main, R.id.radio_button_main_to_setting);
        assertEquals(3, shown(main));
        tab(main, R.id.radio_button_main_to_chat);
        tab(main, R.id.radio_button_main_to_role);
        tab(main, R.id.radio_button_main_to_chat);
        assertEquals(0, shown(main));
        // Switching back and forth made no new children: four tabs, four fragment views, each kept
        // and hidden rather than replaced.
        assertEquals("each screen made once", 4, frame.getChildCount());

        // Clears earlier toasts so the count below starts from this first press.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2.5 seconds puts the second press outside the two-second window, so it only warns again;
        // the third press follows at once and finishes the activity.
        Thread.sleep(2500);
        main.onBackPressed();
        assertEquals("a press after two seconds asks again", 2, ShadowToast.shownToastCount());
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void goToChatInAppDetailsShowsTheRobotSessions() {
        loggedIn();
        MainActivity main = launch(MainActivity.class, new Intent());
        ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
        // The chat tab's pager opens on page 1, and the way back from details must move it to page
        // 0.
        assertEquals(1, pager.getCurrentItem());
        tab(main, R.id.radio_button_main_to_mine);
        ListView apps = (ListView) main.findViewById(R.id.application_list);
        // Row 1 of the app list opens ApplicationDetailsActivity, taken as the next activity main
        // started.
        apps.performItemClick(apps.getChildAt(1), 1, apps.getItemIdAtPosition(1));
        Activity details = follow(main);
        assertEquals(ApplicationDetailsActivity.class, details.getClass());

        details.findViewById(R.id.go_to_chat_layout).performClick();
        // Go-to-chat closes the details screen; after idle() main shows screen 0 with the chat tab
        // checked and its pager on page 0.
        assertTrue(details.isFinishing());
        idle();
        assertEquals(0, shown(main));
        assertTrue(main.chatTab.isChecked());
        assertEquals(0, pager.getCurrentItem());
    }
}
