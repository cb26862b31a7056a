package com.aldevik.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.aldevik.AppTest;
import com.aldevik.R;
import com.aldevik.activity.CitysActivity;
import com.aldevik.activity.StreetActivity;
import com.aldevik.activity.release_recruit.PriceOrAccountantsPeopleActivity;
import com.aldevik.activity.release_recruit.ReleaseRcruitFinishActivity;
import com.aldevik.activity.release_recruit.ReleaseRecruitActivity;
import com.aldevik.activity.release_recruit.ReleaseRecruitPostActivity;
import com.aldevik.activity.release_recruit.ReleaseRercuitHighLightsActivity;
import com.aldevik.bean.Company;
import com.aldevik.bean.CompanyInfo;
import com.aldevik.bean.Post;
import com.aldevik.manager.DataManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * Publishing jobs through the app's own screens against the stand-in server: publishing a
 * recruitment with the wizard, editing one from its company screen, a step's own refusal, and the
 * finish screen's share and order flag.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends AppTest.Idling {

	@Before
	public void signIn() throws Exception {
		keepSignIn();
	}

	@Test
	public void publishesANewRecruitmentFromTheDashboard() throws Exception {
		ReleaseRecruitActivity wizard = Robolectric.buildActivity(ReleaseRecruitActivity.class,
				new Intent(mApp, ReleaseRecruitActivity.class)).setup().get();
		// Company: found by the fuzzy lookup, then moved to another district and street.
		AutoCompleteTextView name = wizard.findViewById(R.id.release_recruit_company_et_name);
		name.requestFocus();
		name.setText("华信");
		waitFor(() -> name.getAdapter().getCount() == 1);
		assertEquals("北京华信电子有限公司", name.getAdapter().getItem(0));
		// What picking the suggestion does: the text becomes the name, then the item listener runs.
		name.setText("北京华信电子有限公司");
		name.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("北京-北京市-朝阳区", text(wizard, R.id.release_recruit_company_tv_area));
		// the store's main account (usertype 1) may add the company's accounts
		assertEquals(View.VISIBLE, wizard.findViewById(R.id.release_recruit_company_layout_account).getVisibility());
		wizard.findViewById(R.id.release_recruit_company_layout_area).performClick();
		Intent city = shadowOf(wizard).getNextStartedActivityForResult().intent;
		assertEquals(CitysActivity.class.getName(), city.getComponent().getClassName());
		shadowOf(wizard).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("p_code", "110000")
				.putExtra("c_code", "110100").putExtra("area_code", "110108").putExtra("name", "北京-北京市-海淀区"));
		wizard.findViewById(R.id.release_recruit_company_layout_street).performClick();
		pick(wizard, StreetActivity.class, street -> row(street, R.id.street_lv_display, 0).performClick());
		assertEquals("上地街道", text(wizard, R.id.release_recruit_company_tv_street));
		((EditText) wizard.findViewById(R.id.release_recruit_company_et_address)).setText("上地十街1号");
		wizard.findViewById(R.id.release_recruit_company_layout_place).performClick();
		pick(wizard, PriceOrAccountantsPeopleActivity.class, people -> row(people, R.id.price_or_accountants_lv_display, 1).performClick());
		assertEquals("李娜", text(wizard, R.id.release_recruit_company_tv_place));
		// A photo from the album, uploaded.
		AdapterView<?> photos = wizard.findViewById(R.id.release_recruit_company_gv_display);
		assertEquals(2, photos.getAdapter().getCount());
		photos.getAdapter().getView(1, null, photos).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_btn_album).performClick();
		Intent album = shadowOf(wizard).getNextStartedActivityForResult().intent;
		File picture = File.createTempFile("photo", ".png");
		try (OutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(wizard).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitFor(() -> photos.getAdapter().getCount() == 3);
		next(wizard, 1);

		// Post: type from the picker (the company's published types are refused), count, sex, ages,
		// requirement, highlights.
		wizard.findViewById(R.id.release_recruit_post_layout_type).performClick();
		pick(wizard, ReleaseRecruitPostActivity.class, posts -> {
			row(posts, R.id.release_recruit_post_lv_parent, 0).performClick();
			row(posts, R.id.release_recruit_post_lv_son, 0).performClick();
			assertEquals("已经发布过该岗位招聘,一个企业只能发布一个相同的岗位", ShadowToast.getTextOfLatestToast());
			row(posts, R.id.release_recruit_post_lv_son, 2).performClick();
		});
		assertEquals("生产制造-操作工", text(wizard, R.id.release_recruit_post_tv_type));
		type(wizard, R.id.release_recruit_post_et_money1, "4000");
		type(wizard, R.id.release_recruit_post_et_money2, "5500");
		type(wizard, R.id.release_recruit_post_et_recruit_count, "20");
		type(wizard, R.id.release_recruit_post_et_age1, "18");
		type(wizard, R.id.release_recruit_post_et_age2, "40");
		type(wizard, R.id.release_recruit_post_et_require, "身体健康");
		wizard.findViewById(R.id.release_recruit_post_layout_highlights).performClick();
		pick(wizard, ReleaseRercuitHighLightsActivity.class, highlights -> {
			row(highlights, R.id.release_recruit_highlights_lv_display, 0).performClick();
			highlights.findViewById(R.id.release_recruit_highlights_btn_ok).performClick();
		});
		assertEquals("包吃住", text(wizard, R.id.release_recruit_post_tv_highlights));
		next(wizard, 2);

		// Return fees: 500 after 30 days, names checked after 60 days.
		View fees = wizard.findViewById(R.id.return_fee_layout_recruit1);
		type(fees, R.id.return_fee_et_column1_day, "30");
		type(fees, R.id.return_fee_et_column1_money, "500");
		type(wizard, R.id.return_fee_et_recruit_day, "60");
		next(wizard, 3);

		type(wizard, R.id.release_recruit_title_et_name, "华信电子招操作工");
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		waitFor(wizard::isFinishing);
		Intent finish = shadowOf(wizard).getNextStartedActivity();
		assertEquals(ReleaseRcruitFinishActivity.class.getName(), finish.getComponent().getClassName());
		assertTrue(finish.getStringExtra("content").contains("操作工"));

		// The dashboard's list now holds the recruitment with what was entered.
		JSONObject company = dashboardCompany("北京华信电子有限公司");
		JSONObject post = recruitment(company, "13");
		assertEquals("华信电子招操作工", post.getString("title"));
		assertEquals("男", post.getString("sex"));
		assertEquals(20, post.getInt("renshu"));
		assertEquals(18, post.getInt("age1"));
		assertEquals("包吃住", post.getString("tags"));
		assertEquals(30, post.getInt("day1"));
		assertEquals(500, post.getInt("pay1"));
		assertEquals(60, post.getInt("ruzhi1"));
		assertEquals(finish.getStringExtra("id"), post.getString("id"));
		JSONObject found = lookup("华信");
		assertEquals("上地十街1号", found.getString("address"));
		assertEquals("上地街道", found.getString("fourname"));
		assertEquals(2, found.getJSONObject("worker").getInt("anzhi_userid"));
		assertEquals(2, found.getJSONArray("images").length());
	}

	@Test
	public void addingAPostToACompanyKeepsItsFeesInTheirPlaces() throws Exception {
		ReleaseRecruitActivity wizard = edit(1);
		wizard.findViewById(R.id.release_recruit_post_layout_type).performClick();
		pick(wizard, ReleaseRecruitPostActivity.class, posts -> {
			row(posts, R.id.release_recruit_post_lv_parent, 1).performClick();
			row(posts, R.id.release_recruit_post_lv_son, 1).performClick();
		});
		type(wizard, R.id.release_recruit_post_et_money1, "4000");
		type(wizard, R.id.release_recruit_post_et_money2, "5000");
		type(wizard, R.id.release_recruit_post_et_recruit_count, "8");
		type(wizard, R.id.release_recruit_post_et_age1, "20");
		type(wizard, R.id.release_recruit_post_et_age2, "45");
		type(wizard, R.id.release_recruit_post_et_require, "持证上岗");
		next(wizard, 2);
		wizard.findViewById(R.id.release_recruit_return_fee_layout_all).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View fees = wizard.findViewById(R.id.return_fee_layout_recruit1);
		type(fees, R.id.return_fee_et_column1_day, "30");
		type(fees, R.id.return_fee_et_column1_money, "700");
		type(wizard, R.id.return_fee_et_recruit_day, "45");
		type(wizard, R.id.return_fee_et_manager_money, "200");
		type(wizard, R.id.return_fee_et_manager_month, "3");
		type(wizard, R.id.return_fee_et_manager_date, "10");
		type(wizard, R.id.return_fee_et_manager_day, "15");
		next(wizard, 3);
		type(wizard, R.id.release_recruit_title_et_name, "华信电子招叉车工");
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		waitFor(wizard::isFinishing);

		// The post kept for the company screen carries each value in its own place.
		Post post = DataManager.getInstance(mApp).mPosts.get("201").get(0);
		assertEquals("22", post.getId());
		assertEquals(45, post.getRecruitDay());
		assertEquals(30, post.getDay1());
		assertEquals(700, post.getPay1());
		assertEquals(0, post.getWomenPay3());
		assertEquals(200, post.getManagerMoney());
		assertEquals(3, post.getManagerMonth());
		assertEquals(10, post.getManagerDate());
		assertEquals(15, post.getManagerDay());
		JSONObject stored = recruitment(dashboardCompany("北京华信电子有限公司"), "22");
		assertEquals(post.getRecruitId(), stored.getString("id"));
		assertEquals(3, stored.getInt("fanfei_type"));
		assertEquals(200, stored.getInt("glmonth"));
	}

	@Test
	public void editsTheReturnFees() throws Exception {
		ReleaseRecruitActivity wizard = edit(2);
		assertEquals("30", text(wizard.findViewById(R.id.return_fee_layout_recruit1), R.id.return_fee_et_column1_day));
		type(wizard.findViewById(R.id.return_fee_layout_recruit1), R.id.return_fee_et_column1_money, "650");
		type(wizard, R.id.return_fee_et_recruit_day, "75");
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		waitFor(wizard::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
		assertEquals(650, ((Post) shadowOf(wizard).getResultIntent().getParcelableExtra("post")).getPay1());
		JSONObject stored = recruitment(dashboardCompany("北京华信电子有限公司"), "11");
		assertEquals(650, stored.getInt("pay1"));
		assertEquals(75, stored.getInt("ruzhi1"));
		assertEquals(3012, stored.getInt("hisitory_id"));
	}

	@Test
	public void editsTheRequirements() throws Exception {
		ReleaseRecruitActivity wizard = edit(3);
		assertEquals("30", text(wizard, R.id.release_recruit_post_et_recruit_count));
		type(wizard, R.id.release_recruit_post_et_recruit_count, "45");
		wizard.findViewById(R.id.release_recruit_post_layout_no_returnfee).performClick();
		assertEquals("完成", text(wizard, R.id.release_recruit_tv_next));
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		waitFor(wizard::isFinishing);
		assertEquals(45, shadowOf(wizard).getResultIntent().getIntExtra("postRecruitCount", 0));
		JSONObject stored = recruitment(dashboardCompany("北京华信电子有限公司"), "11");
		assertEquals(45, stored.getInt("renshu"));
		assertEquals(0, stored.getInt("settle_type"));
		assertEquals(0, stored.getInt("pay1"));
	}

	@Test
	public void editsTheCompanyAndTheTitle() throws Exception {
		ReleaseRecruitActivity wizard = edit(4);
		assertEquals("北京华信电子有限公司", text(wizard, R.id.release_recruit_company_et_name));
		type(wizard, R.id.release_recruit_company_et_address, "酒仙桥路12号");
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		waitFor(wizard::isFinishing);
		assertEquals("酒仙桥路12号", lookup("华信").getString("address"));

		wizard = edit(5);
		type(wizard, R.id.release_recruit_title_et_name, "华信电子高薪招普工");
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		waitFor(wizard::isFinishing);
		assertEquals("华信电子高薪招普工", recruitment(dashboardCompany("北京华信电子有限公司"), "11").getString("title"));
	}

	@Test
	public void aStepWithARequiredFieldEmptyShowsItsOwnMessageAndSendsNothing() throws Exception {
		ReleaseRecruitActivity wizard = Robolectric.buildActivity(ReleaseRecruitActivity.class,
				new Intent(mApp, ReleaseRecruitActivity.class)).setup().get();
		ViewFlipper flipper = wizard.findViewById(R.id.release_recruit_vf_flipper);
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		assertEquals("请填写企业名称", ShadowToast.getTextOfLatestToast());
		type(wizard, R.id.release_recruit_company_et_name, "新华食品");
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		assertEquals("请选择所在区域", ShadowToast.getTextOfLatestToast());
		assertEquals(0, flipper.getDisplayedChild());

		wizard = edit(3);
		type(wizard, R.id.release_recruit_post_et_require, "");
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		assertEquals("请填写入职要求", ShadowToast.getTextOfLatestToast());
		wizard = edit(5);
		type(wizard, R.id.release_recruit_title_et_name, " ");
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		assertEquals("请输入岗位标题", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wizard.isFinishing());
		JSONObject stored = recruitment(dashboardCompany("北京华信电子有限公司"), "11");
		assertEquals("华信电子招普工", stored.getString("title"));
		assertEquals(3011, stored.getInt("hisitory_id"));
		assertNull(find(get("zindex/getIndex?token=" + mToken).getJSONArray("items"), "companyname", "新华食品"));
	}

	@Test
	public void returnFeesAreCheckedBeforeTheyAreSent() throws Exception {
		ReleaseRecruitActivity wizard = edit(2);
		// Recruitment 301 pays 500 after 30 days and 800 after 60, names checked after 100 days.
		View fees = wizard.findViewById(R.id.return_fee_layout_recruit1);
		type(fees, R.id.return_fee_et_column2_day, "30");
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		assertEquals("返费天数不能填写一致", ShadowToast.getTextOfLatestToast());
		type(fees, R.id.return_fee_et_column2_day, "120");
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		assertEquals("最晚报名多少天后对名单应大于返费天数", ShadowToast.getTextOfLatestToast());
		type(fees, R.id.return_fee_et_column2_day, "60");
		type(fees, R.id.return_fee_et_column2_money, "");
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		assertEquals("请填写返费金额", ShadowToast.getTextOfLatestToast());
		wizard.findViewById(R.id.release_recruit_return_fee_layout_manager).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		type(wizard, R.id.return_fee_et_manager_money, "300");
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		assertEquals("请填写管理费对名单日期", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wizard.isFinishing());
		assertEquals(3011, recruitment(dashboardCompany("北京华信电子有限公司"), "11").getInt("hisitory_id"));
	}

	@Test
	public void sharesFromTheFinishScreenAndSwitchesTheOrderFlag() throws Exception {
		JSONObject added = get("zzhaopin/addJob?token=" + mToken + "&huangyeid=202&jobid=22&jobname=" + enc("叉车工")
				+ "&title=" + enc("物流园招叉车") + "&renshu=6&gongzi1=5000&gongzi2=6000&sex=" + enc("男"));
		ReleaseRcruitFinishActivity finish = start(ReleaseRcruitFinishActivity.class, new Intent(mApp, ReleaseRcruitFinishActivity.class)
				.putExtra("id", added.getString("zhaopinid")).putExtra("content", added.getString("content"))
				.putExtra("url", added.getString("shareurl")));
		assertEquals(added.getString("content"), text(finish, R.id.release_recruit_finish_et_content));
		type(finish, R.id.release_recruit_finish_et_content, "急招叉车工，月入六千");
		finish.findViewById(R.id.release_recruit_finish_layout_wechat).performClick();
		Intent shared = shadowOf(finish).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("急招叉车工，月入六千\n" + added.getString("shareurl"), shared.getStringExtra(Intent.EXTRA_TEXT));

		View order = finish.findViewById(R.id.release_recruit_finish_layout_order);
		assertTrue(order.isSelected());
		order.performClick();
		waitFor(() -> !order.isSelected());
		assertEquals(-1, recruitment(dashboardCompany("京东方物流园"), "22").getInt("passed"));
		order.performClick();
		waitFor(order::isSelected);
		assertEquals(0, recruitment(dashboardCompany("京东方物流园"), "22").getInt("passed"));
	}

	/**
	 * The wizard as the company screen opens it (type 1 to 5) for recruitment 301, with the company,
	 * post and recruitment details that screen and the dashboard read from the server.
	 */
	private ReleaseRecruitActivity edit(int type) throws Exception {
		JSONObject row = recruitment(dashboardCompany("北京华信电子有限公司"), "11");
		Company company = new Company();
		company.setId("201");
		company.setName("北京华信电子有限公司");
		Post post = new Post(row.getString("jobid"), row.getString("id"), row.getString("hisitory_id"), row.getString("jobname"), "男",
				row.getInt("state"), row.getInt("passed"), row.getInt("settle_type"), row.getInt("ruzhi1"), row.getInt("day1"),
				row.getInt("day2"), row.getInt("day3"), row.getInt("pay1"), row.getInt("pay2"), row.getInt("pay3"), 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0);
		if (type != 1)
			DataManager.getInstance(mApp).mPosts.put("201", new ArrayList<>(Arrays.asList(post)));
		CompanyInfo info = new CompanyInfo();
		info.setId("201");
		info.setName("北京华信电子有限公司");
		info.setProviceId(110000);
		info.setProviceName("北京");
		info.setCityId(110100);
		info.setCityName("北京市");
		info.setAreaId(110105);
		info.setAreaName("朝阳区");
		info.setAddress("酒仙桥路10号");
		info.setContent("电子元件生产");
		info.setPriceId(1);
		info.setAccountantsId(2);
		info.setPhotos(new ArrayList<>(Arrays.asList("upload/company/201_1.jpg")));
		info.setPhotoUrls(new ArrayList<>(Arrays.asList(mBase + "upload/company/201_1.jpg")));
		info.setTitle(row.getString("title"));
		info.setRecruitId(row.getString("id"));
		info.setPostParentId(1);
		info.setPostParentName("生产制造");
		info.setPostSonId(11);
		info.setPostSonName("普工");
		info.setMoney1(4500);
		info.setMoney2(6000);
		info.setRecruitCount(row.getInt("renshu"));
		info.setSex("男");
		info.setAge1(18);
		info.setAge2(40);
		info.setRequire("能适应倒班");
		info.setSettleType(1);
		ReleaseRecruitActivity wizard = Robolectric.buildActivity(ReleaseRecruitActivity.class, new Intent(mApp, ReleaseRecruitActivity.class)
				.putExtra("type", type).putExtra("company", company).putExtra("post", post).putExtra("companyInfo", info)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return wizard;
	}

	/** Runs a picker the wizard started for a result, lets choose act on it, and hands its result back. */
	private <T extends Activity> void pick(ReleaseRecruitActivity wizard, Class<T> picker, Consumer<T> choose) {
		ShadowActivity.IntentForResult started = shadowOf(wizard).getNextStartedActivityForResult();
		assertEquals(picker.getName(), started.intent.getComponent().getClassName());
		T activity = start(picker, started.intent);
		choose.accept(activity);
		waitFor(activity::isFinishing);
		shadowOf(wizard).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
	}

	/** Row of a list once the list has one (the rows' own click handlers act on the screen). */
	private static View row(Activity activity, int list, int position) {
		AdapterView<?> view = activity.findViewById(list);
		waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > position);
		return view.getAdapter().getView(position, null, view);
	}

	/** Moves on from the current step and checks that the flipper shows child. */
	private static void next(ReleaseRecruitActivity wizard, int child) {
		wizard.findViewById(R.id.release_recruit_tv_next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowToast.getTextOfLatestToast(), child, ((ViewFlipper) wizard.findViewById(R.id.release_recruit_vf_flipper)).getDisplayedChild());
	}

	private static void type(View parent, int id, String text) {
		((EditText) parent.findViewById(id)).setText(text);
	}

	private JSONObject dashboardCompany(String name) throws Exception {
		JSONObject company = find(get("zindex/getIndex?token=" + mToken).getJSONArray("items"), "companyname", name);
		assertNotNull(company);
		return company;
	}

	private static JSONObject recruitment(JSONObject company, String jobId) throws Exception {
		JSONObject post = find(company.getJSONArray("zhaopinitems"), "jobid", jobId);
		assertNotNull(post);
		return post;
	}

	private JSONObject lookup(String text) throws Exception {
		return get("zzhaopin/fuzzyHuangye?token=" + mToken + "&companyname=" + enc(text)).getJSONArray("items").getJSONObject(0);
	}

	private static JSONObject find(JSONArray rows, String key, String value) throws Exception {
		for (int i = 0; i < rows.length(); i++)
			if (value.equals(rows.getJSONObject(i).optString(key)))
				return rows.getJSONObject(i);
		return null;
	}

	private static String enc(String text) throws Exception {
		return URLEncoder.encode(text, "UTF-8");
	}
}
