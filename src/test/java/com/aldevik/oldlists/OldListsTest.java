package com.aldevik.oldlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.aldevik.R;
import com.aldevik.activity.AgentDetailsActivity;
import com.aldevik.activity.ApplyListActivity;
import com.aldevik.activity.CheckListDetailsActivity;
import com.aldevik.activity.DraftBoxActivity;
import com.aldevik.activity.EvaluateIngActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.ReceivedListActivity;
import com.aldevik.activity.SearchFragmentCheckListActivity;
import com.aldevik.activity.SearchZpListActivity;
import com.aldevik.activity.ServiceRecordMoreActivity;
import com.aldevik.activity.ThankEvaluateActivity;
import com.aldevik.activity.TraceActivity;
import com.aldevik.activity.WorkerDetailActivity;
import com.aldevik.activity.ZpmeListActivity;
import com.aldevik.fragment.FragmentMyEvaluate;
import com.aldevik.fragment.JobListFragment;
import com.aldevik.fragment.PopupListFragment;
import com.aldevik.fragment.WaitEvaluateFragment;
import com.aldevik.activity.EvaluateActivity;

import org.json.JSONObject;
import org.junit.Test;

/** The older recruitment, people, check-list and evaluation jobs (issue 15). */
public class OldListsTest extends OldScreens {

	/** Picks row position of a drop-down menu (PopupListFragment) as a user taps it. */
	private static void pick(PopupListFragment menu, int position) {
		ListView list = menu.getView().findViewById(R.id.listview);
		click(list.getAdapter().getView(position, null, list).findViewById(R.id.layout_popitem));
	}

	@Test
	public void allRecruitmentsByCompanyAndSearched() {
		JobListFragment jobs = (JobListFragment) tab(main(), 1);
		View view = jobs.getView();
		// every recruiting post, this store's and others'
		waitFor(() -> rows(view, R.id.pullfreshlistview) == 3);
		click(view.findViewById(R.id.linear_company));
		waitFor(() -> jobs.popFrageZp != null && jobs.popFrageZp.getView() != null);
		pick(jobs.popFrageZp, 2);
		waitFor(() -> rows(view, R.id.pullfreshlistview) == 1);
		assertEquals("中关村软件园餐饮部", text(view, R.id.tv_head_gongwantype));
		SearchZpListActivity search = open(SearchZpListActivity.class, new Intent().putExtra("keyword", "华信").putExtra("tag", 0));
		waitFor(() -> rows(root(search), R.id.zphotlistview) == 2);
	}

	@Test
	public void myRecruitmentsByStateAndTheDraftBox() throws Exception {
		main();
		ZpmeListActivity recruiting = open(ZpmeListActivity.class, new Intent().putExtra("passed", 1).putExtra("ZpTitle", "正在招聘"));
		waitFor(() -> rows(root(recruiting), R.id.listview_fragmentZP) == 2);
		ZpmeListActivity paused = open(ZpmeListActivity.class, new Intent().putExtra("passed", 3).putExtra("ZpTitle", "暂停招聘"));
		waitFor(() -> rows(root(paused), R.id.listview_fragmentZP) == 1);
		// two drafts, as the publishing form saves them; the box finds one by month and deletes the other
		server("zzhaopin/saveDraftBox?title=%E6%99%AE%E5%B7%A5&companyname=A&cityid=110105");
		server("zzhaopin/saveDraftBox?title=%E5%B8%AE%E5%8E%A8&companyname=B&cityid=110108");
		assertEquals(2, server("zzhaopin/myZhaopinCount").getInt("boxcount"));
		DraftBoxActivity box = open(DraftBoxActivity.class, new Intent().putExtra("passed", 5).putExtra("ZpTitle", "草稿箱"));
		waitFor(() -> rows(root(box), R.id.lv_zp) == 2);
		View draft = row(root(box), R.id.lv_zp, 1);
		click(draft.findViewById(R.id.btn_manage3));
		click(dialogView().findViewById(R.id.dialog_btn_ok));
		waitFor(() -> rows(root(box), R.id.lv_zp) == 1);
		assertEquals(1, server("zzhaopin/myZhaopinCount").getInt("boxcount"));
	}

