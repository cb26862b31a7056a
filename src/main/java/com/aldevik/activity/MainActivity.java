package com.aldevik.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.aldevik.R;
import com.aldevik.finance.FinanceFragment;
import com.aldevik.fragment.AdFragment;
import com.aldevik.fragment.MineFragment;
import com.aldevik.fragment.SignupTabFragment;
import com.aldevik.view.BottonBar;
import com.aldevik.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: 底部 BottonBar 的五个标签页 0 首页, 1 招聘, 2 报名, 3 财务 (仅家主), 4 我的
 */
public class MainActivity extends BaseActivity {

	/** 当前主界面, MainDialogDownloadListener 由它打开下载页 */
	public static Context context;
	/** 顺序与 bottonBar 的按钮一致 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	public BottonBar bottonBar;
	private FragmentManager fragmentManager;
	private int currIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void initViews() {
		bottonBar = (BottonBar) findViewById(R.id.main_bottonbar);
	}

	@Override
	protected void setListener() {
		bottonBar.setOnItemChangedListener(new MainItemChangeListener(this));
	}

	@Override
	protected void initContent() {
		fragmentManager = getSupportFragmentManager();
		fragments.add(new AdFragment());
		// 招聘页: 所有招聘 (JobListFragment) 与我的招聘 (MyRecruitFragment)
		fragments.add(SignupTabFragment.recruit());
		fragments.add(new SignupTabFragment());
		fragments.add(new FinanceFragment());
		fragments.add(new MineFragment());
		// 重建时沿用系统恢复的页, 不再叠加新页
		for (int i = 0; i < fragments.size(); i++) {
			Fragment restored = fragmentManager.findFragmentByTag(String.valueOf(i));
			if (restored != null) {
				fragments.set(i, restored);
			}
		}
		// 广告页的"更多招聘"进入招聘页
		bottonBar.setSelectedState("PUSH_FROM_TYPE_AD".equals(getIntent()
				.getStringExtra("from")) ? 1 : 0);
		// 旧版检查到新版本 (VersionCheckCallBack) 时提示下载
		if (sp.getBoolean("newVersion")) {
			CustomDialog dialog = new CustomDialog(this, 0);
			dialog.setTitle("版本更新提醒");
			dialog.setMessage("发现新版本，是否前往下载？");
			dialog.setLeftBtn(View.VISIBLE, "取消", new MainDialogCancelListener(this, dialog));
			dialog.setRightBtn(View.VISIBLE, "去下载", new MainDialogDownloadListener(this, dialog));
			dialog.show();
		}
	}

	public int getCurrIndex() {
		return currIndex;
	}

	/** 非家主不显示财务页; MainInfoCallback 取得 usertype 后调用 */
	public void setFinanceGone() {
		if (!sp.getBoolean("owner")) {
			bottonBar.setFourGone();
		}
	}

	/**
	 * 显示第 index 页, 首次显示时加入, 其余已加入的页隐藏
	 */
	public void showDetails(int index) {
		currIndex = index;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (i == index) {
				if (!fragment.isAdded()) {
					transaction.add(R.id.main_container, fragment, String.valueOf(i));
				}
				transaction.show(fragment);
			} else if (fragment.isAdded()) {
				transaction.hide(fragment);
			}
		}
		transaction.commitAllowingStateLoss();
	}
}
