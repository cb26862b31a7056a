/*
 * Binds each Post of an interview into a list row that shows its return fee terms split by sex, a
 * monthly manager fee, and a link that opens InterViewChangeReturnFeeActivity for that post. For
 * each row, fillContent uses the settle type and the sex field to decide which of the change,
 * no-fee, male, female and manager sections are visible. It then packs the non-zero day/pay pairs
 * into up to three text slots per sex. The Company given at construction is shared by every row
 * and is sent along with the clicked post.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.interview.InterViewChangeReturnFeeActivity;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;

import java.util.List;

/**
 * 面试工资信息
 *
 */
public class InterViewReturnFeeAdapter extends BaseViewHolderAdapter<Post> {

	/**
	 * Company sent to the fee-change screen for every row; it is set once in the constructor and
	 * not replaced afterwards.
	 */
	private Company mCompany;

	public InterViewReturnFeeAdapter(Context context, Company company, List<Post> datas) {
		super(context, datas);

		mCompany = company;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_interview_return_fee;
	}

	@Override
	protected Object getViewHolder() {
		// fillContent casts the holder it receives back to ViewHolder, so this must keep returning
		// that type.
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final Post entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;

		holder.mTvPost.setText(entity.getName());

		// Rows are reused, so every fee text is cleared first. The branches below write only the
		// slots they need, and an unwritten slot would otherwise still show an earlier post's fee.
		holder.mTvMan1.setText(null);
		holder.mTvMan2.setText(null);
		holder.mTvMan3.setText(null);
		holder.mTvWomen1.setText(null);
		holder.mTvWomen2.setText(null);
		holder.mTvWomen3.setText(null);
		holder.mTvManager.setText(null);
		
		// Only settle type 1 shows the fee sections and the change link. Any other value falls to
		// the else branch, which shows the no-fee layout and hides the man, women and manager
		// sections.
		if(entity.getSettleType() == 1){
			holder.mLayoutChange.setVisibility(View.VISIBLE);
			holder.mLayoutNoReturnFee.setVisibility(View.GONE);

			// 有返费
			if ("男".equals(entity.getSex())) {
				// For a male-only post, when all six day and pay values are zero neither section
				// is shown; otherwise only the male section is.
				if (entity.getDay1() == 0 && entity.getDay2() == 0
						&& entity.getDay3() == 0 && entity.getPay1() == 0
						&& entity.getPay2() == 0 && entity.getPay3() == 0) {
					// 全部为0
					holder.mLayoutMan.setVisibility(View.GONE);
					holder.mLayoutWomen.setVisibility(View.GONE);
				} else {
					holder.mLayoutMan.setVisibility(View.VISIBLE);
					holder.mLayoutWomen.setVisibility(View.GONE);

					// Each non-zero day takes the first free slot, so zero days leave no gaps. A
					// pay whose day is zero is never written. Each line is the day count, the fee
					// text and the pay in the highlight color.
					if (entity.getDay1() != 0)
						holder.mTvMan1.setText(Html
								.fromHtml(entity.getDay1()
										+ "天返"
										+ "<font color=#00ADEB>"
										+ entity.getPay1() + "</font>" + "元"));
					if (entity.getDay2() != 0)
						(entity.getDay1() == 0 ? holder.mTvMan1
								: holder.mTvMan2).setText(Html
								.fromHtml(entity.getDay2()
										+ "天返"
										+ "<font color=#00ADEB>"
										+ entity.getPay2() + "</font>" + "元"));
					// The slot for day 3 depends on how many earlier days are non-zero. For
					// example, day1 = 0, day2 = 7, day3 = 30 puts day 2 in mTvMan1 and day 3 in
					// mTvMan2, leaving mTvMan3 empty.
					if (entity.getDay3() != 0)
						(entity.getDay1() == 0 ? (entity.getDay2() == 0 ? holder.mTvMan1
								: holder.mTvMan2)
								: entity.getDay2() == 0 ? holder.mTvMan2
										: holder.mTvMan3).setText(Html
								.fromHtml(entity.getDay3()
										+ "天返"
										+ "<font color=#00ADEB>"
										+ entity.getPay3() + "</font>" + "元"));
				}
			} else if ("女".equals(entity.getSex())) {
				// A female-only post mirrors the male branch, using the women's day and pay values
				// and the women section.
				if (entity.getWomenDay1() == 0 && entity.getWomenDay2() == 0
						&& entity.getWomenDay3() == 0
						&& entity.getWomenPay1() == 0
						&& entity.getWomenPay2() == 0
						&& entity.getWomenPay3() == 0) {
					holder.mLayoutMan.setVisibility(View.GONE);
					holder.mLayoutWomen.setVisibility(View.GONE);

				} else {
					holder.mLayoutWomen.setVisibility(View.VISIBLE);
					holder.mLayoutMan.setVisibility(View.GONE);

					if (entity.getWomenDay1() != 0)
						holder.mTvWomen1
								.setText(Html
										.fromHtml(entity.getWomenDay1()
												+ "天返"
												+ "<font color=#00ADEB>"
												+ entity.getWomenPay1()
												+ "</font>" + "元"));
					if (entity.getWomenDay2() != 0)
						(entity.getWomenDay1() == 0 ? holder.mTvWomen1
								: holder.mTvWomen2)
								.setText(Html
										.fromHtml(entity.getWomenDay2()
												+ "天返"
												+ "<font color=#00ADEB>"
												+ entity.getWomenPay2()
												+ "</font>" + "元"));
					if (entity.getWomenDay3() != 0)
						(entity.getWomenDay1() == 0 ? (entity.getWomenDay2() == 0 ? holder.mTvWomen1
								: holder.mTvWomen2)
								: entity.getWomenDay2() == 0 ? holder.mTvWomen2
										: holder.mTvWomen3)
								.setText(Html
										.fromHtml(entity.getWomenDay3()
												+ "天返"
												+ "<font color=#00ADEB>"
												+ entity.getWomenPay3()
												+ "</font>" + "元"));

				}
			} else {

				// Any other sex value, including null, shows both sections. An all-zero set puts
				// the placeholder text in the first slot instead of hiding the section.
				if (entity.getDay1() == 0 && entity.getDay2() == 0
						&& entity.getDay3() == 0 && entity.getPay1() == 0
						&& entity.getPay2() == 0 && entity.getPay3() == 0) {
					holder.mLayoutMan.setVisibility(View.VISIBLE);
					holder.mTvMan1.setText("暂无返费");
				} else {
					holder.mLayoutMan.setVisibility(View.VISIBLE);

					if (entity.getDay1() != 0)
						holder.mTvMan1.setText(Html
								.fromHtml(entity.getDay1()
										+ "天返"
										+ "<font color=#00ADEB>"
										+ entity.getPay1() + "</font>" + "元"));

					if (entity.getDay2() != 0)
						(entity.getDay1() == 0 ? holder.mTvMan1
								: holder.mTvMan2).setText(Html
								.fromHtml(entity.getDay2()
										+ "天返"
										+ "<font color=#00ADEB>"
										+ entity.getPay2() + "</font>" + "元"));
					if (entity.getDay3() != 0)
						(entity.getDay1() == 0 ? (entity.getDay2() == 0 ? holder.mTvMan1
								: holder.mTvMan2)
								: entity.getDay2() == 0 ? holder.mTvMan2
										: holder.mTvMan3).setText(Html
								.fromHtml(entity.getDay3()
										+ "天返"
										+ "<font color=#00ADEB>"
										+ entity.getPay3() + "</font>" + "元"));

				}

				// The women's half of the same case is packed into the women slots the same way as
				// above.
				if (entity.getWomenDay1() == 0 && entity.getWomenDay2() == 0
						&& entity.getWomenDay3() == 0
						&& entity.getWomenPay1() == 0
						&& entity.getWomenPay2() == 0
						&& entity.getWomenPay3() == 0) {
					holder.mLayoutWomen.setVisibility(View.VISIBLE);
					holder.mTvWomen1.setText("暂无返费");

				} else {
					holder.mLayoutWomen.setVisibility(View.VISIBLE);

					if (entity.getWomenDay1() != 0)
						holder.mTvWomen1
								.setText(Html
										.fromHtml(entity.getWomenDay1()
												+ "天返"
												+ "<font color=#00ADEB>"
												+ entity.getWomenPay1()
												+ "</font>" + "元"));
					if (entity.getWomenDay2() != 0)
						(entity.getWomenDay1() == 0 ? holder.mTvWomen1
								: holder.mTvWomen2)
								.setText(Html
										.fromHtml(entity.getWomenDay2()
												+ "天返"
												+ "<font color=#00ADEB>"
												+ entity.getWomenPay2()
												+ "</font>" + "元"));
					if (entity.getWomenDay3() != 0)
						(entity.getWomenDay1() == 0 ? (entity.getWomenDay2() == 0 ? holder.mTvWomen1
								: holder.mTvWomen2)
								: entity.getWomenDay2() == 0 ? holder.mTvWomen2
										: holder.mTvWomen3)
								.setText(Html
										.fromHtml(entity.getWomenDay3()
												+ "天返"
												+ "<font color=#00ADEB>"
												+ entity.getWomenPay3()
												+ "</font>" + "元"));

				}
			}
			
			// 管理费
			if(entity.getManagerMoney() == 0){
				// Zero manager money hides the row; otherwise it reads as the amount per person
				// per month, so 150 shows as 150元/人/月.
				holder.mLayoutManager.setVisibility(View.GONE);
			}else{
				holder.mLayoutManager.setVisibility(View.VISIBLE);
				holder.mTvManager.setText(Html.fromHtml("<font color=#00ADEB>" + entity.getManagerMoney() + "</font>元/人/月"));
			}
		}else{
			holder.mLayoutChange.setVisibility(View.GONE);
			holder.mLayoutNoReturnFee.setVisibility(View.VISIBLE);
			
			holder.mLayoutMan.setVisibility(View.GONE);
			holder.mLayoutWomen.setVisibility(View.GONE);
			holder.mLayoutManager.setVisibility(View.GONE);
		}
		// The listener is reset on each bind so that a reused row opens the screen for its current
		// post. mContext must be an Activity for the cast; the request code is 0, so the result
		// returns to that activity's onActivityResult.
		holder.mLayoutChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 修改返费
				Intent intent = new Intent(mContext,
						InterViewChangeReturnFeeActivity.class);
				intent.putExtra("company", mCompany);
				intent.putExtra("post", entity);
				((Activity) mContext).startActivityForResult(intent, 0);
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.listitem_interview_return_fee_layout_change)
		LinearLayout mLayoutChange;
		@Id(id = R.id.listitem_interview_return_fee_layout_no_returnfee)
		LinearLayout mLayoutNoReturnFee;
		
		@Id(id = R.id.listitem_interview_return_fee_tv_post)
		TextView mTvPost;
		@Id(id = R.id.listitem_interview_return_fee_layout_man)
		LinearLayout mLayoutMan;
		@Id(id = R.id.listitem_interview_return_fee_tv_man_content1)
		TextView mTvMan1;
		@Id(id = R.id.listitem_interview_return_fee_tv_man_content2)
		TextView mTvMan2;
		@Id(id = R.id.listitem_interview_return_fee_tv_man_content3)
		TextView mTvMan3;
		@Id(id = R.id.listitem_interview_return_fee_layout_women)
		LinearLayout mLayoutWomen;
		@Id(id = R.id.listitem_interview_return_fee_tv_women_content1)
		TextView mTvWomen1;
		@Id(id = R.id.listitem_interview_return_fee_tv_women_content2)
		TextView mTvWomen2;
		@Id(id = R.id.listitem_interview_return_fee_tv_women_content3)
		TextView mTvWomen3;
		@Id(id = R.id.listitem_interview_return_fee_layout_manager)
		LinearLayout mLayoutManager;
		@Id(id = R.id.listitem_interview_return_fee_tv_manager)
		TextView mTvManager;
	}
}
