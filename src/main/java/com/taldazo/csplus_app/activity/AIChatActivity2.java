/*
 * Runs a chat screen for one appId and userId pair taken from the launching intent. History pages
 * arrive as ChatHistoryResult events on the main thread. They are prepended as older pages, or
 * appended when loadingMore is set, to the ChatAdapter's list, while firstLogTime and lastLogTime
 * track the oldest and newest createTime held. ChatResult events flag the send outcome of the last
 * message, or of the message at resendIndex while resending is set. Photos from the camera or a
 * picked image become local messages in onActivityResult. Static fields are shared with this
 * package's listener and handler classes, such as imagePath with AIChatImageCaptureListener and
 * loadingMore with AIChatRefreshHandler.
 */
package com.taldazo.csplus_app.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taldazo.csplus_app.AppConfig;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.adapter.ChatAdapter;
import com.taldazo.csplus_app.event.chat.ChatHistoryResult;
import com.taldazo.csplus_app.event.chat.ChatResult;
import com.taldazo.csplus_app.model.ChatModel;
import com.taldazo.csplus_app.model.ChatURLModel;
import com.taldazo.csplus_app.util.BitmapUtils;
import com.taldazo.csplus_app.util.DeviceUtils;
import com.taldazo.csplus_app.util.ToastUtils;
import com.taldazo.csplus_app.util.TopBarHolder;
import com.taldazo.csplus_app.voice.VoiceInputButton;
import com.taldazo.csplus_app.widget.DropdownListView;
import com.taldazo.csplus_app.widget.Refreshable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

public class AIChatActivity2 extends BaseActivity implements View.OnClickListener, Refreshable {

    private ImageButton moreButton;
    LinearLayout attachPanel;
    DropdownListView chatListView;
    EditText inputEdit;
    Button voiceButton;
    Button sendButton;
    ImageButton attachButton;
    private VoiceInputButton voiceInput;
    private ImageView photoIcon;
    private ImageView cameraIcon;
    private View rootLayout;
    private long appId;
    private long userId;
    private ChatURLModel urlModel;
    /**
     * Path of the image being sent. AIChatImageCaptureListener sets it to a fresh file from
     * createImageFile before launching the camera, and onActivityResult decodes from it or
     * overwrites it with the picked image's path.
     */
    public static String imagePath;

    /**
     * While true, the next ChatResult updates the message at resendIndex instead of the last
     * message; that handler then resets these two fields to false and -1.
     */
    public static boolean resending = false;
    public static int resendIndex = -1;
    /**
     * createTime of the newest loaded message, or -1 before any history arrives; it is set on the
     * initial load and whenever an appended page arrives.
     */
    public static long lastLogTime = -1;
    /**
     * createTime of the oldest loaded message; it stays 0 until the first non-empty history page,
     * and refresh uses that 0 to tell that nothing has loaded yet.
     */
    private long firstLogTime;
    /**
     * Chooses where the next history page goes: true appends it at the end, false prepends it as
     * older messages. It is cleared after every history result that does not send the user to
     * login.
     */
    public static boolean loadingMore = false;
    /** Set when a push for this screen arrives while no history load is pending. */
    public static boolean needRefresh = false;
    /**
     * True until the first non-empty history page is shown; it selects the scroll-to-bottom branch
     * and keeps ChatResult handling off while urlModel is set.
     */
    private boolean initialLoad = true;
    /**
     * Receives message 1, which is queued 60 seconds after each history result and removed in
     * onDestroy.
     */
    private Handler refreshHandler = new AIChatRefreshHandler();
    private ReconnectReceiver reconnectReceiver;
    int historyRetryCount;
    String deviceInfo;
    private int refreshMode;
    private boolean autoRefresh;
    boolean historyLoading;
    ChatAdapter chatAdapter;

    private void registerChatReceiver() {
        reconnectReceiver = new ReconnectReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Listens for "android.intent.action.TaldaZoChat"; onDestroy unregisters the
        // receiver.
        filter.addAction("android.intent.action.TaldaZoChat");
        registerReceiver(reconnectReceiver, filter);
    }

