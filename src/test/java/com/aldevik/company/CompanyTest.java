package com.aldevik.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.aldevik.R;
import com.aldevik.activity.company.ChoosePeopleChannelActivity;
import com.aldevik.activity.company.CompanyActivity;
import com.aldevik.activity.company.CompanyDetailActivity;
import com.aldevik.activity.company.EnrollPassedChannelActivity;
import com.aldevik.activity.company.EnrollPassedPeopleActivity;
import com.aldevik.activity.company.EnrollPassedTimeActivity;
import com.aldevik.activity.company.JoinQuitDeleteActivity;
import com.aldevik.activity.company.PeopleDetailActivity;
import com.aldevik.activity.company.PeopleDetailMoreActivity;
import com.aldevik.activity.company.ReturnFeeActivity;
import com.aldevik.activity.company.SearchPeopleActivity;
import com.aldevik.activity.release_recruit.ReleaseRecruitActivity;
import com.aldevik.bean.Company;
import com.aldevik.manager.DBManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Company jobs through the app's own screens against the stand-in server, from a company of the
 * dashboard (company 201, recruitment 301: 赵磊 sent, 孙丽 interview passed, 周强 on the job, all in
 * 2024; today's periods hold none of them).
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest extends Screens {

	private CompanyActivity open() throws Exception {
		Company company = company("201");
		CompanyActivity screen = start(CompanyActivity.class, new Intent(mApp, CompanyActivity.class).putExtra("company", company));
		waitFor(() -> text(screen, R.id.company_tv_company).length() > 0);
		return screen;
	}

	private JSONObject info() throws Exception {
		return call("zzhaopin/getZhaopinInfo", "zhaopinid", "301", "time", "0").getJSONObject("zhaopinitems");
	}

	@Test
	public void companyScreenShowsAndChangesTheRecruitment() throws Exception {
		CompanyActivity screen = open();
		assertEquals("北京华信电子有限公司", text(screen, R.id.company_tv_company));
		assertEquals("普工", text(screen, R.id.company_tv_post));
		assertEquals("不限 男18-45周岁 女18-40周岁", text(screen, R.id.company_tv_age));
		assertEquals("男:1300  女:1500", text(screen, R.id.company_tv_return_fee));
		assertEquals("0", text(screen, R.id.company_tv_job_count));
		period(screen, R.id.company_layout_date, "2024-01-01", "2024-12-31");
		assertEquals("2024-01-01至2024-12-31", text(screen, R.id.company_tv_date));
		// the counts of the period's reply (the last month's were all 0)
		waitFor(() -> "1".equals(text(screen, R.id.company_tv_enroll_count)));
		assertEquals("1", text(screen, R.id.company_tv_passed_count));
		assertEquals("1", text(screen, R.id.company_tv_job_count));
		assertEquals("0", text(screen, R.id.company_tv_quit_count));

		click(screen, R.id.company_btn_recruit_state);
		waitFor(() -> "已停止招聘".equals(text(screen, R.id.company_tv_recruit_state)));
		assertEquals(0, info().getInt("state"));
		click(screen, R.id.company_btn_recruit_state);
		waitFor(() -> "正在招聘中".equals(text(screen, R.id.company_tv_recruit_state)));
		assertEquals(1, info().getInt("state"));

		click(screen, R.id.company_layout_refresh);
		waitFor(() -> "已刷新".equals(text(screen, R.id.company_tv_refresh)));
		assertFalse(screen.findViewById(R.id.company_layout_refresh).isEnabled());
		assertEquals(1, info().getInt("isrefesh"));
		// once a day
		assertTrue(call("zzhaopin/refreshZhaopin", "zhaopinid", "301").getInt("state") < 0);

		click(screen, R.id.company_tv_delete);
		confirm();
		waitFor(screen::isFinishing);
		assertFalse(get("zindex/getIndex?token=" + mToken).toString().contains("北京华信电子有限公司"));
		assertTrue(call("zzhaopin/getZhaopinInfo", "zhaopinid", "301").getInt("state") < 0);
	}

	@Test
	public void recruitmentPageOpensWithItsEditAndShare() throws Exception {
		CompanyActivity screen = open();
		click(screen, R.id.company_layout_company);
		CompanyDetailActivity detail = next(screen, CompanyDetailActivity.class);
		String url = shadowOf((WebView) detail.findViewById(R.id.company_detail_wv_display)).getLastLoadedUrl();
		assertEquals(mBase + "zcommon/zhaopinInfo?id=301", url);
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("华信电子招普工"));
		}

		click(detail, R.id.company_detail_tv_change);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_company_detail_layout_post).performClick();
		Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(ReleaseRecruitActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(3, edit.getIntExtra("type", 0));
		ReleaseRecruitActivity editor = start(ReleaseRecruitActivity.class, edit);
		assertEquals("生产制造-普工", text(editor, R.id.release_recruit_post_tv_type));
		assertEquals("45", text(editor, R.id.release_recruit_post_et_age2));

		click(detail, R.id.company_detail_tv_share);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_layout_wechat).performClick();
		Intent shared = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("华信电子招普工", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
	}

	@Test
	public void peopleByDateAndChannelAreMovedOn() throws Exception {
		CompanyActivity screen = open();
		// 报名: 赵磊 by his day, then by his channel, passes the interview
		click(screen, R.id.company_layout_enroll);
		EnrollPassedTimeActivity byDate = next(screen, EnrollPassedTimeActivity.class);
		assertEquals(0, rows(byDate, R.id.enroll_passed_time_lv_display));
		period(byDate, R.id.enroll_passed_time_layout_date, "2024-05-01", "2024-05-31");
		View day = row(byDate, R.id.enroll_passed_time_lv_display, 0);
		assertEquals("2024-05-10", text(day, R.id.listitem_enroll_passed_time_tv_date));
		day.performClick();
		EnrollPassedChannelActivity byChannel = next(byDate, EnrollPassedChannelActivity.class);
		View channel = row(byChannel, R.id.enroll_passed_channel_lv_display, 0);
		assertEquals("海淀职介所", text(channel, R.id.listitem_enroll_passed_channel_tv_name));
		channel.performClick();
		EnrollPassedPeopleActivity people = next(byChannel, EnrollPassedPeopleActivity.class);
		row(people, R.id.enroll_passed_people_lv_display, 0).performClick();
		click(people, R.id.enroll_passed_people_btn_2);
		confirm();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("面试通过成功", ShadowToast.getTextOfLatestToast());
		EnrollPassedPeopleActivity sent = people;
		waitFor(() -> rows(sent, R.id.enroll_passed_people_lv_display) == 0);
		assertEquals(7, person("301", 2, "401").getInt("state"));

		// 面试通过: 孙丽 joins on a chosen day, 赵磊 is lost with a reason
		click(screen, R.id.company_layout_passed);
		byDate = next(screen, EnrollPassedTimeActivity.class);
		period(byDate, R.id.enroll_passed_time_layout_date, "2024-05-11", "2024-05-11");
		// the last month's list already holds today's row (赵磊): wait for the asked day's
		EnrollPassedTimeActivity passedByDate = byDate;
		waitFor(() -> "2024-05-11".equals(text(row(passedByDate, R.id.enroll_passed_time_lv_display, 0), R.id.listitem_enroll_passed_time_tv_date)));
		row(byDate, R.id.enroll_passed_time_lv_display, 0).performClick();
		byChannel = next(byDate, EnrollPassedChannelActivity.class);
		row(byChannel, R.id.enroll_passed_channel_lv_display, 0).performClick();
		people = next(byChannel, EnrollPassedPeopleActivity.class);
		row(people, R.id.enroll_passed_people_lv_display, 0).performClick();
		click(people, R.id.enroll_passed_people_btn_2);
		date(2024, 5, 15);
		waitFor(() -> "入职成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject joined = person("301", 3, "402");
		assertEquals("2024-05-15", joined.getString("ruzhi_time"));

		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		period(byDate, R.id.enroll_passed_time_layout_date, today, today);
		waitFor(() -> today.equals(text(row(passedByDate, R.id.enroll_passed_time_lv_display, 0), R.id.listitem_enroll_passed_time_tv_date)));
		row(byDate, R.id.enroll_passed_time_lv_display, 0).performClick();
		byChannel = next(byDate, EnrollPassedChannelActivity.class);
		row(byChannel, R.id.enroll_passed_channel_lv_display, 0).performClick();
		EnrollPassedPeopleActivity passed = next(byChannel, EnrollPassedPeopleActivity.class);
		row(passed, R.id.enroll_passed_people_lv_display, 0).performClick();
		click(passed, R.id.enroll_passed_people_btn_1);
		confirm();
		type(ShadowDialog.getLatestDialog(), "没来面试");
		waitFor(() -> "流失成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject lost = person("301", 5, "401");
		assertEquals(10, lost.getInt("state"));
		assertEquals("没来面试", lost.getString("remarks"));

		// the company screen counts them again
		period(screen, R.id.company_layout_date, "2024-01-01", today);
		waitFor(() -> "2".equals(text(screen, R.id.company_tv_job_count)));
		assertEquals("0", text(screen, R.id.company_tv_enroll_count));
		assertEquals("1", text(screen, R.id.company_tv_loss_count));
	}

	/** Types text into the input prompt shown last and confirms it. */
	private static void type(android.app.Dialog prompt, String text) {
		((android.widget.EditText) ((com.aldevik.dialog.CustomDialog) prompt).getContentView()).setText(text);
		confirm();
	}

	@Test
	public void onJobQuitAndLostListsActOnSelectedPeople() throws Exception {
		// one more on the job, sent by another channel
		call("zbulu/inputWorker", "zhaopinid", "301", "truename", "冯涛", "idcard", "110105199003070017", "mobile", "13611112222",
				"state", "4", "ruzhi_time", "2024-05-08", "fuwumendianid", "1", "channelType", "1");
		CompanyActivity screen = open();
		click(screen, R.id.company_layout_job);
		JoinQuitDeleteActivity onJob = next(screen, JoinQuitDeleteActivity.class);
		period(onJob, R.id.join_quit_delete_layout_date, "2024-05-01", "2024-05-31");
		waitFor(() -> "2".equals(text(onJob, R.id.join_quit_delete_tv_count)));
		// narrowed to 刘洋's people (a salesman channel)
		click(onJob, R.id.join_quit_delete_layout_channel);
		ChoosePeopleChannelActivity channels = next(onJob, ChoosePeopleChannelActivity.class);
		row(channels, R.id.choose_people_channel_lv_3, 0).performClick();
		click(channels, R.id.choose_people_channel_tv_finish);
		back(onJob, channels);
		assertEquals("刘洋", text(onJob, R.id.join_quit_delete_tv_name));
		waitFor(() -> "1".equals(text(onJob, R.id.join_quit_delete_tv_count)));
		View zhou = row(onJob, R.id.join_quit_delete_lv_display, 0);
		assertEquals("周强", text(zhou, R.id.listitem_join_quit_delete_tv_name));
		assertEquals("可返费", text(zhou, R.id.listitem_join_quit_delete_tv_state));

		// his due fees confirmed: the first of the two
		zhou.performClick();
		click(onJob, R.id.join_quit_delete_btn_return_fee);
		ReturnFeeActivity fees = next(onJob, ReturnFeeActivity.class);
		View fee = row(fees, R.id.return_fee_lv_display, 0);
		assertEquals("30天返500元", text(fee, R.id.listitem_return_fee_tv_1));
		fee.findViewById(R.id.listitem_return_fee_layout_1).performClick();
		click(fees, R.id.return_fee_btn_ok);
		waitFor(() -> "返费成功".equals(ShadowToast.getTextOfLatestToast()));
		back(onJob, fees);
		// the list reloaded: a new list, his tick of the old one gone
		waitFor(() -> !row(onJob, R.id.join_quit_delete_lv_display, 0).findViewById(R.id.listitem_join_quit_delete_layout_select).isSelected());
		JSONObject paid = person("301", 3, "403").getJSONArray("fanfei").getJSONObject(0);
		assertEquals(1, paid.getInt("state"));

		// he quits, then is deleted from the quit list
		row(onJob, R.id.join_quit_delete_lv_display, 0).performClick();
		click(onJob, R.id.join_quit_delete_btn_quit);
		date(2024, 6, 30);
		waitFor(() -> rows(onJob, R.id.join_quit_delete_lv_display) == 0);
		assertEquals("2024-06-30", person("301", 4, "403").getString("lizhi_time"));
		click(screen, R.id.company_layout_quit);
		JoinQuitDeleteActivity quit = next(screen, JoinQuitDeleteActivity.class);
		period(quit, R.id.join_quit_delete_layout_date, "2024-06-01", "2024-06-30");
		row(quit, R.id.join_quit_delete_lv_display, 0).performClick();
		click(quit, R.id.join_quit_delete_btn_delete);
		confirm();
		waitFor(() -> rows(quit, R.id.join_quit_delete_lv_display) == 0);
		assertNull(person("301", 4, "403"));
	}

	@Test
	public void searchFindsPeopleKeepsKeywordsAndActs() throws Exception {
		CompanyActivity screen = open();
		click(screen, R.id.company_tv_search);
		SearchPeopleActivity search = next(screen, SearchPeopleActivity.class);
		type(search, R.id.search_people_et_input, "孙");
		click(search, R.id.search_people_btn_search);
		View sun = row(search, R.id.search_people_lv_display, 0);
		assertEquals("孙丽", text(sun, R.id.listitem_search_people_tv_name));
		assertEquals("入职", text(sun, R.id.listitem_search_people_tv_operation2));
		sun.findViewById(R.id.listitem_search_people_tv_operation2).performClick();
		date(2024, 5, 20);
		waitFor(() -> "入职".equals(text(row(search, R.id.search_people_lv_display, 0), R.id.listitem_search_people_tv_status)));
		assertEquals(4, person("301", 3, "402").getInt("state"));
		// the last five keywords are kept, newest first
		for (String keyword : new String[] { "赵", "周", "137", "郑", "吴" }) {
			type(search, R.id.search_people_et_input, keyword);
			click(search, R.id.search_people_btn_search);
		}
		// the newest kept (five are read at most, so five are there before the last is)
		waitFor(() -> "吴".equals(DBManager.getInstance(mApp).querySearchRecords().get(0).getContent()));
		SearchPeopleActivity again = start(SearchPeopleActivity.class, new Intent(mApp, SearchPeopleActivity.class));
		waitFor(() -> rows(again, R.id.search_people_lv_record) == 5);
		assertEquals("吴", text(row(again, R.id.search_people_lv_record, 0), R.id.listitem_search_record_tv_record));
		assertEquals("赵", text(row(again, R.id.search_people_lv_record, 4), R.id.listitem_search_record_tv_record));
		// a kept keyword searches again
		row(again, R.id.search_people_lv_record, 3).performClick();
		waitFor(() -> rows(again, R.id.search_people_lv_display) == 1);
		assertEquals("周强", text(row(again, R.id.search_people_lv_display, 0), R.id.listitem_search_people_tv_name));
	}

	@Test
	public void profileTraceAndNotes() throws Exception {
		PeopleDetailActivity profile = start(PeopleDetailActivity.class, new Intent(mApp, PeopleDetailActivity.class).putExtra("userId", "503"));
		waitFor(() -> "周强".equals(text(profile, R.id.people_detail_tv_name)));
		assertEquals("已入职", text(profile, R.id.people_detail_tv_state));
		assertEquals("北京华信电子有限公司", text(row(profile, R.id.people_detail_lv_work, 0), R.id.listitem_people_detail_work_tv_company));

		click(profile, R.id.people_detail_layout_dynamic);
		PeopleDetailMoreActivity trace = next(profile, PeopleDetailMoreActivity.class);
		// joined, interview passed, sent: newest first
		waitFor(() -> rows(trace, R.id.people_detail_more_lv_display) == 3);
		assertTrue(text(row(trace, R.id.people_detail_more_lv_display, 0), R.id.listitem_people_detail_dynamic_tv_content).contains("入职到"));

		click(profile, R.id.people_detail_layout_record);
		PeopleDetailMoreActivity notes = next(profile, PeopleDetailMoreActivity.class);
		assertEquals(0, rows(notes, R.id.people_detail_more_lv_display));
		click(notes, R.id.people_detail_more_tv_add);
		android.app.Dialog add = ShadowDialog.getLatestDialog();
		((android.widget.EditText) add.findViewById(R.id.dialog_addrecord_et_content)).setText("下周回访");
		add.findViewById(R.id.dialog_addrecord_btn_ok).performClick();
		waitFor(() -> rows(notes, R.id.people_detail_more_lv_display) == 1);
		View note = row(notes, R.id.people_detail_more_lv_display, 0);
		assertEquals("下周回访", text(note, R.id.listitem_people_detail_record_tv_descripation));
		assertEquals("王建国", text(note, R.id.listitem_people_detail_record_tv_name));
	}

	@Test
	public void listsPageByTenAndTheServerKeepsTheOrderOfStates() throws Exception {
		company("201");
		for (int i = 10; i < 22; i++)
			call("zbulu/inputWorker", "zhaopinid", "301", "truename", "工友" + i, "idcard", "1101051990030700" + i, "mobile", "136000000" + i,
					"state", "2", "baoming_time", "2024-06-01", "fuwumendianid", "1", "channelType", "1");
		EnrollPassedPeopleActivity people = start(EnrollPassedPeopleActivity.class, new Intent(mApp, EnrollPassedPeopleActivity.class)
				.putExtra("post", com.aldevik.manager.DataManager.getInstance(mApp).mPosts.get("201").get(0)).putExtra("type", 1)
				.putExtra("date", "2024-06-01").putExtra("channelId", "1").putExtra("channelName", "海淀职介所"));
		waitFor(() -> rows(people, R.id.enroll_passed_people_lv_display) == 10);
		people.onScrollToBottom();
		waitFor(() -> rows(people, R.id.enroll_passed_people_lv_display) == 12);

		// sent, interview passed, joined, quit: no step is skipped or taken back
		assertTrue(call("zgongyou/ruzhi", "baomingids", "401", "ruzhi_time", "2024-06-01").getInt("state") < 0);
		assertTrue(call("zgongyou/interviewPass", "baomingids", "403", "interview_time", "2024-06-01").getInt("state") < 0);
		assertTrue(call("zgongyou/lizhi", "baomingids", "403", "lizhi_time", "2024-05-01").getInt("state") < 0);
		assertTrue(call("zgongyou/lizhi", "baomingids", "402").getInt("state") < 0);
		assertEquals(4, person("301", 3, "403").getInt("state"));
		// a fee is confirmed once, and only when it is due
		assertEquals(1, call("zgongyou/allfanfeibianhao", "bianhaos", "FF403-1").getInt("state"));
		assertTrue(call("zgongyou/allfanfeibianhao", "bianhaos", "FF403-1").getInt("state") < 0);
	}

	@Test
	public void actingWithNobodySelectedSendsNothing() throws Exception {
		CompanyActivity screen = open();
		click(screen, R.id.company_layout_job);
		JoinQuitDeleteActivity onJob = next(screen, JoinQuitDeleteActivity.class);
		period(onJob, R.id.join_quit_delete_layout_date, "2024-05-01", "2024-05-31");
		row(onJob, R.id.join_quit_delete_lv_display, 0);
		android.app.Dialog before = ShadowDialog.getLatestDialog();
		for (int button : new int[] { R.id.join_quit_delete_btn_quit, R.id.join_quit_delete_btn_delete, R.id.join_quit_delete_btn_return_fee }) {
			click(onJob, button);
			assertEquals("请勾选需要操作的工友", ShadowToast.getTextOfLatestToast());
		}
		assertTrue(before == ShadowDialog.getLatestDialog());
		assertNull(shadowOf(onJob).getNextStartedActivity());
		assertEquals(4, person("301", 3, "403").getInt("state"));
	}
}
