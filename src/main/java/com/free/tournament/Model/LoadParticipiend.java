/*
 * Holds one username, with a no-argument constructor and setter so the value can be filled after
 * creation.
 */
package com.free.tournament.Model;

public class LoadParticipiend {

    String username;

    public LoadParticipiend(String username) {
        this.username = username;
    }

    public LoadParticipiend() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
