/*
 * View holder for a rating form row: title, subtitle, rating bar, comment box, submit button, and
 * parallel lists of star images, texts and layouts that act as reason options, plus the star
 * descriptions. selectReason records the chosen option in the adapter, marks only that option's
 * image as pressed, and shows the comment box only for option 3.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taldazo.csplus_app.R;

import java.util.ArrayList;
import java.util.List;

class RatingFormHolder {

    final ChatAdapter owner;

    public TextView titleView;
    public TextView subtitleView;

    public List<ImageView> starImages;
    public List<TextView> starTexts;
    public List<LinearLayout> starLayouts;

    public EditText commentEdit;

    public Button submitButton;

    public RatingBar ratingBar;

    /**
     * Indexed by star count minus one in RatingChangeListener, so it holds one description per
     * star.
     */
    public List<String> levelDescriptions;

    public LinearLayout commentLayout;

    RatingFormHolder(ChatAdapter owner) {
        this.owner = owner;
        starImages = new ArrayList<>();
        starLayouts = new ArrayList<>();
        starTexts = new ArrayList<>();
        levelDescriptions = new ArrayList<>();
    }

    /**
     * An index of -1, or one past the list, matches no k, so every image is cleared and the
     * comment box is hidden.
     */
    final void selectReason(int index) {
        owner.selectedReason = index;
        // Loops over starLayouts but indexes starImages, so starImages must have at least as many
        // entries.
        for (int k = 0; k < starLayouts.size(); k++) {
            if (k == index) {
                starImages.get(index).setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.pressed));
            } else {
                starImages.get(k).setImageDrawable(null);
            }
        }
        // the free-text reason shows the comment box
        if (index == 3) {
            commentEdit.setVisibility(View.VISIBLE);
        } else {
            commentEdit.setVisibility(View.GONE);
        }
    }
}
