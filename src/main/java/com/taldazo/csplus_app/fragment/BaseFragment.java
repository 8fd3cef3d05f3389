/*
 * Gives tab pages a shared lifecycle: the view is built once during onCreate, and onCreateView
 * just hands back that cached rootView. refreshData is an empty hook the tab container calls on
 * page changes, and start/stop report page timing to analytics.
 */
package com.taldazo.csplus_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面Fragment的基类，onCreate时调用initView
 */

public class BaseFragment extends Fragment implements View.OnClickListener {
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns whatever initView inflated; unless a subclass called inflateLayout or set
        // rootView, the fragment gets a null view.
        return rootView;
    }

    public void initView() {
    }

    public void refreshData() {
    }

    public void inflateLayout(int layoutID) {
        // Inflates only once, so repeat calls keep the first layout even when given a different
        // id.
        if (rootView == null) {
            rootView = LinearLayout.inflate(getActivity(), layoutID, null);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onPageEnd in onStop, using the same fixed page name whatever the subclass.
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
