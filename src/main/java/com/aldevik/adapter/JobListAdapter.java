/*
 * Shows the user's job postings as list rows and lets each row be reopened as a draft or deleted.
 * getView inflates a row once and caches its child views in a JobViewHolder stored as the view's
 * tag. It then binds title, address, salary, company, time, sex/age and the two optional money
 * lines from a ZhaopinItem. Deletion goes through a confirmation dialog and JobPostController, and
 * the callback passed to it removes the item from the list and refreshes the adapter.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.PublishZpInfoActivity;
import com.aldevik.info.ZhaopinItem;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.ClickCallback;
import com.aldevik.tool.JobPostController;
import com.aldevik.view.CustomDialog;

import java.util.List;

public class JobListAdapter extends BaseAdapter {
	public List<ZhaopinItem> list;
	Context context;

	/**
	 * Leaves context and list null. list is public, so it can be assigned afterwards, and getCount
	 * and getView need both set first.
	 */
	public JobListAdapter() {
	}

	public JobListAdapter(Context context, List<ZhaopinItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they shift after a deletion.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call, but on a recycled view it is replaced by the one
		// stored in the tag, so the findViewById lookups run only when a row is inflated.
		JobViewHolder viewHolder = new JobViewHolder();
		final ZhaopinItem item = list.get(position);
		if (convertView == null) {
			// Inflated with a null parent, so the inflater does not apply layout params from the
			// row's root element.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_job_input_item_pending_passing, null);
			viewHolder.companyTv = (TextView) convertView
					.findViewById(R.id.tv_job_company);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_job_title);
			viewHolder.address = (TextView) convertView
					.findViewById(R.id.tv_job_addr);
			viewHolder.yuexin = (TextView) convertView
					.findViewById(R.id.tv_job_yuexin);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.tv_job_time);

			viewHolder.rootlayout = (LinearLayout) convertView
					.findViewById(R.id.ll_job_root_layout);
			viewHolder.zpMoney = (TextView) convertView
					.findViewById(R.id.tv_job_zpmoney);

			viewHolder.manageMoney = (TextView) convertView
					.findViewById(R.id.tv_job_manage_money);

			viewHolder.manageBtn = (Button) convertView
					.findViewById(R.id.btn_job_manage);

			viewHolder.zpBtn = (Button) convertView
					.findViewById(R.id.btn_job_zpmoney);

			viewHolder.mRlLayout2 = (RelativeLayout) convertView
					.findViewById(R.id.rl_job_manage_layout);
			viewHolder.mRlLayout3 = (RelativeLayout) convertView
					.findViewById(R.id.rl_job_manage2_layout);

			viewHolder.mBtn2 = (Button) convertView
					.findViewById(R.id.btn_manage2);

			viewHolder.mBtn3 = (Button) convertView
					.findViewById(R.id.btn_manage3);

			viewHolder.mTvNotMoney = (TextView) convertView
					.findViewById(R.id.tv_job_not_money);

			viewHolder.mTvzpState = (ImageView) convertView
					.findViewById(R.id.tv_job_zhiwei_state);

			viewHolder.mRlZpMoney = (RelativeLayout) convertView
					.findViewById(R.id.rl_job_zp_money);

			viewHolder.mTvAgeSex = (TextView) convertView
					.findViewById(R.id.tv_job_age_sex);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (JobViewHolder) convertView.getTag();

		}

		// The title is trimmed before the empty test, so a title of only spaces also gets the
		// placeholder. A null title throws NullPointerException, unlike the address, which is
		// checked for null first.
		if (TextUtils.isEmpty(item.getTitle().trim())) {
			viewHolder.title.setText("岗位标题暂时为空");
		} else {
			viewHolder.title.setText(item.getTitle().trim());
		}

		if (item.getAddress() == null || TextUtils.isEmpty(item.getAddress().trim())) {
			viewHolder.address.setText("地址暂时为空");
		} else {
			viewHolder.address.setText(item.getAddress().trim());
		}
		viewHolder.yuexin.setText(Html.fromHtml("<font color='#Fa0000'size=20> "
				+ item.getYuexin().trim() + "</font>"));

		
		if (TextUtils.isEmpty(item.getCompany_name().trim())) {
			viewHolder.companyTv.setText("暂时为空");
		} else {
			viewHolder.companyTv.setText(item.getCompany_name().trim());
		}
		viewHolder.time.setText(item.getTime().trim());
		// Sex and age are joined with no separator; for example, sex 男 and age 25 give 男25.
		viewHolder.mTvAgeSex.setText(String.valueOf(item.getSex()) + item.getAge());
		// The untrimmed length is tested here, so a value of only spaces counts as present and is
		// shown as blank HTML text.
		if (item.getZpMoney().length() > 0) {
			viewHolder.mRlZpMoney.setVisibility(View.VISIBLE);
			viewHolder.zpBtn.setVisibility(View.VISIBLE);
			viewHolder.zpMoney.setVisibility(View.VISIBLE);
			viewHolder.zpMoney.setText(Html.fromHtml(item.getZpMoney().trim()));
		} else {
			viewHolder.zpBtn.setVisibility(View.GONE);
			viewHolder.zpMoney.setVisibility(View.GONE);
		}

		// Both money lines set their visibility in each branch because rows are recycled: a row
		// that last showed money must hide it again for an item without any.
		if (item.getManageMoney().length() > 0) {
			viewHolder.manageBtn.setVisibility(View.VISIBLE);
			viewHolder.manageMoney.setVisibility(View.VISIBLE);
			viewHolder.manageMoney.setText(Html.fromHtml(item.getManageMoney()
					.trim()));
		} else {

			viewHolder.manageBtn.setVisibility(View.GONE);
			viewHolder.manageMoney.setVisibility(View.GONE);
		}

		viewHolder.mBtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Reopens the posting in PublishZpInfoActivity as a draft. The id is sent as a
				// string under zhaopinid, together with a fixed title and isDraftBox set to true.
				context
						.startActivity(new Intent(context,
								PublishZpInfoActivity.class)
								.putExtra("zhaopinid",
										item.getId() + "").putExtra("title",
												"继续发布")
								.putExtra("isDraftBox", true));

			}
		});

		viewHolder.mBtn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final CustomDialog dialog = new CustomDialog(context, 0);
				dialog.setMessage("确定删除吗？");
				dialog.setLeftBtn(0, "取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setRightBtn(0, "确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						JobPostController jobPostController = new JobPostController();
						// The request uses the draft-box delete endpoint, and the dialog is
						// dismissed before the request starts.
						jobPostController
								.controlDraftBox(context, item.getId() + "",
										ApiUrls.GET_DRAFT_DETAIL_List_delete,
										new ClickCallback() {
											@Override
											public void onRvcClick(View view,
													String data) {
												// Removes by the position captured at bind time.
												// notifyDataSetChanged then rebinds all rows, so
												// later rows get their new positions.
												list.remove(position);
												JobListAdapter.this
														.notifyDataSetChanged();
											}
										});
					}
				});
				dialog.show();

			}
		});

		return convertView;
	}

}
