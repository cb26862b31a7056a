/*
 * Summarises cash-back (返费) for workers. onCreate calls initView, which inflates the layout and
 * wires close to DismissListener and finish to ReturnConfirmListener. initView then runs
 * initMoneys, which walks the checked workers to fill bufferIds, returnCount, listAll and the
 * batch summary text. bufferIds, returnCount, context and clickListener are package-visible
 * because those listeners read them. When single is set, the summary is hidden and initReturnMoney
 * lists the first worker's slots as checkboxes; otherwise the single-return layout is hidden.
 */
package com.aldevik.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.info.SlotInfo;
import com.aldevik.info.WorkerInfo;
import com.aldevik.tool.ClickCallback;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 返费对话框
 */
public class ReturnMoneyDialog extends Dialog {

	private Button mBtnFinish;
	private TextView mTvName;
	private LinearLayout mLlReturnMoney;// 可返现列表
	private LinearLayout mLlReturnMoneyFail;// 不可返现列表
	private LinearLayout mLlSingleReturn;// 单个返现内容布局
	private TextView mTvReturnText;// 多个返现内容文本
	/**
	 * Ids of the checked workers, each followed by a comma, e.g. "12,15,"; ReturnConfirmListener
	 * strips the last comma.
	 */
	StringBuffer bufferIds = new StringBuffer();
	private boolean single;
	private WorkerInfo worker;

	/**
	 * Stays an empty list with the first two constructors, so initMoneys finds no worker and
	 * returnCount stays 0.
	 */
	private ArrayList<WorkerInfo> mListWorker = new ArrayList<WorkerInfo>();
	/**
	 * One slot list per checked worker, in worker order; its size is the worker count shown in the
	 * summary.
	 */
	private ArrayList<ArrayList<SlotInfo>> listAll = new ArrayList<ArrayList<SlotInfo>>();
	int returnCount = 0;
	Context context;
	/**
	 * Null when built with the one-argument constructor; ReturnConfirmCallback calls it after the
	 * request.
	 */
	ClickCallback clickListener;

