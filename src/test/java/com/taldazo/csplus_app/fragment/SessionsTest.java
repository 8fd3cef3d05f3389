/*
 * Drives the session lists on MainActivity's tabs: the robot list (listView) and the manual list
 * (manualListView), both PullToRefreshListViews filled from the sessions in Backend.data(). Tests
 * open the screen with openMain and switch tabs by clicking headers. They make the lists page or
 * reload through real touch events built by pull and drag, then wait on the row count with
 * untilRows. Rows are read through the adapter by row, and pickApp switches the app whose sessions
 * load. Later tests alter the backend (messages, tickets, agent flags) to check previews, empty
 * views and the expired-session path to LoginActivity.
 */
package com.taldazo.csplus_app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taldazo.csplus_app.AppTestBase;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.activity.AIChatActivity;
import com.taldazo.csplus_app.activity.IMChatActivity;
import com.taldazo.csplus_app.activity.LoginActivity;
import com.taldazo.csplus_app.activity.MainActivity;
import com.taldazo.csplus_app.backend.Backend;
import com.taldazo.csplus_app.event.session.SessionUpdateResult;
import com.taldazo.csplus_app.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

public class SessionsTest extends AppTestBase {

    /**
     * The toast text that both expiry tests wait for before checking that LoginActivity opens.
     */
    private static final String EXPIRED = "当前用户已失效，请重新登录";

    /**
     * Set by openMain, so every helper that reads views needs openMain to have run first.
     */
    private MainActivity main;

    private void openMain() {
        loggedIn();
        main = launch(MainActivity.class, new Intent());
    }

    private PullToRefreshListView pullView(int id) {
        return (PullToRefreshListView) main.findViewById(id);
    }

    private ListView list(int id) {
        return pullView(id).getRefreshableView();
    }

