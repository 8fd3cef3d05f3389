/*
 * Receives a full reload of calls for PhoneCallFragment, replaces the contents of phoneCalls with
 * it, and shows the empty view when nothing came back.
 */
package com.taldazo.csplus_app.fragment;

import android.view.View;

import com.taldazo.csplus_app.api.EventApiHandler;
import com.taldazo.csplus_app.bean.PhoneCallBean;
import com.taldazo.csplus_app.event.ApiResult;
import com.taldazo.csplus_app.util.ToastUtil;

import java.util.List;

class PhoneHistoryRefreshCallback
        extends EventApiHandler<PhoneCallBean, ApiResult> {

    private final PhoneCallFragment fragment;

    PhoneHistoryRefreshCallback(PhoneCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListSuccess(List<PhoneCallBean> phoneCalls,
                              String message) {

        // Both pull indicators are ended here, whichever gesture or call started the reload.
        fragment.refreshListView.onPullDownRefreshComplete();
        fragment.refreshListView.onPullUpRefreshComplete();
        // The list is cleared and refilled rather than replaced, so the adapter built over it sees
        // the new contents.
        if (fragment.phoneCalls != null && !fragment.phoneCalls.isEmpty()) {
            fragment.phoneCalls.clear();
        }
        fragment.phoneCalls.addAll(phoneCalls);
        fragment.adapter.notifyDataSetChanged();
        // The empty view is hidden first and shown again only if the new list is empty, so a reply
        // with zero calls shows it.
        fragment.emptyView.setVisibility(View.GONE);
        // 已经没有数据了的时候
        if (fragment.phoneCalls == null || fragment.phoneCalls.isEmpty()) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHttpFailure(int statusCode) {
        fragment.refreshListView.onPullDownRefreshComplete();
        fragment.refreshListView.onPullUpRefreshComplete();
        ToastUtil.show(fragment.getActivity(), "网络请求失败");
        // On failure the rows already loaded stay on screen; the empty view appears only when
        // there were none.
        if (fragment.phoneCalls == null || fragment.phoneCalls.isEmpty()) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
