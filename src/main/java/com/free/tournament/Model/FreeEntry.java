/*
 * Holds one username; the empty constructor and setter let data mappers build it field by field.
 */
package com.free.tournament.Model;

public class FreeEntry {

    String username;

    public FreeEntry(String username) {
        this.username = username;
    }

    public FreeEntry() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
