package app.image;

import app.io.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Date Utilities
 * 
 * 
 */
public class DateUtil
{

    /**
     * 按照指定的格式，格式化当前时间
     */
    public static String formatNow(String pattern)
    {
        Date date = new Date();
        // Uses the default locale. An invalid pattern throws IllegalArgumentException.
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
        return df.format(date);
    }

    /**
     * get Week index for Current Month, The index is from 0 to 5
     */
    public static int getWeekIndex()
    {
        int index = 0;
        Calendar calendar = Calendar.getInstance();
        // WEEK_OF_MONTH counts from 1, so subtracting 1 makes the index zero-based. How days split
        // into weeks depends on the default locale's first day of the week.
        index = calendar.get(Calendar.WEEK_OF_MONTH) - 1;
        return index;
    }

    /**
     * get day of week for the index of day
     * 
     * @return 1-7 (1 -- monday, 2 -- tuesday, 3-- wednesday, ..., 7 -- sunday)
     */
    public static int getDayOfWeek()
    {
        int index = 0;
        Calendar calendar = Calendar.getInstance();
        index = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7. Shifting maps Monday 2 to 1
        // and Saturday 7 to 6, and Sunday 1 becomes 7.
        if (index != Calendar.SUNDAY)
        {
            index = index - 1;
        }
        else
        {
            index = 7;
        }
        return index;
    }

    /**
     * get current Year
     */
    public static int getYear()
    {
        Calendar calendar = GregorianCalendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * get current Month
     * 
     * @return the month value is from 0 to 11
     */
    public static int getMonth()
    {
        Calendar calendar = GregorianCalendar.getInstance();
        // Zero-based: January is 0.
        return calendar.get(Calendar.MONTH);
    }

    /**
     * get current Day of Month
     * 
     * @return the day value is from 1 to 31
     */
    public static int getDayOfMonth()
    {
        Calendar calendar = GregorianCalendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * compare two date string. returns 0 if a time cannot be parsed
     * 
     * @return : 0 - the two dates are equal, 1 - the 1st date is later than the
     *         2nd, -1 - the 1st date is before the 2nd.
     */
    public static int compareDates(String time1, String time2, String pattern)
    {
        int result = 0;
        DateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
        try
        {
            Date data1 = df.parse(time1);
            Date data2 = df.parse(time2);
            if (data1.getTime() > data2.getTime())
            {
                result = 1;
            }
            else if (data1.getTime() < data2.getTime())
            {
                result = -1;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 日期加减指定的天数,注意格式固定为:yyyy-MM-dd
     */
    public static String addDays(String time, int days)
    {
        String result = null;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try
        {
            Date date = df.parse(time);
            // The cast to long comes before multiplying to avoid int overflow. For example, 30
            // days = 2,592,000,000 ms, above Integer.MAX_VALUE = 2,147,483,647. days may be
            // negative.
            long newTime = date.getTime() + (long) days * 24 * 60 * 60 * 1000;
            result = df.format(new Date(newTime));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Returns null if time cannot be parsed.
        return result;
    }

    // region 格式化时间
    /**
     * 格式化日期
     */
    public static String formatObject(Object date, String dateFormat)
    {
        // SimpleDateFormat.format(Object) accepts a Date or a Number of milliseconds. Other types
        // throw IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        String strDate = format.format(date);
        return strDate;
    }

    /**
     * 格式化日期
     */
    public static String reformatDate(String paramDate, String dateFormat)
    {
        String reformatDate = "";
        // Empty input returns "" without parsing.
        if (StringUtils.isEmpty(paramDate))
        {
            return reformatDate;
        }
        // Parsing and formatting use the same pattern. Parsing is lenient by default, so
        // out-of-range fields roll over and the output can differ from the input.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(dateFormat);
        Date date = null;
        try
        {
            date = dateFormat1.parse(paramDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return reformatDate;
        }
        dateFormat1 = new SimpleDateFormat(dateFormat);
        reformatDate = dateFormat1.format(date);
        return reformatDate;
    }

    /**
     * 格式化日期
     */
    public static Calendar parseCalendar(String paramDate)
    {
        // Never returns null. Any failure, including null input, gives the current time. A
        // successful parse has its time fields at midnight.
        Calendar calendar = null;
        try
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            date = dateFormat.parse(paramDate);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        }
        catch (Exception e)
        {
            calendar = GregorianCalendar.getInstance();
        }
        return calendar;
    }

    // endregion

}
