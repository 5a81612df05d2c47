/*
 * Shows a full-screen popup over the reading page, with an animated header and a bottom bar whose
 * child area shows one panel at a time: jump-to-page, font and background settings, more, or
 * voice-read. Each panel is inflated on its first request and reused after that. showChild hides
 * every child of childLayout before revealing the requested one. Setting changes go to the shared
 * ReaderSettings, while page and voice actions go to the host's MenuListener. The menu also
 * registers on the shared VideoPlayer so that the voice bar mirrors the player's state and
 * position.
 */
package quavivex.android.yuedunovel.library.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.quavivex.lereader.core.text.style.SpanCallback;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.reader.ReaderBackgrounds.BackgroundItem;
import quavivex.android.yuedunovel.library.reader.widgets.BasePopup;
import quavivex.android.yuedunovel.library.reader.widgets.VideoPlayer;
import quavivex.android.yuedunovel.library.widget.RadioGroup;

/**
 * 阅读界面的菜单栏，分为两部分，一部分是上面的菜单头，主要是图标，一部分是下面的把栏，里面是以各种布局来显示
 */
@SuppressLint("InflateParams")
public class ReaderMenu extends BasePopup implements SpanCallback {

    /**
     * Theme mode that makes the model tab start out selected when the content view is built.
     */
    private final static int MODE_NIGHT = 1;
    private final static int MODE_OTHER = 5;

    /**
     * Voice names written to settings and to the listener; VoiceRadioListener and showVoiceRead
     * map them to and from the three radio buttons.
     */
    public final static String VOICE_XIAOYAN = "xiaoyan";
    public final static String VOICE_XIAOMEI = "xiaomei";
    public final static String VOICE_XIAORONG = "xiaorong";

    /**
     * Host callbacks used by the menu and its listener classes for navigation, page counts,
     * bookmarks and voice control.
     */
    public interface MenuListener {
        void onSettingsOpen();

        void onSettingsClose();

        //显示书籍信息
        void showBookInfo();

        //显示评论列表
        void showComments();

        //上一页
        void onReturnToPrePage();

        void onVoiceStart();

        void onVoiceStop();

        //语音关闭
        void onVoiceClose();

        //目录
        void onCatalogClicked();

        //获取阅读页面总页数
        int getTotalPages();

        //获取当前页的位置
        int getCurrentPage();

        int getFontSize();

        boolean isAutoPageTurn();

        boolean onToggleOff();

        boolean isNightMode();
        boolean isBookmarked();
        boolean isVoiceAvailable();
        boolean onToggleOn();

        //设置语音的播放
        void setVoiceSpeed(int speed);

        int getVoiceSpeed();
        void setVoiceName(String voiceName);

        //页面拖动条，到某一页
        void jumpToPageIndex(int index);
        void onChildShown(View child);
        boolean isVoiceMode();
    }

    private AudioManager audioManager;
    /**
     * Package-visible so the listener classes can change settings and post to the main thread
     * directly.
     */
    ReaderSettings settings;
    Handler mainHandler;

    private View bottomLayout, headerLayout;

    private TextView titleText;
    /**
     * Package-visible so MenuClickListener and BackgroundItemClickListener can change the tabs'
     * selected states.
     */
    TextView moreText, selectText;
    private TextView catalogText;
    TextView modelText;
    private ViewGroup childLayout;
    private View shareButton;
    private ImageView icon;
    private View markButton;
    private SeekBar jumpPageSeek, voiceSeekBar;
    private TextView voiceMaxProgressText;
    private ImageButton voiceStateButton;
    private ImageButton voiceCloseButton;
    private TextView voiceProgressText;
    private View moreView;
    private View settingsView, brightnessView, backgroundGrid, jumpPageView;
    View voiceLayout;
    private View voiceReadView;
    /**
     * These stay null until showFontSettings inflates the settings panel; the font listeners then
     * toggle their selected and enabled states.
     */
    View fontJtButton, fontFtButton, fontLargeButton, fontSmallButton;
    private RadioGroup speakGroup;
    private ArrayList<View> childViews;
    Activity activity;
    private ReaderBookInfo bookSource;
    /**
     * Shared player from VideoPlayer.getInstance(). It may be null, so the constructor,
     * createContentView, onBeforeShow and onKeyEvent check it first.
     */
    VideoPlayer player;
    MenuListener menuListener;
    /**
     * paused mirrors the player. menuShown becomes false when an animated dismiss starts and true
     * again in onDismissed, which blocks a second dismiss during the animation.
     */
    boolean paused, menuShown = true;
    /**
     * Last total page count taken from the listener or from setCurrentPage.
     */
    private int totalPages;

