/*
 * Plain data holder for one match listing: eight text fields, eleven int fields and one long
 * count, each with a pass-through getter and setter. It has no logic; the full constructor sets
 * every field and the empty one leaves strings null and numbers zero, which suits mappers that set
 * properties one by one.
 */
package com.free.tournament.Model;

public class MegaModel {

    String name,time,type,mode,map,key,matchtime,matchstartdate;
    /**
     * entryfee, spots and the four prize fields are plain ints with no unit or bounds enforced
     * here.
     */
    int entryfee,spots,userjoining_int,matchfinished_int,level,matchstarttimemint,matchstarttimehour;
    int prizea,prizeb,prizec,prized;
    long count;

    /**
     * Argument order differs from declaration order: level sits between spots and the prizes,
     * count follows the two _int fields, and matchstarttimehour comes before matchstarttimemint,
     * so positional calls must follow this list, not the field lines.
     */
    public MegaModel(String name, String time, String type, String mode, String map, String key, int entryfee, int spots, int level, int prizea, int prizeb, int prizec, int prized, int userjoining_int,int matchfinished_int, long count,String matchtime,String matchstartdate,int matchstarttimehour,int matchstarttimemint) {
        this.name = name;
        this.time = time;
        this.type = type;
        this.mode = mode;
        this.map = map;
        this.key = key;
        this.entryfee = entryfee;
        this.spots = spots;
        this.level = level;
        this.prizea = prizea;
        this.prizeb = prizeb;
        this.prizec = prizec;
        this.prized = prized;
        this.userjoining_int = userjoining_int;
        this.matchfinished_int = matchfinished_int;
        // count is the only long field; an int passed here widens automatically.
        this.count = count;
        // matchtime and matchstartdate are kept as text while matchstarttimehour and
        // matchstarttimemint are separate ints; no conversion between the two forms happens in
        // this class.
        this.matchtime = matchtime;
        this.matchstartdate = matchstartdate;
        this.matchstarttimehour = matchstarttimehour;
        this.matchstarttimemint = matchstarttimemint;
    }

    /**
     * Leaves every field at its default so values can be filled through the setters.
     */
    public MegaModel() {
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

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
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

    public int getEntryfee() {
        return entryfee;
    }

    public void setEntryfee(int entryfee) {
        this.entryfee = entryfee;
    }

    public int getSpots() {
        return spots;
    }

    public void setSpots(int spots) {
        this.spots = spots;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPrizea() {
        return prizea;
    }

    public void setPrizea(int prizea) {
        this.prizea = prizea;
    }

    public int getPrizeb() {
        return prizeb;
    }

    public void setPrizeb(int prizeb) {
        this.prizeb = prizeb;
    }

    public int getPrizec() {
        return prizec;
    }

    public void setPrizec(int prizec) {
        this.prizec = prizec;
    }

    public int getPrized() {
        return prized;
    }

    public void setPrized(int prized) {
        this.prized = prized;
    }

    /**
     * Getter and setter names keep the _int suffix, so bean-style mapping sees the property as
     * userjoining_int.
     */
    public int getUserjoining_int() {
        return userjoining_int;
    }

    public void setUserjoining_int(int userjoining_int) {
        this.userjoining_int = userjoining_int;
    }

    public int getMatchfinished_int() {
        return matchfinished_int;
    }

    public void setMatchfinished_int(int matchfinished_int) {
        this.matchfinished_int = matchfinished_int;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getMatchtime() {
        return matchtime;
    }

    public void setMatchtime(String matchtime) {
        this.matchtime = matchtime;
    }

    public String getMatchstartdate() {
        return matchstartdate;
    }

    public void setMatchstartdate(String matchstartdate) {
        this.matchstartdate = matchstartdate;
    }

    /**
     * matchstarttimehour and matchstarttimemint are independent ints; neither setter checks its
     * range.
     */
    public int getMatchstarttimehour() {
        return matchstarttimehour;
    }

    public void setMatchstarttimehour(int matchstarttimehour) {
        this.matchstarttimehour = matchstarttimehour;
    }

    public int getMatchstarttimemint() {
        return matchstarttimemint;
    }

    public void setMatchstarttimemint(int matchstarttimemint) {
        this.matchstarttimemint = matchstarttimemint;
    }
}
