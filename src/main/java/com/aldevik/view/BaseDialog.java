/*
 * Bottom-anchored dialog that spans the full screen width and closes on an outside touch;
 * subclasses fill in initViews, setListener and initContent, which show runs in that order before
 * displaying.
 */
package com.aldevik.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aldevik.R;

@SuppressLint("NewApi")
public class BaseDialog extends Dialog implements View.OnClickListener{

    public		Context context;

    public BaseDialog(Context context) {
        super(context, R.style.darkDialog);
        this.context = context;
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Width comes from the display metrics so the window covers the whole screen width; the
        // height is left as the window had it.
        lp.width = dm.widthPixels;
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    protected void initViews() {
    }

    protected void setListener() {
    }

    protected void initContent() {
    }

    public void onClick(View view) {
    }

    /**
     * The three hooks run again on every call, so a dialog shown twice sets up its views twice.
     */
    public void show(){
        initViews();
        setListener();
        initContent();
        super.show();
    }
}
