package com.alnonor.libirary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ClassName: PhotoUtil
 * Starts the album (request 1001) or the camera (1002); the on*Result methods turn what comes back
 * in onActivityResult into an ActivityResult whose data holds the local image path under "_path".
 * 1003 is the request code of a crop.
 */

public class PhotoUtil {
    private static final int REQUEST_ALBUM = 1001;
    private static final int REQUEST_CAMERA = 1002;

    public enum Result {
        SUCCESS, ERROR, NO_DATA, CANCEL, NO_PERMISSION, SD_UNAVAILABLE
    }

    public static class ActivityResult {
        private Result mResult;
        private Bundle mData;

        private ActivityResult(Result result, String path) {
            mResult = result;
            mData = new Bundle();
            if (path != null) {
                mData.putString("_path", path);
            }
        }

        public Result getResult() {
            return mResult;
        }

        public Bundle getData() {
            return mData;
        }
    }

    /**
     * 打开相册，context 必须是 Activity
     */
    public static void intentToAlbum(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 打开相机，照片写到 dir + name，context 必须是 Activity
     */
    public static void intentToCamera(Context context, String dir, String name) {
        FileUtil.createDirFile(context, dir);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir + name)));
        ((Activity) context).startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static ActivityResult onAlbumResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return fromReturnedUri(activity, resultCode, data);
    }

    /**
     * @param path the dir + name given to intentToCamera
     */
    public static ActivityResult onCameraResult(Activity activity, int requestCode, int resultCode, Intent data, String path) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return new ActivityResult(Result.CANCEL, null);
        }
        if (resultCode != Activity.RESULT_OK) {
            return new ActivityResult(Result.ERROR, null);
        }
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            return new ActivityResult(Result.SUCCESS, path);
        }
        // The camera wrote nothing: tell the user why where the reason is known.
        if (!FileUtil.isSDCardExist()) {
            return new ActivityResult(Result.SD_UNAVAILABLE, null);
        }
        if (!FileUtil.isHasSDCardPermission(activity)) {
            return new ActivityResult(Result.NO_PERMISSION, null);
        }
        return new ActivityResult(Result.NO_DATA, null);
    }

    public static ActivityResult onCropResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return fromReturnedUri(activity, resultCode, data);
    }

    /**
     * The picked image is copied into the app's cache folder, so the path is readable whatever the
     * Uri's provider is.
     */
    private static ActivityResult fromReturnedUri(Activity activity, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return new ActivityResult(Result.CANCEL, null);
        }
        if (resultCode != Activity.RESULT_OK) {
            return new ActivityResult(Result.ERROR, null);
        }
        if (data == null || data.getData() == null) {
            return new ActivityResult(Result.NO_DATA, null);
        }
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(data.getData());
            if (in == null) {
                return new ActivityResult(Result.NO_DATA, null);
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return new ActivityResult(Result.SUCCESS, file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            return new ActivityResult(Result.NO_DATA, null);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
