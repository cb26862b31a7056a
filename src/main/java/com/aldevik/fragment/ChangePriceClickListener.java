/*
 * When clicked, opens the change-price dialog in the fragment's context, but only if its list has
 * entries. The list is the same instance that MainInfoCallback passes to PriceListLoader together
 * with this listener.
 */
package com.aldevik.fragment;

import android.view.View;

import com.aldevik.info.ChangePriceInfo;
import com.aldevik.tool.OnRvcClickListener;
import com.aldevik.view.ChangePriceDialogHelper;

import java.util.ArrayList;

class ChangePriceClickListener implements OnRvcClickListener {
	private final ArrayList mList;
	final MainInfoCallback callback;
	ChangePriceClickListener(MainInfoCallback mainInfoCallback,
			ArrayList list) {
		callback = mainInfoCallback;
		mList = list;
	}

	@Override
	public void onRvcClick(View v,
			ArrayList<ChangePriceInfo> data) {
		if (mList.size() > 0) {
			ChangePriceDialogHelper pricelist = new ChangePriceDialogHelper();
			pricelist.ChangePreiceAtten(
					((AdFragment) callback.fragment).context,
					mList);
		}

	}

}
