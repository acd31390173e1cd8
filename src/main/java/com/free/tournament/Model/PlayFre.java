/*
 * Plain data holder for one match listing, with seven text fields, eight int fields and one long
 * count, each exposed through a pass-through getter and setter. No method has logic, and the
 * no-argument constructor leaves strings null and numbers zero.
 */
package com.free.tournament.Model;

public class PlayFre {

    String name, time, type, version, map,key;
    int winprize, perkill,entryfee;
    long count;
    /**
     * joined, the three team counts and totaljoing are stored independently; nothing here derives
     * totaljoing from the others.
     */
    int joined, teama, teamb, teamc, totaljoing;
    String gamename;

    /**
     * Arguments run name, time, type, version, map, key, winprize, perkill, entryfee, joined, the
     * team counts and totaljoing, then count and gamename last, which is not the order the fields
     * are declared in.
     */
    public PlayFre(String name, String time, String type, String version, String map, String key, int winprize, int perkill,int entryfee, int joined, int teama, int teamb, int teamc, int totaljoing, long count,String gamename) {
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
        this.teama = teama;
        this.teamb = teamb;
        this.teamc = teamc;
        this.totaljoing = totaljoing;
        // count is the only long, so an int argument placed in its slot by mistake widens silently
        // and still compiles.
        this.count = count;
        this.gamename = gamename;
    }

    /**
     * Leaves every field at its default so a mapper can fill it through the setters.
     */
    public PlayFre() {
    }

    public int getTotaljoing() {
        return totaljoing;
    }

    public void setTotaljoing(int totaljoing) {
        this.totaljoing = totaljoing;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public int getTeama() {
        return teama;
    }

    public void setTeama(int teama) {
        this.teama = teama;
    }

    public int getTeamb() {
        return teamb;
    }

    public void setTeamb(int teamb) {
        this.teamb = teamb;
    }

    public int getTeamc() {
        return teamc;
    }

    public void setTeamc(int teamc) {
        this.teamc = teamc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getWinprize() {
        return winprize;
    }

    public void setWinprize(int winprize) {
        this.winprize = winprize;
    }

    public int getPerkill() {
        return perkill;
    }

    public void setPerkill(int perkill) {
        this.perkill = perkill;
    }

    public int getEntryfee() {
        return entryfee;
    }

    public void setEntryfee(int entryfee) {
        this.entryfee = entryfee;
    }

    public int getJoined() {
        return joined;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    /**
     * gamename is declared apart from the other strings but handled the same way.
     */
    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }
}
