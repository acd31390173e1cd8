/*
 * Holds the data of one match: seven text fields and seven whole-number fields. They are set in
 * the constructor and read through getters. The fields are package-private and not final, so other
 * classes in this package can still change them.
 */
package com.free.tournament.Model;

public class OngoingFre {

    String name, time, type, version, map, key, video;
    int winprize, perkill, entryfee, joined, teama, teamb, teamc;

    /**
     * The argument order is not the declaration order: video comes after joined and before the
     * three team values. Callers must follow this order, because swapping two ints or two Strings
     * still compiles.
     */
    public OngoingFre(String name, String time, String type, String version, String map, String key, int winprize, int perkill, int entryfee, int joined, String video, int teama, int teamb, int teamc) {
        this.name = name;
        this.time = time;
        this.type = type;
        this.version = version;
        this.map = map;
        this.key = key;
        this.winprize = winprize;
        this.perkill = perkill;
        this.entryfee = entryfee;
        this.joined = joined;
        this.video = video;
        this.teama = teama;
        this.teamb = teamb;
        this.teamc = teamc;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getMap() {
        return map;
    }

    public String getKey() {
        return key;
    }

    public String getVideo() {
        return video;
    }

    public int getWinprize() {
        return winprize;
    }

    public int getPerkill() {
        return perkill;
    }

    public int getEntryfee() {
        return entryfee;
    }

    public int getJoined() {
        return joined;
    }

    public int getTeama() {
        return teama;
    }

    public int getTeamb() {
        return teamb;
    }

    public int getTeamc() {
        return teamc;
    }
}
