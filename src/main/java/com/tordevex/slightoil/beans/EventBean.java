/*
 * Holds one economic event: its id, country name, the country's flag value, time, detail text and
 * an integer level, each set through its own setter.
 */
package com.tordevex.slightoil.beans;

/**
 * 财经事件
 */
public class EventBean {

    private String id;
    private String country;
    private String countryFlag;
    private String time;
    private String detailed;
    /**
     * A plain int, so an event whose level was never set reads 0.
     */
    private int levelvalue;

    public void setId(String id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetailed() {
        return detailed;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    public int getLevelvalue() {
        return levelvalue;
    }

    public void setLevelvalue(int levelvalue) {
        this.levelvalue = levelvalue;
    }
}
