/*
 * Tests what the agent can do with the rows of the chat screens for app 1, against the backend's
 * seeded sessions. Covered are recording, sending and resending voice, text and pictures; playing
 * and downloading voices; previewing and saving pictures; link cards; copying; the rating form;
 * and row recycling in ChatAdapter. open starts a chat and waits for its history. row finds a
 * laid-out row by its ChatModel, and texts or state read what the row shows. device() supplies a
 * microphone paced in real time, which is why voice tests hold with real sleeps. Backend sessions
 * are edited in place through messages, before open when the screen must load the edit.
 */
package com.taldazo.csplus_app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.view.MotionEvent.ACTION_CANCEL;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.media.MediaRecorder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldazo.csplus_app.AppConfig;
import com.taldazo.csplus_app.AppTestBase;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.adapter.ChatAdapter;
import com.taldazo.csplus_app.backend.Backend;
import com.taldazo.csplus_app.model.ChatModel;
import com.taldazo.csplus_app.pulltorefresh.PullToRefreshListView;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.voice.AmrRecorder;
import com.taldazo.csplus_app.voice.VoiceInputButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/** What the agent does with the rows of a chat screen of app 1: ROBOT's session is the robot's, MANUAL's the agent's. */
public class ChatRowsTest extends AppTestBase {

    /**
     * The user ids are passed as the "userId" extra and also used to find the matching backend
     * session.
     */
    static final long APP = 1, ROBOT = 10001, MANUAL = 10101;

