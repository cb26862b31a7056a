package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import com.aldevik.R;
import com.aldevik.adapter.ChooseContactsPhoneAdapter;

import java.util.List;

/**
 * Lists the numbers of a contact that has more than one; the adapter returns the tapped one.
 */
public class ChooseContactsPhoneDialog extends Dialog {

	public ChooseContactsPhoneDialog(Context context, List<String> phones) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_choose_contacts_phone);
		ListView lvDisplay = (ListView) findViewById(R.id.dialog_choose_contacts_phone_lv_display);
		lvDisplay.setAdapter(new ChooseContactsPhoneAdapter(context, this, phones));
		setCanceledOnTouchOutside(true);
	}
}
