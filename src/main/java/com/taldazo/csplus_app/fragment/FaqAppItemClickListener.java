/*
 * Switches FaqFragment to the app tapped in its title-bar popup, whose items were built from
 * appDetails in order, so index selects the same app. It stores the id in the static selectedAppId
 * and requests that app's FAQ list, and the reply rebuilds the pages in
 * FaqFragment.onEventMainThread.
 */
package com.taldazo.csplus_app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.taldazo.csplus_app.request.FaqManager;

class FaqAppItemClickListener
        implements AdapterView.OnItemClickListener
    {
        final FaqFragment fragment;

        FaqAppItemClickListener(FaqFragment f)
        {
            this.fragment = f;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long l)
        {
            FaqFragment.selectedAppId = fragment.appDetails.get(index).id;
            FaqManager.getInstance().loadFaqList(FaqFragment.selectedAppId);
            fragment.titleBar.setTitle(fragment.appDetails.get(index).appName);
            fragment.appPopup.dismiss();
            fragment.appSelected = true;
        }
    }
