package com.aldevik.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.aldevik.R;
import com.aldevik.info.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two-level menu and the pay password dialog, as a screen builds them. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void aSecondLevelPickBeforeAnyFirstLevelOneReportsTheGroupShown() {
		ArrayList<MenuItem> groups = new ArrayList<>(Arrays.asList(
				new MenuItem(true, "北京", new ArrayList<>(Arrays.asList(new MenuItem(false, "朝阳", null)))),
				new MenuItem(true, "上海", new ArrayList<>(Arrays.asList(new MenuItem(false, "浦东", null))))));
		CL_CascadingMenuView menu = new CL_CascadingMenuView(activity, groups, 1, 0);
		int[] picked = new int[1];
		String[] name = new String[1];
		menu.setCascadingMenuViewOnSelectListener((item, group, child) -> {
			name[0] = item.getName();
			picked[0] = group;
		});
		ListView second = menu.findViewById(R.id.listView_second);
		second.getAdapter().getView(0, null, second).performClick();
		assertEquals("浦东", name[0]);
		assertEquals(1, picked[0]);
	}

	@Test
	public void aPayPasswordDialogWithoutACallbackStaysOpenOnConfirm() {
		PayPasswordDialog dialog = new PayPasswordDialog(activity);
		dialog.show();
		((EditText) dialog.findViewById(R.id.et_paypsd)).setText("123456");
		dialog.findViewById(R.id.btn_paypsd_right).performClick();
		assertTrue(dialog.isShowing());
	}
}
