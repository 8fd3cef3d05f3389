/*
 * Shows FAQModel questions in faq_item rows and makes each row open the FAQ detail screen when
 * tapped, through FAQModelClickListener. The list starts empty and setFaqs replaces it whole.
 * setFaqs does not notify the list view itself, so the caller has to do that for new data to show.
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

public class FAQModelAdapter extends BaseAdapter {

	private List<FAQModel> faqs = new ArrayList<FAQModel>();
	/**
	 * Package-visible so the click listener can start the detail activity from it.
	 */
	Activity activity;

	public FAQModelAdapter(Activity activity) {
		this.activity = activity;
	}

	public FAQModel getFaq(int position) {
		return faqs.get(position);
	}
	
	public void setFaqs(List<FAQModel> faqs) {
		this.faqs = faqs;
	}

	@Override
	public int getCount() {
		return faqs.size();
	}

	@Override
	public Object getItem(int position) {
		return getFaq(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FAQModel faq = getFaq(position);

		FAQModelViewHolder holder;
		if (convertView == null) {
			convertView = LinearLayout.inflate(activity, R.layout.faq_item, null);
			holder = new FAQModelViewHolder(this);
			holder.questionView = (TextView) convertView.findViewById(R.id.question);
			convertView.setTag(holder);
		} else {
			holder = (FAQModelViewHolder) convertView.getTag();
		}

		holder.questionView.setText(faq.question);
		// A new listener is set on each bind, so a reused row opens the FAQ it shows now, not the
		// one it first held.
		convertView.setOnClickListener(new FAQModelClickListener(this, faq));
		return convertView;
	}

}
