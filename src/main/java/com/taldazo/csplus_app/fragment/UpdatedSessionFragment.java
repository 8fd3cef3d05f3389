/*
 * Shows the updated-session list for the selected app with pull-down reload and pull-up load-more.
 * Unlike the created-session page, initView issues no request; the first load comes from
 * refreshData, which also fires while currentAppId is still 0. Answers arrive as
 * SessionUpdateResult events on the main thread, where rows are appended and lastUpdateTime moves
 * to the last row's updateTime as the next cursor.
 */
package com.taldazo.csplus_app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.activity.LoginActivity;
import com.taldazo.csplus_app.adapter.SessionListAdapter2;
import com.taldazo.csplus_app.api.session.SessionListResponse;
import com.taldazo.csplus_app.event.session.SessionUpdateResult;
import com.taldazo.csplus_app.pulltorefresh.OnRefreshListener;
import com.taldazo.csplus_app.pulltorefresh.PullToRefreshBase;
import com.taldazo.csplus_app.pulltorefresh.PullToRefreshListView;
import com.taldazo.csplus_app.request.SessionApi;
import com.taldazo.csplus_app.util.ToastUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

public class UpdatedSessionFragment extends BaseFragment implements OnRefreshListener {

    private SessionListAdapter2 adapter;
    private PullToRefreshListView listView;
    /**
     * -1 requests the first page; afterwards holds the updateTime of the last row received.
     */
    private long lastUpdateTime = -1;
    private LinearLayout emptyView;
    /**
     * true for first-page loads, false after load-more; decides whether an empty answer shows the
     * empty view.
     */
    private boolean refreshing = true;
    private long currentAppId;

    @Override
    public void initView() {
        inflateLayout(R.layout.fragment_manual);
        currentAppId = MainTabFragment.selectedAppId;
        adapter = new SessionListAdapter2(getActivity());
        listView = (PullToRefreshListView) rootView.findViewById(R.id.manualListView);
        emptyView = (LinearLayout) rootView.findViewById(R.id.manualEmptyView);

        listView.setPullLoadEnabled(true);
        listView.setOnRefreshListener(this);
        listView.setPullRefreshEnabled(true);
        ListView actualListView = listView.getRefreshableView();
        actualListView.setSelector(android.R.color.transparent);
        actualListView.setVerticalScrollBarEnabled(false);
        actualListView.setAdapter(adapter);
        actualListView.setBackgroundResource(0);
        actualListView.setFadingEdgeLength(0);
        actualListView.setCacheColorHint(0);
        actualListView.setDividerHeight(0);
        // No request is sent here; refreshData triggers the first load.
        EventBus.getDefault().register(this);
    }

    @Override
    public void refreshData() {
        // Reloads on an app switch, and also whenever currentAppId is 0, so visiting the tab
        // before an app is chosen still requests rows.
        if (currentAppId != MainTabFragment.selectedAppId || currentAppId == 0) {
            SessionApi.getInstance().requestSessionList(MainTabFragment.selectedAppId, -1);
            refreshing = true;
            // adapter stays null until onCreate runs initView.
            if (adapter != null) {
                List<SessionListResponse> list = adapter.getSessions();
                if (list != null)
                    list.clear();
                adapter.notifyDataSetChanged();
            }
            currentAppId = MainTabFragment.selectedAppId;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Cleared first so the fresh first page replaces the old rows instead of following them.
        adapter.getSessions().clear();
        adapter.notifyDataSetChanged();
        SessionApi.getInstance().requestSessionList(MainTabFragment.selectedAppId, -1);
        refreshing = true;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Continues from the last row's updateTime; refreshing false keeps an empty answer from
        // showing the empty view.
        SessionApi.getInstance().requestSessionList(MainTabFragment.selectedAppId, lastUpdateTime);
        refreshing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SessionUpdateResult result) {

        // Both indicators stop on each answer regardless of which pull started it.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // 以下返回码表示当前登录已失效
        if (result.code != -126 && -125 != result.code
                && -126 != result.code && -130 != result.code)
        {
            List<SessionListResponse> sessionListResponses = result.sessions;
            int sessionSize = sessionListResponses.size();
            if (sessionListResponses.size() == 0) {
                // Unlike the created-session page, the empty view also requires that no rows are
                // already shown.
                if (refreshing && adapter.getSessions().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.GONE);
                // Cursor for the next pull-up, e.g. rows ending with updateTime 5000 make the next
                // load-more pass 5000.
                lastUpdateTime = sessionListResponses.get(sessionSize - 1).updateTime;
                List<SessionListResponse> sessions = adapter.getSessions();
                // Appended after existing rows, keeping earlier pages above.
                for (int i = 0; i < sessionSize; i++) {
                    sessions.add(sessionListResponses.get(i));
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // The listed codes send the user to LoginActivity and finish the host activity without
            // touching the rows.
            ToastUtils.showToast(getActivity(), "\u5f53\u524d\u7528\u6237\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }
}
