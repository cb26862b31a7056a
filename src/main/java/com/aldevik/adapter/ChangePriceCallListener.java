/*
 * Opens the ActionHelper dialog for a price-change record's service phone when its contact-service
 * link is tapped, using the owning adapter's context.
 */
package com.aldevik.adapter;

import android.view.View;

import com.aldevik.info.ChangePriceInfo;
import com.aldevik.tool.ActionHelper;

class ChangePriceCallListener implements View.OnClickListener {

	final ChangePriceAdapter adapter;
	public void onClick(View view) {
		new ActionHelper().dialog(priceInfo.getServicePhone(),
				adapter.mContext);
	}

	ChangePriceCallListener(ChangePriceAdapter adapter, ChangePriceInfo priceInfo) {
		super();
		this.adapter = adapter;
		this.priceInfo = priceInfo;
	}

	private final ChangePriceInfo priceInfo;
}
