package com.aldevik.company;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldevik.AppTest;
import com.aldevik.R;
import com.aldevik.dialog.DateDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the company tests share: signing in against the stand-in server, the dashboard's posts as
 * the home screen keeps them, and driving screens (started screens, dialogs, lists, dates).
 */
abstract class Screens extends AppTest.Idling {

	@Before
	public void signIn() throws Exception {
		keepSignIn();
	}

	/** Picks the date in the date dialog shown last. */
	static void date(int year, int month, int day) {
		DateDialog dialog = (DateDialog) ShadowDialog.getLatestDialog();
		dialog.init(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Sets the period of a list to a custom span through TimeActivity, opened by the view "opener". */
	static void period(Activity screen, int opener, String start, String end) {
		click(screen, opener);
		Activity time = next(screen, com.aldevik.activity.TimeActivity.class);
		click(time, R.id.time_layout_type5);
		click(time, R.id.time_layout_time1);
		String[] s = start.split("-"), e = end.split("-");
		date(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]));
		click(time, R.id.time_layout_time2);
		date(Integer.parseInt(e[0]), Integer.parseInt(e[1]), Integer.parseInt(e[2]));
		click(time, R.id.time_btn_ok);
		back(screen, time);
	}

	/** Row of a list once the list has one (the rows' own click handlers act on the screen). */
	static View row(Activity activity, int list, int position) {
		AdapterView<?> view = activity.findViewById(list);
		// a list's header rows (a pull-to-refresh header) come first
		int at = position + (view instanceof ListView ? ((ListView) view).getHeaderViewsCount() : 0);
		waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > at);
		return view.getAdapter().getView(at, null, view);
	}

	/** Rows of a list that hold data (a list's loading footer left out). */
	static int rows(Activity activity, int list) {
		AdapterView<?> view = activity.findViewById(list);
		int count = 0;
		for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++)
			if (view.getAdapter().getItem(i) != null)
				count++;
		return count;
	}

	/** A person (people row) of the server, found by baomingid among a recruitment's list of a type. */
	JSONObject person(String recruitId, int type, String enrollId) throws Exception {
		JSONArray items = call("zgongyou/gongyoupages", "zhaopinid", recruitId, "type", String.valueOf(type), "pagesize", "100")
				.getJSONArray("items");
		for (int i = 0; i < items.length(); i++)
			if (items.getJSONObject(i).getString("baomingid").equals(enrollId))
				return items.getJSONObject(i);
		return null;
	}
}
