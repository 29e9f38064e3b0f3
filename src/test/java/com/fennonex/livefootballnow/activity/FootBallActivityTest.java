/*
 * Checks FootBallActivity against the local API server, which startApi brings up before each test.
 * Most tests call open, which builds the activity and waits for the competitions download, then
 * tap rows and tabs through Screen and compare row texts, tab colours and the empty label.
 * holdDownloads keeps a download pending while the main looper runs, to see the progress dialog
 * and the screen's state before results arrive, and Screen.online switches the network off to
 * check the offline toast.
 */
package com.fennonex.livefootballnow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.fennonex.livefootballnow.R;
import com.fennonex.livefootballnow.Screen;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import footballapi.FootballApi;

@RunWith(RobolectricTestRunner.class)
public class FootBallActivityTest {

    /**
     * Toast text the activity shows when no network is connected.
     */
    private static final String OFFLINE = "Please check your internet connection";
    /**
     * Rows as Screen.rows joins them, caption then year and team count, in the order the
     * competitions list is served: row 0 is the Premier League, row 2 the Bundesliga.
     */
    private static final List<String> COMPETITIONS = List.of(
            "Premier League 2017/18 | 2017 · 20 teams",
            "Ligue 1 2017/18 | 2017 · 20 teams",
            "1. Bundesliga 2017/18 | 2017 · 18 teams");

    private ActivityController<FootBallActivity> controller;
    private Screen screen;

    @Before
    public void startApi() throws Exception {
        // A second call finds the proxy port already set and returns, so every test shares one
        // server.
        FootballApi.start();
    }

    private void open() {
        controller = Robolectric.buildActivity(FootBallActivity.class).setup();
        screen = new Screen(controller.get());
        // idle runs the one-second posts and waits for the download they start, so the list is
        // filled when open returns.
        screen.idle();
    }

