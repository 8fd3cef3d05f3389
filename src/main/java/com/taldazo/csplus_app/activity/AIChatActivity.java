/*
 * Shows the robot-handled chat for one visitor, with appId and userId read from the launching
 * intent, and lets the agent take the chat over, end it or view visitor info. History pages are
 * requested through FileManager and come back as ChatHistoryResult on the main thread through
 * EventBus, as do the session, status, user-info and send results. A page is appended when
 * isLoadingMore is set by a pull-up and prepended otherwise, and the firstLogTime and lastLogTime
 * bounds move with each page. onCreate registers the EventBus subscriber and a broadcast receiver,
 * and onDestroy unregisters both. Any result code of -125, -126 or -130 sends the user to
 * LoginActivity and closes this screen.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import de.greenrobot.event.EventBus;

import com.taldazo.csplus_app.AppConfig;
import com.taldazo.csplus_app.CsplusAppApplication;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.adapter.ChatAdapter;
import com.taldazo.csplus_app.event.chat.ChatHistoryResult;
import com.taldazo.csplus_app.event.chat.ChatResult;
import com.taldazo.csplus_app.event.session.SessionResult;
import com.taldazo.csplus_app.event.session.SessionStatusResult;
import com.taldazo.csplus_app.event.session.SessionUserInfoResult;
import com.taldazo.csplus_app.model.ChatModel;
import com.taldazo.csplus_app.pulltorefresh.OnRefreshListener;
import com.taldazo.csplus_app.pulltorefresh.PullToRefreshBase;
import com.taldazo.csplus_app.pulltorefresh.PullToRefreshListView;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.request.FileManager;
import com.taldazo.csplus_app.request.SessionApi;
import com.taldazo.csplus_app.util.BitmapUtils;
import com.taldazo.csplus_app.util.ConfirmDialog;
import com.taldazo.csplus_app.util.DeviceUtils;
import com.taldazo.csplus_app.util.OptionDialog;
import com.taldazo.csplus_app.util.ToastUtils;
import com.taldazo.csplus_app.util.TopBarHolder;
import com.taldazo.csplus_app.util.UserInfoDialog;
import com.taldazo.csplus_app.voice.VoiceInputButton;
import com.taldazo.csplus_app.widget.Refreshable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AIChatActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, Refreshable {

	private ImageView photoIcon, cameraIcon;
	private Button humanChatButton;

	// Message list views
	private PullToRefreshListView refreshListView;
	ListView chatListView;
	ChatAdapter chatAdapter;

	// Input area views
	private ImageButton moreButton;
	ImageButton attachButton;
	EditText inputEdit;
	Button sendButton, voiceButton;
	LinearLayout attachPanel;


	private Handler handler;
	String deviceInfo;
	private VoiceInputButton voiceRecorder;
	private View overlayView;
	private AIChatReceiver chatReceiver;

	/**
	 * createTime of the first entry of the latest prepended page. 0 means no page has arrived yet,
	 * and pull-down then closes its header without a request.
	 */
	private long firstLogTime;
	/**
	 * createTime of the last entry of the newest page loaded at the bottom, sent as the start
	 * point of pull-up loads. It is static, so it is shared by all instances and keeps its value
	 * after this one closes. It is -1 until a page arrives.
	 */
	public static long lastLogTime = -1L;
	/**
	 * When set, the next ChatResult marks the message at resendPosition instead of the last one,
	 * and both fields are then reset to false and -1.
	 */
	public static boolean isResending = false;
	public static int resendPosition = -1;
	/**
	 * Set by pull-up so that the next ChatHistoryResult appends its page. Every history result
	 * clears it.
	 */
	public static boolean isLoadingMore = false;
	/**
	 * Stays true until the first non-empty history page arrives. While true, any ChatResult
	 * reloads the whole history instead of marking a message, and the first page scrolls to the
	 * bottom and sets both time bounds.
	 */
	private boolean initialLoad;
	private final int pageSize = 60;
	private List<String> pendingTexts;


	private int recordStatus;
	private int recordDuration;
	private boolean sending;
	/**
	 * Image path for an attachment. Request 0x01 decodes whatever path it holds, and request 0x02
	 * overwrites it with the path found by the gallery query.
	 */
	public static String photoPath;
	long appId;
	long userId;

	/**
	 * Set by pull-up and cleared, with retryCount reset to 0, when any history result arrives.
	 */
	boolean waitingReply;
	int retryCount;

	public AIChatActivity() {
		pendingTexts = new ArrayList<String>();
		firstLogTime = 0L;
		initialLoad = true;
		voiceRecorder = null;
		handler = new AIChatMessageHandler(this);
	}

	/**
	 * Listens for the custom chat action. onDestroy unregisters this receiver, so the two calls
	 * must stay paired.
	 */
	private void registerChatReceiver() {
		chatReceiver = new AIChatReceiver(this);
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("android.intent.action.TaldaZoChat");
		registerReceiver(chatReceiver, intentfilter);
	}


	private void initViews() {
		TopBarHolder titleBar = new TopBarHolder(this, this);
		titleBar.showIcons();
		titleBar.showLeftLayout();
		titleBar.actionIcon.setImageResource(R.drawable.arrow_planerobot_float);
		titleBar.menuIcon.setImageResource(R.drawable.icon_title_bar_menu);
		titleBar.leftLayout.setOnClickListener(new AIChatFinishListener(this));
		humanChatButton = (Button) findViewById(R.id.plane_to_blueplane_button);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setPullRefreshEnabled(true);
		chatListView = refreshListView.getRefreshableView();
		chatAdapter = new ChatAdapter(this);
		chatAdapter.setListView(chatListView);
		chatListView.setSelector(android.R.color.transparent);
		chatListView.setVerticalScrollBarEnabled(false);
		chatListView.setBackgroundResource(0);
		chatListView.setFadingEdgeLength(0);
		chatListView.setCacheColorHint(0);
		chatListView.setDividerHeight(0);
		chatListView.setAdapter(chatAdapter);
		moreButton = (ImageButton) findViewById(R.id.float_more_button);
		attachPanel = (LinearLayout) findViewById(R.id.attach_panel);
		inputEdit = (EditText) findViewById(R.id.input_edit);
		sendButton = (Button) findViewById(R.id.send_button);
		attachButton = (ImageButton) findViewById(R.id.attach_button);
		voiceButton = (Button) findViewById(R.id.voice_button);
		photoIcon = (ImageView) findViewById(R.id.photo_icon);
		cameraIcon = (ImageView) findViewById(R.id.camera_icon);
		overlayView = findViewById(R.id.transparent_view);
		// The layout also holds the manual chat's list, input row and attach buttons.
		findViewById(R.id.chat_list).setVisibility(View.GONE);
		findViewById(R.id.im_input_row).setVisibility(View.GONE);
		findViewById(R.id.im_attach_icons).setVisibility(View.GONE);
		// The takeover button has a touch listener and a click listener. The click path is the one
		// that opens the confirm dialog in onClick.
		humanChatButton.setOnTouchListener(new AIChatSwipeTouchListener(this));
		humanChatButton.setOnClickListener(this);
		moreButton.setOnClickListener(new AIChatToggleListener(this));
		attachButton.setOnClickListener(new AIChatPanelSwitchListener(this));
		inputEdit.setOnFocusChangeListener(new AIChatFocusListener(this));
		LinearLayout voicePanel = (LinearLayout) findViewById(R.id.voice_panel);
		ImageView voiceRecording = (ImageView) findViewById(R.id.voice_recording);
		ImageView voiceCancel = (ImageView) findViewById(R.id.voice_cancel);
		ImageView voiceTimeout = (ImageView) findViewById(R.id.voice_timeout);
		TextView voiceCountdown = (TextView) findViewById(R.id.voice_countdown);
		View voiceViews[] = new View[] { voicePanel, voiceRecording, voiceCountdown, voiceCancel, voiceTimeout };
		voiceRecorder = new VoiceInputButton(this, voiceViews, new AIChatVoiceCallback(this));
		voiceRecorder.setTextButton(voiceButton);
		voiceButton.setOnTouchListener(voiceRecorder);
		sendButton.setOnClickListener(new AIChatSendListener(this));
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		photoIcon.setOnClickListener(new PhotoIconListener(this));
		cameraIcon.setOnClickListener(new AIChatCameraListener(this));
		bindHeaderTouch();
	}


	/**
	 * Creates the temp image folder if needed, then an empty file named "temp.<current
	 * millis>.jpg" in it. The absolute path is returned even when createNewFile throws, because
	 * the IOException is only printed.
	 */
	final String createImageFile() {
		File dir = new File(AppConfig.rootPath + "/temp/image/");
		if (!dir.exists()) dir.mkdirs();
		String fileName = "temp." + System.currentTimeMillis() + ".jpg";
		File file = new File(dir, fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file.getAbsolutePath();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down results are prepended by the history handler, because isLoadingMore is not set
		// here. firstLogTime is passed as the upper bound of the request.
		if (firstLogTime != 0L) {
			FileManager.getInstance().loadChatHistory(appId, userId, 0L, firstLogTime);
		} else {
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullDownRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// These flags make the ChatHistoryResult handler append the page after the current
		// messages and move lastLogTime forward.
		FileManager.getInstance().loadChatHistory(appId, userId, lastLogTime, -1L);
		isLoadingMore = true;
		waitingReply = true;
	}

	@Override
	public void finish() {
		super.finish();
		UserInfoDialog.dismissDialog();
		ConfirmDialog.dismissDialog();
		OptionDialog.dismissDialog();
	}

	public void bindHeaderTouch() {
		overlayView.setOnTouchListener(new AIChatTouchListener(this));
	}

	@Override
	public void refresh() {
		if (firstLogTime != 0L) {
			FileManager.getInstance().loadChatHistory(appId, userId, 0L, firstLogTime);
		} else {
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullDownRefreshComplete();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The attach panel is hidden for every result, including cancelled ones and unknown
		// request codes.
		attachPanel.setVisibility(View.GONE);
		if (requestCode == 0x01 && resultCode == RESULT_OK) {
			Bitmap bitmap = null;
			// Both request codes decode the same way. If decoding gives no bitmap, the method
			// returns without adding anything to the list.
			bitmap = BitmapUtils.decodeSampledBitmap(photoPath, 0x168, 0x168);
			if (bitmap == null) {
				return;
			}
			BitmapUtils.compressBitmap(bitmap);
			// The image is shown as a new chat row: chatType 2, fromUser 1, and id and createTime
			// taken from the current clock. It is added only to the adapter, and then the list
			// scrolls to the new last row.
			ChatModel sendModel = new ChatModel();
			sendModel.id = System.currentTimeMillis();
			sendModel.isLocal = true;
			sendModel.bitmap = bitmap;
			sendModel.chatType = 2;
			sendModel.fromUser = 1;
			sendModel.createTime = (new Date()).getTime();
			chatAdapter.getMessages().add(sendModel);
			chatAdapter.notifyDataSetChanged();
			chatListView.setSelection(chatAdapter.getMessages().size() - 1);
		} else if (requestCode == 0x02 && resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				String s[] = { MediaStore.Images.Media.DATA };
				// The picked image's content URI is resolved to a file path through the MediaStore
				// DATA column.
				Cursor cursor = getContentResolver().query(uri, s, null, null, null);
				if (cursor == null) {
					return;
				}
				cursor.moveToFirst();
				int column = cursor.getColumnIndex(s[0]);
				// If the cursor has no rows or no such column, photoPath becomes null.
				photoPath = cursor.getCount() == 0 || column < 0 ? null : cursor.getString(column);
				cursor.close();
				Bitmap bitmap = null;
				bitmap = BitmapUtils.decodeSampledBitmap(photoPath, 0x168, 0x168);
				if (bitmap == null) {
					return;
				}
				BitmapUtils.compressBitmap(bitmap);
				ChatModel sendModel = new ChatModel();
				sendModel.id = System.currentTimeMillis();
				sendModel.isLocal = true;
				sendModel.bitmap = bitmap;
				sendModel.chatType = 2;
				sendModel.fromUser = 1;
				sendModel.createTime = (new Date()).getTime();
				chatAdapter.getMessages().add(sendModel);
				chatAdapter.notifyDataSetChanged();
				chatListView.setSelection(chatAdapter.getMessages().size() - 1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Also receives clicks from the title bar icons and from the confirm and option dialog
		// buttons, because this activity is passed to them as their click listener.
		switch (v.getId()) {
			case R.id.text_view_positive:
				SessionApi.getInstance().requestRobotToAgent(userId, appId);
				break;

			case R.id.text_view_negative:
				ConfirmDialog.dismissDialog();
				break;

			case R.id.plane_to_blueplane_button:
				// The dialog's positive and negative clicks come back to this method.
				ConfirmDialog.showConfirmDialog(AIChatActivity.this, AIChatActivity.this, "是否亲自与访客会话？");
				break;

			case R.id.text_view_second:
				OptionDialog.dismissDialog();
				break;

			case R.id.image_view_action:
				SessionApi.getInstance().requestUserInfo(userId, appId);
				break;

			case R.id.image_view_menu:
				OptionDialog.showOptionDialog(AIChatActivity.this, AIChatActivity.this);
				break;

			case R.id.text_view_first:
				// The activity closes right after sending the end request, without waiting for its
				// result.
				SessionApi.getInstance().requestEndWithSession(appId, userId);
				finish();
				break;

			default:
				break;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String jpushRegId = CsplusAppApplication.registrationId;
		// Asks JPush once; an id that comes later is kept by MyPushReceiver.
		if (TextUtils.isEmpty(jpushRegId)) {
			CsplusAppApplication.registrationId = JPushInterface.getRegistrationID(AIChatActivity.this);
			jpushRegId = CsplusAppApplication.registrationId;
		}
		// If the id is still empty after that, JPush is asked once more and nothing is bound. Only
		// a non-empty id is passed to AgentManager.bindToken.
		if (TextUtils.isEmpty(CsplusAppApplication.registrationId)) CsplusAppApplication.registrationId = JPushInterface.getRegistrationID(AIChatActivity.this);
		else AgentManager.getInstance().bindToken(CsplusAppApplication.registrationId);
		Intent intent = getIntent();
		// A missing extra gives 0 for both ids, and 0 is then sent with every request.
		appId = intent.getLongExtra("appId", 0L);
		userId = intent.getLongExtra("userId", 0L);
		setContentView(R.layout.activity_chat);
		initViews();
		// Registration comes after initViews because every result handler uses the list, adapter
		// or refresh views.
		EventBus.getDefault().register(this);
		deviceInfo = DeviceUtils.getDeviceId(AIChatActivity.this);
		registerChatReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (voiceRecorder != null) voiceRecorder.stopRecording();
		unregisterReceiver(chatReceiver);
	}

	/**
	 * Prepend example: a page [A(10), B(20)] arriving before list [C(30)] gives [A, B, C] and sets
	 * firstLogTime to 10. On the first load, lastLogTime also becomes 20. On a pull-up, the page
	 * goes after C and lastLogTime becomes B's 20. An empty page or a nonzero code leaves the list
	 * and the bounds unchanged, but both headers still close and isLoadingMore is cleared.
	 */
	public void onEventMainThread(ChatHistoryResult chatHistoryResult) {
		waitingReply = false;
		retryCount = 0;
		if (chatHistoryResult.code == -126 || -125 == chatHistoryResult.code || -126 == chatHistoryResult.code || -130 == chatHistoryResult.code) {
			ToastUtils.showToast(AIChatActivity.this, "当前用户已失效，请重新登录");
			Intent intent = new Intent();
			intent.setClass(AIChatActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		if (chatHistoryResult.code == 0) {
			List<ChatModel> chatLogsList = chatHistoryResult.data.chatLogList;
			List<ChatModel> chatAdapterMessages = chatAdapter.getMessages();
			List<ChatModel> newList = new ArrayList<ChatModel>();
			if (chatLogsList.size() > 0) {
				if (AIChatActivity.isLoadingMore) {
					chatAdapterMessages.addAll(chatLogsList);
					chatAdapter.notifyDataSetChanged();
					lastLogTime = (chatLogsList.get(chatLogsList.size() - 1)).createTime;
					chatListView.setSelection(chatAdapter.getMessages().size() - 1);
				} else {
					newList.addAll(chatLogsList);
					chatAdapterMessages.addAll(0, newList);
					chatAdapter.setMessages(chatAdapterMessages);
					chatAdapter.notifyDataSetChanged();
					// After n entries are prepended, index n is the row that was on top before, so
					// selecting it keeps the reader's place instead of jumping to the new top.
					if (firstLogTime != 0L && !initialLoad) chatListView.setSelection(chatLogsList.size());
					if (initialLoad) {
						chatListView.setSelection(chatAdapter.getMessages().size() - 1);
						initialLoad = false;
						firstLogTime = (chatLogsList.get(0)).createTime;
						lastLogTime  = (chatLogsList.get(chatLogsList.size() - 1)).createTime;
					} else {
						firstLogTime = (chatLogsList.get(0)).createTime;
					}
				}
			}
		}
		refreshListView.onPullUpRefreshComplete();
		refreshListView.onPullDownRefreshComplete();
		AIChatActivity.isLoadingMore = false;
	}

	public void onEventMainThread(ChatResult chatResult) {
		if (chatResult.code == -126 || -125 == chatResult.code || -126 == chatResult.code || -130 == chatResult.code) {
			ToastUtils.showToast(AIChatActivity.this, "当前用户已失效，请重新登录");
			Intent intent = new Intent();
			intent.setClass(AIChatActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		// While the first page has not arrived, a send result is taken as a cue to reload all
		// history instead of marking one message.
		if (initialLoad) {
			// Load chat history
			FileManager.getInstance().loadChatHistory(appId, userId, 0L, -1L);
		} else if (!isResending) {
			// Mark the last message in the list as sent or failed
			List<ChatModel> messages = chatAdapter.getMessages();
			int lastIndex = messages.size() != 0 ? messages.size() - 1 : 0;
			// A message counts as sent only when the code is 0. Any other code marks it as failed.
			messages.get(lastIndex).isSubmitSuccess = chatResult.code == 0;
			chatAdapter.notifyDataSetChanged();
		} else {
			// Mark the resent message as sent or failed
			chatAdapter.getMessages().get(resendPosition).isSubmitSuccess = chatResult.code == 0;
			chatAdapter.notifyDataSetChanged();
			isResending = false;
			resendPosition = -1;
		}
	}

	public void onEventMainThread(SessionResult sessionResult) {
		if (sessionResult.code == -126 || -125 == sessionResult.code || -126 == sessionResult.code || -130 == sessionResult.code) {
			ToastUtils.showToast(AIChatActivity.this, "当前用户已失效，请重新登录");
			Intent intent = new Intent();
			intent.setClass(AIChatActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		// A successful session request closes the screen. On failure, the server's message is
		// shown, or a generic retry text when the message is empty.
		if (sessionResult.code == 0) finish();
		else {
			String msg = sessionResult.message;
			if (!TextUtils.isEmpty(msg)) Toast.makeText(AIChatActivity.this, msg, Toast.LENGTH_SHORT).show();
			else Toast.makeText(AIChatActivity.this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	public void onEventMainThread(SessionStatusResult sessionStatusResult) {
		if (sessionStatusResult.code == -126 || -125 == sessionStatusResult.code || -126 == sessionStatusResult.code || -130 == sessionStatusResult.code) {
			ToastUtils.showToast(AIChatActivity.this, "当前用户已失效，请重新登录");
			Intent intent = new Intent();
			intent.setClass(AIChatActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		// On success, the chat continues in IMChatActivity with the same appId and userId, and
		// this activity closes.
		if (sessionStatusResult.code == 0) {
			Intent intent = new Intent();
			intent.setClass(AIChatActivity.this, IMChatActivity.class);
			intent.putExtra("appId", appId);
			intent.putExtra("userId", userId);
			startActivity(intent);
			this.finish();
		} else {
			String s1 = sessionStatusResult.message;
			if (!TextUtils.isEmpty(s1)) Toast.makeText(AIChatActivity.this, s1, Toast.LENGTH_SHORT).show();
			else Toast.makeText(AIChatActivity.this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	public void onEventMainThread(SessionUserInfoResult sessionUserInfoResult) {
		if (sessionUserInfoResult.code == -126 || -125 == sessionUserInfoResult.code || -126 == sessionUserInfoResult.code || -130 == sessionUserInfoResult.code) {
			ToastUtils.showToast(AIChatActivity.this, "当前用户已失效，请重新登录");
			Intent intent = new Intent();
			intent.setClass(AIChatActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		if (sessionUserInfoResult.code == 0) {
			UserInfoDialog.showUserInfo(AIChatActivity.this, sessionUserInfoResult.data);
		} else {
			String s1 = sessionUserInfoResult.message;
			if (!TextUtils.isEmpty(s1)) Toast.makeText(AIChatActivity.this, s1, Toast.LENGTH_SHORT).show();
			else Toast.makeText(AIChatActivity.this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// ChatAdapter's voice player is static, so it is paused here to stop a clip from playing
		// on after this screen leaves the foreground.
		if (ChatAdapter.voicePlayer.isPlaying()) ChatAdapter.voicePlayer.pause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The first history request, sent after onCreate has built the views. Its page clears
		// initialLoad and sets the time bounds.
		FileManager.getInstance().loadChatHistory(appId, userId, 0, -1);
	}
}
