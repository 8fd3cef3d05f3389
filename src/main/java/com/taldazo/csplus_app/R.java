package com.taldazo.csplus_app;

public final class R {
}
