/*
 * Static helpers that convert between dates, formatted date strings and Unix timestamps, and that
 * build relative-age labels. Formatting uses SimpleDateFormat with the device's default locale and
 * time zone, so the output follows the device settings. Most string helpers return an empty string
 * for blank or unparsable input instead of throwing. The cases that differ are noted on each
 * method, and several methods share the formatter instances declared below.
 */
package com.tordevex.slightoil.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期转换的工具类
 * 
 */
public class DateTools {

	public static final String DAY_END_STRING_HHMMSS = " 23:59:59";
	private static final String DAY_BEGIN_STRING_HHMMSS = " 00:00:00";
	/**
	 * Only getDatePattern writes this field, and it overwrites it with yyyy-MM-dd on every call.
	 */
	private static String defaultDatePattern = null;
	private static String timePattern = "HH:mm";

	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String HOUR_FORMAT = "HH:mm:ss";
	private static final String DD = "dd";

	/**
	 * Lengths in milliseconds. CurTime divides by ONE_DAY to turn a millisecond span into whole
	 * days.
	 */
	private final static long ONE_SECOND = 1000;
	private final static long ONE_MINUTE = 60000;
	private final static long ONE_HOUR = 3600000;
	private final static long ONE_DAY = 86400000;

	/**
	 * sdf_date_format is the yyyy-MM-dd parser and printer for CurTime, getDate, addDay, getDay,
	 * date2MMddWeek and getMonthFormat.
	 */
	private static SimpleDateFormat sdf_date_format = new SimpleDateFormat(DATE_FORMAT);
	private static SimpleDateFormat sdf_hour_format = new SimpleDateFormat(HOUR_FORMAT);
	private static SimpleDateFormat sdf_datetime_format = new SimpleDateFormat(DATETIME_FORMAT);
	private static SimpleDateFormat sdf_dd = new SimpleDateFormat(DD);
	private final static String MONTH_FORMAT = "yyyy-MM";
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1. Calendar numbers Sunday as 1, so the first entry is
	 * Sunday.
	 */
	public static String[] WEEK={"日", "一", "二", "三", "四", "五", "六"};
	/**
	 * Indexed by the zero-based Calendar.MONTH, so the value 2 yields "03".
	 */
	public static String[] MONTH={"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
	


	/**
	 * Get current date add month.
	 * 
	 * @return Date
	 */
	public static Date getAddMonthDate(int addMonth) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add clamps the day to the length of the target month. Adding one month to the
		// 31st therefore lands on the last day of the next month.
		calendar.add(Calendar.MONTH, addMonth);
		return calendar.getTime();
	}

	/**
	 * Get current date add day.
	 * 
	 * @return Date
	 */
	public static Date getAddDayDate(int addDay) {
		Calendar calendar = Calendar.getInstance();
		// Adding to DAY_OF_YEAR carries into the year, so -1 on the first day of a year gives the
		// last day of the previous year.
		calendar.add(Calendar.DAY_OF_YEAR, addDay);
		return calendar.getTime();
	}

