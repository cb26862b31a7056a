package com.aldevik.oldlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.aldevik.R;
import com.aldevik.activity.AgentDetailsActivity;
import com.aldevik.activity.ApplyListActivity;
import com.aldevik.activity.ApplyReturnMoneyListActivity;
import com.aldevik.activity.CheckListDetailsActivity;
import com.aldevik.activity.DraftBoxActivity;
import com.aldevik.activity.EvaluateActivity;
import com.aldevik.activity.EvaluateIngActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.PublishZpInfoActivity;
import com.aldevik.activity.ReceivedListActivity;
import com.aldevik.activity.SearchActivity;
import com.aldevik.activity.SearchDraftBoxActivity;
import com.aldevik.activity.SearchFragmentCheckListActivity;
import com.aldevik.activity.SearchWorkerListActivity;
import com.aldevik.activity.SearchZpListActivity;
import com.aldevik.activity.ServiceRecordMoreActivity;
import com.aldevik.activity.ThankEvaluateActivity;
import com.aldevik.activity.TraceActivity;
import com.aldevik.activity.WorkerDetailActivity;
import com.aldevik.activity.ZpmeListActivity;
import com.aldevik.fragment.FragmentMyEvaluate;
import com.aldevik.fragment.JobListFragment;
import com.aldevik.fragment.PopupListFragment;
import com.aldevik.fragment.SignupTabFragment;
import com.aldevik.fragment.WaitEvaluateFragment;
import com.aldevik.info.MenuItem2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The older recruitment, people, check-list and evaluation jobs, from the older home. */
public class OldListsTest extends OldScreens {

	/** Picks row position of a drop-down menu (PopupListFragment) as a user taps it. */
	private static void pick(PopupListFragment menu, int position) {
		ListView list = menu.getView().findViewById(R.id.listview);
		click(list.getAdapter().getView(position, null, list).findViewById(R.id.layout_popitem));
	}

	/** Taps row position of a count menu (MyRecruitFragment, WorkerStatusFragment) once its count came. */
	private static void menu(View view, int listId, int position) {
		ListView list = view.findViewById(listId);
		waitFor(() -> ((MenuItem2) list.getAdapter().getItem(list.getHeaderViewsCount() + position)).getCount() > 0);
		click(row(view, listId, position).findViewById(R.id.sd_item_setting));
	}

	/** Types keyword on the search screen the app opened and searches. */
	private SearchActivity search(String keyword) {
		SearchActivity search = next(SearchActivity.class);
		((EditText) search.findViewById(R.id.metsearch)).setText(keyword);
		click(search.findViewById(R.id.mBtnsearch));
		return search;
	}

	/** The recruitment tab (all recruitments left, my recruitments right). */
	private static SignupTabFragment recruit(MainActivity main) {
		return (SignupTabFragment) tab(main, 1);
	}

	@Test
	public void allRecruitmentsByCompanyAndSearched() {
		SignupTabFragment recruit = recruit(main());
		JobListFragment jobs = (JobListFragment) recruit.fragments.get(0);
		View view = jobs.getView();
		// every recruiting post, this store's and others'
		waitFor(() -> rows(view, R.id.pullfreshlistview) == 3);
		click(view.findViewById(R.id.linear_company));
		waitFor(() -> jobs.popFrageZp != null && jobs.popFrageZp.getView() != null);
		pick(jobs.popFrageZp, 2);
		waitFor(() -> rows(view, R.id.pullfreshlistview) == 1);
		assertEquals("中关村软件园餐饮部", text(view, R.id.tv_head_gongwantype));
		click(recruit.getView().findViewById(R.id.mssage));
		search("华信");
		SearchZpListActivity found = next(SearchZpListActivity.class);
		waitFor(() -> rows(root(found), R.id.zphotlistview) == 2);
	}

