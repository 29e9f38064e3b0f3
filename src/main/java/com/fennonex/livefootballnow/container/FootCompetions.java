/*
 * Holds one competition's id, caption, team count, year and current matchday, all set once by the
 * constructor and only read afterwards through getters.
 */
package com.fennonex.livefootballnow.container;

/**
 * A competition from the competitions list; its current matchday splits the fixtures into tabs.
 */
public class FootCompetions {

    /**
     * The id is kept as text, not as a number.
     */
    private String id;
    private String caption;
    private int numberOfTeams;
    private int year;
    private int currentMatch;

    public FootCompetions(String id, String caption, int numberOfTeams, int year, int currentMatchday) {
        this.id = id;
        this.caption = caption;
        this.numberOfTeams = numberOfTeams;
        this.year = year;
        // The currentMatchday argument is kept as currentMatch and returned by getCurrentMatch.
        this.currentMatch = currentMatchday;
    }

    public String getId() {
        return id;
    }

    public String getCaption() {
        return caption;
    }

    public int getNumberOfTeams() {
        return numberOfTeams;
    }

    public int getYear() {
        return year;
    }

    public int getCurrentMatch() {
        return currentMatch;
    }
}