    private void initViews() {
        TopBarHolder topBarHolder = new TopBarHolder(this, this);
        topBarHolder.leftLayout.setOnClickListener(new FinishOnClickListener(this));
        chatListView = (DropdownListView) findViewById(R.id.chat_list);
        moreButton = (ImageButton) findViewById(R.id.more);
        attachPanel = (LinearLayout) findViewById(R.id.attachPanel);
        inputEdit = (EditText) findViewById(R.id.input_edit);
        sendButton = (Button) findViewById(R.id.send_button);
        attachButton = (ImageButton) findViewById(R.id.attach);
        voiceButton = (Button) findViewById(R.id.voice);
        photoIcon = (ImageView) findViewById(R.id.photo);
        cameraIcon = (ImageView) findViewById(R.id.camera);
        rootLayout = findViewById(R.id.root_layout);

        chatAdapter = new ChatAdapter(this);
        chatAdapter.setListView(chatListView);
        chatListView.setAdapter(chatAdapter);

        chatListView.setOnRefreshListenerHead(this);
        moreButton.setOnClickListener(new ToggleViewOnClickListener(this));
        attachButton.setOnClickListener(new SwitchPanelOnClickListener(this));
        inputEdit.setOnFocusChangeListener(new ShowKeyboardOnFocusListener(this));
        LinearLayout recordingPanel = (LinearLayout) findViewById(R.id.recording_panel);
        ImageView volumeIcon = (ImageView) findViewById(R.id.recording_icon);
        TextView recordText = (TextView) findViewById(R.id.recording_status_text);
        ImageView cancelView = (ImageView) findViewById(R.id.cancel_view);
        ImageView countDown = (ImageView) findViewById(R.id.count_down);
        View[] views = new View[]{recordingPanel, volumeIcon, recordText, cancelView, countDown};
        voiceInput = new VoiceInputButton(this, views, new ChatVoiceCallback(this));
        voiceInput.setTextButton(voiceButton);
        voiceButton.setOnTouchListener(voiceInput);
        sendButton.setOnClickListener(new SendTextOnClickListener(this));
        inputEdit.addTextChangedListener(new AIChatInputWatcher(this));
        photoIcon.setOnClickListener(new AIChatPhotoListener(this));
        cameraIcon.setOnClickListener(new AIChatImageCaptureListener(this));
        bindTouchListener();
    }

