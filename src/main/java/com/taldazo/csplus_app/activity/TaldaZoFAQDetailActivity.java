/*
 * Shows one FAQ entry, whose id comes from the "id" extra (0 when absent) and whose app is
 * FaqFragment.selectedAppId. onPostCreate asks FaqManager for the entry, and the answer arrives as
 * a FaqDetailResult on the main thread. The copy row puts the displayed answer text on the
 * clipboard.
 */
package com.taldazo.csplus_app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.api.faq.FAQDetailResponse;
import com.taldazo.csplus_app.event.faq.FaqDetailResult;
import com.taldazo.csplus_app.fragment.FaqFragment;
import com.taldazo.csplus_app.request.FaqManager;
import com.taldazo.csplus_app.util.ToastUtils;
import com.taldazo.csplus_app.util.TopBarHolder;

import de.greenrobot.event.EventBus;

public class TaldaZoFAQDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView questionView;
    private TextView answerView;
    private TextView hintView;
    private long faqId;
    private LinearLayout copyLayout;

    private void initViews() {
        TopBarHolder topBarHolder = new TopBarHolder(this, this);
        topBarHolder.setTitle(getResources().getString(R.string.faq));
        topBarHolder.showLeftLayout();
        topBarHolder.leftLayout.setOnClickListener(new FAQDetailFinishListener(this));

        answerView = (TextView) findViewById(R.id.answer);
        questionView = (TextView) findViewById(R.id.question);
        copyLayout = (LinearLayout) findViewById(R.id.copy_layout);
        hintView = (TextView)findViewById(R.id.copy_hint);
        // The whole copy row, not just its hint text, is the click target handled in onClick.
        copyLayout.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here because onPostCreate, which runs later, uses it for the request.
        faqId = getIntent().getLongExtra("id", 0);
        setContentView(R.layout.activity_servic_force_faq_detail);
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Requested only after onCreate has built the views and registered on EventBus, so the
        // result has a subscriber and views to fill.
        FaqManager.getInstance().loadFaqInfo(FaqFragment.selectedAppId, faqId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(FaqDetailResult event) {
        // Codes -125, -126 and -130 send the user to LoginActivity; other non-zero codes leave the
        // screen as it was.
        if (event.code == -126 || -125 == event.code || -126 == event.code || -130 == event.code) {
            ToastUtils.showToast(this, "当前用户已失效，请重新登录");
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (event.code == 0) {
                FAQDetailResponse response = event.data;
                questionView.setText("Q：" + response.question);
                // Type 1 shows the answer with an "A：" prefix. Any other type shows alt as it is,
                // or clears the answer when alt is null.
                if (response.type == 1) {
                    answerView.setText("A："+response.answer);
                } else if (response.alt != null) {
                    answerView.setText(response.alt);
                } else {
                    answerView.setText("");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.copy_layout:
                // Copies the displayed text, so a type 1 answer is copied with its "A：" prefix.
                String faqAnswer = answerView.getText().toString();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(faqAnswer);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
