/*
 * Lets the user pick a nearby Bluetooth ID-card scanner and hands it to ScanActivity. init
 * registers mReceiver for state and discovery broadcasts, and the dismiss listener unregisters it.
 * The dialog moves through three states set by init and mReceiver: no adapter (close only),
 * adapter off (close and enable), and searching, which turns the second button into connect when
 * the first device arrives. mContext is cast to Activity throughout, so it must be one, and that
 * Activity must forward results to onActivityResult.
 */
package com.aldevik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.ScanActivity;
import com.aldevik.bean.Channel;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.aldevik.manager.DataManager;
import com.alnonor.libirary.adapter.BaseViewHolderAdapter;
import com.alnonor.libirary.adapter.annotation.Id;
import com.alnonor.libirary.utils.DisplayUtil;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份证扫描选择对话框
 * 
 */
public class ScanDialog extends Dialog implements View.OnClickListener {

	private static final int BLUETOOTH_STATE_OPEN_REQUEST_CODE = 1001;
	/** 请求蓝牙状态的请求码 **/
	private static final int BLUETOOTH_STATE_REQUEST_CODE = 1000;
	/**
	 * Each Bluetooth helper fetches this lazily; getDefaultAdapter returns null on hardware
	 * without Bluetooth.
	 */
	private BluetoothAdapter mBluetoothAdapter;
	private Context mContext;
	private TextView mTvContent;
	private ListView mLvDisplay;
	private Button mBtnType1, mBtnType2;
	private ScanAdapter mAdapter;
	/**
	 * The list is shared by reference with mAdapter, so clearing it or adding to it and then
	 * calling notifyDataSetChanged updates the ListView.
	 */
	private List<BluetoothDevice> mBluetoothDevices = new ArrayList<BluetoothDevice>();
	private Company mCompany;
	private Post mPost;
	private Channel mChannel;
	/** 上一次连接的蓝牙设备的地址 **/
	private String mLastBluetoothMac;

