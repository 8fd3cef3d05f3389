/*
 * Handles a tap in AppListFragment's app-name popup: the row position is an app index, so it opens
 * that app's details through the fragment and then closes the popup.
 */
package com.taldazo.csplus_app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.taldazo.csplus_app.util.DropDownPopup;

class AppPopupItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
    {
        final AppListFragment fragment;
        final DropDownPopup popup;

        AppPopupItemClickListener(AppListFragment applistfragment, DropDownPopup dropdownpopup)
        {
            super();
            this.fragment = applistfragment;
            this.popup = dropdownpopup;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            fragment.openAppDetails(position);
            popup.dismiss();
        }
    }
