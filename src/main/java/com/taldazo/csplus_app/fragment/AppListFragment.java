/*
 * Shows the agent's applications as a list and opens ApplicationDetailsActivity for the one
 * picked. The list is loaded once from AppListManager.loadAppList() when the view is created. That
 * same list backs the adapter, the title-bar popup of app names and openAppDetails, so a position
 * from either the list or the popup is an index into it. Row taps arrive through onItemClick and
 * popup taps through AppPopupItemClickListener, and both end in openAppDetails.
 */
package com.taldazo.csplus_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.activity.ApplicationDetailsActivity;
import com.taldazo.csplus_app.adapter.AppDetailAdapter;
import com.taldazo.csplus_app.model.AppDetail;
import com.taldazo.csplus_app.request.AppListManager;
import com.taldazo.csplus_app.util.DropDownPopup;
import com.taldazo.csplus_app.util.TopBarHolder;

import java.util.ArrayList;
import java.util.List;

public class AppListFragment extends PlaceholderFragment
        implements AdapterView.OnItemClickListener
    {
        private TopBarHolder titleBar;
        private ListView listView;
        private AppDetailAdapter adapter;
        private LinearLayout emptyLayout;
        private TextView emptyText;
        /**
         * May be null when the loaded result carries no list; openAppDetails, onClick and the
         * title setup check for that first.
         */
        private List<AppDetail> appList;

        private void initView()
        {
            listView.setOnItemClickListener(this);
            appList = AppListManager.loadAppList().csAppDetails;
            adapter = new AppDetailAdapter(getActivity(), appList);
            listView.setAdapter(adapter);

            // A null list and an empty list both hide emptyText and show emptyLayout; a non-empty
            // list only makes emptyText visible and leaves emptyLayout as it was.
            if(appList == null){
                emptyText.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }else if(appList.isEmpty()) {
                emptyText.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }

            // The help icon and the title are set only when at least one app exists; otherwise the
            // bar keeps its defaults.
            if (appList != null && appList.size() > 0) {
                titleBar.showHelpIcon();
                titleBar.setTitle("概览");
            }
        }

        /**
         * pos is expected to be a valid index into appList, since both callers pass a row position
         * built from it; a null list or a null entry ends the call without opening anything.
         */
        void openAppDetails(int pos)
        {
            if(appList == null) return;

            AppDetail appDetail = appList.get(pos);
            if(appDetail == null) return;

            Intent intent = new Intent(getActivity(), ApplicationDetailsActivity.class);
            intent.putExtra("id", appDetail.id);
            startActivity(intent);
        }

        private void bindViews(View v)
        {
            titleBar = new TopBarHolder(this.getActivity(), v, this);
            listView = (ListView) v.findViewById(R.id.application_list);
            emptyLayout = (LinearLayout) v.findViewById(R.id.application_empty_layout);
            emptyText = (TextView)v.findViewById(R.id.app_empty_text);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // bindViews must run before initView, which uses the views it finds.
            View v = inflater.inflate(R.layout.fragment_application, null);
            this.bindViews(v);
            initView();

            return v;
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();
        }

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.layout_right:
                    // Names are added in appList order, so a popup position maps straight back to
                    // the same app in openAppDetails; with a null list the tap does nothing.
                    if (appList != null) {
                        List<String> appNames = new ArrayList<String>();
                        for (AppDetail app : appList) {
                            appNames.add(app.appName);
                        }
                        final DropDownPopup appPopup = new DropDownPopup(getActivity());
                        appPopup.setItems(appNames);
                        appPopup.setOnItemClickListener(new AppPopupItemClickListener(this, appPopup));

                        appPopup.showAsDropDown(titleBar.container);
                    }
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            openAppDetails(position);
        }
    }
