/*
 * Bottom-anchored dialog offering camera, album or cancel. The choice reaches the caller through
 * OnPhotoClickListener as a Type value, and then the dialog dismisses itself. With no listener
 * set, camera and album simply close it, the same as cancel.
 */
package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aldevik.R;

public class PhotoDialog extends Dialog implements View.OnClickListener{
	
	private OnPhotoClickListener mOnPhotoClickListener;
	
	public PhotoDialog(Context context) {
		super(context, R.style.dialog);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
		setContentView(R.layout.dialog_photo);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// Width is the screen width less 30 pixels, so 1080 becomes 1050 and leaves a small gap at
		// the edges.
		p.width = width - 30;
		dialogWindow.setAttributes(p);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.dialog_photo_btn_camera).setOnClickListener(this);
		findViewById(R.id.dialog_photo_btn_album).setOnClickListener(this);
		findViewById(R.id.dialog_photo_btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_photo_btn_camera:
			// The listener is called first and dismiss second, so the caller sees the choice while
			// the dialog is still showing.
			if(null != mOnPhotoClickListener) {
				mOnPhotoClickListener.onClick(Type.CAMERA);
			}
			dismiss();
			break;
		case R.id.dialog_photo_btn_album:
			if(null != mOnPhotoClickListener) {
				mOnPhotoClickListener.onClick(Type.ALBUM);
			}
			dismiss();
			break;
		case R.id.dialog_photo_btn_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	public void setOnPhotoClickListener(OnPhotoClickListener l) {
		mOnPhotoClickListener = l;
	}
	
	public static enum Type {
		CAMERA, ALBUM
	}
	
	public static interface OnPhotoClickListener {
		public void onClick(Type type);
	}
	
}
