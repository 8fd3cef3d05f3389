/*
 * ListView adapter for the session list. Each row shows a session's user name, the formatted
 * update time of its latest chat log, and a preview line chosen by chat type; tapping a row opens
 * that session through SessionAIChatClickListener. Rows are inflated once and reuse a holder kept
 * in the view tag. The divider is hidden only on the last row. getSessions returns the live
 * backing list, so callers can change it in place.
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

/**
 * An adapter used for the session list.
 *
 */

public class SessionListAdapter extends BaseAdapter {

    private List<SessionListResponse> sessions = new ArrayList<>();
    Activity activity;

    public SessionListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Throws for a position outside the list; the ListView only asks for positions below getCount.
     */
    public SessionListResponse getSession(int position) {
        return sessions.get(position);
    }

    public List<SessionListResponse> getSessions() {
        return sessions;
    }

    public int getCount() {
        return sessions==null ? 0 : sessions.size();
    }

    public Object getItem(int position) {
        return getSession(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot identify sessions.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = null;
        // Both the response and its chatLog are dereferenced below without checks, so each session
        // needs a chat log.
        final SessionListResponse response = getSession(position);
        final ChatModel chatLog = response.chatLog;
        ChatItemHolder2 holder;

        // A new row gets its views looked up once and cached in a ChatItemHolder2 tag; a recycled
        // row takes the cached holder.
        if (convertView == null) {
            view = LinearLayout.inflate(activity, R.layout.session_item, null);
            holder = new ChatItemHolder2(this);
            // nameView gets the message preview below and contentView the user name.
            holder.nameView = (TextView) view.findViewById(R.id.session_content);
            holder.timeView = (TextView) view.findViewById(R.id.session_time);
            holder.contentView = (TextView) view.findViewById(R.id.session_name);
            holder.divider = view.findViewById(R.id.chat_block);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChatItemHolder2) view.getTag();
        }
        // Sets the visibility on both branches because a recycled row keeps its previous state.
        // With 5 sessions, only the row at position 4 hides the divider.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The shown time is the latest chat log's update time, formatted by TimeUtils.
        String time = TimeUtils.formatTimestamp(response.chatLog.updateTime);
        String userName = response.userName;
        holder.timeView.setText(time);
        holder.contentView.setText(userName);
        // Types 1 and 5 show chatContent as is; types 10 and 11 parse chatContent as JSON. Any
        // other type, or a parse that throws or yields null, falls back to chatLog.alt.
        switch (chatLog.chatType) {
            // these types carry their text directly in chatContent
            case 1:
            case 5:
                holder.nameView.setText(chatLog.chatContent);
                break;
            // Type 10 shows the transfer's description, or a default string resource when the
            // description is null or empty.
            case 10:
                String transferJson = chatLog.chatContent;
                ChatTransferModel transferModel = null;
                // A parse error is printed and leaves transferModel null, which routes to the alt
                // text below.
                try {
                    transferModel = JsonUtils.parseJson(ChatTransferModel.class, transferJson);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (transferModel != null) {
                    String description = transferModel.description;
                    if (!TextUtils.isEmpty(description)) {
                        holder.nameView.setText(description);
                    } else {
                        String query = activity.getResources().getString(R.string.default_transfer_description);
                        holder.nameView.setText(query);
                    }
                } else {
                    holder.nameView.setText(chatLog.alt);
                }
                break;
            // Type 11 shows the recommended FAQ's answer, or a default question string when the
            // answer is null or empty.
            case 11:
                String recommendJson = chatLog.chatContent;
                ChatAutoFAQModel recommendModel = null;
                // As with type 10, an exception only prints a stack trace and leaves the model
                // null, so the alt text is used.
                try {
                    recommendModel = JsonUtils.parseJson(ChatAutoFAQModel.class, recommendJson);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (recommendModel != null) {
                    FAQModel recommendedFAQ = recommendModel.recommendedFAQ;
                    if (TextUtils.isEmpty(recommendedFAQ.answer)) {
                        String query = activity.getResources().getString(R.string.default_recommend_question);
                        holder.nameView.setText(query);
                    } else {
                        holder.nameView.setText(recommendedFAQ.answer);
                    }
                } else {
                    holder.nameView.setText(chatLog.alt);
                }
                break;
            default:
                holder.nameView.setText(chatLog.alt);
                break;
        }

        // A fresh listener on each bind makes a recycled row open the session now at this
        // position.
        view.setOnClickListener(new SessionAIChatClickListener(this, response));

        return view;
    }
}
