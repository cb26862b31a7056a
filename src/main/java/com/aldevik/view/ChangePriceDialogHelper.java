/*
 * Builds and shows a notice dialog, using layout type 0, about replies to price-change requests;
 * the left button only closes it and the right one opens a screen carrying the given list.
 */
package com.aldevik.view;

import android.content.Context;
import android.view.View;

import com.aldevik.info.ChangePriceInfo;

import java.util.ArrayList;

public class ChangePriceDialogHelper {

    public void ChangePreiceAtten(Context context,ArrayList<ChangePriceInfo> list){
        CustomDialog dialog = new CustomDialog(context,0);
        dialog.setTitle("提示");
        dialog.setMessage("经纪人对申请改价的答复");
        dialog.setCancelable(false);
        dialog.setLeftBtn(View.VISIBLE, "取消", new DismissClickListener(this,dialog));
        dialog.setRightBtn(View.VISIBLE, "查看", new ViewPriceClickListener(this,context,list,dialog));
        dialog.show();
    }
}
