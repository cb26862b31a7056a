package com.alnonor.libirary.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ClassName: ImageUtil
 */

public class ImageUtil {

    /**
     * Compresses the bitmap into the file at path, replacing what was there. Returns false when the
     * bitmap is null or the file cannot be written.
     */
    public static boolean saveBitmapToLocation(Context context, Bitmap bitmap, String path,
                                               Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            boolean result = bitmap.compress(format, quality, out);
            out.flush();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