	public ReturnMoneyDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
	}

	public ReturnMoneyDialog(Context context, ClickCallback clickListener) {
		super(context, R.style.NewDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		this.clickListener = clickListener;
	}

	public ReturnMoneyDialog(Context context,
			ArrayList<WorkerInfo> mListWorker, ClickCallback clickListener) {
		super(context, R.style.NewDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		this.clickListener = clickListener;
		this.mListWorker = mListWorker;
	}

	/**
	 * Appends the tag of every checked box to bufferIds and toasts when the buffer ends up empty.
	 * Every child of mLlReturnMoney must be a CheckBox, which initReturnMoney ensures.
	 */
	private boolean checkNull() {
		int count = mLlReturnMoney.getChildCount();
		for (int i = 0; i < count; i++) {
			CheckBox cb = (CheckBox) mLlReturnMoney.getChildAt(i);
			if (cb.isChecked()) {
				bufferIds.append(mLlReturnMoney.getChildAt(i).getTag() + ",");
			}
		}
		if (TextUtils.isEmpty(bufferIds.toString())) {
			Toast.makeText(context, "请选择返费", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 统计选中工友的返费次数与金额
	 */
	private void initMoneys() {
		// Example: one checked worker with qualifying manage money 2000 and qualifying slots of
		// 500 and 300 gives returnCount 3 and a total of 2800.
		double infoSum = 0.0;
		double manageSum = 0.0;
		double sum_guanli = 0.0;
		BigDecimal infoSumDecimal = null;

		for (int i = 0; i < mListWorker.size(); i++) {
			if (mListWorker.get(i).isCheck()) {
				listAll.add(mListWorker.get(i).getMoneyInfoList());
				bufferIds.append(mListWorker.get(i).getId() + ",");

				// Qualification is a substring match of "已满足" on the display text, not a status
				// code.
				if (mListWorker.get(i).getManageMoney().contains("已满足")) {
					returnCount++;
					manageSum = manageSum
							+ mListWorker.get(i).getManageMoneyDouble();

					// The fee is 6% of each amount, capped at 100 per entry: 2000 gives 120,
					// capped to 100; 500 gives 30.
					double currentGuanli=mListWorker.get(i).getManageMoneyDouble()*0.06;
					if(currentGuanli>100.0){//单次交易其保管费的最高金额不超过100.0元
						currentGuanli=100.0;
					}
					sum_guanli=sum_guanli + currentGuanli;
				}
			}
		}

		// Second pass over the slot lists of checked workers only; each qualifying slot adds to
		// both the count and the sum.
		for (int i = 0; i < listAll.size(); i++) {
			for (int j = 0; j < listAll.get(i).size(); j++) {
				if (listAll.get(i).get(j).getInfo().contains("已满足")) {
					returnCount++;
					
					infoSum = infoSum + listAll.get(i).get(j).getMoney();
					double currentGuanli=listAll.get(i).get(j).getMoney()*0.06;
					if(currentGuanli>100.0){//单次交易其保管费的最高金额不超过100.0元
						currentGuanli=100.0;
					}
					sum_guanli=sum_guanli + currentGuanli;
				}
			}
		}
		infoSum = infoSum + manageSum;
		// Rounds the double total half-up to two decimals. floatValue then drops trailing zeros,
		// so 2800.00 is shown as 2800.0.
		infoSumDecimal = new BigDecimal(infoSum).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		// For the example above this reads "批量给1位工友进行3次返费" and "共计返费金额2800.0元" on two lines.
		mTvReturnText.setText("批量给" + listAll.size() + "位工友进行" + returnCount
				+ "次返费\n共计返费金额" + infoSumDecimal.floatValue() + "元");
	}

	/**
	 * Uses only the first collected worker, and needs at least one checked worker because
	 * listAll.get(0) on an empty list throws.
	 */
	private void initReturnMoney() {
		ArrayList<SlotInfo> list = listAll.get(0);
		int length = listAll.get(0).size();
		for (int i = 0; i < length; i++) {
			// Pending ("待返费") slots become checkboxes tagged with the slot id; all other slots go
			// to the failure list as plain text.
			if (list.get(i).getInfo().contains("待返费")) {
				mLlReturnMoney.addView(newCheckBox(list.get(i).getInfo(), list
						.get(i).getId()));
			} else {
				mLlReturnMoneyFail.addView(newTextView(list.get(i).getInfo()));
			}
		}
		// If worker is set and its manage money is pending, that also gets a checkbox, tagged with
		// the manage-money id.
		if (worker != null
				&& worker.getManageMoney().contains("待返费")) {
			mLlReturnMoney.addView(newCheckBox(worker.getManageMoney(),
					worker.getManageMoneyId()));
		}
	}

	private void initView() {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_return,
				null);
		mBtnFinish = (Button) v.findViewById(R.id.dialog_return_btn);
		mTvName = (TextView) v.findViewById(R.id.dialog_return_tv_name);
		mLlReturnMoney = ((LinearLayout) v
				.findViewById(R.id.dialog_return_ll_money));
		mLlReturnMoneyFail = ((LinearLayout) v
				.findViewById(R.id.dialog_return_fail));
		mLlSingleReturn = ((LinearLayout) v
				.findViewById(R.id.sigle_return_content));
		mTvReturnText = ((TextView) v.findViewById(R.id.dialog_return_text));
		setContentView(v);
		v.findViewById(R.id.dialog_return_close).setOnClickListener(
				new DismissListener(this));
		mBtnFinish.setOnClickListener(new ReturnConfirmListener(this));
		// Must run after mTvReturnText is found and before initReturnMoney, which reads the
		// listAll filled here.
		initMoneys();
		if (single) {
			mTvReturnText.setVisibility(View.GONE);
			mTvName.setText(worker != null ? worker.getName() : "");
			initReturnMoney();
		} else {
			mLlSingleReturn.setVisibility(View.GONE);
		}
	}

	@SuppressLint("ResourceAsColor")
	private CheckBox newCheckBox(String info, String id) {
		CheckBox cb = new CheckBox(context);
		// Slot texts are rendered as HTML, so markup in the server text shows as formatting.
		cb.setText(Html.fromHtml(info));
		cb.setTextColor(context.getResources().getColor(
				R.color.hint_color));
		cb.setTag(id);
		// Boxes start checked, so every pending entry is selected unless the user clears it.
		cb.setChecked(true);
		cb.setButtonDrawable(R.drawable.effect_check_return_money);
		return cb;
	}

	private TextView newTextView(String info) {
		TextView tv = new TextView(context);
		tv.setText(Html.fromHtml(info));
		return tv;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

}
