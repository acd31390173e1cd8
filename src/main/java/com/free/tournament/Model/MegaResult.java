/*
 * Holds a username with a whole-number earning; unlike FullResult it carries no kill count.
 */
package com.free.tournament.Model;

public class MegaResult {
    String username;
    int earning;

    public MegaResult(String username, int earning) {
        this.username = username;
        this.earning = earning;
    }

    /**
     * The empty constructor leaves earning at zero and username null.
     */
    public MegaResult() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getEarning() {
        return earning;
    }

    public void setEarning(int earning) {
        this.earning = earning;
    }
}
