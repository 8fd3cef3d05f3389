/*
 * Opens a link from a chat row in TaldazoWebViewActivity, launched from the adapter's activity by
 * an explicit intent that carries the address under the "url" extra.
 */
package com.taldazo.csplus_app.adapter;

import android.content.Intent;
import android.view.View;

import com.taldazo.csplus_app.activity.TaldazoWebViewActivity;

class WebLinkClickListener implements View.OnClickListener
{
    final ChatAdapter outer;
    final String url;

    WebLinkClickListener(final ChatAdapter outer, final String url) {
        super();
        this.outer = outer;
        this.url = url;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent();
        intent.setClass(this.outer.activity, TaldazoWebViewActivity.class);
        intent.putExtra("url", this.url);
        this.outer.activity.startActivity(intent);
    }
}
