/*
 * Tests the phone-call tab: the call list with paging by pull, downloading a call's recording with
 * a progress ring, playback through PlayService, and the download's storage and network checks.
 * Robolectric stands in for the device. Storage state and free space are set through
 * ShadowEnvironment and ShadowStatFs, and the recording's length is registered with
 * ShadowMediaPlayer. Services the app asks for are built and started by hand. restart() drops the
 * download state held in memory while files and the database stay, so a test can check what
 * survives a new process. The playback tests download first, then send PlayService each command
 * the app asks for through one ServiceController.
 */
package com.taldazo.csplus_app.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldazo.csplus_app.AppTestBase;
import com.taldazo.csplus_app.CsplusAppApplication;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.activity.MainActivity;
import com.taldazo.csplus_app.backend.Backend;
import com.taldazo.csplus_app.download.DownloadConfig;
import com.taldazo.csplus_app.download.DownloadDao;
import com.taldazo.csplus_app.download.DownloadTask;
import com.taldazo.csplus_app.download.ThreadInfo;
import com.taldazo.csplus_app.pulltorefresh.PullToRefreshListView;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.service.DownloadService;
import com.taldazo.csplus_app.service.PlayService;
import com.taldazo.csplus_app.widget.TasksCompletedView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class PhoneCallTest extends AppTestBase {

    private static final String RECORDING = "recording.wav";
    private static final int LENGTH_MS = 3000;

    /**
     * Set by phonePage() and cleared by restart(), so the helpers below need phonePage() to have
     * run.
     */
    private MainActivity main;
    private ListView list;
    /**
     * Built on the first tapForPlayer and reused afterwards; the test that destroys it sets it
     * back to null so the next tap builds a new service.
     */
    private ServiceController<PlayService> player;
    /**
     * The last MediaPlayer created anywhere, caught by the create listener in freshDevice().
     */
    private MediaPlayer media;

    /** A device with a mounted card and room on it, no recording kept, and the app just started. */
    @Before
    public void freshDevice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1000 blocks in all, 1000 free and 1000 available: room enough for a download.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // Removes a recording that an earlier test left in the download folder.
        new File(DownloadConfig.downloadDir, RECORDING).delete();
        // Gives the recording a length of LENGTH_MS and no preparation delay, so the shadow player
        // knows when it ends.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DownloadConfig.downloadDir + RECORDING),
                new ShadowMediaPlayer.MediaInfo(LENGTH_MS, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> media = mp);
        restart();
    }

    /** The app's process starts anew: what it held in memory is gone, its files and database stay. */
    private void restart() throws Exception {
        // Empties the static per-URL maps and nulls the DAO singleton by reflection, so the next
        // access rebuilds state from the database; recordingPlaying and main go back to the values
        // a new process would have.
        DownloadConfig.states.clear();
        DownloadConfig.completeSizes.clear();
        DownloadConfig.totalSizes.clear();
        Field dao = DownloadDao.class.getDeclaredField("sharedInstance");
        dao.setAccessible(true);
        dao.set(null, null);
        CsplusAppApplication.recordingPlaying = false;
        main = null;
    }

    private void phonePage() {
        // Logs in only when no passport is stored, so a restart() keeps the earlier login.
        if (AgentManager.loadPassport() == null) {
            loggedIn();
        }
        main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.layoutTabPhone).performClick();
        // The rows live in the pull-to-refresh wrapper's inner ListView.
        list = ((PullToRefreshListView) main.findViewById(R.id.phone_call_pullListView)).getRefreshableView();
        until(() -> list.getChildCount() > 0);
    }

    private View row(int position) {
        // ListView children are only the rows on screen, so the adapter position is shifted by the
        // first visible one; e.g. position 2 with first visible 2 is child 0.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Tells the button's state by the drawable resource its background was created from:
        // download_btn, pause_btn or play_btn.
        return shadowOf(row.findViewById(R.id.actionbutton).getBackground()).getCreatedFromResId();
    }

    private static boolean shows(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The share of the ring drawn, as the user sees it. */
    private static int progress(View row) {
        try {
            // During a download the tests read values between 1 and 99; during playback the value
            // is elapsed time in ms, e.g. 1000 after play(1000).
            Field f = TasksCompletedView.class.getDeclaredField("progress");
            f.setAccessible(true);
            return f.getInt(row.findViewById(R.id.tasks_view));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger dragging the list by dy pixels. */
    private void pull(int dy) {
        View v = main.findViewById(R.id.phone_call_pullListView);
        long t = SystemClock.uptimeMillis();
        // Down at y=150, one move by dy, then up there: a negative dy drags up to load more at the
        // bottom, a positive one pulls down to refresh from the top.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 150, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 150 + dy, 0));
    }

    private void pickApp(int position) {
        main.findViewById(R.id.layout_right).performClick();
        // The latest popup is the app picker just opened; position doubles as id.
        ListView apps = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        apps.performItemClick(null, position, position);
    }

    /** Taps the row's button and, as Android would, runs the download service it asks for. */
    private void startDownload(int position) {
        row(position).findViewById(R.id.actionbutton).performClick();
        // Robolectric only records the request to start a service, so the service is built from
        // that intent and given one start command.
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    /** Downloads the row's recording; returns the ring's values seen on the way. */
    private TreeSet<Integer> download(final int position) {
        startDownload(position);
        // One main-looper task at a time, so each step of the ring is seen.
        TreeSet<Integer> seen = new TreeSet<Integer>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Stops once the action button shows again or after 3000 rounds; idle rounds sleep 5 ms so
        // the download threads can post.
        for (int i = 0; i < 3000 && !shows(row(position), R.id.actionbutton); i++) {
            if (looper.isIdle()) {
                sleep(5);
            } else {
                looper.runOneTask();
                // Reading the ring after every task puts each distinct value it passed through
                // into the set.
                seen.add(progress(row(position)));
            }
        }
        // Fails if the loop ran out before the button came back.
        assertTrue(shows(row(position), R.id.actionbutton));
        return seen;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view of the row and runs PlayService with what the app sends it. */
    private void tapForPlayer(int position, int id) {
        row(position).findViewById(id).performClick();
        Intent command = shadowOf(app).getNextStartedService();
        // The first command creates the service with start id 1; later ones go to the same running
        // service with start id 2.
        if (player == null) {
            player = Robolectric.buildService(PlayService.class, command).create().startCommand(0, 1);
        } else {
            player.withIntent(command).startCommand(0, 2);
        }
    }

    private void play(long ms) {
        // Moves the main looper's clock ahead by ms and runs what falls due; the shadow player's
        // position advances with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void listShowsCallsPullsMoreAndNewerAndFollowsTheApp() {
        phonePage();
        // First page of 10; the first row shows the source number, the call time formatted from
        // epoch millis in the local zone, billed seconds and download_btn.
        assertEquals(10, list.getCount());
        View first = row(0);
        assertEquals("13800130000", text(first, R.id.agent_name));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1796895000000L), text(first, R.id.call_date));
        assertEquals("15", text(first, R.id.bill_sec));
        assertEquals(R.drawable.download_btn, icon(first));

        // Scrolls to the last row and settles layout, so the upward drag loads the next page of
        // five.
        list.setSelection(9);
        play(100);
        pull(-400);
        until(() -> list.getCount() == 15);
        // Row 14 is built straight from the adapter because it may not be laid out as a child.
        assertEquals("13800131022", text(list.getAdapter().getView(14, null, list), R.id.agent_name));

        // A newer call added to the backend; pulling down at the top reloads the first page, which
        // is again 10 long and now begins with it.
        JsonObject call = new JsonObject();
        call.addProperty("appId", 1);
        call.addProperty("src", "13700000000");
        call.addProperty("intodbdate", 1796900000000L);
        call.addProperty("recordName", RECORDING);
        Backend.data().getAsJsonArray("phoneCalls").add(call);
        list.setSelection(0);
        play(100);
        pull(400);
        until(() -> list.getCount() == 10 && "13700000000".equals(text(row(0), R.id.agent_name)));

        // The third app has no calls and shows the empty view; the second app has three and hides
        // it.
        pickApp(2);
        until(() -> main.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());
        pickApp(1);
        until(() -> list.getCount() == 3);
        assertEquals("13900200000", text(row(0), R.id.agent_name));
        assertFalse(main.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void downloadMovesTheRingThenOffersPlay() throws Exception {
        phonePage();
        TreeSet<Integer> seen = download(0);
        // At least two distinct values strictly between 0 and 100 prove the ring moved in steps
        // rather than jumping to the end.
        assertTrue("ring " + seen, seen.subSet(1, 100).size() >= 2);
        // Once done, the ring hides, the button shows pause_btn, and the saved file matches the
        // stub backend's copy byte for byte.
        assertFalse(shows(row(0), R.id.tasks_view));
        assertEquals(R.drawable.pause_btn, icon(row(0)));
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/files", RECORDING).toPath()),
                Files.readAllBytes(new File(DownloadConfig.downloadDir, RECORDING).toPath()));
    }

    @Test
    public void playPausesAndResumesWhereItStopped() {
        phonePage();
        download(0);
        tapForPlayer(0, R.id.actionbutton);
        // After one second of playback the ring is shown and its progress is 1000.
        play(1000);
        assertTrue(media.isPlaying());
        assertTrue(shows(row(0), R.id.tasks_view));
        assertEquals(1000, progress(row(0)));
        // The row view drawn while playing, kept to hand back as convertView later.
        View playing = list.getAdapter().getView(0, null, list);

        // Tapping the ring pauses; the button returns with play_btn.
        tapForPlayer(0, R.id.tasks_view);
        idle();
        assertFalse(media.isPlaying());
        int stoppedAt = media.getCurrentPosition();
        assertTrue(shows(row(0), R.id.actionbutton));
        assertEquals(R.drawable.play_btn, icon(row(0)));
        // A view that showed the ring, passed back to getView, must come out as button only.
        View recycled = list.getAdapter().getView(0, playing, list);
        assertTrue(shows(recycled, R.id.actionbutton) && !shows(recycled, R.id.tasks_view));

        // Resuming continues from where the pause left off rather than from 0.
        tapForPlayer(0, R.id.actionbutton);
        idle();
        assertTrue(media.isPlaying());
        assertEquals(stoppedAt, media.getCurrentPosition());
        assertTrue(shows(row(0), R.id.tasks_view));
    }

    @Test
    public void recordingOnDiskCountsOnlyWhileWholeAndPresent() throws Exception {
        phonePage();
        download(0);
        File kept = new File(DownloadConfig.downloadDir, RECORDING);
        byte[] whole = Files.readAllBytes(kept.toPath());

        // Restart keeps the file and the database, so the finished row still shows pause_btn.
        restart();
        phonePage();
        assertEquals(R.drawable.pause_btn, icon(row(0)));

        // With the file gone, a tap says it must be downloaded again and the row falls back to
        // download_btn.
        kept.delete();
        row(0).findViewById(R.id.actionbutton).performClick();
        untilToast("录音文件不存在需要重新下载");
        assertEquals(R.drawable.download_btn, icon(row(0)));

        // Only the first 1000 bytes remain; after a restart the row no longer counts as
        // downloaded.
        Files.write(kept.toPath(), Arrays.copyOf(whole, 1000));
        restart();
        phonePage();
        assertEquals(R.drawable.download_btn, icon(row(0)));
    }

    @Test
    public void downloadFailuresSayWhyAndKeepNothing() {
        JsonArray calls = Backend.data().getAsJsonArray("phoneCalls");
        // Row 0 names a file the backend does not serve; row 1 gets another name so its download
        // differs from row 0's.
        calls.get(0).getAsJsonObject().addProperty("recordName", "missing.wav");
        calls.get(1).getAsJsonObject().addProperty("recordName", "voice.wav");
        phonePage();
        startDownload(0);
        // A missing file is reported as a network problem and the row returns to its button.
        untilToast("请检查您的网络");
        until(() -> shows(row(0), R.id.actionbutton));
        assertEquals(R.drawable.download_btn, icon(row(0)));

        // With storage removed, the download is refused with the card message.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        startDownload(1);
        untilToast("请检查您的sd卡设备是否存在");
        until(() -> shows(row(1), R.id.actionbutton));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted again but with only 1 free block: no room, and no file, partial or whole, is
        // left in the folder.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1, 1);
        list.setSelection(2);
        play(100);
        startDownload(2);
        untilToast("您的sd卡设备存储空间不足");
        String[] kept = new File(DownloadConfig.downloadDir).list();
        assertTrue(kept == null || kept.length == 0);

        // With room restored, the same row downloads fully, so the failure left nothing that
        // blocks a retry.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        download(2);
        assertEquals(R.drawable.pause_btn, icon(row(2)));
    }

    @Test
    public void playbackReplaysAfterItsEndAndPausesOnPullDown() {
        phonePage();
        download(0);
        tapForPlayer(0, R.id.actionbutton);
        // Past the 3000 ms end the player has stopped and the row shows its button again.
        play(LENGTH_MS + 1000);
        assertFalse(media.isPlaying());
        assertTrue(shows(row(0), R.id.actionbutton));

        // A new tap plays from the start, so after one second the progress is 1000.
        tapForPlayer(0, R.id.actionbutton);
        play(1000);
        assertTrue(media.isPlaying());
        assertTrue(shows(row(0), R.id.tasks_view));
        assertEquals(1000, progress(row(0)));

        // Pulling down makes the app send PlayService a command, delivered here as start id 3; it
        // stops playback.
        pull(400);
        player.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        assertFalse(media.isPlaying());
    }

    /** One transfer thread: it writes its range and no more, asks for nothing once its range is done, and reports a failure. */
    @Test
    public void aTransferThreadKeepsToItsRangeAndReportsAFailure() throws Exception {
        // A file the stub backend serves; the target exists empty and the URL's state is 1 before
        // any thread runs.
        String url = Backend.baseUrl() + "/files/" + RECORDING;
        File kept = new File(DownloadConfig.downloadDir, RECORDING);
        kept.getParentFile().mkdirs();
        kept.createNewFile();
        DownloadConfig.states.put(url, 1);
        final List<Integer> said = new ArrayList<Integer>();
        // Records each message's what code; the messages reach it only when idle() runs the main
        // looper.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                said.add(msg.what);
            }
        };
        // The thread writes exactly the first 1000 bytes of the served file and sends no -1.
        new DownloadTask(new ThreadInfo(0, 0, 1000, 0, url, RECORDING), handler, app).run();
        byte[] whole = Files.readAllBytes(new File("stubs/backend/files", RECORDING).toPath());
        assertArrayEquals(Arrays.copyOf(whole, 1000), Files.readAllBytes(kept.toPath()));
        idle();
        assertFalse(said.contains(-1));

        said.clear();
        // This range already counts as done, so the file stays 1000 bytes long and no message is
        // sent.
        new DownloadTask(new ThreadInfo(1, 1000, 2000, 1000, url, RECORDING), handler, app).run();
        idle();
        assertEquals(1000, kept.length());
        assertTrue(said.isEmpty());

        // Binding and closing a loopback port yields one that refuses connections, so the last
        // message the thread posts must be -1.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        String nowhere = "https://127.0.0.1:" + closed.getLocalPort() + "/files/" + RECORDING;
        new DownloadTask(new ThreadInfo(0, 0, 1000, 0, nowhere, RECORDING), handler, app).run();
        idle();
        assertEquals(-1, (int) said.get(said.size() - 1));
    }

    /** As on a device, a player used in the wrong state throws: a stopped service leaves no update due, and a file that can no longer be read resumes nothing. */
    @Test
    public void aStoppedServiceOrAnUnreadableFileLeavesNothingRunning() throws Exception {
        phonePage();
        download(0);
        tapForPlayer(0, R.id.actionbutton);
        play(500);
        // From here a call on the player in the wrong state fails the test; destroying the service
        // mid-play and running two more seconds must trigger none.
        shadowOf(media).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        player.destroy();
        player = null;
        play(2000);

        // A new tap builds a new service and player, and the ring tap then pauses it under the
        // same strict mode.
        tapForPlayer(0, R.id.actionbutton);
        play(1000);
        shadowOf(media).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        tapForPlayer(0, R.id.tasks_view);
        idle();
        // Loading the recording now throws IOException, so the next play tap must leave the player
        // stopped.
        ShadowMediaPlayer.addException(DataSource.toDataSource(DownloadConfig.downloadDir + RECORDING), new IOException("unreadable"));
        tapForPlayer(0, R.id.actionbutton);
        play(2000);
        assertFalse(media.isPlaying());
    }
}
