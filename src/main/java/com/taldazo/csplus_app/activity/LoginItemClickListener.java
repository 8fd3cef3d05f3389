/*
 * Click handler for a DropDownPopup list on the login screen: it shows the tapped item as a short
 * toast and closes the popup. items must hold CharSequence values, since each one is cast before
 * display.
 */
package com.taldazo.csplus_app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.taldazo.csplus_app.util.DropDownPopup;

import java.util.List;

class LoginItemClickListener implements AdapterView.OnItemClickListener{

    final LoginActivity activity;
    final List items;
    final DropDownPopup popup;

    LoginItemClickListener(LoginActivity activity,List items,DropDownPopup popup){
        this.activity = activity;
        this.items = items;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(activity, (CharSequence)items.get(position), Toast.LENGTH_SHORT).show();
        popup.dismiss();
    }
}
