/*
 * Wraps one private preferences file with typed getters and setters. getInstance makes a new
 * wrapper on each call, but all of them share the same file, so values and registered listeners
 * meet there. Setters write with apply, so getters see a change at once while the disk write
 * happens later. Registered listeners are called on the main thread with the key that changed.
 */
package quavivex.android.yuedunovel.library.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.view.WindowManager;

/**
 * 阅读设置：亮度、主题（1 为夜间）、字号等级（0~10）、简繁体、朗读语速和发音人，保存在
 * SharedPreferences 中。阅读视图通过 registerListener 得知字号、简繁体和主题的变化。
 */
public class ReaderSettings {
	public static final String KEY_THEME_MODE = "theme_mode";
	public static final String KEY_FONT_SIZE_LEVEL = "font_size_level";
	public static final String KEY_SIMPLIFIED_CHINESE = "simplified_chinese";
	private static final String KEY_DAY_THEME_MODE = "day_theme_mode";
	private static final String KEY_BRIGHTNESS = "brightness";
	private static final String KEY_VOICE_SPEED = "SETTING_TYPE_VOICE_READ_SPEED";
	private static final String KEY_VOICE_NAME = "SETTING_TYPE_VOICE_READER";

	private final SharedPreferences prefs;

	private ReaderSettings(Context context) {
		prefs = context.getSharedPreferences("read_setting_prefs", Context.MODE_PRIVATE);
	}

	/** Every instance reads and writes the same preferences file. */
	public static ReaderSettings getInstance(Context context) {
		return new ReaderSettings(context);
	}

	/**
	 * ReadView registers itself here and compares the key it gets with the public KEY_ constants.
	 */
	public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		prefs.registerOnSharedPreferenceChangeListener(listener);
	}

	public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}

	/** 0~255, or -1 to follow the system brightness. */
	public int getBrightness() {
		// With the default of -1 the window keeps the system brightness.
		return prefs.getInt(KEY_BRIGHTNESS, -1);
	}

	public void saveBrightness(int brightness) {
		prefs.edit().putInt(KEY_BRIGHTNESS, brightness).apply();
	}

	/** Sets the window brightness; values under 10 are raised to 10 so the screen never goes dark. */
	public void applyBrightness(int brightness, Window window) {
		WindowManager.LayoutParams params = window.getAttributes();
		// Examples: 5 is raised to 10, giving 10/255 ≈ 0.04; 128 gives about 0.50; -1 gives
		// BRIGHTNESS_OVERRIDE_NONE, which hands control back to the system.
		params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
				: Math.max(brightness, 10) / 255f;
		window.setAttributes(params);
	}

	public int getThemeMode() {
		// Defaults to theme 0.
		return prefs.getInt(KEY_THEME_MODE, 0);
	}

	public void setThemeMode(int mode) {
		prefs.edit().putInt(KEY_THEME_MODE, mode).apply();
	}

	/** The theme that leaving night mode goes back to. */
	public int getDayThemeMode() {
		return prefs.getInt(KEY_DAY_THEME_MODE, 0);
	}

	public void setDayThemeMode(int mode) {
		prefs.edit().putInt(KEY_DAY_THEME_MODE, mode).apply();
	}

	public int getFontSizeLevel() {
		// Defaults to level 3. ReadView sets its text to 12 + 2 × level sp, so level 3 gives 18
		// sp.
		return prefs.getInt(KEY_FONT_SIZE_LEVEL, 3);
	}

	public void setFontSizeLevel(int level) {
		prefs.edit().putInt(KEY_FONT_SIZE_LEVEL, level).apply();
	}

	public boolean isSimplifiedChinese() {
		// Defaults to simplified script. When this is false, ReadView converts each chapter to
		// traditional script.
		return prefs.getBoolean(KEY_SIMPLIFIED_CHINESE, true);
	}

	public void setSimplifiedChinese(boolean simplified) {
		prefs.edit().putBoolean(KEY_SIMPLIFIED_CHINESE, simplified).apply();
	}

	public int getVoiceSpeed() {
		// Defaults to 50 when no speed was saved.
		return prefs.getInt(KEY_VOICE_SPEED, 50);
	}

	public void setVoiceSpeed(int speed) {
		prefs.edit().putInt(KEY_VOICE_SPEED, speed).apply();
	}

	public String getVoiceName() {
		// Defaults to ReaderMenu.VOICE_XIAOYAN when no voice was chosen.
		return prefs.getString(KEY_VOICE_NAME, ReaderMenu.VOICE_XIAOYAN);
	}

	public void setVoiceName(String voiceName) {
		prefs.edit().putString(KEY_VOICE_NAME, voiceName).apply();
	}
}
