/*
 * Finishes CityActivity with a result when a second-level city is picked. It returns the name, the
 * view's tag as code, and the parent pcode and pName saved by CityFirstClickListener.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;

import com.aldevik.tool.RvcClickListener;

class CityConfirmClickListener implements RvcClickListener {
	final CityActivity activity;

	CityConfirmClickListener(CityActivity activity) {
		this.activity = activity;
	}

	public void onRvcClick(View view, String name, String code) {
		if (name != null) {
			// -1 is Activity.RESULT_OK. Clicks with a null name are ignored.
			activity.setResult(
					-1,
					(new Intent()).putExtra("name", name)
							.putExtra("code", view.getTag().toString())
							.putExtra("pcode", activity.pcode)
							.putExtra("pname", activity.pName));
			activity.finish();
		}
	}
}
