/*
 * Turns each fixture into a row of the item_fixture layout: home team, the two goal counts
 * formatted through the score string, away team, and date with status through the fixture_details
 * string. The ListView may hand back a recycled row, so a row is inflated only when none is given,
 * and every text is overwritten on reuse.
 */
package com.fennonex.livefootballnow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennonex.livefootballnow.R;
import com.fennonex.livefootballnow.container.FootMatchModel;

import java.util.List;

/**
 * A row per fixture: home team, score, away team, date and status. Adapts the very list it is given.
 */
public class FixturesMatchAdapter extends ArrayAdapter<FootMatchModel> {

    public FixturesMatchAdapter(Context context, List<FootMatchModel> footMatchModels) {
        super(context, R.layout.item_fixture, footMatchModels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false so that the ListView, not the inflater, adds the row to
            // parent.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_fixture, parent, false);
        }
        FootMatchModel match = getItem(position);
        ((TextView) convertView.findViewById(R.id.home_team)).setText(match.getHomeTeamName());
        ((TextView) convertView.findViewById(R.id.score)).setText(getContext().getString(R.string.score,
                match.getGoalsHomeTeam(), match.getGoalsAwayTeam()));
        ((TextView) convertView.findViewById(R.id.away_team)).setText(match.getAwayTeamName());
        ((TextView) convertView.findViewById(R.id.date_status)).setText(getContext().getString(R.string.fixture_details,
                match.getDate(), match.getStatus()));
        return convertView;
    }
}
