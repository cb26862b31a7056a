/*
 * Shows the same kind of bottom share sheet with four option rows and no email choice, using its
 * own layout resource. The constructor inflates the layout, sizes the window and routes every row
 * and the cancel button to the single onClick switch. A tap on a row reports a ShareType to the
 * registered listener and leaves the dialog open; cancel dismisses it. Its OnShareClickListener
 * and ShareType are nested here, so they are distinct types from the ones in ShareDialog, and a
 * listener written for one cannot be passed to the other.
 */
package com.aldevik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aldevik.R;

public class ShareQQWXDialog extends Dialog implements View.OnClickListener {

	private LinearLayout mLayoutShareQQ;
	private LinearLayout mLayoutShareWeChat;
	private LinearLayout mLayoutShareQQZone;
	private LinearLayout mLayoutShareWeChatCirclel;
	private Button mBtnCancel;

	/**
	 * Stays null until setOnShareClickListener is called, and each share case checks it before
	 * calling.
	 */
	private OnShareClickListener mOnShareClickListener;

	public ShareQQWXDialog(Context context) {
		super(context, R.style.dialog);

		// Throws ClassCastException unless the dialog is created from an Activity.
		setOwnerActivity((Activity) context);

		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);

		setContentView(R.layout.dialog_share_qq_wx);
		WindowManager.LayoutParams para = window.getAttributes();
		// Subtracts 30 pixels from the display width, for example 720 pixels becomes 690.
		para.width = context.getResources().getDisplayMetrics().widthPixels - 30;

		window.setAttributes(para);

		setCanceledOnTouchOutside(true);
		setCancelable(true);

		mLayoutShareQQ = (LinearLayout) findViewById(R.id.dialog_share_layout_qq);
		mLayoutShareWeChat = (LinearLayout) findViewById(R.id.dialog_share_layout_wechat);
		mLayoutShareQQZone = (LinearLayout) findViewById(R.id.dialog_share_layout_qqzone);
		mLayoutShareWeChatCirclel = (LinearLayout) findViewById(R.id.dialog_share_layout_wxchat_circle);
		mBtnCancel = (Button) findViewById(R.id.dialog_share_btn_cancel);

		mLayoutShareQQ.setOnClickListener(this);
		mLayoutShareWeChat.setOnClickListener(this);
		mLayoutShareQQZone.setOnClickListener(this);
		mLayoutShareWeChatCirclel.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only ids given a case react; the four row ids must match the ones found in the
		// constructor.
		switch (v.getId()) {
		case R.id.dialog_share_layout_qq:
			if (mOnShareClickListener != null)
				mOnShareClickListener.onShare(ShareType.QQ);
			break;

		case R.id.dialog_share_layout_wechat:
			if (mOnShareClickListener != null)
				mOnShareClickListener.onShare(ShareType.WECHAT);
			break;

		case R.id.dialog_share_layout_qqzone:
			if (mOnShareClickListener != null)
				mOnShareClickListener.onShare(ShareType.QQZONE);
			break;

		case R.id.dialog_share_layout_wxchat_circle:
			if (mOnShareClickListener != null)
				mOnShareClickListener.onShare(ShareType.WECHAT_CIRCLE);
			break;

		// Only cancel dismisses from a click; outside touches and back also close the dialog
		// because of the cancelable settings above.
		case R.id.dialog_share_btn_cancel:
			dismiss();
			break;
		}
	}

	public void setOnShareClickListener(OnShareClickListener listener) {
		mOnShareClickListener = listener;
	}

	public interface OnShareClickListener {
		public void onShare(ShareType type);
	}

	/**
	 * Has no EMAIL constant, so the layout offers nothing beyond these four choices.
	 */
	public static enum ShareType {
		QQ, QQZONE, WECHAT, WECHAT_CIRCLE
	}
}
