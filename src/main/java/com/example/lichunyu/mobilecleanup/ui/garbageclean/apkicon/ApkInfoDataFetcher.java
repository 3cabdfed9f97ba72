/*
 * Glide data fetcher that turns an ApkInfo string into a PNG byte stream of an app icon. When a
 * file exists at that string, the icon is read from that APK archive; otherwise the string is
 * passed on as an installed app's package name. The drawable becomes a bitmap, is compressed to
 * PNG in memory and is returned as a ByteArrayInputStream. loadData returns null when the context
 * or model is null, the fetch was cancelled before it began, or no icon was found.
 */
package com.example.lichunyu.mobilecleanup.ui.garbageclean.apkicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ApkInfoDataFetcher implements DataFetcher<InputStream> {
    private ApkInfo apkInfo;
    private Context context;
    private boolean canceled = false;

    public ApkInfoDataFetcher(Context context, ApkInfo apkInfo) {
        this.context = context;
        this.apkInfo = apkInfo;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        InputStream inputStream = null;
        // canceled is read only here, so a cancel that arrives after this check does not stop the
        // work.
        if (context != null && apkInfo != null && !canceled) {
            String applicationPath = apkInfo.getApkInfo();
            File file = new File(applicationPath);
            if (file != null) {
                Drawable drawable = null;
                if (file.exists()) {  // 文件存在，应用没有安装
                    drawable = Utils.getUninstalledAppIcon(context, apkInfo.getApkInfo());
                } else {   // 应用已经安裝
                    drawable = Utils.getInstalledAppIcon(context, apkInfo.getApkInfo());
                }
                if (drawable != null) {
                    // A BitmapDrawable gives its bitmap directly. Any other Drawable type is drawn
                    // onto a new bitmap of its intrinsic size.
                    Bitmap bitmap;
                    if (drawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    } else {
                        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no
                        // natural size, and createBitmap rejects sizes below 1, so such drawables
                        // come out 1×1.
                        bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                    }
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    byte[] bitmapByte = os.toByteArray();
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    inputStream = new ByteArrayInputStream(bitmapByte);
                }
            }
        }
        return inputStream;
    }

    /**
     * Nothing to release: the returned stream only wraps a byte array in memory.
     */
    @Override
    public void cleanup() {

    }

    /**
     * The raw path or package name is the cache id, so two requests for the same string map to the
     * same cache entry.
     */
    @Override
    public String getId() {
        return apkInfo.toString();
    }

    @Override
    public void cancel() {
        canceled = true;
    }
}
