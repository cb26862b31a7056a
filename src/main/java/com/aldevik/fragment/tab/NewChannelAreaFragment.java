package com.aldevik.fragment.tab;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.AreaAdapter;
import com.aldevik.bean.Area;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.fragment.BindFragment;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新增渠道-地区筛选: 按首字母分组的城市(DataManager.mAreas), 可多选; 确定后把选中的地区(以 id 为键)交给监听
 */
public class NewChannelAreaFragment extends BindFragment implements View.OnClickListener {
	@Bind(id = R.id.new_channel_area_lv)
	private ListView mLvArea;
	@Bind(id = R.id.new_channel_area_btn_reset)
	private Button mBtnReset;
	@Bind(id = R.id.new_channel_area_btn_sure)
	private Button mBtnSure;

	private Map<Integer, Area> mSelected = new HashMap<Integer, Area>();
	private OnAreaClickListener mOnAreaClickListener;
	private AreaAdapter mAdapter;

	public interface OnAreaClickListener {
		public void onClick(Map<Integer, Area> selected);
	}

	@Override
	protected Fragment getFragment() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_new_channel_area;
	}

	@Override
	protected void setListener() {
		mBtnReset.setOnClickListener(this);
		mBtnSure.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		if (DataManager.getInstance(mContext).mAreas.isEmpty()) {
			getAreas();
		} else {
			showAreas();
		}
	}

	public void setOnAreaClickListener(OnAreaClickListener listener) {
		mOnAreaClickListener = listener;
	}

	/** 上次选中的地区, null 为未选 */
	public void setSelectedAreas(Map<Integer, Area> selected) {
		mSelected.clear();
		if (selected != null)
			mSelected.putAll(selected);
	}

	public boolean isSelected(Area area) {
		return mSelected.containsKey(Integer.valueOf(area.getId()));
	}

	/** 点击一个地区: 未选则选中, 已选则取消 */
	public void select(Area area) {
		Integer id = Integer.valueOf(area.getId());
		if (mSelected.containsKey(id)) {
			mSelected.remove(id);
		} else {
			mSelected.put(id, area);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_channel_area_btn_reset:
			mSelected.clear();
			if (mAdapter != null)
				mAdapter.notifyDataSetChanged();
			break;
		case R.id.new_channel_area_btn_sure:
			if (mOnAreaClickListener != null)
				mOnAreaClickListener.onClick(new HashMap<Integer, Area>(mSelected));
			break;
		default:
			break;
		}
	}

	/** 列表按 DataManager 的分组顺序排列, 与 AreaAdapter 的位置一致 */
	private void showAreas() {
		DataManager manager = DataManager.getInstance(mContext);
		List<Area> areas = new ArrayList<Area>();
		for (String section : manager.mAreaSections)
			areas.addAll(manager.mAreaForSection.get(section));
		mAdapter = new AreaAdapter(mContext, this, areas);
		mLvArea.setAdapter(mAdapter);
	}

	private void getAreas() {
		RequestManager.getInstance(mContext).getNewChannelCity(new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {
				if (result.optInt("state") != 1) {
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
					return;
				}
				DataManager manager = DataManager.getInstance(mContext);
				manager.clearArea();
				JSONArray array = result.optJSONArray("items");
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					Area area = new Area();
					area.setId(obj.optString("id"));
					area.setName(obj.optString("name"));
					area.setLetter(obj.optString("letter"));
					manager.mAreas.add(area);
				}
				manager.initArea();
				// 面板可能已关闭
				if (isAdded())
					showAreas();
			}

			@Override
			public void onReLogin() {
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError(String error) {
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
