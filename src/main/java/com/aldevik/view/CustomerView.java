/*
 * Hosts a small customer-service icon that, when tapped, animates in a floating card with an
 * agent's photo, name and phone number. Tapping the photo, or any touch that reaches this view
 * while the card is shown, animates the card out. Tapping the call area opens a confirm dialog for
 * the number set through init(Context, ...). After the first global layout, the measured height is
 * stored and used to push the content down with a top margin. The mAnimIsRunning flag, set while
 * the dismiss animation runs, makes show and dismiss ignore calls made mid-animation.
 */
package com.aldevik.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.BaseApplication;
import com.tool.libirary.downloadimage.ImageLoaderDownloader;
import com.tool.libirary.utils.DisplayUtil;

public class CustomerView extends LinearLayout implements View.OnClickListener {

	ImageView mIvCustomer;// 小客服图片
	private CircularImage mIvHead;
	private TextView mTvName;// 客服姓名
	private TextView mTvPhone;// 客服电话
	LinearLayout mLayoutCustomerRoot;// 客服悬浮框的跟布局
	private RelativeLayout mLayoutCustomer;// 悬浮框布局
	private LinearLayout mLayoutCall;// 点击拨打的button
	private Animation mShowAnimation;// 显示的动画
	private Animation mDismissAnimation;// 消失的动画
	View mContentView;
	Context mContext;
	/**
	 * Three fixed distances, converted in the constructor from 48, 5 and 90 dp to pixels using the
	 * screen density.
	 */
	int mTitleHeight;// 头部高度
	int mSpaceHeight;// 悬浮框和图片的距离
	int mViewHeight;// view的总高度
	/**
	 * Guards the global layout listener, which stays registered, so the margin in init() is
	 * applied only once, from the first measured height.
	 */
	boolean mIsGetHeight = false;// 判断是否可以获取到总体高度
	int mHeight;// 总的高度
	boolean mAnimIsRunning = false;

	GestureDetector mGestureDetectorCompat;
	@SuppressLint("NewApi")
	public CustomerView(Context context) {
		this(context, null);
		mContext = context;
	}
	@SuppressLint("NewApi")
	public CustomerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// In a layout editor preview nothing is inflated or wired, so every child field stays
		// null.
		if (isInEditMode()) {
			return;
		}
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.activity_view_customer, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The content is added at full width. Its top margin is set later by init(), once this
		// view has a measured height.
		addView(mContentView, params);
		mIvCustomer = (ImageView) mContentView
				.findViewById(R.id.ac_customer_service);
		mLayoutCustomerRoot = (LinearLayout) mContentView
				.findViewById(R.id.ac_layout_customer_root);
		mLayoutCustomer = (RelativeLayout) mContentView
				.findViewById(R.id.ac_layout_customer);
		mIvHead = (CircularImage) mContentView
				.findViewById(R.id.ac_customer_head);
		mLayoutCall = (LinearLayout) mContentView
				.findViewById(R.id.ac_layout_call);
		mTvName = (TextView) mContentView.findViewById(R.id.ac_customer_name);
		mTvPhone = (TextView) mContentView.findViewById(R.id.ac_customer_phone);
		mIvCustomer.setOnClickListener(this);
		mIvHead.setOnClickListener(this);
		mLayoutCall.setOnClickListener(this);
		mShowAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.order_customer_show);
		mDismissAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.order_customer_dismiss);
		mTitleHeight = DisplayUtil.dip2px(48, this.getResources()
				.getDisplayMetrics().density);

		mSpaceHeight = DisplayUtil.dip2px(5, this.getResources()
				.getDisplayMetrics().density);
		mViewHeight = DisplayUtil.dip2px(90, this.getResources()
				.getDisplayMetrics().density);

		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						if (!mIsGetHeight) {
							// 用于获取正确的控件高度
							mHeight = getMeasuredHeight();
							mIsGetHeight = true;
							init();
						}

					}
				});

		// Touches on the icon go to CustomerTouchListener, and a gesture detector built on
		// CustomerDragListener is kept in a field; both are given this view.
		mGestureDetectorCompat = new GestureDetector(mContext, new CustomerDragListener(this));
		mIvCustomer.setOnTouchListener(new CustomerTouchListener(this));

	}
	// 拨打电话
	private void call() {
		// The number is read back from the text view filled by init(Context, ...), trimmed, and
		// shown in the dialog message.
		final String tel = mTvPhone.getText().toString().trim();
		final CustomDialog dialog = new CustomDialog(
				mContext, 0);
		dialog.setTitle("提示");
		dialog.setMessage("拨打电话" + "  " + tel);
		// The dialog is not cancelable, so it closes only through its two buttons, handled by
		// CustomerDismissListener and CustomerCallListener.
		dialog.setCancelable(false);
		dialog.setLeftBtn(0, "取消", new CustomerDismissListener(this, dialog));
		dialog.setRightBtn(0, "拨打", new CustomerCallListener(this, tel, dialog));
		dialog.show();
	}
	@SuppressLint("NewApi")
	final void init() {
		LayoutParams params = (LayoutParams) mContentView
				.getLayoutParams();
		params.setMargins(0,
				mHeight
						- DisplayUtil.dip2px(160, this.getResources()
						.getDisplayMetrics().density), 0, 0);
		mContentView.setLayoutParams(params);

	}
	// 小客服消失
	public void dismiss() {
		// isShown is false when the root or any ancestor is hidden, so a hidden card returns at
		// once.
		if (!mLayoutCustomerRoot.isShown()) {
			return;
		}
		if (mAnimIsRunning) {
			return;
		}
		// The small icon is made visible before the card animates out. The root is set to GONE
		// only when the animation ends.
		mIvCustomer.setVisibility(View.VISIBLE);
		mDismissAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mAnimIsRunning = true;
			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				mLayoutCustomerRoot.setVisibility(View.GONE);
				mAnimIsRunning = false;
			}
		});
		mLayoutCustomer.startAnimation(mDismissAnimation);
	}
	/**
	 * Fills the name and phone views and loads the head image. call() later shows whatever text
	 * the phone view holds, so this should run before the call area is tapped.
	 */
	public void init(Context context, String customerName,
					 String customerPhone, String headUrl) {
		mTvName.setText(customerName);
		mTvPhone.setText(customerPhone);
		ImageLoaderDownloader.getInstance(context).displayImage(headUrl, mIvHead, BaseApplication.getInstance().mHeadMore);

	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ac_customer_service:
                show();
                break;
            case R.id.ac_customer_head:
                dismiss();
                break;
            case R.id.ac_layout_call:
                call();
                break;
        }
    }
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the card is shown, any touch reaching this view dismisses it and is consumed;
		// otherwise the default handling applies.
		if (mLayoutCustomerRoot.isShown()) {
			dismiss();
			return true;
		}
		return super.onTouchEvent(event);
	}
    // 小客服出现
    public void show() {
        if (mLayoutCustomerRoot.isShown()) {
            return;
        }
        if (mAnimIsRunning) {
            return;
        }
        // The root is made visible before the show animation starts, so the card is drawn while it
        // animates.
        mLayoutCustomerRoot.setVisibility(View.VISIBLE);
        mShowAnimation.setAnimationListener(new ImageAnimationListener(this));
        mLayoutCustomer.startAnimation(mShowAnimation);
    }
}
