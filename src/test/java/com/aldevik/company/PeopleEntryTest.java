package com.aldevik.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.aldevik.AppTest;
import com.aldevik.R;
import com.aldevik.activity.EnrollPeopleActivity;
import com.aldevik.activity.EnrollPeopleEnrollActivity;
import com.aldevik.activity.company.AddPeopleActivity;
import com.aldevik.activity.company.AddPeopleChangeReturnFeeActivity;
import com.aldevik.activity.company.AddPeopleChooseChannelActivity;
import com.aldevik.activity.company.AddPeopleChoosePostActivity;
import com.aldevik.activity.company.CompanyActivity;
import com.aldevik.activity.company.PeopleDetailActivity;
import com.aldevik.activity.interview.ContactsActivity;
import com.aldevik.bean.Company;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * People-entry jobs through the app's own screens against the stand-in server: entering people by
 * hand for a company post, the entry form's refusals, and the online applicants.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleEntryTest extends Screens {
	private static final String ID_MAN = "110105199003070017", ID_WOMAN = "110105199503070021";

	/** The phone's contacts: 张强 with two numbers, 刘洋 with one. */
	public static class Contacts extends AppTest.Contacts {
		@Override
		protected Object[][] rows() {
			return new Object[][] { { 1, "刘洋", "13900000003", "LIU YANG" }, { 2, "张强", "13900000002", "ZHANG QIANG" },
					{ 3, "张强", "13911112222", "ZHANG QIANG" } };
		}
	}

	/** The company screen's "add people": post 普工 picked, then the channel screen. */
	private AddPeopleChooseChannelActivity channels(Company company) throws Exception {
		CompanyActivity screen = start(CompanyActivity.class, new Intent(mApp, CompanyActivity.class).putExtra("company", company));
		click(screen, R.id.company_layout_people);
		AddPeopleChoosePostActivity posts = next(screen, AddPeopleChoosePostActivity.class);
		row(posts, R.id.add_people_choose_post_lv_display, 0).findViewById(R.id.listitem_add_people_choose_post_btn_post).performClick();
		return next(posts, AddPeopleChooseChannelActivity.class);
	}

	private static void form(AddPeopleActivity form, String name, String idcard, int state, String date) {
		type(form, R.id.add_people_et_name, name);
		type(form, R.id.add_people_et_idcard, idcard);
		type(form, R.id.add_people_et_phone, "13612345678");
		click(form, state);
		click(form, R.id.add_people_layout_time1_date);
		String[] d = date.split("-");
		date(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
	}

	@Test
	public void entersPeopleByHandForACompanyPost() throws Exception {
		Company company = company("201");
		// channel by search; the person joins, with the post's fees changed on the fee screen
		AddPeopleChooseChannelActivity channels = channels(company);
		type(channels, R.id.add_people_choose_channel_et_search, "海淀");
		click(channels, R.id.add_people_choose_channel_btn_search);
		View found = row(channels, R.id.add_people_choose_channel_lv_display, 0);
		assertEquals("海淀职介所", text(found, R.id.listitem_channel_tv_name));
		found.performClick();
		AddPeopleActivity form = next(channels, AddPeopleActivity.class);
		form(form, "钱多", ID_MAN, R.id.add_people_layout_join, "2024-05-20");
		click(form, R.id.add_people_btn_next);
		AddPeopleChangeReturnFeeActivity fees = next(form, AddPeopleChangeReturnFeeActivity.class);
		// the average fee of city 4226's posts (800 and 600)
		android.widget.TextView price = fees.findViewById(R.id.add_people_change_return_fee_tv_price);
		waitFor(() -> price.getText().toString().endsWith("¥700"));
		View recruit = fees.findViewById(R.id.return_fee_layout_recruit1);
		((EditText) recruit.findViewById(R.id.return_fee_et_column1_money)).setText("550");
		click(fees, R.id.add_people_change_return_fee_btn_save);
		waitFor(fees::isFinishing);
		assertEquals("补录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(CompanyActivity.class.getName(), shadowOf(fees).getNextStartedActivity().getComponent().getClassName());
		JSONObject joined = find(call("zgongyou/gongyoupages", "zhaopinid", "301", "type", "3").getJSONArray("items"), "钱多");
		assertEquals("男", joined.getString("sex"));
		assertEquals("2024-05-20", joined.getString("ruzhi_time"));
		assertEquals("海淀职介所", joined.getString("fuwuname"));
		assertEquals(550, joined.getJSONArray("fanfei").getJSONObject(0).getInt("pay"));

		// channel by a contact's phone (a contact with two numbers); the person is sent, saved, and another added
		channels = channels(company);
		click(channels, R.id.add_people_choose_channel_btn_contacts);
		ContactsActivity contacts = nextWithContacts(channels);
		row(contacts, R.id.contacts_lv_display, 1).findViewById(R.id.listitem_contacts_layout_content).performClick();
		Dialog numbers = ShadowDialog.getLatestDialog();
		View number = row(numbers, R.id.dialog_choose_contacts_phone_lv_display, 0);
		assertEquals("13900000002", text(number, R.id.listitem_choose_contacts_phone_btn_phone));
		number.findViewById(R.id.listitem_choose_contacts_phone_btn_phone).performClick();
		back(channels, contacts);
		assertEquals("13900000002", text(channels, R.id.add_people_choose_channel_et_search));
		row(channels, R.id.add_people_choose_channel_lv_display, 0).performClick();
		form = next(channels, AddPeopleActivity.class);
		assertEquals("渠道名称    张强", text(form, R.id.add_people_tv_channel));
		form(form, "孙芳", ID_WOMAN, R.id.add_people_layout_enroll, "2024-05-21");
		click(form, R.id.add_people_btn_next);
		fees = next(form, AddPeopleChangeReturnFeeActivity.class);
		click(fees, R.id.add_people_change_return_fee_btn_save_and_add);
		waitFor(fees::isFinishing);
		assertEquals(AddPeopleChoosePostActivity.class.getName(), shadowOf(fees).getNextStartedActivity().getComponent().getClassName());
		JSONObject sent = find(call("zgongyou/gongyoupages", "zhaopinid", "301", "type", "1").getJSONArray("items"), "孙芳");
		assertEquals("女", sent.getString("sex"));
		assertEquals("2024-05-21", sent.getString("baoming_time"));
	}

	/** ContactsActivity as started by the channel screen, reading the phone's contacts. */
	private static ContactsActivity nextWithContacts(android.app.Activity from) {
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		ContactsActivity contacts = next(from, ContactsActivity.class);
		waitFor(() -> rows(contacts, R.id.contacts_lv_display) == 2);
		return contacts;
	}

	@Test
	public void wrongIdNumberOrEmptyNameIsRefused() throws Exception {
		AddPeopleChooseChannelActivity channels = channels(company("201"));
		type(channels, R.id.add_people_choose_channel_et_search, "刘洋");
		click(channels, R.id.add_people_choose_channel_btn_search);
		row(channels, R.id.add_people_choose_channel_lv_display, 0).performClick();
		AddPeopleActivity form = next(channels, AddPeopleActivity.class);
		// a salesman's channel saves at once
		assertEquals(View.VISIBLE, form.findViewById(R.id.add_people_btn_save).getVisibility());
		String[][] refused = { { "", ID_MAN, "请填写姓名" }, { "李", ID_MAN, "姓名格式不正确" }, { "李四", "110105199003070010", "身份证格式不正确" },
				{ "李四", "11010519900307001", "身份证格式不正确" }, { "李四", "110105199013070010", "身份证格式不正确" } };
		for (String[] entry : refused) {
			form(form, entry[0], entry[1], R.id.add_people_layout_passed, "2024-05-20");
			click(form, R.id.add_people_btn_save);
			assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
			assertTrue(!form.isFinishing());
		}
		assertNull(find(call("zgongyou/gongyoupages", "zhaopinid", "301", "type", "2").getJSONArray("items"), "李四"));
		// the same person with a right number is taken
		form(form, "李四", ID_MAN, R.id.add_people_layout_passed, "2024-05-20");
		click(form, R.id.add_people_btn_save);
		waitFor(form::isFinishing);
		assertNotNull(find(call("zgongyou/gongyoupages", "zhaopinid", "301", "type", "2").getJSONArray("items"), "李四"));
	}

	@Test
	public void applicantsAreListedEnrolledAndDeleted() throws Exception {
		EnrollPeopleActivity applicants = start(EnrollPeopleActivity.class, new Intent(mApp, EnrollPeopleActivity.class));
		waitFor(() -> rows(applicants, R.id.enroll_people_lv_display) == 2);
		click(applicants, R.id.enroll_people_layout_state);
		click(applicants, R.id.enroll_people_layout_state2);
		waitFor(() -> rows(applicants, R.id.enroll_people_lv_display) == 1);
		View chen = row(applicants, R.id.enroll_people_lv_display, 0);
		assertEquals("陈晨", text(chen, R.id.listitem_enroll_people_tv_name));
		assertEquals("未处理", text(chen, R.id.listitem_enroll_people_tv_state));
		// his profile, from his own record
		chen.performClick();
		PeopleDetailActivity profile = next(applicants, PeopleDetailActivity.class);
		waitFor(() -> "陈晨".equals(text(profile, R.id.people_detail_tv_name)));
		assertEquals("4000-5000元", text(profile, R.id.people_detail_tv_money));

		// 陈晨 into one of the store's posts (质检员)
		chen.findViewById(R.id.listitem_enroll_people_tv_operation2).performClick();
		EnrollPeopleEnrollActivity posts = next(applicants, EnrollPeopleEnrollActivity.class);
		row(posts, R.id.enroll_people_enroll_lv_display, 1).performClick();
		click(posts, R.id.enroll_people_enroll_btn_enroll);
		waitFor(posts::isFinishing);
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		back(applicants, posts);
		waitFor(() -> rows(applicants, R.id.enroll_people_lv_display) == 0);
		JSONObject sent = find(call("zgongyou/gongyoupages", "zhaopinid", "302", "type", "1").getJSONArray("items"), "陈晨");
		assertEquals(506, sent.getInt("userid"));

		// one handled applicant deleted
		click(applicants, R.id.enroll_people_layout_state);
		click(applicants, R.id.enroll_people_layout_state3);
		waitFor(() -> rows(applicants, R.id.enroll_people_lv_display) == 2);
		row(applicants, R.id.enroll_people_lv_display, 1).findViewById(R.id.listitem_enroll_people_tv_operation3).performClick();
		confirm();
		waitFor(() -> rows(applicants, R.id.enroll_people_lv_display) == 1);
		assertEquals(1, call("zgongyou/receiveBaoming", "state", "-1").getJSONArray("items").length());
	}

	private static JSONObject find(JSONArray rows, String name) throws Exception {
		for (int i = 0; i < rows.length(); i++)
			if (rows.getJSONObject(i).getString("truename").equals(name))
				return rows.getJSONObject(i);
		return null;
	}

	private static View row(Dialog dialog, int list, int position) {
		android.widget.AdapterView<?> view = dialog.findViewById(list);
		waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > position);
		return view.getAdapter().getView(position, null, view);
	}
}
