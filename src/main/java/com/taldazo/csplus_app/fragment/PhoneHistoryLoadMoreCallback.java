/*
 * Receives an older page of calls for PhoneCallFragment's pull-up load, ends the pull-up
 * indicator, appends the page to phoneCalls and notifies the adapter.
 */
package com.taldazo.csplus_app.fragment;

import android.util.Log;

import com.taldazo.csplus_app.api.EventApiHandler;
import com.taldazo.csplus_app.bean.PhoneCallBean;
import com.taldazo.csplus_app.event.ApiResult;
import com.taldazo.csplus_app.util.ToastUtil;

import java.util.List;

class PhoneHistoryLoadMoreCallback
        extends EventApiHandler<PhoneCallBean, ApiResult> {
    private final PhoneCallFragment fragment;

    PhoneHistoryLoadMoreCallback(PhoneCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListSuccess(List<PhoneCallBean> phoneCalls,
                              String message) {
        Log.d(PhoneCallFragment.TAG, "upToRefresh()上拉加载录音电话总数目" + phoneCalls.size());
        fragment.refreshListView.onPullUpRefreshComplete();
        // Appending keeps earlier pages in place, and the new last item becomes the end time of
        // the next load.
        fragment.phoneCalls.addAll(phoneCalls);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onHttpFailure(int statusCode) {
        // On failure the list is left as it was and only a toast is shown.
        fragment.refreshListView.onPullUpRefreshComplete();
        ToastUtil.show(fragment.getActivity(), "网络请求失败");
    }
}
