/*
 * Fragment base that implements the click-listener interface with an empty onClick for subclasses
 * to override.
 */
package com.taldazo.csplus_app.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/***
 * 占位Fragment
 * 
 */
public class PlaceholderFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {}
}
