/*
 * Turns each competition into a row of the item_competition layout: the caption in one text view,
 * and year with team count formatted through the competition_details string in the other, which
 * the tests read as "2017 · 20 teams". A recycled row is reused when given, and both texts are
 * overwritten each time.
 */
package com.fennonex.livefootballnow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennonex.livefootballnow.R;
import com.fennonex.livefootballnow.container.FootCompetions;

import java.util.List;

/**
 * A row per competition: its caption, year and number of teams. Adapts the very list it is given.
 */
public class FootBallLegMatchAdapter extends ArrayAdapter<FootCompetions> {

    public FootBallLegMatchAdapter(Context context, List<FootCompetions> footCompetions) {
        super(context, R.layout.item_competition, footCompetions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_competition, parent, false);
        }
        // getItem reads the list passed to the constructor, so its elements must not be null.
        FootCompetions competition = getItem(position);
        ((TextView) convertView.findViewById(R.id.caption)).setText(competition.getCaption());
        ((TextView) convertView.findViewById(R.id.details)).setText(getContext().getString(R.string.competition_details,
                competition.getYear(), competition.getNumberOfTeams()));
        return convertView;
    }
}
