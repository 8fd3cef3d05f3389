/*
 * ListView adapter for FAQ keyword responses, with one row per response showing its query text.
 * Tapping a row passes that query to the KeywordListener given at construction. Each row is
 * inflated once, and its FAQItemHolder is kept in the view tag for reuse. setKeys replaces the
 * backing list with the caller's own list rather than copying it.
 */
package com.taldazo.csplus_app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.activity.KeywordListener;
import com.taldazo.csplus_app.api.faq.FAQKeysResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter used for faq list.
 *
 */

public class FAQListAdapter extends BaseAdapter {
    private Activity activity;
    KeywordListener listener;

    private List<FAQKeysResponse> faqKeys = new ArrayList<>();

    public FAQListAdapter(Activity activity, KeywordListener listener) {
        this.listener = listener;
        this.activity = activity;
    }

    public FAQKeysResponse getKey(int position) {
        return faqKeys.get(position);
    }

    public List<FAQKeysResponse> getKeys() {
        return faqKeys;
    }

    /**
     * Stores the given list object itself, so later changes by the caller show up here. Callers
     * need to call notifyDataSetChanged afterwards for the list to redraw.
     */
    public void setKeys(List<FAQKeysResponse> keys) {
        this.faqKeys = keys;
    }

    public int getCount() {
        return faqKeys.size();
    }

    public Object getItem(int position) {
        return getKey(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View view;
        FAQKeysResponse item = getKey(position);
        FAQItemHolder holder;

        // A null convertView means a fresh row: it is inflated, its holder is built and the holder
        // is stored in the tag; otherwise the recycled row's holder is reused.
        if (convertView == null) {
            view = LinearLayout.inflate(activity, R.layout.list_item_faq_query, null);
            holder = new FAQItemHolder(this);
            holder.queryText = (TextView) view.findViewById(R.id.faq_query_text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FAQItemHolder) view.getTag();
        }

        holder.queryText.setText(item.queryContent);
        // A new listener is attached on every bind so that a recycled row always points at its
        // current item, not the one it showed before.
        view.setOnClickListener(new FAQItemClickListener(this, item));
        return view;
    }
}
