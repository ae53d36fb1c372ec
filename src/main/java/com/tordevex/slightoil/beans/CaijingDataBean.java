/*
 * Holds one row of the economic data list as OneFragment builds it from the JSON response. The row
 * keeps the value CountryUtils.checkCountry gives for the country, a time already passed through
 * DateTools.timestampToDate, the message, and the previous, forecast and published values as text.
 * It also keeps an integer level and a published flag. Any field whose JSON key is absent keeps
 * its Java default of null, 0 or false.
 */
package com.tordevex.slightoil.beans;

/**
 * 财经数据
 */
public class CaijingDataBean {

    private String countryFlag;
    private String time;
    private String message;
    private String beforevalue;
    private String forecast;
    private String publish;
    /**
     * OneFragment fills this with Integer.parseInt, so a non-numeric level aborts the whole
     * response, not just this row.
     */
    private int levelvalue;
    private boolean isPublish;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBeforevalue() {
        return beforevalue;
    }

    public void setBeforevalue(String beforevalue) {
        this.beforevalue = beforevalue;
    }

    public String getForecast() {
        return forecast;
    }

    public void setForecast(String forecast) {
        this.forecast = forecast;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public int getLevelvalue() {
        return levelvalue;
    }

    public void setLevelvalue(int levelvalue) {
        this.levelvalue = levelvalue;
    }

    public boolean isPublish() {
        return isPublish;
    }

    /**
     * OneFragment sets this true only for the exact string "1".
     */
    public void setIsPublish(boolean isPublish) {
        this.isPublish = isPublish;
    }
}
