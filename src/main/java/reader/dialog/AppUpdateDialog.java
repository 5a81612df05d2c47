/*
 * Offers an app update described by an AppUpdateBean, then downloads and installs the package.
 * Pressing update calls installApk, which opens the system installer if the versioned apk is
 * already in AppConfig.DOWNLOAD_DIR. Otherwise it hides the buttons, shows the progress bar and
 * starts a DownloadTask. downloadApk runs on that task's worker thread, streams into a temp file,
 * renames it, and posts MSG_INSTALL or MSG_FAILED to AppUpdateHandler. The handler restores the
 * buttons and, on success, calls installApk again, which now finds the file.
 */
package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.io.AppConfig;
import app.io.CacheUtils;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.AppUpdateBean;

/**
 * 应用更新对话框
 */
public class AppUpdateDialog extends Dialog implements View.OnClickListener {
    /**
     * Message codes for AppUpdateHandler, which matches them as its literal cases 1 and 2, so the
     * values must stay in step.
     */
    private static final int MSG_INSTALL = 1;
    private static final int MSG_FAILED = 2;
    private AppUpdateBean appUpdate;
    private String apkFileName;
    private String tempFileName;// 下载的临时文件名
    /**
     * Created with the dialog, so it is bound to the looper of the thread that constructs the
     * dialog and carries results back from the download thread.
     */
    Handler handler = new AppUpdateHandler(this);
    LinearLayout buttonLayout;
    ProgressBar progressBar;
    /**
     * Time of the last progress bar update; it throttles updates inside the read loop.
     */
    long lastProgressTime;

    public AppUpdateDialog(Context context, AppUpdateBean appUpdate) {
        super(context, R.style.publicDialogStyle);
        this.appUpdate = appUpdate;
        // Both names are keyed on versionNum, so a finished apk for the same version is reused
        // instead of downloaded again. For example, versionNum 12 gives leyue12.temp and
        // leyue12.apk.
        this.tempFileName = "leyue" + appUpdate.versionNum + ".temp";
        this.apkFileName = "leyue" + appUpdate.versionNum + ".apk";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_update);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        progressBar = (ProgressBar) findViewById(R.id.pb_download);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        findViewById(R.id.tv_update).setOnClickListener(this);
        TextView tv_appName = (TextView) findViewById(R.id.tv_appName);
        TextView tv_addNew = (TextView) findViewById(R.id.tv_addNew);
        tv_appName.setText(getContext().getString(R.string.appVersionCode, appUpdate.versionCode));
        tv_addNew.setText(appUpdate.versionMemo);
        setCanceledOnTouchOutside(false);
        // The dialog can only be closed through its own buttons; back and outside touches are
        // ignored.
        setCancelable(false);
        tv_cancel.setText(appUpdate.isForce ? "退出" : "取消");
        if (appUpdate.isForce) {
            // 强制更新时取消即退出应用
            tv_cancel.setTag(new Object());
        }
        int screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // The dialog takes four fifths of the display width, for example 864 px on a 1080 px wide
        // screen.
        int width = 4 * screenWidth / 5;
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = width;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.verticalMargin = 0;
        getWindow().setAttributes(attr);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_white);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
            // The tag is set only for a forced update, so only then does closing the dialog also
            // end the app process.
            if (v.getTag() != null) {
                Process.killProcess(Process.myPid());
            }
        } else if (id == R.id.tv_update) {
            installApk();
        }
    }

    /**
     * 安装已下载的应用，未下载则开始下载
     */
    final void installApk() {
        File apkFile = new File(AppConfig.DOWNLOAD_DIR, apkFileName);
        // The final apk name exists only after a successful rename in downloadApk, so a partial
        // download is never handed to the installer.
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The installer is given a plain file URI built from the path in the download
            // directory.
            intent.setDataAndType(Uri.parse("file://" + apkFile.getPath()), "application/vnd.android.package-archive");
            getContext().startActivity(intent);
        } else {
            startDownload();
        }
    }

    /**
     * 准备下载
     */
    private void startDownload() {
        // The buttons stay hidden until AppUpdateHandler handles a success or failure message.
        buttonLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // downloadApk does network and file I/O, so it runs on the AsyncTask worker rather than
        // the click thread.
        new DownloadTask(this).execute();
    }

    /**
     * 下载应用
     */
    final boolean downloadApk() {
        // Returns true only when a fresh download completed and was renamed. It returns false both
        // on failure and when the apk was already present.
        boolean flag = true;
        String filePath = AppConfig.DOWNLOAD_DIR;
        File apkFile = new File(AppConfig.DOWNLOAD_DIR, apkFileName);
        File apkDir = new File(AppConfig.DOWNLOAD_DIR);
        // The download directory is created on demand before the temp file is opened in it.
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
        if (!apkFile.exists()) {
            File fileTmp = new File(filePath, tempFileName);
            FileOutputStream fos = null;
            try {
                URL url = new URL(appUpdate.versionUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int contentLength = conn.getContentLength();
                InputStream is = conn.getInputStream();
                // Bytes go to the temp file first. An interrupted download leaves only the temp
                // file behind, and the next attempt overwrites it.
                fos = new FileOutputStream(fileTmp);
                byte[] buffer = new byte[1024];
                long hasReadLength = 0;
                int length = 0;
                while ((length = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                    hasReadLength += length;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Progress is pushed at most once every 300 ms, however small the read chunks.
                    if (currentTimeMillis - lastProgressTime >= 300) {
                        lastProgressTime = currentTimeMillis;
                        // Percentage of the reported length. For example, 512000 of 2048000 bytes
                        // gives 25.
                        progressBar.setProgress((int) (hasReadLength * 100L / contentLength));
                    }
                }
            } catch (Exception e) {
                flag = false;
                e.printStackTrace();
                // On any exception the failure message lets the handler bring the buttons back so
                // the user can retry.
                handler.sendMessage(handler.obtainMessage(MSG_FAILED));
            } finally {
                CacheUtils.closeQuietly(fos);
            }
            if (flag) {
                // The rename happens after the stream is closed in finally, so the apk file holds
                // every written byte.
                fileTmp.renameTo(apkFile);
                handler.sendMessage(handler.obtainMessage(MSG_INSTALL));
            }
        } else {
            // The apk is already present, so install is requested directly without any network
            // access.
            handler.sendMessage(handler.obtainMessage(MSG_INSTALL));
            flag = false;
        }
        return flag;
    }
}
