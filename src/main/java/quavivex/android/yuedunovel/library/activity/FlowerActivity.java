/*
 * Lets the user pick a number of flowers for a book and pay for them from the account balance.
 * start passes the BookInfo in the intent, onInit reads it back, and onViewCreated shows the
 * balance and the per-flower price. The minus and plus buttons keep the count between 1 and 99.
 * Confirm multiplies the count by FLOWER_COUNT, then either opens a recharge RewardDialog or posts
 * the reward with an encrypted parameter string. An "update_info" broadcast redraws the balance
 * while the screen is open.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import reader.dialog.RewardDialog;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.bean.RewardResultBean;
import app.io.AppConfig;
import app.io.CryptoUtil;

public class FlowerActivity extends BaseRefreshActivity {
	/**
	 * Price of one flower in the balance unit; it scales the total on confirm and appears in the
	 * hint text.
	 */
	static final int FLOWER_COUNT =20;
	@FieldSetting(enabled=true)
	private ImageView iv_sub, iv_add;
	@FieldSetting(enabled=true)
	TextView tv_confirm;
	@FieldSetting
	private EditText et_count;
	@FieldSetting
	private TextView tv_balance, tv_yuebi;
	@FieldSetting
	TextView tv_total;
	private BookInfo bookInfo;

	/**
	 * Starts the screen for a result, so the caller's onActivityResult receives requstCode; the
	 * book travels as the "BookInfo" serializable extra.
	 */
	public static void start(Activity activity, BookInfo book, int requstCode) {
		Intent intent = new Intent(activity, FlowerActivity.class);
		intent.putExtra("BookInfo", book);
		activity.startActivityForResult(intent, requstCode);
	}
	

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		// sendReward reads bookId, cpid and bookName from this object, so the activity needs the
		// extra to be present.
		bookInfo = (BookInfo) getIntent().getSerializableExtra("BookInfo");
	}

	@Override
	protected View createActionBarView(Bundle savedInstanceState) {
		View view = mInflater.inflate(R.layout.base_actionbar_all, null);
		// Clicks on the return icon go to onClick, which finishes the activity.
		view.findViewById(R.id.iv_return).setOnClickListener(this);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("送鲜花");
		return view;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_flower;
	}

	@Override
	protected void injectViews(View contentView) {
		super.injectViews(contentView);
		// Added after super.injectViews, so et_count is expected to be bound when the watcher is
		// attached.
		et_count.addTextChangedListener(new FlowerCountWatcher(this));
	}

	@Override
	protected void onViewCreated(View view, Bundle savedInstanceState) {
		// Puts the cursor after any preset text in the count field.
		et_count.setSelection(et_count.getText().length());
		tv_balance.setText(buildBalanceText(getAccount().getBalance()));
		tv_yuebi.setText(buildFlowerHint());
	}

	/**
	 * Turns the field text into a number and returns 0 for null, empty, non-numeric or
	 * out-of-int-range text, because the exception from Integer.parseInt is caught and ignored.
	 */
	int parseCount(String name) {
		if (!TextUtils.isEmpty(name)) {
			try {
				return Integer.parseInt(name);
			} catch (Exception e) {
			}
		}
		return 0;
	}

	private SpannableStringBuilder buildBalanceText(String balance) {
		SpannableStringBuilder spanOld = new SpannableStringBuilder(
				getString(R.string.yuebiCount, balance));
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.color_ff975d));
		// Colours the first balance.length() characters, which marks the balance only when the
		// yuebiCount format places it at the start.
		spanOld.setSpan(colorSpan, 0, balance.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanOld;
	}

	private SpannableStringBuilder buildFlowerHint() {
		SpannableStringBuilder spanNew = new SpannableStringBuilder(
				getString(R.string.yuebiFlower, FLOWER_COUNT));
		ForegroundColorSpan colorSpanNew = new ForegroundColorSpan(
				getResources().getColor(R.color.color_ff975d));
		// Colours from index 2 for as many characters as the price has digits: "20" has two
		// digits, so the span is 2 to 4.
		spanNew.setSpan(colorSpanNew, 2,
				2 + String.valueOf(FLOWER_COUNT).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanNew;
	}

	@Override
	protected String[] getReceiverActions() {
		return new String[] { "update_info" };
	}

	@Override
	protected void onBroadcastReceived(String action, Intent intent) {
		// Keeps the balance line in step with the account after it changes elsewhere.
		if ("update_info".equals(action)) {
			tv_balance.setText(buildBalanceText(getAccount().getBalance()));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_return) {
			finish();
		} else if (id == R.id.iv_sub) {
			String countText = et_count.getText().toString();
			// Empty or invalid text counts as 0, so minus gives -1 and leaves the field unchanged.
			int count = parseCount(countText);
			count--;
			// This button never takes the count below 1: from 1 the result would be 0, and 0 is
			// not written.
			if (count > 0) {
				et_count.setText(String.valueOf(count));
				et_count.setSelection(et_count.getText().length());
			}
		} else if (id == R.id.iv_add) {
			String countText = et_count.getText().toString();
			int count = parseCount(countText);
			count++;
			// Caps the count at 99 for this button; from empty text the first press writes 1.
			if (count <= 99) {
				et_count.setText(String.valueOf(count));
				et_count.setSelection(et_count.getText().length());
			}
		} else if (id == R.id.tv_confirm) {
			String countText = et_count.getText().toString();
			int count = parseCount(countText);
			// Total cost, e.g. 5 flowers × 20 = 100, checked against the integer balance before
			// anything is sent.
			int amount = count * FLOWER_COUNT;
			// When the total is above the balance, only the recharge dialog opens and no request
			// is made. A count of 0 gives amount 0, which reaches sendReward whenever the balance
			// is 0 or more.
			if (amount > getAccount().getIntBalance()) {
				new RewardDialog(mContext, RewardDialog.RewardType.RECHARGE_FLOWER).show();
			} else {
				sendReward(count, amount);
			}
		}
	}

	private void sendReward(int count, int amount) {
		String url = "http://203.0.113.10:8081/gdcdreader/pay/leCoin/reward";
		FlowerRewardCallback callback = new FlowerRewardCallback(this,
				RewardResultBean.class, count);
		// Concatenates the user id, book id, the literal "1", the book id again, the amount, "30",
		// the version, the current user id, cpid and the channel in that order, then encrypts the
		// result with CryptoUtil. Most of these values are also posted as separate params, so the
		// string and the params share their sources.
		String authorcator =CryptoUtil.encrypt(
				getAccount().getUserId()
				+ bookInfo.bookId
				+ "1"
				+ bookInfo.bookId
				+ amount
				+ "30"
				+AppConfig.VERSION_NAME
				+ getCurrentUserId()
				+ bookInfo.cpid
				+AppConfig.CHANNEL_ID 
				+ "SECRET_KEY_PLACEHOLDER", "SECRET_KEY_PLACEHOLDER");
		// Posted with purchaseType "3". userId and account both carry getCurrentUserId, while the
		// encrypted string starts with getAccount().getUserId().
		HttpClient.post(url)
				.addHeader("authorization", "default")
				.addParam("userId", getCurrentUserId())
				.addParam("account", getCurrentUserId())
				.addParam("bookId", String.valueOf(bookInfo.bookId))
				.addParam("calType", "1")
				.addParam("calObj", String.valueOf(bookInfo.bookId))
				.addParam("lecoins", String.valueOf(amount))
				.addParam("purchaseType", "3")
				.addParam("sourceType", "0")
				.addParam("version",AppConfig.VERSION_NAME)
				.addParam("authorcator", authorcator)
				.addParam("cpid", String.valueOf(bookInfo.cpid))
				.addParam("calObjName", bookInfo.bookName).addParam("releaseChannel", AppConfig.CHANNEL_ID)
				.addParam("salesChannel", AppConfig.CHANNEL_ID).addParam("quantity", String.valueOf(count))
				.execute(callback);
	}

}
