package com.aldevik.fragment.tab;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.aldevik.R;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.fragment.BindFragment;

/**
 * 新增渠道-门店类型筛选: -1 全部, 0 普通用户, 1 直营店, 2 经纪人
 */
public class NewChannelTypeFragment extends BindFragment implements View.OnClickListener {
	@Bind(id = R.id.new_channel_type_tv_all)
	private TextView mTvAll;
	@Bind(id = R.id.new_channel_type_tv_common)
	private TextView mTvCommon;
	@Bind(id = R.id.new_channel_type_tv_zhiying)
	private TextView mTvZhiying;
	@Bind(id = R.id.new_channel_type_tv_broker)
	private TextView mTvBroker;
	@Bind(id = R.id.new_channel_type_v_empty)
	private View mVEmpty;

	private int mType = -1;
	private OnTypeClickListener mOnTypeClickListener;
	private OnEmptyClickListener mOnEmptyClickListener;

	public interface OnTypeClickListener {
		public void onClick(int type);
	}

	@Override
	protected Fragment getFragment() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_new_channel_type;
	}

	@Override
	protected void setListener() {
		mTvAll.setOnClickListener(this);
		mTvCommon.setOnClickListener(this);
		mTvZhiying.setOnClickListener(this);
		mTvBroker.setOnClickListener(this);
		mVEmpty.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// 当前选中的类型高亮
		mTvAll.setSelected(mType == -1);
		mTvCommon.setSelected(mType == 0);
		mTvZhiying.setSelected(mType == 1);
		mTvBroker.setSelected(mType == 2);
	}

	/** 打开前传入当前的类型 */
	public void init(int type) {
		mType = type;
	}

	public void setOnTypeClickListener(OnTypeClickListener listener) {
		mOnTypeClickListener = listener;
	}

	public void setOnEmptyClickListener(OnEmptyClickListener listener) {
		mOnEmptyClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_channel_type_tv_all:
			onType(-1);
			break;
		case R.id.new_channel_type_tv_common:
			onType(0);
			break;
		case R.id.new_channel_type_tv_zhiying:
			onType(1);
			break;
		case R.id.new_channel_type_tv_broker:
			onType(2);
			break;
		case R.id.new_channel_type_v_empty:
			if (mOnEmptyClickListener != null)
				mOnEmptyClickListener.onClick();
			break;
		default:
			break;
		}
	}

	private void onType(int type) {
		mType = type;
		if (mOnTypeClickListener != null)
			mOnTypeClickListener.onClick(type);
	}
}
