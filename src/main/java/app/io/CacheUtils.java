/*
 * Static helpers for app storage: checking whether external storage is mounted and how much space
 * it has, and resolving storage, files and cache directories with an internal fallback. They also
 * size, write and delete files and manage a small image cache. Path resolvers try external storage
 * first and fall back to internal or system locations, returning an empty string rather than null
 * when neither yields a directory. A limited write runs writeStringWithLimit, then
 * getAllocatedSize, then writeString, then ensureExists. An existing file over the limit is
 * deleted first, a missing directory and file are created, then the text is written or appended.
 * Failures are mostly reported through return values rather than exceptions.
 */
package app.io;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 管理SD卡
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class CacheUtils {

    private CacheUtils() {
    }

    public static final String IMAGE_DIR_NAME = "img";

    public static final String APP_DIR_NAME = "changdu";

    /**
     * Threshold for hasEnoughSpace, which needs strictly more free bytes than this; it is a
     * mutable static, so changing it affects every later check.
     */
    public static long MIN_FREE_BYTES = 1024 * 1024;// 1M

    /**
     * 检查sd卡是否可用
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        // Only the mounted state counts; a read-only mount and every other state report false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取根目录
     *
     * @return
     */
    public static String getAppDir() {
        // Builds <external storage>/changdu/ and creates it, with parents, on first use; the
        // mkdirs result is ignored, so the path is returned even if creation failed.
        String sdDir = Environment.getExternalStorageDirectory()
                + File.separator + APP_DIR_NAME + File.separator;
        File file = new File(sdDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return sdDir;
    }

    /**
     * 获取SD卡可用空间容量
     *
     * @return 剩余空间字节数
     */
    @SuppressLint("NewApi")
    public static long getAvailableExternalBytes() {
        // Stays 0 when storage is not mounted, so hasEnoughSpace then returns false.
        long bytes = 0;
        if (isExternalStorageMounted()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            // On API 18 exactly the byte count comes straight from StatFs; on every other level it
            // is free blocks times block size, for example 1000 blocks of 4096 bytes give
            // 4,096,000 bytes.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bytes = sf.getAvailableBytes();
            } else {
                long availableBlocks = sf.getAvailableBlocks();
                long size = sf.getBlockSize();
                bytes = availableBlocks * size;
            }
        }
        return bytes;
    }

    /**
     * SD卡剩余空间是否大于下限
     *
     * @return
     */
    public static boolean hasEnoughSpace() {
        return getAvailableExternalBytes() > MIN_FREE_BYTES;
    }

    /**
     * 当前系统时间命名文件
     *
     * @return
     */
    public static String getTimestampFileName() {
        // Names have second resolution in the default locale and time zone, so two calls within
        // the same second return the same name.
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }

    /**
     * 随机生成文件名 (带路径)
     *
     * @param length
     * @return
     */
    public static String createRandomPath(int length) {
        // Each of the length characters is picked uniformly from 36 lowercase letters and digits;
        // a length of 0 or less returns just the app directory, which getAppDir also creates.
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random rd = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int index = rd.nextInt(chars.length());
            sb.append(chars.charAt(index));
        }
        return getAppDir() + sb.toString();
    }

    /**
     * 静默关闭流
     *
     * @param res
     */
    public static void closeQuietly(Closeable res) {
        try {
            // A null resource is ignored; an IOException from close is printed and swallowed, so
            // callers never see close failures.
            if (null != res) {
                res.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件大小
     *
     * @param f
     * @return
     */
    public static long getFileSize(File f) {
        // Recursively sums the byte lengths of regular files; directory entries add nothing
        // themselves and a missing path gives 0.
        long size = 0;
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                for (File file : files) {
                    size += getFileSize(file);
                }
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * 删除文件或目录下的文件
     *
     * @param file
     */
    public static void deleteRecursively(String file) {
        // Files at every depth below a directory are deleted through recursion; a plain file path
        // is deleted directly and a missing path does nothing.
        File f = new File(file);
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] cacheFiles = f.listFiles();
                for (File cacheFile : cacheFiles) {
                    if (!cacheFile.isDirectory()) {
                        cacheFile.delete();
                    } else {
                        deleteRecursively(cacheFile.getPath());
                    }
                }
            } else {
                f.delete();
            }
        }
    }

    /**
     * sdcard
     *
     * @return /mnt/sdcard
     */
    public static File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * rootDir
     *
     * @return /system
     */
    public static File getRootDir() {
        return Environment.getRootDirectory();
    }

    /**
     * 存储根路径，SD卡不可用时用系统根目录
     *
     * @return
     */
    public static String getStorageDir() {
        // Tries mounted external storage, then the system root directory; the result is an empty
        // string only if both give null.
        String extracPath = "";
        if (isExternalStorageMounted()) {
            File dir = getExternalStorageDir();
            if (dir == null) {
            } else {
                extracPath = dir.getPath();
            }

        }
        if (TextUtils.isEmpty(extracPath)) {
            File dir = getRootDir();
            if (dir == null) {
            } else {
                extracPath = dir.getPath();
            }
        }
        return extracPath;
    }

    /**
     * Same fallback as getStorageDir, but with the app-private external files subdirectory named
     * by type, then the internal files directory.
     */
    public static String getExternalFilesPath(Context context, String type) {
        String extracPath = "";
        if (isExternalStorageMounted()) {
            File dir = context.getExternalFilesDir(type);
            if (dir == null) {
            } else {
                extracPath = dir.getPath();
            }
        }
        if (TextUtils.isEmpty(extracPath)) {
            File dir = context.getFilesDir();
            if (dir == null) {
            } else {
                extracPath = dir.getPath();
            }
        }
        return extracPath;
    }

    /**
     * Same fallback with the external and internal cache directories; AppConfig.CACHE_DIR is
     * computed with this.
     */
    public static String getCachePath(Context context) {
        String extracPath = "";
        if (isExternalStorageMounted()) {
            File dir = context.getExternalCacheDir();
            if (dir == null) {
            } else {
                extracPath = dir.getPath();
            }
        }
        if (TextUtils.isEmpty(extracPath)) {
            File dir = context.getCacheDir();
            if (dir == null) {
            } else {
                extracPath = dir.getPath();
            }
        }
        return extracPath;
    }

    /**
     * 根据限制的大小写文件
     *
     * @param str
     * @param filePath
     * @param isAppend 是否追加
     * @param max      最大占用空间
     * @return
     */
    public static boolean writeStringWithLimit(String str, String filePath,
                                               boolean isAppend, int max) {
        // Blank text or a blank path is refused before the target file is touched.
        if (StringUtils.isBlank(str) || StringUtils.isBlank(filePath)) {
            return false;
        }

        File target = new File(filePath);
        // The limit is checked against allocated blocks, not bytes, and once the file is deleted
        // the write starts a new file even when isAppend is true. With 4096-byte blocks and a max
        // of 1048576, a 1046000-byte file counts as 1048576 and is kept. A 1048576-byte file
        // counts as 1052672 and is deleted.
        if (target.exists() && getAllocatedSize(filePath) > max) {
            target.delete();
        }
        return writeString(str, filePath, isAppend);
    }

    /**
     * 得到文件或者文件夹所占的空间
     *
     * @param path
     * @return
     */
    public static long getAllocatedSize(String path) {
        // Returns 0 for an empty path or a missing file; otherwise StatFs supplies the block size
        // of the file system holding the path, and getBlockAlignedSize rounds with it.
        long allocatedSize = 0;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                StatFs statFs = new StatFs(file.getAbsolutePath());
                long blockSizeCompat = getBlockSizeCompat(statFs);
                allocatedSize = getBlockAlignedSize(file, blockSizeCompat);
            }
        }
        return allocatedSize;
    }

    public static long getBlockAlignedSize(File file, long blockSize) {
        long returningSize = 0;
        // A directory counts its own length plus every entry, recursively; a directory whose
        // listing is null counts as 0.
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                returningSize = file.length();

                for (File file2 : listFiles) {
                    returningSize += getBlockAlignedSize(file2, blockSize);
                }
            }
        } else if (file.isFile()) {
            // Integer division plus one always adds a block: with 4096-byte blocks, 0 bytes become
            // 4096, 4096 bytes become 8192 and 5000 bytes become 8192.
            returningSize += (file.length() / blockSize + 1) * blockSize;
        }
        return returningSize;
    }

    private static long getBlockSizeCompat(StatFs statFs) {
        // Uses the int-returning getter below API 18 and the long getter from API 18 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getBlockSize();
        } else {
            return statFs.getBlockSizeLong();
        }
    }

    /**
     * 写文件
     *
     * @param str      写入的内容
     * @param filePath 文件路径
     * @param isAppend 是否追加
     * @return 是否写入成功
     */
    public static boolean writeString(String str, String filePath,
                                      boolean isAppend) {
        // Empty or null text, or a path StringUtils.isBlank rejects, returns false without
        // creating anything.
        if (TextUtils.isEmpty(str) || StringUtils.isBlank(filePath)) {
            return false;
        }
        try {
            // Creates missing parent directories and the empty file first; its result is not
            // checked, so a failure shows up as an exception from FileWriter, which this method
            // turns into false.
            ensureExists(filePath, true);
            // isAppend true adds to the end of the file, false truncates it first.
            FileWriter fileWriter = new FileWriter(filePath, isAppend);
            fileWriter.write(str);
            fileWriter.flush();
            fileWriter.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 创建文件或者文件夹
     *
     * @param filePath
     */
    public static boolean ensureExists(String filePath, boolean isFile) {
        boolean isCreated = false;
        if (StringUtils.isBlank(filePath)) {
            return isCreated;
        }

        // The assignment inside the condition makes isCreated start as whether the path exists, so
        // an existing path returns true at once, and with isFile false nothing is created.
        if (!(isCreated = new File(filePath).exists()) && isFile) {
            int index = filePath.lastIndexOf(File.separatorChar);
            String directoryPath, filename;
            // A path ending in a separator, with its last separator at index 0, or with none, is
            // treated as a directory only: a/b/ and /x become directories, while a/b/c.txt splits
            // into a/b and c.txt.
            if (index == filePath.length() - 1 || index <= 0) {
                directoryPath = filePath;
                filename = null;
            } else {
                directoryPath = filePath.substring(0, index);
                filename = filePath.substring(index + 1);
            }

            // 创建文件夹
            isCreated = new File(directoryPath).mkdirs();

            // 创建文件
            if (filename != null) {
                // By here isCreated holds the mkdirs result, which is false when the directory
                // already existed; createNewFile's result then replaces it.
                File f = new File(directoryPath, filename);
                try {
                    // An IOException leaves isCreated as the mkdirs result.
                    isCreated = f.createNewFile();
                } catch (IOException e) {

                }
            }
        }
        return isCreated;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean exists(String path) {
        // Any exception, such as the NullPointerException from a null path, is reported as false.
        try {
            if (new File(path).exists()) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 删除文件
     *
     * @param path
     */
    public static boolean deleteFile(String path) {
        // A blank path counts as success; otherwise File.delete decides, which returns false for a
        // missing file or a non-empty directory.
        return StringUtils.isBlank(path) || new File(path).delete();
    }

    /**
     * 创建一个缓存图片文件
     *
     * @param context
     * @return
     */
    public static File createCacheImageFile(Context context) {
        // mkdir creates only the img level under the internal cache directory.
        File imageDir = new File(context.getCacheDir(), IMAGE_DIR_NAME);
        if (!imageDir.exists()) {
            imageDir.mkdir();
        }
        // The file is only named here, not created; names come from getTimestampFileName, so two
        // calls in the same second share a name.
        File imageFile = new File(imageDir, getTimestampFileName()
                + ".jpg");
        return imageFile;
    }

    /**
     * 清空图片缓存
     *
     * @param context
     */
    public static void clearImageCache(Context context) {
        // Deletes only the direct children of the img folder; a missing folder or a null listing
        // leaves nothing to do.
        File imageDir = new File(context.getCacheDir(), IMAGE_DIR_NAME);
        if (!imageDir.exists() || !imageDir.isDirectory()) {
            return;
        }
        File[] images = imageDir.listFiles();
        if (images != null && images.length > 0) {
            for (File image : images) {
                if (image != null) {
                    image.delete();
                }
            }
        }
    }

}
