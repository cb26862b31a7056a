/*
 * Ends CitysActivity with RESULT_OK (-1) when a third-level entry is picked. It returns the
 * entry's code, the first-level pcode and a joined pname built from the earlier selections.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;

import com.aldevik.tool.RvcClickListener;

class CitysThirdClickListener implements RvcClickListener {
	final CitysActivity activity;

	CitysThirdClickListener(CitysActivity activity) {
		this.activity = activity;
	}

	public void onRvcClick(View view, String name, String code) {
		// When pName equals cName, the middle level is skipped. For example, pName X, cName X and
		// name Z give "X - Z", while cName Y gives "X - Y - Z".
		activity.setResult(
				-1,
				(new Intent())
						.putExtra("code", code)
						.putExtra("pcode", activity.pcode)
						.putExtra(
								"pname",
								activity.pName.equals(activity.cName) ? (new StringBuilder(String.valueOf(activity.pName)))
										.append(" - ").append(name).toString()
										: (new StringBuilder(String.valueOf(activity.pName)))
												.append(" - ")
												.append(activity.cName)
												.append(" - ")
												.append(name).toString()));

		activity.finish();
	}
}
