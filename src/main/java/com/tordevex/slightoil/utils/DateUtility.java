package com.tordevex.slightoil.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期转换的工具类
 * 
 */
public class DateUtility {
	
	/**
	 * 字符串转为类型，使用方法如下
	 * Date result = string2Date("2013-01-01", "yyyy-MM-dd");
	 * Date result = string2Date("2013/01/01", "yyyy/MM/dd");
	 * Date result = string2Date("2013-01-01 10:01:01", "yyyy-MM-dd HH:mm:ss");
	 * Date result = string2Date("2013-01-01 10:01:01:101", "yyyy-MM-dd HH:mm:ss:SSS");
	 * 
	 * @param dateStr
	 * @param format
	 * @return 
	 */
	public static Date string2Date(String dateStr, String format)
	{
		// Unlike other helpers here, unparseable input throws IllegalArgumentException rather than
		// returning null. string2Calendar inherits this.
		Date retDate = null;
		
		DateFormat parser = new SimpleDateFormat(format);
		try {
			retDate = parser.parse(dateStr);
		} catch (ParseException pe) {
			throw new IllegalArgumentException("Can't parse " + dateStr + " using " + format, pe);
		}
		
		return retDate;
	}
	
	/**
	 *转为unit时间
	 * 
	 * @return
	 * 
	 */
	public static long string2Unit_time()
	{
		// Current epoch seconds; the division drops the milliseconds.
		long retUnit_time = 0;
		
		try {
			retUnit_time = new Date().getTime()/1000;
		} catch (Exception e) {
			throw e;
		}
		
		return retUnit_time;
	}
	
	/**
	 * 字符类型转为Calendar类型
	 * Calendar result =  string2Calendar("2013-01-01 10:01:01:101","yyyy-MM-dd HH:mm:ss:SSS");
	 * 
	 * @param dateStr
	 * @param format
	 * @return
	 */
	public static Calendar string2Calendar(String dateStr, String format)
	{
		Calendar retCalendar = null;
		Date retDate = string2Date(dateStr, format);
		
		retCalendar = Calendar.getInstance();
		retCalendar.setTime(retDate);
		
		return retCalendar;
	}
	
	/**
	 * Date类型转为String
	 * 
	 * 使用示例：String result = date2String(new Date(), "yyyy-MM-dd HH:mm:ss:SSS");
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String date2String(Date date, String format)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}
	
	/**
	 * Date类型转成Calendar类型
	 * 
	 * @param date
	 * @return
	 */
	public static Calendar date2Calendar(Date date)
	{
		Calendar retCalendar = null;
		
		retCalendar = Calendar.getInstance();
		retCalendar.setTime(date);
		
		return retCalendar;
	}
	
	/**
	 * Calendar类型转为String
	 * 
	 * @param calendar
	 * @param format
	 * @return
	 */
	public static String calendar2String(Calendar calendar, String format)
	{
		return date2String(calendar.getTime(), format);
	}
	
	/**
	 * Calendar类型转换成Date类型
	 * 
	 * @param calendar
	 * @return
	 */
	public static Date calendar2Date(Calendar calendar)
	{
		return calendar.getTime();
	}
	
	/**
	 * 返回当前时间（以年，月，日，时，分）
	 * 
	 * @return
	 */
	public static String deliveryTimeToDispYear(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date());
	}


	/**
	 * 周六退一天，周日退两天，其余日期凌晨4点前退一天，返回yyyyMMdd
	 */
	public static String getFenShiTime(){
		// DAY_OF_WEEK 7 is Saturday and 1 is Sunday. On weekends the 4 a.m. rule is not applied.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar=Calendar.getInstance();
		int j = calendar.get(Calendar.DAY_OF_WEEK);
		int i = calendar.get(Calendar.HOUR_OF_DAY);
		Log.v("---",i+"--"+j);
		Date dateNow = new Date();
		calendar.setTime(dateNow);
		if(j == 7){
			// Setting DATE to 0 or below rolls back into the previous month. For example, on the
			// 1st, DATE 0 becomes the last day of the prior month.
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)-1);
		}else if(j == 1){
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)-2);
		}else if(i < 4){
			try {
				calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)-1);
			} catch (Exception e) {
			}
		}
		Date date=calendar2Date(calendar);
		return sdf.format(date);
	}

	
	
}
