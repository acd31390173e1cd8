/*
 * Pairs a name with a whole-number winning amount, both set in the constructor and read through
 * getters.
 */
package com.free.tournament.Model;

public class TopModel {

    String name;
    int winning;

    public TopModel(String name, int winning) {
        this.name = name;
        this.winning = winning;
    }

    public String getName() {
        return name;
    }

    public int getWinning() {
        return winning;
    }
}