	@Test
	public void myRecruitmentsByStateAndSearched() {
		SignupTabFragment recruit = recruit(main());
		click(recruit.getView().findViewById(R.id.rightBtn));
		menu(recruit.fragments.get(1).getView(), R.id.lvzpall, 1);
		ZpmeListActivity recruiting = next(ZpmeListActivity.class);
		waitFor(() -> rows(root(recruiting), R.id.listview_fragmentZP) == 2);
		// a post's count of brokers who took it opens their list
		View post = row(root(recruiting), R.id.listview_fragmentZP, 1);
		assertEquals(View.VISIBLE, post.findViewById(R.id.myzplistflag).getVisibility());
		// the store's balance pays its fees
		assertEquals(View.GONE, post.findViewById(R.id.ll_no_money_show).getVisibility());
		assertEquals("接单3次", text(post, R.id.tv_jiedan_count));
		click(post.findViewById(R.id.tv_jiedan_count));
		ReceivedListActivity takers = next(ReceivedListActivity.class);
		waitFor(() -> rows(root(takers), R.id.lv_received_list) == 3);
		assertEquals("海淀职介所", text(row(root(takers), R.id.lv_received_list, 0), R.id.tv_companyname));
		// the search screen hands its keyword back to the list
		click(recruiting.findViewById(R.id.btn_top_right));
		SearchActivity search = search("质检");
		assertTrue(search.isFinishing());
		shadowOf(recruiting).receiveResult(search.getIntent(), Activity.RESULT_OK, shadowOf(search).getResultIntent());
		waitFor(() -> rows(root(recruiting), R.id.listview_fragmentZP) == 1);
	}

	@Test
	public void aDraftSavedAndFoundInTheDraftBox() throws Exception {
		MainActivity main = main();
		click(main.fragments.get(0).getView().findViewById(R.id.linearly_publishZpInfo));
		PublishZpInfoActivity form = next(PublishZpInfoActivity.class);
		((EditText) form.findViewById(R.id.publish_et_postname)).setText("朝阳招保洁");
		form.onBackPressed();
		click(dialogView().findViewById(R.id.dialog_btn_ok));
		waitFor(form::isFinishing);
		SignupTabFragment recruit = recruit(main);
		click(recruit.getView().findViewById(R.id.rightBtn));
		menu(recruit.fragments.get(1).getView(), R.id.lvzpall, 6);
		DraftBoxActivity box = next(DraftBoxActivity.class);
		waitFor(() -> rows(root(box), R.id.lv_zp) == 3);
		// by company: 京东方物流园's draft
		click(box.findViewById(R.id.ll_com));
		waitFor(() -> box.mFragmentMenuCom != null && box.mFragmentMenuCom.getView() != null);
		pick(box.mFragmentMenuCom, 2);
		waitFor(() -> rows(root(box), R.id.lv_zp) == 1);
		click(box.findViewById(R.id.im_search));
		search("保洁");
		SearchDraftBoxActivity found = next(SearchDraftBoxActivity.class);
		waitFor(() -> rows(root(found), R.id.lv_zp) == 1);
	}

	@Test
	public void aDraftReopenedAndPublishedAnotherDeleted() throws Exception {
		SignupTabFragment recruit = recruit(main());
		click(recruit.getView().findViewById(R.id.rightBtn));
		menu(recruit.fragments.get(1).getView(), R.id.lvzpall, 6);
		DraftBoxActivity box = next(DraftBoxActivity.class);
		waitFor(() -> rows(root(box), R.id.lv_zp) == 2);
		click(row(root(box), R.id.lv_zp, 0).findViewById(R.id.btn_manage2));
		PublishZpInfoActivity form = next(PublishZpInfoActivity.class);
		waitFor(() -> text(root(form), R.id.publish_et_postname).equals("顺达食品招普工"));
		((CheckBox) form.findViewById(R.id.publish_cb_agree)).setChecked(true);
		click(form.findViewById(R.id.publish_btn));
		waitFor(form::isFinishing);
		assertEquals(1, server("zzhaopin/myzhaopinpages?passed=0&keyword=%E9%A1%BA%E8%BE%BE").getInt("recordcount"));
		click(row(root(box), R.id.lv_zp, 1).findViewById(R.id.btn_manage3));
		click(dialogView().findViewById(R.id.dialog_btn_ok));
		waitFor(() -> rows(root(box), R.id.lv_zp) == 1);
		// the published draft left the box too
		assertEquals(0, server("zzhaopin/myZhaopinCount").getInt("boxcount"));
	}

