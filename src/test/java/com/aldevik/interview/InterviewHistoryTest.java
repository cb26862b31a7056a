package com.aldevik.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.aldevik.R;
import com.aldevik.activity.interview.ChangeOnlinePeopleStateActivity;
import com.aldevik.activity.interview.InterViewHistoryActivity;
import com.aldevik.activity.interview.InterViewHistoryDetailActivity;
import com.aldevik.activity.interview.InterViewHistoryDetailPeopleActivity;
import com.aldevik.activity.interview.InterViewResultActivity;
import com.aldevik.bean.Channel;
import com.aldevik.bean.Company;
import com.aldevik.bean.People;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.RequestManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

/**
 * Finish and history jobs: the session's results per channel uploaded to the stand-in
 * server, the local rows moved on, local and uploaded sessions looked at, uploaded again, shared,
 * and an uploaded person's result changed on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class InterviewHistoryTest extends Interviews {

	/** Two channels' people for company 201, 张三 already passed. */
	private Company session() throws Exception {
		Company company = company("201");
		enter(company, channel("王芳", 2), "张三", "110105199003070017", "zhangsan", "李丽", "110105199205120027", "lili");
		enter(company, channel("刘洋", 3), "赵六", "110108198501010038", "zhaoliu");
		List<People> people = DBManager.getInstance(mApp).queryPeoples("201");
		for (People person : people)
			if (person.getName().equals("张三"))
				DBManager.getInstance(mApp).updatePeoplesType(1, "", person);
		return company;
	}

	/** The result screen of the session, finished with the untreated people left as they are. */
	private InterViewResultActivity finish(Company company) {
		InterViewResultActivity result = start(InterViewResultActivity.class,
				new Intent(mApp, InterViewResultActivity.class).putExtra("company", company));
		waitFor(() -> rows(result, R.id.interview_result_lv_display) == 2);
		click(result, R.id.interview_result_tv_finish);
		confirm();
		waitFor(result::isFinishing);
		return result;
	}

	private JSONArray items(String path, String... keyValues) throws Exception {
		JSONObject reply = call(path, keyValues);
		assertEquals(reply.toString(), 1, reply.getInt("state"));
		return reply.getJSONArray("items");
	}

	@Test
	public void finishingUploadsTheResultsPerChannelAndMovesTheRowsOn() throws Exception {
		Company company = session();
		InterViewResultActivity result = start(InterViewResultActivity.class,
				new Intent(mApp, InterViewResultActivity.class).putExtra("company", company));
		waitFor(() -> rows(result, R.id.interview_result_lv_display) == 2);
		View wang = row(result, R.id.interview_result_lv_display, 0);
		View liu = row(result, R.id.interview_result_lv_display, 1);
		View two = text(wang, R.id.listitem_interview_tv_name).equals("王芳") ? wang : liu;
		assertTrue(text(two, R.id.listitem_interview_tv_total_count).contains("2"));

		click(result, R.id.interview_result_tv_finish);
		confirm();
		waitFor(result::isFinishing);
		assertEquals("上传面试结果成功", ShadowToast.getTextOfLatestToast());
		assertTrue(DBManager.getInstance(mApp).queryPeoples("201").isEmpty());
		assertEquals(3, DBManager.getInstance(mApp).queryInterViewSuceessHistoryCompamies().get(0).getTotalCount());

		// the server keeps the session as the app built it from the local rows
		JSONObject session = items("zinterview/interviewRecord", "huangyeid", "201").getJSONObject(0);
		assertEquals("北京华信电子有限公司", session.getString("companyname"));
		assertEquals(3, session.getInt("total"));
		assertEquals(2, session.getInt("join_num"));
		assertEquals(1, session.getInt("succ_num"));
		JSONArray channels = items("zinterview/interviewRecordInfo", "interview_record_id", session.getString("id"));
		assertEquals(2, channels.length());
		JSONArray people = items("zinterview/interviewGongyou", "interview_record_id", session.getString("id"), "songren_mendianid",
				"王芳", "state", "0");
		assertEquals("李丽", people.getJSONObject(0).getString("truename"));
		assertEquals("L", people.getJSONObject(0).getString("sort"));
		assertEquals("110105199003070017", people.getJSONObject(1).getString("idcard"));
		assertEquals("普工", people.getJSONObject(1).getString("jobname"));
		assertEquals(1, people.getJSONObject(1).getInt("user_status"));
	}

	@Test
	public void aFailedUploadIsKeptAsLocalHistoryAndUploadedAgainFromThere() throws Exception {
		Company company = session();
		// no server at this address: the upload fails
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("aldevik.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
		}
		RequestManager.getInstance(mApp).clear();
		finish(company);
		assertEquals("上传面试结果失败,可在历史记录中重新上传", ShadowToast.getTextOfLatestToast());
		assertTrue(DBManager.getInstance(mApp).queryPeoples("201").isEmpty());
		assertEquals(3, DBManager.getInstance(mApp).queryHistoryPeoples(
				DBManager.getInstance(mApp).queryInterViewHistoryCompamies("201").get(0).getDate(), "201").size());
		System.setProperty("aldevik.server", mBase);
		RequestManager.getInstance(mApp).clear();

		InterViewHistoryActivity history = start(InterViewHistoryActivity.class,
				new Intent(mApp, InterViewHistoryActivity.class).putExtra("company", company));
		waitFor(() -> rows(history, R.id.interview_history_lv_display) == 1);
		View local = row(history, R.id.interview_history_lv_display, 0);
		assertTrue(text(local, R.id.listitem_interview_history_tv_bottom).contains("点击重新上传"));
		Dialog finished = ShadowDialog.getLatestDialog();
		local.findViewById(R.id.listitem_interview_history_layout_bottom).performClick();
		// two people are not decided yet: the prompt comes once they are counted
		waitFor(() -> ShadowDialog.getLatestDialog() != finished);
		confirm();
		waitFor(() -> "上传面试结果成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, items("zinterview/interviewRecord", "huangyeid", "0").length());
		assertTrue(DBManager.getInstance(mApp).queryInterViewHistoryCompamies("201") == null);
		assertEquals(3, DBManager.getInstance(mApp).queryInterViewSuceessHistoryCompamies().get(0).getTotalCount());
		// the list now holds the uploaded session, read from the server
		waitFor(() -> rows(history, R.id.interview_history_lv_display) == 1
				&& !text(row(history, R.id.interview_history_lv_display, 0), R.id.listitem_interview_history_tv_date).matches("\\d{4}-\\d\\d-\\d\\d"));
	}

	@Test
	public void anUploadedSessionIsSeenByChannelAndPersonSharedAndItsResultsChanged() throws Exception {
		Company company = session();
		finish(company);
		InterViewHistoryActivity history = start(InterViewHistoryActivity.class,
				new Intent(mApp, InterViewHistoryActivity.class).putExtra("company", company));
		row(history, R.id.interview_history_lv_display, 0).performClick();
		InterViewHistoryDetailActivity detail = next(history, InterViewHistoryDetailActivity.class);
		waitFor(() -> rows(detail, R.id.interview_history_detail_lv_display) == 2);
		assertEquals("北京华信电子有限公司", text(detail, R.id.interview_history_detail_tv_name));

		click(detail, R.id.interview_history_detail_btn_share_or_upload);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_layout_email).performClick();
		Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String link = mail.getStringExtra(Intent.EXTRA_TEXT).replace("点击链接查看:", "");
		assertTrue(link, link.startsWith(mBase + "zinterview/share?id="));
		try (java.io.InputStream in = new java.net.URL(link).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("王芳: 共2人, 通过1人"));
		}

		int wang = text(row(detail, R.id.interview_history_detail_lv_display, 0), R.id.listitem_interview_history_detail_tv_name)
				.equals("王芳") ? 0 : 1;
		row(detail, R.id.interview_history_detail_lv_display, wang).performClick();
		InterViewHistoryDetailPeopleActivity people = next(detail, InterViewHistoryDetailPeopleActivity.class);
		waitFor(() -> rows(people, R.id.interview_history_detail_people_lv_display) == 2);
		assertEquals(View.VISIBLE, people.findViewById(R.id.interview_history_detail_people_btn_continue).getVisibility());

		click(people, R.id.interview_history_detail_people_btn_continue);
		ChangeOnlinePeopleStateActivity online = next(people, ChangeOnlinePeopleStateActivity.class);
		waitFor(() -> rows(online, R.id.change_online_people_state_lv_display) == 1);
		row(online, R.id.change_online_people_state_lv_display, 0).findViewById(R.id.listitem_change_online_people_state_layout_content)
				.performClick();
		click(online, R.id.change_online_people_state_btn_passed);
		confirm();
		waitFor(() -> rows(online, R.id.change_online_people_state_lv_display) == 0);
		JSONObject record = items("zinterview/interviewRecord", "huangyeid", "201").getJSONObject(0);
		assertEquals(2, record.getInt("succ_num"));
		assertEquals(1, record.getInt("join_num"));
	}
}
