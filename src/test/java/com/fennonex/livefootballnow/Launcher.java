/*
 * Drives the app under Robolectric from the command line: main runs the nested JUnit class, whose
 * one method starts the local API server, opens the splash, follows its intent into the next
 * activity, then turns each line of standard input into a tap, tab click, back press or network
 * change. After every step it idles the main looper and any download, then prints the rows, tab
 * state, empty label and any new toast.
 */
package com.fennonex.livefootballnow;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fennonex.livefootballnow.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import footballapi.FootballApi;

/**
 * Runs the app under Robolectric the way a phone would, with the stand-in API behind it: the
 * splash, then the screen it opens, printed after every line of standard input (tap N, current,
 * previous, upcoming, back, offline, online). With -Doffline the phone starts offline. Not a test:
 * it asserts nothing.
 */
public class Launcher {

    public static void main(String[] args) {
        // Set before runClasses, since Robolectric reads it when its runner starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Running Phone through JUnitCore lets RobolectricTestRunner build the Android environment
        // the app needs.
        List<Failure> failures = JUnitCore.runClasses(Phone.class).getFailures();
        for (Failure failure : failures) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 1 if run threw, for instance on a tap with a missing or non-numeric
        // row number.
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Phone {

        /**
         * How many toasts have been printed so far; print compares it with the shadow's count so
         * each toast is reported once, and if several appear between prints only the latest text
         * shows.
         */
        private int toasts;

        @Test
        public void run() throws Exception {
            FootballApi.start();
            if (System.getProperty("offline") != null) {
                // Applied to the application before the splash exists, so the very first
                // connectivity check already sees it.
                Screen.online(RuntimeEnvironment.getApplication(), false);
            }
            Activity splash = Robolectric.setupActivity(SplashActivity.class);
            System.out.println("Splash screen shows");
            Intent next = Screen.nextStartedActivity(splash);
            System.out.println("Splash " + (splash.isFinishing() ? "finished" : "still open") + ", opens "
                    + next.getComponent().getShortClassName());
            // The activity class is loaded by the name in the intent and built with that intent,
            // so it gets whatever extras the splash put there.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            Screen screen = new Screen(activity);
            screen.idle();
            print(screen, activity);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            // Stops at end of input, or once the activity is finishing, for example after back on
            // the competitions list.
            while (!activity.isFinishing() && (line = in.readLine()) != null) {
                // An empty line splits into a single empty word, which lands in default.
                String[] words = line.trim().split("\\s+");
                System.out.println("> " + line.trim());
                switch (words[0]) {
                    case "tap": screen.tap(Integer.parseInt(words[1])); break;
                    case "current": screen.text(R.id.current).performClick(); break;
                    case "previous": screen.text(R.id.previous).performClick(); break;
                    case "upcoming": screen.text(R.id.upcoming).performClick(); break;
                    case "back": activity.onBackPressed(); break;
                    case "offline": Screen.online(activity, false); break;
                    case "online": Screen.online(activity, true); break;
                    default: System.out.println("Commands: tap N, current, previous, upcoming, back, offline, online");
                }
                screen.idle();
                print(screen, activity);
            }
        }

        private void print(Screen screen, Activity activity) {
            List<String> rows = screen.rows();
            for (int i = 0; i < rows.size(); i++) {
                // Rows are numbered from 0, the same numbers tap N takes.
                System.out.println("  " + i + ": " + rows.get(i));
            }
            if (screen.tabsShown()) {
                TextView selected = screen.selectedTab();
                System.out.println("  tabs shown, selected: " + (selected == null ? "none" : selected.getText()));
            }
            if (screen.emptyText() != null) {
                System.out.println("  empty: " + screen.emptyText());
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (activity.isFinishing()) {
                System.out.println("Screen finished");
            }
        }
    }
}
