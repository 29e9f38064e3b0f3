/*
 * Checks that the splash opens FootBallActivity and finishes after its delay, and that a splash
 * destroyed during the delay opens nothing.
 */
package com.fennonex.livefootballnow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fennonex.livefootballnow.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensTheCompetitionsScreenAfterItsDelayAndFinishes() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // Polls for up to ten seconds of real time until the splash has started the next activity
        // and finished.
        Intent next = Screen.nextStartedActivity(splash);

        assertEquals(FootBallActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingDuringTheDelayOpensNothing() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        // A real-time sleep, like the polling helper's, so the splash's delay would have passed
        // had it not been destroyed; this relies on that delay being under five seconds.
        Thread.sleep(5000);

        // getNextStartedActivity gives null when nothing was started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
