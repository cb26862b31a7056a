/*
 * Lets the user pick job highlights from a server-supplied list and returns the chosen names in
 * the "data" result extra when OK is pressed. Any names already chosen arrive in the "data" extra
 * and seed mChecks. The chosen list (mChecks) and the candidate list (mHighLights) are handed by
 * reference to the grid and list adapters, so every change is a mutation of those lists followed
 * by notifyDataSetChanged on both adapters. getHighlights fills the candidates once at start-up,
 * and onItemClick toggles a name in the chosen list.
 */
package com.aldevik.activity.release_recruit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.ReleaseRecruitHighlightsAdapter;
import com.aldevik.adapter.ReleaseRecruitHighlightsGridAdapter;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.FixedGridView;
import com.aldevik.view.FixedListView;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReleaseRercuitHighLightsActivity extends BindActivity implements View.OnClickListener {

	@Bind(id = R.id.release_recruit_highlights_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.release_recruit_highlights_tv_count)
	private TextView mTvCount;
	@Bind(id = R.id.release_recruit_highlights_gv_display)
	private FixedGridView mGvDisplay;
	@Bind(id = R.id.release_recruit_highlights_btn_add)
	@OnClick
	private Button mBtnAdd;
	@Bind(id = R.id.release_recruit_highlights_lv_display)
	private FixedListView mLvDisplay;
	@Bind(id = R.id.release_recruit_highlights_btn_ok)
	@OnClick
	private Button mBtnOk;

	/**
	 * Chosen highlights, shared with both adapters and returned as the result; names toggled on
	 * through onItemClick are inserted at the front.
	 */
	private ArrayList<String> mChecks = new ArrayList<String>();
	/**
	 * Candidate highlights shown in the list; rebuilt from each server response and extended by
	 * the add dialog.
	 */
	private ArrayList<String> mHighLights = new ArrayList<String>();

	private ReleaseRecruitHighlightsAdapter mAdapter;
	private ReleaseRecruitHighlightsGridAdapter mHighlightsGridAdapter;

	private LoadingDialog mLoadingDialog;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_release_recruit_highlights;
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		// A missing extra yields null, which the EmptyUtil check below handles, so the activity
		// then starts with nothing chosen.
		ArrayList<String> datas = getIntent().getStringArrayListExtra("data");
		if (!EmptyUtil.isEmpty(datas)) {
			mChecks.addAll(datas);
		}
		mTvCount.setText(mChecks.size() + "个");
		// Both adapters keep the same list objects, so later edits to mChecks or mHighLights only
		// need a notify and no new adapter.
		mHighlightsGridAdapter = new ReleaseRecruitHighlightsGridAdapter(
				mContext, mChecks);
		mGvDisplay.setAdapter(mHighlightsGridAdapter);
		mAdapter = new ReleaseRecruitHighlightsAdapter(mContext, mChecks,
				mHighLights);
		mLvDisplay.setAdapter(mAdapter);
		// The request is sent only after both adapters exist, because its callback notifies them.
		getHighlights();
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_recruit_highlights_iv_back:
			finish();
			break;
		case R.id.release_recruit_highlights_btn_add:
			final CustomDialog customDialog2 = new CustomDialog(mContext,
					CustomDialog.ContentType.EDITTEXT);
			customDialog2.init("添加岗位亮点", "请输入岗位亮点", "取消", "添加",
					new CustomDialog.OnCustomDialogClickListener() {

						@Override
						public void onClick(CustomDialog dialog, CustomDialog.Type type) {
							// The dialog closes for either button, and only the right ("添加")
							// button adds a candidate.
							dialog.dismiss();
							if (type == CustomDialog.Type.RIGHT) {
								// Blank input and a name already among the candidates are ignored.
								// The new name goes into the candidates, not the chosen list, so
								// the count label stays the same.
								if (!EmptyUtil.isEmpty(dialog.getEtContent())
										&& !mHighLights.contains(dialog
												.getEtContent())) {
									mHighLights.add(dialog.getEtContent());
									mHighlightsGridAdapter
											.notifyDataSetChanged();
									mAdapter.notifyDataSetChanged();
								}
							}
						}
					}).show();
			break;
		case R.id.release_recruit_highlights_btn_ok:
			Intent intent = new Intent();
			// The result holds the same list the screen edited, including its toggle order.
			intent.putExtra("data", mChecks);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles a name in the chosen list, then refreshes the grid visibility, the count and both
	 * adapters; for example, chosen [A] plus a tap on B gives [B, A], and a further tap on A gives
	 * [B].
	 */
	public void onItemClick(String name) {
		if (mChecks.contains(name)) {
			mChecks.remove(name);
		} else {
			mChecks.add(0, name);
		}
		mGvDisplay.setVisibility(EmptyUtil.isEmpty(mChecks) ? View.GONE
				: View.VISIBLE);
		mTvCount.setText(mChecks.size() + "个");
		mHighlightsGridAdapter.notifyDataSetChanged();
		mAdapter.notifyDataSetChanged();
	}

	private void getHighlights() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getHighlights(
				new RequestCallBack<JSONObject>() {
					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						// The list is cleared before the state check, so a response whose state is
						// not 1 leaves no candidates, and only a toast is shown.
						mHighLights.clear();
						if (result.optInt("state") == 1) {
							JSONArray array = result.optJSONArray("items");
							List<String> datas = new ArrayList<String>();
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									String name = array.optString(i);
									datas.add(name);
								}
							}
							// Server items come first, then any chosen names the server did not
							// return, so custom picks stay visible; for example, server [A, B]
							// with chosen [C, A] gives [A, B, C].
							if (!EmptyUtil.isEmpty(mChecks)) {
								List<String> checks = new ArrayList<String>();
								for (String check : mChecks) {
									if (!datas.contains(check)) {
										checks.add(check);
									}
								}
								mHighLights.addAll(datas);
								mHighLights.addAll(checks);
							} else {
								mHighLights.addAll(datas);
							}
							// The grid's visibility is first set here, after the response, because
							// initContent leaves it unchanged.
							mGvDisplay
									.setVisibility(EmptyUtil.isEmpty(mChecks) ? View.GONE
											: View.VISIBLE);
							mHighlightsGridAdapter.notifyDataSetChanged();
							mAdapter.notifyDataSetChanged();
						} else {
							Toast.makeText(mContext, result.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onReLogin() {
						// The loading dialog is dismissed on every callback path before that
						// path's own handling.
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError(String message) {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}
}