    /**
     * Waits for an exact count, so it also works for a reload that shrinks the list back to one
     * page, as after a pull-down.
     */
    private void untilRows(final int id, final int count) {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(id).getCount() == count;
            }
        });
    }

    /** Waits until the view shows on screen. */
    private void untilShown(final View view) {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.isShown();
            }
        });
    }

    /** The row at that position as the list shows it: name, time, message. */
    private String[] row(int id, int position) {
        // Builds a fresh row view from the adapter instead of reading an on-screen child, so
        // off-screen positions work too. The time column joins the text of session_time and time,
        // so the check passes whichever of the two views carries the time.
        ListView list = list(id);
        View row = list.getAdapter().getView(position, null, list);
        return new String[] {text(row, R.id.session_name), text(row, R.id.session_time) + text(row, R.id.time),
                text(row, R.id.session_content)};
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger drag on the list scrolled to its end: down from the top, or up from the bottom. */
    private void pull(int id, boolean down) {
        // Scrolls to the matching edge first so a pull can start. It then drags 80 dp, downward
        // from 5 px below the top or upward from 5 px above the bottom; at density 1.5 that is a
        // 120 px drag.
        PullToRefreshListView view = pullView(id);
        ListView list = view.getRefreshableView();
        list.setSelection(down ? 0 : list.getCount() - 1);
        idle();
        float from = down ? 5 : view.getHeight() - 5;
        float to = from + (down ? 80 : -80) * view.getResources().getDisplayMetrics().density;
        drag(view, 100, from, 100, to);
    }

    /** The user scrolls the list on by a screen, before any reply has come. */
    private void scrollOn(int id) {
        // Moves the list a whole screen away from the edge while the reload is still pending, so
        // the row checks that follow show what the reply itself produced.
        ListView list = list(id);
        list.scrollListBy(list.getHeight());
    }

    private static void drag(View view, float x1, float y1, float x2, float y2) {
        // Every event shares the down time t. Four MOVE events each step a quarter of the way, 10
        // ms apart, and UP lands on the end point at t + 50. For example, a drag from y 5 to 125
        // moves through 35, 65, 95 and 125.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private static String time(long millis) {
        // Formats in the default time zone, the same way the rows show times, so the expected
        // strings hold on any machine.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Taps the row at that position on screen. */
    private void tapRow(int id, int position) {
        // setSelection brings the row on screen first. The child index is then the position minus
        // the first visible position, because a ListView only holds children for its visible rows.
        ListView list = list(id);
        list.setSelection(position);
        idle();
        list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
    }

    private static JsonObject lastMessage(long userId) {
        // Scans every session of that user and keeps overwriting, so the result is the last
        // message of the last matching session, or null if there is none. The result is live
        // backend data, so editing it changes what the app later loads.
        JsonObject last = null;
        for (JsonElement s : Backend.data().getAsJsonArray("sessions")) {
            if (s.getAsJsonObject().get("userId").getAsLong() == userId) {
                for (JsonElement m : s.getAsJsonObject().getAsJsonArray("messages")) {
                    last = m.getAsJsonObject();
                }
            }
        }
        return last;
    }

    @Test
    public void robotListLoadsPagesReloadsAndOpensTheAIChat() {
        openMain();
        click(R.id.layoutTabAI);
        // The first page holds 10 rows. Pulling up at the end loads the next page and brings the
        // total to 13, so the second page holds 3.
        untilRows(R.id.listView, 10);
        String[] first = row(R.id.listView, 0);
        assertEquals("张伟", first[0]);
        assertEquals(time(1796783855000L), first[1]);
        assertEquals("感谢您的咨询，请对本次服务进行评价。", first[2]);
        pull(R.id.listView, false);
        untilRows(R.id.listView, 13);
        assertEquals("朱琳", row(R.id.listView, 12)[0]);

        // Adds a new customer message for user 10001 on app 1; after the pull-down reload it is
        // the first row's preview.
        Backend.customerSays(1, 10001, "还有别的问题");
        pull(R.id.listView, true);
        scrollOn(R.id.listView);
        untilRows(R.id.listView, 10);
        assertEquals("还有别的问题", row(R.id.listView, 0)[2]);

        // A tap starts AIChatActivity with the row's appId and userId as extras; here position 2
        // maps to user 10003.
        tapRow(R.id.listView, 2);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(AIChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1L, chat.getLongExtra("appId", 0));
        assertEquals(10003L, chat.getLongExtra("userId", 0));
    }

    @Test
    public void manualListLoadsPagesReloadsAndOpensTheIMChat() {
        openMain();
        untilRows(R.id.manualListView, 10);
        String[] first = row(R.id.manualListView, 0);
        assertEquals("胡斌", first[0]);
        assertEquals(time(1796884275000L), first[1]);
        assertEquals("不客气，祝您生活愉快！", first[2]);
        pull(R.id.manualListView, false);
        // The manual list's second page adds 2 rows, for 12 in all.
        untilRows(R.id.manualListView, 12);
        assertEquals("许诺", row(R.id.manualListView, 11)[0]);
        pull(R.id.manualListView, true);
        scrollOn(R.id.manualListView);
        untilRows(R.id.manualListView, 10);

        // A tap on the manual list starts IMChatActivity instead; position 1 maps to user 10102.
        tapRow(R.id.manualListView, 1);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1L, chat.getLongExtra("appId", 0));
        assertEquals(10102L, chat.getLongExtra("userId", 0));
    }

    /** Picks an app in the title bar's app picker. */
    private void pickApp(int position) {
        // layout_right opens a PopupWindow listing three apps, and clicking an item must dismiss
        // it. idle() then lets the reload for the picked app start.
        click(R.id.layout_right);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView apps = (ListView) popup.getContentView().findViewById(R.id.list_view);
        assertEquals(3, apps.getCount());
        apps.performItemClick(apps.getAdapter().getView(position, null, apps), position, position);
        assertFalse(popup.isShowing());
        idle();
    }

    private String title() {
        return text(main.getWindow().getDecorView(), R.id.text_view_title);
    }

    /** The pager's page, the highlighted tab header and where the cursor under the headers ends. */
    private void assertPage(int page) {
        // Checks three things for one page: the pager's current item, that only that page's header
        // has the focus color, and where the cursor animation ends. The animation is sampled at
        // 1000 ms after a start of 0 to read its final matrix. Its x translation must be the page
        // times a third of the screen width (integer division), e.g. page 2 on a 1080 px screen
        // gives 2 * 360 = 720.
        assertEquals(page, ((ViewPager) main.findViewById(R.id.vPager)).getCurrentItem());
        int[] headers = {R.id.txtAI, R.id.txtManual, R.id.txtPhone};
        for (int i = 0; i < 3; i++) {
            int color = main.getResources().getColor(i == page ? R.color.tab_text_focus : R.color.tab_text_normal);
            assertEquals(color, ((TextView) main.findViewById(headers[i])).getCurrentTextColor());
        }
        Animation move = main.findViewById(R.id.cursor).getAnimation();
        move.initialize(1, 1, 1, 1);
        move.setStartTime(0);
        Transformation end = new Transformation();
        move.getTransformation(1000, end);
        float[] values = new float[9];
        end.getMatrix().getValues(values);
        assertEquals(page * (main.getResources().getDisplayMetrics().widthPixels / 3), values[Matrix.MTRANS_X], 0.5);
    }

    @Test
    public void tabHeadersSwipeAndAppPickerMoveThePagerAndReloadForTheApp() {
        openMain();
        assertEquals("达众商城", title());
        untilRows(R.id.manualListView, 10);
        click(R.id.layoutTabAI);
        assertPage(0);
        click(R.id.layoutTabPhone);
        assertPage(2);
        View pager = main.findViewById(R.id.vPager);
        // A left-to-right swipe across most of the pager's width moves from the phone page (2)
        // back to the manual page (1).
        drag(pager, pager.getWidth() * 0.1f, 50, pager.getWidth() * 0.9f, 50);
        idle();
        assertPage(1);

        // Picking the second app changes the title and reloads both lists for that app, which has
        // 3 sessions in each list.
        pickApp(1);
        assertEquals("达众出行", title());
        untilRows(R.id.manualListView, 3);
        assertEquals("周杰", row(R.id.manualListView, 0)[0]);
        click(R.id.layoutTabAI);
        untilRows(R.id.listView, 3);
        assertEquals("陈静", row(R.id.listView, 0)[0]);
    }

    @Test
    public void robotRowsPreviewTheLastMessageByItsType() {
        // Edits the last messages in the backend before the screen opens, so the first load picks
        // the edits up. The three edits are an FAQ answer with empty text, a type 10 message whose
        // content is not JSON but that carries alt, and a message whose only field is
        // toServiceType.
        JsonObject emptyAnswer = lastMessage(10005);
        emptyAnswer.addProperty("chatType", 11);
        emptyAnswer.addProperty("chatContent", "{\"recommendedFAQ\":{\"answer\":\"\"},\"similarFAQList\":[]}");
        JsonObject notJson = lastMessage(10009);
        notJson.addProperty("chatType", 10);
        notJson.addProperty("chatContent", "转人工");
        notJson.addProperty("alt", "[人工服务]");
        lastMessage(10010).addProperty("chatContent", "{\"toServiceType\":\"2\"}");
        openMain();
        click(R.id.layoutTabAI);
        untilRows(R.id.listView, 10);
        // The expected preview for each row, where a null entry skips that row's check. The edited
        // rows fall back to the app's default strings or to the alt text.
        String[] shown = {"感谢您的咨询，请对本次服务进行评价。", "您的订单已发货，请在“我的订单”查看物流。",
            "正在为您转接人工客服，请稍候", "[图片]", main.getString(R.string.default_recommend_question), null, "[语音]",
            "积分可在积分商城兑换优惠券和礼品，100积分可抵1元。", "[人工服务]", main.getString(R.string.default_transfer_description)};
        for (int i = 0; i < shown.length; i++) {
            if (shown[i] != null) {
                assertEquals("row " + i, shown[i], row(R.id.listView, i)[2]);
            }
        }
    }

    @Test
    public void onlyAnEmptyWholeListShowsTheEmptyView() {
        openMain();
        click(R.id.layoutTabAI);
        untilRows(R.id.listView, 10);
        final View empty = main.findViewById(R.id.emptyView);
        assertFalse(empty.isShown());
        // The third app has no robot sessions, so the list empties and the empty view appears.
        pickApp(2);
        untilShown(empty);
        assertEquals(0, list(R.id.listView).getCount());
        pickApp(1);
        untilRows(R.id.listView, 3);
        assertFalse(empty.isShown());
        // Paging past the last row: the footer shows while the page loads and hides once an empty
        // page comes back. The 3 rows must stay and the empty view must stay hidden.
        pull(R.id.listView, false);
        // Child 2 of the pull view is treated as the loading footer, by its position among the
        // pull view's children.
        final View footer = pullView(R.id.listView).getChildAt(2);
        assertTrue(footer.isShown());
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !footer.isShown();
            }
        });
        assertEquals("an empty next page keeps the rows", 3, list(R.id.listView).getCount());
        assertFalse(empty.isShown());
        pickApp(2);
        untilShown(empty);
    }

    @Test
    public void anEmptyAnswerAfterTheManualRowsLeavesTheEmptyViewHidden() {
        openMain();
        untilRows(R.id.manualListView, 10);
        final View empty = main.findViewById(R.id.manualEmptyView);
        // Posts a SessionUpdateResult built with 0 and an empty string straight to the EventBus,
        // as if a reply had arrived. The 10 rows already shown stay, and the empty view remains
        // hidden because it is only for an empty whole list.
        EventBus.getDefault().post(new SessionUpdateResult(0, ""));
        idle();
        assertEquals(10, list(R.id.manualListView).getCount());
        assertFalse(empty.isShown());
        pickApp(2);
        untilShown(empty);
    }

    @Test
    public void aSessionExpiredReplyShowsTheMessageAndOpensLogin() {
        openMain();
        untilRows(R.id.manualListView, 10);
        // Replacing tickets with an empty object drops every ticket. The next reload is then
        // refused, so the app shows EXPIRED, finishes and starts LoginActivity.
        Backend.data().add("tickets", new JsonObject());
        pull(R.id.manualListView, true);
        untilToast(EXPIRED);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredTicketAndDisabledAccountAlsoLeadToLogin() {
        // Runs the same flow twice on one backend: once with the agent disabled, and once with
        // every ticket's expires set to 0. Each pass resets disabled to false and clears the
        // toasts before a fresh openMain, so untilToast sees only that pass's message.
        JsonObject agent = Backend.data().getAsJsonArray("agents").get(0).getAsJsonObject();
        for (String cause : new String[] {"disabled", "expired"}) {
            agent.addProperty("disabled", false);
            ShadowToast.reset();
            openMain();
            click(R.id.layoutTabAI);
            untilRows(R.id.listView, 10);
            if (cause.equals("disabled")) {
                agent.addProperty("disabled", true);
            } else {
                for (Map.Entry<String, JsonElement> t : Backend.data().getAsJsonObject("tickets").entrySet()) {
                    t.getValue().getAsJsonObject().addProperty("expires", 0);
                }
            }
            pull(R.id.listView, true);
            untilToast(EXPIRED);
            assertTrue(cause, main.isFinishing());
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