	@Test
	public void peopleByStateWithDetailTraceServiceRecordsAndBroker() throws Exception {
		View status = ((SignupTabFragment) tab(main(), 2)).fragments.get(0).getView();
		menu(status, R.id.pull_member_shne_list, 2);
		ApplyListActivity passed = next(ApplyListActivity.class);
		waitFor(() -> rows(root(passed), R.id.lv) == 1);
		// people who passed their interview can be entered or not, not passed again
		assertFalse(passed.findViewById(R.id.btn1).isShown());
		assertTrue(passed.findViewById(R.id.btn3).isShown());
		menu(status, R.id.pull_member_shne_list, 0);
		ApplyListActivity all = next(ApplyListActivity.class);
		waitFor(() -> rows(root(all), R.id.lv) == 5);
		// the company menu: only 京东方物流园's people
		click(all.findViewById(R.id.IdComTownLine));
		waitFor(() -> all.mFragmentMenuCom != null && all.mFragmentMenuCom.getView() != null);
		pick(all.mFragmentMenuCom, 2);
		waitFor(() -> rows(root(all), R.id.lv) == 1);
		View person = row(root(all), R.id.lv, 0);
		// outside the search list a row shows no state's buttons: they stand in its hidden bottom bar
		View buttons = person.findViewById(R.id.item_worker_bottomall);
		assertEquals(View.GONE, buttons.getVisibility());
		assertNotNull(buttons.findViewById(R.id.item_worker_back_btn));
		click(person.findViewById(R.id.worker_list_company_ll));
		AgentDetailsActivity broker = next(AgentDetailsActivity.class);
		waitFor(() -> text(root(broker), R.id.mendian_name_agent).equals("海淀职介所"));
		// the owner is the only contact: the staff block hides the staff phone with it
		assertFalse(broker.findViewById(R.id.tv_contact_dianyuan_phone).isShown());
		click(person.findViewById(R.id.worker_list_btn_rb));
		WorkerDetailActivity detail = next(WorkerDetailActivity.class);
		waitFor(() -> text(root(detail), R.id.tv_worker_detail_name).contains("吴敏"));
		assertEquals("电话", text(root(detail), R.id.tv_worker_detail_phone_title));
		click(detail.findViewById(R.id.tv_worker_detail_trace));
		next(TraceActivity.class);
		click(detail.findViewById(R.id.tv_worker_detail_service_record));
		ServiceRecordMoreActivity notes = next(ServiceRecordMoreActivity.class);
		// the add button is enabled from the start: wait for the person's notes the server holds
		int before = server("zgongyou/usersrecordpages?page=1&pagesize=10&userid=" + notes.getIntent().getStringExtra("userid"))
				.getJSONArray("items").length();
		waitFor(() -> rows(root(notes), R.id.mlv_serv_record_more) == before);
		click(notes.findViewById(R.id.imbtn_serv_record_more));
		((EditText) dialogView().findViewById(R.id.dialog_alert_record_et)).setText("已电话回访");
		click(dialogView().findViewById(R.id.dialog_alert_del_btn3));
		waitFor(() -> rows(root(notes), R.id.mlv_serv_record_more) == before + 1);
		click(all.findViewById(R.id.im_search));
		search("周");
		SearchWorkerListActivity found = next(SearchWorkerListActivity.class);
		waitFor(() -> rows(root(found), R.id.search_worker_listview) == 1);
	}

