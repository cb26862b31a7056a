package com.aldevik.interview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.TextView;

import com.Evtator.device.CardReader;
import com.aldevik.R;
import com.aldevik.activity.ScanActivity;
import com.aldevik.activity.interview.AddChannelPeopleActivity;
import com.aldevik.bean.Company;
import com.aldevik.bean.People;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * People entered from the Bluetooth ID-card reader: the reader found by the scan dialog, connected
 * and read by the app's own BTCardReader over the vendor's iDRBtDev, the card's holder listed and
 * stored. The reader is the stand-in device, joined to the RFCOMM socket the app opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IdCardReaderTest.ReaderLink.class)
public class IdCardReaderTest extends Interviews {
	static CardReader sReader;

	/** The Bluetooth link: every RFCOMM socket reaches the stand-in reader. */
	@Implements(BluetoothSocket.class)
	public static class ReaderLink extends ShadowBluetoothSocket {
		@Implementation
		protected InputStream getInputStream() {
			return sReader.getInputStream();
		}

		@Implementation
		protected OutputStream getOutputStream() {
			return sReader.getOutputStream();
		}
	}

	@Test
	public void aCardOnTheReaderIsAddedToTheChannelsPeople() throws Exception {
		sReader = new CardReader("王小明", "110105199003070017");
		shadowOf(mApp).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice("00:15:83:0C:BF:EB");
		shadowOf(device).setName("ID Reader");

		Company company = company("201");
		AddChannelPeopleActivity people = start(AddChannelPeopleActivity.class, new Intent(mApp, AddChannelPeopleActivity.class)
				.putExtra("company", company).putExtra("post", DataManager.getInstance(mApp).mPosts.get("201").get(0))
				.putExtra("channel", channel("王芳", 3)));
		click(people, R.id.add_channel_people_btn_scan);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("正在搜索身份证扫描设备", ((TextView) dialog.findViewById(R.id.dialog_scan_tv_content)).getText().toString());
		mApp.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		idle();
		row(dialog.getWindow().getDecorView(), R.id.dialog_scan_lv_display, 0).performClick();
		dialog.findViewById(R.id.dialog_scan_btn_2).performClick();

		ScanActivity scan = next(people, ScanActivity.class);
		assertEquals("ID Reader(00:15:83:0C:BF:EB)", text(scan, R.id.scan_tv_bluetooth));
		click(scan, R.id.scan_btn_start);
		waitFor(() -> rows(scan, R.id.scan_lv_display) == 1);
		click(scan, R.id.scan_btn_stop);
		assertEquals("读卡成功", ShadowToast.getTextOfLatestToast());
		click(scan, R.id.scan_tv_save);
		back(people, scan);

		waitFor(() -> "1".equals(text(people, R.id.add_channel_people_tv_total_count)));
		List<People> stored = DBManager.getInstance(mApp).queryPeoples("201");
		assertEquals("王小明", stored.get(0).getName());
		assertEquals("110105199003070017", stored.get(0).getIdCard());
		assertEquals(0, stored.get(0).getSex());
	}
}
