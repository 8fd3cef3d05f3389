/*
 * Shows a paged session list for the selected app with pull-down reload and pull-up load-more.
 * Answers arrive as SessionListResult events on the main thread, where rows are appended and
 * lastCreateTime advances to the last row's createTime as the next cursor. When the app selection
 * changes, refreshData clears the rows and asks again from -1.
 */
package com.taldazo.csplus_app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.activity.LoginActivity;
import com.taldazo.csplus_app.adapter.SessionListAdapter;
import com.taldazo.csplus_app.api.session.SessionListResponse;
import com.taldazo.csplus_app.event.session.SessionListResult;
import com.taldazo.csplus_app.pulltorefresh.OnRefreshListener;
import com.taldazo.csplus_app.pulltorefresh.PullToRefreshBase;
import com.taldazo.csplus_app.pulltorefresh.PullToRefreshListView;
import com.taldazo.csplus_app.request.SessionApi;
import com.taldazo.csplus_app.util.ToastUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

public class CreatedSessionFragment extends BaseFragment implements OnRefreshListener {

    private final int initialOffset = 0;
    private SessionListAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * -1 asks for the first page; afterwards holds the createTime of the last row received.
     */
    private long lastCreateTime = -1;
    private LinearLayout emptyView;
    /**
     * true while the pending request is a first-page load, false after a load-more.
     */
    private boolean refreshing = true;
    /**
     * App id the shown rows belong to; compared with the shared selectedAppId to spot an app
     * switch.
     */
    private long currentAppId;

    @Override
    public void initView() {
        inflateLayout(R.layout.fragment_ai);
        SessionApi.getInstance().requestSessionList(MainTabFragment.selectedAppId, 0);
        currentAppId = MainTabFragment.selectedAppId;
        adapter = new SessionListAdapter(getActivity());
        emptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        listView.setPullLoadEnabled(true);// 上拉加载更多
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
        // onEventMainThread is only reached while registered; onDestroy undoes this.
        EventBus.getDefault().register(this);
        SessionApi.getInstance().requestAiSessionList(MainTabFragment.selectedAppId, lastCreateTime);
    }

    @Override
    public void refreshData() {
        // Only a changed app selection reloads; returning to this tab with the same app keeps the
        // rows.
        if (currentAppId != MainTabFragment.selectedAppId) {
            SessionApi.getInstance().requestAiSessionList(MainTabFragment.selectedAppId, -1);
            refreshing = true;
            // Guards the case where the tab is refreshed before onCreate has run initView.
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
        // Rows are cleared first so the fresh first page replaces the old rows instead of
        // following them.
        adapter.getSessions().clear();
        adapter.notifyDataSetChanged();
        SessionApi.getInstance().requestAiSessionList(MainTabFragment.selectedAppId, -1);
        refreshing = true;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Continues from the last row's createTime; refreshing false keeps an empty answer from
        // showing the empty view.
        SessionApi.getInstance().requestAiSessionList(MainTabFragment.selectedAppId, lastCreateTime);
        refreshing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SessionListResult result) {

        // Both indicators stop on every answer, whichever gesture started the request.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // 以下返回码表示当前登录已失效
        if (result.code != -126 && -125 != result.code
                && -126 != result.code && -130 != result.code)
        {
            List<SessionListResponse> sessionListResponses = result.sessions;
            int sessionSize = sessionListResponses.size();
            if (sessionListResponses.size() == 0) {
                // An empty page after load-more just means no more rows, so the empty view is
                // shown only for first-page loads.
                if (refreshing) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.GONE);
                // Cursor for the next pull-up, e.g. rows ending with createTime 1700 make the next
                // load-more pass 1700.
                lastCreateTime = sessionListResponses.get(sessionSize - 1).createTime;
                List<SessionListResponse> sessions = adapter.getSessions();
                // Appended after the rows already shown, keeping earlier pages above.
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
