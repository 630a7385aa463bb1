package com.sylarel.finance.m2002.network;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers for the vote screens. Both methods use GMT+8, the zone the screens parse server
 * dates in, whatever the device's zone.
 */
public class DateUtil{
	
	/**
	 * One calendar serves every call. addDays resets it from its argument first, so nothing
	 * carries over between calls.
	 */
	private static GregorianCalendar calendar = null;
	
	static{
		calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
		calendar.setLenient(true);
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
	}
	

	/** 获取日期的对应的中文星期 
	 * @return 周日, 周一 ... 周六 
	 */
	public static String getWeekdayName(Date date) {
		// DAY_OF_WEEK counts from 1 for Sunday, so index 0 is 日. For example, a Saturday gives
		// 7, which becomes "周六". A null date throws IllegalArgumentException.
		String[] WEEKDAY_NAMES = new String[] { "日", "一", "二", "三", "四", "五", "六" };
		resetCalendar(date);
		return "周"+WEEKDAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
	
	/** 
	 * 日期加(或减)天数 
	 * 
	 * @return 得到日期加上numberDays天后的新日期
	 */
	public static Date addDays(final Date date, final int numberDays) {
		resetCalendar(date);
		calendar.add(Calendar.DATE, numberDays);
		return calendar.getTime();
	}
	

	
	private static void resetCalendar(Date date) {
		if (date == null) {
			throw new IllegalArgumentException("argument date must be not null");
		}
		calendar.clear();
		calendar.setTime(date);
	}

}
