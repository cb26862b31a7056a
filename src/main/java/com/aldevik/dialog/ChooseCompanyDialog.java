package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import com.aldevik.R;
import com.aldevik.adapter.ChooseCompanyAdapter;
import com.aldevik.manager.DataManager;

/**
 * 带人面试时选择企业: 列出门店的企业 (DataManager.mCompanies), 点击由 ChooseCompanyAdapter 处理
 */
public class ChooseCompanyDialog extends Dialog {

	public ChooseCompanyDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_choose_company);
		ListView listView = (ListView) findViewById(R.id.dialog_choose_company_lv_display);
		listView.setAdapter(new ChooseCompanyAdapter(context, this, DataManager.getInstance(context).mCompanies));
		setCanceledOnTouchOutside(true);
	}
}
