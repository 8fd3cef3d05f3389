/*
 * Runs the chat screen for the user and app given by the launching intent's "userId" and "appId"
 * extras. onCreate wires the views, EventBus and a broadcast receiver, and onPostCreate asks
 * FileManager for the newest history page. Results come back as EventBus events handled by the
 * onEventMainThread methods: they fill the ChatAdapter list, mark sent rows, or open LoginActivity
 * on codes -125, -126 or -130. Pulling the list head loads older pages through refresh. Pictures
 * returned to onActivityResult are shown at once as local rows and uploaded, and resend repeats a
 * row's send, with the static sending and sendingIndex telling the next ChatResult which row to
 * mark.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.taldazo.csplus_app.AppConfig;
import com.taldazo.csplus_app.CsplusAppApplication;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.adapter.ChatAdapter;
import com.taldazo.csplus_app.event.chat.ChatHistoryResult;
import com.taldazo.csplus_app.event.chat.ChatResult;
import com.taldazo.csplus_app.event.session.SessionResult;
import com.taldazo.csplus_app.event.session.SessionUserInfoResult;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.request.FileManager;
import com.taldazo.csplus_app.request.SessionApi;
import com.taldazo.csplus_app.model.ChatModel;
import com.taldazo.csplus_app.util.BitmapUtils;
import com.taldazo.csplus_app.util.ConfirmDialog;
import com.taldazo.csplus_app.util.DeviceUtils;
import com.taldazo.csplus_app.util.OptionDialog;
import com.taldazo.csplus_app.util.ToastUtils;
import com.taldazo.csplus_app.util.TopBarHolder;
import com.taldazo.csplus_app.util.UserInfoDialog;
import com.taldazo.csplus_app.voice.VoiceInputButton;
import com.taldazo.csplus_app.widget.DropdownListView;
import com.taldazo.csplus_app.widget.Refreshable;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IMChatActivity extends BaseActivity implements View.OnClickListener, Refreshable {
  DropdownListView chatList;
  private View touchArea;
  ChatAdapter chatAdapter;
  EditText messageInput;
  ImageButton moreButton;
  Button recordButton;
  LinearLayout attachPanel;
  Button sendButton;

  long userId;
  long appId;
  String deviceInfo;
  private ImageButton attachButton;
  private ImageView cameraButtonIcon;
  private ImageView galleryButtonIcon;

  private List<String> pendingTexts = new ArrayList<String>();

  /**
   * createTime of the oldest row shown. It stays 0 until a non-empty history page arrives, and
   * while it is 0 refresh only ends the pull without a request.
   */
  private long oldestCreateTime = 0;
  /**
   * True until the first non-empty history page is handled. While true, every ChatResult triggers
   * another first-page load instead of marking a row.
   */
  private boolean firstLoad = true;
  private VoiceInputButton voiceTouchHelper = null;
  private IMChatReceiver chatReceiver;

  /**
   * Static path of the picture being handled. For request code 1 it must already hold the
   * picture's path when onActivityResult runs. For request code 2 it is replaced by the picked
   * file's path, then by a new temp file.
   */
  public static String imagePath;
  /**
   * createTime of the newest row taken from history; -1 until a page sets it.
   */
  public static long lastCreateTime = -1;

  /**
   * Listens for "android.intent.action.TaldaZoChat" broadcasts. onDestroy unregisters this same
   * receiver, so it is registered once per create.
   */
  private void registerChatReceiver() {
    chatReceiver = new IMChatReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.intent.action.TaldaZoChat");
    IMChatActivity.this.registerReceiver(chatReceiver, intentFilter);
  }

  private void initViews() {
    final TopBarHolder tab = new TopBarHolder(this, this);
    tab.showIcons();
    tab.showLeftLayout();
    tab.actionIcon.setImageResource(R.drawable.icon_guanli);
    tab.menuIcon.setImageResource(R.drawable.icon_bianji);
    tab.leftLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });
    chatList = (DropdownListView) findViewById(R.id.chat_list);
    attachButton = (ImageButton) findViewById(R.id.attach_btn);
    attachPanel = (LinearLayout) findViewById(R.id.attach_panel);
    messageInput = (EditText) findViewById(R.id.message_input);
    sendButton = (Button) findViewById(R.id.send_btn);
    moreButton = (ImageButton) findViewById(R.id.add_media_btn);
    recordButton = (Button) findViewById(R.id.btn_record);
    cameraButtonIcon = (ImageView) findViewById(R.id.camera_btn);
    galleryButtonIcon = (ImageView) findViewById(R.id.gallery_btn);
    touchArea = findViewById(R.id.touch_area);
    // The layout also holds the robot chat's list, input row and attach buttons.
    findViewById(R.id.pull_refresh_list).setVisibility(View.GONE);
    findViewById(R.id.ai_input_row).setVisibility(View.GONE);
    findViewById(R.id.ai_attach_icons).setVisibility(View.GONE);

    chatAdapter = new ChatAdapter(this);
    chatAdapter.setListView(chatList);
    chatList.setAdapter(chatAdapter);

    // A pull on the list head calls refresh() below.
    chatList.setOnRefreshListenerHead(this);

    attachButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (attachPanel.getVisibility() == View.VISIBLE) {
          attachPanel.setVisibility(View.GONE);
        } else {
          attachPanel.setVisibility(View.VISIBLE);
        }
      }
    });
    moreButton.setOnClickListener(new ToggleInputClickListener(this));
    messageInput.setOnFocusChangeListener(new FocusShowKeyboardListener(this));

    LinearLayout recordStartBox = (LinearLayout) findViewById(R.id.chat_voice_animate_container);
    ImageView recordIcon = (ImageView) findViewById(R.id.animate_icon);
    ImageView recordCancelIcon = (ImageView) findViewById(R.id.cancel_animate_icon);
    ImageView recordCancelCircle = (ImageView) findViewById(R.id.cancel_animate_circle);
    TextView recordTimer = (TextView) findViewById(R.id.record_second_timer_text);
    // Gathers the record overlay's box, icon, timer and cancel views and hands them to
    // VoiceInputButton, which also receives the touches on recordButton.
    View[] recordAnimationViewSets = new View[]{recordStartBox, recordIcon, recordTimer, recordCancelIcon, recordCancelCircle};
    voiceTouchHelper = new VoiceInputButton(this, recordAnimationViewSets, new VoiceRecordCallbackImpl(this));
    voiceTouchHelper.setTextButton(recordButton);
    recordButton.setOnTouchListener(voiceTouchHelper);

