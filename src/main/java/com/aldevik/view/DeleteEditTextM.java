/*
 * Wraps an EditText with a clear icon that empties the field when tapped. The icon is hidden when
 * the text is empty or the field loses focus. It is shown whenever text is present after an edit,
 * including setText, and when the field regains focus with text in it. The constructor takes its
 * look from the delete_edit_setting attributes, read by index, and requests focus for the field.
 */
package com.aldevik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.R;

public class DeleteEditTextM extends LinearLayout implements TextWatcher,
        View.OnClickListener {
    public EditText mETDelete; // 编辑框
    ImageView mIVDelete; // 删除图片
    private View parentLayout;

    public DeleteEditTextM(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each index refers to the entry at that position in the delete_edit_setting array: 0
        // icon, 1 hint, 2 text color, 3 hint color, 4 text size, 5 single line, 6 password, 7 left
        // padding, 8 right padding. Unset entries fall back to the defaults given here, for
        // example size 14 and single line.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.delete_edit_setting);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int iv_id = typedArray.getResourceId(0,
                R.drawable.gb);
        String hint = typedArray.getString(1);
        int tcolor = typedArray.getResourceId(2,
                R.color.tv_black);
        int hcolor = typedArray
                .getResourceId(3, R.color.tv_black);
        int textSize = typedArray.getInt(
                4, 14);
        boolean isSingleLine = typedArray.getBoolean(
                5, true);
        boolean isPassword = typedArray.getBoolean(
                6, false);
        int paddingleft = typedArray.getInt(7,
                0);
        int paddingright = typedArray.getInt(
                8, 0);
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // parentLayout is this layout itself.
        parentLayout = inflater.inflate(R.layout.layout_deleted_edit, this);
        mETDelete = (EditText) parentLayout.findViewById(R.id.ac_edit_pass);
        mIVDelete = (ImageView) parentLayout.findViewById(R.id.ac_edit_delete);
        mIVDelete.setImageResource(iv_id);// 删除图片
        mETDelete.setHint(hint);// 编辑框提示语句
        // Both colors are stored as resource ids and resolved here through getResources.
        mETDelete.setTextColor(getResources().getColor(tcolor));
        mETDelete.setHintTextColor(getResources().getColor(hcolor));
        // setTextSize with a plain number uses sp units, while the paddings below are raw pixels.
        mETDelete.setTextSize(textSize);
        mETDelete.setSingleLine(isSingleLine);
        mETDelete.setPadding(paddingleft, 0, paddingright, 0);
        mETDelete.setFocusable(true);
        mETDelete.setFocusableInTouchMode(true);
        mETDelete.requestFocus();
        // The password flag combines the text class with the password variation, which hides the
        // typed characters.
        if (isPassword)
            mETDelete.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mETDelete.addTextChangedListener(this);
        mIVDelete.setOnClickListener(this);
        mETDelete.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the icon only if text is present; losing focus always hides
                // it.
                if (hasFocus) {
                    if (mETDelete.getText().toString().length() > 0) {
                        mIVDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIVDelete.setVisibility(View.GONE);
                }
            }
        });
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    public DeleteEditTextM(Context context) {
        this(context, null);
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Runs after every edit, including setText calls, so clearing the field through onClick
        // hides the icon by this path.
        if (TextUtils.isEmpty(mETDelete.getText().toString())) {
            mIVDelete.setVisibility(View.GONE);
        } else {
            mIVDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }
    public String getText() {
        return mETDelete.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v == mIVDelete) {
            mETDelete.setText(""); // 删除文本
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Because parentLayout is this view, this sets the background of the whole control.
     */
    public void setBackGroundResid(int resid) {
        parentLayout.setBackgroundResource(resid);
    }
    public void setDeleteResid(int resid) {
        mIVDelete.setImageResource(resid);
    }
    public void setHintText(String content) {
        mETDelete.setHint(content);
    }

    public void setImOption() {
        mETDelete.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        mETDelete.setOnEditorActionListener(listener);
    }

    public void setText(String text) {
        mETDelete.setText(text);
    }
}
