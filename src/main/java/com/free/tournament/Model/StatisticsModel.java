/*
 * Holds one row of match history: the name and time as text, and the amounts paid and won as whole
 * numbers, all set in the constructor.
 */
package com.free.tournament.Model;

public class StatisticsModel {

    String name, time;
    int paid, won;

    public StatisticsModel(String name, String time, int paid, int won) {
        this.name = name;
        this.time = time;
        this.paid = paid;
        this.won = won;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public int getPaid() {
        return paid;
    }

    public int getWon() {
        return won;
    }
}
