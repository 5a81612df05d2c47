/*
 * Static date helpers built on SimpleDateFormat and Calendar: formatting now or a given object,
 * reading calendar fields of the current moment, comparing and shifting date strings, and
 * converting between yyyy-MM-dd strings and second-based timestamps. Each call builds its own
 * formatter or calendar, so no formatter state is shared between calls. Parse failures are mostly
 * caught and turned into a neutral result (0, null, the input itself or the current time) rather
 * than thrown.
 */
package app.io;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    public static String formatNow(String format) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    public static int getWeekOfYear() {
        return Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) - 1;
    }

    public static int getDayOfWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Converts Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7: Monday (2) becomes 1 and
        // Sunday (1) becomes 7.
        day = day == Calendar.SUNDAY ? 7 : day - 1;
        return day;
    }

    public static int getYear() {
        Calendar calendar = GregorianCalendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        return year;
    }

    public static int getMonth() {
        Calendar calendar = GregorianCalendar.getInstance();
        // Calendar months are zero-based, so January gives 0 and December 11.
        int month = calendar.get(Calendar.MONTH);
        return month;
    }

    public static int getDayOfMonth() {
        Calendar calendar = GregorianCalendar.getInstance();
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        return dayOfMonth;
    }

    public static int compareDates(String date1, String date2, String format) {
        // Returns 1, -1 or 0; 0 also comes back when either string fails to parse, so a parse
        // error cannot be told apart from equal dates.
        int rs = 0;
        DateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        try {
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            if (dt1.getTime() > dt2.getTime()) {
                rs = 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                rs = -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return rs;
    }

    public static String addDays(String date, int dayCount) {
        String newDateStr = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date oldDate = format.parse(date);
            // Adds whole 24-hour spans in milliseconds; the 24L makes the product a long so a
            // large dayCount does not overflow int, and dayCount -1 gives the previous day. Null
            // is returned on a parse failure.
            Date newDate = new Date(oldDate.getTime() + dayCount * 24L * 60 * 60 * 1000);
            newDateStr = format.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDateStr;
    }

    /**
     * object must be something SimpleDateFormat can format, such as a Date or a Number of
     * milliseconds; anything else throws IllegalArgumentException.
     */
    public static String formatDate(Object object, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(object);
    }

    public static String reformatDate(String date, String format) {
        if (StringUtils.isBlank(date)) {
            return "";
        } else {
            // Parses with format and formats back with the same pattern, which rewrites the text
            // to that pattern's canonical form; unparseable input is returned unchanged and blank
            // input gives an empty string.
            SimpleDateFormat sdfr = new SimpleDateFormat(format);
            java.util.Date oldDate = null;
            try {
                oldDate = sdfr.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return date;
            }
            return new SimpleDateFormat(format).format(oldDate);
        }
    }

    /**
     * Falls back to the current time when the string is null or not in yyyy-MM-dd form.
     */
    public static Calendar parseCalendar(String birthday) {
        Calendar calendar;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = formatter.parse(birthday);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (Exception e) {
            calendar = GregorianCalendar.getInstance();
        }
        return calendar;
    }

    /**
     * 时间戳转化为 yyyy-MM-dd格式
     * @param timestamp
     * @return
     */
    public static String timestampToDate(String timestamp) {
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    	// Input is seconds since the epoch, and multiplying by 1000 gives milliseconds; a
    	// non-numeric string throws NumberFormatException.
    	long l = Long.valueOf(timestamp) * 1000;
    	java.util.Date date = new java.util.Date(l);
    	String format = simpleDateFormat.format(date);
    	return format;
    }
    
    /**
     * 将年月日转化为时间戳,不包括时分秒
     * @param s
     * @return
     */
    public static String dateToTimestamp(String s) {
		String timestamp = null;
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    	try {
			java.util.Date d = simpleDateFormat.parse(s);
			long l = d.getTime();
			String timeStr = String.valueOf(l);
			// Dropping the last three of 13 millisecond digits gives whole seconds, and the parsed
			// time is midnight in the default time zone; null is returned on a parse failure.
			timestamp = timeStr.substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return timestamp;
    }
}
