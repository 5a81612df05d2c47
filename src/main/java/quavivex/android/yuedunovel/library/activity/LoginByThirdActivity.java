/*
 * Logs a user in through an external account or as a visitor by registering that identity with the
 * server. start names the platform in the "paltform" extra, and onCreate calls initPlatforms,
 * which starts the matching login flow from ThirdLoginActivity. For a visitor it instead builds a
 * Placeholder from the device id. Profile data returned through onUserInfoReceived goes to
 * loginWithThirdAccount, except QqData, which first goes through a unionid lookup.
 * loginWithThirdAccount posts two parameter maps to the user/third endpoint and hands a partly
 * filled Account to RegisterCallback.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavivex.android.thirdparty.login.Placeholder;
import com.quavivex.android.thirdparty.login.QqData;
import com.quavivex.android.thirdparty.login.SinaData;
import com.quavivex.android.thirdparty.login.ThirdLoginActivity;
import com.quavivex.android.thirdparty.login.WeixinData;
import http.HttpClient;
import quavivex.android.yuedunovel.library.bean.Account;
import quavivex.android.yuedunovel.library.bean.RegisterInfo;
import app.io.AppConfig;
import app.io.CryptoUtil;
import app.io.DeviceUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginByThirdActivity extends ThirdLoginActivity {

	/**
	 * Values accepted in the "paltform" extra; initPlatforms compares against the same literals.
	 */
	public static final String PALTFORM_QQ = "qq";
	public static final String PALTFORM_SINA = "sina";
	public static final String PALTFORM_WEIXIN = "weixin";
	public static final String PALTFORM_VISITOR = "visitor";
	/**
	 * Read as the QqData refreshToken in loginWithThirdAccount, so for QqData it needs to be set
	 * before that method runs.
	 */
	String qqUnionid;

	public static void start(Context context, String paltform) {
		Intent intent = new Intent(context, LoginByThirdActivity.class);
		intent.putExtra("paltform", paltform);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPlatforms();
	}

	public void initPlatforms() {
		// The extra must be present: getStringExtra returns null when it is missing, and calling
		// equals on null throws. Any value other than the four literals starts no login.
		if (getIntent().getStringExtra("paltform").equals("qq")) {
			loginQq();
		} else if (getIntent().getStringExtra("paltform").equals("sina")) {
			loginSina();
		} else if (getIntent().getStringExtra("paltform").equals("weixin")) {
			loginWeixin();
		} else if (getIntent().getStringExtra("paltform").equals("visitor")) {
			Placeholder placeholder = new Placeholder();
			placeholder.value = DeviceUtils.getDeviceId(this);
			// The visitor path skips the external login and uses the device id as both the user
			// name and the third id.
			loginWithThirdAccount(placeholder);
		}

	}

	@Override
	public void onUserInfoReceived(Object data) {
		if (data instanceof QqData) {
			final QqData qd = (QqData) data;
			// QqData is not sent straight away; fetchQqUnionid passes qd to QqUnionidCallback so
			// the login can continue after the lookup.
			fetchQqUnionid(qd.getAccessToken(), qd);
		} else {
			loginWithThirdAccount(data);
		}
	}

	final void loginWithThirdAccount(Object data) {
		// LinkedHashMap keeps the parameters in insertion order. Both maps are added to one
		// request, and keys such as source, version, sourceType and the two channels appear in
		// both with the same values.
		Map<String, String> params = new LinkedHashMap<>();
		Map<String, String> thirdParams = new LinkedHashMap<>();
		Account account = new Account();
		if (data instanceof QqData) {
			final QqData qd = (QqData) data;
			params.put("userName", qd.getOpenid());
			// The password is CryptoUtil.encrypt of the same id used as userName, so a given
			// account always produces the same password.
			params.put("password", CryptoUtil.encrypt(qd.getOpenid()));
			// Each account type has its own source code: QqData 21, SinaData 22, Placeholder 24
			// and WeixinData 26.
			params.put("source", "21");
			thirdParams.put("thirdId", qd.getOpenid());
			thirdParams.put("source", "21");
			thirdParams.put("accessToken", qd.getAccessToken());
			thirdParams.put("refreshToken", qqUnionid);
			// Sex is 1 when the gender equals the literal and 2 for any other value, and a null
			// gender throws here. The same mapping uses "1" for WeixinData and "m" for SinaData,
			// and a visitor gets 0.
			account.setSex(qd.getGender().equals("男") ? 1
					: 2);
			account.setPhotoUrl(qd.getProfileImageUrl());
			account.setNickname(qd.getScreenName());
		} else if (data instanceof WeixinData) {
			final WeixinData wd = (WeixinData) data;
			params.put("userName", wd.getOpenid());
			params.put("password", CryptoUtil.encrypt(wd.getOpenid()));
			params.put("source", "26");
			thirdParams.put("thirdId", wd.getOpenid());
			thirdParams.put("source", "26");
			thirdParams.put("accessToken", wd.getAccessToken());
			// WeixinData sends its unionid as the refreshToken, while SinaData sends its own
			// refresh token.
			thirdParams.put("refreshToken", wd.getUnionid());
			account.setSex(wd.getSex().equals("1") ? 1
					: 2);
			account.setPhotoUrl(wd.getHeadimgurl());
			account.setNickname(wd.getNickname());
		} else if (data instanceof SinaData) {
			final SinaData sd = (SinaData) data;
			params.put("userName", sd.getUid());
			params.put("password", CryptoUtil.encrypt(sd.getUid()));
			params.put("source", "22");
			thirdParams.put("thirdId", sd.getUid());
			thirdParams.put("source", "22");
			thirdParams.put("accessToken", sd.getAccessToken());
			thirdParams.put("refreshToken", sd.getRefreshToken());
			account.setSex(sd.getGender().equals("m") ? 1
					: 2);
			account.setPhotoUrl(sd.getAvatarLarge());
			account.setNickname(sd.getScreenName());
		} else if (data instanceof Placeholder) {
			final Placeholder placeholder = (Placeholder) data;
			params.put("userName", placeholder.value);
			params.put("password", CryptoUtil.encrypt(placeholder.value));
			params.put("source", "24");
			thirdParams.put("thirdId", placeholder.value);
			thirdParams.put("source", "24");
			// A visitor sends no accessToken, no refreshToken and no profile fields.
			account.setSex(0);
		}
		// Added for every type, so data of an unknown type still posts with only these fields and
		// no userName.
		params.put("releaseChannel", AppConfig.CHANNEL_ID);
		params.put("salesChannel", AppConfig.CHANNEL_ID);
		params.put("terminalType", DeviceUtils.getModel());
		params.put("terminalBrand", DeviceUtils.getManufacturer());
		params.put("netWork", DeviceUtils.getNetworkType(getApplication()));
		params.put("mobileOperator",
				DeviceUtils.getSimOperatorName(getApplication()));
		params.put("version", AppConfig.VERSION_NAME);
		params.put("deviceId", DeviceUtils.getDeviceId(getApplication()));
		params.put("sourceType", "0");
		params.put("clientName", "changdu");
		params.put("cvId", "1");

		thirdParams.put("releaseChannel", AppConfig.CHANNEL_ID);
		thirdParams.put("salesChannel", AppConfig.CHANNEL_ID);
		thirdParams.put("version", AppConfig.VERSION_NAME);
		thirdParams.put("sourceType", "0");
		HttpClient
				.post("http://203.0.113.10:8081/gdcdreader/user/third")
				.addParams(params)
				.addParams(thirdParams)
				.execute(
						new RegisterCallback(this, RegisterInfo.class, account));

	}

	private void fetchQqUnionid(String accessToken, final QqData qd) {
		QqUnionidCallback callback = new QqUnionidCallback(this, qd);
		// Sends access_token and unionid=1 as query parameters in a GET.
		String url = "https://graph.qq.com/oauth2.0/me";
		HttpClient.get(url).addParam("access_token", accessToken)
				.addParam("unionid", "1").execute(callback);
	}

}
