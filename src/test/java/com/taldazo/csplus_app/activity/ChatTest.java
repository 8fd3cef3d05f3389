/*
 * Robolectric tests for the robot chat screen, the manual chat screen and a second robot screen.
 * They run against the shared JSON data that Backend serves, and they read results from the screen
 * as a user would. Each test opens a screen through open or launch, acts through clicks, drags,
 * dialogs, photo results or push broadcasts, and then polls with until for the rendered rows or
 * the backend data to change. Tests steer the backend by editing the live session objects, for
 * example by setting ended, before the screen's next request.
 */
package com.taldazo.csplus_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldazo.csplus_app.AppTestBase;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.backend.Backend;
import com.taldazo.csplus_app.pulltorefresh.PullToRefreshListView;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.request.FileManager;
import com.taldazo.csplus_app.util.BitmapUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;

/** The chat screens of app 1: ROBOT's session is the robot's, MANUAL's the agent's. */
public class ChatTest extends AppTestBase {

    /**
     * User ids of app 1: ROBOT's session is the robot's and MANUAL's the agent's; a test also
     * opens user 10002 directly.
     */
    static final long APP = 1, ROBOT = 10001, MANUAL = 10101;
    /**
     * (?s) lets .* run across newlines. A match needs the last two rows to hold only a right-side
     * picture, with the last row also starting with a centred text of digits, dashes, colons and
     * spaces.
     */
    static final String TWO_PICTURES_LAST = "(?s).*R:<picture> \nC:[-0-9: ]* R:<picture> \n";

    /** Opens the chat of that customer as a row of a session list does, and waits for its history. */
    private <T extends Activity> T open(Class<T> type, long userId) {
        // Logs in only when no passport is stored, so a test that already called loggedIn keeps
        // that login.
        if (AgentManager.loadPassport() == null) {
            loggedIn();
        }
        T chat = launch(type, new Intent().putExtra("appId", APP).putExtra("userId", userId));
        // A count above one is taken as the history having arrived; an empty or one-row adapter
        // keeps the wait going.
        until(() -> list(chat).getAdapter().getCount() > 1);
        return chat;
    }

