/*
 * Backs a list of FAQ questions from a FAQModel list that starts empty and can be replaced by
 * setItems. getView inflates one row layout, caches its views in a FaqViewHolder stored as the
 * view's tag, and binds the question text and divider. Recycled rows skip inflation and read the
 * holder back from the tag, so any view passed in must have come from this adapter.
 */
package com.taldazo.csplus_app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.model.FAQModel;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter extends BaseAdapter {
    private ChatAdapter listener;
    private List<FAQModel> items;
    private Activity activity;

    public FaqAdapter(final Activity activity) {
        this.items = new ArrayList<FAQModel>();
        this.activity = activity;
    }

    public FAQModel getFaqItem(final int n) {
        return this.items.get(n);
    }

    public void setListener(final ChatAdapter listener) {
        this.listener = listener;
    }

    public void setItems(final List<FAQModel> items) {
        // Swaps the list reference without notifying observers, so callers must call
        // notifyDataSetChanged for the list to redraw.
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(final int n) {
        return this.getFaqItem(n);
    }

    @Override
    public long getItemId(final int n) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(final int n, final View view, final ViewGroup viewGroup) {
        final FAQModel faqItem = this.getFaqItem(n);
        View view2 = view;
        FaqViewHolder tag;
        if (view == null) {
            view2 = LinearLayout.inflate(this.activity, R.layout.taldazo_chat_item_auto_faq_receive_content, null);
            (tag = new FaqViewHolder(this)).contentLayout = (LinearLayout)view2.findViewById(R.id.linear1);
            tag.questionView = (TextView)view2.findViewById(R.id.question);
            tag.divider = view2.findViewById(R.id.divider);
            view2.setTag(tag);
        }
        else {
            tag = (FaqViewHolder)view.getTag();
        }
        tag.questionView.setText(faqItem.question);
        // A new listener is built on every bind, replacing the one left from the row's earlier
        // position.
        tag.contentLayout.setOnClickListener(new FaqItemClickListener(this));
        // The last item has no divider
        if (n == this.getCount() - 1) {
            tag.divider.setVisibility(View.GONE);
        }
        else {
            // Must be set back explicitly, since a recycled view may come from the row that was
            // last before.
            tag.divider.setVisibility(View.VISIBLE);
        }
        return view2;
    }
}