    /** Holds every download until the returned latch is counted down, or five seconds pass. */
    private static CountDownLatch holdDownloads() {
        CountDownLatch release = new CountDownLatch(1);
        // Each task gets its own thread that waits on the latch before running, so the download's
        // background part is held while the main looper stays free.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            try {
                // The five-second cap keeps a test that never counts down from hanging; the task
                // then runs anyway.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            task.run();
        }).start());
        return release;
    }

    private String text(int id) {
        return controller.get().getString(id);
    }

    private int color(int id) {
        return controller.get().getResources().getColor(id);
    }

    private static int background(TextView view) {
        // Tabs must have plain colour backgrounds, or this cast throws.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void onlineAtStartListsTheCompetitionsBehindAProgressDialog() {
        CountDownLatch download = holdDownloads();
        controller = Robolectric.buildActivity(FootBallActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());

        // The main thread is free while the download runs.
        screen = new Screen(controller.get());
        // A second of looper time passes with the download still held; no adapter yet and the
        // dialog still up means the list is set only when the result arrives.
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertNull(screen.list().getAdapter());
        assertTrue(dialog.isShowing());

        download.countDown();
        screen.idle();
        assertEquals(COMPETITIONS, screen.rows());
        assertFalse(screen.tabsShown());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leavingTheScreenDropsItsPendingOrRunningLoad() {
        // Destroyed before the looper has run, so the load is still pending; after idle no adapter
        // may appear.
        controller = Robolectric.buildActivity(FootBallActivity.class).setup().pause().stop().destroy();
        screen = new Screen(controller.get());
        screen.idle();
        assertNull(screen.list().getAdapter());

        CountDownLatch download = holdDownloads();
        controller = Robolectric.buildActivity(FootBallActivity.class).setup();
        screen = new Screen(controller.get());
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        // Here a second has passed, so the download is running while held; destroying now and only
        // then releasing it must leave the list unset.
        controller.pause().stop().destroy();
        download.countDown();
        screen.idle();
        assertNull(screen.list().getAdapter());
    }

    @Test
    public void offlineAtStartShowsTheToastAndLoadsNothing() {
        Screen.online(RuntimeEnvironment.getApplication(), false);
        open();

        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertNull(screen.list().getAdapter());
        // The current tab has no click listener, so nothing was set up for fixtures.
        assertFalse(screen.text(R.id.current).hasOnClickListeners());
    }

    @Test
    public void tapOnACompetitionShowsItsCurrentMatchdayWithUnplayedFixturesAtNil() {
        open();
        // Row 0 is the Premier League; its current matchday holds the two rows below.
        screen.tap(0);

        assertEquals(List.of(
                "Manchester City FC | 3 - 0 | Burnley FC | 2017-10-21T14:00:00Z · FINISHED",
                "Tottenham Hotspur FC | 0 - 0 | Liverpool FC | 2017-10-22T15:00:00Z · TIMED"), screen.rows());
        assertTrue(screen.tabsShown());
        assertNull(screen.emptyText());
        TextView current = screen.text(R.id.current);
        assertSame(current, screen.selectedTab());
        // Selected tab: primary-colour background and white text; unselected tabs: txt_background
        // text on white.
        assertEquals(color(R.color.colorPrimary), background(current));
        assertEquals(color(R.color.txt_background), screen.text(R.id.previous).getCurrentTextColor());
        assertEquals(Color.WHITE, background(screen.text(R.id.upcoming)));
    }

    @Test
    public void tabsSwitchWithoutARequestAndAnEmptyTabShowsItsOwnText() {
        open();
        screen.tap(0);

        // No idle after the click, yet the rows change at once, so tabs switch among fixtures
        // already downloaded.
        screen.text(R.id.previous).performClick();
        assertEquals(List.of("Chelsea FC | 1 - 2 | Crystal Palace FC | 2017-10-14T11:30:00Z · FINISHED"), screen.rows());
        assertSame(screen.text(R.id.previous), screen.selectedTab());
        screen.text(R.id.upcoming).performClick();
        assertEquals(List.of("Arsenal FC | 0 - 0 | Swansea City FC | 2017-10-28T14:00:00Z · TIMED"), screen.rows());
        assertSame(screen.text(R.id.upcoming), screen.selectedTab());

        controller.get().onBackPressed();
        // Row 1 is Ligue 1, with one current fixture and nothing before or after it.
        screen.tap(1);
        assertEquals(1, screen.rows().size());
        screen.text(R.id.previous).performClick();
        assertEquals(List.of(), screen.rows());
        // Each empty tab puts its own string in the empty label; going back to a non-empty tab
        // hides it.
        assertEquals(text(R.string.previous_empty_text), screen.emptyText());
        screen.text(R.id.upcoming).performClick();
        assertEquals(text(R.string.upcoming_empty_text), screen.emptyText());
        screen.text(R.id.current).performClick();
        assertNull(screen.emptyText());
    }

    @Test
    public void backFromFixturesReturnsToTheListAndBackFromTheListFinishes() {
        open();
        screen.tap(0);

        controller.get().onBackPressed();
        assertEquals(COMPETITIONS, screen.rows());
        assertFalse(screen.tabsShown());
        assertFalse(controller.get().isFinishing());

        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void bannerFollowsTheScreenAndTheInterstitialShowsOnceLoaded() {
        controller = Robolectric.buildActivity(FootBallActivity.class).setup();
        InterstitialAd interstitial = ReflectionHelpers.getField(controller.get(), "mInterstitialAd");
        // Checked right after setup with no explicit idle: the ad's loaded post and the show call
        // that follows it have already run.
        assertTrue(interstitial.isLoaded());
        assertTrue(interstitial.shown);

        controller.pause().resume().pause().stop().destroy();
        AdView adView = controller.get().findViewById(R.id.adView);
        // setup records load and resume; pause, resume, pause and destroy then add one entry each,
        // while stop adds none.
        assertEquals(List.of("load", "resume", "pause", "resume", "pause", "destroy"), adView.calls);
    }

    @Test
    public void competitionWithoutFixturesLeavesEveryTabEmpty() {
        open();
        // Row 2 is the Bundesliga, which has no fixtures; the tabs still appear, with the current
        // tab's empty text.
        screen.tap(2);

        assertEquals(List.of(), screen.rows());
        assertTrue(screen.tabsShown());
        assertEquals(text(R.string.current_empty_text), screen.emptyText());
        screen.text(R.id.upcoming).performClick();
        assertEquals(List.of(), screen.rows());
    }

    @Test
    public void tapOnAFixtureRowChangesNothing() {
        open();
        screen.tap(0);
        List<String> fixtures = screen.rows();

        // Tapping a fixture row starts no load and changes no tab.
        screen.tap(1);
        assertEquals(fixtures, screen.rows());
        assertSame(screen.text(R.id.current), screen.selectedTab());
    }

    @Test
    public void backWhileOfflineShowsTheToastAndFinishes() {
        open();
        // The list is already loaded; only the network goes down before back is pressed.
        Screen.online(controller.get(), false);

        controller.get().onBackPressed();
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }
}
