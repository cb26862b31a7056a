package com.aldevik.scan;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

/**
 * 身份证读卡任务: 在后台线程中连接蓝牙读卡器并(循环)读卡, 结果在主线程回调
 * 回调状态: 0 读到身份证, 5 设备没有准备好, 6 连接设备成功, 10 连接设备失败
 */
public class IDCardReadTask {

	private static final int STATUS_READ = 0;
	private static final int STATUS_NOT_READY = 5;
	private static final int STATUS_CONNECTED = 6;
	private static final int STATUS_CONNECT_FAILED = 10;

	/** readCard 的返回值: 正在连接(结果由回调告知), 已连接, 地址不正确 */
	private static final int STATE_CONNECTING = 1;
	private static final int STATE_CONNECTED = 2;
	private static final int STATE_BAD_ADDRESS = 14;

	/** 两次寻卡之间的间隔(毫秒) */
	private static final int READ_INTERVAL = 300;

	public interface ReaderTaskListener {
		void readResult(BTCardReader.Info info, int status);
	}

	private static IDCardReadTask mReadTask;

	private Handler mHandler = new Handler(Looper.getMainLooper());
	private ReaderTaskListener mListener;
	private ReadLoop mLoop;

	private IDCardReadTask() {
	}

	public static synchronized IDCardReadTask getReadTask() {
		if (mReadTask == null) {
			mReadTask = new IDCardReadTask();
		}
		return mReadTask;
	}

	public void setCallback(ReaderTaskListener listener) {
		mListener = listener;
	}

	/**
	 * 连接 mac 地址的读卡器并读卡
	 * 
	 * @param loop true 一直读到 stopLoopRead, false 读到一张后停止
	 * @return STATE_CONNECTING, STATE_CONNECTED(已连接这个读卡器), STATE_BAD_ADDRESS
	 */
	public synchronized int readCard(String mac, boolean loop) {
		if (mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
			return STATE_BAD_ADDRESS;
		}
		if (mLoop != null && mLoop.mRunning && mLoop.mConnected && mac.equals(mLoop.mMac)) {
			mLoop.mLoopRead = loop;
			return STATE_CONNECTED;
		}
		stopLoopRead();
		mLoop = new ReadLoop(mac, loop);
		new Thread(mLoop, "IDCardReadTask").start();
		return STATE_CONNECTING;
	}

	public synchronized void stopLoopRead() {
		if (mLoop != null) {
			mLoop.mRunning = false;
			mLoop = null;
		}
	}

	private void post(final BTCardReader.Info info, final int status) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.readResult(info, status);
				}
			}
		});
	}

	private class ReadLoop implements Runnable {
		private final String mMac;
		private volatile boolean mLoopRead;
		private volatile boolean mRunning = true;
		private volatile boolean mConnected;

		ReadLoop(String mac, boolean loop) {
			mMac = mac;
			mLoopRead = loop;
		}

		@Override
		public void run() {
			BTCardReader reader = new BTCardReader();
			if (reader.open(mMac) < 0) {
				mRunning = false;
				post(null, STATUS_CONNECT_FAILED);
				return;
			}
			if (!reader.isReady()) {
				mRunning = false;
				reader.close();
				post(null, STATUS_NOT_READY);
				return;
			}
			synchronized (IDCardReadTask.this) {
				if (!mRunning) {
					reader.close();
					return;
				}
				mConnected = true;
				post(null, STATUS_CONNECTED);
			}
			while (mRunning) {
				BTCardReader.Info info = reader.read();
				if (info != null) {
					post(info, STATUS_READ);
					if (!mLoopRead) {
						break;
					}
				}
				try {
					Thread.sleep(READ_INTERVAL);
				} catch (InterruptedException e) {
					break;
				}
			}
			mRunning = false;
			reader.close();
		}
	}
}
