/*
 * Presents an app update prompt built from a Version object and, on request, downloads the new APK
 * on a background thread that reports back to the UI through mHandler. The worker posts message 0
 * with rising percentages, then message 1 with the File if the download ended normally and its
 * signatures match the installed app, or message 2 with the path if not. Before any download, a
 * file that is already on disk with the expected versionName and matching signatures is opened
 * directly. The mIsCancled flag links the cancel button to the download loop: setting it stops
 * reading and suppresses the failure handling. For a forced update, cancel exits the app instead.
 */
package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.Version;
import com.aldevik.constants.Constants;
import com.aldevik.view.NumberProgressBar;
import com.aldevik.view.NumberProgressBar.ProgressTextVisibility;
import com.alnonor.libirary.exit.Exit;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.FileUtil;
import com.alnonor.libirary.utils.IntentUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class VersionDialog extends Dialog implements View.OnClickListener {

	private TextView mTvTitle;
	private Button mBtnCancel;
	private Button mBtnUpdate;

	private TextView mTvVersionContent;

	private NumberProgressBar mPbBar;
	private LinearLayout mLayoutProgress;
	private LinearLayout mLayoutForceUpdate;

	private Version mVersion;
	/**
	 * Set true on the worker thread when a download starts, and reset to false by the handler on
	 * success or failure; cancel uses it to delete the partial file.
	 */
	private boolean mIsDownloading = false;
	/**
	 * True when getForceUpdate() is 1; it shows the force-update notice, changes the cancel label
	 * and makes cancel exit through Exit rather than just close.
	 */
	private boolean mIsForceUpdate = true;
	/**
	 * Set only by cancel on a non-forced update; once true it ends downloadFile's loop, and
	 * message 2 then leaves the views alone and shows no toast.
	 */
	private boolean mIsCancled = false;

	public VersionDialog(Context context, Version version) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back and outside touches are disabled, so the dialog can only be left through its
		// buttons, which keeps a forced update blocking.
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		setContentView(R.layout.dialog_version);

		mVersion = version;
		mIsForceUpdate = version.getForceUpdate() == 1;

		mTvTitle = (TextView) findViewById(R.id.dialog_version_tv_title);
		mLayoutForceUpdate = (LinearLayout) findViewById(R.id.dialog_version_layout_forceupdate);
		mLayoutForceUpdate.setVisibility(mIsForceUpdate ? View.VISIBLE : View.GONE);
		mBtnCancel = (Button) findViewById(R.id.dialog_version_btn_cancel);
		mBtnUpdate = (Button) findViewById(R.id.dialog_version_btn_update);
		mLayoutProgress = (LinearLayout) findViewById(R.id.dialog_version_layout_progress);
		// INVISIBLE keeps the progress area's space reserved, so the layout does not shift when
		// the bar appears.
		mLayoutProgress.setVisibility(View.INVISIBLE);
		mPbBar = (NumberProgressBar) findViewById(R.id.dialog_progress_pb_progressbar);
		mTvVersionContent = (TextView) findViewById(R.id.dialog_version_tv_content);
		mPbBar.setProgressTextVisibility(ProgressTextVisibility.Invisible);

		mBtnCancel.setOnClickListener(this);
		mBtnUpdate.setOnClickListener(this);

		mTvTitle.setText("版本号 : " + version.getVersionCode());
		String content = version.getContent();
		if (!EmptyUtil.isEmpty(content)) {
			// Each pipe becomes a line break, so a|b shows as two lines; empty content is set as
			// is.
			content = content.replace("|", "\n");
		}
		mTvVersionContent.setText(content);
		mBtnCancel.setText(mIsForceUpdate ? "退出" : "取消");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_version_btn_cancel:
			if (mIsDownloading) {
				String path = Constants.DOWNLOAD_APK_PATH;
				// Builds the same name as the update branch: a version code of 2.5 gives
				// sampleapp_2_5.apk.
				String name = "sampleapp_" + Double.toString(mVersion.getVersionCode()).replace(".", "_") + ".apk";
				FileUtil.deleteFile(path + name);
			}

			if (mIsForceUpdate) {
				Exit.getInstance().exit();
			} else {
				mIsCancled = true;
			}

			dismiss();
			break;
		case R.id.dialog_version_btn_update:
			// Disabling the button stops a second tap from starting a parallel download into the
			// same file.
			mBtnUpdate.setEnabled(false);
			mBtnUpdate.setText("更新中");
			mLayoutProgress.setVisibility(View.VISIBLE);
			mPbBar.setProgressTextVisibility(ProgressTextVisibility.Visible);
			mPbBar.setProgress(0);

			String path = Constants.DOWNLOAD_APK_PATH;
			String name = "sampleapp_" + Double.toString(mVersion.getVersionCode()).replace(".", "_") + ".apk";
			final File file = new File(path + name);
			if (file.exists()) {
				// Concatenating with an empty string turns a null versionName into the text null
				// rather than passing null to same().
				if (same(path + name, "" + mVersion.getVersionName())) {
					// A matching file that is correctly signed goes straight to the installer, and
					// the controls are reset here because no handler message will follow.
					IntentUtil.OpenApkFile(getContext(), file);
					mBtnUpdate.setEnabled(true);
					mBtnUpdate.setText("更新");
					mLayoutProgress.setVisibility(View.INVISIBLE);
					break;
				} else {
					// A file with another versionName or different signatures is removed so the
					// download writes a fresh copy.
					FileUtil.deleteFile(path + name);
				}
			}

			new Thread(new Runnable() {
				public void run() {
					mIsDownloading = true;
					// downloadFile blocks this worker thread until the transfer ends, is cancelled
					// or fails.
					boolean result = downloadFile(getContext(), "http://images.sampleapp.example/project/zhao/down/" + mVersion.getApkName(), path, name, mHandler);
					// A finished download signed differently from the installed app takes the same
					// message 2 path as a failed one.
					if (result && isSignedAsInstalled(path + name)) {
						Message msg = mHandler.obtainMessage(1, file);
						msg.sendToTarget();
					} else {
						Message msg = mHandler.obtainMessage(2, path + name);
						msg.sendToTarget();
					}
				}
			}).start();

			break;
		}
	}

	/**
	 * Created with the no-argument constructor, so it runs on the thread that built the dialog,
	 * and views posted from the worker are updated there; what 0 carries an Integer percentage, 1
	 * the File and 2 the path string.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int progress;
			switch (msg.what) {
			case 0:
				progress = (Integer) msg.obj;
				mPbBar.setProgress(progress);
				break;

			case 1:
				mIsDownloading = false;
				IntentUtil.OpenApkFile(getContext(), (File) msg.obj);
				mBtnUpdate.setEnabled(true);
				mBtnUpdate.setText("更新");
				mLayoutProgress.setVisibility(View.INVISIBLE);
				break;

			case 2:
				mIsDownloading = false;
				// After a user cancel the dialog is already dismissed, so the views and the
				// partial file are left as they are.
				if (!mIsCancled) {
					mBtnUpdate.setEnabled(true);
					mBtnUpdate.setText("更新");
					mLayoutProgress.setVisibility(View.INVISIBLE);
					FileUtil.deleteFile(msg.obj.toString());
					Toast.makeText(getContext(), "更新失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * Returns true only when the archive parses, its versionName equals the expected text and its
	 * signatures match the installed app's; a file that cannot be parsed gives false.
	 */
	private boolean same(String path, String version) {
		PackageManager packageManager = getContext().getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
		if (packageInfo != null) {
			if (version.equals(packageInfo.versionName)) {
				return isSignedAsInstalled(path);
			}
		}
		return false;
	}

	/**
	 * Compares the archive's signature array with the installed package's element by element in
	 * order; a missing or empty array on the archive side, or a failed lookup of this package,
	 * gives false.
	 */
	private boolean isSignedAsInstalled(String path) {
		PackageManager packageManager = getContext().getPackageManager();
		PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installedInfo = packageManager.getPackageInfo(getContext().getPackageName(), PackageManager.GET_SIGNATURES);
			return installedInfo.signatures != null && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns false without connecting when the URL, path or name is empty, or when external
	 * storage is missing or lacks permission; any exception during the transfer is printed and
	 * also gives false.
	 */
	private boolean downloadFile(Context context, String url, String filePath, String fileName, Handler handler) {
		if (EmptyUtil.isEmpty(url))
			return false;

		if (!FileUtil.isSDCardExist() || !FileUtil.isHasSDCardPermission(context))
			return false;

		if (EmptyUtil.isEmpty(filePath))
			return false;
		if (EmptyUtil.isEmpty(fileName))
			return false;

		try {
			URL targetUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) targetUrl.openConnection();
			// The connection waits at most 10 seconds to connect and 20 seconds for each read
			// before throwing, which ends in false.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.connect();

			int length = conn.getContentLength();
			int count = 0;
			int progress = 0;
			InputStream inputStream = conn.getInputStream();

			// An earlier copy with the same name is removed before writing starts.
			File downloadFile = new File(FileUtil.createDirFile(context, filePath), fileName);
			if (downloadFile.exists()) {
				downloadFile.delete();
			}
			FileOutputStream fos = new FileOutputStream(downloadFile);

			byte[] buf = new byte[1024];

			// Cancelling stops the loop and reports the download as failed
			while (!mIsCancled) {
				int numread = inputStream.read(buf);
				// A non-positive read means end of stream, and this is the only way the method
				// returns true.
				if (numread <= 0) {
					return true;
				}
				count += numread;
				// Percentage of the reported content length: 512 of 2048 bytes gives 25.
				int curProgress = (int) (((float) count / (float) length) * 100);

				fos.write(buf, 0, numread);

				// A message is posted only when the whole-number percentage rises, so the UI gets
				// at most one update per percent instead of one per 1024-byte read.
				if (handler != null && curProgress > progress) {
					progress = curProgress;
					Message msg = handler.obtainMessage(0, progress);
					handler.sendMessage(msg);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
