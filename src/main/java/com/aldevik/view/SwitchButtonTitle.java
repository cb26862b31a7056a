/*
 * Draws a two-option title switch in which one side looks selected, and reports the chosen side to
 * an optional listener. The constructor inflates the layout into this view, fixes both labels at
 * 120dp wide and starts with the left side selected without notifying anyone. Clicks go through
 * onClick to setLeftBtnSelected or setRightBtnSelected. Each of these restyles through its NoRvc
 * twin and then calls onCheck with the matching flags.
 */
package com.aldevik.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.alnonor.libirary.utils.DisplayUtil;

@SuppressLint("NewApi")
public class SwitchButtonTitle extends LinearLayout implements OnClickListener {

    /** OnCheckListener's onCheck(isLeft, isRight) under the name the bonus screens use. */
    public interface onCheckRvc extends OnCheckListener {
    }

    private View parentLayout;
    private TextView leftView;
    private TextView rightView;
    private Context context;
    private LayoutInflater inflater;
    private OnCheckListener checkRvc;
    /**
     * A 4dp gap converted to pixels once; it pads the selected label on all sides except the one
     * facing the other label.
     */
    private int padd;

    private LinearLayout mLLRoot;

    public SwitchButtonTitle(Context context) {
        this(context, null);
    }

    public SwitchButtonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentLayout = inflater.inflate(R.layout.switch_btn_title, this);
        leftView = (TextView) parentLayout.findViewById(R.id.leftBtn);
        rightView = (TextView) parentLayout.findViewById(R.id.rightBtn);
        mLLRoot = (LinearLayout) parentLayout.findViewById(R.id.rootViewTitle);
        // The params are cast to LinearLayout params, so both labels must sit directly inside a
        // LinearLayout in switch_btn_title.
        LayoutParams layoutParams = (LayoutParams) rightView.getLayoutParams();
        layoutParams.width = DisplayUtil.dip2px(context, 120);
        rightView.setLayoutParams(layoutParams);

        LayoutParams layoutParams2 = (LayoutParams) leftView.getLayoutParams();
        layoutParams2.width = DisplayUtil.dip2px(context, 120);
        leftView.setLayoutParams(layoutParams2);
        rightView.setOnClickListener(this);
        leftView.setOnClickListener(this);
        this.padd = DisplayUtil.dip2px(context, 4);
        // No listener can be set yet during construction, so the silent variant sets the starting
        // look.
        setLeftBtnSelectedNoRvc();
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    public void setLeftBtnSelected() {
        setLeftBtnSelectedNoRvc();
        if(checkRvc!=null){
            // onCheck(true, false) means the left side was chosen.
            checkRvc.onCheck(true, false);
        }
    }

    /**
     * Restyles only: the selected label turns white, the other turns blue and the root background
     * changes. The unselected label keeps whatever padding it last had.
     */
    public void setLeftBtnSelectedNoRvc() {
        leftView.setTextColor(context.getResources().getColor(R.color.white));
        mLLRoot.setBackgroundResource(R.drawable.bg_title_right);
        leftView.setPadding(0, padd, padd, padd);
        rightView.setTextColor(context.getResources().getColor(R.color.blue));
    }

    public void setRightBtnSelected() {
        setRightBtnSelectedNoRvc();
        if(checkRvc!=null){
            checkRvc.onCheck(false, true);
        }
    }

    public void setRightBtnSelectedNoRvc() {
        rightView.setTextColor(context.getResources().getColor(R.color.white));
        mLLRoot.setBackgroundResource(R.drawable.bg_title_left);
        rightView.setPadding(padd, padd, 0, padd);
        leftView.setTextColor(context.getResources().getColor(R.color.blue));

    }

    /**
     * An overload taking OnCheckListener (or onCheckRvc), separate from View's own
     * setOnClickListener. It only sets the callback that receives the selected side.
     */
    public void setOnClickListener(OnCheckListener l) {
        this.checkRvc = l;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference to the two inflated labels, and clicks on any other view
        // are ignored.
        if (v == leftView) {
            setLeftBtnSelected();
        } else if (v == rightView) {
            setRightBtnSelected();
        }
    }



}
