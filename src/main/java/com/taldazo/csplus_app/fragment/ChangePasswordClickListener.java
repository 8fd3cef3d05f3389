/*
 * Validates the three fields of the change-password dialog when its submit button is tapped and,
 * if they pass, hands the old and new passwords to ProfileFragment.updatePassword. Checks stop at
 * the first failure with a toast, and the dialog stays open.
 */
package com.taldazo.csplus_app.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taldazo.csplus_app.util.ToastUtil;

class ChangePasswordClickListener
        implements android.view.View.OnClickListener
    {
        final ProfileFragment fragment;
        final EditText oldPasswordInput;
        final EditText newPasswordInput;
        final EditText confirmInput;

        ChangePasswordClickListener(ProfileFragment f, EditText editText, EditText editText1, EditText c)
        {
            this.fragment = f;
            this.oldPasswordInput = editText;
            this.newPasswordInput = editText1;
            this.confirmInput = c;
        }

        @Override
        public void onClick(View v)
        {
            ToastUtil.hideKeyboard(v, fragment.getActivity());
            // All three values are trimmed first, so surrounding spaces never count: " abc " and
            // "abc" match, and a field holding only spaces counts as empty.
            String oldPassword = oldPasswordInput.getText().toString().trim();
            String newPassword = newPasswordInput.getText().toString().trim();
            String confirmPassword = confirmInput.getText().toString().trim();

            if (TextUtils.isEmpty(oldPassword))
            {
                ToastUtil.showToast(fragment.getActivity(), "旧密码不能为空");
                return;
            }
            else if (TextUtils.isEmpty(newPassword))
            {
                ToastUtil.showToast(fragment.getActivity(), "新密码不能为空");
                return;
            }
            else if (TextUtils.isEmpty(confirmPassword))
            {
                ToastUtil.showToast(fragment.getActivity(), "请再次输入新密码");
                return;
            }

            if (!newPassword.equals(confirmPassword))
            {
                // On a mismatch only the two new-password fields are cleared; the old password
                // stays typed.
                newPasswordInput.setText(null);
                confirmInput.setText(null);
                ToastUtil.showToast(fragment.getActivity(), "密码不一致！请重新输入");
                return;
            }
            else
            {
                // The fragment's dialog is passed along so UpdatePasswordCallback can dismiss it
                // once the server accepts the change.
                fragment.updatePassword(oldPassword, newPassword, fragment.passwordDialog);
            }
        }
    }
