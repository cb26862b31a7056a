/*
 * Restyles a submit button after each edit, switching it between an active look (white text,
 * city_tag_button_bg, clickable) and an inactive look (zggroup_pressed text, btn_form_on, not
 * clickable). The first constructor serves a password-reset form in which edityzm and two password
 * fields drive mTvpsd. The second serves a phone form in which, when isPicture is set, a
 * four-character picture field also enables mBtGetYzm. Each call rechecks every field of the form,
 * not just the edited one, so one instance can be added to all of them. Every check trims the
 * text, so input made only of whitespace counts as empty.
 */
package com.aldevik.tool;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.aldevik.R;

/**
 * 编辑框监听类，根据输入内容切换按钮状态
 */
public class FormTextWatcher implements TextWatcher {
	private EditText edityzm, editpsdOne, editpsdTwo;
	private EditText UserName;
	private Button mTvpsd;
	private Button mBtpsdNext;
	private Context context;
	private CharSequence temp;// 监听前的文本
	private int editStart;// 光标开始位置
	private int editEnd;// 光标结束位置
	private Button mBtNext;
	private EditText mEtphone, mEtRegistYzm, mEtpicture;
	private boolean isReYzm;
	private EditText mEtPictureYzm;
	private Button mBtGetYzm;
	private boolean isPicture;
	private int styleid;

	/**
	 * isReYzm keeps its default of false, so a watcher built here always takes the password-reset
	 * branch of afterTextChanged.
	 */
	public FormTextWatcher(EditText edityzm, EditText editpsdOne,
			EditText editpsdTwo, Button mTvpsd, Context context) {
		this.edityzm = edityzm;
		this.editpsdOne = editpsdOne;
		this.editpsdTwo = editpsdTwo;
		this.mTvpsd = mTvpsd;
		this.context = context;
		this.styleid=styleid;
	}

	/**
	 * The parameters come in the order phone, picture, code. isReYzm selects the phone-form
	 * branch, and isPicture adds the picture field and mBtGetYzm to the checks.
	 */
	public FormTextWatcher(EditText mEtphone, EditText mEtpicture,
			EditText mEtRegistYzm, Button mBtNext, Context context,
			boolean isReYzm, boolean isPicture, Button mBtGetYzm) {
		this.mEtphone = mEtphone;
		this.mEtRegistYzm = mEtRegistYzm;
		this.mEtpicture = mEtpicture;
		this.mBtNext = mBtNext;
		this.isReYzm = isReYzm;
		this.context = context;
		this.isPicture = isPicture;
		this.mBtGetYzm = mBtGetYzm;
	}

	@Override
	public void afterTextChanged(Editable editable) {

		// When isReYzm is false, the password-reset check runs; when it is true, the phone-form
		// check runs.
		if (!isReYzm) {
			if (!TextUtils.isEmpty(edityzm.getText().toString().trim())
					&& !TextUtils.isEmpty(editpsdOne.getText().toString()
							.trim())
					&& !TextUtils.isEmpty(editpsdTwo.getText().toString()
							.trim())) {
				// When all three fields are non-empty, mTvpsd gets the active look, its reset
				// label and text size 17.
				mTvpsd.setTextColor(context.getResources().getColor(
						R.color.white));
				mTvpsd.setBackgroundResource(R.drawable.city_tag_button_bg);
				mTvpsd.setText("重置密码");
				mTvpsd.setClickable(true);
				mTvpsd.setTextSize(17);
			} else {
				// This condition is the exact negation of the one above, so this path always makes
				// mTvpsd inactive. The label and text size are left as they were.
				if (TextUtils.isEmpty(edityzm.getText().toString().trim())
						|| TextUtils.isEmpty(editpsdOne.getText().toString()
								.trim())
						|| TextUtils.isEmpty(editpsdTwo.getText().toString()
								.trim())) {
					
						mTvpsd.setTextColor(context.getResources().getColor(
								R.color.zggroup_pressed));
						mTvpsd.setBackgroundResource(R.drawable.btn_form_on);
						mTvpsd.setClickable(false);
					
				}
			}
		} else {
			if (isPicture) {

				// length() counts the untrimmed text, so " abc" passes the four-character rule
				// while "abc" and "abcde" fail.
				if (!TextUtils.isEmpty(mEtpicture.getText().toString().trim())&&mEtpicture.length()==4) {
						mBtGetYzm
								.setBackgroundResource(R.drawable.city_tag_button_bg);
						mBtGetYzm.setTextColor(context.getResources().getColor(
								R.color.white));
						mBtGetYzm.setClickable(true);
				} else {
					
						// When disabled, only the background changes, to btn_code_on, and the text
						// stays white.
						mBtGetYzm.setBackgroundResource(R.drawable.btn_code_on);
						mBtGetYzm.setTextColor(context.getResources().getColor(
								R.color.white));
						mBtGetYzm.setClickable(false);
				}
				// With isPicture, mBtNext needs the phone, code and picture fields all non-empty.
				// The picture length is not checked here, so three characters are enough.
				if (!TextUtils.isEmpty(mEtphone.getText().toString().trim())
						&& !TextUtils.isEmpty(mEtRegistYzm.getText().toString()
								.trim())
						&& !TextUtils.isEmpty(mEtpicture.getText().toString()
								.trim())) {
					mBtNext.setTextColor(context.getResources().getColor(
							R.color.white));
					mBtNext.setBackgroundResource(R.drawable.city_tag_button_bg);
					mBtNext.setClickable(true);
					mBtNext.setTextSize(17);
				} else {
					if (TextUtils.isEmpty(mEtphone.getText().toString().trim())
							|| TextUtils.isEmpty(mEtRegistYzm.getText()
									.toString().trim())
							|| TextUtils.isEmpty(mEtpicture.getText()
									.toString().trim())) {

							mBtNext.setTextColor(context.getResources()
									.getColor(R.color.zggroup_pressed));
							mBtNext.setBackgroundResource(R.drawable.btn_form_on);
							mBtNext.setClickable(false);
					}
				}

			}

			else {
				
					// Without the picture field, only mEtphone and mEtRegistYzm decide whether
					// mBtNext is active.
					if (!TextUtils.isEmpty(mEtphone.getText().toString().trim())
							&& !TextUtils.isEmpty(mEtRegistYzm.getText()
									.toString().trim())) {
						mBtNext.setTextColor(context.getResources().getColor(
								R.color.white));
						mBtNext.setBackgroundResource(R.drawable.city_tag_button_bg);
						mBtNext.setClickable(true);
						mBtNext.setTextSize(17);
					} else {
						if (TextUtils.isEmpty(mEtphone.getText().toString()
								.trim())
								|| TextUtils.isEmpty(mEtRegistYzm.getText()
										.toString().trim())) {

							mBtNext.setTextColor(context.getResources()
									.getColor(R.color.zggroup_pressed));
							mBtNext.setBackgroundResource(R.drawable.btn_form_on);
							mBtNext.setClickable(false);
						}
					}
				

			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		temp = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
