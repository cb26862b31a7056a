package com.aldevik.constants;

import android.os.Environment;

/**
 * Folders on external storage; each path ends with "/" so callers append a file name.
 */
public class Constants {
	private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sampleapp/";
	/** 拍照、相册裁剪后的图片 */
	public static final String EXTERNAL_PHOTO_PATH = ROOT + "photo/";
	/** 下载的安装包 */
	public static final String DOWNLOAD_APK_PATH = ROOT + "download/";
}
