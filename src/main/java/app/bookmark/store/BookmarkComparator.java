/*
 * Orders BookMark objects newest first, by recent-read time when either has a positive one,
 * otherwise by create-time string. compare casts both arguments and hands them to compareByTime,
 * which turns each time into a number and returns -1, 0 or 1 from those two numbers.
 */
package app.bookmark.store;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import quavivex.android.yuedunovel.library.bean.BookMark;

class BookmarkComparator implements Comparator
{
    final BookmarkDao owner;

    BookmarkComparator(BookmarkDao owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object bm1, Object bm2) {
        // Both arguments must be BookMark instances; anything else fails the cast with
        // ClassCastException.
        return compareByTime((BookMark)bm1 , (BookMark)bm2);
    }
    public int compareByTime(BookMark bookmark1, BookMark bookmark2) {
        // -1 puts bookmark1 first; it is kept when bookmark1 has the later read time.
        int compareResult = -1;
        // 第一个书签的最近阅读时间
        long currentTime = -1;
        // 第二个书签的最近阅读时间
        long lastRecentReadTime = -1;
        try
        {
            // A null or non-numeric read time leaves -1, so that bookmark counts as never read;
            // both catch blocks swallow the failure.
            currentTime = Long.valueOf(
                    bookmark1.getRecentReadTime());
        }
        catch(NumberFormatException nfe)
        {

        }
        catch(Exception e)
        {

        }
        try
        {
            lastRecentReadTime = Long.valueOf(
                    bookmark2.getRecentReadTime());
        }
        catch(NumberFormatException nfe)
        {

        }
        catch(Exception e)
        {

        }
        // 任一书签有阅读时间时按阅读时间比较，否则按创建时间比较
        if(currentTime > 0 || lastRecentReadTime > 0)
        {
            // 如果有时间相同
            if(currentTime == lastRecentReadTime)
            {
                compareResult = 0;
            }
            else if (lastRecentReadTime - currentTime > 0)
            {
                // Example: read times 100 and 200 give 200 - 100 > 0, so 1 and the later bookmark2
                // sorts first; against -1 the bookmark with a positive time always goes first.
                compareResult =  1;
            }
        }
        else
        {
            // Built per call because SimpleDateFormat is not thread-safe; a string in any other
            // layout throws ParseException and the two compare equal.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            try
            {
                // An empty create time on bookmark1 yields -1, unless both are empty, when the two
                // undated books compare equal.
                if (!TextUtils.isEmpty(bookmark1.getCreateTime()) )
                {
                    if(TextUtils.isEmpty(bookmark2.getCreateTime()))
                    {
                        // In this branch undated bookmarks sort first: a dated bookmark1 against
                        // an undated bookmark2 gives 1.
                        compareResult =  1;
                    }
                    else
                    {
                        Date d1 = dateFormat.parse(bookmark1.getCreateTime());
                        Date d2 = dateFormat.parse(bookmark2.getCreateTime());
                        // compareTo is reversed for newest first: d2 earlier than d1 gives a
                        // negative result, so bookmark1 goes first.
                        compareResult =  d2.compareTo(d1);
                    }
                }
                else if (TextUtils.isEmpty(bookmark2.getCreateTime()))
                {
                    compareResult = 0;
                }
            } catch (ParseException e)
            {
                compareResult = 0;
                e.printStackTrace();
            }
        }

        return compareResult;
    }
    
}
