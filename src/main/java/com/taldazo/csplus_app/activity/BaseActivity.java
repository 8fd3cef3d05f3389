package com.taldazo.csplus_app.activity;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of every screen: a click listener for its views, the back key through onBackKeyPressed,
 * and a loading dialog.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    private ProgressDialog loadingDialog;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        onBackKeyPressed();
    }

    /**
     * The back key; by default it leaves the screen.
     */
    public void onBackKeyPressed() {
        super.onBackPressed();
    }

    public void showLoading(String message) {
        dismissLoading();
        loadingDialog = ProgressDialog.show(this, null, message);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
