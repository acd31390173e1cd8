/*
 * Has the same fields, constructor and getters as OngoingFre, under a separate type, and adds
 * nothing of its own.
 */
package com.free.tournament.Model;

public class ResultFre extends OngoingFre {

    public ResultFre(String name, String time, String type, String version, String map, String key, int winprize, int perkill, int entryfee, int joined, String video, int teama, int teamb, int teamc) {
        super(name, time, type, version, map, key, winprize, perkill, entryfee, joined, video, teama, teamb, teamc);
    }
}
