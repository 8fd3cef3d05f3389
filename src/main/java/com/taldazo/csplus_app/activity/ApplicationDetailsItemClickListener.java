/*
 * Handles a pick from the app menu list by loading the chosen app's details and then closing the
 * menu.
 */
package com.taldazo.csplus_app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.taldazo.csplus_app.model.AppDetail;

import java.util.List;

class ApplicationDetailsItemClickListener implements AdapterView.OnItemClickListener {
    final ApplicationDetailsActivity activity;
    final List items;

    ApplicationDetailsItemClickListener(ApplicationDetailsActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the list given to the constructor. A null list or a null entry skips
        // the load, but the menu is dismissed in every case.
        if (items != null) {
            AppDetail selApp = (AppDetail) this.items.get(i);
            if (selApp != null) {
                activity.loadAppInfo(selApp.id);
            }
        }
        activity.appMenu.dismiss();
    }
}
