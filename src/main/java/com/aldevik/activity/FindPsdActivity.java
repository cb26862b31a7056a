/*
 * Resets a forgotten password. The user enters an SMS verification code and the new password
 * twice, and the reset button posts them together with the "userid" from the launching Intent. The
 * Intent also supplies "mobile", which is shown masked in a hint, and "device" and "zym", which
 * are passed on when a new code is requested through SmsCodeHelper. initContent uses views and the
 * timer prepared in initViews, so it must run after it.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.tool.ApiUrls;
import com.aldevik.tool.FormTextWatcher;
import com.aldevik.tool.SmsCodeHelper;
import com.aldevik.view.DeleteEditText;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

public class FindPsdActivity extends BaseActivity implements OnClickListener{
	private ImageButton mImback;
	//btn
    Button mTvGetyzm;
    TextView mTvcomplete,mTvsettingpsd;
    //et
	private DeleteEditText mEtnewpsdOne;
	private DeleteEditText mEtnewpsdtwo;
	private EditText mEtyzm;
	//tv
	private TextView mTvtitle;
	//btn
	private Button mTvresetpsd;
	/**
	 * Created in initData with 60000 and 1000; it is started on entry and after each code request,
	 * but only while the get-code button is clickable.
	 */
	private VerifyCodeCountDownTimer timeCount;
	private String NewpsdOne,NewpsdTwo,yzm,phoneStr,phoneEnd;
	private TextView mTvTishiphone;
	private SmsCodeHelper mGetyzm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pw);
	}

	/** 
	 * 检查空 
	 * @return 有空项时为 true
	 */  
	private boolean CheckNull(){  
		// Checks the code first, then each password field in turn. Only the first empty field gets
		// a toast and focus. Input made only of spaces counts as empty because of trim.
		boolean result = true;  
		if(TextUtils.isEmpty(mEtyzm.getText().toString().trim())){  
			Toast.makeText(context, "小主,请填写验证码", Toast.LENGTH_SHORT).show();  
			mEtyzm.requestFocus();  
		}else if(TextUtils.isEmpty(mEtnewpsdOne.getText().toString().trim())){  
			Toast.makeText(context, R.string.psd_no_empty, Toast.LENGTH_SHORT).show();  
			mEtnewpsdOne.requestFocus();  
		}else if(TextUtils.isEmpty(mEtnewpsdtwo.getText().toString().trim())){  
			Toast.makeText(context, R.string.psd_no_empty, Toast.LENGTH_SHORT).show();  
			mEtnewpsdtwo.requestFocus();  
		}else{  
			result = false; 
		}  
		return result;  
	}  

	private void getResetPsdNet(){
		// CheckNull returns false only when all three fields have text, so the request is sent
		// only then, with trimmed values.
		if(!CheckNull()){
			NewpsdOne = mEtnewpsdOne.getText().toString().trim();
			NewpsdTwo = mEtnewpsdtwo.getText().toString().trim();
			yzm = mEtyzm.getText().toString().trim();
			RequestParams mParams = new RequestParams();
			mParams.setUrl(ApiUrls.FORGET_PSD_UPDATEPSD)
			       .setRequestMode(RequestMode.POST)
			       .addParams("userid", getIntent().getStringExtra("userid"))
			       .addParams("code", yzm)
			       .addParams("source", "android")
			       .addParams("passwd", NewpsdOne)
			       .addParams("repasswd", NewpsdTwo)
			       .setTimeout(60*1000);
			// The request is tagged with this class and shows mLoadingDialog while running; the
			// result goes to FindPsdCallBack.
			mHttpManager.asyncRequest(FindPsdActivity.class, new RequestAsyncTask(context, mParams,
					new FindPsdCallBack(this), mLoadingDialog));
		}
	}
	@Override  
	protected void initViews() {  
		mTvtitle = (TextView) findViewById(R.id.tv_common_title_name);
		mTvresetpsd = (Button) findViewById(R.id.tv_findpw_resetpsd);
		mEtnewpsdOne = (DeleteEditText) findViewById(R.id.et_findpw_newpwone);
		mEtnewpsdtwo = (DeleteEditText) findViewById(R.id.et_findpw_newpwtwo);
		mImback = (ImageButton) findViewById(R.id.ib_common_title_back);
		mEtyzm = (EditText) findViewById(R.id.et_findpw_yzm);
		mTvGetyzm = (Button) findViewById(R.id.btn_resetpsd_getyzm);
		mTvTishiphone = (TextView) findViewById(R.id.tip_getyzm_text);
		mTvsettingpsd = (TextView) findViewById(R.id.tv_findpw_settingpsd);
		mTvcomplete = (TextView) findViewById(R.id.tv_findpw_settingpsdtwo);
		// Called here so that timeCount exists before initContent starts it.
		initData();
		// Each of the three fields gets its own watcher built from the same three fields and the
		// reset button, so an edit in any field reaches one.
		mEtyzm.addTextChangedListener(new FormTextWatcher(mEtyzm, mEtnewpsdtwo,  
				mEtnewpsdOne, mTvresetpsd, context));  
		mEtnewpsdOne.addTextChangedListener(new FormTextWatcher(mEtyzm, mEtnewpsdtwo,  
				mEtnewpsdOne, mTvresetpsd, context));  
		mEtnewpsdtwo.addTextChangedListener(new FormTextWatcher(mEtyzm, mEtnewpsdtwo,  
				mEtnewpsdOne, mTvresetpsd, context));  
	}  

	@Override  
	protected void setListener() {  
		mImback.setOnClickListener(this); 
		mTvresetpsd.setOnClickListener(this); 
		mTvGetyzm.setOnClickListener(this); 
	}  

	private void initData() {  
		timeCount = new VerifyCodeCountDownTimer(this, 60000, 1000);
	}  

	@Override  
	protected void initContent() {  
		mTvtitle.setText("找回密码");
		mTvresetpsd.setTextColor(getResources().getColor(R.color.white));
		mTvresetpsd.setBackgroundResource(R.drawable.common_btn_bg);
		// The reset button starts out non-clickable.
		mTvresetpsd.setClickable(false);
		mTvresetpsd.setTextSize(17);
		// Requires a "mobile" extra of at least 11 characters, or substring throws. For an
		// 11-character number, characters 0–2 and 7–10 are kept and the middle four are shown as
		// ****.
		phoneStr = getIntent().getStringExtra("mobile").substring(0, 3);
		phoneEnd = getIntent().getStringExtra("mobile").substring(7, 11);
		mTvTishiphone.setText("我们已经为您的手机"+phoneStr+"****"+phoneEnd+"发送验证码");
		mGetyzm = new SmsCodeHelper(context, getIntent().getStringExtra("userid"), mHttpManager, mEtyzm);
		if (mTvGetyzm.isClickable()) {
			timeCount.start();
		}
	}  

	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_common_title_back:
			this.finish();
			break;
			//重设密码
		case R.id.tv_findpw_resetpsd:
			getResetPsdNet();
			break;
		case R.id.btn_resetpsd_getyzm:
			if (time == 0) {
				mGetyzm.GetYzn(context, getIntent().getStringExtra("userid"), getIntent().getStringExtra("device"), getIntent().getStringExtra("zym"), mHttpManager);
				if (mTvGetyzm.isClickable()) {
					timeCount.start();
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// mGetyzm is assigned only in initContent, so this check skips unregistering when that
		// never ran.
		if(mGetyzm != null){
			this.unregisterReceiver(mGetyzm.smsReceiver);
		}
		super.onDestroy();
	};
	long time;

}
