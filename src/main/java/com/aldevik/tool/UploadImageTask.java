/*
 * Uploads files together with form parameters off the main thread, then updates the screen that
 * started the upload. onPreExecute shows the supplied dialog, and doInBackground posts through
 * Upload.postFiles. onPostExecute closes the dialog and toasts the server's msg. When state is 1,
 * it passes the local path and the returned imgpath to the screen chosen by servceType. The
 * Context must be the matching activity, because the result is delivered by casting it.
 */
package com.aldevik.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevik.activity.AuthenticationActivity;
import com.aldevik.activity.BaseInfoActivity;
import com.aldevik.activity.PublishZpInfoActivity;
import com.aldevik.fragment.QualificationFragment;
import com.aldevik.fragment.StoreInfoFragment;
import com.tool.libirary.utils.Upload;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class UploadImageTask extends AsyncTask<Void, Void, String> implements
		DialogInterface.OnDismissListener {
	private HashMap<String, String> mapIMs;
	private HashMap<String, File> files;
	private String actionUrl;
	private String filename;
	Dialog dialog;
	private Context context;
	private String path;
	private String servceType;
	private ImageView iv;

	public UploadImageTask(Context mContext, String requestURL,
			HashMap<String, String> postParams,
			HashMap<String, File> filemaps, String fileField, Dialog sending,
			String path, String servceType, ImageView iv) {
		this.mapIMs = postParams;
		this.files = filemaps;
		this.actionUrl = requestURL;
		this.filename = fileField;
		this.context = mContext;
		this.dialog = sending;
		this.path = path;
		this.servceType = servceType;
		this.iv = iv;
	}

	@Override
	protected String doInBackground(Void... params) {
		// Any upload exception is swallowed and s is returned as it stands, so whether the failure
		// toast appears depends on the parse in onPostExecute.
		String s="";
		try {
			Upload upload = new Upload();
			s = upload.postFiles(actionUrl, mapIMs, files, filename,servceType);
		} catch (Exception e) {

		}

		return s;
	}

	@Override
	protected void onPostExecute(String result) {

		// The dialog is dismissed first, so it closes on every outcome, including a failed parse.
		dialog.dismiss();
		try {
			JSONObject json = new JSONObject(result);
			Toast.makeText(context, json.optString("msg"), Toast.LENGTH_SHORT)
					.show();
			switch (json.optInt("state")) {
			case 1:
				SpHelper prefs = SpHelper.getInstance(context);
				// For mendian_face, imgpath is stored under headUrl and the local path is shown in
				// BaseInfoActivity's first fragment.
				if (servceType.equals("mendian_face")) {
					prefs.putString("headUrl", json.optString("imgpath"));//更改此处要注意Fragment的位置下标
					((StoreInfoFragment) ((BaseInfoActivity) context).fragments
							.get(0)).showPicture(path);
				} else if (servceType.equals("logo_i")) {
					((PublishZpInfoActivity) context).showPicture(path,
							json.optString("imgpath"));
				} else if (servceType.equals("idcard")) {
					// For idcard, the context may be either activity. Both checks run
					// independently, and a context of neither type gets no picture.
					if (context instanceof AuthenticationActivity) {
						((AuthenticationActivity) context).showPicture(path,
								json.optString("imgpath"));
					}
					if (context instanceof BaseInfoActivity) {
						((QualificationFragment) ((BaseInfoActivity) context).fragments
								.get(1)).showPicture(path, iv);
					}
				}

				else {
					((QualificationFragment) ((BaseInfoActivity) context).fragments
							.get(1)).showPicture(path, iv);//更改此处要注意Fragment的位置下标
				}

				break;

			default:
				break;
			}
		} catch (Exception e) {
			// Any exception here is reported as a failed upload. That includes a
			// ClassCastException when the context has the wrong type.
			Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
		super.onPreExecute();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

}
