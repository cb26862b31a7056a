package com.aldevik.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldevik.AppTest;
import com.aldevik.R;
import com.aldevik.activity.interview.AddChannelActivity;
import com.aldevik.activity.interview.AddChannelPeopleActivity;
import com.aldevik.activity.interview.ChangeChannelPriceActivity;
import com.aldevik.activity.interview.ChangePeopleStateActivity;
import com.aldevik.activity.interview.ChooseChannelActivity;
import com.aldevik.activity.interview.ChooseCompanyPostActivity;
import com.aldevik.activity.interview.ContactsActivity;
import com.aldevik.activity.interview.InterViewActivity;
import com.aldevik.activity.interview.InterViewChangeReturnFeeActivity;
import com.aldevik.activity.interview.InterViewReturnFeeActivity;
import com.aldevik.activity.interview.SearchChangePeopleStateActivity;
import com.aldevik.bean.Channel;
import com.aldevik.bean.Company;
import com.aldevik.bean.People;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.DataManager;
import com.aldevik.dialog.CustomDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Interview jobs up to the finish, through the app's own screens against the stand-in server:
 * company 201 of the dashboard (recruitments 301 普工 and 302 质检员, both with return fees).
 */
@RunWith(RobolectricTestRunner.class)
public class InterviewTest extends Interviews {

	/** The phone's contacts: one person with one number. */
	public static class Contacts extends AppTest.Contacts {
		@Override
		protected Object[][] rows() {
			return new Object[][] { { 1, "王芳", "13911112222", "wang fang" } };
		}
	}

	private JSONObject recruitment(String id) throws Exception {
		JSONArray companies = get("zindex/getIndex?token=" + mToken).getJSONArray("items");
		for (int i = 0; i < companies.length(); i++) {
			JSONArray posts = companies.getJSONObject(i).getJSONArray("zhaopinitems");
			for (int j = 0; j < posts.length(); j++)
				if (posts.getJSONObject(j).getString("id").equals(id))
					return posts.getJSONObject(j);
		}
		return null;
	}

	@Test
	public void interviewStartsAfterTheFeesAreCheckedAndEdited() throws Exception {
		Company company = company("201");
		InterViewReturnFeeActivity fees = start(InterViewReturnFeeActivity.class,
				new Intent(mApp, InterViewReturnFeeActivity.class).putExtra("company", company));
		View first = row(fees, R.id.interview_return_fee_lv_display, 0);
		assertEquals("普工", text(first, R.id.listitem_interview_return_fee_tv_post));
		first.findViewById(R.id.listitem_interview_return_fee_layout_change).performClick();

		InterViewChangeReturnFeeActivity change = next(fees, InterViewChangeReturnFeeActivity.class);
		waitFor(() -> change.findViewById(R.id.return_fee_et_recruit_day) != null);
		type(change, R.id.return_fee_et_recruit_day, "90");
		click(change, R.id.interview_change_return_fee_tv_finish);
		back(fees, change);
		assertEquals(90, recruitment("301").getInt("ruzhi1"));
		assertEquals(90, DataManager.getInstance(mApp).mPosts.get("201").get(0).getRecruitDay());

		click(fees, R.id.interview_return_fee_btn_ok);
		InterViewActivity interview = next(fees, InterViewActivity.class);
		assertTrue(fees.isFinishing());
		waitFor(() -> "0".equals(text(interview, R.id.interview_tv_total_count)));
	}

