/*
 * Pins DateTools, CountryUtils and DateUtility to fixed inputs, including what each gives back on
 * text it can't parse: an empty string, today's date or an exception. Tests that touch the default
 * time zone restore it, and the clock test only compares times, so the results don't depend on
 * when or where the tests run.
 */
package com.tordevex.slightoil.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The date, country and time rules that the strip, the popup and the lists rest on.
 */
public class DateToolsTest {

    @Test
    public void addDayCrossesMonthAndYearEndsAndFallsBackToToday() {
        assertEquals("2027-01-01", DateTools.addDay("2026-12-31", 1));
        // Going back one day from the first of March lands on the 29th of February in a leap year,
        // so addDay follows the calendar rather than fixed month lengths.
        assertEquals("2024-02-29", DateTools.addDay("2024-03-01", -1));
        assertEquals("2026-12-14", DateTools.addDay("2026-12-17", -3));
        // Text not in yyyy-MM-dd form doesn't throw; addDay returns today's date from getDate and
        // ignores the offset.
        assertEquals(DateTools.getDate(), DateTools.addDay("17/12/2026", 1));
    }

    @Test
    public void monthWeekAndDayLabelsAndTheirErrorReturns() {
        assertEquals("03月", DateTools.getMonthFormat("2026-03-07"));
        assertEquals("12月", DateTools.getMonthFormat("2026-12-31"));
        assertEquals("", DateTools.getMonthFormat("March"));
        assertEquals("周四", DateTools.date2MMddWeek("2026-12-17"));
        assertEquals("周日", DateTools.date2MMddWeek("2026-12-20"));
        assertEquals("", DateTools.date2MMddWeek(""));
        assertEquals("07", DateTools.getDay("2026-03-07"));
        assertEquals("", DateTools.getDay("7"));
    }

    @Test
    public void timestampInSecondsBecomesLocalTime() {
        TimeZone zone = TimeZone.getDefault();
        // timestampToDate formats in the default zone, so the zone is set to UTC for a fixed
        // expected time and restored in finally so other tests in the same JVM keep theirs.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // The argument is in seconds: 1500000000 s is 17361 whole days plus 9600 s, and 9600 s
            // past midnight is 02:40:00 in UTC.
            assertEquals("02:40:00", DateTools.timestampToDate("1500000000"));
            assertEquals("", DateTools.timestampToDate("null"));
            assertEquals("", DateTools.timestampToDate(null));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void nowIsReadAtEachCallAndComparedDatesGiveTheirOrder() throws Exception {
        DateTools.getDate();
        // If getDateTime returned a time cached at the getDate call, it would be over a second
        // older than before and the >= check would fail.
        Thread.sleep(1100);
        String before = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        assertTrue(DateTools.getDateTime().compareTo(before) >= 0);
        assertEquals(1, DateTools.compareToCurTime("2026-12-17", "2026-12-18"));
    }

    @Test
    public void countryFlagsMatchExactNamesOnly() {
        assertEquals("http://www.datafeed.example/calendar/pc_app/img/deguo.png", CountryUtils.checkCountry("德国"));
        assertEquals("http://www.datafeed.example/calendar/pc_app/img/jianada.png", CountryUtils.checkCountry("加拿"));
        assertEquals("", CountryUtils.checkCountry("德国 "));
        assertEquals("", CountryUtils.checkCountry(null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void string2DateRefusesTextOfAnotherFormat() {
        // This round trip runs before the refused format, so reading with seconds and writing
        // without them must work before the expected exception ends the test.
        assertEquals("2013-01-01 10:01", DateUtility.date2String(DateUtility.string2Date("2013-01-01 10:01:01", "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm"));
        DateUtility.string2Date("2013/01/01", "yyyy-MM-dd");
    }
}
