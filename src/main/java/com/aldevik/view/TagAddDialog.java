package com.aldevik.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.aldevik.R;

/**
 * Three fields for custom tags. Confirm hands all three texts, empty or not, to clickListener.
 */
public class TagAddDialog extends Dialog {

	final OnRvcClickListener clickListener;
	EditText mEtContent1;
	EditText mEtContent2;
	EditText mEtContent3;

	public TagAddDialog(Context context, OnRvcClickListener clickListener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tag_add);
		mEtContent1 = (EditText) findViewById(R.id.dialog_tag_add_et1);
		mEtContent2 = (EditText) findViewById(R.id.dialog_tag_add_et2);
		mEtContent3 = (EditText) findViewById(R.id.dialog_tag_add_et3);
		findViewById(R.id.dialog_tag_add_cancel).setOnClickListener(new InputDismissListener(this));
		findViewById(R.id.dialog_tag_add_ok).setOnClickListener(new InputConfirmListener(this));
	}
}
