/*
 * Shows the user's messages and lets them delete a selection. initContent shows a loading dialog
 * and fetches the list. Each reply rebuilds the adapter over the shared mMessages list. The header
 * text toggles between "删除" and "完成" to enter or leave selection mode, which also shows or hides
 * the delete bar. The delete button checks for a selection and asks for confirmation. remove()
 * then sends the selected ids joined by commas. On success it leaves selection mode and reloads
 * the list.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.MessageAdapter;
import com.aldevik.bean.Message;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageActivity extends BindActivity implements View.OnClickListener{
	@Bind(id = R.id.message_iv_back)
	@OnClick
	private ImageView mIvBack;
	@Bind(id = R.id.message_tv_delete)
	@OnClick
	private TextView mTvDelete;
	@Bind(id = R.id.message_lv_display)
	private ListView mLvDisplay;
	@Bind(id = R.id.message_layout_delete)
	private LinearLayout mLayoutDelete;
	@Bind(id = R.id.message_btn_delete)
	@OnClick
	private Button mBtnDelete;
	
	/**
	 * Filled in place by getMessage and passed to each new adapter, so list and adapter share this
	 * one instance.
	 */
	private List<Message> mMessages = new ArrayList<Message>();
	private MessageAdapter mAdapter;
	private LoadingDialog mLoadingDialog;
	
	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_message;
	}
	
	@Override
	protected void setListener() {
		
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		getMessage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_iv_back:
			finish();
			break;
		case R.id.message_tv_delete:
			String content = mTvDelete.getText().toString().trim();
			// Requiring a non-null adapter means selection mode cannot start before the first
			// reply has arrived.
			if ("删除".equals(content) && mAdapter != null) {
				mTvDelete.setText("完成");
				mAdapter.setIsShowSelected(true);
				mLayoutDelete.setVisibility(View.VISIBLE);
			} else if ("完成".equals(content)) {
				mTvDelete.setText("删除");
				mAdapter.setIsShowSelected(false);
				mLayoutDelete.setVisibility(View.GONE);
			}
			break;
		case R.id.message_btn_delete:
			// 当前选中删除的数据
			if (EmptyUtil.isEmpty(mAdapter.getSelectedMessages())) {
				Toast.makeText(this, "请勾选要删除的消息", Toast.LENGTH_SHORT).show();
				return;
			}

			CustomDialog dialog = new CustomDialog(MessageActivity.this);
			dialog.init("提示", "是否要删除?", "取消", "确定", new CustomDialog.OnCustomDialogClickListener() {
				@Override
				public void onClick(CustomDialog dialog, CustomDialog.Type type) {
					switch (type) {
					case LEFT:
						dialog.dismiss();
						break;
					case RIGHT:
						remove();
						dialog.dismiss();
						break;

					default:
						break;
					}
				}
			}).show();
			break;

		default:
			break;
		}
	}
	
	// 网络获取消息
	private void getMessage() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getMessage(new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if (result.optInt("state") == 1) {
					// When "items" is missing, mMessages keeps its previous contents.
					JSONArray array = result.optJSONArray("items");
					if (array != null) {
						// Clearing first makes a reload after deletion replace the list instead of
						// appending to it.
						mMessages.clear();
						List<Message> messages = new ArrayList<Message>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.optJSONObject(i);
							Message message = new Message(object);
							messages.add(message);
						}
						mMessages.addAll(messages);
					}
				}
				// The adapter is rebuilt on every reply, even a failed state, so selection state
				// starts fresh each time and the list shows whatever mMessages holds.
				mAdapter = new MessageAdapter(mContext, mMessages);
				mLvDisplay.setAdapter(mAdapter);
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError(String error) {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
			
		});
	}
	
	private void remove() {
		// 当前选中删除的数据
		StringBuffer sb = new StringBuffer();
		// The selected map's keys are message ids; for ids 3 and 7 the buffer becomes "3,7,".
		for (int id : mAdapter.getSelectedMessages().keySet()) {
			sb.append(id).append(",");
		}
		// 去掉最后的","
		if (sb.lastIndexOf(",") == sb.length() - 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).removeMessage(sb.toString(), new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				// On success the screen leaves selection mode and fetches the list again.
				if (response.optInt("state") == 1) {
					mTvDelete.setText("删除");
					mAdapter.setIsShowSelected(false);
					mLayoutDelete.setVisibility(View.GONE);
					getMessage();
				} else {
					// On failure, selection mode and the current selection stay as they were, so
					// the user can retry.
					Toast.makeText(MessageActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
			}

			@Override
			public void onError(String error) {
				mLoadingDialog.dismiss();
				Toast.makeText(MessageActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
			
		});
	}
}