	@Test
	public void peopleByStateWithDetailTraceAndServiceRecords() throws Exception {
		main();
		ApplyListActivity passed = open(ApplyListActivity.class, new Intent().putExtra("passed", 2).putExtra("ZpTitle", "面试通过"));
		waitFor(() -> rows(root(passed), R.id.lv) == 1);
		ApplyListActivity all = open(ApplyListActivity.class, new Intent().putExtra("passed", -1).putExtra("ZpTitle", "所有工友"));
		waitFor(() -> rows(root(all), R.id.lv) == 5);
		// the company menu: only 京东方物流园's people
		click(all.findViewById(R.id.IdComTownLine));
		waitFor(() -> all.mFragmentMenuCom != null && all.mFragmentMenuCom.getView() != null);
		pick(all.mFragmentMenuCom, 2);
		waitFor(() -> rows(root(all), R.id.lv) == 1);
		WorkerDetailActivity detail = open(WorkerDetailActivity.class,
				new Intent().putExtra("userid", "503").putExtra("state", 4).putExtra("from", "ApplyList"));
		waitFor(() -> text(root(detail), R.id.tv_worker_detail_name).contains("周强"));
		open(TraceActivity.class, new Intent().putExtra("userid", "503"));
		ServiceRecordMoreActivity notes = open(ServiceRecordMoreActivity.class, new Intent().putExtra("userid", "503"));
		waitFor(() -> notes.findViewById(R.id.imbtn_serv_record_more).isEnabled());
		int before = rows(root(notes), R.id.mlv_serv_record_more);
		click(notes.findViewById(R.id.imbtn_serv_record_more));
		((EditText) dialogView().findViewById(R.id.dialog_alert_record_et)).setText("已电话回访");
		click(dialogView().findViewById(R.id.dialog_alert_del_btn3));
		waitFor(() -> rows(root(notes), R.id.mlv_serv_record_more) == before + 1);
	}

	@Test
	public void checkListsBySenderWithDetailsAndSearch() throws Exception {
		View checks = tab(main(), 2).getView();
		// the tab's right half: the check lists
		click(checks.findViewById(R.id.rightBtn));
		View list = checks.findViewById(R.id.examination_listview);
		waitFor(() -> rows(list, R.id.examination_listview) == 2);
		JSONObject bill = server("zgongyou/duimingdanList?sendid=1").getJSONArray("items").getJSONObject(0).getJSONArray("items").getJSONObject(0)
				.getJSONArray("items").getJSONObject(0);
		assertEquals("京东方物流园", bill.getString("company_name"));
		CheckListDetailsActivity details = open(CheckListDetailsActivity.class, new Intent().putExtra("duimingdanid", "701")
				.putExtra("service", "刘洋").putExtra("com", "北京华信电子有限公司").putExtra("remoney", "500.00"));
		waitFor(() -> rows(root(details), R.id.pull_refresh_list) == 1);
		SearchFragmentCheckListActivity search = open(SearchFragmentCheckListActivity.class, new Intent().putExtra("keyword", "京东方"));
		waitFor(() -> rows(root(search), R.id.plv_datecheck) == 2);
	}

	@Test
	public void brokersWhoTookAPostingAndOneBrokersDetails() {
		main();
		ReceivedListActivity takers = open(ReceivedListActivity.class, new Intent().putExtra("zhaopinid", "301"));
		waitFor(() -> rows(root(takers), R.id.lv_received_list) == 3);
		AgentDetailsActivity agent = open(AgentDetailsActivity.class, new Intent().putExtra("fuwumendianid", "1").putExtra("fuwuuserid", "1"));
		waitFor(() -> text(root(agent), R.id.mendian_name_agent).equals("海淀职介所"));
		assertTrue(text(root(agent), R.id.tv_contact_phone).contains("13900000001"));
	}

	@Test
	public void evaluationsWaitingReceivedGivenAndOneGiven() {
		main();
		EvaluateActivity evaluations = open(EvaluateActivity.class, new Intent());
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
		FragmentMyEvaluate given = open(FragmentMyEvaluate.class, new Intent());
		waitFor(() -> rows(root(given), R.id.lv_fragement_take) == 1);
	}
}
