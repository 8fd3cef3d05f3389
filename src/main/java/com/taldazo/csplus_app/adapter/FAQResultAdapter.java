package com.taldazo.csplus_app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.api.faq.FAQResultResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows FAQResultResponse questions in the same faq_item layout as FAQModelAdapter. A tap on a row
 * opens the FAQ detail screen through FAQResultClickListener. The list starts empty and is
 * replaced whole by setResults, which does not notify the list view.
 */
public class FAQResultAdapter extends BaseAdapter {

	private List<FAQResultResponse> results = new ArrayList<FAQResultResponse>();
	/**
	 * Package-visible so FAQResultClickListener can start activities from it.
	 */
	Activity activity;

	public FAQResultAdapter(Activity activity) {
		this.activity = activity;
	}

	public FAQResultResponse getResult(int position) {
		return results.get(position);
	}

	public void setResults(List<FAQResultResponse> results) {
		this.results = results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return getResult(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, whatever its position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FAQResultResponse result = getResult(position);
		FAQResultViewHolder holder;
		if (convertView == null) {
			convertView = LinearLayout.inflate(activity, R.layout.faq_item, null);
			holder = new FAQResultViewHolder(this);
			holder.questionView = (TextView) convertView.findViewById(R.id.question);
			convertView.setTag(holder);
		} else {
			holder = (FAQResultViewHolder) convertView.getTag();
		}

		holder.questionView.setText(result.question);
		// The listener is replaced on each bind, so a reused row opens the result it shows now.
		convertView.setOnClickListener(new FAQResultClickListener(this, result));
		return convertView;
	}

}
