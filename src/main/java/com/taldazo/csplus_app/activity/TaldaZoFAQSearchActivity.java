/*
 * Search screen for FAQs. The input gets focus on start, and the text watcher, editor action and
 * click listeners attached in initViews are helper classes that react to input. Replies arrive on
 * EventBus on the main thread: FaqKeysResult fills the keyword list through FAQListAdapter.
 * FaqSearchResult either shows the empty view when there are no hits or opens
 * TaldaZoFAQResultActivity with them. Registration happens in onCreate after initViews and is
 * undone in onDestroy.
 */
package com.taldazo.csplus_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.adapter.FAQListAdapter;
import com.taldazo.csplus_app.api.faq.FAQKeysResponse;
import com.taldazo.csplus_app.api.faq.FAQResultResponse;
import com.taldazo.csplus_app.event.faq.FaqKeysResult;
import com.taldazo.csplus_app.event.faq.FaqSearchResult;
import com.taldazo.csplus_app.model.FAQSearchResultModel;
import com.taldazo.csplus_app.util.ToastUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

public class TaldaZoFAQSearchActivity extends BaseActivity {


    EditText searchEdit;
    private ImageButton searchButton;
    ImageView clearIcon;
    private Button cancelButton;

    private ListView resultListView;
    FAQListAdapter keysAdapter;

    TextView emptyView;

    private void initViews() {

        resultListView = (ListView) findViewById(R.id.result_list);
        // Field names and view ids do not line up: searchButton is R.id.clear_but, clearIcon is
        // R.id.search_icon and cancelButton is R.id.search_button. The listener attached to each
        // field decides what it does.
        searchButton = (ImageButton) findViewById(R.id.clear_but);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        clearIcon = (ImageView) findViewById(R.id.search_icon);
        cancelButton = (Button) findViewById(R.id.search_button);
        emptyView = (TextView) findViewById(R.id.empty_view);

        keysAdapter = new FAQListAdapter(this, new FAQSearchKeywordListener(this));
        resultListView.setAdapter(keysAdapter);
        cancelButton.setOnClickListener(new FAQSearchFinishListener(this));
        showKeyboard(searchEdit);
        searchEdit.addTextChangedListener(new FAQSearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new FAQSearchEditorActionListener(this));
        searchButton.setOnClickListener(new FAQSearchClickListener(this));
        clearIcon.setOnClickListener(new FAQSearchClearListener(this));
    }

    /**
     * Posting, even with a zero delay, runs FocusSearchInputRunnable only after the current
     * main-thread work, such as onCreate, has returned.
     */
    public void showKeyboard(final EditText editText) {
        //设置需要延迟执行的代码，延迟时间（参数二：以毫秒为单位）。
        new Handler().postDelayed(new FocusSearchInputRunnable(this, editText), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicforce_faq_search);
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // event call back means receive data from notification centre
    public void onEventMainThread(FaqKeysResult event) {
        // Codes -125, -126 and -130 open LoginActivity and finish this screen.
        if (event.code == -126 || -125 == event.code || -126 == event.code || -130 == event.code) {
            ToastUtils.showToast(this, "当前用户已失效，请重新登录");
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            List<FAQKeysResponse> keys = event.keys;
            // The new keys replace the adapter's data before the list is redrawn.
            keysAdapter.setKeys(keys);
            keysAdapter.notifyDataSetChanged();
            // A search with no match left the empty view in the list's place.
            resultListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(FaqSearchResult event) {
        if (event.code == -126 || -125 == event.code || -126 == event.code || -130 == event.code) {
            ToastUtils.showToast(this, "当前用户已失效，请重新登录");
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            List<FAQResultResponse> results = event.results;

            // Wrapping the list in FAQSearchResultModel lets it travel as one Serializable under
            // "faqs", the key TaldaZoFAQResultActivity reads.
            FAQSearchResultModel searchResult = new FAQSearchResultModel();
            searchResult.faqResultResponses = results;
            // No hits: the list is hidden and the empty view is shown until the next FaqKeysResult
            // swaps them back.
            if (results.size() == 0) {
                resultListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("faqs", searchResult);
                
                Intent intent = new Intent();
                // If a TaldaZoFAQResultActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP
                // closes the activities above it. Without FLAG_ACTIVITY_SINGLE_TOP, that activity
                // is also restarted with the new intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(this, TaldaZoFAQResultActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // setText("") also fires FAQSearchTextWatcher, as any text change does.
                searchEdit.setText("");
            }
        }
    }
}
