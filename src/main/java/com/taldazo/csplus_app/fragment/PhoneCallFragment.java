/*
 * Shows the call recordings for the app held in MainTabFragment.selectedAppId in a pull-to-refresh
 * list, fetching pages from phoneHistory/getPhoneHistoryList with the saved passport ticket.
 * onCreateView binds the views first and then builds the adapter over the phoneCalls list. The
 * refresh callback, the load-more callback and PhoneCallReceiver later change that list in place
 * and then notify the adapter. The receiver is registered in onCreate and unregistered in
 * onDestroy, and it patches single rows as download and playback broadcasts arrive. The shared
 * fields are package-private so those helper classes in this package can reach them.
 */
package com.taldazo.csplus_app.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taldazo.csplus_app.CsplusAppApplication;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.adapter.PhoneCallAdapter;
import com.taldazo.csplus_app.api.ApiClient;
import com.taldazo.csplus_app.bean.PhoneCallBean;
import com.taldazo.csplus_app.download.DownloadDao;
import com.taldazo.csplus_app.model.UserPassport;
import com.taldazo.csplus_app.pulltorefresh.OnRefreshListener;
import com.taldazo.csplus_app.pulltorefresh.PullToRefreshBase;
import com.taldazo.csplus_app.pulltorefresh.PullToRefreshListView;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.service.PlayService;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh listener: a pull down reloads the list from the newest calls, and a pull
 * up appends an older page.
 */
public class PhoneCallFragment extends BaseFragment implements
        OnRefreshListener {

    public static String TAG = "PhoneCallFragment";
    private ListView listView;
    PhoneCallAdapter adapter;
    PullToRefreshListView refreshListView;
    /**
     * The callbacks clear and add to this list rather than replacing it, then notify the adapter
     * that initAdapter built over it.
     */
    List<PhoneCallBean> phoneCalls;
    /**
     * Starts null; PhoneCallReceiver fills it from adapter.handler the first time a broadcast
     * needs it.
     */
    Handler handler;
    LinearLayout emptyView;
    /**
     * The app id the current list was loaded for; refreshData compares it with the selected one so
     * it skips the reload when nothing changed.
     */
    private long lastAppId;

    private PhoneCallReceiver receiver;// 注册广播接收者
    private DownloadDao callManager;

    /**
     * Must run after bindViews, because the adapter is given listView, which is only assigned
     * there; it then starts the first full load.
     */
    private void initAdapter() {
        phoneCalls = new ArrayList<PhoneCallBean>();
        adapter = new PhoneCallAdapter(getActivity(), phoneCalls, listView);
        listView.setAdapter(adapter);
        refreshPhoneCalls();
    }


    /**
     * Sends PlayService the state 5 extra, but only while CsplusAppApplication.recordingPlaying is
     * set, so no service start happens when nothing plays; it runs before a full reload.
     */
    private void startPlayService() {
        if (CsplusAppApplication.recordingPlaying) {
            Intent service = new Intent(getActivity(),PlayService.class);
            service.putExtra("state", 5);
            getActivity().startService(service);
        }

    }

    /**
     * 加载更多录音电话 上拉加载
     */
    private void loadMorePhoneCalls() {
        // Nothing is requested while the list is empty, since the page boundary comes from its
        // last item.
        if (phoneCalls != null && !phoneCalls.isEmpty()) {
            UserPassport up = AgentManager.loadPassport();

            if (up != null) {
                Bundle bundle = new Bundle();
                bundle.putString("_t", up.ticket);
                bundle.putLong("appId", MainTabFragment.selectedAppId);
                bundle.putLong("startTimestamp", 0);
                //集合中最后一个电话的入库时间
                bundle.putLong("endTimestamp", phoneCalls.get(phoneCalls.size() - 1).intodbdate);
                // The last loaded call's intodbdate becomes the end of the window, so with a last
                // item at intodbdate 1000 the next page asks for calls up to 1000, and
                // PhoneHistoryLoadMoreCallback appends them.
                ApiClient.send("phoneHistory/getPhoneHistoryList", bundle,
                        new PhoneHistoryLoadMoreCallback(this));
            } else {
                Log.d("PhoneCallFragment", "up为null");
            }
        }
    }


    /**
     * 完全刷新录音电话
     */
    private void refreshPhoneCalls() {
        UserPassport up = AgentManager.loadPassport();
        if (up != null) {
            Bundle bundle = new Bundle();
            bundle.putString("_t", up.ticket);
            bundle.putLong("appId", MainTabFragment.selectedAppId);
            bundle.putLong("startTimestamp", 0);
            // A full reload differs from the load-more request only here: it sends -1 as the end
            // instead of a loaded call's time, and its callback replaces the list instead of
            // appending to it.
            bundle.putLong("endTimestamp", -1);
            ApiClient.send("phoneHistory/getPhoneHistoryList", bundle,
                    new PhoneHistoryRefreshCallback(this));
        } else {
            Log.d("PhoneCallFragment", "up为null");
        }
    }


    private void bindViews(View rootView) {
        // Records the app id the first load will use, so a later refreshData with the same
        // selection does nothing.
        lastAppId = MainTabFragment.selectedAppId;
        refreshListView = (PullToRefreshListView) (rootView
                .findViewById(R.id.phone_call_pullListView));
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setPullRefreshEnabled(true);
        // 这时才为 listView赋值
        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setBackgroundResource(android.R.color.transparent);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // Transparent 20-pixel dividers serve as spacing between the rows.
        listView.setDividerHeight(20);

        emptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);
    }
    /**
     * 切换应用时刷新数据
     */
    @Override
    public void refreshData(){
        // Reloads only when the selected app differs from the last one loaded: moving from app 3
        // to app 7 reloads, while selecting 7 again does nothing.
        if (lastAppId != MainTabFragment.selectedAppId) {
            // Before onCreateView there is no adapter, so only lastAppId moves on; the later
            // initAdapter still loads the current app.
            if (adapter != null) {
                if (CsplusAppApplication.recordingPlaying) {
                    startPlayService();
                }
                refreshPhoneCalls();
            }
            lastAppId = MainTabFragment.selectedAppId;
        }
    }

    // 创建视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_phone_call, null);
        bindViews(rootView);
        initAdapter();
        return rootView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 下拉刷新
        startPlayService();
        refreshPhoneCalls();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 上拉加载更多
        loadMorePhoneCalls();
    }

    /**
     * 注册广播接收者,其作用主要是用于刷新更新的进度条
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callManager = DownloadDao.getInstance(getActivity().getApplication());
        // The receiver holds this fragment and reads its fields directly, and it stays registered
        // with the activity until onDestroy.
        receiver = new PhoneCallReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("update");
        filter.addAction("updatePg");
        filter.addAction("pausePg");
        filter.addAction("pause");
        filter.addAction("failed");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 注销广播接收者
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must pair with the registration in onCreate on the same activity; without it the
        // activity keeps a receiver that points at a destroyed fragment.
        getActivity().unregisterReceiver(receiver);
    }

}
