/*
 * Turns views into ARGB_8888 bitmaps, stacks two bitmaps vertically, writes a bitmap to a uniquely
 * named JPEG in the SD card save directory and registers a file path with the media store, and
 * reports a bitmap's size in KB. saveBitmap2SDCard returns the path it chose, which can then be
 * passed to insertImageToContentProvider, and it recycles the bitmap it is given.
 */
package com.calbedor.main.car.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commontools.android.graphics.AHBitmap;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.utils.DiskUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHandler {

    //把View转化为Bitmap
    public static Bitmap createViewToBitmap(View view, int width, int height) {
        if (view == null) {
            return null;
        }

        // The caller picks the size; the canvas is shifted by the view's scroll offset so the
        // scrolled-to content is drawn at the origin.
        Bitmap bitmap = AHBitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        /** 如果不设置canvas画布为白色，则生成透明 */
        c.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(c);
        return bitmap;
    }

    //把View转化为Bitmap
    public static Bitmap convertViewToBitmap(View view) {
        if (view == null) {
            return null;
        }

        // Uses the measured size, so the view must already be measured for the bitmap to match it.
        Bitmap bitmap = AHBitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
		/** 如果不设置canvas画布为白色，则生成透明 */
        c.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(c);
        return bitmap;
    }

    //把bitmap保存到sdcard
    public static String saveBitmap2SDCard(Bitmap mBitmap, String fileName) {
        File f = null;

        // Each name clash puts the loop index in front of the current name, so prefixes stack: if
        // a.jpg and 0_a.jpg both exist, the result is 1_0_a.jpg.
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            f = new File(DiskUtil.SaveDir.getSDCARD(), fileName);
            if (f.exists()) {
                fileName = i + "_" + fileName;
            } else {
                break;
            }
        }

        // With too little SD space a toast is shown and nothing is written, yet the chosen path is
        // still returned.
        if (!DiskUtil.sdCardHaveSpace()) {
            AHCustomToast.makeTextShow(PluginContext.getInstance().getContext(),
                    2, "SD卡空间不足，可能会影响使用，请清理SD卡！");
        } else {
            try {
                FileOutputStream out = new FileOutputStream(f);
                // Always JPEG at quality 100, whatever the file name says. Write errors are logged
                // and the partly written file is removed.
                try {
                    if (mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        out.flush();
                    } else {
                        f.delete();
                    }
                } finally {
                    out.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                f.delete();
            }
        }
        // The bitmap is recycled on every path that reaches here, so the caller must not draw or
        // reuse it afterwards.
        mBitmap.recycle();
        return f.getPath();
    }

    /**
     * Output width is the first bitmap's width and height is the sum of both; the second is drawn
     * at y equal to the first's height, e.g. 100x50 over 100x30 gives 100x80, and any part of a
     * wider second bitmap is cut off.
     */
    public static Bitmap spliceBitmap(Bitmap first, Bitmap second) {
        int w = first.getWidth();
        int h = first.getHeight() + second.getHeight();
        Bitmap newBitmap = AHBitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return newBitmap;
    }


    /*
    * 计算Bitmap占用内存大小（KB）
     */
    public static int getBitmapsize(Bitmap bitmap) {
        // Integer KB, truncated, e.g. a 1080x1920 ARGB_8888 bitmap is 8,294,400 bytes, which gives
        // 8100; older versions get the same figure from row bytes times height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount() / 1024;
        } else {
            return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
        }
    }


    /**
     * 保存图片路径到媒体库
     */
    public static void insertImageToContentProvider(Context context, String filePath) {
        try {
            File file = new File(filePath);
            // Only an existing regular file is registered; a fixed title serves as both title and
            // display name, and the file's modification time serves as the date taken.
            if (file.exists() && file.isFile()) {
                Uri STORAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentValues values = new ContentValues(7);
                String title = "示例应用";
                values.put(MediaStore.Images.Media.TITLE, title);
                values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
                values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.ORIENTATION, "");
                values.put(MediaStore.Images.Media.DATA, filePath);
                values.put(MediaStore.Images.Media.SIZE, "");
                ContentResolver cr = context.getContentResolver();
                if (cr != null) {
                    cr.insert(STORAGE_URI, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