//    添加按钮事件
    sendButton.setOnClickListener(new SendTextClickListener(this));

    //  输入框事件
    messageInput.addTextChangedListener(new IMChatTextWatcher(this));

//    相机选择
    cameraButtonIcon.setOnClickListener(new IMChatGalleryListener(this));
//    相册事件
    galleryButtonIcon.setOnClickListener(new IMChatCameraListener(this));

    bindTouchListener();
  }

  /**
   * Creates rootPath/temp/image if missing, then an empty file named temp.<currentTimeMillis>.jpg
   * in it, and returns its absolute path. If the creation throws, the trace is printed and the
   * path is still returned.
   */
  final String createTempImageFile() {
    File tempPath = new File(AppConfig.rootPath + "/temp/image/");
    if (!tempPath.exists()) {
      tempPath.mkdirs();
    }
    String tempFile = "temp." + System.currentTimeMillis() + ".jpg";
    File file = new File(tempPath, tempFile);
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return file.getAbsolutePath();
  }

  final private int pageSize = 60;

  /**
   * Static flag read by the history handler: when true, a page is appended at the tail instead of
   * the head. Every history result clears it.
   */
  public static boolean loadingMore = false;
  private int loadAttempts = 0;
  private int lastLoadCount = 0;
  private boolean scrolled = false;

  @Override
  public void finish() {
    // Also dismisses any of the three static dialogs this screen may have opened.
    super.finish();
    UserInfoDialog.dismissDialog();
    ConfirmDialog.dismissDialog();
    OptionDialog.dismissDialog();
  }

  public void bindTouchListener() {
    touchArea.setOnTouchListener(new IMChatTouchListener(this));
  }

  /**
   * Asks for the page older than oldestCreateTime. The answer reaches
   * onEventMainThread(ChatHistoryResult), which ends the pull. With nothing loaded yet, the pull
   * ends at once.
   */
  @Override
  public void refresh() {
    if (oldestCreateTime != 0) {
      FileManager.getInstance().loadChatHistory(appId, userId, 0, oldestCreateTime);
    } else {
      chatList.onRefreshComplete();
    }
  }

  /**
   * The resend mark of the row at index: sends the row again through the call that sent it, and the
   * next ChatResult marks that row. size is the picture's "width,height".
   */
  public void resend(int index, String size) {
    // index must be within the adapter's list. The flags are set before any request starts.
    final ChatModel m = chatAdapter.getMessages().get(index);
    final FileManager fileManager = FileManager.getInstance();
    sending = true;
    sendingIndex = index;
    // Type 2 is a picture: its in-memory bitmap is compressed into a fresh temp file, and that
    // file is uploaded. Type 4 uploads the stored voice file, with chatContent in the last
    // argument. Any other type is sent again as text under its own type.
    if (m.chatType == 2) {
      final String path = createTempImageFile();
      fileManager.saveBitmap(BitmapUtils.compressBitmap(m.bitmap), path);
      fileManager.uploadMedia(appId, userId, 2, "", deviceInfo, path, size);
    } else if (m.chatType == 4) {
      fileManager.uploadMedia(appId, userId, 4, "", deviceInfo, m.voiceFileName, m.chatContent);
    } else {
      fileManager.sendText(appId, userId, m.chatType, m.chatContent, deviceInfo);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both request codes hide the attach panel first, whatever the result.
    attachPanel.setVisibility(View.GONE);

    // Request code 1 works on the file already at imagePath. Request code 2 first looks up the
    // picked Uri's file path through MediaStore.
    if (requestCode == 1 && resultCode == RESULT_OK) {

      // A null decode returns here, before any row is added or any upload starts.
      final Bitmap originalBitmap = BitmapUtils.decodeSampledBitmap(imagePath, 360, 360);
      if (originalBitmap == null) {
        return;
      }

      final Bitmap bitmap = BitmapUtils.compressBitmap(originalBitmap);

      final FileManager fileManager = FileManager.getInstance();
      // The compressed copy overwrites the file at imagePath, which is the file uploaded. The row
      // itself shows the uncompressed decoded bitmap.
      fileManager.saveBitmap(bitmap, imagePath);

      final ChatModel m = new ChatModel();
      // The local row uses the current millis as id and creation time, with isLocal true and
      // fromUser 2. The upload's ChatResult later marks the last row, which is this one.
      m.id = System.currentTimeMillis();
      m.isLocal = true;
      m.bitmap = originalBitmap;
      m.chatType = 2;
      m.fromUser = 2;
      Date current = new Date();
      m.createTime = current.getTime();

      chatAdapter.getMessages().add(m);
      chatAdapter.notifyDataSetChanged();
      chatList.setSelection(chatAdapter.getMessages().size() - 1);

      // Width and height of the decoded bitmap joined by a comma. For example, a 360 by 270 bitmap
      // gives "360,270".
      final String size = originalBitmap.getWidth() + "," + originalBitmap.getHeight();
      fileManager.uploadMedia(appId, userId, 2, "", deviceInfo, imagePath, size);
    } else if (requestCode == 2 && resultCode == RESULT_OK && null != data) {
      Uri selectedImage = data.getData();
      String[] filePathColumn = {MediaStore.Images.Media.DATA};

      Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
      if (cursor == null) {
        return;
      }
      cursor.moveToFirst();
      int column = cursor.getColumnIndex(filePathColumn[0]);
      // If the cursor has no rows or lacks the DATA column, imagePath becomes null. The decode
      // result is then checked for null just below.
      imagePath = cursor.getCount() == 0 || column < 0 ? null : cursor.getString(column);
      cursor.close();

//      压缩图片
      final Bitmap originalBitmap = BitmapUtils.decodeSampledBitmap(imagePath, 360, 360);
      if (originalBitmap == null) {
        return;
      }
      // The picked file is left as is: the compressed copy goes to a new temp file, and imagePath
      // now points there.
      imagePath = createTempImageFile();

      final Bitmap bitmap = BitmapUtils.compressBitmap(originalBitmap);

      final FileManager fileManager = FileManager.getInstance();
      fileManager.saveBitmap(bitmap, imagePath);

      final ChatModel m = new ChatModel();
      m.id = System.currentTimeMillis();
      m.isLocal = true;
      m.bitmap = originalBitmap;
      m.chatType = 2;
      m.fromUser = 2;
      Date current = new Date();
      m.createTime = current.getTime();

      chatAdapter.getMessages().add(m);
      chatAdapter.notifyDataSetChanged();
      chatList.setSelection(chatAdapter.getMessages().size() - 1);

      final String size = originalBitmap.getWidth() + "," + originalBitmap.getHeight();
      fileManager.uploadMedia(appId, userId, 2, "", deviceInfo, imagePath, size);
    }
  }

  @Override
  public void onClick(View v) {
    // Handles the option and confirm dialogs' button ids, which are shown with this activity as
    // listener, and the top bar icons. text_view_first ends the session and closes the screen
    // without waiting for a reply. text_view_positive requests the robot-to-agent switch, and its
    // SessionResult with code 0 then closes the screen.
    switch (v.getId()) {
      case R.id.text_view_second:
        OptionDialog.dismissDialog();
        break;
      case R.id.text_view_first:
        SessionApi.getInstance().requestEndWithSession(appId, userId);
        finish();
        break;
      case R.id.text_view_negative:
        ConfirmDialog.dismissDialog();
        break;
      case R.id.text_view_positive:
        SessionApi.getInstance().requestRobotToAgent(userId, appId);
        break;
      case R.id.plane_to_blueplane_button:
        ConfirmDialog.showConfirmDialog(this, this, "是否亲自与访客会话？");
        break;
      case R.id.image_view_action:
        SessionApi.getInstance().requestUserInfo(userId, appId);
        break;
      case R.id.image_view_menu:
        OptionDialog.showOptionDialog(this, this);
        break;
      default:
        break;
    }
  }


  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // If no registration id is cached, it is read from JPush. If one is present afterwards, it is
    // bound through AgentManager. If it is still empty, JPush is asked once more.
    String registrationId = CsplusAppApplication.registrationId;

    if (TextUtils.isEmpty(registrationId)) {
      CsplusAppApplication.registrationId = registrationId = JPushInterface.getRegistrationID(this);
    }

    if(TextUtils.isEmpty(CsplusAppApplication.registrationId)){
      CsplusAppApplication.registrationId = JPushInterface.getRegistrationID(this);
    }else {
      AgentManager.getInstance().bindToken(CsplusAppApplication.registrationId);
    }

    final Intent intent = getIntent();
    // A missing extra leaves appId or userId at 0.
    appId = intent.getLongExtra("appId", 0);
    userId = intent.getLongExtra("userId", 0);
    // The content view must be set before initViews, which looks up its views.
    setContentView(R.layout.activity_chat);
    this.initViews();
    EventBus.getDefault().register(this);
    deviceInfo = DeviceUtils.getDeviceId(this);
    registerChatReceiver();
  }

  @Override
  protected void onDestroy() {
    // Stops any recording, drops both listeners, pauses the adapter's shared static voice player
    // if playing, and clears the handler's queued messages with what 1.
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (voiceTouchHelper != null) {
      voiceTouchHelper.stopRecording();
    }
    this.unregisterReceiver(chatReceiver);
    if (ChatAdapter.voicePlayer.isPlaying()) ChatAdapter.voicePlayer.pause();

    handler.removeMessages(1);
  }

  /**
   * Hides the loading view and resets historyPending and historyRetries on every history reply,
   * whatever its code.
   */
  public void onEventMainThread(ChatHistoryResult result) {
    dismissLoading();
    historyPending = false;
    historyRetries = 0;
//    登录失效，返回登录页
    if (result.code == -126
            || -125 == result.code
            || -126 == result.code
            || -130 == result.code
            ) {
      ToastUtils.showToast(this, "当前用户已失效，请重新登录");
      Intent intent = new Intent();
      intent.setClass(IMChatActivity.this, LoginActivity.class);
      startActivity(intent);
      IMChatActivity.this.finish();
    } else if (result.code == 0) {
      final List<ChatModel> list = result.data.chatLogList;
      final List<ChatModel> messages = chatAdapter.getMessages();
      // An empty page changes nothing but the refresh state. So an empty first page leaves
      // firstLoad true and oldestCreateTime at 0.
      if (list.size() > 0) {
        if (loadingMore) {
          messages.addAll(list);
          chatAdapter.notifyDataSetChanged();
          lastCreateTime = list.get(list.size() - 1).createTime;
          chatList.setSelection(chatAdapter.getMessages().size() - 1);
        } else {
          // An older page goes in front of the current rows, and the adapter is given back the
          // same list.
          messages.addAll(0, list);
          chatAdapter.setMessages(messages);
          chatAdapter.notifyDataSetChanged();

          if (oldestCreateTime != 0 && !firstLoad) {
            // After a later page, selecting index list.size() keeps the row that was on top in
            // view. For example, with 60 rows prepended, index 60 is the previous first row.
            chatList.setSelection(list.size());
          }
          // The first page scrolls to the newest row and records both time bounds.
          if (firstLoad) {
            chatList.setSelection(chatAdapter.getMessages().size() - 1);
            firstLoad = false;
            oldestCreateTime = list.get(0).createTime;
            lastCreateTime = list.get(list.size() - 1).createTime;
          } else {
            oldestCreateTime = list.get(0).createTime;
          }
        }
      }
      chatList.onRefreshComplete();
      loadingMore = false;
    } else {
      chatList.onRefreshComplete();
      loadingMore = false;
    }
  }
  /**
   * Also receives the replies to sends and uploads, so marking depends on firstLoad and sending.
   */
  public void onEventMainThread(ChatResult result) {
    dismissLoading();
//    登录失效，返回登录页
    if (result.code == -126
            || -125 == result.code
            || -126 == result.code
            || -130 == result.code
            ) {
      ToastUtils.showToast(this, "当前用户已失效，请重新登录");
      Intent intent = new Intent();
      intent.setClass(IMChatActivity.this, LoginActivity.class);
      startActivity(intent);
      IMChatActivity.this.finish();
    } else if (firstLoad) {
      FileManager.getInstance().loadChatHistory(appId, userId, 0, -1);
    } else if (!sending) {
      if (result.code != 0) {
        final List<ChatModel> messages = chatAdapter.getMessages();
        int size = messages.size();
        final ChatModel model;
        if (size != 0) {
          model = messages.get(size - 1);
        } else {
          model = messages.get(0);
        }
        model.isSubmitSuccess = false;
        chatAdapter.notifyDataSetChanged();
      } else {
        final List<ChatModel> messages = chatAdapter.getMessages();
        int size = messages.size();
        final ChatModel model;
        if (size != 0) {
          model = messages.get(size - 1);
        } else {
          model = messages.get(0);
        }
        model.isSubmitSuccess = true;
        chatAdapter.notifyDataSetChanged();
      }
    } else {
      if (result.code != 0) {
        final List<ChatModel> messages = chatAdapter.getMessages();
        messages.get(sendingIndex).isSubmitSuccess = false;
        chatAdapter.notifyDataSetChanged();
      } else {
        final List<ChatModel> messages = chatAdapter.getMessages();
        messages.get(sendingIndex).isSubmitSuccess = true;
        chatAdapter.notifyDataSetChanged();
      }
      sending = false;
      sendingIndex = -1;
    }
  }

  /**
   * Replies to the end-session and robot-to-agent requests: code 0 closes the screen. Other codes
   * show the server's message, or a fixed text when it is empty.
   */
  public void onEventMainThread(SessionResult result) {
    dismissLoading();
//    登录失效，返回登录页
    if (result.code == -126
            || -125 == result.code
            || -126 == result.code
            || -130 == result.code
            ) {
      ToastUtils.showToast(this, "当前用户已失效，请重新登录");
      Intent intent = new Intent();
      intent.setClass(IMChatActivity.this, LoginActivity.class);
      startActivity(intent);
      IMChatActivity.this.finish();
    } else if (result.code == 0) {
      finish();
    } else {
      final String message = result.message;
      if (!TextUtils.isEmpty(message)) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
      }
    }
  }
  public void onEventMainThread(SessionUserInfoResult result) {
    dismissLoading();
//    登录失效，返回登录页
    if (result.code == -126
            || -125 == result.code
            || -126 == result.code
            || -130 == result.code
            ) {
      ToastUtils.showToast(this, "当前用户已失效，请重新登录");
      Intent intent = new Intent();
      intent.setClass(IMChatActivity.this, LoginActivity.class);
      startActivity(intent);
      IMChatActivity.this.finish();
    } else if (result.code == 0) {
      // Code 0 shows the returned visitor data in UserInfoDialog.
      UserInfoDialog.showUserInfo(this,result.data);
    } else {
      final String message = result.message;
      if (!TextUtils.isEmpty(message)) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // The loading view shown here is hidden by whichever result event arrives first. The -1 time
    // asks for the newest page, the same call ChatResult repeats while firstLoad holds.
    showLoading("");
    FileManager.getInstance().loadChatHistory(appId, userId, 0, -1);
  }

  /**
   * Static, so the resend state is shared by all instances of this screen. sendingIndex is -1 when
   * no resend is waiting.
   */
  public static boolean sending = false;
  public static int sendingIndex = -1;

  boolean historyPending = false;
  int historyRetries = 0;
  /**
   * IMChatHandler receives this activity. onDestroy removes its messages with what 1.
   */
  private Handler handler = new IMChatHandler(this);
}
