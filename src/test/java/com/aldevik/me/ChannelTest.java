package com.aldevik.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.aldevik.R;
import com.aldevik.activity.MeAddChannelActivity;
import com.aldevik.activity.MyChannelActivity;
import com.aldevik.activity.NewChannelActivity;
import com.aldevik.activity.SettingBonusActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Channel jobs: my channels by type (seed: one each of types 1 to 3), adding one with a
 * bonus for all companies, editing and deleting it; browsing the platform's stores (102 北京 直营店,
 * 103 广州 经纪人, 104 深圳 普通) by area and type and binding one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends MeScreens {

	private JSONObject myChannel(String name) throws Exception {
		JSONArray items = call("zmendian/myChannel").getJSONArray("items");
		for (int i = 0; i < items.length(); i++)
			if (items.getJSONObject(i).getString("mendianname").equals(name))
				return items.getJSONObject(i);
		return null;
	}

	@Test
	public void addEditAndDeleteAChannelWithItsBonus() throws Exception {
		MyChannelActivity list = start(MyChannelActivity.class, new Intent(mApp, MyChannelActivity.class));
		waitFor(() -> "3".equals(text(list, R.id.my_channel_tv_num)));
		assertEquals(Arrays.asList("1", "1", "1"), Arrays.asList(text(list, R.id.my_channel_tv_job_channel),
				text(list, R.id.my_channel_tv_private_channel), text(list, R.id.my_channel_tv__salesman_channel)));

		click(list, R.id.my_channel_btn_add);
		MeAddChannelActivity add = next(list, MeAddChannelActivity.class);
		type(add, R.id.add_channel_et_name, "小王");
		type(add, R.id.add_channel_et_phone, "13911112222");
		click(add, R.id.add_channel_layout_type3);
		click(add, R.id.add_channel_btn_setting);
		SettingBonusActivity bonus = next(add, SettingBonusActivity.class);
		waitFor(() -> texts(bonus, R.id.setting_bonus_lv, R.id.listitem_setting_company).size() == 3);
		click(bonus, R.id.setting_bonus_all_company);
		// a ratio that is no number is refused with the ratio hint
		click(bonus.findViewById(R.id.setting_switch_title), R.id.leftBtn);
		type(bonus, R.id.setting_bonus_et_pay, ".");
		click(bonus, R.id.my_channel_tv_right);
		assertTrue(toasted("请输入0到1之间的比例"));
		click(bonus.findViewById(R.id.setting_switch_title), R.id.rightBtn);
		type(bonus, R.id.setting_bonus_et_pay, "200");
		click(bonus, R.id.my_channel_tv_right);
		back(add, bonus);
		click(add, R.id.add_channel_btn_add);
		waitFor(() -> toasted("添加成功"));
		assertEquals(3, myChannel("小王").getInt("type"));
		JSONObject setting = call("zmendian/getMendianBonus");
		assertEquals(1, setting.getInt("bonus_diff"));
		assertEquals("1", setting.getJSONArray("items").getJSONObject(2).getString("jiesuan_type"));
		assertEquals("200", setting.getJSONArray("items").getJSONObject(2).getString("money"));

		resume(list);
		waitFor(() -> "4".equals(text(list, R.id.my_channel_tv_num)));
		assertEquals("2", text(list, R.id.my_channel_tv__salesman_channel));
		click(row(list, R.id.my_channel_lv, R.id.listitem_mychannel_tv_name, "小王"), R.id.listitem_mychannel_ll_updata);
		MeAddChannelActivity edit = next(list, MeAddChannelActivity.class);
		assertEquals("13911112222", text(edit, R.id.add_channel_et_phone));
		type(edit, R.id.add_channel_et_phone, "13933334444");
		click(edit, R.id.add_channel_btn_add);
		waitFor(edit::isFinishing);
		assertEquals("13933334444", myChannel("小王").getString("mobile"));

		resume(list);
		click(row(list, R.id.my_channel_lv, R.id.listitem_mychannel_tv_moblie, "13933334444"), R.id.listitem_mychannel_ll_delete);
		waitFor(() -> "3".equals(text(list, R.id.my_channel_tv_num)));
		assertEquals(null, myChannel("小王"));
	}

	@Test
	public void browseStoresByAreaAndTypeAndBindOne() throws Exception {
		NewChannelActivity screen = start(NewChannelActivity.class, new Intent(mApp, NewChannelActivity.class));
		waitFor(() -> texts(screen, R.id.new_channel_lv_display, R.id.listitem_new_channel_tv_name).size() == 3);

		click(screen, R.id.new_channel_layout_area);
		click(row(screen, R.id.new_channel_area_lv, R.id.listitem_area_tv_name, "广州市"), R.id.listitem_area_layout_content);
		click(screen, R.id.new_channel_area_btn_sure);
		waitFor(() -> texts(screen, R.id.new_channel_lv_display, R.id.listitem_new_channel_tv_name).equals(Arrays.asList("天河职介中心")));
		assertEquals("广州市", text(screen, R.id.new_channel_tv_area));

		click(screen, R.id.new_channel_layout_area);
		click(screen, R.id.new_channel_area_btn_reset);
		click(screen, R.id.new_channel_area_btn_sure);
		waitFor(() -> texts(screen, R.id.new_channel_lv_display, R.id.listitem_new_channel_tv_name).size() == 3);
		click(screen, R.id.new_channel_layout_type);
		click(screen, R.id.new_channel_type_tv_zhiying);
		waitFor(() -> texts(screen, R.id.new_channel_lv_display, R.id.listitem_new_channel_tv_name).equals(Arrays.asList("海淀人力驿站")));
		assertEquals(View.GONE, screen.findViewById(R.id.new_channel_layout_container).getVisibility());

		click(row(screen, R.id.new_channel_lv_display, R.id.listitem_new_channel_tv_name, "海淀人力驿站"), R.id.listitem_new_channel_layout_add);
		press(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_btn_right));
		waitFor(() -> texts(screen, R.id.new_channel_lv_display, R.id.listitem_new_channel_tv_name).isEmpty());
		JSONObject channel = myChannel("海淀人力驿站");
		assertEquals(1, channel.getInt("type"));
		assertEquals("13800000002", channel.getString("mobile"));
		assertTrue(toasted("添加成功"));
	}
}
