/*
 * Shows a post's payout terms with a channel's add-on amounts applied, and lets the user change
 * those add-ons before moving on to the next screen. initContent reads the company, post and
 * channel from the launching Intent, shows or hides the add row, and then calls init to render.
 * Tapping the add row opens ChangeChannelPriceDialog, whose callback replaces mChannel and calls
 * init again. The OK button passes the three objects on to AddChannelPeopleActivity. The same
 * three fields are read by every method, so each redraw reflects whatever channel the dialog last
 * returned.
 */
package com.aldevik.activity.interview;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.bean.Channel;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.aldevik.dialog.ChangeChannelPriceDialog;
import com.aldevik.manager.DataManager;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;

public class ChangeChannelPriceActivity extends BindActivity implements View.OnClickListener
{
	@Bind(id=R.id.change_channel_price_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id=R.id.change_channel_price_layout_add)
	@OnClick
	private LinearLayout mLayoutAdd;
	@Bind(id=R.id.change_channel_price_tv_post)
	private TextView mTvPost;
	@Bind(id=R.id.change_channel_price_tv_name)
	private TextView mTvName;
	/**
	 * In the single-sex branches this row holds that sex's pay tiers. When the post's sex is
	 * neither value, it holds the male tiers.
	 */
	@Bind(id=R.id.change_channel_price_layout_column1)
	private LinearLayout mLayoutColumn1;
	@Bind(id=R.id.change_channel_price_tv_column1_content1)
	private TextView mTvColumn1Content1;
	@Bind(id=R.id.change_channel_price_tv_column1_content2)
	private TextView mTvColumn1Content2;
	@Bind(id=R.id.change_channel_price_tv_column1_content3)
	private TextView mTvColumn1Content3;
	@Bind(id=R.id.change_channel_price_tv_column1_content4)
	private TextView mTvColumn1Content4;
	/**
	 * Holds the management fee for single-sex posts, and the female pay tiers when the post's sex
	 * is neither value.
	 */
	@Bind(id=R.id.change_channel_price_layout_column2)
	private LinearLayout mLayoutColumn2;
	@Bind(id=R.id.change_channel_price_tv_column2_content1)
	private TextView mTvColumn2Content1;
	@Bind(id=R.id.change_channel_price_tv_column2_content2)
	private TextView mTvColumn2Content2;
	@Bind(id=R.id.change_channel_price_tv_column2_content3)
	private TextView mTvColumn2Content3;
	@Bind(id=R.id.change_channel_price_tv_column2_content4)
	private TextView mTvColumn2Content4;
	/**
	 * Only the branch for a sex that is neither value sets this row's visibility or text; it uses
	 * the row for the management fee.
	 */
	@Bind(id=R.id.change_channel_price_layout_column3)
	private LinearLayout mLayoutColumn3;
	@Bind(id=R.id.change_channel_price_tv_column3_content1)
	private TextView mTvColumn3Content1;
	@Bind(id=R.id.change_channel_price_tv_column3_content2)
	private TextView mTvColumn3Content2;
	@Bind(id=R.id.change_channel_price_tv_column3_content3)
	private TextView mTvColumn3Content3;
	@Bind(id=R.id.change_channel_price_tv_column3_content4)
	private TextView mTvColumn3Content4;
	@Bind(id=R.id.change_channel_price_btn_ok)
	@OnClick
	private Button mBtnOk;
	/**
	 * Replaced by the dialog callback, and this object is what the OK button forwards, so it
	 * carries any add-ons the user chose.
	 */
	private Channel mChannel;
	private Post mPost;
	private Company mCompany;
	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_change_channel_price;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initContent() {
		// All three extras must be present; getParcelableExtra returns null for a missing one, and
		// the dereferences below or in init would then throw.
		mCompany = getIntent().getParcelableExtra("company");
		mPost = getIntent().getParcelableExtra("post");
		mChannel = getIntent().getParcelableExtra("channel");
		mTvPost.setText(mCompany.getName()+"-"+mPost.getName());
		// The add row is shown only when getReturnFee returns a nonzero value. When it stays
		// hidden, mChannel can't be changed on this screen.
		if (DataManager.getInstance(mContext).getReturnFee()==0)
		{
			mLayoutAdd.setVisibility(View.GONE);
		}
		else
		{
			mLayoutAdd.setVisibility(View.VISIBLE);
		}
		// Must run after mChannel and mPost are assigned, because init reads both without null
		// checks.
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.change_channel_price_iv_back:
			finish();
			break;
		case R.id.change_channel_price_layout_add:
			// The dialog gets the current channel, so repeated edits start from the last value it
			// returned.
			ChangeChannelPriceDialog dialog=new ChangeChannelPriceDialog(mContext, mPost, mChannel);
			dialog.setOnChannelPriceChangeListener(new ChangeChannelPriceDialog.OnChannelPriceChangeListener() {
				@Override
				public void change(Channel channel) {
					// Replacing the field and redrawing keeps the screen and the object forwarded
					// by OK in step.
					mChannel = channel;
					init();
				}
			});
			dialog.show();
			break;
		case R.id.change_channel_price_btn_ok:
			Intent intent =new Intent(mContext, AddChannelPeopleActivity.class);
			intent.putExtra("company", mCompany);
			intent.putExtra("post", mPost);
			intent.putExtra("channel", mChannel);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Renders the post's tiers and management fee, each amount being the post's base value plus
	 * the matching channel add-on. Called from initContent and again after every dialog change.
	 */
	private void init()
	{
		mTvName.setText(mChannel.getName());
		// All twelve cells are blanked first, because the branches below fill only cells for
		// nonzero tiers. Without this, a redraw would leave text from an earlier channel in cells
		// that are now unused.
		mTvColumn1Content1.setText(null);
		mTvColumn1Content2.setText(null);
		mTvColumn1Content3.setText(null);
		mTvColumn1Content4.setText(null);
		mTvColumn2Content1.setText(null);
		mTvColumn2Content2.setText(null);
		mTvColumn2Content3.setText(null);
		mTvColumn2Content4.setText(null);
		mTvColumn3Content1.setText(null);
		mTvColumn3Content2.setText(null);
		mTvColumn3Content3.setText(null);
		mTvColumn3Content4.setText(null);
		// The add row looks selected when any of the seven channel add-ons is nonzero.
		mLayoutAdd.setSelected(
				mChannel.getAddPay1()!=0 || 
				mChannel.getAddPay2()!=0 || 
				mChannel.getAddPay3()!=0 || 
				mChannel.getAddWomenPay1()!=0 || 
				mChannel.getAddWomenPay2()!=0 || 
				mChannel.getAddWomenPay3()!=0 || 
				mChannel.getAddManagerMoney()!=0);
		// amounts raised by the channel are shown in orange, unchanged ones in blue
		if ("男".equals(mPost.getSex()))
		{
			// The row is hidden only when all three day counts and all three base pays are zero. A
			// tier is then written only if its day count is nonzero, even when its pay is zero.
			if (mPost.getDay1()==0 && mPost.getDay2()==0 && 
					mPost.getDay3()==0 && mPost.getPay1()==0 && 
					mPost.getPay2()==0 && mPost.getPay3()==0)
			{
				mLayoutColumn1.setVisibility(View.GONE);
			}
			else
			{
				mLayoutColumn1.setVisibility(View.VISIBLE);
				mTvColumn1Content1.setText("    男工:");
				if (mPost.getDay1()!=0)
				{
					// For example, a base pay of 300 with an add-on of 50 shows 350 in orange.
					// With an add-on of 0 it shows 300 in blue.
					int pay = mPost.getPay1()+mChannel.getAddPay1();
					String color = mChannel.getAddPay1()==0?"#00ADEB":"#FF6100";
					mTvColumn1Content2.setText(Html.fromHtml(mPost.getDay1()+"天返"+"<font color="+color+">"+pay+"</font>"+"元"));
				}
				if (mPost.getDay2()!=0)
				{
					int pay = mPost.getPay2()+mChannel.getAddPay2();
					String color = mChannel.getAddPay2()==0?"#00ADEB":"#FF6100";
					// Tiers are packed to the left: tier 2 goes in cell 2 when tier 1 is absent,
					// otherwise in cell 3.
					TextView textView = mPost.getDay1()==0?mTvColumn1Content2:mTvColumn1Content3;
					textView.setText(Html.fromHtml(mPost.getDay2()+"天返"+"<font color="+color+">"+pay+"</font>"+"元"));
				}
				if (mPost.getDay3()!=0)
				{
					int pay = mPost.getPay3()+mChannel.getAddPay3();
					String color = mChannel.getAddPay3()==0?"#00ADEB":"#FF6100";
					// Tier 3 lands in cell 2 plus the number of earlier tiers present. For
					// example, day1=0 and day2=7 put it in cell 3, and both nonzero put it in cell
					// 4.
					TextView textView = mPost.getDay1()==0?(mPost.getDay2()==0?mTvColumn1Content2:mTvColumn1Content3)
							:(mPost.getDay2()==0?mTvColumn1Content3:mTvColumn1Content4);
					textView.setText(Html.fromHtml(mPost.getDay3()+"天返"+"<font color="+color+">"+pay+"</font>"+"元"));
				}
			}
			
			// The fee is shown with the channel's add-on included and uses the same colour rule as
			// the pay tiers.
			if (mPost.getManagerMoney()!=0)
			{
				mLayoutColumn2.setVisibility(View.VISIBLE);
				mTvColumn2Content1.setText("管理费:");
				int managerMoney = mPost.getManagerMoney()+mChannel.getAddManagerMoney();
				String color = mChannel.getAddManagerMoney()==0?"#00ADEB":"#FF6100";
				mTvColumn2Content2.setText(Html.fromHtml("<font color="+color+">"+managerMoney+"</font>元/人/月"));
			}
			else
			{
				mLayoutColumn2.setVisibility(View.GONE);
			}
		}
		else if ("女".equals(mPost.getSex()))
		{

			// Mirrors the male branch using the women's fields, and the same left-packing of
			// cells.
			if (mPost.getWomenDay1()==0 && mPost.getWomenDay2()==0 && 
					mPost.getWomenDay3()==0 && mPost.getWomenPay1()==0 && 
					mPost.getWomenPay2()==0 && mPost.getWomenPay3()==0)
			{
				mLayoutColumn1.setVisibility(View.GONE);
			}
			else
			{
				mLayoutColumn1.setVisibility(View.VISIBLE);
				mTvColumn1Content1.setText("    女工:");
				if (mPost.getWomenDay1()!=0)
				{
					int pay = mPost.getWomenPay1()+mChannel.getAddWomenPay1();
					String color = mChannel.getAddWomenPay1()==0?"#00ADEB":"#FF6100";
					mTvColumn1Content2.setText(Html.fromHtml(mPost.getWomenDay1()+"天返"+"<font color="+color+">"+pay+"</font>"+"元"));
				}
				if (mPost.getWomenDay2()!=0)
				{
					int pay = mPost.getWomenPay2()+mChannel.getAddWomenPay2();
					String color = mChannel.getAddWomenPay2()==0?"#00ADEB":"#FF6100";
					TextView textView = mPost.getWomenDay1()==0?mTvColumn1Content2:mTvColumn1Content3;
					textView.setText(Html.fromHtml(mPost.getWomenDay2()+"天返"+"<font color="+color+">"+pay+"</font>"+"元"));
				}
				if (mPost.getWomenDay3()!=0)
				{
					int pay = mPost.getWomenPay3()+mChannel.getAddWomenPay3();
					String color = mChannel.getAddWomenPay3()==0?"#00ADEB":"#FF6100";
					TextView textView = mPost.getWomenDay1()==0?(mPost.getWomenDay2()==0?mTvColumn1Content2:mTvColumn1Content3)
							:(mPost.getWomenDay2()==0?mTvColumn1Content3:mTvColumn1Content4);
					textView.setText(Html.fromHtml(mPost.getWomenDay3()+"天返"+"<font color="+color+">"+pay+"</font>"+"元"));
				}
			}
			if (mPost.getManagerMoney()!=0)
			{
				mLayoutColumn2.setVisibility(View.VISIBLE);
				mTvColumn2Content1.setText("管理费:");
				int managerMoney = mPost.getManagerMoney()+mChannel.getAddManagerMoney();
				String color = mChannel.getAddManagerMoney()==0?"#00ADEB":"#FF6100";
				mTvColumn2Content2.setText(Html.fromHtml("<font color="+color+">"+managerMoney+"</font>元/人/月"));
			}
			else
			{
				mLayoutColumn2.setVisibility(View.GONE);
			}
		}
		else
		{
			// For a sex that is neither value, both the male and female rows are drawn. The pays
			// are summed before the visibility test, so an add-on alone can keep a row visible
			// even when all base values are zero.
			int manPay1 = mPost.getPay1()+mChannel.getAddPay1();
			int manPay2 = mPost.getPay2()+mChannel.getAddPay2();
			int manPay3 = mPost.getPay3()+mChannel.getAddPay3();
			if (mPost.getDay1()==0 && mPost.getDay2()==0 && 
					mPost.getDay3()==0 &&
					manPay1==0 && manPay2==0 && 
					manPay3==0)
			{
				mLayoutColumn1.setVisibility(View.GONE);
			}
			else
			{
				mLayoutColumn1.setVisibility(View.VISIBLE);
				mTvColumn1Content1.setText("    男工:");
				// A missing male day count falls back to the women's value. For example, day1=0
				// and womenDay1=5 give manDay1=5.
				int manDay1 =  mPost.getDay1()==0?mPost.getWomenDay1():mPost.getDay1();
				int manDay2 =  mPost.getDay2()==0?mPost.getWomenDay2():mPost.getDay2();
				int manDay3 =  mPost.getDay3()==0?mPost.getWomenDay3():mPost.getDay3();
				// Unlike the single-sex branches, a tier is written only when both its day count
				// and its summed pay are nonzero.
				if (manDay1!=0 && manPay1!=0)
				{
					String color = mChannel.getAddPay1()==0?"#00ADEB":"#FF6100";
					mTvColumn1Content2.setText(Html.fromHtml(manDay1+"天返"+"<font color="+color+">"+manPay1+"</font>"+"元"));
				}
				// The same left-packing as above, but tier presence here is judged by the
				// day-and-pay condition rather than by the day count alone.
				TextView textView = manDay1!=0 && manPay1!=0?mTvColumn1Content3:mTvColumn1Content2;
				if (manDay2!=0 && manPay2!=0)
				{
					String color = mChannel.getAddPay2()==0?"#00ADEB":"#FF6100";
					textView.setText(Html.fromHtml(manDay2+"天返"+"<font color="+color+">"+manPay2+"</font>"+"元"));
				}
				// Picks cell 2, 3 or 4 for tier 3 by counting which earlier tiers were written
				// under the same condition.
				textView = manDay1!=0 && manPay1!=0?(manDay2!=0 && manPay2!=0?mTvColumn1Content4:mTvColumn1Content3):
					(manDay2!=0 && manPay2!=0?mTvColumn1Content3:mTvColumn1Content2);
				if (manDay3!=0 && manPay3!=0)
				{
					String color = mChannel.getAddPay3()==0?"#00ADEB":"#FF6100";
					textView.setText(Html.fromHtml(manDay3+"天返"+"<font color="+color+">"+manPay3+"</font>"+"元"));
				}
			}
			

			// The female row repeats the male logic on the column-2 cells, falling back to the
			// male day counts.
			int womanPay1 = mPost.getWomenPay1()+mChannel.getAddWomenPay1();
			int womanPay2 = mPost.getWomenPay2()+mChannel.getAddWomenPay2();
			int womanPay3 = mPost.getWomenPay3()+mChannel.getAddWomenPay3();
			if (mPost.getWomenDay1()==0 && mPost.getWomenDay2()==0 && 
					mPost.getWomenDay3()==0 &&
					womanPay1==0 && womanPay2==0 && 
					womanPay3==0)
			{
				mLayoutColumn2.setVisibility(View.GONE);
			}
			else
			{
				mLayoutColumn2.setVisibility(View.VISIBLE);
				mTvColumn2Content1.setText("    女工:");
				// For example, womenDay1=0 and day1=3 give womanDay1=3.
				int womanDay1 = mPost.getWomenDay1()==0?mPost.getDay1():mPost.getWomenDay1();
				int womanDay2 = mPost.getWomenDay2()==0?mPost.getDay2():mPost.getWomenDay2();
				int womanDay3 = mPost.getWomenDay3()==0?mPost.getDay3():mPost.getWomenDay3();
				if (womanDay1!=0 && womanPay1!=0)
				{
					String color = mChannel.getAddWomenPay1()==0?"#00ADEB":"#FF6100";
					mTvColumn2Content2.setText(Html.fromHtml(womanDay1+"天返"+"<font color="+color+">"+womanPay1+"</font>"+"元"));
				}
				TextView textView = womanDay1!=0 && womanPay1!=0?mTvColumn2Content3:mTvColumn2Content2;
				if (womanDay2!=0 && womanPay2!=0)
				{
					String color = mChannel.getAddWomenPay2()==0?"#00ADEB":"#FF6100";
					textView.setText(Html.fromHtml(womanDay2+"天返"+"<font color="+color+">"+womanPay2+"</font>"+"元"));
				}
				// As with the male row, tier 3 shifts right by one cell for each earlier female
				// tier that was written.
				textView = womanDay1!=0 && womanPay1!=0?(womanDay2!=0 && womanPay2!=0?mTvColumn2Content4:mTvColumn2Content3):
					(womanDay2!=0 && womanPay2!=0?mTvColumn2Content3:mTvColumn2Content2);
				if (womanDay3!=0 && womanPay3!=0)
				{
					String color = mChannel.getAddWomenPay3()==0?"#00ADEB":"#FF6100";
					textView.setText(Html.fromHtml(womanDay3+"天返"+"<font color="+color+">"+womanPay3+"</font>"+"元"));
				}
			}
			// In this branch the fee moves to the third row, because the second row holds the
			// female tiers.
			if (mPost.getManagerMoney()!=0)
			{
				mLayoutColumn3.setVisibility(View.VISIBLE);
				mTvColumn3Content1.setText("管理费:");
				int managerMoney = mPost.getManagerMoney()+mChannel.getAddManagerMoney();
				String color = mChannel.getAddManagerMoney()==0?"#00ADEB":"#FF6100";
				mTvColumn3Content2.setText(Html.fromHtml("<font color="+color+">"+managerMoney+"</font>元/人/月"));
			}
			else
			{
				mLayoutColumn3.setVisibility(View.GONE);
			}
		}
	}

}
