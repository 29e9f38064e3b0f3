package com.fennonex.livefootballnow;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/**
 * Does the phone's part for the tests and the launcher: network, taps, the main looper, and
 * reading what FootBallActivity shows.
 */
public class Screen {

    private final Activity activity;

    public Screen(Activity activity) {
        this.activity = activity;
    }

    /** Turns the phone's active network on or off. */
    public static void online(Context context, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(connected);
    }

    /** Waits, up to ten seconds, until the activity has started another and finished; returns the other's intent. */
    public static Intent nextStartedActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100 && (shadowOf(activity).peekNextStartedActivity() == null || !activity.isFinishing()); i++) {
            Thread.sleep(100);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Runs the main looper through the screen's one-second posts, then, for up to ten seconds,
     * until the download they started has been handled on it.
     */
    public void idle() {
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        AsyncTask<?, ?, ?> download = ReflectionHelpers.getField(activity, "footBall");
        for (int i = 0; i < 100 && download != null && !download.isCancelled()
                && download.getStatus() != AsyncTask.Status.FINISHED; i++) {
            LockSupport.parkNanos(100_000_000L);
            shadowMainLooper().idle();
        }
    }

    public ListView list() {
        return activity.findViewById(R.id.football_listview);
    }

    /** Each row's texts, joined by " | "; none while no adapter is set. */
    public List<String> rows() {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(adapter.getView(i, null, list()), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public void tap(int row) {
        list().performItemClick(null, row, row);
        idle();
    }

    public TextView text(int id) {
        return activity.findViewById(id);
    }

    public boolean tabsShown() {
        return activity.findViewById(R.id.tab).getVisibility() == View.VISIBLE;
    }

    /** The tab drawn as selected (white text), or null. */
    public TextView selectedTab() {
        for (int id : new int[]{R.id.current, R.id.previous, R.id.upcoming}) {
            if (text(id).getCurrentTextColor() == Color.WHITE) {
                return text(id);
            }
        }
        return null;
    }

    /** The empty label's text while it shows, else null. */
    public String emptyText() {
        TextView empty = text(R.id.empty);
        return empty.getVisibility() == View.VISIBLE ? empty.getText().toString() : null;
    }
}