    private static ListView list(Activity chat) {
        // AIChatActivity keeps its rows in pull_refresh_list; every other screen is looked up by
        // chat_list.
        View v = chat.findViewById(chat instanceof AIChatActivity ? R.id.pull_refresh_list : R.id.chat_list);
        // A pull-to-refresh wrapper is unwrapped, so callers get the ListView that holds the rows.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /**
     * The list as the user sees it, laid out tall enough for every row: a line a row, each visible
     * text or picture marked L, R or C by the side it sits on (W when it spans both).
     */
    private static String shown(ListView list) {
        // A ListView only creates children for rows inside its height, so the exact 90000 px
        // height makes it create one for every row that fits. The 320 px width sets the thirds
        // that leaves uses.
        list.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(90000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 90000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A child with no visible text or picture still yields a line, which is then empty, as
            // in the leading empty line the second robot screen test expects.
            leaves(list.getChildAt(i), 0, out);
            out.append('\n');
        }
        return out.toString();
    }

    private static void leaves(View v, int x, StringBuilder out) {
        // Adds this view's left to its parents' offsets, so x is measured from the list's left
        // edge.
        x += v.getLeft();
        // An ImageView without a drawable gives an empty string, so it is skipped like an empty
        // text.
        String what = v instanceof TextView ? ((TextView) v).getText().toString().trim()
                : v instanceof ImageView && ((ImageView) v).getDrawable() != null ? "<picture>" : "";
        // A view that is not VISIBLE hides its whole subtree, even if its children are visible.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                leaves(((ViewGroup) v).getChildAt(i), x, out);
            }
        } else if (!what.isEmpty()) {
            // Splits the 320 px width into thirds. At x 10 with width 100 the view is L; at x 100
            // ending at 200 it is C; at x 200 ending at 300 it is R; at x 10 ending at 310 it is
            // W.
            boolean left = x < 80, right = x + v.getWidth() > 240;
            // Each leaf ends with a space, so a row ends in a space before its newline, as in
            // "R:<picture> \n".
            out.append(left ? right ? "W:" : "L:" : right ? "R:" : "C:").append(what).append(' ');
        }
    }

    private void untilShown(Activity chat, String text) {
        // The list is measured and laid out again on each poll, so rows added since the last check
        // are counted.
        until(() -> shown(list(chat)).contains(text));
    }

    /** A finger pulling the list down (dy > 0) or up. */
    private static void drag(View view, int dy) {
        // Lays the list out first, so the gesture lands on rows that have real positions.
        shown(view instanceof ListView ? (ListView) view : ((PullToRefreshListView) view).getRefreshableView());
        long t = SystemClock.uptimeMillis();
        // With dy 300 the finger goes down at y 2000, moves to 2150 and then 2300, and lifts at
        // 2300, 10 ms apart. The wrapper gets the events, so it can decide to pull.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 2000, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 5, 2000 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5, 2000 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, 2000 + dy, 0));
    }

    private static Dialog dialogWith(int viewId) {
        // Only the latest dialog is checked. It counts only while showing and holding the view, so
        // an older dialog that is still open is ignored.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(viewId) != null ? d : null;
    }

    private Dialog dialog(int viewId) {
        until(() -> dialogWith(viewId) != null);
        return dialogWith(viewId);
    }

    /** Waits for the dialog that holds that view and taps the view. */
    private Dialog tap(int viewId) {
        // Waits until the view is in a showing dialog and clicks it. The dialog is returned so the
        // caller can check whether the click closed it.
        Dialog d = dialog(viewId);
        d.findViewById(viewId).performClick();
        return d;
    }

    private static String text(Dialog d, int... viewIds) {
        StringBuilder out = new StringBuilder();
        for (int id : viewIds) {
            View v = d.findViewById(id);
            // A view that is not shown, counting its ancestors, prints "-". The values are joined
            // by spaces, so a result such as "TK110002 - -" marks two hidden fields.
            out.append(v.isShown() ? ((TextView) v).getText() : "-").append(' ');
        }
        return out.toString().trim();
    }

    static JsonObject session(long userId) {
        // Returns the live session object from Backend.data(), so a test can add properties to it
        // and change what the backend does next. A missing id fails the test with an
        // AssertionError that carries the id.
        for (Object s : Backend.data().getAsJsonArray("sessions")) {
            if (((JsonObject) s).get("userId").getAsLong() == userId) {
                return (JsonObject) s;
            }
        }
        throw new AssertionError(userId);
    }

    private static JsonObject lastMessage(long userId) {
        JsonArray messages = session(userId).getAsJsonArray("messages");
        // Takes the newest stored message; the session's messages array must not be empty.
        return messages.get(messages.size() - 1).getAsJsonObject();
    }

    /** The custom message JPush delivers when that customer writes. */
    private void push(long userId) {
        // The category limits the broadcast to this app's package. For MANUAL the extra is
        // {"appId":1,"userId":10101}.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"appId\":" + APP + ",\"userId\":" + userId + "}"));
    }

    /** The host's media store: scanning a file gives it back as it is; the gallery holds one picture, or none while path is null. */
    public static class Gallery extends ContentProvider {
        /**
         * Static and shared with the test: set it before a pick to choose the gallery's single
         * row, or leave it null for an empty gallery.
         */
        static String path;

        public boolean onCreate() {
            return true;
        }

        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Whatever the method, the answer is a file Uri of the path passed in arg, under
            // EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The row has a single value, so the query must ask for exactly one column.
            // MatrixCursor rejects a row whose length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(columns);
            if (path != null) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        /**
         * The remaining operations store nothing: they return null or 0.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** Taps the button; the host's camera or gallery answers the screen's request with a w x h photo, the file it returns. */
    static File takePhoto(Activity chat, int buttonId, int w, int h) throws Exception {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        chat.findViewById(buttonId).performClick();
        // The click must have started an activity for result; reading it also takes it off the
        // shadow's queue.
        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        Intent result = null;
        File file;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            // A camera request names its output file in EXTRA_OUTPUT. The photo is written there
            // and the result Intent stays null.
            file = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        } else {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            // A pick gets a new temp file, whose path Gallery returns for the content Uri sent
            // back as the result's data.
            file = File.createTempFile("gallery", ".jpg");
            Gallery.path = file.getPath();
            result = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
        }
        // Writes an all-black w x h JPEG before the result is delivered, so the screen finds a
        // complete file.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(chat).receiveResult(request, Activity.RESULT_OK, result);
        return file;
    }

    @Test
    public void manualHistoryShowsEachKindOfMessageOnItsSideAndPullDownLoadsOlder() {
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        // Waits for a row holding only a right-side picture, which the test treats as the first
        // page having been drawn.
        untilShown(im, "R:<picture> \n");
        String rows = shown(list(im));
        for (String row : new String[] {"L:对，就是这个", "R:明白，我这边为您申请补发。", "L:2'' \n", "R:2'' \n", "R:补发订单号",
                "L:<picture> C:双十二会场：全场满300减50", "感谢您的评价!", "L:正在为您转接人工客服，请稍候", "L:签收后7天内", "W:退款多久到账？"}) {
            assertTrue(row, rows.contains(row));
        }
        // The oldest message is only on an earlier page, so it must not show before the pull.
        assertFalse(rows.contains("我买的杯子收到时碎了"));
        drag(list(im), 300);
        untilShown(im, "C:会话已由人工客服李晓雯接入。");
        untilShown(im, "L:<picture> \n");
        rows = shown(list(im));
        // After the pull, the older page sits above the messages that were first shown.
        assertTrue(rows.indexOf("会话已由人工客服") < rows.indexOf("我买的杯子收到时碎了"));
        assertTrue(rows.indexOf("我买的杯子收到时碎了") < rows.indexOf("对，就是这个"));
    }

    @Test
    public void eachChatScreenShowsOnlyItsOwnListInputRowAndAttachButtons() {
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        // The two clicks open each screen's attach area, so the camera and gallery buttons can be
        // shown.
        ai.findViewById(R.id.float_more_button).performClick();
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        im.findViewById(R.id.attach_btn).performClick();
        // Index i in the two arrays names matching controls: the list, input, send button and the
        // two photo buttons.
        int[] robots = {R.id.pull_refresh_list, R.id.input_edit, R.id.send_button, R.id.photo_icon, R.id.camera_icon};
        int[] manuals = {R.id.chat_list, R.id.message_input, R.id.send_btn, R.id.camera_btn, R.id.gallery_btn};
        for (int i = 0; i < robots.length; i++) {
            assertTrue(ai.findViewById(robots[i]).isShown() && im.findViewById(manuals[i]).isShown());
            assertFalse(ai.findViewById(manuals[i]).isShown() || im.findViewById(robots[i]).isShown());
        }
        // The takeover button is shown on both screens.
        assertTrue(ai.findViewById(R.id.plane_to_blueplane_button).isShown() && im.findViewById(R.id.plane_to_blueplane_button).isShown());
    }

    @Test
    public void robotHistoryPullsDownOlderAndUpNewer() {
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        // The first page leaves out the opening greeting, which only a pull down loads.
        assertFalse(shown(list(ai)).contains("欢迎来到达众商城"));
        drag(ai.findViewById(R.id.pull_refresh_list), 300);
        untilShown(ai, "C:您好，欢迎来到达众商城，智能客服小达为您服务。");
        // A new customer message is added to the backend after loading, so only a pull up can
        // bring it in.
        Backend.customerSays(APP, ROBOT, "还在吗？");
        drag(ai.findViewById(R.id.pull_refresh_list), -300);
        untilShown(ai, "L:还在吗？ \n");
    }

    @Test
    public void sentTextShowsAtOnceIsStoredAndMarkedSentOrForResend() {
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        // Send starts disabled while the input is empty.
        assertFalse(im.findViewById(R.id.send_btn).isEnabled());
        ((EditText) im.findViewById(R.id.message_input)).setText("已为您补发");
        im.findViewById(R.id.send_btn).performClick();
        // The row is checked right after the click, before any wait, so it must be added before
        // the backend answers.
        assertTrue(shown(list(im)).endsWith("R:已为您补发 \n"));
        until(() -> "已为您补发".equals(lastMessage(MANUAL).get("chatContent").getAsString()));
        // The stored sender fields must match these exact values.
        assertEquals("2 860000000000001", lastMessage(MANUAL).get("fromUser") + " " + lastMessage(MANUAL).get("fromView").getAsString());
        // Runs pending work, so a failed send would already have added the resend marker.
        idle();
        assertFalse(shown(list(im)).contains("重发"));
        // Marking the session ended changes the backend's answer to the next send, which the test
        // expects to end in a row with the resend marker to the left of the text.
        session(MANUAL).addProperty("ended", true);
        ((EditText) im.findViewById(R.id.message_input)).setText("还在吗");
        im.findViewById(R.id.send_btn).performClick();
        untilShown(im, "R:重发 R:还在吗 \n");
    }

    @Test
    public void manualChatSendsCameraAndGalleryPhotosScaledAndTheStandInServesThemBack() throws Exception {
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        im.findViewById(R.id.attach_btn).performClick();
        File picked = takePhoto(im, R.id.camera_btn, 1600, 1200);
        assertTrue(shown(list(im)).endsWith("R:<picture> \n"));
        // The camera's file stays 1600 px wide, so scaling works on a copy.
        assertEquals(1600, ImageIO.read(picked).getWidth());
        until(() -> lastMessage(MANUAL).get("chatType").getAsInt() == 2);
        JsonObject content = JsonParser.parseString(lastMessage(MANUAL).get("chatContent").getAsString()).getAsJsonObject();
        // A 1600 x 1200 photo is stored as 800,600, and the image served from the message's url is
        // 800 px wide.
        assertEquals("800,600", content.get("attr").getAsString());
        try (InputStream in = new URL(content.get("url").getAsString()).openStream()) {
            assertEquals(800, ImageIO.read(in).getWidth());
        }
        im.findViewById(R.id.attach_btn).performClick();
        takePhoto(im, R.id.gallery_btn, 300, 200);
        // The 300 x 200 gallery picture is stored as 300,200, unscaled.
        until(() -> lastMessage(MANUAL).get("chatContent").getAsString().contains("\"300,200\""));
        assertTrue(shown(list(im)).matches(TWO_PICTURES_LAST));
    }

    /** A picture still over 100 KB at the lowest JPEG quality is kept at that quality. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureOverTheLimitAtTheLowestQualityIsStillCompressed() {
        // The native graphics mode gives real pixels. 4000 x 4000 pixels of opaque random noise,
        // from fixed seed 1, compress poorly at any quality.
        int side = 4000;
        int[] noise = new int[side * side];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            // The OR sets alpha to 0xFF, so every pixel is opaque.
            noise[i] = 0xFF000000 | random.nextInt();
        }
        Bitmap picture = Bitmap.createBitmap(noise, side, side, Bitmap.Config.ARGB_8888);
        // The result must still be a bitmap of full width.
        assertEquals(side, BitmapUtils.compressBitmap(picture).getWidth());
    }

    @Test
    public void robotChatAddsCameraAndGalleryPhotosLocally() throws Exception {
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        ai.findViewById(R.id.float_more_button).performClick();
        takePhoto(ai, R.id.camera_icon, 1600, 1200);
        // The robot screen shows its picture rows at once, as right-side rows.
        assertTrue(shown(list(ai)).endsWith("R:<picture> \n"));
        ai.findViewById(R.id.float_more_button).performClick();
        takePhoto(ai, R.id.photo_icon, 300, 200);
        assertTrue(shown(list(ai)).matches(TWO_PICTURES_LAST));
    }

    /** The gallery gives no row, then a file that is no picture: each screen stays as it was. */
    @Test
    public void aPickWithNoPictureToReadAddsNoRow() throws Exception {
        // Makes decoding a file that is no image fail instead of yielding a placeholder bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The second robot screen is launched without waiting for history, so its "before" is
        // whatever it shows at that moment.
        Activity[] chats = {open(AIChatActivity.class, ROBOT), open(IMChatActivity.class, MANUAL),
                launch(AIChatActivity2.class, new Intent().putExtra("appId", APP).putExtra("userId", ROBOT))};
        int[] buttons = {R.id.photo_icon, R.id.gallery_btn, R.id.photo};
        // createTempFile leaves the file empty, so it has a .jpg name but holds no picture.
        File text = File.createTempFile("gallery", ".jpg");
        // First pass: path null gives an empty cursor. Second pass: a row that points at the empty
        // file.
        for (String path : new String[] {null, text.getPath()}) {
            for (int i = 0; i < chats.length; i++) {
                String before = shown(list(chats[i]));
                // Set before the click, so the pick reads the current pass's gallery.
                Gallery.path = path;
                chats[i].findViewById(buttons[i]).performClick();
                Intent request = shadowOf(chats[i]).getNextStartedActivityForResult().intent;
                shadowOf(chats[i]).receiveResult(request, Activity.RESULT_OK,
                        new Intent().setData(Uri.parse("content://media/external/images/media/1")));
                assertEquals(before, shown(list(chats[i])));
            }
        }
    }

    @Test
    public void robotChatComposesTypedTextIntoTheList() {
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        EditText input = ai.findViewById(R.id.input_edit);
        View send = ai.findViewById(R.id.send_button);
        assertFalse(send.isEnabled());
        input.setText("您好，我是人工客服");
        assertTrue(send.isEnabled());
        send.performClick();
        // The robot screen puts typed text on the left side.
        assertTrue(shown(list(ai)).endsWith("L:您好，我是人工客服 \n"));
        // After sending, the input is cleared and send is disabled again.
        assertEquals("", input.getText().toString());
        assertFalse(send.isEnabled());
    }

    @Test
    public void customerInfoShowsTheCustomerAndItsPhoneOpensTheDialer() {
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        // The action icon opens the customer info dialog. Tapping its phone opens a message dialog
        // that shows the number.
        im.findViewById(R.id.image_view_action).performClick();
        Dialog info = tap(R.id.text_view_cell_phone);
        assertEquals("何先生 达众商城 TK110101 7 user10101@mail.example 13500010101", text(info, R.id.text_view_alias,
                R.id.text_view_app_name, R.id.text_view_ticket_id, R.id.text_view_count, R.id.text_view_email, R.id.text_view_cell_phone));
        assertEquals("13500010101", text(dialog(R.id.text_view_message), R.id.text_view_message));
        // Confirm closes the message dialog and starts a dial of the number.
        assertFalse(tap(R.id.text_view_confirm).isShowing());
        Intent dial = shadowOf(im).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13500010101", dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void customerInfoLeavesOutAMissingAliasPhoneAndEmail() {
        AIChatActivity ai = open(AIChatActivity.class, 10002);
        ai.findViewById(R.id.image_view_action).performClick();
        // User 10002 has no alias, email or phone: the alias shows a fallback text, and the hidden
        // email and phone print as "-".
        assertEquals("访客 TK110002 - -", text(dialog(R.id.text_view_alias), R.id.text_view_alias,
                R.id.text_view_ticket_id, R.id.text_view_email, R.id.text_view_cell_phone));
    }

    @Test
    public void endingTheSessionClosesTheScreenAndEndsItAtTheStandIn() {
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        im.findViewById(R.id.image_view_menu).performClick();
        // The menu's second option closes the dialog and leaves the screen open.
        assertFalse(tap(R.id.text_view_second).isShowing() || im.isFinishing());
        im.findViewById(R.id.image_view_menu).performClick();
        // The first option finishes the screen, and the backend session gets ended set to true.
        tap(R.id.text_view_first);
        assertTrue(im.isFinishing());
        until(() -> session(MANUAL).get("ended").getAsBoolean());
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        ai.findViewById(R.id.image_view_menu).performClick();
        tap(R.id.text_view_first);
        assertTrue(ai.isFinishing());
        until(() -> session(ROBOT).get("ended").getAsBoolean());
    }

    /** Taps the screen's button; the customer info's phone asks for the message dialog. */
    private void ask(Activity screen, int button) {
        screen.findViewById(button).performClick();
        if (button == R.id.image_view_action) {
            // The info dialog's phone must be tapped before the message dialog, which holds
            // text_view_confirm, appears.
            tap(R.id.text_view_cell_phone);
        }
    }

    /** The screen whose window a dialog is shown on. */
    private static Context screenOf(Dialog d) {
        Context c = d.getContext();
        // A dialog's context can be wrapped, for example for its theme, so wrappers are peeled off
        // until an Activity is found. If none is found, the last unwrapped context is returned.
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    /** Dialogs left with the back key on a screen since closed show on the screen that asks next. */
    @Test
    public void dialogsLeftWithTheBackKeyShowOnTheNextScreen() {
        loggedIn();
        Intent robot = new Intent().putExtra("appId", APP).putExtra("userId", ROBOT);
        ActivityController<AIChatActivity> closed = Robolectric.buildActivity(AIChatActivity.class, robot).setup();
        int[][] asks = {{R.id.image_view_menu, R.id.text_view_first}, {R.id.plane_to_blueplane_button, R.id.text_view_positive},
                {R.id.image_view_action, R.id.text_view_confirm}};
        for (int[] ask : asks) {
            // Each dialog is left with back on a screen that is destroyed afterwards.
            ask(closed.get(), ask[0]);
            dialog(ask[1]).onBackPressed();
        }
        closed.pause().stop().destroy();
        AIChatActivity next = open(AIChatActivity.class, ROBOT);
        for (int[] ask : asks) {
            ask(next, ask[0]);
            // Asking again on a new screen must show each dialog on that screen, not on the
            // destroyed one.
            assertEquals(next, screenOf(dialog(ask[1])));
        }
    }

    @Test
    public void takeoverOnceConfirmedMovesTheSessionToTheAgentAndOpensTheManualChat() {
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        ai.findViewById(R.id.plane_to_blueplane_button).performClick();
        assertEquals("是否亲自与访客会话？", text(dialog(R.id.text_view_confirm_message), R.id.text_view_confirm_message));
        // Negative closes the confirm dialog without a request.
        assertFalse(tap(R.id.text_view_negative).isShowing());
        session(ROBOT).addProperty("ended", true);
        ai.findViewById(R.id.plane_to_blueplane_button).performClick();
        // With the session ended, confirming brings the system error toast and the screen stays
        // open.
        tap(R.id.text_view_positive);
        untilToast(app.getString(R.string.system_error));
        assertFalse(ai.isFinishing());
        session(ROBOT).addProperty("ended", false);
        // The confirm dialog is still showing, so confirming again, now with ended false, finishes
        // the screen and sets the session's handler to agent.
        tap(R.id.text_view_positive);
        until(ai::isFinishing);
        assertEquals("agent", session(ROBOT).get("handler").getAsString());
        // The screen started next is the manual chat, which loads the moved session's history.
        IMChatActivity im = (IMChatActivity) follow(ai);
        untilShown(im, "L:好的谢谢");
    }

    @Test
    public void pushOfTheCustomerLoadsItsNewMessageIntoTheManualChat() {
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        // The message is stored first, so the push's fetch finds it.
        Backend.customerSays(APP, MANUAL, "快递到哪了？");
        push(MANUAL);
        untilShown(im, "L:快递到哪了？ \n");
    }

    @Test
    public void pushOfTheCustomerLoadsItsNewMessageIntoTheRobotChat() {
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        Backend.customerSays(APP, ROBOT, "人呢？");
        push(ROBOT);
        untilShown(ai, "L:人呢？ \n");
    }

    @Test
    public void expiredTicketInAChatScreenShowsTheMessageAndOpensLogin() {
        loggedIn();
        // JsonObject.add replaces any existing tickets entry with an empty object, which the test
        // expects to make the stored ticket invalid.
        Backend.data().add("tickets", new JsonObject());
        for (Class<? extends Activity> type : new Class[] {AIChatActivity.class, IMChatActivity.class}) {
            // MANUAL is opened in both screen types, so each screen checks the ticket itself.
            Activity chat = launch(type, new Intent().putExtra("appId", APP).putExtra("userId", MANUAL));
            until(chat::isFinishing);
            assertEquals("当前用户已失效，请重新登录", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class, follow(chat).getClass());
        }
    }

    @Test
    public void secondRobotScreenOpensForTheCustomerAndRunsAsItsCodeSays() throws Exception {
        AIChatActivity2 ai2 = launch(AIChatActivity2.class, new Intent().putExtra("appId", APP).putExtra("userId", ROBOT));
        ((EditText) ai2.findViewById(R.id.input_edit)).setText("您好");
        ai2.findViewById(R.id.send_button).performClick();
        takePhoto(ai2, R.id.photo, 300, 200);
        // The first row is empty. Typed text goes to the left and the picture to the right, each
        // row starting with a centred digits-and-colons text.
        assertTrue(shown(list(ai2)).matches("\nC:[-0-9: ]* L:您好 \nC:[-0-9: ]* R:<picture> \n"));
        // Reset to -1 so the wait below can only pass once the screen records the newest message's
        // createTime.
        AIChatActivity2.lastLogTime = -1;
        loggedIn();
        // The history load starts from FileManager itself, not from the screen, and the screen is
        // expected to follow it.
        FileManager.getInstance().loadChatHistory(APP, ROBOT, 0L, -1L);
        until(() -> AIChatActivity2.lastLogTime == lastMessage(ROBOT).get("createTime").getAsLong());
        // After the load, the selection sits on the last message.
        assertEquals(ai2.chatAdapter.getMessages().size() - 1, list(ai2).getSelectedItemPosition());
        push(ROBOT);
        idle();
        // Clicking the left part of the title bar finishes the screen.
        ai2.findViewById(R.id.layout_left).performClick();
        assertTrue(ai2.isFinishing());
    }
}
