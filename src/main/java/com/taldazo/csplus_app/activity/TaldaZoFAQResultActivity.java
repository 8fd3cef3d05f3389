/*
 * Lists the FAQ search hits passed in as a serializable FAQSearchResultModel under the "faqs"
 * extra, which TaldaZoFAQSearchActivity puts there. The list is handed to FAQResultAdapter once in
 * initViews and is never reloaded.
 */
package com.taldazo.csplus_app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.adapter.FAQResultAdapter;
import com.taldazo.csplus_app.api.faq.FAQResultResponse;
import com.taldazo.csplus_app.model.FAQSearchResultModel;
import com.taldazo.csplus_app.util.TopBarHolder;

import java.util.List;

public class TaldaZoFAQResultActivity extends BaseActivity implements View.OnClickListener {
    
    private FAQSearchResultModel searchResult;
    private ListView resultListView;
    private FAQResultAdapter resultAdapter;

    private void initViews() {
        TopBarHolder topBarHolder = new TopBarHolder(this, this);
        topBarHolder.setTitle(getResources().getString(R.string.faq));
        topBarHolder.showLeftLayout();
        topBarHolder.leftLayout.setOnClickListener(new FAQResultFinishListener(this));

        resultListView = (ListView) findViewById(R.id.result_list);
        resultAdapter = new FAQResultAdapter(this);
        // initViews reads searchResult, so onCreate must assign it first; the hits go to the
        // adapter in the order received.
        List<FAQResultResponse> results = searchResult.faqResultResponses;
        resultAdapter.setResults(results);
        resultListView.setAdapter(resultAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchResult = (FAQSearchResultModel)getIntent().getSerializableExtra("faqs");
        setContentView(R.layout.activity_servic_force_faq_result);
        initViews();
    }

    @Override
    public void onClick(View v) {
    }
}