    public ReaderMenu(View anchorView, Activity context, ReaderBookInfo bookSource, MenuListener menuListener) {
        super(anchorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity = context;
        settings = ReaderSettings.getInstance(activity);
        mainHandler = new Handler(Looper.getMainLooper());
        this.bookSource = bookSource;
        this.menuListener = menuListener;
        // The stored brightness is applied to the activity window when the menu is constructed,
        // before it is shown.
        setBrightness(settings.getBrightness());

        player = VideoPlayer.getInstance();
        if(player!=null) {
            // Registering as a callback routes the player's state and position to the onSpanEvent
            // overrides. paused starts as the inverse of isPlaying.
            player.addCallback(this);
            paused = !player.isPlaying();
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected View createContentView() {
        // Inflates the menu layout, keeps the views the later methods use, and wires each control
        // to its listener class. The four tab texts share one MenuClickListener.
        View contentView = getLayoutInflater().inflate(R.layout.reader_menu_leyue, null);
        bottomLayout = contentView.findViewById(R.id.menu_bottom_layout);
        //语音阅读
        voiceLayout = contentView.findViewById(R.id.menu_reader_voice_layout);
        voiceStateButton = (ImageButton) contentView.findViewById(R.id.menu_reader_voice_state_but);
        voiceCloseButton = (ImageButton) contentView.findViewById(R.id.menu_reader_voice_close_but);
        voiceProgressText = (TextView) contentView.findViewById(R.id.menu_reader_voice_progress_tv);
        voiceMaxProgressText = (TextView) contentView.findViewById(R.id.menu_reader_voice_max_progress_tv);
        voiceSeekBar = (SeekBar) contentView.findViewById(R.id.menu_reader_voice_seek);

        //目录
        catalogText = (TextView) contentView.findViewById(R.id.tv_menu_catalog);
        //选择
        selectText = (TextView) contentView.findViewById(R.id.tv_menu_select);
        modelText = (TextView) contentView.findViewById(R.id.tv_menu_model);
        moreText = (TextView) contentView.findViewById(R.id.tv_menu_more);
        MenuClickListener menuClickListener = new MenuClickListener(this);
        catalogText.setOnClickListener(menuClickListener);
        selectText.setOnClickListener(menuClickListener);
        modelText.setOnClickListener(menuClickListener);
        moreText.setOnClickListener(menuClickListener);

        int mode = settings.getThemeMode();
        // The model tab starts selected only when the stored theme mode equals MODE_NIGHT.
        modelText.setSelected(mode == MODE_NIGHT);
        if (player!=null){
            try{
                // Fills the voice bar with the player's current position and duration. Any
                // exception from the player here is caught and ignored, so building the view
                // continues.
                onSpanEvent(player.getCurrentPosition(), player.getDuration(), null);
            }catch (Exception e){}
        }
        // Play icon while paused and pause icon while playing, the same choice onSpanEvent(int,
        // String) makes later.
        if(paused){
            voiceStateButton.setImageResource(R.drawable.ic_menu_reader_voice_play);
        } else {
            voiceStateButton.setImageResource(R.drawable.ic_menu_reader_voice_pause);
        }

        voiceCloseButton.setOnClickListener(new VoiceCloseButtonListener(this));

        voiceStateButton.setOnClickListener(new ReaderToggleClickListener(this));

        voiceSeekBar.setOnSeekBarChangeListener(new ReaderSeekBarListener(this));

        childLayout = (ViewGroup) contentView.findViewById(R.id.menu_child_layout);

        contentView.findViewById(R.id.transparent_view).setOnClickListener(new ReaderActionClickListener(this));
        shareButton = contentView.findViewById(R.id.menu_share_btn);
        // The share button is given a click listener but starts invisible.
        shareButton.setVisibility(View.INVISIBLE);
        ReaderMenuClickListener menuClickListener1 = new ReaderMenuClickListener(this);
        shareButton.setOnClickListener(menuClickListener1);
        contentView.findViewById(R.id.menu_bandu_btn).setOnClickListener(new ReaderMenuShowListener(this));

        markButton = contentView.findViewById(R.id.menu_mark_btn);
        markButton.setOnClickListener(new ReaderSelectToggleListener(this));
        titleText = (TextView) contentView.findViewById(R.id.menu_body_title);
        headerLayout = contentView.findViewById(R.id.menu_header_layout);
        headerLayout.setOnClickListener(new ReaderCloseClickListener(this));
        return contentView;
    }

    final void dismissWithoutAnimation() {
        // Closes the popup at once through the base dismiss, bypassing the fling-out animation and
        // the menuShown guard of dismiss(). A ReaderActivity host is told first through
        // setDismissMenu(false).
        if (activity instanceof ReaderActivity) {
            ((ReaderActivity) activity).setDismissMenu(false);
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    private void saveSettingValue(int mode) {
        settings.setThemeMode(mode);
    }

    private void refreshTitleAndBookmark() {
        // Called from onBeforeShow, so the title and bookmark state are refreshed each time the
        // menu opens.
        titleText.setText(bookSource.getBookName());
        markButton.setSelected(menuListener.isBookmarked());
    }

    /**
     * 更新以页面的方式显示
     */
    public void updateJumpProgress(int index, int total) {
        // Does nothing until showJumpPage has inflated the jump panel.
        if (jumpPageView == null) {
            return;
        }
        // When index equals total, the slider goes back to the real page position and the
        // secondary bar is cleared. Otherwise the slider shows index of total as secondary
        // progress, with progress 0 and the slider disabled; for example, 3 of 10 fills 30% of the
        // secondary bar.
        if (index == total) {
            setCurrentPage(menuListener.getCurrentPage(), menuListener.getTotalPages());
            jumpPageSeek.setSecondaryProgress(0);
        } else {
            jumpPageSeek.setProgress(0);
            jumpPageSeek.setSecondaryProgress(index);
            jumpPageSeek.setMax(total);
            jumpPageSeek.setEnabled(false);
        }
    }

    public void setCurrentPage(int index, int total) {
        if (jumpPageView == null) {
            return;
        }
        // Records the total and moves the slider to index. The call is ignored before the jump
        // panel exists.
        totalPages = total;
        updateJumpSeek(index, totalPages);
    }

    public String formatPercent(int progress, int max) {
        // Returns progress as a percentage of max with two decimals, clamped to 0 to 100. For
        // example, 1 of 3 gives 33.33%, and with max 0 a positive progress becomes infinity and
        // then 100%. The decimal separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        float percent = progress * 100.0F / (max * 1.0F);
        if (percent > 100.0F) {
            percent = 100.0F;
        }
        if (percent < 0.0F) {
            percent = 0.0F;
        }
        return decimalFormat.format(percent) + "%";
    }

    final void jumpToPage(int progress, int pageIndex) {
        // The slider position is passed straight to the listener as the page index.
        menuListener.jumpToPageIndex(progress);
    }

    final void showJumpPage() {
        // Refreshes the current page and totalPages from the listener, inflates and wires the jump
        // panel once, syncs the slider, then shows the panel. This is also the panel the select
        // and more tabs fall back to.
        int totalPages = menuListener.getTotalPages();
        int currentPage = menuListener.getCurrentPage();
        this.totalPages = totalPages;
        if (jumpPageView == null) {
            jumpPageView = getLayoutInflater().inflate(R.layout.menu_jump_page_leyue, null);
            jumpPageSeek = (SeekBar) jumpPageView.findViewById(R.id.jump_page_seek);
            jumpPageSeek.setOnSeekBarChangeListener(new JumpPageSeekListener(this));
            jumpPageView.findViewById(R.id.return_to_pre_page_but).setOnClickListener(new ReturnToPrePageListener(this));
        }
        updateJumpSeek(currentPage, this.totalPages);
        showChild(jumpPageView);
    }

    private void updateJumpSeek(int index, int total) {
        // A negative total counts as 1, and a single page shows a full, disabled slider. Otherwise
        // max is total - 1, so progress is a zero-based page index; for example, 20 pages give a
        // range of 0 to 19.
        total = total < 0 ? 1 : total;
        if (total == 1) {
            jumpPageSeek.setMax(1);
            jumpPageSeek.setProgress(1);
            jumpPageSeek.setEnabled(false);
        } else {
            jumpPageSeek.setMax(total - 1);
            jumpPageSeek.setProgress(index);
            jumpPageSeek.setEnabled(true);
        }
    }

    /**
     * 字体大小的按钮可用和禁用
     */
    private void updateFontSizeButtons() {
        // Disables whichever size button sits at an end of the 0 to 10 range, then shows the
        // settings panel.
        int value = settings.getFontSizeLevel();
        if (value == 10) {
            fontLargeButton.setEnabled(false);
        } else {
            if (value == 0) {
                fontSmallButton.setEnabled(false);
            }
        }
        showChild(settingsView);
    }

    /**
     * 显示第一屏的更多的按钮，显示第二屏的布局
     */
    final void showMoreMenu() {
        // The more panel is inflated and wired only once; later calls just show it again.
        if (moreView == null) {
            moreView = getLayoutInflater().inflate(R.layout.reader_menu_more_item, null);
            MoreItemClickListener moreItemClickListener = new MoreItemClickListener(this);
            moreView.findViewById(R.id.tv_bookInfo).setOnClickListener(moreItemClickListener);
            moreView.findViewById(R.id.tv_comments).setOnClickListener(moreItemClickListener);
        }
        showChild(moreView);
    }

    private void showChild(View view) {
        // Hides all panels, then fades in the requested one. A view that is already attached is
        // only made visible, otherwise it is added to childLayout, so each panel is added only
        // once.
        hideAllChildren();
        view.setAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        if (view.getParent() != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            childLayout.addView(view);
        }
    }

    private void hideAllChildren() {
        for (int i = 0; i < childLayout.getChildCount(); i++) {
            View child = childLayout.getChildAt(i);
            // Every panel becomes GONE and loses the fade-in animation that showChild set on it.
            child.setVisibility(View.GONE);
            child.setAnimation(null);
        }
    }

    final void setBrightness(int value) {
        // Applies the value to the activity window through ReaderSettings without storing it;
        // BrightnessSeekListener stores it on release.
        settings.applyBrightness(value, activity.getWindow());
    }

    @Override
    protected void onBeforeShow() {
        // Before each show it hides all panels and shows the voice bar only while the player is
        // active. It then refreshes the title and bookmark and opens the voice-read panel in voice
        // mode, or the jump panel otherwise.
        hideAllChildren();
        if (player!=null && player.isActive()){
            voiceLayout.setVisibility(View.VISIBLE);
        } else {
            voiceLayout.setVisibility(View.GONE);
        }
        refreshTitleAndBookmark();
        if (menuListener.isVoiceMode()){
            showVoiceRead();
        }else{
            showJumpPage();
        }
        super.onBeforeShow();
    }

    private void showVoiceRead(){
        // Inflates the voice-read panel once. On every call it resets the speed slider to a range
        // of 0 to 100 from settings and checks the radio button for the stored voice name. A name
        // matching none of the three constants leaves the group unchanged.
        if (voiceReadView==null){
            voiceReadView = getLayoutInflater().inflate(R.layout.reader_menu_voice_read, null);
            SeekBar sb_voice = (SeekBar) voiceReadView.findViewById(R.id.voice_speed_sb);
            sb_voice.setOnSeekBarChangeListener(new VoiceSpeedSeekListener(this));
            voiceReadView.findViewById(R.id.close_voice_read).setOnClickListener(new VoiceReadCloseListener(this));
        }
        SeekBar sbVoice = (SeekBar) voiceReadView.findViewById(R.id.voice_speed_sb);
        sbVoice.setMax(100);
        int speed = settings.getVoiceSpeed();
        sbVoice.setProgress(speed);

        String voiceName = settings.getVoiceName();
        RadioGroup group = (RadioGroup)voiceReadView.findViewById(R.id.rg_speek);
        if (VOICE_XIAOYAN.equals(voiceName)){
            group.check(R.id.rb_chinese);
        } else if (VOICE_XIAOMEI.equals(voiceName)){
            group.check(R.id.rb_yueyu);
        } else if (VOICE_XIAORONG.equals(voiceName)){
            group.check(R.id.rb_chuanhua);
        }
        group.setOnCheckedChangeListener(new VoiceRadioListener(this));
        showChild(voiceReadView);
    }

    @Override
    protected boolean onKeyEvent(KeyEvent event) {
        // A menu key press closes the menu and is consumed. While the player has started, the
        // volume keys step the music stream by one within 0 and its maximum and show the system
        // volume UI; for example, volume 15 of a maximum of 15 stays 15. All other keys go to the
        // base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isShowing()) {
                dismiss();
            }
            return true;
        } else if (player!=null && player.isStarted()) {
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                volume++;
                if (volume > maxVolume) {
                    volume = maxVolume;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                volume--;
                if (volume < 0) {
                    volume = 0;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume , AudioManager.FLAG_SHOW_UI);
                return true;
            }
        }
        return super.onKeyEvent(event);
    }

    @Override
    public void dismiss() {
        // Returns early while the activity is finishing, before the layouts exist, when the popup
        // is not showing, or while a dismiss is already running.
        if (activity.isFinishing() || headerLayout == null || bottomLayout == null || !isShowing() || !menuShown) {
            return;
        }
        // Cleared here and set again in onDismissed, so repeated calls during the 50 ms delay do
        // nothing.
        menuShown = false;
        headerLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.reader_menu_fling_out_top));
        bottomLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.reader_menu_fling_out_bottom));
        // The base dismiss runs 50 ms after the fling-out animations start.
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ReaderMenu.super.dismiss();
            }
        }, 50);
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();
        //选择、更多置为符合状态
        selectText.setSelected(false);
        moreText.setSelected(false);
        menuShown = true;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Showing is skipped while the activity is finishing.
        if (!activity.isFinishing()) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    @Override
    public void onSpanEvent(int state, String command) {
        // State 0 (paused) sets the flag and shows the play icon; any other state shows the pause icon.
        paused = (state == VideoPlayer.STATE_PAUSED);
        // The views exist only after createContentView; before that, only the paused flag changes.
        // The voice bar stays visible only while the player is active, and seeking is enabled only
        // when the player reports that it can seek.
        if (voiceLayout!=null) {
            if (paused) {
                voiceStateButton.setImageResource(R.drawable.ic_menu_reader_voice_play);
            } else {
                voiceStateButton.setImageResource(R.drawable.ic_menu_reader_voice_pause);
            }
            if (!player.isActive()) {
                voiceLayout.setVisibility(View.GONE);
            } else {
                voiceLayout.setVisibility(View.VISIBLE);
            }
            voiceSeekBar.setEnabled(player.isSeekable());
        }
    }

    @Override
    public void onSpanEvent(long currentPosition, long duration, String command) {
        if(voiceLayout!=null) {
            // Both values are cast to int for the slider and divided by 1000 for the text; for
            // example, 125000 and 600000 reach ReaderUtils.formatDuration as 125 and 600.
            voiceSeekBar.setMax((int) duration);
            voiceSeekBar.setProgress((int) currentPosition);
            voiceProgressText.setText(ReaderUtils.formatDuration((int) (currentPosition / 1000)));
            voiceMaxProgressText.setText(ReaderUtils.formatDuration((int) (duration / 1000)));
        }
    }

    final void showFontSettings() {
        // Inflates and wires the settings panel once. Each call then re-syncs the script buttons,
        // the size button limits, the brightness slider and the background grid from settings
        // before showing the panel.
        if (settingsView == null) {
            settingsView = getLayoutInflater().inflate(R.layout.reader_menu_n_settings, null);
            fontSmallButton = settingsView.findViewById(R.id.menu_settings_font_size_sut_but);
            fontLargeButton = settingsView.findViewById(R.id.menu_settings_font_size_add_but);
            fontLargeButton.setOnClickListener(new FontSizeUpListener(this));
            fontSmallButton.setOnClickListener(new FontSizeDownListener(this));
            fontJtButton = settingsView.findViewById(R.id.menu_settings_font_jt_but);
            fontFtButton = settingsView.findViewById(R.id.menu_settings_font_ft_but);
            fontJtButton.setOnClickListener(new FontTypeJtListener(this));
            fontFtButton.setOnClickListener(new FontTypeFtListener(this));
        }
        // Only the button matching the setting is set selected here; the script listeners keep the
        // other button's state in step.
        if (settings.isSimplifiedChinese()) {
            fontJtButton.setSelected(true);
        } else {
            fontFtButton.setSelected(true);
        }
        int value = settings.getFontSizeLevel();
        if (value == 10) {
            fontLargeButton.setEnabled(false);
        } else if (value == 0) {
            fontSmallButton.setEnabled(false);
        }

        if (brightnessView == null) {
            brightnessView =settingsView.findViewById(R.id.menu_brightness_setting_layout);
            SeekBar seekbar = (SeekBar) brightnessView.findViewById(R.id.brightness_seek);
            // The slider range of 0 to 255 bounds the values that BrightnessSeekListener passes to
            // setBrightness and saves.
            seekbar.setMax(255);
            seekbar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        }
        SeekBar seekbar = (SeekBar) brightnessView.findViewById(R.id.brightness_seek);
        seekbar.setProgress(settings.getBrightness());
        if (backgroundGrid == null) {
            backgroundGrid = settingsView.findViewById(R.id.reader_background);
        }
        GridView gridView = (GridView) backgroundGrid;
        // Each call builds a new adapter with four swatches for modes 0, 2, 3 and 4, marking the
        // one equal to the current mode. Mode 1 has no swatch, so in that mode none is marked.
        ArrayList<BackgroundItem> items = new ArrayList<BackgroundItem>();
        int mode = settings.getThemeMode();
        items.add(new BackgroundItem(0, R.drawable.btn_color1_selector, mode == 0));
        items.add(new BackgroundItem(2, R.drawable.btn_color2_selector, mode == 2));
        items.add(new BackgroundItem(3, R.drawable.btn_color3_selector, mode == 3));
        items.add(new BackgroundItem(4, R.drawable.btn_color4_selector, mode == 4));
        final BackgroundAdapter adapter = new BackgroundAdapter(getContext(), items);
        // One column per swatch puts all four in a single row.
        gridView.setNumColumns(items.size());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new BackgroundItemClickListener(this, adapter));
        showChild(settingsView);

    }

    final void showToast(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void show(int x, int y, int width) {
        // After the base show, the header slides in from the top and the bottom bar from the
        // bottom, provided both layouts exist.
        super.show(x, y, width);
        if (headerLayout != null && bottomLayout != null) {
            headerLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.reader_menu_fling_from_top));
            bottomLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.reader_menu_fling_from_bottom));
        }
    }
}
