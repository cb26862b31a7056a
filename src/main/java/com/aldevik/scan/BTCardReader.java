package com.aldevik.scan;

import android.bluetooth.BluetoothAdapter;

import com.Evtator.iDRBtLib.iDRBtDev;

/**
 * 蓝牙身份证读卡器: 通过 iDRBtDev 连接读卡器, 寻卡选卡后读取身份证基本信息
 */
public class BTCardReader {

	/**
	 * 读到的身份证信息
	 */
	public static class Info {
		public String name; // 姓名
		public String idNum; // 身份证号
	}

	private iDRBtDev mDev = new iDRBtDev();

	/**
	 * 连接读卡器
	 * 
	 * @return 0 成功, 小于 0 失败(见 iDRBtDev.openDevice), -10 手机没有蓝牙
	 */
	public int open(String mac) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return -10;
		}
		return mDev.openDevice(adapter.getRemoteDevice(mac));
	}

	/**
	 * 读卡器的安全模块是否就绪
	 */
	public boolean isReady() {
		return mDev.GetSamStaus() == 0;
	}

	/**
	 * 读一张身份证
	 * 
	 * @return 没有放卡或读卡失败时返回 null
	 */
	public Info read() {
		if (mDev.Authenticate() < 0) {
			return null;
		}
		iDRBtDev.SecondIDInfo idInfo = mDev.new SecondIDInfo();
		if (mDev.ReadBaseMsg(idInfo) < 0) {
			return null;
		}
		Info info = new Info();
		info.name = idInfo.name;
		info.idNum = idInfo.id == null ? null : idInfo.id.trim();
		return info;
	}

	public void close() {
		mDev.closeDevice();
	}
}
