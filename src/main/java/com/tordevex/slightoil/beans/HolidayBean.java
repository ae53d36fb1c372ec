/*
 * Holds one market holiday row: the country name, the value CountryUtils.checkCountry gives for
 * that name, the holiday name and the detail text. ThreeFragment fills it from the JSON info array
 * and leaves a field null when its key is missing.
 */
package com.tordevex.slightoil.beans;

/**
 * 假期预告
 */
public class HolidayBean {

    private String country;
    private String countryflag;
    private String holidayname;
    private String detailed;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryflag() {
        return countryflag;
    }

    public void setCountryflag(String countryflag) {
        this.countryflag = countryflag;
    }

    public String getHolidayname() {
        return holidayname;
    }

    public void setHolidayname(String holidayname) {
        this.holidayname = holidayname;
    }

    public String getDetailed() {
        return detailed;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }
}
