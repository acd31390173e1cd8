/*
 * Holds a username with whole-number kill and earning counts, each with a pass-through getter and
 * setter.
 */
package com.free.tournament.Model;

public class FullResult {

    String username;
    int kill,earning;

    /**
     * Argument order is username, kill, earning; the no-argument constructor leaves both counts at
     * zero.
     */
    public FullResult(String username, int kill, int earning) {
        this.username = username;
        this.kill = kill;
        this.earning = earning;
    }

    public FullResult() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getKill() {
        return kill;
    }

    public void setKill(int kill) {
        this.kill = kill;
    }

    public int getEarning() {
        return earning;
    }

    public void setEarning(int earning) {
        this.earning = earning;
    }
}
