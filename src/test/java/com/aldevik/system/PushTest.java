package com.aldevik.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.aldevik.R;
import com.aldevik.account.AppScreens;
import com.aldevik.activity.CLogActivity;
import com.aldevik.activity.RetrievePassWordActivity;
import com.aldevik.activity.company.PushPeopleActivity;
import com.aldevik.bean.CompanyPeople;
import com.aldevik.tool.AppUtils;
import com.alnonor.libirary.utils.SharedPreferenceUtil;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * What runs without a screen, started as the host starts it: the push
 * service's broadcasts, an incoming SMS, the relogin broadcast, a thread that dies.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppScreens {

	@Test
	public void aPushForAPushedPersonOpensThatPersonsList() throws Exception {
		mApp.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_BIND).putExtra("errorCode", 0)
				.putExtra("userId", "7777").putExtra("channelId", "4242"));
		idle();
		signIn("store01", "123456");
		assertEquals("7777", printed("Push binding of store01: channel 4242, user ", 1));

		mApp.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra("message",
				"{\"typezp\":1,\"title\":\"新工友\",\"content\":\"赵磊报名了普工\",\"id\":501,\"zhaopinid\":301}"));
		idle();
		Notification notification = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(501);
		assertEquals("赵磊报名了普工", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		notification.contentIntent.send();
		idle();
		Intent tapped = shadowOf(mApp).getNextStartedActivity();
		assertEquals(PushPeopleActivity.class.getName(), tapped.getComponent().getClassName());
		PushPeopleActivity people = start(PushPeopleActivity.class, tapped);
		ListView list = people.findViewById(R.id.push_people_lv_display);
		waitFor(() -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("赵磊", ((CompanyPeople) list.getItemAtPosition(list.getHeaderViewsCount())).getName());
	}

	@Test
	public void anSmsWithTheCodeFillsTheWaitingCodeField() {
		RetrievePassWordActivity retrieve = retrieve();
		String code = printed("SMS code for 13800000000: ", 1);

		mApp.sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp")
				.putExtra("pdus", new Object[] { deliverPdu("10690000", "您的验证码是(" + code + ")，10分钟内有效") }), null);
		idle();
		assertEquals(code, text(retrieve, R.id.findpsd_et_code));
	}

	@Test
	public void theReloginBroadcastBringsTheSignInScreenWithItsNotice() {
		signIn("store01", "123456");
		// As the older HTTP stack (RequestAsyncTask) sends it on a "state" 0 reply.
		mApp.sendBroadcast(new Intent("exception.login.order"));
		idle();
		assertEquals("", SharedPreferenceUtil.getSharedStringData(mApp, "sp_token"));
		Intent relogin = shadowOf(mApp).getNextStartedActivity();
		assertEquals(CLogActivity.class.getName(), relogin.getComponent().getClassName());
		start(CLogActivity.class, relogin);
		toast("该账号已在其他设备登录,请重新登录");
	}

	@Test
	public void aCrashIsWrittenToTheCrashFolder() throws Exception {
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("crash for the log");
		});
		thread.start();
		thread.join();
		File[] logs = new File(new AppUtils().getfile_path(1)).listFiles((dir, name) -> name.startsWith("crash-"));
		assertEquals(1, logs.length);
		assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("IllegalStateException: crash for the log"));
	}

	/** An SMS-DELIVER PDU (no service centre, UCS-2 text) as the phone's radio hands it on. */
	private static byte[] deliverPdu(String from, String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0);
		pdu.write(4);
		pdu.write(from.length());
		pdu.write(0x81);
		for (int i = 0; i < from.length(); i += 2)
			pdu.write((i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF) << 4 | from.charAt(i) - '0');
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		pdu.writeBytes(new byte[] { 0, 8, 0x42, 0x50, 0x11, 0x21, 0x43, 0x65, 0 });
		pdu.write(text.length);
		pdu.writeBytes(text);
		return pdu.toByteArray();
	}
}
