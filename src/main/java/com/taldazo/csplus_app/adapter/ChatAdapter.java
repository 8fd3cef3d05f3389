/*
 * Binds a list of ChatModel messages to chat rows in a ListView: text bubbles, pictures, voice
 * clips, rating forms, link cards, transfer cards and FAQ answers. getItemViewType turns each
 * message's chatType, fromUser and isLocal into a layout code. getView uses that code to inflate a
 * layout and build a holder when needed, keeps the holder and the code as tags on the row view,
 * and then fills the holder in a branch for that code. Media rows parse chatContent as JSON, where
 * attr holds either "width,height" or a length in seconds, and url holds the file address. Every
 * click, long-click and rating listener is given this adapter, plus the row position, holder or
 * message it needs.
 */
package com.taldazo.csplus_app.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.model.ChatAutoFAQModel;
import com.taldazo.csplus_app.model.ChatContentModel;
import com.taldazo.csplus_app.model.ChatModel;
import com.taldazo.csplus_app.model.ChatTransferModel;
import com.taldazo.csplus_app.model.ChatURLModel;
import com.taldazo.csplus_app.model.FAQModel;
import com.taldazo.csplus_app.util.AudioPlayer;
import com.taldazo.csplus_app.util.JsonUtils;
import com.taldazo.csplus_app.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
	/**
	 * Static, so all instances share one player; each constructor call replaces it with a new
	 * AudioPlayer, and static callers reach the player of the most recently built adapter.
	 */
	public static AudioPlayer voicePlayer = null;
	
	// view tag keys for the holder and the item view type
	private static int
			holderTagKey,
			typeTagKey;
	/**
	 * Used to inflate rows, read string and color resources, reach the window's soft-input mode
	 * and supply the image loader's context.
	 */
	Activity activity;
	/**
	 * Starts empty, so getCount is 0 before setMessages runs; setMessages stores the caller's list
	 * itself, so later edits to that list appear on the next redraw.
	 */
	List<ChatModel> messages = new ArrayList<>();
	/**
	 * Half of the default display's width in pixels, fixed at construction; for example, a
	 * 1080-pixel display gives 540, the width at which pictures taken on the device are drawn.
	 */
	int halfScreenWidth;
	float itemScale;
	boolean isBusy = false;
	/**
	 * Reassigned every time a voice row is bound, so it holds the animation of the most recently
	 * bound voice row, not of the row that is playing.
	 */
	AnimationDrawable voiceAnimation;
	private ListView listView;
	/**
	 * Reason index applied to every rating row that getView binds; -1 means none is chosen, and 3
	 * also opens and focuses the comment box.
	 */
	int selectedReason = -1;
	String defaultText = "";
	/**
	 * Set to false when getView toggles the soft keyboard for a rating comment; nothing in this
	 * class sets it back to true.
	 */
	boolean inputEnabled = true;

	/**
	 * Memory and disk caching, RGB_565 bitmaps and a 300 ms fade-in; these become the default
	 * options of the loader configuration built for picture rows (codes 201 and 202).
	 */
	private DisplayImageOptions displayOptions;

	public ChatAdapter(Activity activity) {
		this.activity = activity;
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Integer division: an odd width such as 1081 also gives 540.
		halfScreenWidth = display.getWidth() / 2;
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
				.build();
		voicePlayer = new AudioPlayer();
	}

	/**
	 * Loads a link card's image; unlike picture rows, it uses its own options with exact scaling
	 * and memory caching only. A disk cache rooted at the external storage path and a weak memory
	 * cache are set in the loader configuration. Any exception is printed, and the view keeps
	 * whatever it showed before.
	 */
	private void loadImage(String imageUrl, ImageView holder) {
		try {
			File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(activity, Environment.getExternalStorageDirectory().getAbsolutePath());
			DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
					.cacheInMemory()
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(activity).defaultDisplayImageOptions(displayOptions)
					.discCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
					.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache()).build();
			com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

			// The shared ImageLoader singleton is initialised on every call, each time with the
			// configuration that was just built.
			imageLoader.init(config);
			imageLoader.displayImage(imageUrl, holder, new ImageLoadFallbackListener(
					this, holder));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The position must lie within the list; List.get throws IndexOutOfBoundsException otherwise.
	 */
	public ChatModel getMessage(int position) {
		return messages.get(position);
	}

	/**
	 * Returns the live list, not a copy, so changes made through it change what the adapter shows.
	 */
	public List<ChatModel> getMessages() {
		return messages;
	}

	/**
	 * The list of the rows, as the send and voice listeners name it; same as getMessages.
	 */
	public List<ChatModel> getItems() {
		return messages;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * Only swaps the reference; the ListView redraws only after the caller notifies it that the
	 * data changed.
	 */
	public void setMessages(List<ChatModel> messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than throwing.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Maps a message to a layout code. ChatType 1 gives 102 for fromUser 1, 101 for fromUser 2,
	 * else 103. ChatType 2 and 4 give x02 for fromUser 1, else x01. Types 5, 7, 9, 10 and 11 pass
	 * through unchanged. Any other chatType gives -2 for fromUser 1, else -1. getView branches on
	 * these exact values.
	 * A picture taken on the device (isLocal) gives 201 whoever it is from, as only 201 draws the
	 * row from its bitmap. A voice recorded on the device likewise gives 401, as only 401 reads
	 * its length from the plain chatContent and plays the local file.
	 */
	@Override
	public int getItemViewType(int i) {
		ChatModel chatItem = getMessage(i);
		// The starting value 5 is always replaced by one of the branches below.
		int result = 5;
		if (chatItem.chatType == 1) {
			if (chatItem.fromUser == 1) {
				result = 102;
			} else {
				if (chatItem.fromUser == 2) {
					result = 101;
				} else {
					result = 103;
				}
			}
		} else if (chatItem.chatType == 2) {
			if (chatItem.fromUser == 1 && !chatItem.isLocal) {
				result = 202;
			} else {
				result = 201;
			}
		} else if (chatItem.chatType == 4) {
			if (chatItem.fromUser == 1 && !chatItem.isLocal) {
				result = 402;
			} else {
				result = 401;
			}
		} else if (chatItem.chatType == 5) {
			result = 5;
		} else if (chatItem.chatType == 9){
			result = 9;
		} else if (chatItem.chatType == 7) {
			result = 7;
		} else if (chatItem.chatType == 10) {
			result = 10;
		} else if (chatItem.chatType == 11) {
			result = 11;
		} else {
			if (chatItem.fromUser == 1) {
				result = -2;
			} else {
				result = -1;
			}
		}
		return result;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The same two static keys store and read back the holder and the type code on every row
		// view; they are assigned on every call, before any tag access.
		holderTagKey = 0X7F040017;
		typeTagKey = 0X7F04001C;
		// Computed first because the code picks both the layout to inflate and the branch that
		// fills it.
		int type = getItemViewType(position);
		ChatModel message = getMessage(position);

		// Only the holder that matches the type code gets set below; the others stay null and are
		// not touched.
		EmptyHolder emptyHolder = null;
		ImageItemHolder imageHolder = null;
		TextImageHolder textImageHolder = null;
		ButtonItemHolder textHolder = null;
		RatingFormHolder ratingHolder = null;
		ChatItemHolder chatHolder = null;
		
		// A new layout and holder are built when no view is recycled, or when the recycled view's
		// stored type object is not the same as the boxed current code; otherwise the holder saved
		// under holderTagKey is reused.
		if (convertView == null || Integer.valueOf(type) != convertView.getTag(typeTagKey)) {
			// Codes 101 and -1 share the left image layout with a resend button; they differ only
			// in whether the caption comes from chatContent or alt.
			if (type == 101 || type == -1) {
				imageHolder = new ImageItemHolder(this);
				convertView = LinearLayout.inflate(activity, R.layout.item_chat_image_left, null);
				imageHolder.titleView = (TextView) convertView
						.findViewById(R.id.tv_send_time);
				imageHolder.captionView = (TextView) convertView
						.findViewById(R.id.tv_chat_text);
				imageHolder.actionButton = (Button) convertView
						.findViewById(R.id.btn_transfer);
				convertView.setTag(holderTagKey, imageHolder);
				convertView.setTag(typeTagKey, Integer.valueOf(type));
			} else if (type == 102 || type == -2) {
				imageHolder = new ImageItemHolder(this);
				convertView = LinearLayout.inflate(activity, R.layout.item_chat_url_left, null);
				imageHolder.titleView = (TextView) convertView
						.findViewById(R.id.tv_send_time);
				imageHolder.captionView = (TextView) convertView
						.findViewById(R.id.tv_chat_text);
				convertView.setTag(holderTagKey, imageHolder);
				convertView.setTag(typeTagKey, Integer.valueOf(type));
			} else if (type == 103) {
				imageHolder = new ImageItemHolder(this);
				convertView = LinearLayout.inflate(activity, R.layout.item_chat_text_left, null);
				imageHolder.captionView = (TextView) convertView
						.findViewById(R.id.tv_chat_text);
				convertView.setTag(holderTagKey, imageHolder);
				convertView.setTag(typeTagKey, Integer.valueOf(type));
			} else if (type == 201) { // 图片
				imageHolder = new ImageItemHolder(this);
				convertView = LinearLayout.inflate(activity, R.layout.item_chat_image_right, null);
				imageHolder.titleView = (TextView) convertView
						.findViewById(R.id.tv_send_time);
				imageHolder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_chat_image);
				imageHolder.imageProgress = (ProgressBar) convertView
						.findViewById(R.id.pb_chat_loading);
				
				imageHolder.actionButton = (Button) convertView
						.findViewById(R.id.btn_transfer);
				imageHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.pb_resend);
				
				convertView.setTag(holderTagKey, imageHolder);
				convertView.setTag(typeTagKey, Integer.valueOf(type));
			} else if (type == 202) {
				imageHolder = new ImageItemHolder(this);
				convertView = LinearLayout.inflate(activity, R.layout.item_chat_url_right, null);
				imageHolder.titleView = (TextView) convertView
						.findViewById(R.id.tv_send_time);
				imageHolder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_chat_image);
				imageHolder.imageProgress = (ProgressBar) convertView
						.findViewById(R.id.pb_chat_loading);
				convertView.setTag(holderTagKey, imageHolder);
				convertView.setTag(typeTagKey, Integer.valueOf(type));
			} else if (type == 402) { //语音
				imageHolder = new ImageItemHolder(this);
				convertView = LinearLayout.inflate(activity, R.layout.item_chat_voice_right, null);
				imageHolder.titleView = (TextView) convertView
						.findViewById(R.id.tv_send_time);
				imageHolder.captionView = (TextView) convertView
						.findViewById(R.id.tv_chat_text);
				imageHolder.nameView = (TextView) convertView
						.findViewById(R.id.tv_chat_voice_length);
				imageHolder.avatarView = (ImageView) convertView
						.findViewById(R.id.iv_chat_voice);
				imageHolder.imageContainer = (LinearLayout) convertView
						.findViewById(R.id.fl_chat_voice);
				convertView.setTag(holderTagKey, imageHolder);
				convertView.setTag(typeTagKey, Integer.valueOf(type));
			} else if (type == 401) { //语音
				imageHolder = new ImageItemHolder(this);
				convertView = LinearLayout.inflate(activity, R.layout.item_chat_voice_left, null);
				imageHolder.titleView = (TextView) convertView
						.findViewById(R.id.tv_send_time);
				imageHolder.captionView = (TextView) convertView
						.findViewById(R.id.tv_chat_text);
				imageHolder.nameView = (TextView) convertView
						.findViewById(R.id.tv_chat_voice_length);
				imageHolder.avatarView = (ImageView) convertView
						.findViewById(R.id.iv_chat_voice);
				imageHolder.actionButton = (Button) convertView
						.findViewById(R.id.btn_transfer);
				imageHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.pb_resend);
				imageHolder.imageContainer = (LinearLayout) convertView
						.findViewById(R.id.fl_chat_voice);
				convertView.setTag(holderTagKey, imageHolder);
				convertView.setTag(typeTagKey, Integer.valueOf(type));
			} else if (type == 9) { // 满意度
				ratingHolder = new RatingFormHolder(this);
				convertView = LinearLayout.inflate(activity, R.layout.item_rating_form, null);
				ratingHolder.titleView = (TextView) convertView.findViewById(R.id.tv_rating_title);
				ratingHolder.subtitleView = (TextView) convertView.findViewById(R.id.tv_rating_subtitle);
				
				ratingHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_rating);
				ratingHolder.commentEdit = (EditText) convertView.findViewById(R.id.tv_comment);
				ratingHolder.submitButton = (Button) convertView.findViewById(R.id.btn_submit);
				ImageView star1 = (ImageView) convertView.findViewById(R.id.btn_star1);
				ImageView star2 = (ImageView) convertView.findViewById(R.id.btn_star2);
				ImageView star3 = (ImageView) convertView.findViewById(R.id.btn_star3);
				ImageView star4 = (ImageView) convertView.findViewById(R.id.btn_star4);
				ratingHolder.starImages.add(star1);
				ratingHolder.starImages.add(star2);
				ratingHolder.starImages.add(star3);
				ratingHolder.starImages.add(star4);
				
				TextView star1text = (TextView) convertView.findViewById(R.id.tv_star1_desc);
				TextView star2text = (TextView) convertView.findViewById(R.id.tv_star2_desc);
				TextView star3text = (TextView) convertView.findViewById(R.id.tv_star3_desc);
				TextView star4text = (TextView) convertView.findViewById(R.id.tv_star4_desc);
				ratingHolder.starTexts.add(star1text);
				ratingHolder.starTexts.add(star2text);
				ratingHolder.starTexts.add(star3text);
				ratingHolder.starTexts.add(star4text);
				
				LinearLayout star1Layout = (LinearLayout) convertView.findViewById(R.id.ll_rating_reason1);
				LinearLayout star2Layout = (LinearLayout) convertView.findViewById(R.id.ll_rating_reason2);
				LinearLayout star3Layout = (LinearLayout) convertView.findViewById(R.id.ll_rating_reason3);
				LinearLayout star4Layout = (LinearLayout) convertView.findViewById(R.id.ll_rating_reason4);
				ratingHolder.starLayouts.add(star1Layout);
				ratingHolder.starLayouts.add(star2Layout);
				ratingHolder.starLayouts.add(star3Layout);
				ratingHolder.starLayouts.add(star4Layout);
				
				ratingHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.ll_rating_star24);
				
				String l1 = activity.getResources().getString(R.string.rl_s_1);
				String l2 = activity.getResources().getString(R.string.rl_s_2);
				String l3 = activity.getResources().getString(R.string.rl_s_3);
				String l4 = activity.getResources().getString(R.string.rl_s_4);
				String l5 = activity.getResources().getString(R.string.rl_s_5);
				ratingHolder.levelDescriptions.add(l1);
				ratingHolder.levelDescriptions.add(l2);
				ratingHolder.levelDescriptions.add(l3);
				ratingHolder.levelDescriptions.add(l4);
				ratingHolder.levelDescriptions.add(l5);
			} else if (type == 7) {
				chatHolder = new ChatItemHolder(this);
				convertView = LinearLayout.inflate(activity, R.layout.item_chat_url, null);
				chatHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
				chatHolder.nameView = (TextView) convertView.findViewById(R.id.tv_title);
				chatHolder.timeView = (TextView) convertView.findViewById(R.id.tv_description);
				chatHolder.messageView = (TextView) convertView.findViewById(R.id.tv_message);
				chatHolder.loadingView = (TextView) convertView.findViewById(R.id.tv_chat_time);
				convertView.setTag(holderTagKey, chatHolder);
				convertView.setTag(typeTagKey, Integer.valueOf(type));
			} else if (type == 10) {
				imageHolder = new ImageItemHolder(this);
				convertView = LinearLayout.inflate(activity, R.layout.item_chat_image_left_v3, null);
				imageHolder.titleView = (TextView) convertView.findViewById(R.id.tv_send_time);
				imageHolder.captionView = (TextView) convertView
						.findViewById(R.id.tv_chat_text);
				imageHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time_est);
				imageHolder.statusView = (TextView) convertView.findViewById(R.id.tv_phone);
				imageHolder.bodyLayout = (LinearLayout) convertView.findViewById(R.id.ll_container);
				imageHolder.footerLayout = (LinearLayout) convertView.findViewById(R.id.ll_connect);
				convertView.setTag(holderTagKey, imageHolder);
				convertView.setTag(typeTagKey, Integer.valueOf(type));
			} else if (type == 11) {
				imageHolder = new ImageItemHolder(this);
				convertView = LinearLayout.inflate(activity, R.layout.item_chat_faq, null);
				imageHolder.bodyLayout = (LinearLayout) convertView.findViewById(R.id.ll_faq_container);
				imageHolder.captionView = (TextView) convertView
						.findViewById(R.id.tv_chat_text);
				imageHolder.titleView = (TextView) convertView.findViewById(R.id.tv_send_time);
				convertView.setTag(holderTagKey, imageHolder);
				convertView.setTag(typeTagKey, Integer.valueOf(type));
			} else { // 仅有文字
				textHolder = new ButtonItemHolder(this);
				convertView = LinearLayout.inflate(activity, R.layout.item_chat_text_right, null);
				textHolder.timeView = (TextView) convertView.findViewById(R.id.tv_text_send_time);
				textHolder.titleView = (TextView) convertView.findViewById(R.id.tv_chat_text_reason);
				textHolder.nameView = (TextView) convertView.findViewById(R.id.tv_chat_text_content);
				textHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_text_container);
				textHolder.actionButton = (Button) convertView.findViewById(R.id.btn_text_resend);
				textHolder.contentView = (TextView) convertView.findViewById(R.id.tv_chat_text_text);
				convertView.setTag(holderTagKey, textHolder);
				convertView.setTag(typeTagKey, Integer.valueOf(type));
			}
		} else {
			// A recycled view of the same code already carries the holder built when it was
			// inflated, so the views are not looked up again.
			if (type == 103 || type == 101 || type == 102) {
				imageHolder = (ImageItemHolder) convertView.getTag(holderTagKey);
			} else if (type == 201 || type == 202) { // 图片
				imageHolder = (ImageItemHolder) convertView.getTag(holderTagKey);
			} else if (type == 401 || type == 402) { // 语音
				imageHolder = (ImageItemHolder) convertView.getTag(holderTagKey);
			} else if (type == 10 || type == 11) {
				imageHolder = (ImageItemHolder) convertView.getTag(holderTagKey);
			} else if (type == 2) {
				emptyHolder = (EmptyHolder) convertView.getTag(holderTagKey);
			} else if (type == 9) { //满意度
				ratingHolder = (RatingFormHolder) convertView.getTag(holderTagKey);
			} else if (type == 4) {
				textImageHolder = (TextImageHolder) convertView.getTag(holderTagKey);
			} else if (type == 7) {
				chatHolder = (ChatItemHolder) convertView.getTag(holderTagKey);
			} else {
				textHolder = (ButtonItemHolder) convertView.getTag(holderTagKey);
			}
		}

		// Plain text and URL bubbles arriving from the other side.
		if (type == 101 || type == 103 || type == 102 || type == -2 ||
				type == -1) {
			final TextView titleView = imageHolder.titleView;

			// For the fallback codes -1 and -2 the raw content is not shown; the message's alt
			// text is.
			if (type == -2 || type == -1) {
				imageHolder.captionView.setText(message.alt);
			} else {
				imageHolder.captionView.setText(message.chatContent);
			}
			String sendTime = TimeUtils.formatTimestamp(message.createTime);

			// Code 103 has no title view, so the send time and the copy listener are skipped to
			// avoid a null titleView.
			if (type != 103) {
				titleView.setText(sendTime);
				// The text to copy is read back from the view after it is set, so a long press
				// copies exactly what the bubble shows.
				String chatContent = imageHolder.captionView.getText().toString();
				imageHolder.captionView.setOnLongClickListener(new CopyLongClickListener2(this, chatContent));
			}
			
			// Among these codes only 101 uses the action button; it stays visible while
			// isSubmitSuccess is false, and its listener receives the row position.
			if (type == 101) {
				if (!message.isSubmitSuccess) {
					imageHolder.actionButton.setVisibility(View.VISIBLE);
				} else {
					imageHolder.actionButton.setVisibility(View.GONE);
				}
				
				imageHolder.actionButton.setOnClickListener(new TextResendClickListener(this, position));
			}
		} else if (type == 201) { // 图片
			final TextView titleView = imageHolder.titleView;
			final ImageView imageView = imageHolder.imageView;
			final ProgressBar imageProgress = imageHolder.imageProgress;
			final Button actionButton = imageHolder.actionButton;
			final ProgressBar progressBar = imageHolder.progressBar;

			String sendTime = TimeUtils.formatTimestamp(message.createTime);
			titleView.setText(sendTime);

			// A picture taken on the device is drawn from its bitmap at half the screen width,
			// keeping the aspect ratio: an 800x600 bitmap with halfScreenWidth 540 gives a 540x405
			// view, since (int)(600 / 800.0 * 540) = 405.
			if (message.isLocal) {
				imageProgress.setVisibility(View.GONE);
				int width = message.bitmap.getWidth();
				int height = message.bitmap.getHeight();
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				params.width = halfScreenWidth;
				params.height = (int) (height / (double) width * halfScreenWidth);
				imageView.setLayoutParams(params);
				imageView.setImageBitmap(message.bitmap);
				imageView.setOnClickListener(new ChatImageClickListener(this, message, convertView));
			} else {
				// Remote pictures carry JSON whose attr is "width,height"; for example, "640,480"
				// gives a ratio of 0.75. Width and height start at 1, so a missing attr or a
				// failed parse gives a ratio of 1.0. An empty url skips the load and the click
				// listeners.
				String chatContent = message.chatContent;
				ChatContentModel fileMeta = null;
				try {
					fileMeta = (ChatContentModel) JsonUtils.parseJson(
							ChatContentModel.class, chatContent);
				} catch (IOException e) {
					e.printStackTrace();
				}
				int width = 1;
				int height = 1;
				String imageUrl = "";
				
				if (fileMeta != null) {
					String meta = fileMeta.attr;
					if (meta != null) {
						String[] sizes = meta.split(",");
						width = Integer
								.parseInt(sizes[0]);
						height = Integer.parseInt(sizes[1]);
					}

					imageUrl = fileMeta.url;
				}

				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				double ratio = (double) height / (double) width;

				if (!TextUtils.isEmpty(imageUrl)) {
					try {
						File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(activity,
								Environment.getExternalStorageDirectory().getAbsolutePath());
						com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(activity).defaultDisplayImageOptions(displayOptions)
								.discCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
								.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache()).build();
						com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

						imageLoader.init(config);
						// The listener gets the holder, the view's layout params and the ratio, so
						// it can size the view once the image arrives.
						imageLoader.displayImage(imageUrl, imageView,
								new ScaledImageLoadListener(this, imageHolder, params, ratio));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Both listeners receive the resolved URL and, for the tap, the row view.
					imageView.setOnClickListener(new ImagePreviewClickListener(this, imageUrl, convertView));
					imageView.setOnLongClickListener(new SaveLongClickListener(this, imageUrl));
				}
			}

			// The resend button mirrors isSubmitSuccess, and the resend spinner is hidden on every
			// bind, so a recycled row starts without a spinner running.
			if (!message.isSubmitSuccess) {
				actionButton.setVisibility(View.VISIBLE);
			} else {
				actionButton.setVisibility(View.GONE);
			}

			progressBar.setVisibility(View.GONE);
			// The resend listener gets the message, its position and the holder, so it can reach
			// the button and spinner of this row.
			actionButton.setOnClickListener(new ImageClickListener(this, message, position, imageHolder));
		} else if (type == 202) {
			final TextView titleView = imageHolder.titleView;
			final ImageView imageView = imageHolder.imageView;

			String sendTime = TimeUtils.formatTimestamp(message.createTime);
			titleView.setText(sendTime);

			String chatContent = message.chatContent;
			ChatContentModel fileMeta = null;
			try {
				fileMeta = (ChatContentModel) JsonUtils.parseJson(
						ChatContentModel.class, chatContent);
			} catch (IOException e) {
				e.printStackTrace();
			}
			int width = 1;
			int height = 1;
			String imageUrl = "";

			if (fileMeta != null) {
				String meta = fileMeta.attr;
				if (meta != null) {
					String[] sizes = meta.split(",");
					width = Integer.parseInt(sizes[0]);
					height = Integer.parseInt(sizes[1]);
				}

				imageUrl = fileMeta.url;
			}

			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			double ratio = (double) height / (double) width;

			if (!TextUtils.isEmpty(imageUrl)) {
				try {
					File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(activity,
							Environment.getExternalStorageDirectory().getAbsolutePath());
					com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(activity).defaultDisplayImageOptions(displayOptions)
							.discCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
							.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache()).build();

					com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

					imageLoader.init(config);
					imageLoader.displayImage(imageUrl, imageView, new ImageSizeLoadListener(
							this, imageHolder, params, ratio));
				} catch (Exception e) {
					e.printStackTrace();
				}

				imageView.setOnClickListener(new ImagePreviewClickListener2(this, imageUrl, convertView));
				imageView.setOnLongClickListener(new LongClickActionListener(this, imageUrl));
			}
		} else if (type == 402) { // 语音
			final TextView titleView = imageHolder.titleView;
			final TextView nameView = imageHolder.nameView;
			
			final TextView captionView = imageHolder.captionView;
			final LinearLayout imageContainer = imageHolder.imageContainer;
			final ImageView avatarView = imageHolder.avatarView;
			// The cast below only works if this background resource inflates to an
			// AnimationDrawable.
			avatarView.setBackgroundResource(R.drawable.avatar);
			
			voiceAnimation = (AnimationDrawable) avatarView.getBackground();
			// The stop handler keeps the holder so it can reset this row's views when playback
			// ends.
			VoiceStopHandler stopDelegate = new VoiceStopHandler(this, imageHolder);
			
			String sendTime = TimeUtils.formatTimestamp(message.createTime);
			titleView.setText(sendTime);

			String chatContent = message.chatContent;
			ChatContentModel fileMeta = null;
			try {
				fileMeta = (ChatContentModel) JsonUtils.parseJson(
						ChatContentModel.class, chatContent);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			String voiceUrl = "";
			int duration = 0;
			if (fileMeta != null) {
				String meta = fileMeta.attr;
				voiceUrl = fileMeta.url;
				// The length label is attr followed by two apostrophes; for example, "3" shows as
				// 3''.
				nameView.setText(meta + "''");
				// The padding starts at 10 spaces and adds 2 per second after the first, so the
				// bubble widens with length: 3 seconds gives 10 + 2 * 2 = 14 spaces. A non-numeric
				// attr leaves duration 0 and 10 spaces.
				String pad = "          ";
				try {
					duration = Integer.parseInt(meta);
					for (int k = 0; k < duration - 1; k++) {
						pad += "  ";
					}
				} catch (Exception e) {}
				
				captionView.setText(pad);
			}
			
			// If the JSON failed to parse, the listener still gets an empty URL and duration 0.
			imageContainer.setOnClickListener(new VoicePlayClickListener(this,
					imageHolder, stopDelegate, duration, voiceUrl));
		} else if (type == 401) { // 语音
			final TextView nameView = imageHolder.nameView;
			final TextView captionView = imageHolder.captionView;
			final LinearLayout imageContainer = imageHolder.imageContainer;
			final ImageView avatarView = imageHolder.avatarView;
			final Button actionButton = imageHolder.actionButton;
			avatarView.setBackgroundResource(R.drawable.un_avatar);
			voiceAnimation = (AnimationDrawable) avatarView.getBackground();
			VoiceStopHandler2 stopDelegate = new VoiceStopHandler2(this, imageHolder);
			imageHolder.titleView.setText(TimeUtils.formatTimestamp(message.createTime));
			
			if (message.isLocal) {
				int duration = 0;
				String chatContent = message.chatContent;
				nameView.setText(message.chatContent + "''");
				String pad = "          ";
				try {
					// Same width rule as for 402: 10 spaces plus 2 per second after the first.
					duration = Integer.parseInt(chatContent);
					for (int k = 0; k < duration - 1; k++) {
						pad += "  ";
					}
				} catch (Exception e) {}
				
				captionView.setText(pad);
				
				// A local clip is played through VoiceSendClickListener, which receives the
				// message itself, not a URL.
				imageContainer.setOnClickListener(new VoiceSendClickListener(this, message, imageHolder, stopDelegate, duration));
			} else {
				String chatContent = message.chatContent;
				ChatContentModel fileMeta = null;
				try {
					fileMeta = (ChatContentModel) JsonUtils.parseJson(
							ChatContentModel.class, chatContent);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				String voiceUrl = "";
				int duration = 0;
				if (fileMeta != null) {
					String meta = fileMeta.attr;
					voiceUrl = fileMeta.url;
					nameView.setText(meta + "''");
					String pad = "          ";
					try {
						duration = Integer.parseInt(meta);
						for (int k = 0; k < duration - 1; k++) {
							pad += "  ";
						}
					} catch (Exception e) {}
					
					captionView.setText(pad);
				}
				
				// For a remote clip the play listener sits on the avatar view, not on
				// imageContainer.
				avatarView.setOnClickListener(new VoicePlayClickListener2(this,
						imageHolder, stopDelegate, duration, voiceUrl));
			}
			
			// The resend button shows while isSubmitSuccess is false, for local and remote clips
			// alike.
			if (!message.isSubmitSuccess) {
				actionButton.setVisibility(View.VISIBLE);
			} else {
				actionButton.setVisibility(View.GONE);
			}
			
			actionButton.setOnClickListener(new VoiceResendClickListener(this, position));
		} else if (type == 9) { // 满意度
			float rating = Float.parseFloat(message.chatContent);
			ratingHolder.ratingBar.setIsIndicator(true);
			ratingHolder.submitButton.setEnabled(false);
			// A positive score shows the matching level text: 4.0 gives pos 3, the fourth of the
			// five descriptions. A fractional score is truncated, so 4.5 also gives 3.
			if (rating > 0) {
				ratingHolder.ratingBar.setIsIndicator(true);
				ratingHolder.ratingBar.setRating(rating);
				// A rated form counts as submitted, so no draft is restored over its score below.
				messages.get(position).isSubmit = true;
				ratingHolder.titleView.setText("感谢您的评价!");
				int pos = (int) (rating - 1);
				ratingHolder.subtitleView.setText(ratingHolder.levelDescriptions.get(pos));
				ratingHolder.submitButton.setEnabled(false);
				ratingHolder.submitButton.setBackgroundResource(R.drawable.button_bg_disabled);
				ratingHolder.submitButton.setText("已提交");
				ratingHolder.submitButton.setEnabled(false);
				ratingHolder.submitButton.setTextColor(activity.getResources().getColor(R.color.white2));
			} else {
				// A score of 0 or less means the form is still open: isSubmit is cleared and the
				// submit button stays disabled.
				messages.get(position).isSubmit = false;
				ratingHolder.submitButton.setEnabled(false);
				ratingHolder.submitButton.setText("提交");
				// Unlike the bar of a rated form, this one takes the stars the user taps.
				ratingHolder.ratingBar.setIsIndicator(false);
			}
			
			// For an open form, restores the draft kept on the message. A temporary score of 1 or
			// 2 shows the reason area, and higher scores hide it. A saved reason of 1 or 2 shows
			// the comment box, and 3 or more hides it. A reason of 0 or less selects nothing.
			if (!messages.get(position).isSubmit) {
				float tmpRating = messages.get(position).tempScore;
				ratingHolder.ratingBar.setRating(messages.get(position).tempScore);
				ratingHolder.subtitleView.setText(messages.get(position).tempLevelDetail);
				
				if (tmpRating > 0) {
					if (tmpRating <= 2) {
						ratingHolder.commentLayout.setVisibility(View.VISIBLE);
						int tmpReason = messages.get(position).tempReason;
						
						if (tmpReason > 0) {
							ratingHolder.selectReason(tmpReason);
							if (tmpReason < 3) {
								ratingHolder.commentEdit.setVisibility(View.VISIBLE);
							} else {
								ratingHolder.commentEdit.setVisibility(View.GONE);
							}
						}
					} else {
						ratingHolder.commentLayout.setVisibility(View.GONE);
					}
				}
			}
			
			// The submit listener gets the holder and the position, so it reads this row's form.
			ratingHolder.submitButton.setOnClickListener(new SubmitRatingClickListener(this, ratingHolder, position));
			
			// Unlike the per-message draft, selectedReason belongs to the adapter and is applied
			// to each rating row as it is bound. When the window's soft-input mode is
			// SOFT_INPUT_STATE_HIDDEN, reason 3 also toggles the keyboard and sets inputEnabled to
			// false.
			if (selectedReason != -1) {
				ratingHolder.selectReason(selectedReason);
				if (selectedReason == 3) {
					ratingHolder.commentEdit.setVisibility(View.VISIBLE);
					ratingHolder.commentEdit.setFocusable(true);
					ratingHolder.commentEdit.setFocusableInTouchMode(true);
					ratingHolder.commentEdit.requestFocus();
					
					int mode = activity.getWindow().getAttributes().softInputMode;
					if (mode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
						InputMethodManager inputManager = (InputMethodManager) ratingHolder.commentEdit.getContext()
				                .getSystemService(Context.INPUT_METHOD_SERVICE);
				        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				        inputEnabled = false;
					}
				}
			}
			
			// A non-empty comment draft is put back into the box; an empty or null draft leaves
			// the box's current text in place.
			if (messages.get(position).tempEditReason != null && !TextUtils.isEmpty(messages.get(position).tempEditReason)) {
				ratingHolder.commentEdit.setText(messages.get(position).tempEditReason);
			}
			
			// The rating, reason and text listeners are attached on every bind, each with the
			// message or the row position and holder.
			ratingHolder.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, message, ratingHolder, position));
			
			// Index i runs 0 to 3 in the order the reason layouts were added.
			for (int i = 0; i < ratingHolder.starLayouts.size(); i++) {
				LinearLayout star = ratingHolder.starLayouts.get(i);
				star.setOnClickListener(new ReasonClickListener(this, i, position, ratingHolder));
			}
			
			ratingHolder.commentEdit.addTextChangedListener(new CommentTextWatcher(this, ratingHolder, position));
		} else if (type == 4) {
			if (message.fromUser == 1) {
				textImageHolder.rightLayout.setVisibility(View.GONE);
				textImageHolder.leftLayout.setVisibility(View.VISIBLE);
				
				textImageHolder.avatarView.setBackgroundResource(R.drawable.un_avatar);
				
				voiceAnimation = (AnimationDrawable) textImageHolder.avatarView.getBackground();
				VoiceStopHandler3 stopDelegate = new VoiceStopHandler3(this, textImageHolder);
				
				// As in 401: a local clip keeps its seconds in plain chatContent, and a remote one
				// keeps them in the JSON attr with the file in url.
				if (message.isLocal) {
					int duration = 0;
					String chatContent = message.chatContent;
					textImageHolder.titleView.setText(message.chatContent + "''");
					String pad = "          ";
					try {
						duration = Integer.parseInt(chatContent);
						for (int k = 0; k < duration - 1; k++) {
							pad += "  ";
						}
					} catch (Exception e) {}
					
					textImageHolder.timeView.setText(pad);
					
					textImageHolder.topLayout.setOnClickListener(new VoiceSendClickListener2(this, message, textImageHolder, stopDelegate, duration));
				} else {			
					String chatContent = message.chatContent;
					ChatContentModel fileMeta = null;
					try {
						fileMeta = (ChatContentModel) JsonUtils.parseJson(
								ChatContentModel.class, chatContent);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					String voiceUrl = "";
					int duration = 0;
					if (fileMeta != null) {
						String meta = fileMeta.attr;
						voiceUrl = fileMeta.url;
						textImageHolder.titleView.setText(meta + "''");
						String pad = "          ";
						try {
							duration = Integer.parseInt(meta);
							for (int k = 0; k < duration - 1; k++) {
								pad += "  ";
							}
						} catch (Exception e) {}
						
						textImageHolder.timeView.setText(pad);					
					}
					
					textImageHolder.topLayout.setOnClickListener(new VoicePlayClickListener3(this,
							textImageHolder, stopDelegate, duration, voiceUrl));
				}
				
				// imageView here acts as the resend control: it is visible while isSubmitSuccess
				// is false.
				if (!message.isSubmitSuccess) {
					textImageHolder.imageView.setVisibility(View.VISIBLE);
				} else {
					textImageHolder.imageView.setVisibility(View.GONE);
				}
				
				textImageHolder.imageView.setOnClickListener(new VoiceResendClickListener2(this, position));
			} else if (message.fromUser == 2) {
				textImageHolder.rightLayout.setVisibility(View.VISIBLE);
				textImageHolder.leftLayout.setVisibility(View.GONE);
				
				textImageHolder.badgeView.setBackgroundResource(R.drawable.avatar);
				voiceAnimation = (AnimationDrawable) textImageHolder.badgeView.getBackground();
				VoiceStopHandler4 stopDelegate = new VoiceStopHandler4(this, textImageHolder);
				
				String chatContent = message.chatContent;
				ChatContentModel fileMeta = null;
				try {
					fileMeta = (ChatContentModel) JsonUtils.parseJson(
							ChatContentModel.class, chatContent);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				String voiceUrl = "";
				int duration = 0;
				if (fileMeta != null) {
					String meta = fileMeta.attr;
					voiceUrl = fileMeta.url;
					textImageHolder.contentView.setText(meta + "''");
					String pad = "          ";
					try {
						duration = Integer.parseInt(meta);
						for (int k = 0; k < duration - 1; k++) {
							pad += "  ";
						}
					} catch (Exception e) {}
					
					textImageHolder.statusView.setText(pad);
				}
				
				textImageHolder.bottomLayout.setOnClickListener(new VoicePlayClickListener4(this,
						textImageHolder, stopDelegate, duration, voiceUrl));
			}
			
			// The send time goes into nameView whichever side was shown.
			String sendTime = TimeUtils.formatTimestamp(message.createTime);
			textImageHolder.nameView.setText(sendTime);
		} else if (type == 7) {
			final ImageView image = chatHolder.image;
			final TextView nameView = chatHolder.nameView;
			final TextView timeView = chatHolder.timeView;
			final TextView messageView = chatHolder.messageView;
			final TextView loadingView = chatHolder.loadingView;
			
			String sendTime = TimeUtils.formatTimestamp(message.createTime);
			loadingView.setText(sendTime);
			
			String chatContent = message.chatContent;
			ChatURLModel chatCard = null;
			try {
				chatCard = (ChatURLModel) JsonUtils.parseJson(
						ChatURLModel.class, chatContent);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (chatCard != null) {
				String imageUrl = chatCard.getImageURL();
				String linkedUrl = chatCard.getLinkedURL();
				String detailInfo = chatCard.getDetailInfo();
				String otherInfo = chatCard.getOtherInfo();
				
				if (!TextUtils.isEmpty(imageUrl)) {
					image.setVisibility(View.VISIBLE);
					// loadImage builds its own loader configuration rather than using
					// displayOptions.
					loadImage(imageUrl, image);
				} else {
					image.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(detailInfo)) {
					nameView.setVisibility(View.VISIBLE);
					nameView.setText(detailInfo);
				} else {
					nameView.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(otherInfo)) {
					timeView.setVisibility(View.VISIBLE);
					timeView.setText(otherInfo);
				} else {
					timeView.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(linkedUrl)) {
					messageView.setVisibility(View.VISIBLE);
					messageView.setText(linkedUrl);
					// The whole row carries the link listener; it is cleared when there is no
					// link, so a recycled view does not keep an earlier row's link.
					convertView.setOnClickListener(new WebLinkClickListener(this, linkedUrl));
				} else {
					messageView.setVisibility(View.GONE);
					convertView.setOnClickListener(null);
				}
			}
		} else if (type == 10) {
			final TextView titleView = imageHolder.titleView;
			final TextView captionView = imageHolder.captionView;
			final TextView timeView = imageHolder.timeView;
			final TextView statusView = imageHolder.statusView;
			final LinearLayout bodyLayout = imageHolder.bodyLayout;
			final LinearLayout footerLayout = imageHolder.footerLayout;

			String sendTime = TimeUtils.formatTimestamp(message.createTime);
			titleView.setText(sendTime);

			String chatContent = message.chatContent;
			ChatTransferModel data = null;
			try {
				data = (ChatTransferModel) JsonUtils.parseJson(
						ChatTransferModel.class, chatContent);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (data != null) {
				String description = data.description;
				String phone = data.phoneService; /*咨询电话*/
				
				String type2 = data.toServiceType;
				bodyLayout.setVisibility(View.VISIBLE);
				
				if (!TextUtils.isEmpty(description)) {
					captionView.setText(description);
				} else {
					String defaultDescription = activity.getResources().getString(R.string.default_description);
					captionView.setText(defaultDescription);
				}
				
				// Only toServiceType "1" or "2" sets an estimate text; any other value leaves the
				// view empty, as inflated.
				if ("1".equals(type2)) {
					String estimateMsg = activity.getResources().getString(R.string.time_est1);
					timeView.setText(estimateMsg);
				} else if ("2".equals(type2)) {
					String estimateMsg = activity.getResources().getString(R.string.time_est2);
					timeView.setText(estimateMsg);
				} else {
					timeView.setText("");
				}
				
				// The phone number itself is not displayed; it only decides whether the footer
				// with the connect_now text is shown.
				if (!TextUtils.isEmpty(phone)) {
					String statusMsg = activity.getResources().getString(R.string.connect_now);
					statusView.setText(statusMsg);
					footerLayout.setVisibility(View.VISIBLE);
				} else {
					footerLayout.setVisibility(View.GONE);
				}
				
				// Both layouts get click listeners carrying only the adapter.
				bodyLayout.setOnClickListener(new NoOpClickListener(this));
				footerLayout.setOnClickListener(new IdleClickListener(this));
			} else {
				captionView.setText(message.alt);
				bodyLayout.setVisibility(View.GONE);
				footerLayout.setVisibility(View.GONE);
			}
			
		} else if (type == 11) {
			final TextView titleView = imageHolder.titleView;
			final TextView captionView = imageHolder.captionView;
			final LinearLayout container = imageHolder.bodyLayout;
			
			String sendTime = TimeUtils.formatTimestamp(message.createTime);
			titleView.setText(sendTime);
			
			String chatContent = message.chatContent;
			ChatAutoFAQModel data = null;
			try {
				data = (ChatAutoFAQModel) JsonUtils.parseJson(
						ChatAutoFAQModel.class, chatContent);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (data != null) {
				FAQModel resultMsg = data.recommendedFAQ;
				List<FAQModel> faqs = data.similarFAQList;
				
				if (TextUtils.isEmpty(resultMsg.answer)) {
					String failMsg = activity.getResources().getString(R.string.search_failed);
					captionView.setText(failMsg);
				} else {
					captionView.setText(resultMsg.answer);
				}
				
				// FaqAdapter is used only to make one view per similar question, with this adapter
				// as its listener; the container is emptied first so a recycled row does not stack
				// earlier questions.
				FaqAdapter adapter = new FaqAdapter(activity);
				adapter.setListener(this);
				adapter.setItems(faqs);
				container.removeAllViews();
				container.setVisibility(View.VISIBLE);
				
				for (int i = 0; i < faqs.size(); i++) {
					View view = adapter.getView(i, null, null);
					container.addView(view);
				}
			} else {
				captionView.setText(message.alt);
				container.setVisibility(View.GONE);
			}
		} else { // 仅有文字
			if (message.fromUser == 1) {
				textHolder.contentView.setVisibility(View.GONE);
				textHolder.titleView.setVisibility(View.VISIBLE);
				textHolder.container.setVisibility(View.GONE);
				textHolder.timeView.setVisibility(View.VISIBLE);
				

				if (message.alt == null) {
					textHolder.titleView.setText("");
				} else {
					textHolder.titleView.setText(message.alt);
				}
			} else if (message.fromUser == 2) {
				textHolder.contentView.setVisibility(View.GONE);
				textHolder.titleView.setVisibility(View.GONE);
				textHolder.container.setVisibility(View.VISIBLE);
				textHolder.timeView.setVisibility(View.VISIBLE);
				textHolder.nameView.setVisibility(View.VISIBLE);
				
				if (message.alt == null) {
					textHolder.nameView.setText("");
				} else {
					textHolder.nameView.setText(message.alt);
				}
				
				if (!message.isSubmitSuccess) {
					textHolder.actionButton.setVisibility(View.VISIBLE);
				} else {
					textHolder.actionButton.setVisibility(View.GONE);
				}
				
				// The button shows while isSubmitSuccess is false, and its listener receives the
				// row position.
				textHolder.actionButton.setOnClickListener(new SetFlagClickListener(this, position));
			} else if (message.fromUser == 3) {
				textHolder.contentView.setVisibility(View.VISIBLE);
				textHolder.timeView.setVisibility(View.GONE);
				textHolder.nameView.setVisibility(View.GONE);
				textHolder.titleView.setVisibility(View.GONE);
				if (TextUtils.isEmpty(message.alt)) {
					textHolder.contentView.setText("");
				} else {
					textHolder.contentView.setText(message.alt);
				}
				textHolder.actionButton.setVisibility(View.GONE);
			}
			
			// The copy texts are read back from both views after binding, so each long press
			// copies what that view currently shows.
			String sendTime = TimeUtils.formatTimestamp(message.createTime);
			textHolder.timeView.setText(sendTime);
			String leftText = textHolder.titleView.getText().toString();
			String rightText = textHolder.nameView.getText().toString();
			textHolder.titleView.setOnLongClickListener(new CopyTextLongClickListener(this, leftText));
			textHolder.nameView.setOnLongClickListener(new CopyLongClickListener(this, rightText));
		}
		return convertView;
	}
}
