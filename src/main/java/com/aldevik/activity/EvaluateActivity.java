/*
 * Hosts two fragments in module_center_content and switches between them with a radio group.
 * rb_norated shows index 0 (EvaluateFragment) and rb_evaluated shows index 1
 * (WaitEvaluateFragment). init fills the list, reusing fragments the FragmentManager restored
 * under tags "0" and "1". showDetails then adds or resumes the chosen fragment and hides the
 * other. A new intent jumps to index 1. onPause and onResume report page timing to MobclickAgent.
 */
package com.aldevik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.fragment.FragmentMyEvaluate;
import com.aldevik.tool.Constants;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
	private RadioGroup mRgSelect;
	private TextView mTvtitle;

	private Button mBtEvaluete;
	private Context context;
	private ImageButton Imback;
	RadioButton rb1;
	RadioButton rb2;

	public List<Fragment> fragments = new ArrayList<Fragment>();
	private android.support.v4.app.FragmentManager fragmentManager = null;
	private android.support.v4.app.FragmentTransaction fragmentTransaction = null;

	/**
	 * Records which tab the radio listener last showed. It starts as undefined, so the first
	 * checked change always calls showDetails.
	 */
	private enum switch_type {
		never, normal, privates, undefined;
	}

	@Override
	protected void setListener() {

		mBtEvaluete.setOnClickListener(this);

	}

	@Override
	protected void initViews() {

		Imback = (ImageButton) findViewById(R.id.im_back);
		mBtEvaluete = (Button) findViewById(R.id.btn_evaluate);
		mTvtitle = (TextView) findViewById(R.id.tv_title);
		mRgSelect = (RadioGroup) findViewById(R.id.rg_select);
		rb1 = (RadioButton) findViewById(R.id.rb_evaluated);
		rb2 = (RadioButton) findViewById(R.id.rb_norated);

		final Drawable top_never, top_private, top_private_pressed;

		top_never = getResources().getDrawable(R.drawable.blue);
		top_private = getResources().getDrawable(R.drawable.white);
		top_private_pressed = getResources().getDrawable(R.drawable.bluee);

		mRgSelect
				.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
					// onCreate's showDetails(0) does not update this field. So the first check of
					// rb_norated calls showDetails(0) again, which calls onResume on the already
					// added fragment.
					switch_type type = switch_type.undefined;

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						switch (checkedId) {
						case R.id.rb_norated:
							if (type != switch_type.normal) {
								type = switch_type.normal;
								showDetails(0);
							}
							top_never.setBounds(0, 0, top_never
									.getMinimumWidth(), top_never
									.getMinimumHeight());
							rb1.setCompoundDrawables(null, null, null, top_never);
							rb1.setTextColor(Color.WHITE);
							rb1.setBackgroundResource(R.drawable.three);

							top_private.setBounds(0, 0, top_private
									.getMinimumWidth(), top_private
									.getMinimumHeight());
							rb2.setCompoundDrawables(null, null, null, top_private_pressed);
							rb2.setTextColor(getResources().getColor(R.color.login_blue));
							rb2.setBackgroundResource(R.drawable.four);
							break;
						case R.id.rb_evaluated:

							if (type != switch_type.privates) {
								type = switch_type.privates;
								showDetails(1);
							}

							top_private.setBounds(0, 0, top_private
									.getMinimumWidth(), top_private
									.getMinimumHeight());
							rb2.setCompoundDrawables(null, null, null,
									top_private_pressed);
							rb2.setTextColor(getResources().getColor(
									R.color.login_blue));
							rb2.setBackgroundResource(R.drawable.four);

							top_never.setBounds(0, 0, top_never
									.getMinimumWidth(), top_never
									.getMinimumHeight());
							rb1.setCompoundDrawables(null, null, null,
									top_never);
							rb1.setTextColor(Color.WHITE);
							rb1.setBackgroundResource(R.drawable.three);
							break;
						default:
							break;
						}
					}
				});
		Imback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the fragment back stack has entries, the default back handling pops one;
				// otherwise the activity finishes.
				if (fragmentManager.getBackStackEntryCount() > 0) {
					EvaluateActivity.super.onBackPressed();
				} else {
					finish();
				}
			}
		});


	}

	@Override
	protected void initContent() {
		mTvtitle.setText("评价");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate);
		// Stored before showDetails runs and used by onClick to build the Intent.
		context = this;
		this.init();
		showDetails(0);

	}
	@Override
	protected void onNewIntent(Intent intent) {
		// Switches to index 1 before super runs. getIntent() still returns the old intent because
		// setIntent is not called.
		showDetails(1);

		super.onNewIntent(intent);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// EvaluateIngActivity returns 20 after a rating is submitted. The result is forwarded to
		// the fragment at index 1, so that slot must hold the WaitEvaluateFragment added in init.
		switch (resultCode) {
		case Constants.INTENT_WAITEVALUATE:
			((com.aldevik.fragment.WaitEvaluateFragment) fragments.get(1)).mAdapter.delete();
			break;

		default:
			break;
		}
	}

	/**
	 * The order of the adds fixes the indices used by showDetails, with EvaluateFragment at 0 and
	 * WaitEvaluateFragment at 1. This must run before the first showDetails call.
	 */
	private void init() {
		// Clearing first keeps repeated calls from growing the list past two entries.
		fragments.clear();
		fragmentManager = getSupportFragmentManager();
		// Tags "0" and "1" match the tags showDetails uses when adding. After recreation the
		// restored fragments are reused instead of a second copy being added.
		Fragment restored = fragmentManager.findFragmentByTag(String.valueOf(0));
		fragments.add(restored != null ? restored : new com.aldevik.fragment.EvaluateFragment());
		restored = fragmentManager.findFragmentByTag(String.valueOf(1));
		fragments.add(restored != null ? restored : new com.aldevik.fragment.WaitEvaluateFragment());
	}

	final void showDetails(int index) {
		fragmentTransaction = fragmentManager.beginTransaction();
		// An added fragment gets onResume called directly so it can refresh. A new one is added
		// with its index as the tag.
		if (fragments.get(index).isAdded()) {
			fragments.get(index).onResume();
		} else {
			fragmentTransaction.add(R.id.module_center_content, fragments
					.get(index), String.valueOf(index));
		}

		// For index 1, WaitEvaluateFragment is shown and EvaluateFragment is hidden; every other
		// slot is hidden.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (index == i) {
				fragmentTransaction.show(fragment);
			} else {
				fragmentTransaction.hide(fragment);
			}
		}
		// fade transition
		fragmentTransaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// commitAllowingStateLoss does not throw when called after the state is saved, which can
		// happen from onNewIntent or onActivityResult.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_evaluate:
			startActivity(new Intent(context, FragmentMyEvaluate.class));
			break;

		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		// 统计时长
		super.onPause();
		// Ends the page timer started under the same local class name in onResume.
		com.umeng.analytics.MobclickAgent.onPageEnd(getLocalClassName());
		com.umeng.analytics.MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		// 统计时长
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(getLocalClassName());
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
