package com.taldazo.csplus_app;

/**
 * Menu resource ids. menu_main is the only entry, at 2131492864.
 */
public final class R$menu {
    public static final int menu_main = 2131492864;
}
