/*
 * Builds a share sheet anchored to the bottom of the screen, with five option rows and a cancel
 * button that all send their clicks to one onClick switch. The constructor inflates the layout,
 * sizes the window and wires the listeners, so the views are ready as soon as the object exists.
 * An option click is passed on as a ShareType to whichever OnShareClickListener was set last.
 * Option clicks do not close the dialog; the cancel button, the back key or a touch outside does.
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

public class ShareDialog extends Dialog implements View.OnClickListener {

	private LinearLayout mLayoutShareQQ;
	private LinearLayout mLayoutShareWeChat;
	private LinearLayout mLayoutShareQQZone;
	private LinearLayout mLayoutShareWeChatCirclel;
	private LinearLayout mLayoutShareEmail;
	private Button mBtnCancel;

	/**
	 * Null until setOnShareClickListener is called; onClick checks it, so option taps before then
	 * do nothing.
	 */
	private OnShareClickListener mOnShareClickListener;

	public ShareDialog(Context context) {
		super(context, R.style.dialog);

		// The context is cast to Activity, so passing any other Context, such as an application
		// context, throws ClassCastException here.
		setOwnerActivity((Activity) context);

		Window window = getWindow();

		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);

		// The layout must be set before the findViewById lookups below, which search the inflated
		// content.
		setContentView(R.layout.dialog_share);

		WindowManager.LayoutParams para = window.getAttributes();
		// Raw pixels, not density-scaled: on a 1080-pixel-wide display the window becomes 1050
		// pixels wide.
		para.width = context.getResources().getDisplayMetrics().widthPixels - 30;

		// Changes to the attributes object take effect only once they are written back with
		// setAttributes.
		window.setAttributes(para);

		setCanceledOnTouchOutside(true);
		setCancelable(true);

		mLayoutShareQQ = (LinearLayout) findViewById(R.id.dialog_share_layout_qq);
		mLayoutShareWeChat = (LinearLayout) findViewById(R.id.dialog_share_layout_wechat);
		mLayoutShareQQZone = (LinearLayout) findViewById(R.id.dialog_share_layout_qqzone);
		mLayoutShareWeChatCirclel = (LinearLayout) findViewById(R.id.dialog_share_layout_wxchat_circle);
		mLayoutShareEmail = (LinearLayout) findViewById(R.id.dialog_share_layout_email);
		mBtnCancel = (Button) findViewById(R.id.dialog_share_btn_cancel);

		mLayoutShareQQ.setOnClickListener(this);
		mLayoutShareWeChat.setOnClickListener(this);
		mLayoutShareQQZone.setOnClickListener(this);
		mLayoutShareWeChatCirclel.setOnClickListener(this);
		mLayoutShareEmail.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so each case must match an id looked up in the constructor; a
		// click from a view with no case is ignored.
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

		case R.id.dialog_share_layout_email:
			if (mOnShareClickListener != null)
				mOnShareClickListener.onShare(ShareType.EMAIL);
			break;

		// Cancel is the only option here that closes the dialog; share choices leave it open.
		case R.id.dialog_share_btn_cancel:
			dismiss();
			break;
		}
	}

	/**
	 * GONE removes the email row from the layout so the other rows close up; passing true makes it
	 * visible again.
	 */
	public void showEmail(boolean isShow) {
		mLayoutShareEmail.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void setOnShareClickListener(OnShareClickListener listener) {
		mOnShareClickListener = listener;
	}

	public interface OnShareClickListener {
		public void onShare(ShareType type);
	}

	public static enum ShareType {
		QQ, QQZONE, WECHAT, WECHAT_CIRCLE, EMAIL
	}
}
