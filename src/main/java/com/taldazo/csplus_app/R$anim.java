package com.taldazo.csplus_app;

/**
 * Animation resource ids. Refer to the field, never to its literal value.
 */
public final class R$anim {
    public static final int update_loading_progressbar_anim = 2131034112;
}