	@Test
	public void aChannelIsAddedAndPeopleEnteredByNameAndIdNumber() throws Exception {
		Company company = company("201");
		InterViewActivity interview = start(InterViewActivity.class, new Intent(mApp, InterViewActivity.class).putExtra("company", company));
		click(interview, R.id.interview_btn_insert);
		ChooseCompanyPostActivity posts = next(interview, ChooseCompanyPostActivity.class);
		row(posts, R.id.choose_company_post_lv_display, 0).findViewById(R.id.listitem_choose_company_post_btn_post).performClick();
		ChooseChannelActivity channels = next(posts, ChooseChannelActivity.class);
		type(channels, R.id.choose_channel_et_search, "王芳");
		click(channels, R.id.choose_channel_btn_search);
		waitFor(() -> channels.findViewById(R.id.choose_channel_tv_add).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(channels, R.id.choose_channel_lv_display));

		click(channels, R.id.choose_channel_tv_add);
		AddChannelActivity add = next(channels, AddChannelActivity.class);
		type(add, R.id.add_channel_et_id, "QD01");
		type(add, R.id.add_channel_et_name, "王芳");
		type(add, R.id.add_channel_et_phone, "139 1111 2222");
		click(add, R.id.add_channel_btn_add);
		assertEquals("请选择渠道类型", ShadowToast.getTextOfLatestToast());
		click(add, R.id.add_channel_layout_type2);
		click(add, R.id.add_channel_btn_add);
		// a private channel of a post with return fees: its prices first
		ChangeChannelPriceActivity price = next(add, ChangeChannelPriceActivity.class);
		assertEquals("王芳", text(price, R.id.change_channel_price_tv_name));
		assertEquals("13911112222", DBManager.getInstance(mApp).queryChannel("王芳").get(0).getPhone());

		click(price, R.id.change_channel_price_btn_ok);
		AddChannelPeopleActivity people = next(price, AddChannelPeopleActivity.class);
		waitFor(() -> "0".equals(text(people, R.id.add_channel_people_tv_total_count)));
		type(people, R.id.add_channel_people_et_input, "张三 110105199003070012");
		click(people, R.id.add_channel_people_btn_add);
		assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
		type(people, R.id.add_channel_people_et_input, "张三 110105199003070017");
		click(people, R.id.add_channel_people_btn_add);
		waitFor(() -> "1".equals(text(people, R.id.add_channel_people_tv_total_count)));
		assertEquals("1", text(people, R.id.add_channel_people_tv_man_count));
		type(people, R.id.add_channel_people_et_input, "李丽110105199205120027");
		click(people, R.id.add_channel_people_btn_add);
		waitFor(() -> "2".equals(text(people, R.id.add_channel_people_tv_total_count)));
		assertEquals("1", text(people, R.id.add_channel_people_tv_women_count));
		// a phone given to the newest
		row(people, R.id.add_channel_people_lv_display, 0).findViewById(R.id.listitem_add_channel_people_btn_phone).performClick();
		type((CustomDialog) ShadowDialog.getLatestDialog(), "13700001111");
		confirm();
		List<People> stored = DBManager.getInstance(mApp).queryPeoples("201");
		assertEquals(2, stored.size());
		assertEquals("王芳", stored.get(0).getChannelName());
		assertEquals("13700001111", stored.get(stored.get(0).getName().equals("李丽") ? 0 : 1).getPhone());

		// saving goes back to the interview, which counts the people entered
		click(people, R.id.add_channel_people_btn_save);
		Intent back = shadowOf(people).getNextStartedActivity();
		assertEquals(InterViewActivity.class.getName(), back.getComponent().getClassName());
		InterViewActivity saved = start(InterViewActivity.class, new Intent(mApp, InterViewActivity.class).putExtra("company", company));
		waitFor(() -> "2".equals(text(saved, R.id.interview_tv_total_count)));

		// the channel found again by a contact's phone
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		click(channels, R.id.choose_channel_btn_contacts);
		ContactsActivity contacts = next(channels, ContactsActivity.class);
		row(contacts, R.id.contacts_lv_display, 0).findViewById(R.id.listitem_contacts_layout_content).performClick();
		back(channels, contacts);
		assertEquals("13911112222", text(channels, R.id.choose_channel_et_search));
		waitFor(() -> rows(channels, R.id.choose_channel_lv_display) == 1);
		row(channels, R.id.choose_channel_lv_display, 0).performClick();
		assertEquals(ChangeChannelPriceActivity.class.getName(), shadowOf(channels).getNextStartedActivity().getComponent().getClassName());
	}

	private static void select(Activity screen, int list, int position, int content) {
		row(screen, list, position).findViewById(content).performClick();
		idle();
	}