    /**
     * Creates AppConfig.basePath/temp/image/ if absent and an empty file named temp.<current
     * millis>.jpg inside it, then returns its absolute path. An IOException from createNewFile is
     * only printed, so the path is returned even when the file could not be made.
     */
    final String createImageFile() {
        File path = new File(AppConfig.basePath + "/temp/image/");
        if (!path.exists()) {
            path.mkdirs();
        }
        String fileName = "temp."+ System.currentTimeMillis() + ".jpg";
        File file = new File(path, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    public void bindTouchListener() {
        rootLayout.setOnTouchListener(new HideKeyboardOnTouchListener(this));
    }

    /**
     * Pull-down callback from chatListView's head. When firstLogTime is still 0, no history has
     * loaded, so the indicator is closed right away.
     */
    @Override
    public void refresh() {
        if(firstLogTime==0) chatListView.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The attach panel is hidden for every result, including cancelled ones and other request
        // codes.
        attachPanel.setVisibility(View.GONE);
        Bitmap photo;
        // Request code 1 is the camera capture started by AIChatImageCaptureListener, which asked
        // the camera to write the photo to imagePath.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Decodes at a 360 by 360 target size; a null bitmap ends handling with nothing added.
            photo = BitmapUtils.decodeSampledBitmap(imagePath, 360, 360);
            if (photo == null) {
                return;
            }
            BitmapUtils.compressBitmap(photo);
            // The message exists only on this device: its id is the current time in milliseconds
            // and isLocal marks it, and it is appended last so the list scrolls to it.
            ChatModel chatModel = new ChatModel();
            chatModel.id = System.currentTimeMillis();
            chatModel.isLocal = true;
            chatModel.bitmap = photo;
            chatModel.chatType = 2;
            chatModel.fromUser = 1;
            chatModel.createTime = new Date().getTime();
            chatAdapter.getMessages().add(chatModel);
            chatAdapter.notifyDataSetChanged();
            chatListView.setSelection(chatAdapter.getMessages().size() - 1);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // An empty cursor or a missing DATA column sets imagePath to null; the cursor is
            // closed before decoding.
            imagePath = cursor.getCount() == 0 || columnIndex < 0 ? null : cursor.getString(columnIndex);
            cursor.close();
            photo = BitmapUtils.decodeSampledBitmap(imagePath, 360, 360);
            if (photo == null) {
                return;
            }
            BitmapUtils.compressBitmap(photo);
            ChatModel chatModel = new ChatModel();
            chatModel.id = System.currentTimeMillis();
            chatModel.isLocal = true;
            chatModel.bitmap = photo;
            chatModel.chatType = 2;
            chatModel.fromUser = 1;
            chatModel.createTime = new Date().getTime();
            chatAdapter.getMessages().add(chatModel);
            chatAdapter.notifyDataSetChanged();
            chatListView.setSelection(chatAdapter.getMessages().size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appId and userId default to 0 when the extras are absent.
        Intent intent = getIntent();
        appId = intent.getLongExtra("appId",0l);
        userId = intent.getLongExtra("userId",0l);
        urlModel = (ChatURLModel) getIntent().getSerializableExtra("url");
        setContentView(R.layout.activity_ai_chat);
        // Views and the adapter are built before EventBus registration, so events delivered on the
        // main thread find chatAdapter and chatListView already set.
        initViews();
        EventBus.getDefault().register(this);
        deviceInfo = DeviceUtils.getDeviceId(this);
        registerChatReceiver();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (urlModel!=null) {
             ObjectMapper mapper = new ObjectMapper();
             try {
                 String url = mapper.writeValueAsString(urlModel);
             } catch (JsonProcessingException e) {
                 e.printStackTrace();
             }
         }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (voiceInput != null) {
            voiceInput.stopRecording();
        }
        // Pairs with registerReceiver in registerChatReceiver; unregistering a receiver that was
        // never registered throws, so the two must stay matched.
        unregisterReceiver(reconnectReceiver);
        ChatAdapter.voicePlayer.release();
        // Drops a pending refresh message so AIChatRefreshHandler does not fire after the screen
        // is gone.
        refreshHandler.removeMessages(1);
    }

    public void onEventMainThread(ChatHistoryResult event) {
        // Every history result clears historyLoading and historyRetryCount, whatever its code.
        historyLoading = false;
        historyRetryCount = 0;
        // Codes -125, -126 and -130 show a toast, open LoginActivity and finish this screen; the
        // ChatResult handler and the FAQ screens use the same check.
        if (event.code == -126 || -125 == event.code || -126 == event.code || -130 == event.code) {
            ToastUtils.showToast(this, "当前用户已失效，请重新登录");
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Any other non-zero code changes no messages, but it still completes the refresh and
            // schedules the next one below.
            if (event.code == 0) {
                List<ChatModel> chatLogList = event.data.chatLogList;
                List<ChatModel> models = chatAdapter.getMessages();
                // An empty page leaves the list and both timestamps unchanged.
                if (chatLogList.size() > 0){
                    if (loadingMore) {
                        models.addAll(chatLogList);
                        chatAdapter.notifyDataSetChanged();
                        lastLogTime = chatLogList.get(chatLogList.size() - 1).createTime;
                        chatListView.setSelection(chatAdapter.getMessages().size() - 1);
                    } else {
                        List<ChatModel> newModel = new ArrayList<>();
                        // An older page is inserted at index 0 in server order, so
                        // chatLogList.get(0) becomes the new oldest entry.
                        models.addAll(0,chatLogList);
                        chatAdapter.setMessages(models);
                        chatAdapter.notifyDataSetChanged();
                        // Keeps the view on the row that was at the top before the insert: with 20
                        // rows prepended, index 20 is that old first row.
                        if (firstLogTime != 0 && ! initialLoad) {
                            //true for the start of the last page
                            chatListView.setSelection(chatLogList.size());
                        }
                        // The first page scrolls to the newest message and sets both firstLogTime
                        // and lastLogTime; later prepended pages move only firstLogTime.
                        if (initialLoad) {
                            chatListView.setSelection(chatAdapter.getMessages().size() - 1);
                            initialLoad = false;
                            firstLogTime = chatLogList.get(0).createTime;
                            lastLogTime = chatLogList.get(chatLogList.size() - 1).createTime;
                        } else {
                            firstLogTime = chatLogList.get(0).createTime;
                        }
                    }
                }
            }
            // Runs for every result that does not send the user to login, so the pull indicator
            // does not stay open.
            chatListView.onRefreshComplete();
            loadingMore = false;
            // With refreshMode 0 the next refresh is always queued 60000 ms out; in any other mode
            // it is queued only when autoRefresh is set. When it fires, AIChatRefreshHandler sets
            // loadingMore so the following page is appended.
            if (refreshMode == 0) {
                refreshHandler.sendEmptyMessageDelayed(1, 60000);
            } else {
                if (autoRefresh) {
                    refreshHandler.sendEmptyMessageDelayed(1, 60000);
                }
            }
        }
    }

    public void onEventMainThread(ChatResult event) {
        if (event.code == -126 || -125 == event.code || -126 == event.code || -130 == event.code) {
            ToastUtils.showToast(this, "当前用户已失效，请重新登录");
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Send results are ignored while urlModel is set and the initial history load has not
            // finished.
            if (urlModel == null || !initialLoad) {
                // Without a resend, the result belongs to the last message in the list: code 0
                // marks it submitted and any other code marks it failed.
                if (!resending) {
                    if (event.code != 0) {
                        List<ChatModel> models = chatAdapter.getMessages();
                        int length = models.size();
                        ChatModel model = length == 0 ? models.get(0) : models.get(length - 1);
                        model.isSubmitSuccess = false;
                        chatAdapter.notifyDataSetChanged();
                    } else {
                        List<ChatModel> models = chatAdapter.getMessages();
                        int length = models.size();
                        ChatModel model = length == 0 ? models.get(0) : models.get(length - 1);
                        model.isSubmitSuccess = true;
                        chatAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (event.code != 0) {
                        List<ChatModel> models = chatAdapter.getMessages();
                        // During a resend, resendIndex names the message, so it must be a valid
                        // index into the adapter's list.
                        ChatModel model = models.get(resendIndex);
                        model.isSubmitSuccess = false;
                        chatAdapter.notifyDataSetChanged();
                    } else {
                        List<ChatModel> models = chatAdapter.getMessages();
                        ChatModel model = models.get(resendIndex);
                        model.isSubmitSuccess = true;
                        chatAdapter.notifyDataSetChanged();
                    }
                    // Resetting here means only one ChatResult is matched to a resent message.
                    resending = false;
                    resendIndex = -1;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
