/*
 * Shows the splash layout for four seconds, then opens FootBallActivity from a Timer thread and
 * finishes itself.
 */
package com.fennonex.livefootballnow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennonex.livefootballnow.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {

    /**
     * In milliseconds, as Timer.schedule expects.
     */
    private final int DELAY_FOR_OPENING_LANDING_ACTIVITY = 4000;
    private final Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        startLandingActivity();
    }

    private void startLandingActivity() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread rather than the main thread; starting the
                // activity and finishing work from there.
                startActivity(new Intent(getApplication(), FootBallActivity.class));
                finish();
            }
        }, DELAY_FOR_OPENING_LANDING_ACTIVITY);
    }

    @Override
    protected void onDestroy() {
        // Leaving or rotating during the delay opens nothing; either way the timer's thread ends.
        timer.cancel();
        super.onDestroy();
    }
}
