/*
 * Checks where the splash screen leads: to login when no passport is stored, and to the main
 * screen with its chat tab checked after loggedIn().
 */
package com.taldazo.csplus_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.taldazo.csplus_app.AppTestBase;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTestBase {

    private Activity splash() {
        Activity splash = launch(SplashActivity.class, new Intent());
        // Moves the main looper's clock one second ahead so the splash's delayed step runs; the
        // splash must then be finishing and its started activity is followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return follow(splash);
    }

    @Test
    public void withoutPassportSplashLeadsToLogin() {
        assertEquals(LoginActivity.class, splash().getClass());
    }

    @Test
    public void withPassportSplashLeadsToMainOnItsFirstTab() {
        loggedIn();
        Activity main = splash();
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(((MainActivity) main).chatTab.isChecked());
    }
}
