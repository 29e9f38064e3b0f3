/*
 * Loads a list of football competitions from the football-data API into one ListView, then on a
 * tap loads that competition's fixtures and splits them into current, previous and upcoming lists
 * shown through three tab views. Each load follows the same path: show a dialog, post a runnable
 * on the handler with a one-second delay, run a FootBall task whose onPostExecute parses the JSON
 * on the main thread, then swap the adapter and click listener of the shared ListView. The
 * runnable and footBall fields hold the latest load so onDestroy can stop it. isback records which
 * list is on screen and drives the back key.
 */
package com.fennonex.livefootballnow.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fennonex.livefootballnow.R;
import com.fennonex.livefootballnow.adapter.FixturesMatchAdapter;
import com.fennonex.livefootballnow.adapter.FootBallLegMatchAdapter;
import com.fennonex.livefootballnow.container.FootCompetions;
import com.fennonex.livefootballnow.container.FootMatchModel;
import com.fennonex.livefootballnow.container.NetworkCheck;
import com.fennonex.livefootballnow.fragment.WebViewFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootBallActivity extends AppCompatActivity {

    /**
     * Returns a JSON array of competitions; urlFixtures is the same base with a trailing slash, so
     * a competition id and "/fixtures" can be appended to it.
     */
    private final String urlCompetition = "http://api.football-data.org/v1/competitions";
    private final String urlFixtures = "http://api.football-data.org/v1/competitions/";

    private LinearLayout tabButton;
    private ListView footLegListView;

    private TextView current, previous, upcoming;
    private ProgressDialog dialog;
    /**
     * Filled once by the first load and reused by the back key to rebuild the competition list
     * without a new request.
     */
    private List<FootCompetions> footCompetionses = new ArrayList<>();
    private FootBallLegMatchAdapter footBallLegMatchAdapter;
    private FixturesMatchAdapter fixturesMatchAdapter;
    /**
     * The three fixture lists are cleared before each competition load and refilled by one parse,
     * so the tabs only ever show the latest competition tapped.
     */
    private List<FootMatchModel> footMatchModelListCurrent = new ArrayList<>();
    private List<FootMatchModel> footMatchModelListupComing = new ArrayList<>();
    private List<FootMatchModel> footMatchModelListPrevious = new ArrayList<>();
    /**
     * The currentMatchday of the competition last tapped; the fixtures parse compares each
     * fixture's matchday against it.
     */
    private int currentMatch = 0;
    /**
     * Assigned by both onCreate and the item-click listener, so it refers to whichever load was
     * posted last.
     */
    private Runnable runnable;
    /**
     * The download that the runnable last started.
     */
    private FootBall footBall;
    /**
     * Shown with a tab-specific message when the list on screen has no fixtures, and hidden again
     * before each new list is shown.
     */
    TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_ball);

        tabButton = (LinearLayout) findViewById(R.id.tab);
        footLegListView = (ListView) findViewById(R.id.football_listview);

        current = (TextView) findViewById(R.id.current);
        previous = (TextView) findViewById(R.id.previous);
        upcoming = (TextView) findViewById(R.id.upcoming);
        empty = (TextView) findViewById(R.id.empty);
        bannerAds();
        interstitialAd();

        // Offline at start, nothing is requested and no listeners are attached, so the list and
        // tabs stay inert until the screen is reopened.
        if (NetworkCheck.isNetworkAvailable(getApplicationContext())) {

            dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.progress_text));
            dialog.show();

            // The runnable runs on the main thread one second after the dialog is shown and starts
            // the download; its result is read on the main thread once the download ends.
            handler.postDelayed(runnable = new Runnable() {
                @Override
                public void run() {

                    footBall = new FootBall() {
                        // jsonstring is null on any network error.
                        @Override
                        protected void onPostExecute(String jsonstring) {
                            try {
                                // The competitions endpoint answers with a bare array, unlike the
                                // fixtures endpoint, which wraps its array in an object.
                                JSONArray standingArray = new JSONArray(jsonstring);

                                for (int i = 0; i < standingArray.length(); i++) {
                                    JSONObject standingObject = standingArray.getJSONObject(i);

                                    // Each entry keeps id, caption, team count, year and
                                    // currentMatchday; the id later builds the fixtures address
                                    // and currentMatchday later splits fixtures into tabs.
                                    footCompetionses.add(new FootCompetions(standingObject.getString("id"), standingObject.getString("caption"),
                                            standingObject.getInt("numberOfTeams"), standingObject.getInt("year"), standingObject.getInt("currentMatchday")));

                                }
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }
                            // Runs even after a parse failure, so the list then shows whatever
                            // entries were added before the exception, possibly none.
                            footBallLegMatchAdapter = new FootBallLegMatchAdapter(getApplicationContext(), footCompetionses);
                            footLegListView.setAdapter(footBallLegMatchAdapter);
                            footLegListView.setOnItemClickListener(onItemClickListener);
                            footBallLegMatchAdapter.notifyDataSetChanged();
                            // The tab listeners are attached only here, so tapping a tab before
                            // the first load finishes does nothing.
                            current.setOnClickListener(currentclick);
                            previous.setOnClickListener(previousclick);
                            upcoming.setOnClickListener(upcomingclick);
                            dialog.dismiss();
                            // The runnable has already run; this only drops any other pending post of
                            // it.
                            handler.removeCallbacks(runnable);
                        }
                    };
                    footBall.execute(urlCompetition);
                }
            }, 1000);
        } else {
            Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads one banner request into the layout's AdView; onPause, onResume and onDestroy forward
     * the lifecycle to it.
     */
    private void bannerAds() {
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Requests an interstitial and shows it from onAdLoaded, so it appears as soon as it is ready
     * rather than at a chosen moment.
     */
    private void interstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The isLoaded check in showInterstitial passes here, since this callback only
                // fires after a successful load.
                showInterstitial();
            }
        });
    }


    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * The null checks cover calls made before bannerAds has assigned the view.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // A load still waiting for its second, or still downloading, must not reach a gone screen.
        handler.removeCallbacks(runnable);
        // Cancelling with interruption also stops onPostExecute from running, since AsyncTask
        // calls onCancelled instead once a task is cancelled.
        if (footBall != null) {
            footBall.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Online, the back key steps from the fixtures view to the competition list; otherwise it
        // leaves the screen.
        if (NetworkCheck.isNetworkAvailable(getApplicationContext())) {
            empty.setVisibility(View.GONE);
            // The competitions adapter is rebuilt from the kept list with no network request, and
            // the tab bar is hidden again.
            if (isback) {

                footBallLegMatchAdapter = new FootBallLegMatchAdapter(getApplicationContext(), footCompetionses);
                footLegListView.setAdapter(footBallLegMatchAdapter);
                footLegListView.setOnItemClickListener(onItemClickListener);
                tabButton.setVisibility(View.GONE);
                isback = false;
            } else {
                // Reached from the competition list, where there is no earlier view to return to.
                finish();
                super.onBackPressed();
            }

        } else {
            // Offline, the back key always leaves the screen, even from the fixtures view.
            Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            finish();
            super.onBackPressed();
        }

    }

    /**
     * Set to true when a fixtures load starts running and back to false once the back key restores
     * the competition list.
     */
    private Boolean isback = false;


    /**
     * Fetches the body of one URL with a GET request; each caller subclasses it to supply
     * onPostExecute, which receives finalString on the main thread.
     */
    public class FootBall extends AsyncTask<String, Void, String> {

        /**
         * Created with the activity as context, so it is a second dialog alongside the activity's
         * own dialog field.
         */
        ProgressDialog progressDialog = new ProgressDialog(FootBallActivity.this);
        /**
         * Stays null if any step of the request throws, and the caller's parse then fails into its
         * catch.
         */
        String finalString;

        @Override
        protected void onPreExecute() {

            // onPreExecute runs on the main thread before doInBackground, so this dialog is up
            // before the request starts.
            progressDialog.setMessage(getString(R.string.progress_text));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // Only the first parameter is used; each caller passes exactly one address.
                URL url = new URL(params[0]);
                HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setAllowUserInteraction(false);
                httpConn.setInstanceFollowRedirects(true);
                httpConn.setRequestMethod("GET");
                httpConn.connect();
                InputStream is = httpConn.getInputStream();
                // Passes the response stream to WebViewFragment.convertinputStreamToString and
                // keeps its result as the task's result.
                finalString = WebViewFragment.convertinputStreamToString(is);


            } catch (Exception e) {
                e.getMessage();
            }
            progressDialog.dismiss();
            return finalString;
        }

    }

    /**
     * Installed whenever a fixtures list is shown so that taps on fixture rows no longer run the
     * competition listener, which would index footCompetionses by fixture position.
     */
    AdapterView.OnItemClickListener onFixtureItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;



    /**
     * Turns a tap on a competition row into a fixtures load for that competition, using the row
     * position as an index into footCompetionses.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            // This dialog cannot be cancelled, so it stays until onPostExecute dismisses it or the
            // activity ends.
            if (NetworkCheck.isNetworkAvailable(getApplicationContext())) {
                empty.setVisibility(View.GONE);
                dialog = new ProgressDialog(FootBallActivity.this);
                dialog.setCancelable(false);
                dialog.setMessage(getString(R.string.progress_text));
                dialog.show();
                // Clearing happens at tap time, before the one-second delay, so switching tabs
                // during the wait shows empty lists.
                footMatchModelListCurrent.clear();
                footMatchModelListPrevious.clear();
                footMatchModelListupComing.clear();

                handler.postDelayed(runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Set when the runnable runs, not at the tap, so a back press during the
                        // delay still finishes the screen.
                        isback = true;
                        // For example, a competition id of 445 appends 445/fixtures to
                        // urlFixtures.
                        final String urlFitures = urlFixtures + footCompetionses.get(position).getId() + "/fixtures";

                        // Read once here and then by onPostExecute, so it must be set before the
                        // task is executed.
                        currentMatch = footCompetionses.get(position).getCurrentMatch();

                        footBall = new FootBall() {
                            @Override
                            protected void onPostExecute(String jsonstring) {
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonstring);
                                    // Fixtures arrive wrapped in an object under "fixtures", and
                                    // each carries a nested "result" object with the scores.
                                    JSONArray standingArray = jsonObject.getJSONArray("fixtures");

                                    for (int i = 0; i < standingArray.length(); i++) {
                                        JSONObject standingObject = standingArray.getJSONObject(i);
                                        JSONObject resultObject = standingObject.getJSONObject("result");
                                        int matchday = standingObject.getInt("matchday");
                                        // With currentMatch 10, a fixture on matchday 10 goes to
                                        // the current list, matchday 9 to previous and matchday 11
                                        // to upcoming; the flag triple passed to FootMatchModel
                                        // marks the same choice. In each branch a fixture whose
                                        // home goals are empty is stored with a 0 to 0 score.
                                        if (currentMatch == matchday) {

                                            if (!resultObject.getString("goalsHomeTeam").isEmpty() && !resultObject.isNull("goalsHomeTeam")) {

                                                footMatchModelListCurrent.add(new FootMatchModel(standingObject.getString("homeTeamName"),
                                                        standingObject.getString("awayTeamName"), resultObject.getInt("goalsHomeTeam"),
                                                        resultObject.getInt("goalsAwayTeam"), standingObject.getString("date"),
                                                        standingObject.getString("status"), standingObject.getInt("matchday"), true, false, false));

                                            }else {

                                                footMatchModelListCurrent.add(new FootMatchModel(standingObject.getString("homeTeamName"),
                                                        standingObject.getString("awayTeamName"), 0,
                                                        0, standingObject.getString("date"),
                                                        standingObject.getString("status"), standingObject.getInt("matchday"), true, false, false));

                                            }


                                        } else if (currentMatch > matchday) {

                                            if (!resultObject.getString("goalsHomeTeam").isEmpty() && !resultObject.isNull("goalsHomeTeam")) {
                                                footMatchModelListPrevious.add(new FootMatchModel(standingObject.getString("homeTeamName"),
                                                        standingObject.getString("awayTeamName"), resultObject.getInt("goalsHomeTeam"),
                                                        resultObject.getInt("goalsAwayTeam"), standingObject.getString("date"),
                                                        standingObject.getString("status"), standingObject.getInt("matchday"), false, true, false));


                                            }else {

                                                footMatchModelListPrevious.add(new FootMatchModel(standingObject.getString("homeTeamName"),
                                                        standingObject.getString("awayTeamName"), 0,
                                                        0, standingObject.getString("date"),
                                                        standingObject.getString("status"), standingObject.getInt("matchday"), false, true, false));

                                            }




                                        } else if (currentMatch < matchday) {

                                            if (!resultObject.getString("goalsHomeTeam").isEmpty() && !resultObject.isNull("goalsHomeTeam")) {

                                                footMatchModelListupComing.add(new FootMatchModel(standingObject.getString("homeTeamName"),
                                                        standingObject.getString("awayTeamName"), resultObject.getInt("goalsHomeTeam"),
                                                        resultObject.getInt("goalsAwayTeam"), standingObject.getString("date"),
                                                        standingObject.getString("status"), standingObject.getInt("matchday"), false, false, true));

                                            }else {
                                                footMatchModelListupComing.add(new FootMatchModel(standingObject.getString("homeTeamName"),
                                                        standingObject.getString("awayTeamName"), 0,
                                                        0, standingObject.getString("date"),
                                                        standingObject.getString("status"), standingObject.getInt("matchday"), false, false, true));

                                            }


                                        }

                                    }
                                } catch (JSONException | NullPointerException e) {
                                    e.printStackTrace();
                                }

                                // After parsing, the current tab is shown first; the previous and
                                // upcoming lists wait for a tab tap.
                                fixturesMatchAdapter = new FixturesMatchAdapter(getApplicationContext(), footMatchModelListCurrent);
                                footLegListView.setAdapter(fixturesMatchAdapter);
                                footLegListView.setOnItemClickListener(onFixtureItemClickListener);
                                fixturesMatchAdapter.notifyDataSetChanged();
                                // With no fixtures on the current matchday, the empty text
                                // explains the blank list.
                                if (footMatchModelListCurrent.size() == 0) {
                                    empty.setText(getString(R.string.current_empty_text));
                                    empty.setVisibility(View.VISIBLE);
                                }
                                // The chosen tab is marked with white text on the primary colour
                                // and the other two with the txt_background colour on white; each
                                // tab listener applies the same scheme to its own tab.
                                tabButton.setVisibility(View.VISIBLE);
                                current.setTextColor(Color.WHITE);
                                current.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                previous.setTextColor(getResources().getColor(R.color.txt_background));
                                previous.setBackgroundColor(Color.WHITE);
                                upcoming.setTextColor(getResources().getColor(R.color.txt_background));
                                upcoming.setBackgroundColor(Color.WHITE);
                                dialog.dismiss();
                                handler.removeCallbacks(runnable);
                            }
                        };
                        footBall.execute(urlFitures);

                    }
                }, 1000);

            } else {
                Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Created with the activity's construction, before onCreate, so it posts to the main thread's
     * looper.
     */
    Handler handler = new Handler();


    /**
     * Switches the shared ListView to the current list without a new request; online is still
     * required before switching.
     */
    View.OnClickListener currentclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (NetworkCheck.isNetworkAvailable(getApplicationContext())) {
                empty.setVisibility(View.GONE);
                fixturesMatchAdapter = new FixturesMatchAdapter(getApplicationContext(), footMatchModelListCurrent);
                footLegListView.setAdapter(fixturesMatchAdapter);
                footLegListView.setOnItemClickListener(onFixtureItemClickListener);

                // The empty check runs after the adapter swap so the message matches the list just
                // installed.
                if (footMatchModelListCurrent.size() == 0) {
                    empty.setText(getString(R.string.current_empty_text));
                    empty.setVisibility(View.VISIBLE);
                }

                fixturesMatchAdapter.notifyDataSetChanged();
                tabButton.setVisibility(View.VISIBLE);
                current.setTextColor(Color.WHITE);
                current.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                previous.setTextColor(getResources().getColor(R.color.txt_background));
                previous.setBackgroundColor(Color.WHITE);
                upcoming.setTextColor(getResources().getColor(R.color.txt_background));
                upcoming.setBackgroundColor(Color.WHITE);
            } else {
                Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Same steps as currentclick, but with the previous list, its own empty text, and the previous
     * tab highlighted.
     */
    View.OnClickListener previousclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkCheck.isNetworkAvailable(getApplicationContext())) {


                empty.setVisibility(View.GONE);
                fixturesMatchAdapter = new FixturesMatchAdapter(getApplicationContext(), footMatchModelListPrevious);
                footLegListView.setAdapter(fixturesMatchAdapter);
                footLegListView.setOnItemClickListener(onFixtureItemClickListener);

                if (footMatchModelListPrevious.size() == 0) {
                    empty.setText(getString(R.string.previous_empty_text));
                    empty.setVisibility(View.VISIBLE);
                }
                fixturesMatchAdapter.notifyDataSetChanged();
                tabButton.setVisibility(View.VISIBLE);
                previous.setTextColor(Color.WHITE);
                previous.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                current.setTextColor(getResources().getColor(R.color.txt_background));
                current.setBackgroundColor(Color.WHITE);
                upcoming.setTextColor(getResources().getColor(R.color.txt_background));
                upcoming.setBackgroundColor(Color.WHITE);

            } else {
                Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Same steps as currentclick, but with the upcoming list, its own empty text, and the upcoming
     * tab highlighted.
     */
    View.OnClickListener upcomingclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkCheck.isNetworkAvailable(getApplicationContext())) {

                empty.setVisibility(View.GONE);
                fixturesMatchAdapter = new FixturesMatchAdapter(getApplicationContext(), footMatchModelListupComing);
                footLegListView.setAdapter(fixturesMatchAdapter);
                footLegListView.setOnItemClickListener(onFixtureItemClickListener);
                fixturesMatchAdapter.notifyDataSetChanged();

                if (footMatchModelListupComing.size() == 0) {
                    empty.setText(getString(R.string.upcoming_empty_text));
                    empty.setVisibility(View.VISIBLE);
                }
                tabButton.setVisibility(View.VISIBLE);
                upcoming.setTextColor(Color.WHITE);
                upcoming.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                current.setTextColor(getResources().getColor(R.color.txt_background));
                current.setBackgroundColor(Color.WHITE);
                previous.setTextColor(getResources().getColor(R.color.txt_background));
                previous.setBackgroundColor(Color.WHITE);
            } else {
                Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }

        }
    };
}
