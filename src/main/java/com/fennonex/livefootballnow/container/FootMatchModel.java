/*
 * Holds one fixture: team names, goal counts, date text, status, matchday and three tab flags, all
 * fixed by the constructor. Only names, goals, date and status have getters here, and
 * FixturesMatchAdapter reads exactly those to build a row.
 */
package com.fennonex.livefootballnow.container;

/**
 * A fixture; the three flags tell which tab's list holds it.
 */
public class FootMatchModel {

    private String homeTeamName;
    private String awayTeamName;
    /**
     * Goals are ints, so a fixture not yet played still carries a number; the fixtures test
     * expects such rows to read 0 - 0.
     */
    private int goalsHomeTeam;
    private int goalsAwayTeam;
    private String date;
    private String status;
    private int matchday;
    /**
     * The flags are stored as passed; the constructor does not require exactly one of them to be
     * true.
     */
    private boolean current;
    private boolean previous;
    private boolean upcoming;

    public FootMatchModel(String homeTeamName, String awayTeamName, int goalsHomeTeam, int goalsAwayTeam, String date,
                          String status, int matchday, boolean current, boolean previous, boolean upcoming) {
        this.homeTeamName = homeTeamName;
        this.awayTeamName = awayTeamName;
        this.goalsHomeTeam = goalsHomeTeam;
        this.goalsAwayTeam = goalsAwayTeam;
        this.date = date;
        this.status = status;
        this.matchday = matchday;
        this.current = current;
        this.previous = previous;
        this.upcoming = upcoming;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public int getGoalsHomeTeam() {
        return goalsHomeTeam;
    }

    public int getGoalsAwayTeam() {
        return goalsAwayTeam;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
