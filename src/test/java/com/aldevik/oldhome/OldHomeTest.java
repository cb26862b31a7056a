package com.aldevik.oldhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.EditText;

import com.aldevik.R;
import com.aldevik.activity.ChangePriceAttenActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.ad.AdActivity;
import com.aldevik.ad.AdSubmitActivity;
import com.aldevik.oldlists.OldScreens;
import com.aldevik.tool.SpHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The older home: its tabs, counts, ads, service card, daily sign-in, price-change
 * replies, and the ad page's franchise message.
 */
public class OldHomeTest extends OldScreens {

	@Test
	public void ownSignInOpensOlderHomeWithTheServersCounts() throws Exception {
		MainActivity main = main("store01", "123456");
		View home = main.fragments.get(0).getView();
		waitFor(() -> text(home, R.id.tv_new_baoming).equals("新增2位"));
		// The older screens send the token the sign-in stored: the server answered them.
		assertEquals("新增2份", text(home, R.id.tv_new_bill));
		// the evaluations given to this store (zmendian/receive holds one)
		assertEquals("新增1条", text(home, R.id.tv_new_evaluate));
		assertEquals("客服小周", text(home, R.id.ac_customer_name));
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_newmsgs).getVisibility());
		waitFor(() -> ((android.view.ViewGroup) home.findViewById(R.id.fragdailyVpPoint)).getChildCount() == 2);
	}

	@Test
	public void fiveTabsSwitch() {
		MainActivity main = main("store01", "123456");
		waitFor(() -> main.fragments.get(0).getView() != null && SpHelper.getInstance(mApp).getBoolean("owner"));
		for (int index : new int[] { 1, 2, 3, 4, 0 }) {
			tab(main, index);
			assertEquals(index, main.getCurrIndex());
			for (int i = 0; i < 5; i++)
				assertEquals(i == index, main.fragments.get(i).isVisible());
		}
		assertEquals(View.VISIBLE, main.findViewById(R.id.vbar_btn_3).getVisibility());
	}

	/** On a phone each of the owner's five tabs stands on the screen, and the last opens 我的. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void ownersTabsFitAPhone() {
		MainActivity main = main("store01", "123456");
		waitFor(() -> SpHelper.getInstance(mApp).getBoolean("owner"));
		int[] at = new int[2];
		for (int id : new int[] { R.id.vbar_btn_0, R.id.vbar_btn_1, R.id.vbar_btn_2, R.id.vbar_btn_3, R.id.vbar_btn_4 }) {
			View tab = main.findViewById(id);
			tab.getLocationInWindow(at);
			assertTrue(mApp.getResources().getResourceEntryName(id), tab.isShown() && tab.getWidth() > 0
					&& at[0] + tab.getWidth() <= mApp.getResources().getDisplayMetrics().widthPixels);
		}
		Fragment mine = tab(main, 4);
		assertTrue(mine.isVisible());
		assertEquals("我的", text(mine.getView(), R.id.tv_title));
	}

	@Test
	public void financeTabHiddenForASubAccount() {
		MainActivity main = main("store01_li", "654321");
		waitFor(() -> main.findViewById(R.id.vbar_btn_3).getVisibility() == View.GONE);
		assertFalse(SpHelper.getInstance(mApp).getBoolean("owner"));
	}

	/** The 客服 bubble follows a drag of its icon within its view; a tap opens the card in the icon's place, the head closes it. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void serviceBubbleDraggedOpenedAndClosed() {
		View bubble = main().fragments.get(0).getView().findViewById(R.id.cus_view);
		View icon = bubble.findViewById(R.id.ac_customer_service);
		View content = ((ViewGroup) bubble).getChildAt(0);
		float dp = mApp.getResources().getDisplayMetrics().density;
		int[] at = new int[2];
		icon.getLocationOnScreen(at);
		float y = at[1] + 10;
		long time = SystemClock.uptimeMillis();
		icon.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, y - 300, 0));
		assertEquals(Math.round(y - 300 - 90 * dp), ((MarginLayoutParams) content.getLayoutParams()).topMargin);
		icon.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 10, y + 3000, 0));
		assertEquals(bubble.getHeight() - Math.round(90 * dp), ((MarginLayoutParams) content.getLayoutParams()).topMargin);
		icon.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 10, y + 3000, 0));

		click(icon);
		waitFor(() -> icon.getVisibility() == View.INVISIBLE);
		assertTrue(bubble.findViewById(R.id.ac_layout_customer_root).isShown());
		click(bubble.findViewById(R.id.ac_customer_head));
		waitFor(() -> !bubble.findViewById(R.id.ac_layout_customer_root).isShown());
		assertTrue(icon.isShown());
	}

	@Test
	public void dailySignInOnceADay() {
		MainActivity main = main("store01", "123456");
		View home = main.fragments.get(0).getView();
		click(home.findViewById(R.id.btnMark));
		alert("签到成功");
		click(home.findViewById(R.id.btnMark));
		waitFor(() -> "今天已经签到过了".equals(toast()));
	}

	@Test
	public void priceChangeRepliesListedAndOpened() {
		MainActivity main = main("store01", "123456");
		click(alert("经纪人对申请改价的答复").findViewById(R.id.dialog_btn_ok));
		ChangePriceAttenActivity replies = next(ChangePriceAttenActivity.class);
		assertEquals(2, rows(root(replies), R.id.slv_attention));
		View newest = row(root(replies), R.id.slv_attention, 0);
		assertEquals("顺达食品厂", text(newest, R.id.tv_comname));
		assertEquals("等待经纪人回复", text(newest, R.id.tv_worker_state));
		assertEquals("经纪人已同意", text(row(root(replies), R.id.slv_attention, 1), R.id.tv_worker_state));
	}

	@Test
	public void franchiseMessageFromTheAdPage() {
		// the home's first ad
		ViewPager ads = main().fragments.get(0).getView().findViewById(R.id.fragdailyAdvVp);
		waitFor(() -> ads.getAdapter() != null);
		click((View) ads.getAdapter().instantiateItem(ads, 0));
		AdActivity ad = next(AdActivity.class);
		assertEquals("门店加盟", text(root(ad), R.id.tv_title));
		assertEquals("点击\n加盟", text(root(ad), R.id.btn_ad));
		click(ad.findViewById(R.id.btn_ad));
		AdSubmitActivity form = next(AdSubmitActivity.class);
		((EditText) form.findViewById(R.id.et_name)).setText("赵先生");
		click(form.findViewById(R.id.btn_submit));
		assertEquals("电话不能为空", toast());
		((EditText) form.findViewById(R.id.et_tel)).setText("13912345678");
		((EditText) form.findViewById(R.id.et_content)).setText("想在海淀开一家门店");
		click(form.findViewById(R.id.btn_submit));
		waitFor(() -> "提交成功".equals(toast()));
	}
}
