/*
 * Shows the logged-in agent's profile and handles its three actions: clearing the cache, logging
 * out and changing the password. onCreate sets up the shared ImageLoader, and onCreateView binds
 * the views and requests the agent info, which AgentInfoCallback writes back into the
 * package-private views. onResume refreshes the cache size. The fragment is the click listener of
 * the three rows; logout goes through a confirm dialog and LogoutClickListener, and the password
 * change through a lazily built PasswordDialog, ChangePasswordClickListener and
 * UpdatePasswordCallback.
 */
package com.taldazo.csplus_app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.api.ApiClient;
import com.taldazo.csplus_app.model.UserPassport;
import com.taldazo.csplus_app.request.AgentManager;
import com.taldazo.csplus_app.util.CacheUtils;
import com.taldazo.csplus_app.util.ConfirmDialog;
import com.taldazo.csplus_app.widget.CircularImage;
import com.taldazo.csplus_app.widget.PasswordDialog;

import java.io.File;

public class ProfileFragment extends PlaceholderFragment
    {
        public static String fragmentTag = "MyFragment";
        private TextView titleText;
        private CircularImage avatarView;
        /**
         * Package-private so AgentInfoCallback can fill them.
         */
        TextView nameText;
        TextView cellphoneText;
        TextView createTimeText;
        private Button logoutButton;
        private RelativeLayout clearCacheRow;
        private RelativeLayout passwordRow;
        private TextView cacheSizeText;
        TextView statusText;
        /**
         * Built on the first password-row tap and reused afterwards; ChangePasswordClickListener
         * and PasswordDialogCancelListener reach it through this field.
         */
        PasswordDialog passwordDialog;

        /**
         * Opens the password dialog, wiring its buttons only on first use, so later taps show the
         * same dialog with its listeners already set.
         */
        private void initView()
        {
            if (passwordDialog == null)
            {
                passwordDialog = new PasswordDialog(getActivity());
                passwordDialog.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
                passwordDialog.setContentView(R.layout.password_dialog);

                final EditText oldPasswordInput = (EditText) passwordDialog.findViewById(R.id.status_old_password_input);
                final EditText newPasswordInput = (EditText) passwordDialog.findViewById(R.id.status_new_password_input);
                final EditText confirmInput = (EditText) passwordDialog.findViewById(R.id.status_confirm_password_input);
                Button submitButton = (Button) passwordDialog.findViewById(R.id.status_confirm_change_password_input);
                ImageView cancelIcon = (ImageView) passwordDialog.findViewById(R.id.status_cancel_change_password_input);

                submitButton.setOnClickListener(new ChangePasswordClickListener(this, oldPasswordInput, newPasswordInput, confirmInput));

                cancelIcon.setOnClickListener(new PasswordDialogCancelListener(this));
            }

            passwordDialog.show();
        }

        private void refreshData()
        {
            // A fresh ConfirmDialog is made per tap; the listener keeps it so either button can
            // dismiss it.
            final ConfirmDialog confirmDialog = new ConfirmDialog();
            ConfirmDialog.showConfirmDialog(getActivity(),
                    new LogoutClickListener(this, confirmDialog), "确认是否登出?");
        }

        private void loadAgentInfo()
        {
            UserPassport up = AgentManager.loadPassport();
            // With no saved passport no request is sent, and the profile views keep their layout
            // defaults.
            if (up != null)
            {
                Bundle params = new Bundle();
                // The stored ticket goes as "_t", as in both requests this file sends.
                params.putString("_t", up.ticket);

                ApiClient.send("agent/getAgentInfo", params, new AgentInfoCallback(this));
            }
        }

        private void bindViews(View v)
        {
            avatarView = (CircularImage) v.findViewById(R.id.profile_avatar);
            titleText = (TextView) v.findViewById(R.id.new_title);
            titleText.setText(R.string.my_text);

            nameText = (TextView) v.findViewById(R.id.profile_name_text);
            cellphoneText = (TextView) v.findViewById(R.id.profile_cellphone_text);
            createTimeText = (TextView) v.findViewById(R.id.profile_create_time_text);
            cacheSizeText = (TextView) v.findViewById(R.id.profile_cache_size_text);
            statusText = (TextView) v.findViewById(R.id.profile_status_text);

            logoutButton = (Button) v.findViewById(R.id.profile_logout_button);
            clearCacheRow = (RelativeLayout) v.findViewById(R.id.profile_clear_cache_row);
            passwordRow = (RelativeLayout) v.findViewById(R.id.change_password_row);

            // The fragment is the listener for all three rows, and onClick tells them apart by
            // view id.
            logoutButton.setOnClickListener(this);
            clearCacheRow.setOnClickListener(this);
            passwordRow.setOnClickListener(this);
        }

        void loadAvatar(String url)
        {
            // A null or empty url keeps the default background; otherwise the background is
            // cleared and the image is loaded, with iv_my_icon shown while loading.
            if (!TextUtils.isEmpty(url))
            {
                avatarView.setBackgroundResource(0);

                com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.iv_my_icon)
                        .build();
                // Relies on ImageLoader.init in onCreate having run first, which the fragment
                // lifecycle guarantees before onCreateView starts the info request.
                imageLoader.displayImage(url, avatarView, displayOptions);
            }
        }

        void updatePassword(String oldPassword, String newPassword, final PasswordDialog dialog)
        {
            UserPassport up = AgentManager.loadPassport();
            if (up != null)
            {
                Bundle params = new Bundle();
                params.putString("_t", up.ticket);
                params.putString("oldPassword", oldPassword);
                // The new password is sent under the key "password", next to "oldPassword".
                params.putString("password", newPassword);

                ApiClient.send("agent/updatePassword", params, new UpdatePasswordCallback(this, dialog));
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View v = inflater.inflate(R.layout.fragment_my, null);
            this.bindViews(v);
            // bindViews comes first because AgentInfoCallback writes into the views it finds.
            loadAgentInfo();
            return v;
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            // initialize the ImageLoader
            File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(getActivity(), CacheUtils.cacheDirPath);
            // Memory cache of 2 * 1024 * 1024 = 2,097,152 bytes, newest requests served first
            // (LIFO), a disk cache with no size limit in cacheDir, and a 5,000 ms connect timeout
            // with a 30,000 ms read timeout.
            com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(getActivity())
                    .memoryCacheSize(2 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
                    .imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(getActivity(), 5 * 1000, 30 * 1000))
                    .build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
        }

        @Override
        public void onResume()
        {
            super.onResume();

            String cacheSize = null;
            try
            {
                // Read again on every resume, so the size shown is current after returning to this
                // screen; a failure is only logged and the previous text stays.
                cacheSize = CacheUtils.getTotalCacheSize(getActivity());
                cacheSizeText.setText(cacheSize);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.profile_clear_cache_row:
                    // The size text is cleared only when clearAllCache reports success; otherwise
                    // the old size remains.
                    if (CacheUtils.clearAllCache(getActivity(), CacheUtils.cacheDirPath))
                    {
                        cacheSizeText.setText(null);
                    }
                    break;
                case R.id.profile_logout_button:
                    refreshData();
                    break;
                case R.id.change_password_row:
                    initView();
                    break;
            }
        }
    }