	@Test
	public void peopleAreMarkedPassedFailedOrDeletedAndSearched() throws Exception {
		Company company = company("201");
		enter(company, channel("王芳", 2), "张三", "110105199003070017", "zhangsan", "李丽", "110105199205120027", "lili", "赵六",
				"110108198501010038", "zhaoliu");
		ChangePeopleStateActivity states = start(ChangePeopleStateActivity.class,
				new Intent(mApp, ChangePeopleStateActivity.class).putExtra("company", company));
		waitFor(() -> rows(states, R.id.change_people_state_lv_display) == 3);
		click(states, R.id.change_people_state_btn_passed);
		assertEquals("请勾选需要操作的工友", ShadowToast.getTextOfLatestToast());

		// sorted by pinyin: 李丽, 张三, 赵六
		select(states, R.id.change_people_state_lv_display, 1, R.id.listitem_change_people_state_layout_content);
		click(states, R.id.change_people_state_btn_passed);
		confirm();
		waitFor(() -> rows(states, R.id.change_people_state_lv_display) == 2);
		select(states, R.id.change_people_state_lv_display, 0, R.id.listitem_change_people_state_layout_content);
		click(states, R.id.change_people_state_btn_no_passed);
		confirm();
		CustomDialog reason = (CustomDialog) ShadowDialog.getLatestDialog();
		type(reason, "年龄不符");
		confirm();
		waitFor(() -> rows(states, R.id.change_people_state_lv_display) == 1);
		select(states, R.id.change_people_state_lv_display, 0, R.id.listitem_change_people_state_layout_content);
		click(states, R.id.change_people_state_btn_delete);
		confirm();
		waitFor(() -> rows(states, R.id.change_people_state_lv_display) == 0);

		assertEquals("张三", DBManager.getInstance(mApp).queryPeoples("201", 1).get(0).getName());
		People failed = DBManager.getInstance(mApp).queryPeoples("201", 2).get(0);
		assertEquals("李丽", failed.getName());
		assertEquals("年龄不符", failed.getRemarks());
		assertEquals(2, DBManager.getInstance(mApp).queryPeoples("201").size());
		InterViewActivity interview = start(InterViewActivity.class, new Intent(mApp, InterViewActivity.class).putExtra("company", company));
		waitFor(() -> "2".equals(text(interview, R.id.interview_tv_total_count)));
		assertEquals("1", text(interview, R.id.interview_tv_passed_count));
		assertEquals("1", text(interview, R.id.interview_tv_no_passed_count));

		// search by part of an ID number; the search is kept and listed next time
		SearchChangePeopleStateActivity search = start(SearchChangePeopleStateActivity.class,
				new Intent(mApp, SearchChangePeopleStateActivity.class).putExtra("company", company));
		type(search, R.id.search_change_people_state_et_input, "19920512");
		click(search, R.id.search_change_people_state_btn_search);
		waitFor(() -> rows(search, R.id.search_change_people_state_lv_display) == 1);
		row(search, R.id.search_change_people_state_lv_display, 0).performClick();
		click(search, R.id.search_change_people_state_btn_passed);
		confirm();
		waitFor(() -> DBManager.getInstance(mApp).queryPeoples("201", 1).size() == 2);
		assertEquals("19920512", DBManager.getInstance(mApp).queryInterViewSearchRecords("201").get(0).getContent());
	}

	private static void type(CustomDialog dialog, String text) {
		((android.widget.EditText) dialog.getContentView()).setText(text);
	}

	@Test
	public void aWrongIdNumberOrNameOrAPersonEnteredTwiceIsRefused() throws Exception {
		Company company = company("201");
		AddChannelPeopleActivity people = start(AddChannelPeopleActivity.class, new Intent(mApp, AddChannelPeopleActivity.class)
				.putExtra("company", company).putExtra("post", DataManager.getInstance(mApp).mPosts.get("201").get(0))
				.putExtra("channel", channel("王芳", 3)));
		waitFor(() -> "0".equals(text(people, R.id.add_channel_people_tv_total_count)));
		String[][] refused = { { "", "请输入工友姓名和身份证" }, { "张 110105199003070017", "姓名格式不正确" },
				{ "张三 11010519900307001", "身份证格式不正确" }, { "张三 110105199002300017", "身份证格式不正确" } };
		for (String[] input : refused) {
			type(people, R.id.add_channel_people_et_input, input[0]);
			click(people, R.id.add_channel_people_btn_add);
			assertEquals(input[0], input[1], ShadowToast.getTextOfLatestToast());
		}
		assertTrue(DBManager.getInstance(mApp).queryPeoples("201").isEmpty());
		type(people, R.id.add_channel_people_et_input, "张三 110105199003070017");
		click(people, R.id.add_channel_people_btn_add);
		waitFor(() -> "1".equals(text(people, R.id.add_channel_people_tv_total_count)));
		type(people, R.id.add_channel_people_et_input, "张三丰 110105199003070017");
		click(people, R.id.add_channel_people_btn_add);
		assertEquals("身份证已存在", ShadowToast.getTextOfLatestToast());
		assertEquals(1, DBManager.getInstance(mApp).queryPeoples("201").size());
	}
}
