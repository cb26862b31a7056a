/*
 * Shows the phone's contacts in a list with a letter sidebar for jumping through it. Names, sort
 * keys and numbers are cached in three DataManager collections. When all three are non-empty they
 * are reused; otherwise the contacts provider is queried asynchronously, and the handler refills
 * the caches before setting the adapter. Touching a letter scrolls the list and briefly shows that
 * section in a floating overlay window, which initContent adds and onDestroy removes.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.ContactsAdapter;
import com.aldevik.manager.DataManager;
import com.aldevik.view.MyLetterListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人
 */

public class ContactsActivity extends BindActivity implements View.OnClickListener,
		MyLetterListView.OnTouchingLetterChangedListener {
	
	/**
	 * Created with the activity, so the delayed overlay hide posted to it runs on the UI thread.
	 */
	private Handler mHandler = new Handler();
	private OverlayThread mOverlayThread;
	private TextView mOverlay;
	private WindowManager mWindowManager;
	private AsyncQueryHandler mAsyncQuery;
	private ContactsAdapter mAdapter;

	@Bind(id = R.id.contacts_iv_back)
	@OnClick
	private ImageView mIvBack;

	@Bind(id = R.id.contacts_lv_display)
	private ListView mLvDisplay;

	@Bind(id = R.id.contacts_lv_letter)
	private MyLetterListView mLvLetter;

	@Override
	protected void onDestroy() {
		// The pending hide is cancelled and the overlay removed first, because the overlay was
		// added straight to the window manager and would otherwise outlive the activity's window.
		if (mOverlayThread != null)
			mHandler.removeCallbacks(mOverlayThread);
		if (mOverlay != null)
			mWindowManager.removeView(mOverlay);

		super.onDestroy();
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_contacts;
	}

	@Override
	protected void setListener() {
		mLvLetter.setOnTouchingLetterChangedListener(this);
	}

	@Override
	protected void initContent() {
		//重叠
		initOverlay();
		// The cache is reused only when all three collections hold data; any one empty collection
		// triggers a full reload.
		if (!EmptyUtil.isEmpty(DataManager.getInstance(mContext).mContactsNames)
				&& !EmptyUtil.isEmpty(DataManager.getInstance(mContext).mContactsNamePinYins)
				&& !EmptyUtil.isEmpty(DataManager.getInstance(mContext).mContacts)) {
			//为列表设置适配器
			mAdapter = new ContactsAdapter(mContext, DataManager.getInstance(mContext).mContactsNames);
			mLvDisplay.setAdapter(mAdapter);
		} else {
			//没联系人时读取联系人
			Uri uri = Uri.parse("content://com.android.contacts/data/phones");
			// Column order matters: onQueryComplete reads name, number and sort key by index 1, 2
			// and 3.
			String[] projection = { "_id", "display_name", "data1", "sort_key" };
			mAsyncQuery = new MyAsyncQueryHandler(getContentResolver());
			mAsyncQuery.startQuery(0, null, uri, projection, null, null,
					"sort_key COLLATE LOCALIZED asc");
		}
	}

	/**
	 * 异步查询电话簿
	 * 
	 */
	private class MyAsyncQueryHandler extends AsyncQueryHandler {

		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie,
				Cursor cursor) {
			// Clearing first keeps a repeated query from appending duplicates to the shared
			// caches.
			DataManager.getInstance(mContext).mContactsNames.clear();
			DataManager.getInstance(mContext).mContactsNamePinYins.clear();
			DataManager.getInstance(mContext).mContacts.clear();
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					String name = cursor.getString(1);
					String number = cursor.getString(2);
					String sortKey = cursor.getString(3);

					// Each name is kept once, and its sort key is added at the same time so both
					// lists stay index-aligned; rows (Ann, 111), (Ann, 222), (Bob, 333) give names
					// [Ann, Bob] and map Ann to [111, 222].
					if (!DataManager.getInstance(mContext).mContactsNames.contains(name)) {
						DataManager.getInstance(mContext).mContactsNames.add(name);
						DataManager.getInstance(mContext).mContactsNamePinYins.add(sortKey);
					}
					if (DataManager.getInstance(mContext).mContacts.containsKey(name)) {
						List<String> numbers = DataManager.getInstance(mContext).mContacts.get(name);
						if (!numbers.contains(number)) {
							numbers.add(number);
						}
					}else{
						List<String> numbers = new ArrayList<String>();
						numbers.add(number);
						DataManager.getInstance(mContext).mContacts.put(name, numbers);
					}
				}
			}
			// A null or empty cursor still reaches the adapter step below, which then shows an
			// empty list.
			if (cursor != null) {
				cursor.close();
			}
			mAdapter = new ContactsAdapter(mContext, DataManager.getInstance(mContext).mContactsNames);
			mLvDisplay.setAdapter(mAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contacts_iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Letters with no contacts, and touches made before the adapter exists, are ignored.
		if (mAdapter != null && !EmptyUtil.isEmpty(s) && mAdapter.getAlphaIndexer().containsKey(s)) {
			int position = mAdapter.getAlphaIndexer().get(s);
			mLvDisplay.setSelection(position);
            mOverlay.setText(mAdapter.getSections()[position]);
            mOverlay.setVisibility(View.VISIBLE);
            // Rescheduling restarts the 1500 ms timer, so the overlay hides 1.5 seconds after the
            // last letter change rather than the first.
            mHandler.removeCallbacks(mOverlayThread);
            mHandler.postDelayed(mOverlayThread, 1500);
		}
	}

	/**
	 * Only a Runnable posted to mHandler; it runs on the UI thread, not on a thread of its own.
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			mOverlay.setVisibility(View.GONE);
		}
	}
	
	private void initOverlay() {
        mWindowManager = getWindowManager();
        mOverlayThread = new OverlayThread();
        // Inflated without a parent because it becomes its own window rather than part of the
        // activity layout.
        mOverlay = (TextView) LayoutInflater.from(mContext).inflate(R.layout.include_contacts_overlay, null);
        mOverlay.setVisibility(View.INVISIBLE);
        int width = LayoutParams.WRAP_CONTENT;
        int height = LayoutParams.WRAP_CONTENT;
        // Not touchable and not focusable, so touches pass through to the list and sidebar beneath
        // it.
        int flags = LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE;
        int type = LayoutParams.TYPE_APPLICATION;
        int format = PixelFormat.TRANSLUCENT;
        LayoutParams lp = new LayoutParams(width, height, type, flags, format);
        mWindowManager.addView(mOverlay, lp);
    }
}
