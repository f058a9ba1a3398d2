package com.ixsarix.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * 
 * Utility class containing routines related to converting date time to different formats
 * 
 */
public class DateUtils {

	/**
	 * Output formats of parseDate.
	 */
	public enum DateFormat {
		DATE_FORMAT_ISO, DATE_FORMAT_FILE_BACKUP
	}

	/**
	 * Given a month, this method returns the month number or an empty string if the month couldn't be determined
	 * @param month
	 */
	private static String getMonthNumber(String month) {
		// Matches case-sensitive three-letter English month abbreviations and returns a two-digit
		// number ("Sep" gives "09"). Any other input gives "", which callers treat as failure.
		String[] months = {
				"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"	
		}; // list of months 

		// lets find the month number
		String monthIndex = ""; // blank means if not found
		int index = 0;
		for (String m : months) { 
			index++;
			if (month.equals(m)) {
				// found
				monthIndex = String.valueOf(index);
				// Pads to two digits so the ISO and backup formats stay fixed width.
				if (monthIndex.length() == 1) {
					// add leading zero
					monthIndex = "0" + monthIndex;
				}
				break;
			}
		} // end - for
		return monthIndex;
	}

	/**
	 * Converts given duration (time in milliseconds) to number of days and fills the template 
	 * string with the number of days computed
	 * @param time Time in milliseconds
	 */
	public static String convertTimeToDays(String template, long time) {
		// Integer division truncates, so 129,600,000 ms (36 hours) gives 1 day. The constant
		// 86,400,000 fits in an int. Negative durations are clamped to 0.
		long days = (time / (24 * 60 * 60 * 1000)); // Number of days
		days = (days >= 0) ? days : 0;
		return StringUtils.populateResourceString(template, new String[] { Long.toString(days) });
	} 
		
	/**
	 * Converts given duration (time in milliseconds) to number of days, hours, minutes and seconds and 
	 * fills the template string with the computed values
	 * @param time Time in milliseconds
	 */
	public static String convertTimeToDaysHrsMinSecs(String template, long time) {
		// Only whole seconds count. For example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1
		// second. The template gets the values in the order days, hours, minutes, seconds.
		// Negative durations are not clamped here.
		long durationInSeconds = time / 1000;
		long days = durationInSeconds / (24 * 60 * 60);
		durationInSeconds = durationInSeconds - (24 * 60 * 60 * days);
		long hours = durationInSeconds / (60 * 60);
		durationInSeconds = durationInSeconds - (60 * 60 * hours);
		long minutes = durationInSeconds / (60);
		durationInSeconds = durationInSeconds - (60 * minutes);
		long seconds = durationInSeconds;

		return StringUtils.populateResourceString(template, new String[] { 
				String.valueOf(days), String.valueOf(hours),  String.valueOf(minutes),  String.valueOf(seconds) });
	}

	/**
	 * Returns the current UTC  date as a formatted string
	 */
	public static String getCurrentUTCDate() {
		// Output looks like "09/16/2008 21:00:00" in GMT, whatever the device zone is. A new
		// formatter is built per call because SimpleDateFormat instances are not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date());
	}

	/**
	 * Returns the days since the passed in time
	 * @param time
	 */
    public static int getDays(long time) {
        Calendar today = Calendar.getInstance();
        long timeDiff = today.getTimeInMillis() - time;
        // Truncates toward zero, so anything under 24 hours ago gives 0. Times in the future give
        // zero or negative days.
        int days = (int) (timeDiff/(1000*60*60*24));
        return days;
    }

    /**
     * Returns the number of hours since given time
     * @param time Time in milliseconds
     */
    public static double getHours(long time) {
        Calendar today = Calendar.getInstance();
        long timeDiff = today.getTimeInMillis() - time;
        // Same as timeDiff / 3,600,000 as a fraction, so 5,400,000 ms ago gives 1.5 hours.
        double hours = (timeDiff/(1000.0*60*60*24)) * 24.0 ;
        return hours;
    }

    /**
     * Returns a date as long value that corresponds to given time and after the given time
     * @param time
     */
    public static long getNextDateAsLong(String time, long targetTime) {
    	// Expects time as "H:mm" in 24-hour local time. It returns the first occurrence of that
    	// clock time strictly after targetTime's minute. With a target of 14:05, "09:30" gives
    	// tomorrow 09:30 and "18:00" gives today 18:00. A target of exactly 10:30 with "10:30"
    	// gives tomorrow. Input without a colon or with non-numeric parts throws.
    	Calendar lastDate = Calendar.getInstance();
    	lastDate.setTimeInMillis(targetTime);
    	
    	// Ignore seconds
    	lastDate.set(Calendar.SECOND,0);
    	lastDate.set(Calendar.MILLISECOND,1);	// Also set 1 millisecond
    	final String[] dateInParts = time.split(":");
    	int Hours = Integer.valueOf(dateInParts[0]).intValue();
    	int Minutes = Integer.valueOf(dateInParts[1]).intValue();
    	
    	// Compare only hours and minutes
    	boolean runNext = false;
    	if(lastDate.get(Calendar.HOUR_OF_DAY) > Hours)
    		runNext = true;
    	else if(lastDate.get(Calendar.HOUR_OF_DAY) == Hours)
    	{
    		if(lastDate.get(Calendar.MINUTE) >= Minutes)
    			runNext = true;
    	}
    	
    	// The day is added before the hour and minute are set. add() rolls over month and year
    	// ends.
    	if(runNext)	// Move to the next day
    		lastDate.add(Calendar.DATE, 1);
        	
    	// Set the time from the input time
    	lastDate.set(Calendar.HOUR_OF_DAY,Hours);
    	lastDate.set(Calendar.MINUTE,Minutes);
    	// Ignore milliseconds
    	lastDate.set(Calendar.MILLISECOND,0);
    	
    	DebugUtils.DebugLog("DateUtils", "Time returned from getNextDateAsLong was " + lastDate.getTime().toString() + " after " + targetTime);
    	return lastDate.getTime().getTime();    	
    }
        
