/*
 * Shows the clear icon of a DeleteEditTextM only while its text field has focus and holds text;
 * losing focus or having empty text hides it.
 */
package com.aldevik.view;

import android.view.View;

import com.tool.libirary.utils.StringUtil;

class DeleteEditTextFocusListener implements View.OnFocusChangeListener {
	final DeleteEditTextM deleteEditText;
	
	DeleteEditTextFocusListener(DeleteEditTextM m) {
		this.deleteEditText = m;
	}

    public void onFocusChange(View v, boolean hasFocus)
    {
        // Visibility is updated only when focus changes, so typing while focused does not change
        // it from here.
        if(hasFocus)
        {
        	//清空内容不显示
        if(StringUtil.isEmpty(deleteEditText.mETDelete.getText().toString())){
            deleteEditText.mIVDelete.setVisibility(View.GONE);
        }
        else{
        	//有内容获得焦点，显示清空键。
            deleteEditText.mIVDelete.setVisibility(View.VISIBLE);
        }
        }
        else
        {
        	//未获得焦点，清空按钮不显示。
            deleteEditText.mIVDelete.setVisibility(View.GONE);
        }
    }
	
}
