/*
 * Static helpers for the reader, with no shared state. Epub files live under AppConfig.BOOK_DIR,
 * named by book id. formatChatTime uses dayDiffFromString, which uses dayDiffFromDate, to build
 * chat-style time labels. Other helpers cover screen metrics and dp/px conversion, toasts,
 * blocking HTTP reads through OkHttp, byte-to-string decoding, and a query string with a digest
 * built by CryptoUtil. The network helpers block the calling thread.
 */
package quavivex.android.yuedunovel.library.reader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.io.AppConfig;
import app.io.CryptoUtil;
import app.io.StringUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ReaderUtils {
	/**
	 * 通过bookId判断epub是否已下载
	 */
	public static boolean isEpubDownloaded(String bookId) {
		// Only checks that "<bookId>.epub" exists under BOOK_DIR; the file's contents are not
		// opened.
		String path = AppConfig.BOOK_DIR + bookId + ".epub";
		return new File(path).exists();
	}

	/**
	 * Example: 42 gives "42.epub", the name without directory that the other epub helpers put
	 * under BOOK_DIR.
	 */
	public static String buildEpubFileName(int bookId) {
		StringBuilder sb = new StringBuilder();
		sb.append(bookId);
		sb.append(".epub");
		return sb.toString();
	}

	/**
	 * 判断是否存在试读epub文件
	 *
	 * @param isFree 判断免费版本
	 */
	public static boolean isFreeEpubExists(String bookId, boolean isFree) {
		// The free trial file is "<bookId>free.epub"; otherwise this checks the same full-book
		// file as isEpubDownloaded.
		String bookTryPath = isFree ?
				AppConfig.BOOK_DIR + bookId + "free.epub" :
				AppConfig.BOOK_DIR + bookId + ".epub";
		File file = new File(bookTryPath);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * 删除epub的文件
	 *
	 * @return 删除是否已经成功
	 */
	public static boolean deleteEpubFile(String bookId) {
		// An empty id returns false. A file that is already gone returns true, since there is
		// nothing left to delete. A directory at that path returns false and is left alone.
		if (StringUtils.isEmpty(bookId)) {
			return false;
		}
		String path = AppConfig.BOOK_DIR + bookId + ".epub";
		if (TextUtils.isEmpty(path)) {
			return true;
		}

		File file = new File(path);
		if (!file.exists()) {
			return true;
		}

		if (file.isFile()) {
			return file.delete();
		}
		return false;
	}

	/**
	 * Start of HH in "yyyy-MM-dd HH:mm"; substring from 11 to 16 gives "HH:mm".
	 */
	private static final int TIME_START_INDEX = 11;
	/**
	 * 日期时间格式长度：yyyy-MM-dd HH:mm
	 */
	private static final int DATE_TIME_LENGTH = 16;
	/**
	 * 日期起始下标：MM-dd
	 */
	private static final int DATE_START_INDEX = 5;
	/**
	 * Used by formatChatTime to find the end index: for a 19-character string, 19 − 16 + 13 = 16.
	 */
	private static final int DATE_TIME_END_LENGTH = 16;
	/** 日期时间格式：yyyy-MM-dd HH:mm:ss */
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	// 日期计算的一些中间值定义
	/** 今天 */
	private static final int DAY_TODAY = 0;
	/** 昨天 */
	private static final int DAY_YESTERDAY = 1;
	/**今年以前（不含）*/
	private static final int DAY_BEFORE_THIS_YEAR = 2;
	/** 日期错误 */
	private static final int DAY_ERROR = -2;
	/** 其它日期 */
	private static final int DAY_OTHER = -1;

	/**
	 * 消息服务的时间格式：今天  HH:mm/昨天   HH:mm/MM-dd HH:mm/yyyy-MM-dd   HH:mm
	 * @param time 时间 YYYY-MM-DD HH:mm
	 * @return 返回消息处理： 今天  HH:mm/昨天   HH:mm/MM-dd HH:mm/yyyy-MM-dd   HH:mm
	 */
	public static String formatChatTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return "之前";
		}
		// Slashes become dashes, so "yyyy/MM/dd HH:mm" input is parsed and cut the same way as
		// dashed input.
		String chatTime = time.replace('/', '-');
		// A 16-character value lacks seconds, so ":00" is added only for parsing, to match
		// DATE_TIME_PATTERN; the displayed string keeps its own length.
		int diffDay = dayDiffFromString(chatTime.length() == DATE_TIME_LENGTH ? chatTime + ":00" : chatTime);
		// Strings shorter than 15 characters are returned as given, after the slash change,
		// whatever their day difference.
		if (chatTime.length() >= DATE_TIME_LENGTH - 1) {
			if (diffDay == DAY_TODAY) {
				chatTime = "今天  " + chatTime.substring(TIME_START_INDEX, DATE_TIME_LENGTH);
			} else if (diffDay == DAY_YESTERDAY) {
				chatTime = "昨天  " + chatTime.substring(TIME_START_INDEX, DATE_TIME_LENGTH);
			} else if (diffDay == DAY_BEFORE_THIS_YEAR) {
				chatTime = chatTime.substring(0, DATE_TIME_LENGTH);
			} else {
				// Other dates, including unparseable ones (-2), drop the year: for 16 or 19
				// characters this is substring(5, 16), "MM-dd HH:mm".
				chatTime = chatTime.substring(DATE_START_INDEX, chatTime.length() == DATE_TIME_LENGTH
						? DATE_TIME_LENGTH : chatTime.length() - DATE_TIME_END_LENGTH + 13);
			}
		}
		return chatTime;
	}

	/**
	 * 从日期字符串距当前日出中的差距
	 * @param dateTime 日期串，如：yyyy-MM-dd HH:mm:ss
	 * @return 返回与当前的日期差（0:今天, 1:昨天, 2:今年以前）, 返回-1表示是其它日期, -2表示错误
	 */
	public static int dayDiffFromString(String dateTime) {
		int daySideToToday = DAY_ERROR;
		try {
			// A fresh SimpleDateFormat per call, since the class is not thread-safe. Parsing uses
			// the default time zone, and any parse failure leaves the result at -2.
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
			daySideToToday = dayDiffFromDate(sdf.parse(dateTime));
		} catch (Exception e) {

		}
		return daySideToToday;
	}

	/**
	 * 返回与当前的日期差（0:今天, 1:昨天）, 返回-1表示是其它日期
	 * @param date 日期
	 * @return 返回 0（今天）, 1（昨天）, 2（今年以前）, -1（其它日期）, -2（错误）
	 */
	public static int dayDiffFromDate(Date date) {
		int daySideToToday = DAY_ERROR;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
			Date todayDate = new Date();
			// Any earlier calendar year gives 2 before days are compared, so a time late on the
			// last day of last year counts as 2, not yesterday. A null date throws here and is
			// caught, giving -2.
			if (todayDate.getYear() - date.getYear() > 0) {
				return DAY_BEFORE_THIS_YEAR;
			}
			Calendar calendar = Calendar.getInstance();

			calendar.setTime(todayDate);
			int todayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

			calendar.setTime(date);
			int dateOfYear = calendar.get(Calendar.DAY_OF_YEAR);
			// Only differences of 0 and 1 get their own code; later days this year and future
			// dates, where the difference is negative, both give -1.
			daySideToToday = todayOfYear - dateOfYear;
			if (daySideToToday == 0) {
				daySideToToday = DAY_TODAY;
			} else if (daySideToToday == 1) {
				daySideToToday = DAY_YESTERDAY;
			} else {
				daySideToToday = DAY_OTHER;
			}
		} catch (Exception e) {

		}
		return daySideToToday;
	}

	/**
	 * 格式化时间
	 */
	public static String formatTime(long time, String pattern) {
		// A bad pattern makes SimpleDateFormat throw, which is caught, so the empty string is
		// returned.
		String formatTime = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			formatTime = sdf.format(new Date(time));
		} catch (Exception e) {

		}
		return formatTime;
	}

	/**
	 * 获取真实屏幕尺寸
	 */
	public static DisplayMetrics getRealDisplayMetrics(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// getRealMetrics is called by reflection; if that fails the metrics stay zero and the
		// check below fills them in.
		try {
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, displayMetrics);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The fallback copies only width and height from the resources' metrics; other fields keep
		// the values of the new DisplayMetrics.
		if (displayMetrics.widthPixels <= 0 || displayMetrics.heightPixels <= 0) {
			displayMetrics.widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
			displayMetrics.heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
		}
		return displayMetrics;
	}

	public static int dpToPx(float dp, Context context) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 gives
		// 15.5, then 15.
		return (int) (dp * scale + 0.5f);
	}

	public static int pxToDp(float px, Context context) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) ((px - 0.5f) / scale);
	}

	public static Bitmap decodeBitmapResource(Context context, int resId) {
		Resources r = context.getResources();
		Bitmap bitmap = BitmapFactory.decodeResource(r, resId);
		return bitmap;
	}

	public static void showLongToast(Context mContext, String message) {
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
		}
	}

	public static void showLongToast(Context mContext, int resId) {
		Toast.makeText(mContext, resId, Toast.LENGTH_LONG).show();
	}

	public static void showShortToast(Context mContext, String message) {
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showShortToast(Context mContext, int resId) {
		Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
	}

	public static String currentTimestamp() {
		// Fourteen digits of local time, year first, with no separators.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		return df.format(date);
	}

	/**
	 * 格式化播放时长( 输出：03:12, 01:10, 23:54, 01:33:10)
	 * @param duration 时长(单位：秒)
	 */
	public static String formatDuration(int duration) {
		// Example: 3790 seconds gives h=1, m=190/60=3, s=10, so "01:03:10"; 75 seconds has no hour
		// part and gives "01:15".
		int m = duration % 3600 / 60;
		int s = duration % 60;
		int h = duration / 3600;
		String formatDuration = "";
		if (h > 0) {
			if (h < 10) {
				formatDuration +=  "0" + h + ":";
			} else {
				formatDuration += h + ":";
			}
		}
		if (m < 10) {
			formatDuration += "0" + m;
		} else {
			formatDuration += m;
		}
		if (s < 10){
			formatDuration += ":0" + s;
		} else {
			formatDuration += ":" + s;
		}
		return formatDuration;
	}

	public static String readUrlToString(String urlString) {
		InputStream is = null;
		try {
			is = openUrlStream(urlString);
			if (is != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buff = new byte[1024];
				int length;
				// Reads until read returns 0 or -1; bytes are decoded as UTF-8 only after the
				// whole body is buffered.
				while ((length = is.read(buff)) > 0) {
					baos.write(buff, 0, length);
				}
				// Any exception, or a null stream, ends with null, and the stream is closed in
				// finally either way.
				return baos.toString("utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 获取URL的InputStream
	 */
	public static InputStream openUrlStream(String urlString) {
		try {
			Request request = new Request.Builder().url(urlString).build();
			// A new OkHttpClient per call, run with execute, so it blocks, and on Android it must
			// not run on the main thread.
			Response res = new OkHttpClient().newCall(request).execute();

			if (res.isSuccessful()) {
				// The caller owns this stream and must close it; a non-success status or any
				// exception returns null.
				return res.body().byteStream();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String newString(byte[] bytes, int offset, int length, String charset) {
		if (bytes == null) {
			throw new IllegalArgumentException("Parameter may not be null");
		}
		if (charset == null || charset.length() == 0) {
			throw new IllegalArgumentException("charset may not be null or empty");
		}
		try {
			return new String(bytes, offset, length, charset);
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name falls back to the platform default charset instead of
			// throwing.
			return new String(bytes, offset, length);
		}
	}

	public static String newString(byte[] bytes, String charset) {
		if (bytes == null) {
			throw new IllegalArgumentException("Parameter may not be null");
		}
		return newString(bytes, 0, bytes.length, charset);
	}

	/**
	 * Example: versionId 3 and userId "u1" give "versionId=3&userId=u1&digest=" followed by the
	 * URL-encoded digest. The userId is not encoded, and currentTime appears only inside the
	 * digest. If encoding fails, the digest is left empty.
	 */
	public static String buildQueryString(final int versionId, final String userId, final String currentTime) {
		StringBuilder sb = new StringBuilder();
		sb.append("versionId=");
		sb.append(versionId);
		sb.append("&userId=");
		sb.append(userId);
		sb.append("&digest=");
		try {
			// The digest is CryptoUtil.encrypt over the joined parameters with a fixed key, so the
			// server must join them in the same order.
			String sig = CryptoUtil.encrypt(ReaderUtils.concatParams(versionId, userId, currentTime),
					"YOUR_DIGEST_SECRET_KEY");
			sb.append(URLEncoder.encode(sig, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static String concatParams(final int versionId, final String userId, final String currentTime) {
		// Joined with no separator, in the order versionId, userId, currentTime; for example 3,
		// "u1" and a time t give "3u1" followed by t.
		StringBuffer sb = new StringBuffer();
		sb.append(versionId);
		sb.append(userId);
		sb.append(currentTime);
		return sb.toString();
	}
}
