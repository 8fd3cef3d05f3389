/*
 * Tests the app-list tab of MainActivity and the ApplicationDetailsActivity screen against the
 * backend's seeded agent data. The tests cover the list rows, the title picker popup, switching
 * apps in place, the empty state and the two ways out. Each test logs in through AppTestBase
 * first. Text loaded over the network is then awaited with until, which alternates main-looper
 * idles with short sleeps. Backend data edited by a test is reset by the base class's @Before, so
 * an edit lasts only for that test.
 */
package com.taldazo.csplus_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldazo.csplus_app.AppTestBase;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.backend.Backend;
import com.taldazo.csplus_app.fragment.FaqTest;

import org.junit.Test;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Callable;

/** The app list tab (J29) and the app details screen (J30). */
public class AppDetailsTest extends AppTestBase {

    /**
     * Logging in first matters because loggedIn waits until the app list is stored, and the tab
     * reads that list. The idle lets the tab switch posted by the click run before the caller
     * looks for the list.
     */
    private MainActivity appTab() {
        loggedIn();
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.radio_button_main_to_mine).performClick();
        idle();
        return main;
    }

    /**
     * Compares the whole shown string exactly, polling until it matches. It fails through until's
     * "condition not met" if the text never appears.
     */
    private void untilText(final Activity activity, final int id, final String text) {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) activity.findViewById(id)).getText().toString());
            }
        });
    }

    /**
     * The expected strings use this pattern and the JVM's default zone, so the assertions pass
     * only if the screen formats timestamps the same way on any host.
     */
    private static String date(long millis) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochMilli(millis));
    }

    @Test
    public void appListRowAndTitlePickerOpenThatAppAndGoToChatReturnsToTheChatTab() {
        MainActivity main = appTab();
        ListView list = (ListView) main.findViewById(R.id.application_list);
        assertEquals(3, list.getAdapter().getCount());
        // getView(1, null, list) builds a fresh row for the second app, independent of what the
        // list has laid out.
        assertEquals("达众出行", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.app_name)).getText());
        assertEquals(View.GONE, main.findViewById(R.id.application_empty_layout).getVisibility());

        ((View) list.getParent()).findViewById(R.id.layout_right).performClick();
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        ((ListView) picker.getContentView().findViewById(R.id.list_view)).performItemClick(null, 2, 2);
        assertFalse(picker.isShowing());
        untilText(follow(main), R.id.title_text, "达众云笔记");

        // A row click, unlike the picker, opens the details of the row's app (here the second
        // one).
        list.performItemClick(null, 1, 1);
        Activity details = follow(main);
        untilText(details, R.id.title_text, "达众出行");
        details.findViewById(R.id.go_to_chat_layout).performClick();
        // The chat button finishes the details screen, and the idle lets MainActivity react by
        // checking its chat tab.
        assertTrue(details.isFinishing());
        idle();
        assertTrue(main.chatTab.isChecked());
    }

    @Test
    public void noAppShowsTheEmptyLayout() {
        // Emptying the first agent's appIds must happen before appTab, because the list is fetched
        // during login.
        JsonObject agent = Backend.data().getAsJsonArray("agents").get(0).getAsJsonObject();
        agent.add("appIds", new JsonArray());
        MainActivity main = appTab();
        assertEquals(0, ((ListView) main.findViewById(R.id.application_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.application_empty_layout).getVisibility());
    }

    @Test
    public void detailsShowTheAppAndTheSwitcherLoadsAnotherAndBackCloses() {
        loggedIn();
        // The details screen is opened directly with the app id as a long extra, skipping the
        // list.
        ApplicationDetailsActivity details = launch(ApplicationDetailsActivity.class,
                new Intent().putExtra("id", 1L));
        untilText(details, R.id.title_text, "达众商城");
        assertEquals("达众商城", ((TextView) details.findViewById(R.id.text_view_title)).getText().toString());
        // Subtitle and description show two timestamps of that app's record, formatted like date.
        assertEquals(date(1768183200000L), ((TextView) details.findViewById(R.id.subtitle_text)).getText().toString());
        assertEquals(date(1795861800000L), ((TextView) details.findViewById(R.id.desc_text)).getText().toString());

        details.findViewById(R.id.layout_right).performClick();
        assertTrue(details.appMenu.isShowing());
        ListView menu = (ListView) details.appMenu.getContentView().findViewById(R.id.list_view);
        assertEquals(3, menu.getAdapter().getCount());
        // Picking another app reloads the same activity in place: title and description change
        // without a new activity being started.
        menu.performItemClick(null, 2, 2);
        assertFalse(details.appMenu.isShowing());
        untilText(details, R.id.title_text, "达众云笔记");
        assertEquals(date(1790760000000L), ((TextView) details.findViewById(R.id.desc_text)).getText().toString());

        // The back control is hidden on this screen, so the close goes through FaqTest's arrow
        // helper instead.
        assertFalse(details.findViewById(R.id.back_layout).isShown());
        FaqTest.closesByItsArrow(details);
    }
}
