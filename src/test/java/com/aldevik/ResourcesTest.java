package com.aldevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;

import com.aldevik.view.SwitchButtonTitle;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void resourceTableIsLoaded() {
		Context c = RuntimeEnvironment.getApplication();
		assertEquals("com.aldevik", c.getPackageName());
	}

	/** A label a layout gives is a word from the strings, never a view's id ("getyzm", "sure evaluate"). */
	@Test
	public void layoutLabelsAreNotViewIds() throws Exception {
		Pattern idWord = Pattern.compile("android:(text|hint)=\"([A-Za-z0-9][A-Za-z0-9 _]*)\"");
		List<String> found = new ArrayList<>();
		for (File layout : new File("src/main/res/layout").listFiles()) {
			Matcher m = idWord.matcher(new String(Files.readAllBytes(layout.toPath()), "UTF-8"));
			while (m.find())
				found.add(layout.getName() + ": " + m.group(2));
		}
		assertEquals(new ArrayList<String>(), found);
	}

	/**
	 * On a phone (360x640dp, less the status bar) every text or clickable view with an id that a
	 * layout shows has height, and lies above the bottom unless a scrolling view or list holds it.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void layoutsFitAPhone() throws Exception {
		Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		List<String> found = new ArrayList<>();
		for (Field layout : R.layout.class.getFields()) {
			ViewGroup host = fit(inflate(activity, layout));
			int height = host.getHeight();
			check(layout.getName(), host.getChildAt(0), 0, false, height, found);
		}
		assertEquals(new ArrayList<String>(), found);
	}

	/**
	 * Across a phone's width (360dp), with every empty text given two characters as the code fills it,
	 * every text or clickable view a layout shows has width and ends on the screen, unless a
	 * horizontally scrolling view or a list holds it.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void layoutsFitAPhoneAcross() throws Exception {
		Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		List<String> found = new ArrayList<>();
		for (Field layout : R.layout.class.getFields()) {
			ViewGroup host = inflate(activity, layout);
			fill(host);
			fit(host);
			across(layout.getName(), host.getChildAt(0), 0, host.getWidth(), found);
		}
		assertEquals(new ArrayList<String>(), found);
	}

	/**
	 * A container with an id holds what the code taps, shows or hides with it; but for those the code
	 * fills itself (fragment hosts, rows and tabs it adds views to) and a backdrop that holds nothing.
	 */
	@Test
	public void containersAreNotEmpty() throws Exception {
		List<String> filledByCode = Arrays.asList(
				// finance home, records and payments
				"dialog_return: dialog_return_ll_money",
				"dialog_return: dialog_return_fail",
				// finance lists
				"activity_bill: c_ll_layout",
				"activity_bill: main_home_rl_top",
				"activity_dealdetails: account_dealDetail_main_home_rl_top",
				"activity_frozen_list: main_menu",
				"activity_frozen_list: flMenu",
				"evaluateme: fl_statement_date_menu",
				"evaluateme: fl_statement_menu",
				"loadmore: c_ll_layout",
				// apply, return-fee and check lists
				"activity_apply_list: fragment_place",
				"activity_billdetails: fl_bill_search",
				"activity_workerlist_look: fland",
				"check_list_layout: top_search_layout",
				// recruitment lists
				"activity_search_draftbox: fl_menu_container",
				"activity_zp: fg_menu",
				"activity_zpme_list: others",
				"fragment_poplist: menu",
				"fragment_signup_manager: container",
				// interviews, companies, people and channels
				"activity_add_people_change_return_fee: add_people_change_return_fee_layout_container",
				"activity_businessdetails: fl_content",
				"activity_change_history_people_state: change_history_people_state_layout_container",
				"activity_change_people_state: change_people_state_layout_container",
				"activity_company_detail: company_detail_wv_display",
				"activity_deal_details: dealdetailliner",
				"activity_freezing_details: freezing_choose_ll_liner",
				"activity_home: home_layout_container",
				"activity_interview_change_return_fee: interview_change_return_fee_layout_container",
				"activity_new_channel: new_channel_layout_container",
				"activity_release_recruit: release_recruit_return_fee_layout_container",
				"activity_return_money_detail: return_money_layout_male",
				"activity_return_money_detail: return_money_layout_female",
				"activity_take_item: lin_already",
				"fragment_recruit: recruit_vp_ad",
				"fragment_recruit: recruit_layout_ad_point",
				// account, home, dialogs and views
				"activity_feedback: fl_feedback_jianli",
				"activity_main: main_container",
				"activity_me_feed_back: feed_back_Container",
				"activity_setting: fragment_setting",
				"evaluate: module_center_content",
				"activity_guide: vp_quick_guide_display",
				"fragment_ad: fragdailyAdvVp",
				"fragment_ad: fragdailyVpPoint",
				"activity_service_notice: service_notice_wv_display",
				"activity_web: webview",
				"activity_web: web_wv_display",
				"c_filter_view: c_ll_layout",
				"dialog_container: dialog_container",
				"dialog_custom: dialog_custom_fl_content",
				"fragment_city: com_m_selected_tlv",
				"activity_head: ll_top"); // the backdrop HeadActivity fades in above its choices: nothing belongs in it
		Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		List<String> found = new ArrayList<>();
		for (Field layout : R.layout.class.getFields())
			empty(layout.getName(), inflate(activity, layout).getChildAt(0), filledByCode, found);
		assertEquals(new ArrayList<String>(), found);
	}

	/**
	 * A word reads (3:1 or more) against the placeholder image behind it: the switch title with either
	 * side selected, and each image that the code sets behind a text with the colour set beside it.
	 */
	@Test
	public void wordsReadOverTheirImages() throws Exception {
		Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		List<String> found = new ArrayList<>();
		SwitchButtonTitle title = new SwitchButtonTitle(activity, null);
		for (boolean left : new boolean[] {true, false}) {
			if (left)
				title.setLeftBtnSelectedNoRvc();
			else
				title.setRightBtnSelectedNoRvc();
			int image = shadowOf(title.findViewById(R.id.rootViewTitle).getBackground()).getCreatedFromResId();
			for (int side : new int[] {R.id.leftBtn, R.id.rightBtn})
				reads(activity, image, ((TextView) title.findViewById(side)).getCurrentTextColor(), found);
		}
		int[][] set = {
				// the company's 刷新 and 已刷新; a bill's 待支付 and 已支付, the details' in its own tv_black
				{R.drawable.btn_blue_line_white_bg, R.color.blue}, {R.drawable.btn_gray_line, R.color.gray},
				{R.drawable.btn_orange_line_white_bg, R.color.orange_text}, {R.drawable.btn_blue_line_white_bg, R.color.tv_black},
				// greyed and enabled buttons: 已确认支付, 下一步, the passwords' and the feedback's
				{R.drawable.btn_gray_bg, R.color.blue}, {R.drawable.btn_gray_bg, R.color.zggroup_pressed},
				{R.drawable.btn_blue_selector, R.color.white}, {R.drawable.common_btn_bg, R.color.white},
				{R.drawable.btn_gray, R.color.black_9}, {R.drawable.selecter_orange_default, R.color.white},
				{R.drawable.bg_edittext_white, R.color.apply_item_state_color},
				{R.drawable.gray_buttom_selector, R.color.apply_item_state_color}, {R.drawable.light_dlut_blue_selector, R.color.pager_background},
				{R.drawable.gray_buttom_solid_bg, R.color.dlut_gray_light}, {R.drawable.login_regist_bg_normal, R.color.lucency_write},
				{R.drawable.can_submit_02, R.color.can_submit_cannot_text},
				// the evaluation tabs, and the messages' 确定删除 and 取消
				{R.drawable.three, R.color.white}, {R.drawable.four, R.color.login_blue},
				{R.drawable.red_btn_selector, R.color.white},
				{R.drawable.default_white_selector, R.color.black}};
		for (int[] pair : set)
			reads(activity, pair[0], activity.getResources().getColor(pair[1]), found);
		reads(activity, R.drawable.gray_corner_bg, new Button(activity).getCurrentTextColor(), found);
		assertEquals(new ArrayList<String>(), found);
	}

	private static ViewGroup inflate(Activity activity, Field layout) throws Exception {
		FrameLayout host = new FrameLayout(activity);
		LayoutInflater.from(activity).inflate(layout.getInt(null), host, true);
		return host;
	}

	/** Lays host out in a phone's window: 360x640dp, less the status bar. */
	private static ViewGroup fit(ViewGroup host) {
		int width = dp(host.getContext(), 360), height = dp(host.getContext(), 640 - 24);
		host.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		host.layout(0, 0, width, height);
		return host;
	}

	private static int dp(Context c, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
	}

	private static void check(String layout, View v, int top, boolean scrolled, int height, List<String> found) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		top += v.getTop();
		String name = v.getId() == View.NO_ID ? null : layout + ": " + v.getResources().getResourceEntryName(v.getId());
		if (name != null && v instanceof AbsListView) {
			if (scrolled && !measuresAllRows(v.getClass()))
				found.add(name + " is a list inside a scrolling view");
			else if (!scrolled && top >= height)
				found.add(name + " gets no room");
			else if (v.getHeight() == 0 && v.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT)
				found.add(name + " has no height");
		} else if (name != null && (v instanceof TextView || v.isClickable())) {
			if (v.getHeight() == 0)
				found.add(name + " has no height");
			else if (!scrolled && top + v.getHeight() > height)
				found.add(name + " lies past the bottom");
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			boolean scrolls = scrolled || v instanceof ScrollView || v instanceof AbsListView;
			for (int i = 0; i < group.getChildCount(); i++)
				check(layout, group.getChildAt(i), top - v.getScrollY(), scrolls, height, found);
		}
	}

	private static void fill(View v) {
		if (v instanceof TextView && ((TextView) v).getText().length() == 0)
			((TextView) v).setText("字字");
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			fill(((ViewGroup) v).getChildAt(i));
	}

	private static void across(String layout, View v, int left, int width, List<String> found) {
		if (v.getVisibility() != View.VISIBLE || v instanceof HorizontalScrollView || v instanceof AdapterView)
			return;
		left += v.getLeft();
		if (v instanceof TextView || v.isClickable()) {
			String name = layout + ": " + (v.getId() != View.NO_ID ? v.getResources().getResourceEntryName(v.getId())
					: v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : v.getClass().getSimpleName());
			if (v.getWidth() == 0)
				found.add(name + " has no width");
			else if (left + v.getWidth() > width)
				found.add(name + " ends past the right edge");
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			across(layout, ((ViewGroup) v).getChildAt(i), left - v.getScrollX(), width, found);
	}

	/** A list of the app's own that measures itself (FixedListView) shows all its rows in a scrolling view. */
	private static boolean measuresAllRows(Class<?> type) {
		for (; type.getName().startsWith("com.aldevik"); type = type.getSuperclass())
			try {
				type.getDeclaredMethod("onMeasure", int.class, int.class);
				return true;
			} catch (NoSuchMethodException e) {
				// its parent may
			}
		return false;
	}

	private static void empty(String layout, View v, List<String> filledByCode, List<String> found) {
		if (!(v instanceof ViewGroup) || v instanceof AdapterView)
			return;
		ViewGroup group = (ViewGroup) v;
		if (v.getId() != View.NO_ID && group.getChildCount() == 0) {
			String name = layout + ": " + v.getResources().getResourceEntryName(v.getId());
			if (!filledByCode.contains(name))
				found.add(name);
		}
		for (int i = 0; i < group.getChildCount(); i++)
			empty(layout, group.getChildAt(i), filledByCode, found);
	}

	private static void reads(Context c, int image, int text, List<String> found) throws IOException {
		String name = c.getResources().getResourceEntryName(image);
		BufferedImage png = ImageIO.read(new File("src/main/res/drawable/" + name + ".png"));
		double behind = luminance(png.getRGB(png.getWidth() / 2, png.getHeight() / 2)), word = luminance(text);
		double ratio = (Math.max(behind, word) + 0.05) / (Math.min(behind, word) + 0.05);
		if (ratio < 3)
			found.add(String.format("%s under #%06X: %.2f", name, text & 0xFFFFFF, ratio));
	}

	/** Relative luminance, as WCAG gives it. */
	private static double luminance(int color) {
		double[] weight = {0.2126, 0.7152, 0.0722};
		double sum = 0;
		for (int i = 0; i < 3; i++) {
			double c = (color >> 16 - 8 * i & 0xFF) / 255.0;
			sum += weight[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
		}
		return sum;
	}
}
