/*
 * Reacts to a pick in the app drop-down by closing it, retitling the bar, switching the shared
 * selectedAppId and refreshing the page currently shown in the pager.
 */
package com.taldazo.csplus_app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.taldazo.csplus_app.model.AppDetail;

import java.util.List;

class AppItemClickListener implements AdapterView.OnItemClickListener {
    final MainTabFragment outer;
    final List apps;
    AppItemClickListener(MainTabFragment fragment, List appList) {
        outer = fragment;apps=appList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        outer.appPopup.dismiss();
        // apps is the same list the popup names were built from, so the row position indexes it
        // directly.
        AppDetail app = (AppDetail) apps.get(position);
        outer.titleBar.setTitle(app.appName);
        MainTabFragment.selectedAppId = app.id;
        int currentTab = outer.viewPager.getCurrentItem();
        outer.fragments.get(currentTab).refreshData();
    }
}