	public ScanDialog(Context context, Company company, Post post, Channel channel) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_scan);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int width = context.getResources().getDisplayMetrics().widthPixels;
		lp.width = width - DisplayUtil.dip2px(context, 80);
		window.setAttributes(lp);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		mContext = context;
		mCompany = company;
		mPost = post;
		mChannel = channel;
		// The stored address is read once here. Later saves in onClick do not update this field,
		// so pinning and the previous-device label use the value from when the dialog opened.
		mLastBluetoothMac = SharedPreferenceUtil.getSharedStringData(mContext, "sp_bluetooth_mac");
		mTvContent = (TextView) findViewById(R.id.dialog_scan_tv_content);
		mLvDisplay = (ListView) findViewById(R.id.dialog_scan_lv_display);
		mBtnType1 = (Button) findViewById(R.id.dialog_scan_btn_1);
		mBtnType2 = (Button) findViewById(R.id.dialog_scan_btn_2);
		mBtnType1.setOnClickListener(this);
		mBtnType2.setOnClickListener(this);
		mAdapter = new ScanAdapter(context, mBluetoothDevices);
		mLvDisplay.setAdapter(mAdapter);
		// This pairs with the registerReceiver call in init, which the constructor always makes
		// before the dialog can be dismissed.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				((Activity) mContext).unregisterReceiver(mReceiver);
				dialog.dismiss();
			}
		});
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_scan_btn_1:
			dismiss();
			break;
		case R.id.dialog_scan_btn_2:
			// The second button's label doubles as the dialog's state: init and mReceiver set it
			// to the enable or connect label, and any other label does nothing here.
			String content = mBtnType2.getText().toString().trim();
			if ("开启".equals(content)) { // 开启蓝牙
				openBluetooth();
			} else if ("连接".equals(content)) { // 连接设备
				// The selection stays null until the user taps a row in the adapter.
				BluetoothDevice bluetoothDevice = mAdapter.getBluetoothDevice();
				if (bluetoothDevice == null) {
					Toast.makeText(mContext, "请选择蓝牙设备", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// 存储扫描到的蓝牙设备的mac地址
					if (!bluetoothDevice.getAddress().equals(mLastBluetoothMac)) {
						DataManager.getInstance(mContext).mBluetoothMac = bluetoothDevice.getAddress();
						SharedPreferenceUtil.setSharedStringData(mContext, "sp_bluetooth_mac", bluetoothDevice.getAddress());
					}
					Intent intent = new Intent(mContext, ScanActivity.class);
					intent.putExtra("name", bluetoothDevice.getName());
					intent.putExtra("mac", bluetoothDevice.getAddress());
					intent.putExtra("company", mCompany);
					intent.putExtra("post", mPost);
					intent.putExtra("channel", mChannel);
					((Activity) mContext).startActivityForResult(intent, 0);
					dismiss();
				}
			}
			break;
		}
	}

	/**
	 * 初始化显示蓝牙扫描对话框的显示
	 */
	private void init() {
		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		((Activity) mContext).registerReceiver(mReceiver, intentFilter);
		// 设置显示信息，是否有蓝牙，是否开启蓝牙
		if (!isHasBluetooth()) { // 如果没有蓝牙
			mTvContent.setText("未找到蓝牙设备");
			mBtnType1.setVisibility(View.VISIBLE);
			mBtnType2.setText("");
			mBtnType2.setVisibility(View.GONE);
			mLvDisplay.setVisibility(View.GONE);
			mBtnType1.setText("关闭");
		} else { // 如果有蓝牙，还需判断蓝牙是否已经开启
			if ((isOpenBluetooth())) { // 已开启蓝牙
				mTvContent.setText("正在搜索身份证扫描设备");
				mBtnType1.setText("关闭");
				mBtnType2.setText("");
				mBtnType1.setVisibility(View.VISIBLE);
				mBtnType2.setVisibility(View.GONE);
				// Clearing before a new search drops devices from any earlier run, so mReceiver's
				// size check treats the first new device as size 1.
				mBluetoothDevices.clear();
				mAdapter.notifyDataSetChanged();
				mLvDisplay.setVisibility(View.VISIBLE);
				searchBluetooth();
			} else { // 未开启蓝牙
				mTvContent.setText("您尚未开启蓝牙,请开启");
				mBtnType1.setVisibility(View.VISIBLE);
				mBtnType2.setVisibility(View.VISIBLE);
				mLvDisplay.setVisibility(View.GONE);
				mBtnType1.setText("关闭");
				mBtnType2.setText("开启");
			}
		}
	}

	/**
	 * 判断手机是否有蓝牙设备
	 * 
	 * @return 若有蓝牙设备返回true，否则false
	 */
	public boolean isHasBluetooth() {
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		return mBluetoothAdapter != null;
	}

	/**
	 * 判断是否已开启蓝牙
	 * 
	 * @return 已开启：true
	 */
	public boolean isOpenBluetooth() {
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		// Assumes an adapter exists; init calls this only after isHasBluetooth has returned true.
		return mBluetoothAdapter.isEnabled();
	}

	/**
	 * 打开蓝牙
	 */
	public void openBluetooth() {
		// Shows the system prompt to turn Bluetooth on. The outcome returns to the host Activity
		// under BLUETOOTH_STATE_REQUEST_CODE, and a successful enable also arrives as
		// ACTION_STATE_CHANGED in mReceiver.
		Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
		((Activity) mContext).startActivityForResult(intent, BLUETOOTH_STATE_REQUEST_CODE);
	}

	/**
	 * 搜索蓝牙设备
	 */
	public void searchBluetooth() {
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		// Cancelling first makes a repeated call restart discovery instead of overlapping a search
		// that is already running.
		stopSearchBluetooth();
		mBluetoothAdapter.startDiscovery();
	}

	/**
	 * 暂停搜索蓝牙设备
	 */
	public void stopSearchBluetooth() {
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		if (mBluetoothAdapter.isDiscovering()) {
			mBluetoothAdapter.cancelDiscovery();
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Any state change seen while Bluetooth is enabled resets the list and restarts the
			// search, just as init's enabled branch does.
			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED) && isOpenBluetooth()) {
				mTvContent.setText("正在搜索身份证扫描设备");
				mBtnType1.setText("关闭");
				mBtnType2.setText("");
				mBtnType1.setVisibility(View.VISIBLE);
				mBtnType2.setVisibility(View.GONE);
				mBluetoothDevices.clear();
				mAdapter.notifyDataSetChanged();
				mLvDisplay.setVisibility(View.VISIBLE);
				searchBluetooth();
			}
			if (action.equals(BluetoothDevice.ACTION_FOUND)) {
				BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (EmptyUtil.isEmpty(mLastBluetoothMac)) {
					mBluetoothDevices.add(bluetoothDevice);
				} else {
					// 如果当前扫描到的设备是上次连接的设备，则插入到顶部，否则按扫描到的顺序添加
					if (bluetoothDevice.getAddress().equals(mLastBluetoothMac)) {
						// For example, with A and B already listed, finding the last used device C
						// gives [C, A, B], and later finds still append after B.
						mBluetoothDevices.add(0, bluetoothDevice);
					} else {
						mBluetoothDevices.add(bluetoothDevice);
					}
				}
				mAdapter.notifyDataSetChanged();
				// Only the first device switches the dialog to the connect state; later finds just
				// grow the list.
				if (mBluetoothDevices.size() == 1) {
					mTvContent.setText("请选择身份证扫描设备进行连接");
					mBtnType1.setText("关闭");
					mBtnType2.setText("连接");
					mBtnType1.setVisibility(View.VISIBLE);
					mBtnType2.setVisibility(View.VISIBLE);
					mLvDisplay.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * Single-choice list in which mSelected holds the tapped device and each row compares its
	 * address with it to draw the selected state.
	 */
	private class ScanAdapter extends BaseViewHolderAdapter<BluetoothDevice> {

		private BluetoothDevice mSelected;

		public ScanAdapter(Context context, List<BluetoothDevice> datas) {
			super(context, datas);
		}

		@Override
		protected int getLayoutResId() {
			return R.layout.listitem_scan;
		}

		@Override
		protected Object getViewHolder() {
			return new ViewHolder();
		}

		@Override
		protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final BluetoothDevice entity, int position) {
			ViewHolder vh = (ViewHolder) viewholder;
			// A missing name shows as the unknown label, and the last connected device gets a red
			// HTML suffix that Html.fromHtml renders.
			String name = EmptyUtil.isEmpty(entity.getName()) ? "未知" : entity.getName();
			if (!EmptyUtil.isEmpty(mLastBluetoothMac)) {
				if(entity.getAddress().equals(mLastBluetoothMac)) {
					name += "<font color=#FA0000>(上一次连接的设备)</font>";
				}
			}
			vh.mTvName.setText(Html.fromHtml(name));
			vh.mTvMac.setText("Mac:" + entity.getAddress());
			// With nothing chosen, every row is unselected. Otherwise a row is highlighted when
			// its address matches mSelected's.
			vh.mLayoutSelect.setSelected(mSelected == null ? false : mSelected.getAddress().equals(entity.getAddress()));
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mSelected = entity;
					// Redraws all rows so the previous selection loses its highlight.
					notifyDataSetChanged();
				}
			});
		}

		public BluetoothDevice getBluetoothDevice() {
			return mSelected;
		}

		class ViewHolder {
			@Id(id = R.id.listitem_scan_tv_name)
			TextView mTvName;
			@Id(id = R.id.listitem_scan_tv_mac)
			TextView mTvMac;
			@Id(id = R.id.listitem_scan_layout_select)
			LinearLayout mLayoutSelect;
		}
	}

	/**
	 * 开启蓝牙时的回调
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a cancelled enable request is handled here, with a toast; a granted one is handled
		// by mReceiver's state-change branch.
		if (requestCode == BLUETOOTH_STATE_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
			Toast.makeText(mContext, "请允许开启蓝牙", Toast.LENGTH_SHORT).show();
		}
	}

}
