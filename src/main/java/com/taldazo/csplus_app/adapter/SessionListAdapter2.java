/*
 * Shows chat sessions in session_item rows, each with the user's name, the time of the last chat
 * log and a one-line preview of it. A tap opens the IM chat screen through SessionClickListener.
 * The preview depends on chatModel.chatType. Types 1 and 5 show the content as it is. Types 10 and
 * 11 parse the JSON content into a transfer or auto-FAQ model, with string resources as fallbacks.
 * Any other type, or a failed parse, falls back to chatModel.alt. The list starts empty, and
 * getSessions returns the live list rather than a copy.
 */
package com.taldazo.csplus_app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.api.session.SessionListResponse;
import com.taldazo.csplus_app.model.ChatAutoFAQModel;
import com.taldazo.csplus_app.model.ChatModel;
import com.taldazo.csplus_app.model.ChatTransferModel;
import com.taldazo.csplus_app.model.FAQModel;
import com.taldazo.csplus_app.util.JsonUtils;
import com.taldazo.csplus_app.util.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SessionListAdapter2 extends BaseAdapter {

	private List<SessionListResponse> sessions = new ArrayList<SessionListResponse>();
	Activity activity;

	public SessionListAdapter2(Activity activity) {
		this.activity = activity;
	}

	public SessionListResponse getSession(int position) {
		return sessions.get(position);
	}

	public List<SessionListResponse> getSessions() {
		return sessions;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return sessions == null ? 0 : sessions.size();
	}

	@Override
	public Object getItem(int position) {
		return getSession(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SessionListResponse session = getSession(position);
		// Every session needs a non-null chatLog, because the time and the preview read it without
		// a check.
		ChatModel chatModel = session.chatLog;
		SessionViewHolder holder;
		if (convertView == null) {
			convertView = LinearLayout.inflate(activity, R.layout.session_item, null);
			holder = new SessionViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.session_content);
			holder.nameView = (TextView) convertView.findViewById(R.id.session_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.divider = convertView.findViewById(R.id.bottom_divider);
			convertView.setTag(holder);
		} else {
			holder = (SessionViewHolder) convertView.getTag();
		}

		// Hides the bottom divider only on the last row. The else branch is needed because a
		// reused row may have had its divider hidden.
		if (position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		String sessionTime = TimeUtils.formatTimestamp(session.chatLog.updateTime);
		String userName = session.userName;
		holder.nameView.setText(userName);
		holder.timeView.setText(sessionTime);

		int chatType = chatModel.chatType;
		if (chatType == 1 || chatType == 5) {
			holder.titleView.setText(chatModel.chatContent);
		} else if (chatType == 10) {
			String chatContent = chatModel.chatContent;
			ChatTransferModel transferModel = null;
			try {
				// A parse failure is printed and leaves transferModel null, so the preview falls
				// back to alt.
				transferModel = JsonUtils.parseJson(ChatTransferModel.class, chatContent);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (transferModel != null) {
				String description = transferModel.description;
				// A null or empty description shows the ssf_transfer_artifical string instead.
				if (!TextUtils.isEmpty(description)) {
					holder.titleView.setText(description);
				} else {
					String transferString = activity.getResources().getString(R.string.ssf_transfer_artifical);
					holder.titleView.setText(transferString);
				}
			} else {
				holder.titleView.setText(chatModel.alt);
			}
		} else if (chatType == 11) {
			String chatContent = chatModel.chatContent;
			ChatAutoFAQModel autoFAQModel = null;
			try {
				autoFAQModel = JsonUtils.parseJson(ChatAutoFAQModel.class, chatContent);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (autoFAQModel != null) {
				// recommendedFAQ is used without a null check. An empty answer shows the
				// ssf_reply_autofaq string.
				FAQModel faqModel = autoFAQModel.recommendedFAQ;

				if (TextUtils.isEmpty(faqModel.answer)) {
					String replyString = activity.getResources().getString(R.string.ssf_reply_autofaq);
					holder.titleView.setText(replyString);
				} else {
					holder.titleView.setText(faqModel.answer);
				}
			} else {
				holder.titleView.setText(chatModel.alt);
			}
		} else {
			holder.titleView.setText(chatModel.alt);
		}

		// The listener is replaced on each bind, so a reused row opens the session it now shows.
		convertView.setOnClickListener(new SessionClickListener(this, session));

		return convertView;
	}

}