	/**
	 * Get current date add hour.
	 * 
	 * @return Date
	 */
	public static Date getAddHourDate(int addHour) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.HOUR, addHour);
		return calendar.getTime();
	}

	/**
	 * Formats the time as HH:mm and drops a leading zero of the hour.
	 */
	public static String formatTimeShort(Context context, long when) {
		String formatStr = "HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		String temp = sdf.format(when);
		// Only a five-character result is trimmed. "09:05" becomes "9:05", while "19:05" stays as
		// it is.
		if (temp != null && temp.length() == 5) {
			String timeHead = temp.substring(0, 1);
			if (timeHead.equals("0")) {
				temp = temp.substring(1);
			}
		}
		return temp;
	}

	public static String getDateTime() {
		String s = "";
		try {
			s = sdf_datetime_format.format(new Date());
		} catch (Exception e) {
		}
		return s;
	}

	public static String getDateTime1() {
		String s = "";
		try {
			// Epoch milliseconds as text, not a formatted date.
			s = System.currentTimeMillis() + "";
		} catch (Exception e) {
		}
		return s;
	}

	public static final String getDate(Date aDate) {
		SimpleDateFormat df;
		String returnValue = "";
		if (aDate != null) {
			df = new SimpleDateFormat(getDatePattern());
			returnValue = df.format(aDate);
		}
		return (returnValue);
	}

	public static synchronized String getDatePattern() {
		defaultDatePattern = ("yyyy-MM-dd");
		return defaultDatePattern;
	}

	/**
	 * Returns -1 when strDate is empty. Otherwise it returns midle.compareTo(strDate), which
	 * compares character by character, so both strings need the same fixed-width format for the
	 * sign to follow time order.
	 */
	public static int compareToCurTime(String strDate, String midle) {
		int i = -1;
		if (!"".equals(strDate)) {
			Date curTime = new Date();
			/** 获取当前时间 */
			String strCurTime = null;
			try {
				strCurTime = sdf_datetime_format.format(curTime);
			} catch (Exception e) {
			}
			if (!"".equals(strCurTime)) {
				i = midle.compareTo(strDate);
			}
		}
		return i;
	}

	/**
	 * 日期差
	 */
	public static int CurTime(String strDate, String midle) {
		int i = 0;
		if (!"".equals(strDate) && !"".equals(midle)) {
			try {
				// Both strings must be yyyy-MM-dd, and a parse failure leaves the result at 0.
				Date startDate = sdf_date_format.parse(strDate);
				Date endDate = sdf_date_format.parse(midle);
				// Integer division truncates toward zero. A start one day before the end gives 1,
				// and the reversed pair gives -1.
				i = (int) ((endDate.getTime() - startDate.getTime()) / ONE_DAY);
			} catch (ParseException e) {
			}
		}
		return i;
	}

	public static String getDate() {
		String s = "";
		try {
			s = sdf_date_format.format(new Date());
		} catch (Exception e) {
		}
		return s;
	}


	public static String addDay(String date, int i) {
		String s;
		try {
			// Reads the year from characters 0–4, the month from 5–7 and the day from 8–10, which
			// is the yyyy-MM-dd layout. The month is reduced by 1 because GregorianCalendar months
			// start at 0.
			GregorianCalendar gCal = new GregorianCalendar(
					Integer.parseInt(date.substring(0, 4)), Integer
							.parseInt(date.substring(5, 7)) - 1, Integer
							.parseInt(date.substring(8, 10)));

			// An overflowing day rolls into the next month or year, so a 12-31 date plus 1 becomes
			// 01-01 of the following year.
			gCal.add(Calendar.DAY_OF_MONTH, i);
			s = sdf_date_format.format(gCal.getTime());
		} catch (Exception e) {
			// Any failure, such as a short string or non-digits, returns today's date instead of
			// reporting an error.
			s = getDate();
		}
		return s;
	}

	public static String getDay(String date) {
		String s = "";
		try {
			Date date1 = sdf_date_format.parse(date);
			s = sdf_dd.format(date1);
		} catch (Exception e) {
		}
		return s;
	}
	  /**
	   * 日期字符串转化成星期
	   */
	  public static String date2MMddWeek( String date )
	  {
	    String s = "";
	    try
	    {
	    	Date date1 = sdf_date_format.parse(date);
	    	Calendar calendar=Calendar.getInstance();
	    	calendar.setTime(date1);
	    	int dayOfWeek=calendar.get(Calendar.DAY_OF_WEEK);
	    	// Only a ParseException is caught, so unparsable input returns "".
	    	s= "周"+WEEK[dayOfWeek-1];
	    }
	    catch( ParseException e )
	    {
	    }
	    return s;
	  }

	/**
	 * 日期字符串转化成月份
	 */
	public static String getMonthFormat( String date )
	{
		String s = "";
		try
		{
			Date date1 = sdf_date_format.parse(date);
			Calendar calendar=Calendar.getInstance();
			calendar.setTime(date1);
			int month=calendar.get(Calendar.MONTH);
			// A date in March gives MONTH[2], which is "03", followed by the month suffix.
			s= MONTH[month]+"月";
		}
		catch( ParseException e )
		{
		}
		return s;
	}

	/**
	 * 时间戳转化成时间
	 */
	public static String timestampToDate(String time) {
		String s = "";
		// The literal text "null" is treated like a missing value.
		if (time != null && !time.isEmpty() && !time.equals("null")) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			// 秒级时间戳补成毫秒
			Date date = new Date(Long.valueOf(time + "000"));
			s = sdf.format(date);
		}
		return s;
	}
	/**
	 * Same seconds-to-milliseconds conversion, printing only HH:mm.
	 */
	public static String timestampToDate2(String time) {
		String s = "";
		if (time != null && !time.isEmpty() && !time.equals("null")) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			// 秒级时间戳补成毫秒
			Date date = new Date(Long.valueOf(time + "000"));
			s = sdf.format(date);
		}
		return s;
	}
	/**
	 * Same conversion, printing only the two-digit month.
	 */
	public static String timestampToDateMonth(String time) {
		String s = "";
		if (time != null && !time.isEmpty() && !time.equals("null")) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM");
			// 秒级时间戳补成毫秒
			Date date = new Date(Long.valueOf(time + "000"));
			s = sdf.format(date);
		}
		return s;
	}
	/**
	 * Same conversion, printing only the two-digit day of the month.
	 */
	public static String timestampToDateday(String time) {
		String s = "";
		if (time != null && !time.isEmpty() && !time.equals("null")) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd");
			// 秒级时间戳补成毫秒
			Date date = new Date(Long.valueOf(time + "000"));
		      s =sdf.format(date);
		}
		return s;
	}
	public static String timestampToDate3(String time) {
		String s = "";
		if (time != null && !time.isEmpty() && !time.equals("null")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
			// 秒级时间戳补成毫秒
			Date date = new Date(Long.valueOf(time + "000"));
			s = sdf.format(date);
		}
		return s;
	}
	public static String timestampToDate4(String time) {
		String s = "";
		if (time != null && !time.isEmpty() && !time.equals("null")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// 秒级时间戳补成毫秒
			Date date = new Date(Long.valueOf(time + "000"));
			s = sdf.format(date);
		}
		return s;
	}
	/**
	 * 毫秒时间戳转化成时间
	 */
	public static String timestampToDate4(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");// 设置要转换的时间格式
        Date date=new Date(time );
        String sd = sdf.format(date);
        return sd ;
    }
	/**
	 * 日期时间字符串转化成时:分
	 */
	public static String chengeTime(String time){
		String s = "";
		if (time != null && !time.isEmpty() && !time.equals("null")) {
			// The input must be yyyy-MM-dd HH:mm:ss. Blank input gives "", but unparsable input
			// gives null, so callers must handle both.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			//要转换的时间格式
			SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
			Date date;

			try {
				date = sdf.parse(time);
				s = sdf1.format(date) ;
			} catch (ParseException e) {
				s = null;

			}
		}
        return s;
	}
	/**
	 * 日期时间字符串转化成年/月/日
	 */
	public static String chengeTime2(String time){
		String s = "";
		if (time != null && !time.isEmpty() && !time.equals("null")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");//要转换的时间格式
			Date date;
			try {
				date = sdf.parse(time);
				s = sdf1.format(date) ;
			} catch (ParseException e) {

				// As in chengeTime, a parse failure returns null rather than "".
				s = null;

			}
		}
		return s;
	}
	public static String convertTimeToFormat(long timeStamp) {
		// timeStamp is in seconds, and the buckets are minutes, hours, days, 30-day months and
		// 360-day years. For example, 90 s ago gives 1 minute and 7200 s ago gives 2 hours. A
		// future timestamp makes the difference negative, so the method returns "".
		long curTime=System.currentTimeMillis()/1000;
		long time=curTime-timeStamp;
		if (time < 60 && time >= 0) {
			return "刚刚";
		} else if (time >= 60 && time < 3600) {
			return time / 60  + "分钟前";
		} else if (time >= 3600 && time < 3600 * 24) {
			return time / 3600  + "小时前";
		} else if (time >= 3600 * 24 && time < 3600 * 24 * 30) {
			return time / 3600 / 24 + "天前";
		} else if (time >= 3600 * 24 * 30 && time < 3600 * 24 * 30 * 12) {
			return time / 3600 / 24 / 30 + "个月前";
		} else if (time >= 3600 * 24 * 30 * 12) {
			return time / 3600 / 24 / 30 / 12 + "年前";
		} else {
			return "";
		}
	}
	public static String getTime(String time){
		try {
			SimpleDateFormat 	format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date	date=format.parse(time);
	
			
			long curTime=System.currentTimeMillis()/1000;
			// Works in seconds and labels only ages from 0 to under 48 hours, so 30 hours gives 30
			// with the hours suffix. A gap of 50 hours, a future time or a parse failure returns
			// the input unchanged.
			long t=curTime-date.getTime()/1000;
			
			if (t < 60 && t >= 0) {
				return "刚刚";
			} else if (t >= 60 && t < 3600) {
				return t / 60  + "分钟前";
			} else if (t >= 3600 && t < 3600 * 48) {
				return t / 3600  + "小时前";
			} 
			}
			catch(Exception e ){
			
			}

		return time;
	}
	

}
