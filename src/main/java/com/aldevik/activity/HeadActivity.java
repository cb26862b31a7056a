/*
 * Shows a popup where the user takes a photo with the camera or picks one from the gallery, and
 * hands the resulting file path back to the caller through setResult. The caller's "isHead" extra
 * picks one of six targets, which fixes the file name, the result code, and whether the image is
 * first cropped to a square. Camera and gallery images are converted by AppUtils.transImage from
 * the getfile_path(4) folder (or the picked file) into the getfile_path(5) folder. Target 5 skips
 * that step and goes through the crop activity instead. Closing by the cancel button, the back key
 * or a touch on the root always runs close(), which plays the exit animations.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.tool.AppUtils;
import com.aldevik.tool.Constants;

import java.io.File;

/**
 * 个人头像 选择照相或者相册
 *
 */
public class HeadActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Show and hide animations for the top bar; animation4 is played by close().
	 */
	Animation animation3;
	Animation animation4;
	private Button mBtCamera;
	private Button mBtPhoto;
	private Button mBtcancle;
	/**
	 * Bottom-panel exit animation, kept as a field so close() can attach a listener to it.
	 */
	private Animation animation2;
	/**
	 * Target kind from the "isHead" extra, or -1 when absent; with -1 no case matches, so the
	 * camera button does nothing.
	 */
	private int ishead;
	private String filePath;
	private RelativeLayout mRlRoot;
	private LinearLayout mLLBottom;
	private LinearLayout mLLtopLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head);

	}

	@Override
	protected void initContent() {

		// The bottom entry animation is only needed here, so it stays local.
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.popshow_anim);
		animation2 = AnimationUtils.loadAnimation(context,
				R.anim.popshow_anim_page);
		animation3 = AnimationUtils.loadAnimation(this, R.anim.top_show_anim);
		animation4 = AnimationUtils.loadAnimation(this, R.anim.top_hide_anim);
		// mLLtopLayout and mLLBottom are set in initViews, so initViews must run before this
		// method.
		mLLtopLayout.startAnimation(animation3);
		mLLBottom.startAnimation(animation);

	}

	@Override
	protected void initViews() {
		mBtCamera = (Button) findViewById(R.id.bt_camera);
		mBtPhoto = (Button) findViewById(R.id.bt_photo);
		mBtcancle = (Button) findViewById(R.id.bt_canclecp);
		ishead = getIntent().getIntExtra("isHead", -1);
		mRlRoot = (RelativeLayout) findViewById(R.id.rl_root);
		mLLBottom = (LinearLayout) findViewById(R.id.ll_head_phone);
		mLLtopLayout = (LinearLayout) findViewById(R.id.ll_top);

	}

	@Override
	protected void setListener() {
		mBtCamera.setOnClickListener(this);
		mBtPhoto.setOnClickListener(this);
		mBtcancle.setOnClickListener(this);
		// Touches that reach the root layout dismiss the popup through onTouch.
		mRlRoot.setOnTouchListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 拍照，指定输出文件的Uri
		case R.id.bt_camera:
			// Every target except 5 writes the capture into the getfile_path(4) folder. Target 5
			// writes straight into getfile_path(5), because onActivityResult crops it from there.
			switch (ishead) {
			// 个人信息头像
			case 1:
				startActivityForResult(new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
								new AppUtils().getfile_path(4), "headImag.jpg"))),
						Constants.INTENT_HEAD_CAMERA_CODE);
				break;
			// 证件照
			case 2:
				startActivityForResult(new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(new AppUtils()
								.getfile_path(4), "identitycard.jpg"))),
						Constants.INTENT_HEAD_CAMERA_CODE);
				break;
			// 资质照
			case 3:
				startActivityForResult(new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(new AppUtils()
								.getfile_path(4), "aptitude.jpg"))),
						Constants.INTENT_HEAD_CAMERA_CODE);
				break;
			// 工牌
			case 4:
				startActivityForResult(new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(new AppUtils()
								.getfile_path(4), "joblicence.jpg"))),
						Constants.INTENT_HEAD_CAMERA_CODE);
				break;
			// 基本信息头像
			case 5:
				startActivityForResult(new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(new AppUtils()
								.getfile_path(5), "basehead.jpg"))),
						Constants.INTENT_HEAD_CAMERA_CODE);
				break;
			case 6:
				startActivityForResult(new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(new AppUtils()
								.getfile_path(4), "zpinfoxunuo.jpg"))),
						Constants.INTENT_HEAD_CAMERA_CODE);
				break;
			}

			break;
		// 相册
		case R.id.bt_photo:
			// Opens the gallery filtered to images; the chosen item's URI comes back under
			// INTENT_HEAD_PHONO_CODE.
			startActivityForResult(new Intent(Intent.ACTION_PICK, null)
					.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*"), Constants.INTENT_HEAD_PHONO_CODE);

			break;
		case R.id.bt_canclecp:
			close();

			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Three requests end here: gallery pick, crop (literal 3, matching startPhotoZoom) and
		// camera capture.
		switch (requestCode) {
		// 相册弹出activity
		case Constants.INTENT_HEAD_PHONO_CODE:
			if (resultCode == RESULT_OK) {

				if (data != null) {
					// Target 5 crops the picked URI first; the others resolve a file path and
					// convert it in setPicToView.
					if (ishead == 5) {
						// 再次裁剪
						startPhotoZoom(data.getData());
					} else {
						setPicToView(data);
					}

				}
			}
			// 未选用头像点击
			else {
				// A cancelled pick shows a toast and ends the screen with no result set.
				Toast.makeText(context, "小主，您取消哦", Toast.LENGTH_SHORT).show();
				finish();
			}
			break;
		// 3 是裁剪返回，7 是拍照返回
		case 3:
			// The crop result code is not checked. A null Intent does nothing, so the screen stays
			// open.
			if (data != null) {
				setPicToView(data);
			}
			break;
		case Constants.INTENT_HEAD_CAMERA_CODE:
			if (resultCode == RESULT_OK) {
				// Example: with ishead 2, identitycard.jpg is converted from folder 4 into folder
				// 5 with 60 passed to transImage. The caller then gets INTENT_IDENTITYCARD_CODE
				// and a filePath of the folder 5 copy.
				switch (ishead) {
				case 1:
					// 转化图片大小 内存转移至SD
					new AppUtils().transImage(new AppUtils()
							.getfile_path(4) + "/" + "headImag.jpg",
							new AppUtils().getfile_path(5) + "/"
									+ "headImag.jpg", 60);
					setResult(Constants.INTENT_HEAD_CODE, new Intent().putExtra("filePath",
							new AppUtils().getfile_path(5) + "/"
									+ "headImag.jpg"));
					finish();
					break;
				case 2:
					// 转化图片大小 内存转移至SD
					new AppUtils().transImage(new AppUtils()
							.getfile_path(4) + "/" + "identitycard.jpg",
							new AppUtils().getfile_path(5) + "/"
									+ "identitycard.jpg", 60);
					setResult(Constants.INTENT_IDENTITYCARD_CODE, new Intent().putExtra("filePath",
							new AppUtils().getfile_path(5) + "/"
									+ "identitycard.jpg"));
					finish();
					break;
				case 3:
					// 转化图片大小 内存转移至SD
					new AppUtils().transImage(new AppUtils()
							.getfile_path(4) + "/" + "aptitude.jpg",
							new AppUtils().getfile_path(5) + "/"
									+ "aptitude.jpg", 60);
					setResult(Constants.INTENT_APTITUDE_CODE, new Intent().putExtra("filePath",
							new AppUtils().getfile_path(5) + "/"
									+ "aptitude.jpg"));
					finish();
					break;
				case 4:
					// 转化图片大小 内存转移至SD
					new AppUtils().transImage(new AppUtils()
							.getfile_path(4) + "/" + "joblicence.jpg",
							new AppUtils().getfile_path(5) + "/"
									+ "joblicence.jpg", 60);
					setResult(Constants.INTENT_JOBLICENCE_CODE, new Intent().putExtra("filePath",
							new AppUtils().getfile_path(5) + "/"
									+ "joblicence.jpg"));
					finish();
					break;
				case 5:
					// The capture is already in folder 5, so it goes straight to cropping. The
					// screen is not finished here; setPicToView handles the crop result.
					startPhotoZoom(Uri.fromFile(new File(new AppUtils()
							.getfile_path(5)
							+ "/"
							+ "basehead.jpg")));
					break;
				case 6:
					// 转化图片大小 内存转移至SD
					new AppUtils().transImage(new AppUtils()
							.getfile_path(4) + "/" + "zpinfoxunuo.jpg",
							new AppUtils().getfile_path(5) + "/"
									+ "zpinfoxunuo.jpg", 60);
					setResult(Constants.INTENT_ZPINFOXUNUO_CODE, new Intent().putExtra("filePath",
							new AppUtils().getfile_path(5) + "/"
									+ "zpinfoxunuo.jpg"));
					finish();
					break;
				}

			}
			// 未拍照退出
			else {
				Toast.makeText(context, "小主，您取消哦", Toast.LENGTH_SHORT).show();
				finish();
			}

			break;

		}

	}

	/**
	 * Handles both gallery picks (targets 1–4, 6) and crop results (target 5). The source path
	 * always comes from getPath on the returned Intent's data URI.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		switch (ishead) {
		case 1:
			// 转化图片大小 内存转移至SD
			new AppUtils().transImage(getPath(picdata), new AppUtils()
					.getfile_path(5) + "/" + "headImag.jpg", 60);
			setResult(Constants.INTENT_HEAD_CODE, new Intent().putExtra("filePath", new AppUtils()
					.getfile_path(5) + "/" + "headImag.jpg"));
			finish();
			break;
		case 2:
			// 转化图片大小 内存转移至SD
			new AppUtils().transImage(getPath(picdata), new AppUtils()
					.getfile_path(5) + "/" + "identitycard.jpg", 60);
			setResult(Constants.INTENT_IDENTITYCARD_CODE, new Intent().putExtra("filePath", new AppUtils()
					.getfile_path(5) + "/" + "identitycard.jpg"));
			finish();
			break;
		case 3:
			// 转化图片大小 内存转移至SD
			new AppUtils().transImage(getPath(picdata), new AppUtils()
					.getfile_path(5) + "/" + "aptitude.jpg", 60);
			setResult(Constants.INTENT_APTITUDE_CODE, new Intent().putExtra("filePath", new AppUtils()
					.getfile_path(5) + "/" + "aptitude.jpg"));
			finish();
			break;
		case 4:
			// 转化图片大小 内存转移至SD
			new AppUtils().transImage(getPath(picdata), new AppUtils()
					.getfile_path(5) + "/" + "joblicence.jpg", 60);
			setResult(Constants.INTENT_JOBLICENCE_CODE, new Intent().putExtra("filePath", new AppUtils()
					.getfile_path(5) + "/" + "joblicence.jpg"));
			finish();
			break;
		case 5:
			// Target 5 passes on filePath together with all extras of the crop result, with no
			// file conversion.
			setResult(Constants.INTENT_HEAD_CODE, new Intent().putExtra("filePath", filePath).putExtras(
					extras));
			break;
		case 6:
			// 转化图片大小 内存转移至SD
			new AppUtils().transImage(getPath(picdata), new AppUtils()
					.getfile_path(5) + "/" + "zpinfoxunuo.jpg", 60);
			setResult(Constants.INTENT_ZPINFOXUNUO_CODE, new Intent().putExtra("filePath", new AppUtils()
					.getfile_path(5) + "/" + "zpinfoxunuo.jpg"));
			finish();
			break;

		}

		// Ends the screen for target 5 and for any ishead value with no case.
		finish();
	}

	private void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop scaled to 200×200 with the image returned in the result. Request
		// code 3 is what onActivityResult matches for crops.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);

	}

	String getPath(Intent picdata) {

		Uri uri = picdata.getData();
		String[] proj = { MediaStore.Images.Media.DATA };

		// content 类型的 Uri 需查询媒体库得到文件路径
		if ("content".equals(uri.getScheme())) {
			Cursor cursor = this.getContentResolver().query(uri, proj, null,
					null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// Only the first row of the query is read.
			cursor.moveToFirst();
			// 最后根据索引值获取图片路径
			String path = cursor.getString(column_index);

			if (cursor != null) {
				cursor.close();
			}
			return path;

		}
		return uri.getPath();

	}

	/**
	 * 本类所有操作完毕后 dialog所显示的动画
	 */
	private void close() {
		// close() does not finish the activity itself. The listener gets this activity and reacts
		// to the bottom panel's exit animation.
		animation2.setAnimationListener(new HeadAnimationListener(this));
		mLLBottom.startAnimation(animation2);
		mLLtopLayout.startAnimation(animation4);
	}

	// 系统返回键也有响应
	@Override
	public void onBackPressed() {
		// super is not called, so the back key plays the exit animations instead of finishing at
		// once.
		close();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the initial press dismisses and consumes the gesture. Later events of the same
		// gesture return false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			close();
			return true;
		}
		return false;
	}

}
