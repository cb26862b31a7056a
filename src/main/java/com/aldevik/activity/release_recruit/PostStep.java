/*
 * Runs one step of a multi-step recruitment-posting form: it binds the post-detail views, keeps
 * choice groups in sync, copies field text into public values and checks them before moving on.
 * initViews must run before any other method here, since each of them uses the view fields it
 * sets. The post type and the highlights are picked in separate activities started through the
 * host with request codes 4 and 5. The host has to pass its results on to onActivityResult for
 * those picks to take effect. next() calls check(), which parses every input into the public
 * fields and fires mOnNextListener only when all rules pass.
 */
package com.aldevik.activity.release_recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.CompanyInfo;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class PostStep extends ReleaseRecruitStep implements View.OnClickListener {
    //view
    private LinearLayout mLayoutType;
    /**
     * Shows the chosen post as "parentName-sonName".
     */
    private TextView mTvType;
    private EditText mEtMoney1;
    private EditText mEtMoney2;
    private DeleteEditText mEtMoney3;
    private DeleteEditText mEtRecruitCount;
    private LinearLayout mLayoutMan;
    private LinearLayout mLayoutWomen;
    private LinearLayout mLayoutUnlimited;
    /**
     * Label of the first age row. It reads 女 when women is selected and 男 otherwise, so it tells
     * which sex's ages the first row holds.
     */
    private TextView mTvAge1;
    private EditText mEtAge1;
    private EditText mEtAge2;
    /**
     * The second age row, for women's ages. It is visible only when the unlimited choice is
     * selected.
     */
    private LinearLayout mLayoutAge2;
    private TextView mTvAge2;
    private EditText mEtAge3;
    private EditText mEtAge4;
    /**
     * Ratio inputs, shown only for the unlimited choice. check parses them but applies no rule to
     * them.
     */
    private LinearLayout mLayoutRatio;
    private EditText mEtRatio1;
    private EditText mEtRatio2;
    private DeleteEditText mEtRequire;
    private LinearLayout mLayoutHighLights;
    private TextView mTvHighLights;
    private LinearLayout mLayoutReturnFee;
    private LinearLayout mLayoutNoReturnFee;
    //variable
    public int mPostParentId;
    public String mPostParentName;
    public int mPostSonId;
    public String mPostSonName;
    public int mMoney1;
    public int mMoney2;
    public int mMoney3;
    public int mRecruitCount;
    /**
     * Set by check to 男, 女 or 不限 from the selected layout. init treats any other value, null
     * included, as unlimited.
     */
    public String mSex;
    /**
     * mAge1/mAge2 are the minimum and maximum of the first age row, and mAge3/mAge4 those of the
     * second row.
     */
    public int mAge1;
    public int mAge2;
    public int mAge3;
    public int mAge4;
    public int mRatio1;
    public int mRatio2;
    public String mRequire;
    /**
     * Comma-joined form of mHighLights. check reads it back from the highlights text view, not
     * from the list.
     */
    public String mHighLight;
    /**
     * Sent to the highlights picker and refilled from its result. empty() replaces it with a new
     * list instead of clearing it.
     */
    public ArrayList<String> mHighLights = new ArrayList<String>();

    /**
     * 构造器，实现父类构造器功能，构造一个实例必须调用
     *
     * @param activity 发布招聘的Activity
     * @param mContext 上下文
     * @param mParent  发布招聘的布局
     */
    public PostStep(ReleaseRecruitActivity activity, Context mContext, View mParent) {
        super(activity, mContext, mParent);
    }

    @Override
    public void initViews() {
        mLayoutType = (LinearLayout) findViewById(R.id.release_recruit_post_layout_type);
        mTvType = (TextView) findViewById(R.id.release_recruit_post_tv_type);
        mEtMoney1 = (EditText) findViewById(R.id.release_recruit_post_et_money1);
        mEtMoney2 = (EditText) findViewById(R.id.release_recruit_post_et_money2);
        mEtMoney3 = (DeleteEditText) findViewById(R.id.release_recruit_post_et_money3);
        mEtRecruitCount = (DeleteEditText) findViewById(R.id.release_recruit_post_et_recruit_count);
        mLayoutMan = (LinearLayout) findViewById(R.id.release_recruit_post_layout_man);
        mLayoutWomen = (LinearLayout) findViewById(R.id.release_recruit_post_layout_women);
        mLayoutUnlimited = (LinearLayout) findViewById(R.id.release_recruit_post_layout_unlimited);
        mTvAge1 = (TextView) findViewById(R.id.release_recruit_post_tv_age1);
        mEtAge1 = (EditText) findViewById(R.id.release_recruit_post_et_age1);
        mEtAge2 = (EditText) findViewById(R.id.release_recruit_post_et_age2);
        mLayoutAge2 = (LinearLayout) findViewById(R.id.release_recruit_post_layout_age2);
        mTvAge2 = (TextView) findViewById(R.id.release_recruit_post_tv_age2);
        mEtAge3 = (EditText) findViewById(R.id.release_recruit_post_et_age3);
        mEtAge4 = (EditText) findViewById(R.id.release_recruit_post_et_age4);
        mLayoutRatio = (LinearLayout) findViewById(R.id.release_recruit_post_layout_ratio);
        mEtRatio1 = (EditText) findViewById(R.id.release_recruit_post_et_ratio1);
        mEtRatio2 = (EditText) findViewById(R.id.release_recruit_post_et_ratio2);
        mEtRequire = (DeleteEditText) findViewById(R.id.release_recruit_post_et_require);
        mLayoutHighLights = (LinearLayout) findViewById(R.id.release_recruit_post_layout_highlights);
        mTvHighLights = (TextView) findViewById(R.id.release_recruit_post_tv_highlights);
        mLayoutReturnFee = (LinearLayout) findViewById(R.id.release_recruit_post_layout_returnfee);
        mLayoutNoReturnFee = (LinearLayout) findViewById(R.id.release_recruit_post_layout_no_returnfee);
    }

    @Override
    public void initEvents() {
        mLayoutType.setOnClickListener(this);
        mLayoutMan.setOnClickListener(this);
        mLayoutWomen.setOnClickListener(this);
        mLayoutUnlimited.setOnClickListener(this);
        mLayoutHighLights.setOnClickListener(this);
        mLayoutReturnFee.setOnClickListener(this);
        mLayoutNoReturnFee.setOnClickListener(this);
    }

    @Override
    public void initContent() {
        // Men and return fee start selected, which matches the defaults that empty() restores.
        mLayoutMan.setSelected(true);
        mLayoutWomen.setSelected(false);
        mLayoutUnlimited.setSelected(false);
        mLayoutReturnFee.setSelected(true);
        mLayoutNoReturnFee.setSelected(false);
        mActivity.changeNext("下一步");
    }

    @Override
    public void next() {
        // check writes the parsed values into the public fields first, so listeners of onNext see
        // validated data.
        if(check()){
            mOnNextListener.onNext();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_recruit_post_layout_type: {
                // The result comes back under request code 4, which onActivityResult handles. The
                // host's company name goes with it.
                Intent intent=new Intent(mContext,ReleaseRecruitPostActivity.class);
                intent.putExtra("companyName",mActivity.getCompanyName());
                mActivity.startActivityForResult(intent, 4);
                break;
            }
            case R.id.release_recruit_post_layout_man:
                // The three sex layouts work as a single choice through setSelected. Every sex
                // choice clears all age and ratio inputs, so numbers typed for another choice do
                // not carry over.
                mLayoutMan.setSelected(true);
                mLayoutWomen.setSelected(false);
                mLayoutUnlimited.setSelected(false);
                mTvAge1.setText("男");
                mTvAge2.setText("女");
                // With a single sex only the first age row is used, so the second row and the
                // ratio are hidden.
                mLayoutAge2.setVisibility(View.GONE);
                mEtAge1.setText(null);
                mEtAge2.setText(null);
                mEtAge3.setText(null);
                mEtAge4.setText(null);
                mLayoutRatio.setVisibility(View.GONE);
                mEtRatio1.setText(null);
                mEtRatio2.setText(null);
                break;
            case R.id.release_recruit_post_layout_women:
                mLayoutMan.setSelected(false);
                mLayoutWomen.setSelected(true);
                mLayoutUnlimited.setSelected(false);
                // The first row is relabelled 女 here, so check's first-row values are women's ages
                // in this case.
                mTvAge1.setText("女");
                mTvAge2.setText("男");
                mLayoutAge2.setVisibility(View.GONE);
                mEtAge1.setText(null);
                mEtAge2.setText(null);
                mEtAge3.setText(null);
                mEtAge4.setText(null);
                mLayoutRatio.setVisibility(View.GONE);
                mEtRatio1.setText(null);
                mEtRatio2.setText(null);
                break;
            case R.id.release_recruit_post_layout_unlimited:
                mLayoutMan.setSelected(false);
                mLayoutWomen.setSelected(false);
                mLayoutUnlimited.setSelected(true);
                mTvAge1.setText("男");
                mTvAge2.setText("女");
                // Unlimited shows both rows, with men in the first and women in the second, plus
                // the ratio inputs.
                mLayoutAge2.setVisibility(View.VISIBLE);
                mEtAge1.setText(null);
                mEtAge2.setText(null);
                mEtAge3.setText(null);
                mEtAge4.setText(null);
                mLayoutRatio.setVisibility(View.VISIBLE);
                mEtRatio1.setText(null);
                mEtRatio2.setText(null);
                break;
            case R.id.release_recruit_post_layout_highlights: {
                Intent intent=new Intent(mContext,ReleaseRercuitHighLightsActivity.class);
                // The current list goes to the picker so it can start from the existing picks. The
                // result returns under request code 5.
                intent.putExtra("data",mHighLights);
                mActivity.startActivityForResult(intent, 5);
                break;
            }

            case R.id.release_recruit_post_layout_returnfee:
                // The two settlement layouts are also a single choice. Return fee sets the host's
                // button label to 下一步 and no return fee sets it to 完成.
                mActivity.changeNext("下一步");
                mLayoutReturnFee.setSelected(true);
                mLayoutNoReturnFee.setSelected(false);
                break;
            case R.id.release_recruit_post_layout_no_returnfee:
                mActivity.changeNext("完成");
                mLayoutNoReturnFee.setSelected(true);
                mLayoutReturnFee.setSelected(false);
                break;
        }
    }

    /**
     * Fills every field and view from a saved CompanyInfo. The sex value picks which age rows and
     * labels are shown.
     */
    public void init(CompanyInfo mCompanyInfo) {
        mPostParentId=mCompanyInfo.getPostParentId();
        mPostParentName=mCompanyInfo.getPostParentName();
        mPostSonId=mCompanyInfo.getPostSonId();
        mPostSonName=mCompanyInfo.getPostSonName();
        mMoney1=mCompanyInfo.getMoney1();
        mMoney2=mCompanyInfo.getMoney2();
        mMoney3=mCompanyInfo.getMoney3();
        mRecruitCount=mCompanyInfo.getRecruitCount();
        mSex=mCompanyInfo.getSex();
        mAge1=mCompanyInfo.getAge1();
        mAge2=mCompanyInfo.getAge2();
        mAge3=mCompanyInfo.getAge3();
        mAge4=mCompanyInfo.getAge4();
        mRatio1=mCompanyInfo.getRatio1();
        mRatio2=mCompanyInfo.getRatio2();
        mRequire=mCompanyInfo.getRequire();
        mHighLight=mCompanyInfo.getHighLight();
        // The list is cleared first so picks are not duplicated. A blank string leaves it empty,
        // and "a,b" becomes ["a","b"].
        mHighLights.clear();
        if(!EmptyUtil.isEmpty(mHighLight)){
            String[] highLights = mHighLight.split(",");
            mHighLights.addAll(Arrays.asList(highLights));
        }

        mTvType.setText(mPostParentName+"-"+mPostSonName);
        // Ints are shown with +"", so a stored 0 shows as "0" rather than blank, unlike the ratios
        // below.
        mEtMoney1.setText(mMoney1+"");
        mEtMoney2.setText(mMoney2+"");
        mEtMoney3.setText(mMoney3+"");
        mEtRecruitCount.setText(mRecruitCount+"");
        if("男".equals(mSex)){
            mLayoutMan.setSelected(true);
            mLayoutWomen.setSelected(false);
            mLayoutUnlimited.setSelected(false);
            mTvAge1.setText("男");
            mTvAge2.setText("女");
            mLayoutAge2.setVisibility(View.GONE);
            mEtAge1.setText(mAge1+"");
            mEtAge2.setText(mAge2+"");
            mEtAge3.setText(null);
            mEtAge4.setText(null);
            mLayoutRatio.setVisibility(View.GONE);
            mEtRatio1.setText(null);
            mEtRatio2.setText(null);
        }else if("女".equals(mSex)){
            mLayoutMan.setSelected(false);
            mLayoutWomen.setSelected(true);
            mLayoutUnlimited.setSelected(false);
            mTvAge1.setText("女");
            mTvAge2.setText("男");
            mLayoutAge2.setVisibility(View.GONE);
            mEtAge1.setText(mAge3+"");
            mEtAge2.setText(mAge4+"");
            mEtAge3.setText(null);
            mEtAge4.setText(null);
            mLayoutRatio.setVisibility(View.GONE);
            mEtRatio1.setText(null);
            mEtRatio2.setText(null);
        }else {
            mLayoutMan.setSelected(false);
            mLayoutWomen.setSelected(false);
            mLayoutUnlimited.setSelected(true);
            mTvAge1.setText("男");
            mTvAge2.setText("女");
            mLayoutAge2.setVisibility(View.VISIBLE);
            mEtAge1.setText(mAge1+"");
            mEtAge2.setText(mAge2+"");
            mEtAge3.setText(mAge3+"");
            mEtAge4.setText(mAge4+"");
            mLayoutRatio.setVisibility(View.VISIBLE);
            // A ratio of 0 is shown as an empty field instead of "0".
            mEtRatio1.setText(mRatio1==0?null:mRatio1+"");
            mEtRatio2.setText(mRatio2==0?null:mRatio2+"");
        }
        mEtRequire.setText(mRequire);
        mTvHighLights.setText(mHighLight);
        // Settle type 1 selects return fee and 0 selects no return fee. Any other value leaves
        // both unselected and sets the label to 完成.
        mLayoutReturnFee.setSelected(mCompanyInfo.getSettleType()==1);
        mLayoutNoReturnFee.setSelected(mCompanyInfo.getSettleType()==0);
        mActivity.changeNext(mCompanyInfo.getSettleType()==1?"下一步":"完成");
    }

    /**
     * 校验
     *
     * @return 是否通过校验
     */
    private boolean check() {
        // A blank trimmed field becomes 0. Other text goes to Integer.parseInt, which throws
        // NumberFormatException for non-digit text or values outside int range. The fields are
        // parsed before any rule runs, so they keep their new values even when a later rule fails.
        mMoney1= EmptyUtil.isEmpty(mEtMoney1.getText().toString().trim())?0:Integer.parseInt(mEtMoney1.getText().toString().trim());
        mMoney2= EmptyUtil.isEmpty(mEtMoney2.getText().toString().trim())?0:Integer.parseInt(mEtMoney2.getText().toString().trim());
        mMoney3= EmptyUtil.isEmpty(mEtMoney3.getText().toString().trim())?0:Integer.parseInt(mEtMoney3.getText().toString().trim());
        mRecruitCount= EmptyUtil.isEmpty(mEtRecruitCount.getText().toString().trim())?0:Integer.parseInt(mEtRecruitCount.getText().toString().trim());
        mAge1= EmptyUtil.isEmpty(mEtAge1.getText().toString().trim())?0:Integer.parseInt(mEtAge1.getText().toString().trim());
        mAge2= EmptyUtil.isEmpty(mEtAge2.getText().toString().trim())?0:Integer.parseInt(mEtAge2.getText().toString().trim());
        mAge3= EmptyUtil.isEmpty(mEtAge3.getText().toString().trim())?0:Integer.parseInt(mEtAge3.getText().toString().trim());
        mAge4= EmptyUtil.isEmpty(mEtAge4.getText().toString().trim())?0:Integer.parseInt(mEtAge4.getText().toString().trim());
        mRatio1= EmptyUtil.isEmpty(mEtRatio1.getText().toString().trim())?0:Integer.parseInt(mEtRatio1.getText().toString().trim());
        mRatio2= EmptyUtil.isEmpty(mEtRatio2.getText().toString().trim())?0:Integer.parseInt(mEtRatio2.getText().toString().trim());
        mRequire=mEtRequire.getText().toString().trim();
        mHighLight=mTvHighLights.getText().toString().trim();
        // Rules run in order, and the first failure shows a toast and returns false.
        if (mPostParentId == 0&&mPostSonId==0) {
            Toast.makeText(mContext, "请选择岗位类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 0 stands for blank, so a wage of 0 is treated as missing.
        if (mMoney1 == 0
                || mMoney2 == 0) {
            Toast.makeText(mContext, "请填写综合工资", Toast.LENGTH_SHORT).show();
            return false;
        }
        // For example, 5000 to 3000 is rejected, while equal bounds such as 3000 to 3000 pass.
        if(mMoney1>mMoney2){
            Toast.makeText(mContext,"综合工资最低值不能高于最高值", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(mRecruitCount==0){
            Toast.makeText(mContext,"请填写招聘人数", Toast.LENGTH_SHORT).show();
            return false;
        }
        // If no sex layout is selected, mSex falls back to 不限. Only the unlimited age rules then
        // run if that layout is selected.
        mSex=mLayoutMan.isSelected()?"男":(mLayoutWomen.isSelected()?"女":"不限");
        if(mLayoutMan.isSelected()){
            if(mAge1==0||mAge2==0){
                Toast.makeText(mContext,"请填写年龄要求", Toast.LENGTH_SHORT).show();
                return false;
            }
            if(mAge1>mAge2){
                Toast.makeText(mContext,"年龄最低值不能高于最高值", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Single-sex modes use only the first row, so the second-row ages are zeroed to avoid
            // keeping hidden values.
            mAge3=mAge4=0;
        }
        if(mLayoutWomen.isSelected()){
            if(mAge1==0||mAge2==0){
                Toast.makeText(mContext,"请填写年龄要求", Toast.LENGTH_SHORT).show();
                return false;
            }
            if(mAge1>mAge2){
                Toast.makeText(mContext,"年龄最低值不能高于最高值", Toast.LENGTH_SHORT).show();
                return false;
            }
            mAge3=mAge4=0;
        }
        // Unlimited checks the men's row and then the women's row, each for blanks and then for
        // order.
        if(mLayoutUnlimited.isSelected()){
            if(mAge1==0||mAge2==0){
                Toast.makeText(mContext,"请填写男年龄要求", Toast.LENGTH_SHORT).show();
                return false;
            }
            if(mAge1>mAge2){
                Toast.makeText(mContext,"男年龄最低值不能高于最高值", Toast.LENGTH_SHORT).show();
                return false;
            }
            if(mAge3==0||mAge4==0){
                Toast.makeText(mContext,"请填写女年龄要求", Toast.LENGTH_SHORT).show();
                return false;
            }
            if(mAge3>mAge4){
                Toast.makeText(mContext,"女年龄最低值不能高于最高值", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The requirement text must be non-blank after trimming. Salary mMoney3 and the highlights
        // are not checked.
        if(EmptyUtil.isEmpty(mRequire)){
            Toast.makeText(mContext,"请填写入职要求", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public boolean isReturnFee(){
        // Reads the view's selection state directly, so it reflects the latest click with no need
        // for check().
        return mLayoutReturnFee.isSelected();
    }

    /**
     * Resets every value and view to the same defaults as initContent, with men and return fee
     * selected and the extra age and ratio rows hidden.
     */
    public void empty(){
        mPostParentId=0;
        mPostParentName=null;
        mPostSonId=0;
        mPostSonName=null;
        mMoney1=0;
        mMoney2=0;
        mMoney3=0;
        mRecruitCount=0;
        mSex=null;
        mAge1=0;
        mAge2=0;
        mAge3=0;
        mAge4=0;
        mRatio1=0;
        mRatio2=0;
        mRequire=null;
        mHighLight=null;
        mHighLights=new ArrayList<String>();

        mTvType.setText(null);
        mEtMoney1.setText(null);
        mEtMoney2.setText(null);
        mEtMoney3.setText(null);
        mEtRecruitCount.setText(null);
        mLayoutMan.setSelected(true);
        mLayoutWomen.setSelected(false);
        mLayoutUnlimited.setSelected(false);
        mLayoutAge2.setVisibility(View.GONE);
        mEtAge1.setText(null);
        mEtAge2.setText(null);
        mEtAge3.setText(null);
        mEtAge4.setText(null);
        mLayoutRatio.setVisibility(View.GONE);
        mEtRatio1.setText(null);
        mEtRatio2.setText(null);
        mEtRequire.setText(null);
        mTvHighLights.setText(null);
        mLayoutReturnFee.setSelected(true);
        mLayoutNoReturnFee.setSelected(false);
        mActivity.changeNext("下一步");
    }

    /**
     * Codes 4 and 5 match the launches in onClick. Other codes and non-OK results leave the state
     * unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    // Missing extras default to 0, which check treats as no post chosen.
                    mPostParentId = data.getIntExtra("parentId", 0);
                    mPostParentName = data.getStringExtra("parentName");
                    mPostSonId=data.getIntExtra("sonId",0);
                    mPostSonName=data.getStringExtra("sonName");
                    mTvType.setText(mPostParentName+"-"+mPostSonName);
                }
                break;
            case 5:
                if(resultCode == Activity.RESULT_OK){
                    mHighLights.clear();
                    mHighLights.addAll(data.getStringArrayListExtra("data"));
                    // Joins the picks with commas and removes the trailing comma: ["a","b"] gives
                    // "a,b," and then "a,b". An empty list gives empty text.
                    StringBuffer sb = new StringBuffer();
                    for (String highLight : mHighLights) {
                        sb.append(highLight).append(",");
                    }
                    if(sb.length()>0){
                        sb.deleteCharAt(sb.length()-1);
                    }
                    // Only the text view is updated here. mHighLight itself is refreshed from this
                    // text when check runs.
                    mTvHighLights.setText(sb.toString());
                }
                break;
        }
    }
}
