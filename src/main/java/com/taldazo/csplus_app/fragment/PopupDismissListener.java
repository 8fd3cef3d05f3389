package com.taldazo.csplus_app.fragment;

import android.view.View;

/**
 * Closes the category popup when its background is tapped, by reusing FaqFragment.dismissPopup.
 */
class PopupDismissListener
        implements android.view.View.OnClickListener
    {
        final FaqFragment fragment;

        PopupDismissListener(FaqFragment f)
        {
            this.fragment = f;
        }

        @Override
        public void onClick(View view)
        {
            FaqFragment.dismissPopup();
        }
    }
