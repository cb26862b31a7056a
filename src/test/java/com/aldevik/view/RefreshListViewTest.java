package com.aldevik.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private int refreshes;
	private int bottoms;

	private RefreshListView listWithRows(int rows) {
		RefreshListView list = new RefreshListView(activity, null);
		list.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}
		});
		list.setOnScrollToBottomListener(new HandyListView.OnScrollToBottomListener() {
			@Override
			public void onScrollToBottom() {
				bottoms++;
			}
		});
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < rows; i++) {
			items.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		layout(list);
		return list;
	}

	private static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
	}

	private static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, 100, y, 0);
		v.onTouchEvent(e);
		e.recycle();
	}

	@Test
	public void pullAndManualRefreshCallTheListener() {
		RefreshListView list = listWithRows(100);
		// A drag down from the top, far past the header height, then release.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 100);
		touch(list, MotionEvent.ACTION_MOVE, 790);
		touch(list, MotionEvent.ACTION_UP, 790);
		assertEquals(1, refreshes);

		// Still refreshing: another pull is ignored until onRefreshComplete.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 100);
		touch(list, MotionEvent.ACTION_MOVE, 790);
		touch(list, MotionEvent.ACTION_UP, 790);
		assertEquals(1, refreshes);

		list.onRefreshComplete();
		list.onManualRefresh();
		assertEquals(2, refreshes);
	}

	@Test
	public void scrollToBottomIsReportedOnlyWhenTheLastRowShows() {
		RefreshListView longList = listWithRows(100);
		assertEquals(0, bottoms);
		longList.setSelection(99);
		layout(longList);
		assertEquals(true, bottoms > 0);

		bottoms = 0;
		listWithRows(3);
		assertEquals(true, bottoms > 0);
	}
}