	/** People found by search offer their state's actions: 郑浩 passes his interview, then enters. */
	@Test
	public void searchedPersonPassesTheInterviewThenEnters() {
		View status = ((SignupTabFragment) tab(main(), 2)).fragments.get(0).getView();
		menu(status, R.id.pull_member_shne_list, 0);
		ApplyListActivity all = next(ApplyListActivity.class);
		click(all.findViewById(R.id.im_search));
		search("郑");
		SearchWorkerListActivity found = next(SearchWorkerListActivity.class);
		waitFor(() -> rows(root(found), R.id.search_worker_listview) == 1);
		assertEquals(Arrays.asList("面试通过", "未成功入职", "入职"), actions(found));
		click(row(root(found), R.id.search_worker_listview, 0).findViewById(R.id.item_worker_ll_doing));
		click(dialogView().findViewById(R.id.btn_dialog_ok));
		waitFor(() -> actions(found).equals(Arrays.asList("未成功入职", "入职")));
		// 未成功入职 needs its reason
		click(row(root(found), R.id.search_worker_listview, 0).findViewById(R.id.item_worker_ll_fail));
		click(dialogView().findViewById(R.id.bt_ok));
		assertEquals("原因不能为空", toast());
		assertEquals(Arrays.asList("未成功入职", "入职"), actions(found));
		click(row(root(found), R.id.search_worker_listview, 0).findViewById(R.id.item_worker_ll_back));
		click(dialogView().findViewById(R.id.btn_dialog_ok));
		waitFor(() -> actions(found).equals(Arrays.asList("返费", "离职")));
		// a search that finds nobody says so
		click(all.findViewById(R.id.im_search));
		search("无此人");
		SearchWorkerListActivity none = next(SearchWorkerListActivity.class);
		waitFor(() -> none.findViewById(R.id.relative_nodata).getVisibility() == View.VISIBLE);
		assertEquals("暂无人员", text(root(none), R.id.notice));
	}

	/** A searched person's 返费 returns the fees that are due: 周强's two are paid. */
	@Test
	public void searchedPersonsDueFeesReturned() {
		View status = ((SignupTabFragment) tab(main(), 2)).fragments.get(0).getView();
		menu(status, R.id.pull_member_shne_list, 0);
		click(next(ApplyListActivity.class).findViewById(R.id.im_search));
		search("周");
		SearchWorkerListActivity found = next(SearchWorkerListActivity.class);
		waitFor(() -> rows(root(found), R.id.search_worker_listview) == 1);
		assertEquals(Arrays.asList("返费", "离职"), actions(found));
		click(row(root(found), R.id.search_worker_listview, 0).findViewById(R.id.item_worker_ll_fail));
		assertTrue(text(dialogView(), R.id.dialog_return_text).startsWith("批量给1位工友进行2次返费"));
		click(dialogView().findViewById(R.id.dialog_return_btn));
		waitFor(() -> !text(row(root(found), R.id.search_worker_listview, 0), R.id.item_worker_rc_Money).contains("已满足"));
		assertEquals("30天 返500.0元(已返费)\n60天 返800.0元(已返费)", text(row(root(found), R.id.search_worker_listview, 0), R.id.item_worker_rc_Money));
	}

	/** The labels of the actions the first row of a searched people's list shows. */
	private static List<String> actions(Activity found) {
		View row = row(root(found), R.id.search_worker_listview, 0);
		List<String> labels = new ArrayList<>();
		int[][] buttons = { { R.id.item_worker_ll_doing, R.id.item_worker_doing_btn },
				{ R.id.item_worker_ll_fail, R.id.item_worker_fail_btn }, { R.id.item_worker_ll_back, R.id.item_worker_back_btn } };
		for (int[] button : buttons)
			if (row.findViewById(R.id.item_worker_bottomall).getVisibility() == View.VISIBLE
					&& row.findViewById(button[0]).getVisibility() == View.VISIBLE)
				labels.add(text(row, button[1]));
		return labels;
	}

