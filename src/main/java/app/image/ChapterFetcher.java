/*
 * Downloads XML over HttpClient and pulls chapters or chapter text out of it with an
 * XmlPullParser. getChapterList appends its url argument to the chapter-list prefix and fills
 * BookCatalog entries through parseChapterList. fetchContent requests the given uri unchanged and
 * returns the text of the content element through parseContent. Every failure is caught and
 * printed, so callers get an empty or partly filled list, or null content, instead of an
 * exception.
 */
package app.image;

import java.io.InputStream;
import java.util.ArrayList;

import quavivex.android.yuedunovel.library.bean.BookCatalog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import http.HttpClient;

public class ChapterFetcher
{
    private static final String CHAPTER_LIST_URL = "http://api.bookapp.example/interface/changdu/chapterlist/";

    private static final String CONTENT_URL = "http://api.bookapp.example/interface/changdu/content/";

    private static final String TAG_CHAPTER_ITEM = "chapteritem";

    private static final String TAG_URL = "url";

    private static final String TAG_CHAPTER_NAME = "chaptername";

    private static final String TAG_CHAPTER_ID = "chapterid";

    private static final String TAG_LICENSE = "license";

    private static final String TAG_CONTENT = "content";

    private ChapterFetcher()
    {

    }

    public static ArrayList<BookCatalog> getChapterList(String url, String bookId)
    {
        // The list is created before the request. A failed request returns it empty, and a parse
        // error keeps only the chapters that were closed before the error.
        ArrayList<BookCatalog> beans = new ArrayList<BookCatalog>();
        try
        {
            parseChapterList((HttpClient.get(CHAPTER_LIST_URL + url)).execute().body().byteStream(), bookId, beans);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return beans;
    }

    private static void parseChapterList(InputStream is, String bookId, ArrayList<BookCatalog> beans)
    {
        try
        {
            // Chapters are numbered 0, 1, 2 and so on in document order into sequence; the
            // chapterid element only sets the separate id field.
            int id = 0;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventTye = parser.getEventType();
            BookCatalog chapter = null;
            while (eventTye != XmlPullParser.END_DOCUMENT)
            {
                switch (eventTye)
                {
                    case XmlPullParser.START_TAG:
                    {
                        String tag = parser.getName();
                        if (TAG_CHAPTER_ITEM.equals(tag))
                        {
                            chapter = new BookCatalog();
                            chapter.bookId = bookId;
                            chapter.sequence = id++;
                        }
                        else if (TAG_URL.equals(tag))
                        {
                            // A url, chaptername or chapterid element met before any chapteritem
                            // finds chapter null. The resulting exception is caught below and ends
                            // the parse.
                            chapter.path = parser.nextText();
                        }
                        else if (TAG_CHAPTER_NAME.equals(tag))
                        {
                            chapter.name = parser.nextText();
                        }
                        else if (TAG_CHAPTER_ID.equals(tag))
                        {
                            chapter.id = parser.nextText();
                        }
                        else if (TAG_LICENSE.equals(tag))
                        {

                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                    {
                        String tag = parser.getName();
                        // A chapter is added only when its chapteritem end tag arrives.
                        if (TAG_CHAPTER_ITEM.equals(tag) && chapter != null && beans != null)
                        {
                            beans.add(chapter);
                        }
                        break;
                    }
                }
                // nextText leaves the parser on the element's end tag, so this next() moves past
                // it without re-reading the text.
                eventTye = parser.next();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static String parseContent(InputStream is)
    {
        String content = null;
        try
        {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventTye = parser.getEventType();
            while (eventTye != XmlPullParser.END_DOCUMENT)
            {
                switch (eventTye)
                {
                    case XmlPullParser.START_TAG:
                    {
                        String tag = parser.getName();
                        if (TAG_CONTENT.equals(tag))
                        {
                            // If several content elements appear, the text of the last one is
                            // returned.
                            content = parser.nextText();
                        }
                        break;
                    }
                }
                eventTye = parser.next();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return content;
    }

    public static String fetchContent(String uri)
    {
        String content = null;
        try
        {
            // uri is used unchanged, unlike getChapterList, which prefixes its argument.
            content = parseContent((HttpClient.get(uri)).execute().body().byteStream());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return content;
    }
}