    /**
     * Hours up to and including 12 keep today's date. Hours 13 to 23 move to tomorrow at
     * 12:00:00.000 local time.
     */
    public static long getNextNoon() {
    	Calendar lastDate = Calendar.getInstance();
    	
    	// Ignore Minutes
    	lastDate.set(Calendar.MINUTE,0);
    	lastDate.set(Calendar.SECOND,0);
    	lastDate.set(Calendar.MILLISECOND,0);

    	if(lastDate.get(Calendar.HOUR_OF_DAY) > 12) {
    		lastDate.set(Calendar.HOUR_OF_DAY,12);
    		lastDate.add(Calendar.DAY_OF_MONTH, 1);
    	}
    	else 
        	lastDate.set(Calendar.HOUR_OF_DAY,12);
    	
    	DebugUtils.DebugLog("DateUtils", "Last midnight was " + lastDate.getTime().toString());
    	return lastDate.getTime().getTime(); 
    }
        	
    /**
     * Return todays date as long based on given time
     * @param time
     */
    public static long getTodaysDateAsLong(String time) {
    	// Today's date at the given "H:mm" local time, seconds zeroed. The result may already be
    	// in the past. Malformed input throws as in getNextDateAsLong.
    	Calendar lastDate = Calendar.getInstance();
    	
    	// Ignore Minutes
    	lastDate.set(Calendar.MINUTE,0);
    	lastDate.set(Calendar.SECOND,0);
    	lastDate.set(Calendar.MILLISECOND,0);
    	final String[] dateInParts = time.split(":");
    	int Hours = Integer.valueOf(dateInParts[0]).intValue();
    	int Minutes = Integer.valueOf(dateInParts[1]).intValue();
    	lastDate.set(Calendar.HOUR_OF_DAY,Hours);
    	lastDate.set(Calendar.MINUTE,Minutes);
    	DebugUtils.DebugLog("DateUtils", "Time returned from getTodaysDateAsLong was " + lastDate.getTime().toString());
    	return lastDate.getTime().getTime();
    }
    
    /**
     * Given a time, parses the date and returns it as a formatted string
     * @param time
     * @param dateFormat
     */
	public static String parseDate(long time, DateUtils.DateFormat dateFormat) {
		return parseDate(new Date(time), dateFormat);
	} // end
	
	 /**
     * Given a date, parses the date and returns it as a formatted string
     * @param d
     * @param dateFormat
     */
	public static String parseDate(Date d, DateUtils.DateFormat dateFormat) {
		// Relies on Date.toString's fixed layout "EEE MMM dd HH:mm:ss zzz yyyy". Fields are 1 =
		// month, 2 = day, 3 = time, 5 = year.
		String dateString = d.toString();
		if (dateFormat == DateUtils.DateFormat.DATE_FORMAT_ISO) {
			SimpleDateFormat utcFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
			utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			dateString = utcFormat.format(d);
		}
		String year;
		String month;
		String date;
		String time;
		
		StringBuffer formattedDate = new StringBuffer(16);
		try {
			// Parse datetime string (EX: Tue Sep 16 14:00:00 PDT 2008
			// Splitting by space will give us 6 parts -
			Vector<String> parts = StringUtils.SplitString(dateString, ' ');

			if (parts.size() < 6) {
				DebugUtils.DebugLog("DateUtils", "parseDate :: Error in parsing date - " + dateString);
				return ""; // just return empty time
			}

			year = parts.elementAt(5);
			month = getMonthNumber(parts.elementAt(1));
			if(month.equals(""))
				return ""; // If month is not found, dont proceed. Just return empty date.	
			// We have month number
			// lets form the date time string
			date = parts.elementAt(2);
			time = parts.elementAt(3);
			// "Tue Sep 16 14:00:00 GMT 2008" becomes "20080916T140000Z".
			if(dateFormat == DateUtils.DateFormat.DATE_FORMAT_ISO) { // Format is as per ISO
				formattedDate.append(year);
				formattedDate.append(month);
				formattedDate.append(date);
				formattedDate.append("T");
				// For time, remove the colons
				final String formattedTime = StringUtils.Replace(time, ":", "");
				formattedDate.append(formattedTime);
				formattedDate.append("Z");
			} else if(dateFormat == DateUtils.DateFormat.DATE_FORMAT_FILE_BACKUP) {	// format is for file backup
				// The same date becomes "09/16/2008 " with a trailing space. Any other format
				// value returns "".
				formattedDate.append(month + "/");
				formattedDate.append(date + "/");
				formattedDate.append(year + " ");
			}
		} catch(Exception e){
			// Add the exception to the string as well
			DebugUtils.ErrorLog("DateUtils", "parseDate :: Exception thrown while parsing " + d.toString() + ". Exception - ", e);
		}
		
		// Return empty string if no date was found
		return formattedDate.toString();
	}
	
	/**
     * Given a double value representing hours, this return an rounded-off string corresponding to that
     * @param d
     */
    public static String roundHours(double d) {
    	// Type cast it to an int and then convert it to a string
    	return Integer.toString((int)d);    	
	}
}
