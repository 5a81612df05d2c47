/*
 * Builds signed GET requests to a remote reading service and maps each JSON reply onto a response
 * type. Every fetch method follows the same path. It takes one timestamp and hashes it with a
 * fixed key into a lowercase passcode. It adds fixed service, client, key-version and channel
 * values and hands them, with the call's own arguments, to a matching params builder. It then
 * appends that query to an endpoint path, runs the request and parses the body. No state is shared
 * between calls, and any failure or empty body comes back as null, so callers must null-check
 * every result.
 */
package quavivex.android.yuedunovel.library.reader.unicom;

import android.net.Uri;
import android.text.TextUtils;

import app.io.HashUtil;
import app.io.JsonUtil;

import http.HttpClient;

import java.util.Locale;

import quavivex.android.yuedunovel.library.reader.ReaderUtils;

/**
 * Holds only static methods and no fields. Each fetch reads the clock itself through
 * ReaderUtils.currentTimestamp, so separate calls never reuse one another's timestamp or passcode.
 */
public class UnicomApiUtil {

	/**
	 * Requests an access token for an outside user, sending subid as oth_userid, a digest of name
	 * as oth_sign_name and nickname as oth_nick_name. Returns null if anything throws or the reply
	 * body is empty.
	 */
	public static AccessTokenUnicom getUnicomAccessToken(String subid, String name, String nickname) {
		// The same timestamp string feeds both the passcode hash and the timestamp parameter, so
		// it is read once and reused; a second reading could make the two values disagree.
		String timestamp = ReaderUtils.currentTimestamp();
		// The passcode input is the timestamp followed directly by the key, with no separator
		// between them.
		String passCode = HashUtil.md5(timestamp + "YOUR_UNICOM_KEY");
		// Forces the digest to lower case whatever case HashUtil returns. A fixed locale keeps the
		// conversion independent of the device's locale setting.
		passCode = passCode.toLowerCase(Locale.CHINA);
		
		String entity = nickname;
		// These four values are the same in every fetch method. The service key 11 becomes the
		// last path segment; the other three go into clientid, keyversion and channelid.
		String serviceKey = "11";
		String clientId = String.valueOf(2005);
		String keyVersion = String.valueOf(1);
		String userId = subid;
		// Only the MD5 of name is sent, as oth_sign_name; the raw name itself never goes into the
		// URL.
		String moblieNum = HashUtil.md5(name);
		String channel = "YOUR_CHANNEL_ID";
		
		StringBuilder apiUrl = new StringBuilder().append("http://iread.wo.com.cn/rest/apiread/user/container/");
		// The params builders return a query without a leading '?', so it is added here, right
		// after the service-key path segment.
		apiUrl.append(serviceKey).append('?');
		apiUrl.append(getUnicomAccessTokenParams(timestamp, clientId, keyVersion, passCode, userId, moblieNum, entity, channel));
		
		// Any exception from sending, reading or parsing lands in the catch below, so a caller
		// sees a failure only as a null return.
		try {
			String json = HttpClient.get(apiUrl.toString()).execute().body().string();
			// An empty body skips parsing and falls through to the null return.
			if (!TextUtils.isEmpty(json)) {
				return JsonUtil.parseObject(json, AccessTokenUnicom.class);
			}
		} catch (final Exception e) {
			// The stack trace is printed and the exception is swallowed; nothing is rethrown.
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Checks the state of an existing token; the query carries only the common values plus
	 * access_token.
	 */
	public static AccessTokenStateInfo getUnicomAccessTokenState(String accessToken) {
		String timestamp = ReaderUtils.currentTimestamp();
		String passCode = HashUtil.md5(timestamp + "YOUR_UNICOM_KEY");
		passCode = passCode.toLowerCase(Locale.CHINA);
		
		String serviceKey = "11";
		String clientId = String.valueOf(2005);
		String keyVersion = String.valueOf(1);
		String channel = "YOUR_CHANNEL_ID";
		
		StringBuilder apiUrl = new StringBuilder().append("http://iread.wo.com.cn/rest/apiread/user/tokenstate/");
		apiUrl.append(serviceKey).append('?');
		apiUrl.append(getUnicomAccessTokenStateParams(timestamp, clientId, keyVersion, passCode, accessToken, channel));
		
		try {
			String json = HttpClient.get(apiUrl.toString()).execute().body().string();
			if (!TextUtils.isEmpty(json)) {
				return JsonUtil.parseObject(json, AccessTokenStateInfo.class);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Fetches information on one content item, identified by cntIndex, under the given token.
	 * Returns null on any failure or an empty body.
	 */
	public static ContentInfoUnicom getUnicomContentInfo(String cntIndex, String accessToken) {
		String timestamp = ReaderUtils.currentTimestamp();
		String passCode = HashUtil.md5(timestamp + "YOUR_UNICOM_KEY");
		passCode = passCode.toLowerCase(Locale.CHINA);
		
		String serviceKey = "11";
		String clientId = String.valueOf(2005);
		String keyVersion = String.valueOf(1);
		String channel = "YOUR_CHANNEL_ID";
		
		StringBuilder apiUrl = new StringBuilder().append("http://iread.wo.com.cn/rest/apiread/cnt/contentinfo/");
		apiUrl.append(serviceKey).append('?');
		apiUrl.append(getUnicomContentInfoParams(timestamp, clientId, keyVersion, passCode, accessToken, cntIndex, channel));
		
		try {
			String json = HttpClient.get(apiUrl.toString()).execute().body().string();
			if (!TextUtils.isEmpty(json)) {
				return JsonUtil.parseObject(json, ContentInfoUnicom.class);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Fetches one page of a book's chapter list. page_num, page_count and sort_type are passed
	 * through as the given strings, with no check of range or format.
	 */
	public static BookCatalogUnicom getUnicomBookCatalog(String cntIndex, String accessToken, String page_num, String page_count, String sort_type) {
		String timestamp = ReaderUtils.currentTimestamp();
		String passCode = HashUtil.md5(timestamp + "YOUR_UNICOM_KEY");
		passCode = passCode.toLowerCase(Locale.CHINA);
		
		String serviceKey = "11";
		String clientId = String.valueOf(2005);
		String keyVersion = String.valueOf(1);
		String channel = "YOUR_CHANNEL_ID";
		
		StringBuilder apiUrl = new StringBuilder().append("http://iread.wo.com.cn/rest/apiread/cnt/chapters/");
		apiUrl.append(serviceKey).append('?');
		apiUrl.append(getUnicomBookCatalogParams(timestamp, clientId, keyVersion, passCode, accessToken, cntIndex, page_num, page_count, sort_type, channel));
		
		try {
			String json = HttpClient.get(apiUrl.toString()).execute().body().string();
			if (!TextUtils.isEmpty(json)) {
				return JsonUtil.parseObject(json, BookCatalogUnicom.class);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static BindStateInfoUnicom getUnicomBindStateInfo(String accessToken) {
		String timestamp = ReaderUtils.currentTimestamp();
		String passCode = HashUtil.md5(timestamp + "YOUR_UNICOM_KEY");
		passCode = passCode.toLowerCase(Locale.CHINA);
		
		String serviceKey = "11";
		String clientId = String.valueOf(2005);
		String keyVersion = String.valueOf(1);
		String channel = "YOUR_CHANNEL_ID";
		
		StringBuilder apiUrl = new StringBuilder().append("http://iread.wo.com.cn/rest/apiread/user/bindstate/");
		apiUrl.append(serviceKey).append('?');
		// Reuses the token-state builder because this endpoint takes exactly the same parameters.
		// The query is therefore identical to getUnicomAccessTokenState's; only the path and the
		// parsed type differ.
		apiUrl.append(getUnicomAccessTokenStateParams(timestamp, clientId, keyVersion, passCode, accessToken, channel));
		
		try {
			String json = HttpClient.get(apiUrl.toString()).execute().body().string();
			if (!TextUtils.isEmpty(json)) {
				return JsonUtil.parseObject(json, BindStateInfoUnicom.class);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Description : 章内容下载
	 * @param cntIndex : 书id
	 * @param accessToken : AccessToken
	 * @param chapterallindex : 章节id
	 * @param volumeallindex : 卷id
	 * @param chapterseno : 章节排序
	 */
	public static ContentTextInfoUnicom getUnicomContentTextInfo(String cntIndex, String accessToken, String chapterallindex, String volumeallindex, String chapterseno) {
		String timestamp = ReaderUtils.currentTimestamp();
		String passCode = HashUtil.md5(timestamp + "YOUR_UNICOM_KEY");
		passCode = passCode.toLowerCase(Locale.CHINA);
		
		String serviceKey = "11";
		String clientId = String.valueOf(2005);
		String keyVersion = String.valueOf(1);
		String channel = "YOUR_CHANNEL_ID";
		
		StringBuilder apiUrl = new StringBuilder().append("http://iread.wo.com.cn/rest/apiread/cnt/contenttext/");
		apiUrl.append(serviceKey).append('?');
		// The chapter is located by three values together: chapterallindex, volumeallindex and
		// chapterseno.
		apiUrl.append(getUnicomContentTextParams(timestamp, clientId, keyVersion, passCode, accessToken, cntIndex, chapterallindex, volumeallindex, chapterseno, channel));
		
		try {
			String json = HttpClient.get(apiUrl.toString()).execute().body().string();
			if (!TextUtils.isEmpty(json)) {
				return JsonUtil.parseObject(json, ContentTextInfoUnicom.class);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Description : 全本订购借口
	 * @param accessToken : Access Token
	 * @param cntIndex : 内容编码
	 * @param lock_type : 订阅的内容类型
	 */
	public static CommonInfoUnicom updateSeriesPay(String accessToken, String cntIndex, String lock_type) {
		String timestamp = ReaderUtils.currentTimestamp();
		String passCode = HashUtil.md5(timestamp + "YOUR_UNICOM_KEY");
		passCode = passCode.toLowerCase(Locale.CHINA);
		
		String serviceKey = "11";
		String clientId = String.valueOf(2005);
		String keyVersion = String.valueOf(1);
		String channel = "YOUR_CHANNEL_ID";
		
		StringBuilder apiUrl = new StringBuilder().append("http://iread.wo.com.cn/rest/apiread/charge/updateseriespay/");
		apiUrl.append(serviceKey).append('?');
		// lock_type is sent as given. The reply is mapped to the general CommonInfoUnicom rather
		// than to a call-specific type.
		apiUrl.append(getUnicomUpdateSeriesPayParams(timestamp, clientId, keyVersion, passCode, accessToken, cntIndex, lock_type, channel));
		
		try {
			String json = HttpClient.get(apiUrl.toString()).execute().body().string();
			if (!TextUtils.isEmpty(json)) {
				return JsonUtil.parseObject(json, CommonInfoUnicom.class);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Description : 全本订阅状态
	 * @param cntIndex : 书id
	 * @param accessToken : Access Token
	 */
	public static SeriesPayStateInfo getUnicomSeriesPaysSate(String cntIndex, String accessToken) {
		String timestamp = ReaderUtils.currentTimestamp();
		String passCode = HashUtil.md5(timestamp + "YOUR_UNICOM_KEY");
		passCode = passCode.toLowerCase(Locale.CHINA);
		
		String serviceKey = "11";
		String clientId = String.valueOf(2005);
		String keyVersion = String.valueOf(1);
		String channel = "YOUR_CHANNEL_ID";
		
		StringBuilder apiUrl = new StringBuilder().append("http://iread.wo.com.cn/rest/apiread/charge/seriespaystate/");
		apiUrl.append(serviceKey).append('?');
		// For the same arguments, this produces the same query that getUnicomContentInfoParams
		// would.
		apiUrl.append(getUnicomSeriesPayStateParams(timestamp, clientId, keyVersion, passCode, accessToken, cntIndex, channel));
		
		try {
			String json = HttpClient.get(apiUrl.toString()).execute().body().string();
			if (!TextUtils.isEmpty(json)) {
				return JsonUtil.parseObject(json, SeriesPayStateInfo.class);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	// ============= 获取接口参数 =============
	public static String getUnicomBookCatalogParams(String timestamp, String clientid, String keyversion, String passcode, String access_token, String cntindex, String page_num, String page_count, String sort_type, String channelid) {
		StringBuilder params = new StringBuilder();
		params.append("timestamp=").append(timestamp);
		params.append("&clientid=").append(clientid);
		params.append("&keyversion=").append(keyversion);
		params.append("&passcode=").append(passcode);
		params.append("&access_token=").append(access_token);
		params.append("&cntindex=").append(cntindex);
		params.append("&page_num=").append(page_num);
		params.append("&page_count=").append(page_count);
		params.append("&sort_type=").append(sort_type);
		params.append("&channelid=").append(channelid);
		return params.toString();
	}
	
	/**
	 * Same layout as the catalog builder, with the three chapter-locating values in place of the
	 * paging values.
	 */
	public static String getUnicomContentTextParams(String timestamp, String clientid, String keyversion, String passcode, String access_token, String cntindex, String chapterallindex, String volumeallindex, String chapterseno, String channelid) {
		StringBuilder params = new StringBuilder();
		params.append("timestamp=").append(timestamp);
		params.append("&clientid=").append(clientid);
		params.append("&keyversion=").append(keyversion);
		params.append("&passcode=").append(passcode);
		params.append("&access_token=").append(access_token);
		params.append("&cntindex=").append(cntindex);
		params.append("&chapterallindex=").append(chapterallindex);
		params.append("&volumeallindex=").append(volumeallindex);
		params.append("&chapterseno=").append(chapterseno);
		params.append("&channelid=").append(channelid);
		return params.toString();
	}
	
	/**
	 * Common values, then access_token, cntindex and lock_type, then channelid, all appended
	 * without escaping.
	 */
	public static String getUnicomUpdateSeriesPayParams(String timestamp, String clientid, String keyversion, String passcode, String access_token, String cntindex, String lock_type, String channelid) {
		StringBuilder params = new StringBuilder();
		params.append("timestamp=").append(timestamp);
		params.append("&clientid=").append(clientid);
		params.append("&keyversion=").append(keyversion);
		params.append("&passcode=").append(passcode);
		params.append("&access_token=").append(access_token);
		params.append("&cntindex=").append(cntindex);
		params.append("&lock_type=").append(lock_type);
		params.append("&channelid=").append(channelid);
		return params.toString();
	}
	
	/**
	 * Emits exactly what getUnicomContentInfoParams emits for the same arguments.
	 */
	public static String getUnicomSeriesPayStateParams(String timestamp, String clientid, String keyversion, String passcode, String access_token, String cntindex, String channelid) {
		StringBuilder params = new StringBuilder();
		params.append("timestamp=").append(timestamp);
		params.append("&clientid=").append(clientid);
		params.append("&keyversion=").append(keyversion);
		params.append("&passcode=").append(passcode);
		params.append("&access_token=").append(access_token);
		params.append("&cntindex=").append(cntindex);
		params.append("&channelid=").append(channelid);
		return params.toString();
	}
	
	/**
	 * Used by getUnicomContentInfo: common values, then access_token and cntindex, then channelid.
	 */
	public static String getUnicomContentInfoParams(String timestamp, String clientid, String keyversion, String passcode, String access_token, String cntindex, String channelid) {
		StringBuilder params = new StringBuilder();
		params.append("timestamp=").append(timestamp);
		params.append("&clientid=").append(clientid);
		params.append("&keyversion=").append(keyversion);
		params.append("&passcode=").append(passcode);
		params.append("&access_token=").append(access_token);
		params.append("&cntindex=").append(cntindex);
		params.append("&channelid=").append(channelid);
		return params.toString();
	}
	
	/**
	 * Unlike the other builders, this passes oth_userid and oth_nick_name through Uri.encode, so a
	 * nickname with spaces or non-ASCII text stays a single query value. oth_sign_name is appended
	 * as is.
	 */
	public static String getUnicomAccessTokenParams(String timestamp, String clientid, String keyversion, String passcode, String oth_userid, String oth_sign_name, String oth_nick_name, String channelid) {
		StringBuilder params = new StringBuilder();
		params.append("timestamp=").append(timestamp);
		params.append("&clientid=").append(clientid);
		params.append("&keyversion=").append(keyversion);
		params.append("&passcode=").append(passcode);
		params.append("&oth_userid=").append(Uri.encode(oth_userid));
		params.append("&oth_sign_name=").append(oth_sign_name);
		params.append("&oth_nick_name=").append(Uri.encode(oth_nick_name));
		params.append("&channelid=").append(channelid);
		return params.toString();
	}
	
	/**
	 * Shared by the token-state and bind-state calls. For timestamp T, passcode P, token A and
	 * channel C it yields
	 * timestamp=T&clientid=2005&keyversion=1&passcode=P&access_token=A&channelid=C.
	 */
	public static String getUnicomAccessTokenStateParams(String timestamp, String clientid, String keyversion, String passcode, String access_token, String channelid) {
		StringBuilder params = new StringBuilder();
		params.append("timestamp=").append(timestamp);
		params.append("&clientid=").append(clientid);
		params.append("&keyversion=").append(keyversion);
		params.append("&passcode=").append(passcode);
		params.append("&access_token=").append(access_token);
		params.append("&channelid=").append(channelid);
		return params.toString();
	}
}