    /** The host: a mounted card, a microphone that delivers 8 kHz 16-bit sound in real time, a player for any file. */
    @Before
    public void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                try {
                    // At 8000 samples a second and 2 bytes a sample the microphone produces 16
                    // bytes per millisecond. A 3200-byte read therefore sleeps 200 ms, so the
                    // recorded length follows wall time.
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++) {
                    // A repeating ramp of 0 to 49 gives the file non-zero audio bytes.
                    audio[offset + i] = (byte) (i % 50);
                }
                // Every read reports the full size requested, so no read comes up short.
                return size;
            }
        });
        // Every source reports a 2000 ms duration and no preparation delay. Playback therefore
        // starts at once and ends after 2 s of looper time, which the voice-row test waits out
        // with idleFor.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    private <T extends Activity> T open(Class<T> type, long userId) {
        // The login is skipped when a passport is already stored, so a second open in the same
        // test reuses the first login.
        if (AgentManager.loadPassport() == null) {
            loggedIn();
        }
        T chat = launch(type, new Intent().putExtra("appId", APP).putExtra("userId", userId));
        // The list counts as loaded once it holds more than one item.
        until(() -> list(chat).getCount() > 1);
        return chat;
    }

    private static ListView list(Activity chat) {
        View v = chat.findViewById(chat instanceof AIChatActivity ? R.id.pull_refresh_list : R.id.chat_list);
        // The robot screen wraps its ListView in a PullToRefreshListView, so the inner refreshable
        // view is returned for it.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** Lays the list out tall enough for every row; the row of the last message that matches. */
    private static View row(Activity chat, Predicate<ChatModel> which) {
        ListView list = list(chat);
        // An exact height of 90000 px makes the list create a child for every row, so rows off any
        // real screen can still be found.
        list.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(90000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 90000);
        View found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i is mapped to its list position through the first visible position. Items
            // that are not ChatModel are skipped.
            Object m = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (m instanceof ChatModel && which.test((ChatModel) m)) {
                // The search does not stop at the first match, so the last matching row wins, e.g.
                // the newest local message for m -> m.isLocal.
                found = list.getChildAt(i);
            }
        }
        assertNotNull(found);
        return found;
    }

    private static View row(Activity chat, int chatType, int fromUser) {
        return row(chat, m -> m.chatType == chatType && m.fromUser == fromUser);
    }

    /** The texts a view shows, in order. */
    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE contributes nothing, including all of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        } else if (v instanceof TextView && !((TextView) v).getText().toString().trim().isEmpty()) {
            // Each non-blank text is trimmed and followed by one space, so the result ends with a
            // space; checks such as endsWith(" 2'' ") rely on this.
            out.append(((TextView) v).getText().toString().trim()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static JsonArray messages(long userId) {
        // Gson hands back the array held in the data, not a copy, so adding to it changes what the
        // backend serves afterwards.
        for (Object s : Backend.data().getAsJsonArray("sessions")) {
            if (((JsonObject) s).get("userId").getAsLong() == userId) {
                return ((JsonObject) s).getAsJsonArray("messages");
            }
        }
        // A missing session fails the test with the user id as the message.
        throw new AssertionError(userId);
    }

    private static JsonObject lastMessage(long userId) {
        return messages(userId).get(messages(userId).size() - 1).getAsJsonObject();
    }

    /** The record button, once the input is switched to voice. */
    private View recordButton(Activity chat) {
        boolean im = chat instanceof IMChatActivity;
        // Switching to voice input uses add_media_btn on the IM screen and attach_button on the
        // robot screen; the idle lets the switch show the record button.
        chat.findViewById(im ? R.id.add_media_btn : R.id.attach_button).performClick();
        idle();
        return chat.findViewById(im ? R.id.btn_record : R.id.voice_button);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The arguments are down time, event time, action, x, y and meta state. The event goes
        // straight to the view, and a negative y lies above it.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** A tap on the form's stars at that share of their width. */
    private static RatingBar tapStars(View form, float share) {
        RatingBar stars = form.findViewById(R.id.rb_rating);
        // y = 5 keeps the tap inside the bar's height; only the x share picks the rating.
        touch(stars, ACTION_DOWN, stars.getWidth() * share, 5);
        touch(stars, ACTION_UP, stars.getWidth() * share, 5);
        return stars;
    }

    /** Keeps the finger down that long: the recorder's timers run on their own thread in real time. */
    private void hold(long ms) throws InterruptedException {
        // Idling every 20 ms runs the callbacks those timers post as they arrive. The idle after
        // the loop catches the last one.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
        idle();
    }

    private static ShadowMediaPlayer player() {
        // voicePlayer is static, so the player it checks is the one shared by every row and
        // screen.
        return shadowOf(ChatAdapter.voicePlayer.mediaPlayer);
    }

    private static AnimationDrawable animation(View voiceRow) {
        View icon = voiceRow.findViewById(R.id.iv_chat_voice);
        // A null result means the icon no longer carries the animated background, i.e. the row's
        // animation was stopped.
        return icon.getBackground() instanceof AnimationDrawable ? (AnimationDrawable) icon.getBackground() : null;
    }

    @Test
    public void holdingTheRecordButtonSendsAVoiceRowThatTheStandInStoresAndServes() throws Exception {
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        View button = recordButton(im);
        touch(button, ACTION_DOWN, 5, 5);
        // Pressing shows the recording overlay with the slide-up-to-cancel hint.
        assertTrue(im.findViewById(R.id.chat_voice_animate_container).isShown());
        assertEquals("手指上滑，取消发送", ((TextView) im.findViewById(R.id.record_second_timer_text)).getText());
        // The MediaRecorder inside this press's AmrRecorder is taken now, before release, so its
        // state can be checked afterwards.
        Field recorder = AmrRecorder.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        MediaRecorder meter = (MediaRecorder) recorder.get(pressed(button));
        hold(2500);
        touch(button, ACTION_UP, 5, 5);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(meter).getState());
        assertFalse(im.findViewById(R.id.chat_voice_animate_container).isShown());
        View sent = row(im, m -> m.isLocal);
        // Holding for 2.5 s shows 2 whole seconds on the row.
        assertTrue(texts(sent), texts(sent).endsWith(" 2'' "));
        // The upload finishes asynchronously; chatType 4 on the newest backend message marks it
        // stored.
        until(() -> lastMessage(MANUAL).get("chatType").getAsInt() == 4);
        JsonObject content = JsonParser.parseString(lastMessage(MANUAL).get("chatContent").getAsString()).getAsJsonObject();
        assertEquals("2", content.get("attr").getAsString());
        // The last list item is the local row just sent, and it names the recorded file.
        File wav = new File(((ChatModel) list(im).getItemAtPosition(list(im).getCount() - 1)).voiceFileName);
        assertEquals(new File(AppConfig.storagePath, "temp/voice"), wav.getParentFile());
        byte[] recorded = Files.readAllBytes(wav.toPath());
        assertEquals("RIFF", new String(recorded, 0, 4, "US-ASCII"));
        // In a WAV header, bytes 32 and 33 hold the block align; 2 means one 16-bit channel.
        assertEquals("block align", 2, recorded[32]);
        // The 44-byte header plus 2 s of audio at 16000 bytes a second sets the minimum length.
        assertTrue(recorded.length >= 44 + 2 * 16000);
        // Downloading the stored URL must give back the recorded bytes unchanged.
        try (InputStream in = new URL(content.get("url").getAsString()).openStream()) {
            assertArrayEquals(recorded, in.readAllBytes());
        }
        sent.findViewById(R.id.fl_chat_voice).performClick();
        idle();
        // Tapping the sent row plays the local file, not the uploaded URL.
        assertEquals(DataSource.toDataSource(wav.getPath()), player().getDataSource());
        assertTrue(ChatAdapter.voicePlayer.isPlaying());
    }

    /** The resend mark of the last row that matches, once it shows. */
    private View mark(Activity chat, Predicate<ChatModel> which) {
        // The row is found again after the wait, because each call to row lays the list out anew
        // and may return a different view.
        until(() -> row(chat, which).findViewById(R.id.btn_transfer).isShown());
        return row(chat, which).findViewById(R.id.btn_transfer);
    }

    @Test
    public void theResendMarkSendsARefusedTextPictureAndVoiceAgainOnce() throws Exception {
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        int stored = messages(MANUAL).size();
        // Ending the backend session makes it refuse sends, so each of the three rows gets a
        // resend mark. stored is recorded beforehand to prove nothing is kept while ended.
        ChatTest.session(MANUAL).addProperty("ended", true);
        ((TextView) im.findViewById(R.id.message_input)).setText("还在吗");
        im.findViewById(R.id.send_btn).performClick();
        List<Predicate<ChatModel>> rows = Arrays.asList(m -> "还在吗".equals(m.chatContent),
                m -> m.chatType == 2 && m.isLocal, m -> m.chatType == 4 && m.isLocal);
        mark(im, rows.get(0));
        im.findViewById(R.id.attach_btn).performClick();
        // The picture comes from ChatTest's helper at 300 by 200 pixels.
        ChatTest.takePhoto(im, R.id.gallery_btn, 300, 200);
        mark(im, rows.get(1));
        View button = recordButton(im);
        touch(button, ACTION_DOWN, 5, 5);
        // The 1.5 s hold yields a one-second voice, matched by the "attr":"1" pattern below.
        hold(1500);
        touch(button, ACTION_UP, 5, 5);
        mark(im, rows.get(2));
        // Nothing was stored while the session was ended.
        assertEquals(stored, messages(MANUAL).size());
        ChatTest.session(MANUAL).addProperty("ended", false);
        // The expected "chatType chatContent" of the newest backend message after each resend. The
        // picture's attr is width,height and the voice's attr is its seconds.
        String[] sent = {"1 还在吗", "2 .*\"attr\":\"300,200\"}", "4 .*\"attr\":\"1\"}"};
        for (int i = 0; i < 3; i++) {
            mark(im, rows.get(i)).performClick();
            Predicate<ChatModel> row = rows.get(i);
            // The mark hides once the resend succeeds, and only then is the backend read.
            until(() -> !row(im, row).findViewById(R.id.btn_transfer).isShown());
            String last = lastMessage(MANUAL).get("chatType") + " " + lastMessage(MANUAL).get("chatContent").getAsString();
            assertTrue(last, last.matches(sent[i]));
            // Exactly one message is added per resend, so a mark does not send twice.
            assertEquals(stored + i + 1, messages(MANUAL).size());
        }
    }

    @Test
    public void robotChatAddsTheRecordingLocally() throws Exception {
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        View button = recordButton(ai);
        touch(button, ACTION_DOWN, 5, 5);
        hold(1500);
        touch(button, ACTION_UP, 5, 5);
        // A 1.5 s hold on the robot screen shows a one-second local row.
        assertTrue(texts(row(ai, m -> m.isLocal)).endsWith(" 1'' "));
        // Pins the robot session's last backend message id, so a recording posted to the backend
        // would fail this check.
        assertEquals(26, lastMessage(ROBOT).get("id").getAsInt());
    }

    /** The recorder of the button's last press. */
    private static AmrRecorder pressed(View button) throws ReflectiveOperationException {
        Field recorder = VoiceInputButton.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        // The button's touch listener is the VoiceInputButton whose recorder field holds the
        // current press.
        return (AmrRecorder) recorder.get(shadowOf(button).getOnTouchListener());
    }

    /** A press the parent takes over is dropped; a press whose release was lost leaves no timer to end the next one. */
    @Test
    public void aTakenOverPressSendsNothingAndALostReleaseDoesNotCutTheNextPress() throws Exception {
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        View button = recordButton(im);
        TextView hint = im.findViewById(R.id.record_second_timer_text);
        int rows = list(im).getCount();
        touch(button, ACTION_DOWN, 5, 5);
        hold(1500);
        // A CANCEL, as when a parent takes the touch, hides the overlay without sending.
        touch(button, ACTION_CANCEL, 5, 5);
        assertFalse(im.findViewById(R.id.chat_voice_animate_container).isShown());
        // The second 1.5 s wait gives any leftover timer from the cancelled press time to fire;
        // the row count must still be unchanged.
        hold(1500);
        assertEquals(rows, list(im).getCount());

        touch(button, ACTION_DOWN, 5, 5);
        // The first press is given 58 seconds and is never released. A second DOWN follows, as
        // when a release was lost.
        pressed(button).elapsedSeconds = 58;
        touch(button, ACTION_DOWN, 5, 5);
        hold(2500);
        // Had the 58 seconds carried over, 2.5 s more would pass the 60-second limit and the hint
        // would have changed.
        assertEquals("手指上滑，取消发送", hint.getText().toString());
        touch(button, ACTION_UP, 5, 5);
        assertTrue(texts(row(im, m -> m.isLocal)).endsWith(" 2'' "));
    }

    @Test
    public void slidingUpCancelsAShortPressIsTooShortAndTheSixtySecondLimitStillSends() throws Exception {
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        View button = recordButton(im);
        TextView hint = im.findViewById(R.id.record_second_timer_text);
        int rows = list(im).getCount();
        touch(button, ACTION_DOWN, 5, 5);
        // Moving 50 px above the button switches the hint to release-to-cancel, and releasing
        // there drops the recording.
        touch(button, ACTION_MOVE, 5, -50);
        assertEquals("松开手指，取消发送", hint.getText());
        hold(1500);
        touch(button, ACTION_UP, 5, -50);
        // An immediate DOWN and UP is rejected with the too-short toast; neither press adds a row.
        touch(button, ACTION_DOWN, 5, 5);
        touch(button, ACTION_UP, 5, 5);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(rows, list(im).getCount());
        touch(button, ACTION_DOWN, 5, 5);
        // Starting at 58 seconds, the limit is reached after about 2 s of ticks and the hint
        // changes to the finished-recording text.
        pressed(button).elapsedSeconds = 58;
        until(() -> "录音完成，请发送".equals(hint.getText().toString()));
        touch(button, ACTION_UP, 5, 5);
        // Releasing after the limit still sends, with exactly 60 seconds both on the row and in
        // the uploaded attr.
        assertTrue(texts(row(im, m -> m.isLocal)).endsWith(" 60'' "));
        until(() -> lastMessage(MANUAL).get("chatContent").getAsString().contains("\"attr\":\"60\""));
    }

    @Test
    public void tappingAVoiceRowDownloadsItOnceKeepsItAndPlaysItWhileTheRowAnimates() throws Exception {
        // Deleting the kept copy forces the tap to download it.
        File kept = new File(AppConfig.rootDir, "voice/voice.wav");
        kept.delete();
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        View customers = row(im, 4, 1);
        customers.findViewById(R.id.fl_chat_voice).performClick();
        // The animation starts at the tap, before the download has finished.
        assertTrue(animation(customers).isRunning());
        until(() -> ChatAdapter.voicePlayer.isPlaying() && kept.length() > 0);
        assertArrayEquals(new URL(Backend.baseUrl() + "/files/voice.wav").openStream().readAllBytes(), Files.readAllBytes(kept.toPath()));
        // Two seconds of looper time cover the 2000 ms duration from device(), so playback ends
        // and the animation is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(animation(customers));
        View agents = row(im, 4, 2);
        // The agent's voice row shows only its time and "2''".
        assertTrue(texts(agents), texts(agents).matches("[-0-9: ]+ 2'' "));
        agents.findViewById(R.id.iv_chat_voice).performClick();
        idle();
        // The second voice plays from the kept file without a new download path.
        assertEquals(DataSource.toDataSource(kept.getAbsolutePath()), player().getDataSource());
        assertTrue(ChatAdapter.voicePlayer.isPlaying() && animation(agents).isRunning());
    }

    @Test
    public void aVoiceTheStandInNoLongerHasStopsItsRowAndSaysSo() {
        // A copy of the last message is turned into a customer voice whose url the backend cannot
        // serve. It is appended before open so the screen loads it.
        JsonObject voice = lastMessage(MANUAL).deepCopy();
        voice.addProperty("chatType", 4);
        voice.addProperty("fromUser", 1);
        voice.addProperty("chatContent", "{\"url\":\"gone.wav\",\"attr\":\"2\"}");
        messages(MANUAL).add(voice);
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        View row = row(im, m -> m.chatContent.contains("gone.wav"));
        row.findViewById(R.id.fl_chat_voice).performClick();
        untilToast("播放失败");
        assertNull(animation(row));
        // A failed download leaves no file behind.
        assertFalse(new File(AppConfig.rootDir, "voice/gone.wav").exists());
    }

    @Test
    public void leavingTheRobotChatPausesTheVoiceItPlays() {
        loggedIn();
        // The controller is kept instead of using open, so the test can pause the screen itself.
        ActivityController<AIChatActivity> ai = Robolectric.buildActivity(AIChatActivity.class,
                new Intent().putExtra("appId", APP).putExtra("userId", ROBOT)).setup();
        until(() -> list(ai.get()).getCount() > 1);
        row(ai.get(), 4, 1).findViewById(R.id.fl_chat_voice).performClick();
        until(ChatAdapter.voicePlayer::isPlaying);
        ai.pause();
        assertFalse(ChatAdapter.voicePlayer.isPlaying());
        ai.stop().destroy();
    }

    @Test
    public void tappingAPictureOpensItsPreviewATapClosesItAndALongPressSavesIt() throws Exception {
        File saved = new File(AppConfig.rootDir, "image/picture.jpg");
        saved.delete();
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        ImageView picture = row(ai, 2, 1).findViewById(R.id.iv_chat_image);
        picture.performClick();
        PopupWindow preview = shadowOf(app).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        // The preview's image loads asynchronously, so the test waits for its drawable.
        until(() -> ((ImageView) preview.getContentView().findViewById(R.id.image_view)).getDrawable() != null);
        preview.getContentView().findViewById(R.id.layout_preview_container).performClick();
        assertFalse(preview.isShowing());
        picture.performLongClick();
        // The toast names the target path before the file is written, hence the wait for a
        // non-empty file.
        assertEquals("文件保存路径：" + saved.getPath() + "中", ShadowToast.getTextOfLatestToast());
        until(() -> saved.length() > 0);
        BufferedImage image = ImageIO.read(saved);
        // Both sizes are compared as one string so a failure shows width and height together.
        assertEquals(160 + "x" + 120, image.getWidth() + "x" + image.getHeight());
    }

    @Test
    public void aPictureTakenOnTheDeviceIsPreviewedFromItsBitmap() throws Exception {
        // ChatTest's Gallery is registered under the MediaStore authority for the camera flow to
        // use.
        Robolectric.setupContentProvider(ChatTest.Gallery.class, MediaStore.AUTHORITY);
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        ai.findViewById(R.id.float_more_button).performClick();
        ai.findViewById(R.id.camera_icon).performClick();
        Intent request = shadowOf(ai).getNextStartedActivityForResult().intent;
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(ai).receiveResult(request, Activity.RESULT_OK, null);
        row(ai, m -> m.isLocal).findViewById(R.id.iv_chat_image).performClick();
        ImageView shown = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.image_view);
        // The preview shows the full 300-pixel-wide bitmap that was taken.
        assertEquals(300, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aPictureTheStandInNoLongerHasOrThatIsNoPictureIsNotSaved() {
        // Disallowing invalid image data makes Robolectric's BitmapFactory reject bytes that are
        // not a picture.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // gone.jpg is absent on the backend, while voice.wav exists there but is not a picture.
        // Both must fail to save.
        for (String name : new String[] {"gone.jpg", "voice.wav"}) {
            JsonObject picture = lastMessage(ROBOT).deepCopy();
            picture.addProperty("chatType", 2);
            picture.addProperty("fromUser", 1);
            picture.addProperty("chatContent", "{\"url\":\"" + name + "\",\"attr\":\"160,120\"}");
            messages(ROBOT).add(picture);
        }
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        for (String name : new String[] {"gone.jpg", "voice.wav"}) {
            // The toasts are reset so an earlier failure toast cannot satisfy the next wait.
            ShadowToast.reset();
            row(ai, m -> m.chatContent.contains(name)).findViewById(R.id.iv_chat_image).performLongClick();
            untilToast("保存失败");
            assertFalse(new File(AppConfig.rootDir, "image/" + name).exists());
        }
    }

    @Test
    public void tappingALinkCardOpensItsPageWhoseCloseButtonFinishesIt() {
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        // A type 7 row from the agent is the link card.
        row(ai, 7, 2).performClick();
        TaldazoWebViewActivity web = (TaldazoWebViewActivity) follow(ai);
        assertEquals("http://127.0.0.1/activity/double12", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.findViewById(R.id.close_button).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void longPressOnATextCopiesIt() {
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        row(im, m -> "破损的要寄回吗".equals(m.chatContent)).findViewById(R.id.tv_chat_text).performLongClick();
        assertEquals("破损的要寄回吗 复制成功", clipboard.getText() + " " + ShadowToast.getTextOfLatestToast());
        // The type 5 agent row copies the text of its content view.
        row(im, 5, 2).findViewById(R.id.tv_chat_text_content).performLongClick();
        assertEquals("补发订单号：202612080311，预计3天内送达。", clipboard.getText());
    }

    @Test
    public void ratingFormTakesStarsReasonAndCommentAndSubmitLocksIt() {
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        View form = row(ai, 9, 3);
        View submit = form.findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());
        // A tap at 0.38 of the bar's width sets a rating and enables submit.
        tapStars(form, 0.38f);
        assertTrue(submit.isEnabled());
        RatingBar stars = form.findViewById(R.id.rb_rating);
        for (int i = 0; i < 2; i++) {
            // Two DPAD_LEFT presses bring the rating down to 0. The form then shows no level label
            // but keeps the reasons.
            stars.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        }
        assertEquals(0, stars.getRating(), 0);
        assertEquals("请对本次服务进行评价 回复太慢 没有解决问题 服务态度不好 其他原因 提交 ", texts(form));
        tapStars(form, 0.38f);
        assertEquals("请对本次服务进行评价 不满意 回复太慢 没有解决问题 服务态度不好 其他原因 提交 ", texts(form));
        // Choosing reason 4 leaves btn_star1 without a drawable and gives btn_star4 one.
        form.findViewById(R.id.ll_rating_reason4).performClick();
        assertNull(((ImageView) form.findViewById(R.id.btn_star1)).getDrawable());
        assertNotNull(((ImageView) form.findViewById(R.id.btn_star4)).getDrawable());
        ((TextView) form.findViewById(R.id.tv_comment)).setText("等太久了");
        assertTrue(texts(form).endsWith(" 其他原因 等太久了 提交 "));
        submit.performClick();
        // After submit, only the chosen level and the submitted state remain, and the button is
        // disabled.
        assertEquals("请对本次服务进行评价 不满意 已提交 ", texts(form));
        assertFalse(submit.isEnabled());
        // The row is rebuilt from the adapter. The lock persists: a tap at 0.9 leaves the rating
        // at 2 and the header thanks the user.
        ai.chatAdapter.notifyDataSetChanged();
        form = row(ai, 9, 3);
        assertEquals(2, tapStars(form, 0.9f).getRating(), 0);
        assertEquals("感谢您的评价! 不满意 已提交 ", texts(form));
    }

    @Test
    public void aFormRatedBeforeShowsItsScoreAndLevelAndThreeStarsAskNoReason() {
        IMChatActivity im = open(IMChatActivity.class, MANUAL);
        View rated = row(im, 9, 3);
        // The MANUAL session's form was rated before, so a tap at 0.1 is ignored and the rating
        // stays 5.
        assertEquals(5, tapStars(rated, 0.1f).getRating(), 0);
        assertEquals("感谢您的评价! 非常满意 已提交 ", texts(rated));
        // This second open skips the login because a passport is already stored.
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        View form = row(ai, 9, 3);
        tapStars(form, 0.58f);
        // A rating at the "一般" level lists no reasons and still enables submit.
        assertEquals("请对本次服务进行评价 一般 提交 ", texts(form));
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
    }

    /** Each view's visibility and shown text, as the user sees the row. */
    private static String state(View v) {
        // The visibility code comes first, so a hidden view differs from a visible one even when
        // both show no text.
        StringBuilder out = new StringBuilder().append(v.getVisibility());
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append('(').append(state(((ViewGroup) v).getChildAt(i))).append(')');
            }
        }
        return out.toString();
    }

    /** A row that the list hands back for another message of its kind shows what a new row for that message shows. */
    @Test
    public void aRecycledRowShowsWhatANewRowForItsMessageShows() {
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        String card = "{\"imageURL\":\"link.png\",\"linkedURL\":\"http://127.0.0.1/a\",\"detailInfo\":\"双十二\",\"otherInfo\":\"12月\"}";
        String titleOnly = "{\"detailInfo\":\"只有标题\"}";
        String phone = "{\"description\":\"请拨打\",\"phoneService\":\"400\",\"toServiceType\":\"3\"}";
        String faq = "{\"recommendedFAQ\":{\"answer\":\"一般1-7个工作日到账。\"},\"similarFAQList\":[{\"id\":1,\"question\":\"怎么退款？\"}]}";
        // Each entry holds chatType, fromUser and content for message 0, then the same for message
        // 1. Row 0 is built from message 0 and reused for message 1. For example, a full link card
        // reused for a title-only card must not keep its image or link.
        Object[][] pairs = {
            {7, 2, card, 7, 2, titleOnly}, {7, 2, titleOnly, 7, 2, card},
            {10, 2, "{\"description\":\"转接中\",\"toServiceType\":\"1\"}", 10, 2, phone}, {10, 2, "无法解析", 10, 2, phone},
            {11, 2, "无法解析", 11, 2, faq}, {5, 3, "系统消息", 5, 2, "客服消息"}, {5, 3, "系统消息", 5, 1, "客户消息"}};
        // A separate adapter on the robot screen is used, so the screen's own list is left
        // untouched.
        ChatAdapter adapter = new ChatAdapter(ai);
        for (Object[] pair : pairs) {
            List<ChatModel> messages = new ArrayList<ChatModel>();
            for (int i = 0; i < 6; i += 3) {
                ChatModel m = new ChatModel();
                m.chatType = (Integer) pair[i];
                m.fromUser = (Integer) pair[i + 1];
                m.chatContent = m.alt = (String) pair[i + 2];
                m.createTime = 1796895000000L;
                messages.add(m);
            }
            adapter.setMessages(messages);
            View fresh = adapter.getView(1, null, list(ai));
            // Passing row 0 as convertView makes the adapter reuse it for position 1. The result
            // must match a row built fresh for that position.
            View recycled = adapter.getView(1, adapter.getView(0, null, list(ai)), list(ai));
            assertEquals(Arrays.toString(pair), state(fresh), state(recycled));
            assertEquals(fresh.hasOnClickListeners(), recycled.hasOnClickListeners());
        }
    }

    @Test
    public void transferAndFaqCardsShowTheirTexts() {
        AIChatActivity ai = open(AIChatActivity.class, ROBOT);
        // row lays the list out, which lets texts read every row of the list.
        row(ai, 10, 2);
        String texts = texts(list(ai));
        // (?s) lets .* span rows. [^立]* forbids the phone-call button's opening character between
        // the second transfer card and the FAQ, so that card shows no call button.
        assertTrue(texts, texts.matches("(?s).* 正在为您转接人工客服，请稍候 预计等待时间：1分钟以内 立即电话联系 .*"
                + " 人工客服繁忙，预计等待3分钟 预计等待时间：5分钟以内 [^立]*"
                + " 结算时在“优惠券”一栏选择可用优惠券，满足使用条件即可抵扣。 积分可以兑换什么？ 新人礼包怎么领取？ .*"));
    }
}
