/*
 * Opens or closes FaqFragment's category popup on taps of the toggle row, choosing by the shared
 * popupShowing flag, and swaps the arrow: down once closed, up once open.
 */
package com.taldazo.csplus_app.fragment;

import android.view.View;

import com.taldazo.csplus_app.R;

class FaqToggleClickListener
        implements android.view.View.OnClickListener
    {
        final FaqFragment fragment;

        FaqToggleClickListener(FaqFragment f)
        {
            this.fragment = f;
        }

        @Override
        public void onClick(View arg0)
        {
            // The flag is static, so it reflects the popup of whichever FaqFragment last showed
            // one.
            if (FaqFragment.popupShowing)
            {
                FaqFragment.dismissPopup();
                fragment.toggleIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_vector_arrow_down));
            }
            else
            {
                fragment.showPopup();
                fragment.toggleIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_vector_arrow_up));
            }
        }
    }