	@Test
	public void checkListsWithDetailsAndSearch() {
		SignupTabFragment signup = (SignupTabFragment) tab(main(), 2);
		// the tab's right half: the check lists, grouped by month and company
		click(signup.getView().findViewById(R.id.rightBtn));
		View checks = signup.fragments.get(1).getView();
		waitFor(() -> rows(checks, R.id.examination_listview) == 2);
		View company = row(row(checks, R.id.examination_listview, 0), R.id.lv_company, 0);
		click(row(company, R.id.lv_check, 0).findViewById(R.id.rl));
		CheckListDetailsActivity details = next(CheckListDetailsActivity.class);
		waitFor(() -> rows(root(details), R.id.pull_refresh_list) == 1);
		click(details.findViewById(R.id.fv_search));
		search("周");
		CheckListDetailsActivity inList = next(CheckListDetailsActivity.class);
		waitFor(() -> rows(root(inList), R.id.pull_refresh_list) == 1);
		// a search's result has no broker, company or fee tabs of its own
		assertFalse(inList.findViewById(R.id.tv_service).isShown());
		assertFalse(inList.findViewById(R.id.tv_left).isShown());
		click(signup.getView().findViewById(R.id.mssage));
		search("京东方");
		SearchFragmentCheckListActivity found = next(SearchFragmentCheckListActivity.class);
		waitFor(() -> rows(root(found), R.id.plv_datecheck) == 2);
	}

	@Test
	public void returnFeeReminderOffersOnlyTheFee() {
		main();
		// as the push of a return-fee reminder opens it
		ApplyReturnMoneyListActivity fees = open(ApplyReturnMoneyListActivity.class,
				new Intent().putExtra("type", 2).putExtra("ZpTitle", "提醒返费工友"));
		waitFor(() -> rows(root(fees), R.id.lv_workerlist_look) == 2);
		assertFalse(fees.findViewById(R.id.do1).isShown());
		assertFalse(fees.findViewById(R.id.do2).isShown());
		assertFalse(fees.findViewById(R.id.do3).isShown());
		// a finger on 返费 reaches its row, which asks for a pick first
		View fee = fees.findViewById(R.id.do4);
		int[] at = new int[2];
		fee.getLocationInWindow(at);
		float x = at[0] + fee.getWidth() / 2f, y = at[1] + fee.getHeight() / 2f;
		root(fees).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		root(fees).dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		waitFor(() -> "选择后再操作".equals(toast()));
	}

	@Test
	public void evaluationsWaitingReceivedGivenAndOneGiven() {
		click(tab(main(), 4).getView().findViewById(R.id.ll_mine_evaluateid));
		EvaluateActivity evaluations = next(EvaluateActivity.class);
		View received = evaluations.fragments.get(0).getView();
		waitFor(() -> rows(received, R.id.eval_m_list_view) == 1);
		((RadioButton) evaluations.findViewById(R.id.rb_evaluated)).setChecked(true);
		WaitEvaluateFragment waiting = (WaitEvaluateFragment) evaluations.fragments.get(1);
		waitFor(() -> waiting.getView() != null && rows(waiting.getView(), R.id.pullfreshlistview) == 1);
		click(row(waiting.getView(), R.id.pullfreshlistview, 0).findViewById(R.id.bt_evaluate_evaluate_ing));
		EvaluateIngActivity give = next(EvaluateIngActivity.class);
		((RatingBar) give.findViewById(R.id.rb_dingdan)).setRating(5);
		((RatingBar) give.findViewById(R.id.rb_songren)).setRating(4);
		((RatingBar) give.findViewById(R.id.rb_service)).setRating(5);
		click(give.findViewById(R.id.tv_sure_evaluate));
		ThankEvaluateActivity thanks = next(ThankEvaluateActivity.class);
		assertEquals("2", thanks.getIntent().getStringExtra("point"));
		assertFalse(thanks.findViewById(R.id.tv_thank_evaluate_evaluate).isShown()); // none left to give
		click(evaluations.findViewById(R.id.btn_evaluate));
		FragmentMyEvaluate given = next(FragmentMyEvaluate.class);
		waitFor(() -> rows(root(given), R.id.lv_fragement_take) == 1);
		View mine = row(root(given), R.id.lv_fragement_take, 0);
		assertEquals("服务态度：4", text(mine, R.id.tv_evaluate_list_labelTwo));
		assertEquals("送人及时度：5", text(mine, R.id.tv_evaluate_list_labelThree));
	}
}
