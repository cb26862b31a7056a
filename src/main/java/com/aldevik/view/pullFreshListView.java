/*
 * A ListView with a pull-to-refresh header, which is inflated, measured and hidden above the list
 * by a negative top padding equal to its height. While the first row is visible, touch moves drive
 * a state machine that grows the header's padding; a release past the threshold calls the refresh
 * listener. The owner then calls onRefreshComplete to hide the header again. Scroll callbacks are
 * also passed on to an optional listener.
 */
package com.aldevik.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldevik.R;

public class pullFreshListView extends ListView implements
		AbsListView.OnScrollListener {
	/** The list screens implement these under this class's name. */
	public interface OnRefreshListener extends com.aldevik.view.OnRefreshListener {
	}

	public interface OnRvcListener extends com.aldevik.view.OnRvcListener {
	}

	private static final String TAG = "listview";

	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	/**
	 * Finger travel is divided by this, so the header opens at a third of the finger's speed.
	 */
	private final static int RATIO = 3;

	private LayoutInflater inflater;
	private LinearLayout headView;
	private TextView tipsTextview;
	private TextView lastUpdatedTextView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;

	@SuppressWarnings("unused")
	private int headContentWidth;
	/**
	 * Hiding uses minus this value as top padding, and a pull arms a refresh once travel/RATIO
	 * reaches it.
	 */
	private int headContentHeight;

	/**
	 * True once startY holds the Y where the current pull began; cleared on ACTION_UP.
	 */
	private boolean isRecored;

	private int startY;
	private int firstItemIndex;

	private int state;

	private boolean isBack;

	private com.aldevik.view.OnRefreshListener refreshListener;
	private com.aldevik.view.OnScrollListener mOnRvcListener;

	private OnStateListener stateListener;

	private boolean isRefreshable;

	/**
	 * Y of the last ACTION_DOWN, which moves compare against to report finger direction.
	 */
	private float lastY = 0;

	public pullFreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public pullFreshListView(Context context){
		super(context);
		init(context);
	}

	private void init(Context context) {
		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		inflater = LayoutInflater.from(context);

		headView = (LinearLayout) inflater.inflate(R.layout.ref_pro, null);

		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		lastUpdatedTextView.setText("");
		lastUpdatedTextView.setVisibility(View.GONE);

		// The header is not attached yet, so it is measured by hand to learn its height before
		// hiding it.
		measureView(headView);
		headContentHeight = headView.getMeasuredHeight();
		headContentWidth = headView.getMeasuredWidth();

		headView.setPadding(0, -1 * headContentHeight, 0, 0);
		headView.invalidate();

		addHeaderView(headView, null, false);
		setOnScrollListener(this);

		arrowImageView.setVisibility(View.VISIBLE);
		arrowImageView.setImageResource(R.drawable.playfile_anim);
		((AnimationDrawable)arrowImageView.getDrawable()).start();

		state = DONE;
		isRefreshable = false;
	}

	/**
	 * Measures a detached view: width comes from getChildMeasureSpec with no parent size, and
	 * height is exact only for a positive params height, otherwise unspecified so the view reports
	 * its natural height.
	 */
	private void measureView(View headView2) {
		ViewGroup.LayoutParams p = headView2.getLayoutParams();
		if(p == null){
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height = p.height;
		int childWidthSpec;
		if(height > 0){
			childWidthSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		}else {
			childWidthSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		headView2.measure(width, childWidthSpec);
	}

	/**
	 * Setting a listener is what turns pulling on; until then onTouchEvent skips all refresh
	 * handling.
	 */
	public void setOnRefreshListener(com.aldevik.view.OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		isRefreshable = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isRefreshable) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastY = event.getY();
					if (firstItemIndex == 0 && !isRecored) {
						isRecored = true;
						startY = (int) event.getY();
					}
					break;
				case MotionEvent.ACTION_UP:
					// On release, an unfinished pull collapses the header and a pull past the
					// threshold switches to REFRESHING and calls the listener; during a refresh
					// nothing changes.
					if (state != REFRESHING) {
						if (state == PULL_To_REFRESH) {
							state = DONE;
							changeHeaderViewByState();
						}
						if (state == RELEASE_To_REFRESH) {
							state = REFRESHING;
							changeHeaderViewByState();
							onRefresh();
						}
					}
					isRecored = false;
					isBack = false;
					break;
				case MotionEvent.ACTION_MOVE:
					int tempY = (int) event.getY();
					// The state listener gets true when the finger is now above where it went
					// down, and false otherwise.
					if (event.getY() - lastY < 0) {
						if (stateListener != null) {
							stateListener.state(true);
						}
					} else {
						if (stateListener != null) {
							stateListener.state(false);
						}
					}
					// A pull can also begin mid-gesture once the list reaches its top, so startY
					// is set here if DOWN did not set it.
					if (!isRecored && firstItemIndex == 0) {
						isRecored = true;
						startY = tempY;
					}
					if (state != REFRESHING && isRecored) {
						if (state == RELEASE_To_REFRESH) {
							setSelection(0);
							// With a 150 px header, a finger 300 px below startY gives 100, which
							// is under 150, so the state drops back to PULL_To_REFRESH and the
							// padding becomes 100-150 = -50.
							if (((tempY - startY) / RATIO < headContentHeight)
									&& (tempY - startY) > 0) {
								state = PULL_To_REFRESH;
								changeHeaderViewByState();
							} else if (tempY - startY <= 0) {
								state = DONE;
								changeHeaderViewByState();
							}
							headView.setPadding(0, (tempY - startY) / RATIO
									- headContentHeight, 0, 0);
						}
						if (state == PULL_To_REFRESH) {
							setSelection(0);
							// With a 150 px header, 450 px of travel (450/3 = 150) arms the
							// refresh.
							if ((tempY - startY) / RATIO >= headContentHeight) {
								state = RELEASE_To_REFRESH;
								isBack = true;
								changeHeaderViewByState();
							} else if (tempY - startY <= 0) {
								state = DONE;
								changeHeaderViewByState();
							}
							headView.setPadding(0, -1 * headContentHeight
									+ (tempY - startY) / RATIO, 0, 0);
						}
						// From DONE, any downward travel starts a pull; the padding follows from
						// the next move on.
						if (state == DONE) {
							if (tempY - startY > 0) {
								state = PULL_To_REFRESH;
								changeHeaderViewByState();
							}
						}
					}
					break;
			}
		}
		return super.onTouchEvent(event);
	}

	void onRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * The owner must call this after its refresh finishes, or the header stays open and further
	 * pulls are ignored.
	 */
	public void onRefreshComplete() {
		state = DONE;
		changeHeaderViewByState();
	}

	/**
	 * Enters REFRESHING without a pull and, if any footer exists, removes the given view from the
	 * footers.
	 */
	public void setRefreshing(final View refreshHeader) {
		state = REFRESHING;
		changeHeaderViewByState();
		if (this.getFooterViewsCount()>0){
			this.removeFooterView(refreshHeader);	}
	}

	/**
	 * Applies the state to the header widgets; REFRESHING opens the header fully with padding 0
	 * and DONE hides it again.
	 */
	private void changeHeaderViewByState() {
		switch (state) {
			case RELEASE_To_REFRESH:
				arrowImageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				tipsTextview.setVisibility(View.VISIBLE);
				tipsTextview.setText("下拉刷新...");
				break;
			case PULL_To_REFRESH:
				progressBar.setVisibility(View.GONE);
				tipsTextview.setVisibility(View.VISIBLE);
				if (isBack) {
					isBack = false;
					tipsTextview.setText("下拉刷新...");
				} else {
					tipsTextview.setText("下拉刷新...");
				}
				break;
			case REFRESHING:
				headView.setPadding(0, 0, 0, 0);
				progressBar.setVisibility(View.VISIBLE);
				tipsTextview.setText("正在加载...");
				break;
			case DONE:
				headView.setPadding(0, -1 * headContentHeight, 0, 0);
				progressBar.setVisibility(View.GONE);
				tipsTextview.setText("下拉刷新...");
				break;
		}
	}

	public void setOnRvcListener(com.aldevik.view.OnScrollListener listener) {
		mOnRvcListener = listener;
	}

	public void removeOnRvcListener() {
		mOnRvcListener = null;
	}

	public void setStateListener(OnStateListener listener) {
		stateListener = listener;
	}

	public void removeStateListener() {
		stateListener = null;
	}

	/**
	 * Keeps firstItemIndex current for the pull logic, then passes the values on to the optional
	 * listener as OnScrollUp.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		this.firstItemIndex = firstVisibleItem;
		if (mOnRvcListener != null) {
			mOnRvcListener.OnScrollUp(firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnRvcListener != null) {
			mOnRvcListener.OnScrollDown(view, scrollState);
		}
	}

}
