package app.image;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {


    public static final int MAX_BYTES_300K = 1024 * 300;

    public static final int MAX_BYTES_100K = 1024 * 100;

    /** The Constant DEFAULT_DIMENSION. */
    private static final int DEFAULT_DIMENSION = 50;

    /** Default maximum width used when sampling. */
    private static final int MAX_WIDTH = 800;

    /** Default maximum height used when sampling. */
    private static final int MAX_HEIGHT = 1280;

    /**
     * Instantiates a new <code>BitmapUtils</code> instance.
     */
    private BitmapUtils() {
        super();
    }

    /**
     * Get the latest image of the media store as a scaled bitmap.
     *
     * @param context the context
     * @param width   the expected width
     * @param height  the expected height
     * @return the bitmap
     */
    public static Bitmap getLastImageBitmap(final Context context, final int width, final int height) {
        Cursor cursor = null;
        Bitmap result = null;
        try {
            String[] imageInfo = new String[]{ImageColumns._ID, ImageColumns.DATA};
            ContentResolver mContentResolver = context.getContentResolver();
            cursor = mContentResolver.query(Media.EXTERNAL_CONTENT_URI,
                    imageInfo, null, null, ImageColumns._ID + " desc limit 1");
            // The sort string appends "limit 1" to the ORDER BY to fetch only the newest row.
            // query() can return null, which throws inside the try and is logged.
            if (cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndex(ImageColumns.DATA));
                if (path != null) {
                    result = loadScaledBitmap(path, width, height, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Get image path.
     *
     * @param context The context
     * @param uri     The imageUri
     * @return image path
     */
    public static String getImagePath(final Context context, final Uri uri) {
        Cursor cursor = null;
        try {
            String path = null;
            if (uri == null) {
                return null;
            }
            String[] imageInfo = new String[]{ImageColumns._ID, ImageColumns.DATA};
            ContentResolver mContentResolver = context.getContentResolver();
            cursor = mContentResolver.query(uri,
                    imageInfo, null, null, null);
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(ImageColumns.DATA));
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Load scaled bitmap.
     *
     * @param imagePath     the image path
     * @param maxW          the expected width
     * @param maxH          the expected height
     * @param useExifRotate if true will return to origin rotation according to the
     *                      exif info
     * @return the bitmap affter scale
     */
    public static Bitmap loadScaledBitmap(final String imagePath, final int maxW, final int maxH,
            final boolean useExifRotate) {
        Bitmap resultBitmap = null;
        if (imagePath != null) {
            int sample = 1;
            BitmapFactory.Options options = null;
            options = new BitmapFactory.Options();
            // First decode with inJustDecodeBounds=true to check dimensions
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // A zero size means the bounds pass could not read the file, and null is returned.
            if ((options.outWidth != 0) && (options.outHeight != 0)) {
                // Integer division means an image smaller than the target on both sides gives 0
                // for both scales, and the sample stays 1. Example: a 2400x1300 image with an
                // 800x1280 target gives scales 3 and 1, so the sample is 3. Decoding rounds the
                // sample down to a power of two, giving 2 here.
                int scaleX = options.outWidth / maxW;
                int scaleY = options.outHeight / maxH;

                if ((scaleX < scaleY) && (scaleY >= 1)) {
                    sample = scaleY;
                } else if ((scaleX >= scaleY) && (scaleX >= 1)) {
                    sample = scaleX;
                }
                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                resultBitmap = BitmapFactory.decodeFile(imagePath, options);
                if (useExifRotate) {
                    int rotation = getExifRotation(imagePath);
                    // With a rotation of 0 the same bitmap is returned and nothing is recycled.
                    resultBitmap = rotateBitmap(resultBitmap, rotation, true);
                }
            }
        }
        return resultBitmap;
    }

    /**
     * Encode the Bitmap args to be base64 string.
     *
     * @param bitmap target Bitmap to be encoded
     * @return base64Str Base64 String encoded
     */
    public static String encodeToBase64(final Bitmap bitmap) {
        String base64Str = null;
        ByteArrayOutputStream baos = null;
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] byteContent = baos.toByteArray();
                base64Str = Base64.encodeToString(byteContent, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return base64Str;
    }

    /**
     * Rotate the bitmap.
     *
     * @param source        The bitmap to rotate
     * @param rotation      The rotation
     * @param shouldRecycle is the original bitmap should recycle
     * @return the bitmap that has been rotated
     */
    public static Bitmap rotateBitmap(final Bitmap source, final int rotation, final boolean shouldRecycle) {
        Bitmap resultBitmap = source;
        if (rotation != 0 && source != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            // Passing true enables filtering for smoother results.
            resultBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                    source.getHeight(), matrix, true);
            if (shouldRecycle) {
                // Recycling source is only valid because createBitmap returned a new bitmap when
                // the rotation is nonzero.
                recycleBitmap(source);
            }
        }
        return resultBitmap;
    }

    /**
     * 创建缩略图
     *
     * @param imageurl the imageurl
     * @param w        the w
     * @param h        the h
     * @return the bitmap
     */
    public static Bitmap decodeSampledBitmap(String imageurl, int w, int h) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(imageurl)) {
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageurl, opts);
                if ((opts.outWidth != 0) && (opts.outHeight != 0)) {
                    int scaleX = opts.outWidth / w;
                    int scaleY = opts.outHeight / h;
                    int dSimpleSize = 1;
                    if ((scaleX < scaleY) && (scaleY >= 1)) {
                        dSimpleSize = scaleY;
                    } else if ((scaleX >= scaleY) && (scaleX >= 1)) {
                        dSimpleSize = scaleX;
                    }
                    opts.inJustDecodeBounds = false;
                    opts.inSampleSize = dSimpleSize;
                    bitmap = BitmapFactory.decodeFile(imageurl, opts);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 压缩图片 (lowers the JPEG quality until the data fits the size)
     *
     * @param bitmap  the bitmap
     * @param maxSize the maximum size in bytes
     * @return the decoded compressed bitmap
     */
    public static Bitmap compressToSize(final Bitmap bitmap, final int maxSize) {
        Bitmap tempBitmap = null;
        if (bitmap != null) {
            try {
                int options = 90;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(CompressFormat.JPEG, 100, baos);
                int lenTemp = baos.toByteArray().length;
                // Tries quality 90, 70, 50, 30 and 10, stopping once the data fits in maxSize. If
                // even 10 is too large, the last attempt is kept anyway. The loop always ends
                // because options becomes -10.
                while (lenTemp > maxSize && options > 0) {
                    baos.reset();
                    bitmap.compress(CompressFormat.JPEG, options, baos);
                    lenTemp = baos.toByteArray().length;
                    options -= 20;
                }
                ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                // Decoding back from the JPEG bytes makes the returned bitmap carry the
                // compression loss. Its in-memory size is not bounded by maxSize.
                tempBitmap = BitmapFactory.decodeStream(bais, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tempBitmap;
    }

    /**
     * 压缩保存图片
     *
     * @param path      the path
     * @param brpWidth  the brp width
     * @param brpHeight the brp height
     * @param brpSize   the brp size
     * @return true, if  and  SavePhoto
     */
    public static boolean compressAndSave(final String path, final int brpWidth, final int brpHeight,
            final int brpSize) {
        boolean isSuc = false;
        Bitmap bitmap = decodeSampledBitmap(path, brpWidth, brpHeight);
        bitmap = compressToSize(bitmap, brpSize);
        // Writes back over the source file. If decoding fails, the bitmap is null, saveJpeg
        // returns false, and the file is left as it was.
        isSuc = saveJpeg(bitmap, new File(path), true);
        return isSuc;
    }

    public static boolean compressAndSaveTo(final String path, String outFile, final int size) {
        Bitmap bitmap = decodeSampledBitmap(path, MAX_WIDTH, MAX_HEIGHT);
        bitmap = compressToSize(bitmap, size);
        boolean isSuc = saveJpeg(bitmap, new File(outFile), true);
        return isSuc;
    }

    /**
     * Compress and save default.
     *
     * @param path the path
     * @param size the size
     * @return true, if successful
     */
    public static boolean compressAndSaveDefault(final String path, final int size) {
        return compressAndSave(path, MAX_WIDTH, MAX_HEIGHT, size);
    }

    /**
     * Save the jpeg file.
     *
     * @param bitmap        the bitmap to be encoded
     * @param toFile        the file to be saved
     * @param shouldRecycle the bitmap should be recycled
     * @return true if successful flase other wise
     */
    public static boolean saveJpeg(final Bitmap bitmap, final File toFile, final boolean shouldRecycle) {
        boolean success = false;
        BufferedOutputStream bos = null;
        if ((bitmap != null) && (toFile != null)) {
            try {
                FileOutputStream fos = new FileOutputStream(toFile);
                bos = new BufferedOutputStream(fos);
                // Quality 80 is used here regardless of what compressToSize chose, so the saved
                // file can differ in size from its limit.
                bitmap.compress(CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();
                if (shouldRecycle) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Get the category of bitmap aspect ratio.
     *
     * @param path         to bitmap stored
     * @param minSize      the min size
     * @param boundedRatio the bounded ratio
     * @return 0 (normal), 1 (a side smaller than minSize), 2 (aspect ratio above boundedRatio)
     */
    public static int getAspectCategory(final String path, final int minSize, final float boundedRatio) {
        int category = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An unreadable file reports 0x0 bounds and falls into category 1 whenever minSize is
        // positive.
        if ((options.outWidth < minSize) || (options.outHeight < minSize)) {
            category = 1;
        } else {
            float currentRatio = 0;
            // The ratio is long side over short side, so portrait and landscape are treated alike.
            if (options.outWidth > options.outHeight) {
                currentRatio = (float) options.outWidth / (float) options.outHeight;
            } else {
                currentRatio = (float) options.outHeight / (float) options.outWidth;
            }
            if (currentRatio > boundedRatio) {
                category = 2;
            }
        }
        return category;
    }

    /**
     * Recycle the bitmap.
     *
     * @param bitTodle be done with it
     */
    public static void recycleBitmap(final Bitmap bitTodle) {
        if ((bitTodle != null) && (!bitTodle.isRecycled())) {
            bitTodle.recycle();
        }
    }

    /**
     * Get the exif rotation that needed for specified image.
     *
     * @param path to image
     * @return rotation needed to make it correct
     */
    public static int getExifRotation(final String path) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int oriError = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only pure rotations of 180, 270 and 90 degrees are mapped; mirrored orientations and
            // normal return 0. Read failures also yield 0.
            switch (oriError) {
            case 3:
                rotation = 180;
                break;

            case 8:
                rotation = 270;
                break;

            case 6:
                rotation = 90;
                break;

            case 1:
            case 2:
            case 4:
            case 5:
            case 7:
            default:
                break;
            }
        } catch (Exception e) {
        }
        return rotation;
    }

    /**
     * Generate the bitmap from the drawable.
     *
     * @param drawable target drawable
     * @return bitmap
     */
    public static Bitmap drawableToBitmap(final Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            try {
                if (drawable instanceof BitmapDrawable) {
                    // Returns the drawable's own bitmap rather than a copy, so the caller must not
                    // recycle it while the drawable is in use.
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    int bitmapWidth = drawable.getIntrinsicWidth();
                    // Intrinsic size is -1 for drawables without one, such as colours, so 50 px is
                    // used for that side.
                    bitmapWidth = bitmapWidth <= 0 ? DEFAULT_DIMENSION : bitmapWidth;
                    int bitmapHeight = drawable.getIntrinsicHeight();
                    bitmapHeight = bitmapHeight <= 0 ? DEFAULT_DIMENSION : bitmapHeight;
                    bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * View转Bitmap
     *
     * @param v the view
     * @return the bitmap
     */
    public static Bitmap viewToBitmap(View v) {
        Bitmap bmp = null;
        if (v != null) {
            bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            // The translation cancels the view's scroll so the visible content lands at the
            // bitmap's origin. A view that has not been laid out has size 0, and createBitmap
            // rejects that.
            canvas.translate(-v.getScrollX(), -v.getScrollY());
            v.draw(canvas);
        }
        return bmp;
    }

    /**
     * Miniscan media file.
     *
     * @param context  the context
     * @param filePath the file path
     */
    public static void scanMediaFile(final Context context, final String filePath) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    /**
     * Dp convert to px according to current screen.
     *
     * @param context the context
     * @param dp      dp The value to convert
     * @return return the px number according to the current screen
     */
    public static int dpToPx(final Context context, final int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The value is truncated toward zero. Example: 10 dp at 240 dpi gives 10*240/160, which is
        // 15.
        int px = dp * metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        return px;
    }

    /**
     * Px convert to dp according to current screen.
     *
     * @param context the context
     * @param px      the target px to convert
     * @return return the dp number
     */
    public static int pxToDp(final Context context, final int px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The value is truncated, unlike pxToDip which rounds.
        return px * DisplayMetrics.DENSITY_DEFAULT / metrics.densityDpi;
    }

    /**
     * Save the bitmap to specified path if not exists.
     *
     * @param bitmap     The target bitmap
     * @param targetPath target path to save
     */
    public static void saveBitmapIfAbsent(final Bitmap bitmap, final String targetPath) {
        File file = new File(targetPath);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // An existing file is never overwritten, but the bitmap is recycled in every case.
        if (!file.exists()) {
            FileOutputStream fos = null;
            try {
                // The stream is closed in the finally block.
                fos = new FileOutputStream(file);
                bitmap.compress(CompressFormat.JPEG, 30, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Round the bitmap.
     *
     * @param bitmap to be rounded
     * @return bitmap after round
     */
    public static Bitmap roundCorners(final Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF oval = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        // The corner radius is fixed at 12 px whatever the bitmap size. SRC_IN keeps only the
        // bitmap pixels that fall inside the drawn rounded rectangle.
        canvas.drawRoundRect(oval, 12, 12, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        if (bitmap != null) {
            bitmap.recycle();
        }
        return output;
    }

    /**
     * To circle bitmap.
     *
     * @param bitmap to be processed
     * @return return the bitmap that has been processed
     */
    public static Bitmap toCircle(final Bitmap bitmap) {
        Bitmap circleBitmap = null;
        if (bitmap != null) {
            int leftMargin = 0;
            int rightSrc = 0;
            float leftDst = 0;
            float rightDst = 0;
            float cornerOutter = 0;
            float leftBitmap = 0;
            float topBitmap = 0;
            float rightBitmap = 0;
            float bottomBitmap = 0;
            int bmpLen = bitmap.getWidth();
            int bmpHei = bitmap.getHeight();
            if (bmpLen <= bmpHei) {
                cornerOutter = bmpLen / 2;
                rightSrc = bmpLen;
                leftDst = 0;
                rightDst = bmpLen;
                leftBitmap = 0;
                topBitmap = 0;
                rightBitmap = bmpLen;
                bottomBitmap = bmpLen;
            } else {
                cornerOutter = bmpHei / 2;
                // A landscape source is cropped to its centred square. A portrait source uses the
                // top square.
                leftMargin = (bmpLen - bmpHei) / 2;
                leftBitmap = leftMargin;
                topBitmap = 0;
                rightBitmap = bmpLen - leftBitmap;
                bottomBitmap = bmpHei;
                leftDst = 0;
                rightDst = bmpHei;
                rightSrc = bmpHei;
            }
            circleBitmap = Bitmap.createBitmap(rightSrc, rightSrc, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circleBitmap);
            Paint paint = new Paint();
            Rect srcBitmap = new Rect((int) leftBitmap, (int) topBitmap, (int) rightBitmap, (int) bottomBitmap);
            Rect dst = new Rect((int) leftDst, 0, (int) rightDst, rightSrc);
            RectF rectF = new RectF(dst);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xFF424242);
            // A rounded rectangle with radius half the side draws a circle.
            canvas.drawRoundRect(rectF, cornerOutter, cornerOutter, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, srcBitmap, dst, paint);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        // The input bitmap is recycled; callers must use only the returned bitmap.
        return circleBitmap;
    }

    /**
     * Read bytes of the input stream. The input stream is closed afterwards.
     *
     * @param inStream The target input stream
     * @return read bytes return the bytes payload
     * @throws Exception the exception
     */
    public static byte[] readStreamBytes(final InputStream inStream) throws Exception {
        /** An IO缓冲区大小. */
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        byte[] data = outSteam.toByteArray();
        outSteam.close();
        inStream.close();
        return data;
    }

    public static Bitmap decodeBytesWithOptions(final byte[] data, final BitmapFactory.Options opts) {
        Bitmap decodedBitmap = null;
        if (null != data) {
            if (null != opts) {
                decodedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            } else {
                decodedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        return decodedBitmap;
    }

    /**
     * Scale the bitmap to expected size.
     *
     * @param bitmap to be scaled
     * @param width  expected width
     * @param height expected height
     * @return bitmap that has been scaled
     */
    public static Bitmap scaleBitmap(final Bitmap bitmap, final int width, final int height) {
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = Float.valueOf(width) / bmpWidth;
        float scaleHeight = Float.valueOf(height) / bmpHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap rtnbmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        return rtnbmp;
    }

    public static Bitmap resizeBitmap(final Bitmap bitmap, final int width, final int height) {
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = Float.valueOf(width) / bmpWidth;
        float scaleHeight = Float.valueOf(height) / bmpHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        return resizeBmp;
    }

    /**
     * 保存本地
     *
     * @param filepath the target path
     * @param bitmap   the bitmap, saved as PNG
     * @return the written file
     */
    public static File saveBitmapToPath(final String filepath, final Bitmap bitmap) {
        return writeBytesToFile(toPngBytes(bitmap), filepath);
    }

    /**
     * Creates a grayscale copy of the bitmap.
     *
     * @param bitmap The bitmap to convert.
     * @return converted bitmap
     */
    public static final Bitmap toGrayscale(final Bitmap bitmap) {
        Bitmap resultBitmap = null;
        if (bitmap != null) {
            resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
            Canvas c = new Canvas(resultBitmap);
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            c.drawBitmap(bitmap, 0, 0, paint);
        }
        return resultBitmap;
    }

    /**
     * Transfer bitmap to png byte array.
     * 
     * @param bitmap the data resources
     * @return bytes to be encoded
     */
    public static byte[] toPngBytes(final Bitmap bitmap) {
        byte[] pngBytes = null;
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(CompressFormat.PNG, 100, out);
            // Recycles the caller's bitmap right after encoding, so it cannot be used afterwards.
            if (bitmap != null) {
                bitmap.recycle();
            }
            pngBytes = out.toByteArray();
        }
        return pngBytes;
    }

    /**
     * Bitmap convert to base64.
     *
     * @param bitmap the data resources
     * @return the string
     */
    @SuppressLint("NewApi")
    public static String toPngBase64(final Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String pic = Base64.encodeToString(byteArray, 0, byteArray.length, Base64.DEFAULT);
        if (bitmap != null) {
            bitmap.recycle();
        }
        return pic;
    }

    /**
     * Write bytes to file.
     *
     * @param bytes      payload
     * @param fileToSave the file to save
     * @return the file
     */
    public static File writeBytesToFile(final byte[] bytes, final String fileToSave) {
        File file = null;
        BufferedOutputStream bos = null;
        try {
            file = new File(fileToSave);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Dip convert to px, rounded.
     *
     * @param context  the context
     * @param dipValue the dip value
     * @return the px value
     */
    public static int dipToPx(final Context context, final float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest integer for non-negative values. Example: 10 dip at
        // density 1.5 gives 15.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int pxToDip(final Context context, final float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Draw the drawable into a new bitmap of its intrinsic (or bounds) size.
     *
     * @param drawable the drawable
     * @return the bitmap
     */
    public static Bitmap drawableToBitmapFull(final Drawable drawable) {
        int width = drawable.getIntrinsicWidth(); // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        if (width <= 0) {
            width = drawable.getBounds().width();
        }
        if (height <= 0) {
            height = drawable.getBounds().height();
        }
        // RGB_565 is chosen for opaque drawables because it has no alpha channel and uses half the
        // memory.
        Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static byte[] compressFileToLimit(final int ppi, final String fileName) {
        Bitmap bm = decodeFileSampled(ppi, fileName);
        byte[] compressData = null;
        if (null != bm) {
            // compressToJpegLimit already recycles bm, so the recycle below finds a recycled
            // bitmap.
            compressData = compressToJpegLimit(bm);
            if (bm != null) {
                bm.recycle();
            }
            // Integer division happens before the value is widened to double, so the size is whole
            // kilobytes. Any result above 100 KB triggers a retry with ppi divided by size/100.
            // Example: 250 KB at ppi 16384 retries with 6553.
            double compressSize = compressData.length / 1024;
            if (compressSize > 100) {
                compressData =
                        compressFileToLimit((int) (ppi / Math.abs(compressSize / 100)), fileName);
            }
        }
        return compressData;
    }

    /**
     * compress to jpeg data.
     *
     * @param bitmap the target bitmap
     * @return the byte[]
     */
    public static byte[] compressToJpegLimit(final Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Steps quality down by 10 until the output is at most 100 KB, judged in whole KB. Quality
        // stops at 0 if the image never shrinks enough.
        while (baos.size() / 1024 > 100 && options > 0) {
            baos.reset();
            options -= 10;
            bitmap.compress(CompressFormat.JPEG, options, baos);
        }
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        // The byte array is read after close, which ByteArrayOutputStream allows because close has
        // no effect on it.
        return baos.toByteArray();
    }

    /**
     * decode file.
     *
     * @param ppi      the ppi
     * @param fileName the file name
     * @return the bitmap
     */
    public static Bitmap decodeFileSampled(final int ppi, final String fileName) {

        Bitmap bitmap = null;
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(new File(fileName));
            Options opts = new Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileName, opts);
            opts.inSampleSize =
                    calculateInSampleSize(opts, -1, (0 == ppi) ? 16384 : ppi);
            opts.inJustDecodeBounds = false;
            // Decodes from the FileInputStream that was opened before the bounds pass, so the
            // stream is still at its start. The stream is closed in the finally block.
            bitmap = BitmapFactory.decodeStream(fs, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static int calculateInSampleSize(final Options options, final int minSideLength,
            final int maxNumOfPixels) {
        // Sizes up to 8 are rounded up to a power of two, and larger sizes are rounded up to a
        // multiple of 8. Example: 5 becomes 8, 3 becomes 4, 9 becomes 16, and 17 becomes 24.
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static int computeSampleSize(final Options options, final int minSideLength,
            final int maxNumOfPixels) {
        int initialSize = 1;
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound =
                 (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound =
                 (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));
        // When the two limits conflict, the pixel limit wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            initialSize = 1;
        } else if (minSideLength == -1) {
            initialSize = lowerBound;
        } else {
            initialSize = upperBound;
        }
        return initialSize;
    }

    /**
     * Save the bitmap as JPEG into the app folder on external storage.
     * 
     * @param bitmap the bitmap
     * @param name   the file name
     * @return the path of the saved file
     * @throws IOException
     */
    public static String saveToAppFolder(final Bitmap bitmap, final String name)
            throws IOException {
        String path = getExternalStoragePath() + "/appimages/";
        File file = new File(path);
        if (!file.exists()) {
            // mkdir creates only the last folder, so the parent must already exist.
            file.mkdir();
        }

        file = new File(path + name);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bitmap.compress(CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        return file.getPath();
    }

    /**
     * External storage directory path; throws if the storage is not mounted.
     *
     * @return the path
     */
    public static String getExternalStoragePath() {
        // A null directory becomes a NullPointerException here when storage is not mounted.
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory() : null).toString();
    }

    /***
     * decode bitmap from bytes.
     *
     * @param data the data
     * @return the bitmap
     */
    public static Bitmap decodeBytes(final byte[] data) {
        Bitmap bitmap = null;
        if (data.length != 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bitmap;
    }

    /***
     * 默认的方式从resource读取图片.
     *
     * @param context the context
     * @param resId   the res id
     * @return the bitmap
     */
    public static Bitmap decodeResourceRgb565(final Context context, final int resId) {
        Options defaultOpts = new Options();
        defaultOpts.inPreferredConfig = Config.RGB_565;
        // inPurgeable is ignored on newer Android versions.
        defaultOpts.inPurgeable = true;
        Bitmap rtn = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(resId);
            rtn = BitmapFactory.decodeStream(inputStream, null, defaultOpts);
            inputStream.close();
        } catch (IOException e) {
        }
        return rtn;
    }

    /**
     * Calculate the sample size for view according to the parameter that defined.
     *
     * @param context the context
     * @param opts    the opts
     * @return the int
     */
    private static int sampleSizeForView(final Context context, final BitmapFactory.Options opts) {
        int scale = 1;
        int targetWidth = opts.outWidth;
        int targetHeight = opts.outHeight;
        int[] requiredSize = targetSizeFor(context, targetWidth, targetHeight);
        if (null != requiredSize) {
            // The required width times height is used as the pixel limit for
            // calculateInSampleSize.
            scale = calculateInSampleSize(opts, -1, requiredSize[0] * requiredSize[1]);
        }
        return scale;
    }

    /**
     * 是否同屏比或屏的比例<br>
     * 获取目标 width height，sample size.
     *
     * @param context      the context
     * @param targetWidth  the target width
     * @param targetHeight the target height
     * @return the requred size if scaled
     */
    private static int[] targetSizeFor(final Context context, final float targetWidth,
            final float targetHeight) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // The ratios scale the screen to a 480x800 reference, so screenWidth*widthRate is always
        // 480. The thresholds are therefore fixed pixel counts: landscape uses 480, 336, 240 and
        // 96, and portrait uses 800, 560, 320 and 120.
        float heightRate = 800F / screenHeight;
        float widthRate = 480F / screenWidth;
        if ((targetWidth / targetHeight) > 1) {
            if (targetWidth > (screenWidth * widthRate)) {
                return new int[] { (int) (targetWidth * 0.7), (int) (targetHeight * 0.7) };
            } else if ((targetWidth < (int) (screenWidth * (0.7f * widthRate)))
                    && (targetWidth > ((int) (screenWidth * (0.5f * widthRate))))) {
                return new int[] { (int) (targetWidth * 0.5), (int) (targetHeight * 0.5) };
            } else if ((targetWidth < (int) (screenWidth * (0.5f * widthRate)))
                    && (targetWidth > ((int) (screenWidth * (0.2f * widthRate))))) {
                return new int[] { (int) (targetWidth * 1.0f), (int) (targetHeight * 1.0f) };
            }
        } else {
            if (targetHeight > (screenHeight * heightRate)) {
                return new int[] { (int) (targetWidth * 0.7), (int) (targetHeight * 0.7) };
            } else if ((targetHeight < (int) (screenHeight * (0.7f * heightRate)))
                    && (targetHeight > ((int) (screenHeight * (0.4f * heightRate))))) {
                return new int[] { (int) (targetWidth * 0.5), (int) (targetHeight * 0.5) };
            } else if ((targetHeight < (int) (screenHeight * (0.4f * heightRate)))
                    && (targetHeight > ((int) (screenHeight * (0.15f * heightRate))))) {
                return new int[] { (int) (targetWidth * 1.0f), (int) (targetHeight * 1.0f) };
            }
        }
        // Returns null for sizes in the gaps between bands, for example a landscape width between
        // 336 and 480. In that case the caller keeps a sample size of 1.
        return null;
    }

    /**
     * Decode bitmap from stream and scale.<br>
     * 边界左边，比例计算.
     *
     * @param context     the context
     * @param inputStream the is
     * @param rquiredSize the rquired size
     * @return the bitmap
     */
    public static Bitmap decodeStreamScaled(final Context context, InputStream inputStream,
            final int[] rquiredSize) {
        Bitmap bitmap = null;
        if (null != inputStream) {
            try {
                // The two-pass decode needs reset(), so a stream without mark support is first
                // read fully into memory. The whole payload is held twice while copying, once in
                // the buffer and once in the byte array.
                if (!inputStream.markSupported()) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int len = -1;
                    while ((len = inputStream.read(buf)) > 0) {
                        byteArrayOutputStream.write(buf, 0, len);
                    }
                    inputStream =
                            new ByteArrayInputStream(byteArrayOutputStream.toByteArray(), 0,
                                    byteArrayOutputStream.size());
                }
                Options opts = new Options();
                opts.inJustDecodeBounds = true;
                inputStream.mark(Integer.MAX_VALUE);
                BitmapFactory.decodeStream(inputStream, null, opts);
                opts.inJustDecodeBounds = false;
                // Rewinds to the mark set before the first decode so the second decode sees the
                // whole image.
                inputStream.reset();
                // A required size of 0 on either side passes this check and divides by zero,
                // giving an infinite float; Math.round then saturates to Integer.MAX_VALUE.
                if ((null != rquiredSize) && (rquiredSize.length >= 2)
                        && (rquiredSize[0] >= 0 && rquiredSize[1] >= 0)) {
                    float scaleW = (1.0F * opts.outWidth) / (1.0F * rquiredSize[0]);
                    float scaleH = (1.0F * opts.outHeight) / (1.0F * rquiredSize[1]);
                    // Takes the larger ratio so both sides fit within the required size, then
                    // rounds to the nearest integer. Example: a 3000x2000 image with required size
                    // 1000x1000 gives ratios 3.0 and 2.0, so the sample size is 3. A ratio below
                    // 0.5 rounds to 0 and is raised to 1.
                    float scale = Math.max(scaleW, scaleH);
                    int sampleSize = Math.max(Math.round(scale), 1);
                    opts.inSampleSize = sampleSize;
                } else {
                    opts.inSampleSize = sampleSizeForView(context, opts);
                }
                bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                e.printStackTrace();
            } finally {
                // The stream is always closed here, including the caller's original stream when it
                // supported mark.
                try {
                    if (null != inputStream) {
                        inputStream.close();
                    }
                } catch (IOException e) {

                }

            }
        }
        return bitmap;
    }

}
