/*
 * Fills one shared dialog with a session user's alias, app name, ticket id, count, email and
 * phone. The email and phone rows are hidden when those values are empty. Tapping the contact row
 * or the phone text shows the phone text in MessageDialog. dismissDialog closes this dialog and
 * also ConfirmDialog.
 */
package com.taldazo.csplus_app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.api.session.SessionUserInfoResponse;

public class UserInfoDialog {
	
	private static AlertDialog dialog;
	
	public static void showUserInfo(Context context, SessionUserInfoResponse user) {
		// Unlike the other dialogs here, an existing dialog is reused even when it is no longer
		// showing. Only dismissDialog sets it back to null.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
		}
		
		Window window = dialog.getWindow();
		
		WindowManager.LayoutParams attrs = window.getAttributes();
		attrs.gravity = Gravity.CENTER;
		window.setAttributes(attrs);
		dialog.show();
		dialog.getWindow().setContentView(R.layout.dialog_user_info);
		
		TextView aliasView = (TextView) dialog.getWindow().findViewById(R.id.text_view_alias);
		TextView appNameView = (TextView) dialog.getWindow().findViewById(R.id.text_view_app_name);
		TextView ticketIdView = (TextView) dialog.getWindow().findViewById(R.id.text_view_ticket_id);
		LinearLayout cellphoneLayout = (LinearLayout) dialog.getWindow().findViewById(R.id.layout_cell_phone);
		TextView cellphoneView = (TextView) dialog.getWindow().findViewById(R.id.text_view_cell_phone);
		LinearLayout emailLayout = (LinearLayout) dialog.getWindow().findViewById(R.id.layout_email);
		TextView emailView = (TextView) dialog.getWindow().findViewById(R.id.text_view_email);
		TextView countView = (TextView) dialog.getWindow().findViewById(R.id.text_view_count);
		LinearLayout contactLayout = (LinearLayout) dialog.getWindow().findViewById(R.id.layout_contact);
		
		String alias = user.alias;
		// An empty alias leaves whatever text the alias view already holds.
		if (!TextUtils.isEmpty(alias)) {
			aliasView.setText(alias);
		}
		appNameView.setText(user.appName);
		ticketIdView.setText(user.ticketId);
		// Concatenating with an empty string makes count a String, so setText treats it as text
		// whatever count's type is.
		countView.setText(user.count + "");
		
		if (TextUtils.isEmpty(user.email)) {
			emailLayout.setVisibility(View.GONE);
		} else {
			emailLayout.setVisibility(View.VISIBLE);
			emailView.setText(user.email);
		}
		
		if (TextUtils.isEmpty(user.cellphone)) {
			cellphoneLayout.setVisibility(View.GONE);
		} else {
			cellphoneLayout.setVisibility(View.VISIBLE);
			cellphoneView.setText(user.cellphone);
		}
		
		// The phone text is read after the phone branch. With no phone number it is whatever the
		// view already holds, and both listeners below receive that same value.
		String text = cellphoneView.getText().toString();
		contactLayout.setOnClickListener(new ContactTapListener(context, text));
		cellphoneView.setOnClickListener(new ContactTextListener(context, text));
		
	}
	
	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
			
			// A confirm dialog is also closed, but only when this dialog existed.
			ConfirmDialog.dismissDialog();
		}
	}
}
