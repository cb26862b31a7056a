/*
 * Shows the recruitment record of one company's currently chosen post, and lets the user edit,
 * refresh, start, stop, change the order status of, or delete it. initContent takes the company
 * from the launching intent and the first cached post for that company. getRecruitInfo then
 * fetches the record for the chosen time range, builds a fresh CompanyInfo, copies its fee and
 * state fields back into mPost and calls init to draw the screen. Clicks open other screens with
 * request codes 0 to 7, and onActivityResult either patches the display from the returned extras
 * (codes 0 and 1) or fetches again. The start, stop, refresh and order actions post to the server,
 * patch mCompanyInfo, mPost and the matching cached Post, and redraw through init, so a load must
 * have succeeded before any of them runs.
 */
package com.aldevik.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.activity.TimeActivity;
import com.aldevik.activity.interview.InterViewHistoryActivity;
import com.aldevik.activity.interview.InterViewReturnFeeActivity;
import com.aldevik.activity.release_recruit.ReleaseRecruitActivity;
import com.aldevik.bean.Company;
import com.aldevik.bean.CompanyInfo;
import com.aldevik.bean.Post;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Clicks are handled in one onClick that switches on the view id. The request code each branch
 * passes to startActivityForResult selects the branch of onActivityResult that handles the
 * returned result, so the two switches must stay in step.
 */
public class CompanyActivity extends BindActivity implements View.OnClickListener {

    @Bind(id = R.id.company_iv_back)
    @OnClick
    private ImageView mIvBack;
    @Bind(id = R.id.company_tv_delete)
    @OnClick
    private TextView mTvDelete;
    @Bind(id = R.id.company_tv_search)
    @OnClick
    private TextView mTvSearch;
    @Bind(id = R.id.company_tv_company)
    private TextView mTvCompany;
    @Bind(id = R.id.company_tv_name)
    private TextView mTvName;
    @Bind(id = R.id.company_tv_time)
    private TextView mTvTime;
    @Bind(id = R.id.company_layout_company)
    @OnClick
    private LinearLayout mLayoutCompany;
    @Bind(id = R.id.company_layout_interview)
    @OnClick
    private LinearLayout mLayoutInterView;
    @Bind(id = R.id.company_layout_people)
    @OnClick
    private LinearLayout mLayoutPeople;
    @Bind(id = R.id.company_layout_new_post)
    @OnClick
    private LinearLayout mLayoutNewPost;
    @Bind(id = R.id.company_layout_post)
    @OnClick
    private LinearLayout mLayoutPost;
    @Bind(id = R.id.company_tv_post)
    private TextView mTvPost;
    @Bind(id = R.id.company_layout_return_fee)
    @OnClick
    private LinearLayout mLayoutReturnFee;
    @Bind(id = R.id.company_tv_return_fee)
    private TextView mTvReturnFee;
    @Bind(id = R.id.company_layout_age)
    @OnClick
    private LinearLayout mLayoutAge;
    @Bind(id = R.id.company_tv_age)
    private TextView mTvAge;
    @Bind(id = R.id.company_layout_recruit_count)
    @OnClick
    private LinearLayout mLayoutRecruitCount;
    @Bind(id = R.id.company_tv_recruit_count)
    private TextView mTvRecruitCount;
    /**
     * Shown only while the post is recruiting (state 1). init disables it once isRefresh is
     * non-zero, so a second refresh is possible only after a later load reports isRefresh 0 again.
     */
    @Bind(id = R.id.company_layout_refresh)
    @OnClick
    private LinearLayout mLayoutRefresh;
    @Bind(id = R.id.company_iv_refresh)
    private ImageView mIvRefresh;
    @Bind(id = R.id.company_tv_refresh)
    private TextView mTvRefresh;
    /**
     * Its selected state mirrors CompanyInfo state == 1 and is set in init. onClick reads it to
     * decide whether a tap stops or starts recruiting.
     */
    @Bind(id = R.id.company_btn_recruit_state)
    @OnClick
    private Button mBtnRecruitState;
    @Bind(id = R.id.company_tv_recruit_state)
    private TextView mTvRecruitState;
    @Bind(id = R.id.company_v_recruit_state_line)
    private View mVRecruitStateLine;
    @Bind(id = R.id.company_layout_order)
    private LinearLayout mLayoutOrder;
    @Bind(id = R.id.company_tv_order_title)
    private TextView mTvOrderTitle;
    @Bind(id = R.id.company_tv_order_content)
    private TextView mTvOrderContent;
    /**
     * Made INVISIBLE while the order is under review (passed 0), so it keeps its space in the
     * layout but takes no taps. In the other handled states a tap calls changeRecruitOrder.
     */
    @Bind(id = R.id.company_btn_order_state)
    @OnClick
    private Button mBtnOrderState;
    @Bind(id = R.id.company_layout_date)
    @OnClick
    private LinearLayout mLayoutDate;
    @Bind(id = R.id.company_tv_date)
    @OnClick
    private TextView mTvDate;
    @Bind(id = R.id.company_layout_enroll)
    @OnClick
    private LinearLayout mLayoutEnroll;
    /**
     * Badge that init shows only when the new-enrollment count is above zero.
     */
    @Bind(id = R.id.company_tv_enroll_new_count)
    private TextView mTvEnrollNewCount;
    @Bind(id = R.id.company_tv_enroll_count)
    private TextView mTvEnrollCount;
    @Bind(id = R.id.company_layout_passed)
    @OnClick
    private LinearLayout mLayoutPassed;
    @Bind(id = R.id.company_tv_passed_count)
    private TextView mTvPassedCount;
    @Bind(id = R.id.company_layout_job)
    @OnClick
    private LinearLayout mLayoutJob;
    @Bind(id = R.id.company_tv_job_count)
    private TextView mTvJobCount;
    @Bind(id = R.id.company_layout_quit)
    @OnClick
    private LinearLayout mLayoutQuit;
    @Bind(id = R.id.company_tv_quit_count)
    private TextView mTvQuitCount;
    @Bind(id = R.id.company_layout_loss)
    @OnClick
    private LinearLayout mLayoutLoss;
    @Bind(id = R.id.company_tv_loss_count)
    private TextView mTvLossCount;
    @Bind(id = R.id.company_btn_history)
    @OnClick
    private Button mBtnHistory;
    /**
     * Read from the "company" extra. Its id keys the post lists in DataManager, its name appears
     * in the no-post toast, and its id is what deleteCompany sends.
     */
    private Company mCompany;
    /**
     * The post whose record is shown, and whose recruit id keys every server request here. At
     * start it is the element read from DataManager's list; after an editor or the post switcher
     * returns, it is the instance read back from the result intent. For that reason the action
     * callbacks look up the cached post by id to update it.
     */
    private Post mPost;
    /**
     * Null until the first successful load. init() and the editors read it.
     */
    private CompanyInfo mCompanyInfo;
    /**
     * One dialog is shared by all requests. Each callback dismisses it first, on success, failure,
     * re-login and network error alike.
     */
    private LoadingDialog mLoadingDialog;
    // type : 0.自定义时间段 1.最近一周 2.最近一月 3.最近三月 4.最近一年
    private int mTimeType = 2;
    /**
     * Bounds of the custom range. They stay null until TimeActivity returns, are sent with every
     * fetch whatever the type, and appear in the date text only for type 0.
     */
    private String mTimeStart;
    private String mTimeEnd;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_company;
    }

    /**
     * Any non-OK result leaves the screen unchanged. Codes 0 and 1 redraw parts of the screen from
     * the returned extras without a fetch; codes 2 to 7 end in getRecruitInfo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Only the fee text is redrawn, from the post the fee editor returned. mCompanyInfo keeps
        // its old fee fields until the next fetch.
        case 0:// 返费
            if (resultCode == RESULT_OK) {
                mPost = data.getParcelableExtra("post");
                // The fee text depends on the post's sex: "男" shows the sum of pay1 to pay3, "女"
                // the sum of the three women's pays, and any other value shows both. If the
                // relevant pays are all zero, the manager money is shown instead. For example,
                // pay1=100, pay2=200, pay3=0 under "男" gives "男:300"; all three zero with a
                // manager money of 50 gives "管理费:50".
                if ("男".equals(mPost.getSex())) {
                    if (mPost.getPay1() == 0 && mPost.getPay2() == 0 && mPost.getPay3() == 0) {
                        mTvReturnFee.setText("管理费:" + mPost.getManagerMoney());
                    } else {
                        mTvReturnFee.setText("男:" + (mPost.getPay1() + mPost.getPay2() + mPost.getPay3()));
                    }
                } else if ("女".equals(mPost.getSex())) {

                    if (mPost.getWomenPay1() == 0 && mPost.getWomenPay2() == 0 && mPost.getWomenPay3() == 0) {
                        mTvReturnFee.setText("管理费:" + mPost.getManagerMoney());
                    } else {
                        mTvReturnFee.setText("女:" + (mPost.getWomenPay1() + mPost.getWomenPay2() + mPost.getWomenPay3()));
                    }
                } else {
                    // For a mixed post, the fallback to the manager money happens only when all
                    // six pays are zero. Otherwise each side shows either its sum or "暂无返费".
                    if (mPost.getPay1() == 0 && mPost.getPay2() == 0 && mPost.getPay3() == 0
                            && mPost.getWomenPay1() == 0 && mPost.getWomenPay2() == 0 && mPost.getWomenPay3() == 0) {
                        mTvReturnFee.setText("管理费:" + mPost.getManagerMoney());
                    } else {
                        // The text is cleared first because the two halves are appended. For
                        // example, men 0,0,0 and women 50,30,0 give "男:暂无返费  女:80".
                        mTvReturnFee.setText(null);
                        if (mPost.getPay1() == 0 && mPost.getPay2() == 0 && mPost.getPay3() == 0) {
                            mTvReturnFee.append("男:暂无返费  ");
                        } else {
                            mTvReturnFee.append("男:" + (mPost.getPay1() + mPost.getPay2() + mPost.getPay3()) + "  ");
                        }
                        if (mPost.getWomenPay1() == 0 && mPost.getWomenPay2() == 0 && mPost.getWomenPay3() == 0) {
                            mTvReturnFee.append("女:暂无返费");
                        } else {
                            mTvReturnFee.append("女:" + (mPost.getWomenPay1() + mPost.getWomenPay2() + mPost.getWomenPay3()));
                        }
                    }
                }
            }
            break;
        case 1:// 年龄招聘人数
            if (resultCode == RESULT_OK) {
                // Copies every edited field from the extras into the loaded mCompanyInfo, so a
                // successful load must have happened before this editor opened. Missing int extras
                // become 0, except the settle type, which defaults to 1 and so keeps the fee row
                // visible.
                mCompanyInfo.setPostParentId(data.getIntExtra("postParentId", 0));
                mCompanyInfo.setPostParentName(data.getStringExtra("postParentName"));
                mPost = data.getParcelableExtra("post");
                mCompanyInfo.setPostSonId(data.getIntExtra("postSonId", 0));
                mCompanyInfo.setPostSonName(data.getStringExtra("postSonName"));
                mCompanyInfo.setMoney1(data.getIntExtra("postMoney1", 0));
                mCompanyInfo.setMoney2(data.getIntExtra("postMoney2", 0));
                mCompanyInfo.setMoney3(data.getIntExtra("postMoney3", 0));
                mCompanyInfo.setRecruitCount(data.getIntExtra("postRecruitCount", 0));
                mCompanyInfo.setSex(data.getStringExtra("postSex"));
                mCompanyInfo.setAge1(data.getIntExtra("postAge1", 0));
                mCompanyInfo.setAge2(data.getIntExtra("postAge2", 0));
                mCompanyInfo.setAge3(data.getIntExtra("postAge3", 0));
                mCompanyInfo.setAge4(data.getIntExtra("postAge4", 0));
                mCompanyInfo.setRatio1(data.getIntExtra("postRatio1", 0));
                mCompanyInfo.setRatio2(data.getIntExtra("postRatio2", 0));
                mCompanyInfo.setRequire(data.getStringExtra("postRequire"));
                mCompanyInfo.setHighLight(data.getStringExtra("postHighlight"));
                mCompanyInfo.setSettleType(data.getIntExtra("postSettleType", 1));
                // The post's id, name and sex are synced to the edited values before anything is
                // drawn. This way the fee block below branches on the same sex as the age text.
                mPost.setId(mCompanyInfo.getPostSonId() + "");
                mPost.setName(mCompanyInfo.getPostSonName());
                mPost.setSex(mCompanyInfo.getSex());
                // Applies the same rule as init: the fee row is shown only for settle type 1.
                mLayoutReturnFee.setVisibility(mCompanyInfo.getSettleType() == 1 ? View.VISIBLE : View.GONE);
                mTvPost.setText(mCompanyInfo.getPostSonName());
                // Age text: "男" uses age1-age2, "女" uses age3-age4, and any other sex lists both.
                // For example, 18, 40, 20, 35 give the sex followed by " 男18-40周岁 女20-35周岁".
                if ("男".equals(mCompanyInfo.getSex())) {
                    mTvAge.setText(mCompanyInfo.getSex() + " " + mCompanyInfo.getAge1() + "-" + mCompanyInfo.getAge2() + "周岁");
                    mTvRecruitCount.setText(Html.fromHtml("招聘人数 <font color=#00ADEB>" + mCompanyInfo.getRecruitCount() + "</font><font color=#7F7F7F>人</font>"));
                } else if ("女".equals(mCompanyInfo.getSex())) {
                    mTvAge.setText(mCompanyInfo.getSex() + " " + mCompanyInfo.getAge3() + "-" + mCompanyInfo.getAge4() + "周岁");
                    mTvRecruitCount.setText(Html.fromHtml("招聘人数 <font color=#00ADEB>" + mCompanyInfo.getRecruitCount() + "</font><font color=#7F7F7F>人</font>"));
                } else {
                    mTvAge.setText(mCompanyInfo.getSex() + " 男" + mCompanyInfo.getAge1() + "-" + mCompanyInfo.getAge2() + "周岁 女" + mCompanyInfo.getAge3() + "-" + mCompanyInfo.getAge4() + "周岁");
                    String extraRecruit = "";
                    // The ratio is appended only when both parts are non-zero. For example,
                    // ratio1=3 and ratio2=2 add "男女比例 (3:2)", with the digits coloured through
                    // Html.fromHtml.
                    if (mCompanyInfo.getRatio1() != 0 && mCompanyInfo.getRatio2() != 0) {
                        extraRecruit = "  男女比例 (<font color=#00ADEB>" + mCompanyInfo.getRatio1() + "</font>:<font color=#00ADEB>" + mCompanyInfo.getRatio2() + "</font>)";
                    }
                    mTvRecruitCount.setText(Html.fromHtml("招聘人数 <font color=#00ADEB>" + mCompanyInfo.getRecruitCount() + "</font><font color=#7F7F7F>人</font>" + extraRecruit));
                }

                // Applies the same fee rule as code 0, now to the post whose sex was just synced
                // from the editor.
                if ("男".equals(mPost.getSex())) {
                    if (mPost.getPay1() == 0 && mPost.getPay2() == 0 && mPost.getPay3() == 0) {
                        mTvReturnFee.setText("管理费:" + mPost.getManagerMoney());
                    } else {
                        mTvReturnFee.setText("男:" + (mPost.getPay1() + mPost.getPay2() + mPost.getPay3()));
                    }
                } else if ("女".equals(mPost.getSex())) {

                    if (mPost.getWomenPay1() == 0 && mPost.getWomenPay2() == 0 && mPost.getWomenPay3() == 0) {
                        mTvReturnFee.setText("管理费:" + mPost.getManagerMoney());
                    } else {
                        mTvReturnFee.setText("女:" + (mPost.getWomenPay1() + mPost.getWomenPay2() + mPost.getWomenPay3()));
                    }
                } else {
                    if (mPost.getPay1() == 0 && mPost.getPay2() == 0 && mPost.getPay3() == 0
                            && mPost.getWomenPay1() == 0 && mPost.getWomenPay2() == 0 && mPost.getWomenPay3() == 0) {
                        mTvReturnFee.setText("管理费:" + mPost.getManagerMoney());
                    } else {
                        mTvReturnFee.setText(null);
                        if (mPost.getPay1() == 0 && mPost.getPay2() == 0 && mPost.getPay3() == 0) {
                            mTvReturnFee.append("男:暂无返费  ");
                        } else {
                            mTvReturnFee.append("男:" + (mPost.getPay1() + mPost.getPay2() + mPost.getPay3()) + "  ");
                        }
                        if (mPost.getWomenPay1() == 0 && mPost.getWomenPay2() == 0 && mPost.getWomenPay3() == 0) {
                            mTvReturnFee.append("女:暂无返费");
                        } else {
                            mTvReturnFee.append("女:" + (mPost.getWomenPay1() + mPost.getWomenPay2() + mPost.getWomenPay3()));
                        }
                    }
                }
            }
            break;
        case 2:// 时间
            if (resultCode == RESULT_OK) {
                // Stores the new range before fetching, so the fetch below uses it. A type outside
                // 0 to 4 leaves the date text unchanged but is still fetched.
                mTimeType = data.getIntExtra("type", 2);
                mTimeStart = data.getStringExtra("start");
                mTimeEnd = data.getStringExtra("end");
                switch (mTimeType) {
                case 0:
                    // Only the custom range shows its bounds, as start + "至" + end; the other
                    // types show a fixed label.
                    mTvDate.setText(mTimeStart + "至" + mTimeEnd);
                    break;
                case 1:
                    mTvDate.setText("最近一周");
                    break;
                case 2:
                    mTvDate.setText("最近一月");
                    break;
                case 3:
                    mTvDate.setText("最近三月");
                    break;
                case 4:
                    mTvDate.setText("最近一年");
                    break;
                default:
                    break;
                }
                getRecruitInfo();
            }
            break;
        case 3:// 跳转企业详情返回
            if (resultCode == RESULT_OK) {
                // The detail screen returned OK, so the record is fetched again to show whatever
                // it changed.
                getRecruitInfo();
            }
            break;
        case 4:// 切换岗位返回
            if (resultCode == RESULT_OK) {
                // Replaces the shown post before fetching, so the request uses the newly chosen
                // post's recruit id.
                mPost = data.getParcelableExtra("post");
                getRecruitInfo();
            }
            break;
        // Codes 5, 6 and 7 come from the count rows, the search screen and the add-people screen.
        // Each of them only triggers a reload.
        case 5:// 点击面试流程
        case 6:
        case 7:
            if (resultCode == RESULT_OK) {
                getRecruitInfo();
            }
            break;
        }
    }

    /**
     * The new intent is not read. The current post is fetched again with the current time range.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getRecruitInfo();
    }

    /**
     * Requires the "company" extra and at least one cached post under that company's id; the first
     * post in the list becomes the shown one. The dialog is created before getRecruitInfo, which
     * shows it.
     */
    @Override
    protected void initContent() {
        mLoadingDialog = new LoadingDialog(mContext);
        mCompany = getIntent().getParcelableExtra("company");
        mPost = DataManager.getInstance(mContext).mPosts.get(mCompany.getId()).get(0);
        getRecruitInfo();
    }

    @Override
    protected void setListener() {
    }

    /**
     * Screens that can change the record are started for a result, so onActivityResult can redraw
     * or reload. The editors receive the company, the post and the loaded CompanyInfo.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.company_iv_back:
            finish();
            break;
        case R.id.company_tv_delete:
            // Deletion runs only for the right-hand "确定" button. The dialog is dismissed for
            // either button.
            new CustomDialog(mContext).init("提示", "你确定要删除该企业吗?", "取消", "确定", new CustomDialog.OnCustomDialogClickListener() {

                @Override
                public void onClick(CustomDialog dialog, CustomDialog.Type type) {
                    dialog.dismiss();
                    if (type == CustomDialog.Type.RIGHT) {
                        deleteCompany();
                    }
                }
            }).show();
            break;
        case R.id.company_tv_search:// 某企业中的搜索
            // Started with code 6, so returning OK from the search screen reloads the record.
            startActivityForResult(new Intent(mContext, SearchPeopleActivity.class), 6);
            break;
        case R.id.company_layout_company:// 企业详情
            intent = new Intent(mContext, CompanyDetailActivity.class);
            intent.putExtra("company", mCompany);
            intent.putExtra("post", mPost);
            intent.putExtra("companyInfo", mCompanyInfo);
            intent.putExtra("type", mTimeType);
            intent.putExtra("start", mTimeStart);
            intent.putExtra("end", mTimeEnd);
            startActivityForResult(intent, 3);
            break;
        case R.id.company_layout_interview:// 带人面试
            // Blocks interviews for a company with no cached posts. The screen is started without
            // a result, so returning from it does not reload.
            if (EmptyUtil.isEmpty(DataManager.getInstance(mContext).mPosts.get(mCompany.getId()))) {
                Toast.makeText(mContext, mCompany.getName() + "暂无岗位,无法带人面试", Toast.LENGTH_SHORT).show();
            } else {
                intent = new Intent(mContext, InterViewReturnFeeActivity.class);
                intent.putExtra("company", mCompany);
                startActivity(intent);
            }
            break;
        case R.id.company_layout_people:// 查询在招岗位添加人员
            intent = new Intent(mContext, AddPeopleChoosePostActivity.class);
            intent.putExtra("company", mCompany);
            startActivityForResult(intent, 7);
            break;
        case R.id.company_layout_new_post:// 发布招聘
            // Type 1 opens the release screen for a new posting. It is started without a result,
            // so nothing here reloads when it closes.
            intent = new Intent(mContext, ReleaseRecruitActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("company", mCompany);
            intent.putExtra("post", mPost);
            intent.putExtra("companyInfo", mCompanyInfo);
            startActivity(intent);
            break;
        case R.id.company_layout_post:// 切换岗位
            intent = new Intent(mContext, CompanyPostActivity.class);
            intent.putExtra("company", mCompany);
            startActivityForResult(intent, 4);
            break;
        case R.id.company_layout_return_fee:// 修改返费
            // The same release screen with type 2 edits the fees and returns through code 0 with
            // the updated post.
            intent = new Intent(mContext, ReleaseRecruitActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("company", mCompany);
            intent.putExtra("post", mPost);
            intent.putExtra("companyInfo", mCompanyInfo);
            startActivityForResult(intent, 0);
            break;
        // Both rows open the release screen with type 3 and return through code 1 with all edited
        // post fields as extras.
        case R.id.company_layout_age:// 修改年龄招聘人数
        case R.id.company_layout_recruit_count:
            intent = new Intent(mContext, ReleaseRecruitActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("company", mCompany);
            intent.putExtra("post", mPost);
            intent.putExtra("companyInfo", mCompanyInfo);
            startActivityForResult(intent, 1);
            break;
        case R.id.company_layout_refresh:// 刷新招聘
            refreshRecruit();
            break;
        case R.id.company_btn_recruit_state:// 招聘状态
            // A selected button means the post is recruiting, so the tap stops it; otherwise the
            // tap starts it.
            if (mBtnRecruitState.isSelected()) {
                stopRecruit();
            } else {
                startRecruit();
            }
            break;
        case R.id.company_btn_order_state:// 切换打单状态
            // changeRecruitOrder itself decides from the loaded state which value to send.
            changeRecruitOrder();
            break;
        case R.id.company_layout_date:// 修改时间
            // The current type and bounds are passed in so the picker opens on the present
            // selection. Its result arrives as code 2.
            intent = new Intent(mContext, TimeActivity.class);
            intent.putExtra("type", mTimeType);
            intent.putExtra("start", mTimeStart);
            intent.putExtra("end", mTimeEnd);
            startActivityForResult(intent, 2);
            break;
        case R.id.company_layout_enroll:// 报名
            // The enroll and interview rows share EnrollPassedTimeActivity and differ only by type
            // 1 or 2. Both use code 5 so that changes made there reload the counts.
            intent = new Intent(mContext, EnrollPassedTimeActivity.class);
            intent.putExtra("post", mPost);
            intent.putExtra("type", 1);// 报名
            startActivityForResult(intent, 5);
            break;
        case R.id.company_layout_passed:// 面试
            intent = new Intent(mContext, EnrollPassedTimeActivity.class);
            intent.putExtra("post", mPost);
            intent.putExtra("type", 2);// 面试
            startActivityForResult(intent, 5);
            break;
        case R.id.company_layout_job:// 入职
            // Join, quit and loss share JoinQuitDeleteActivity with types 3, 4 and 5, again under
            // code 5.
            intent = new Intent(mContext, JoinQuitDeleteActivity.class);
            intent.putExtra("post", mPost);
            intent.putExtra("type", 3);// 入职
            startActivityForResult(intent, 5);
            break;
        case R.id.company_layout_quit:// 离职
            intent = new Intent(mContext, JoinQuitDeleteActivity.class);
            intent.putExtra("post", mPost);
            intent.putExtra("type", 4);// 离职
            startActivityForResult(intent, 5);
            break;
        case R.id.company_layout_loss:// 失效
            intent = new Intent(mContext, JoinQuitDeleteActivity.class);
            intent.putExtra("post", mPost);
            intent.putExtra("type", 5);// 失效
            startActivityForResult(intent, 5);
            break;
        case R.id.company_btn_history:// 企业全部历史招聘信息
            // Opens the history for the whole company. The "all" flag is false, as the inline note
            // describes.
            intent = new Intent(mContext, InterViewHistoryActivity.class);
            intent.putExtra("company", mCompany);
            intent.putExtra("all", false);// 是否查看每个招聘的所有历史记录
            startActivity(intent);
            break;
        }
    }

    /**
     * Draws the whole screen from mCompanyInfo and mPost after each successful load or action. The
     * fee text comes from mPost and everything else from mCompanyInfo, so getRecruitInfo copies
     * the fee fields into mPost before calling it.
     */
    private void init() {
        mLayoutReturnFee.setVisibility(mCompanyInfo.getSettleType() == 1 ? View.VISIBLE : View.GONE);
        mTvCompany.setText(mCompanyInfo.getName());
        mTvName.setText(mCompanyInfo.getAddName());
        mTvTime.setText(mCompanyInfo.getAddTime());
        mTvPost.setText(mCompanyInfo.getPostSonName());
        // Applies the same three-way fee rule as in onActivityResult, based on mPost's sex and
        // pays.
        if ("男".equals(mPost.getSex())) {
            if (mPost.getPay1() == 0 && mPost.getPay2() == 0 && mPost.getPay3() == 0) {
                mTvReturnFee.setText("管理费:" + mPost.getManagerMoney());
            } else {
                mTvReturnFee.setText("男:" + (mPost.getPay1() + mPost.getPay2() + mPost.getPay3()));
            }
        } else if ("女".equals(mPost.getSex())) {

            if (mPost.getWomenPay1() == 0 && mPost.getWomenPay2() == 0 && mPost.getWomenPay3() == 0) {
                mTvReturnFee.setText("管理费:" + mPost.getManagerMoney());
            } else {
                mTvReturnFee.setText("女:" + (mPost.getWomenPay1() + mPost.getWomenPay2() + mPost.getWomenPay3()));
            }
        } else {
            if (mPost.getPay1() == 0 && mPost.getPay2() == 0 && mPost.getPay3() == 0
                    && mPost.getWomenPay1() == 0 && mPost.getWomenPay2() == 0 && mPost.getWomenPay3() == 0) {
                mTvReturnFee.setText("管理费:" + mPost.getManagerMoney());
            } else {
                mTvReturnFee.setText(null);
                if (mPost.getPay1() == 0 && mPost.getPay2() == 0 && mPost.getPay3() == 0) {
                    mTvReturnFee.append("男:暂无返费  ");
                } else {
                    mTvReturnFee.append("男:" + (mPost.getPay1() + mPost.getPay2() + mPost.getPay3()) + "  ");
                }
                if (mPost.getWomenPay1() == 0 && mPost.getWomenPay2() == 0 && mPost.getWomenPay3() == 0) {
                    mTvReturnFee.append("女:暂无返费");
                } else {
                    mTvReturnFee.append("女:" + (mPost.getWomenPay1() + mPost.getWomenPay2() + mPost.getWomenPay3()));
                }
            }
        }
        // Builds the same age and headcount text as code 1 does, from mCompanyInfo.
        if ("男".equals(mCompanyInfo.getSex())) {
            mTvAge.setText(mCompanyInfo.getSex() + " " + mCompanyInfo.getAge1() + "-" + mCompanyInfo.getAge2() + "周岁");
            mTvRecruitCount.setText(Html.fromHtml("招聘人数 <font color=#00ADEB>" + mCompanyInfo.getRecruitCount() + "</font><font color=#7F7F7F>人</font>"));
        } else if ("女".equals(mCompanyInfo.getSex())) {
            mTvAge.setText(mCompanyInfo.getSex() + " " + mCompanyInfo.getAge3() + "-" + mCompanyInfo.getAge4() + "周岁");
            mTvRecruitCount.setText(Html.fromHtml("招聘人数 <font color=#00ADEB>" + mCompanyInfo.getRecruitCount() + "</font><font color=#7F7F7F>人</font>"));
        } else {
            mTvAge.setText(mCompanyInfo.getSex() + " 男" + mCompanyInfo.getAge1() + "-" + mCompanyInfo.getAge2() + "周岁 女" + mCompanyInfo.getAge3() + "-" + mCompanyInfo.getAge4() + "周岁");
            String extraRecruit = "";
            if (mCompanyInfo.getRatio1() != 0 && mCompanyInfo.getRatio2() != 0) {
                extraRecruit = "  男女比例 (<font color=#00ADEB>" + mCompanyInfo.getRatio1() + "</font>:<font color=#00ADEB>" + mCompanyInfo.getRatio2() + "</font>)";
            }
            mTvRecruitCount.setText(Html.fromHtml("招聘人数 <font color=#00ADEB>" + mCompanyInfo.getRecruitCount() + "</font><font color=#7F7F7F>人</font>" + extraRecruit));
        }
        // 是否刷新
        mLayoutRefresh.setVisibility(mCompanyInfo.getState() == 1 ? View.VISIBLE : View.GONE);
        // isRefresh 0 gives a blue, enabled "刷新" button with its icon; any other value gives a
        // gray, disabled "已刷新" button without the icon.
        if (mCompanyInfo.getIsRefresh() == 0) {// 未刷新
            mLayoutRefresh.setEnabled(true);
            mLayoutRefresh.setBackgroundResource(R.drawable.btn_blue_line_white_bg);
            mIvRefresh.setVisibility(View.VISIBLE);
            mTvRefresh.setText("刷新");
            mTvRefresh.setTextColor(getResources().getColor(R.color.blue));
        } else {// 已刷新
            mLayoutRefresh.setEnabled(false);
            mLayoutRefresh.setBackgroundResource(R.drawable.btn_gray_line);
            mIvRefresh.setVisibility(View.GONE);
            mTvRefresh.setText("已刷新");
            mTvRefresh.setTextColor(getResources().getColor(R.color.gray));
        }
        // 招聘状态
        mTvRecruitState.setText(mCompanyInfo.getState() == 1 ? "正在招聘中" : "已停止招聘");
        // Any state other than 1 counts as stopped: gray text, an unselected button and a hidden
        // divider line.
        mTvRecruitState.setTextColor(mCompanyInfo.getState() == 1 ? Color.parseColor("#00ADEB") : Color.parseColor("#7F7F7F"));
        mBtnRecruitState.setSelected(mCompanyInfo.getState() == 1);
        mVRecruitStateLine.setVisibility(mCompanyInfo.getState() == 1 ? View.VISIBLE : View.GONE);
        // passed -1未放单 0放单中 1放单已通过 2放单未通过
        mLayoutOrder.setVisibility(mCompanyInfo.getState() == 1 ? View.VISIBLE : View.GONE);
        mTvOrderTitle.setText("对职多多经纪人和求职者展示");
        // Handles -1 to 2. Any other value matches no case and leaves the order text and button as
        // the previous draw set them.
        switch (mCompanyInfo.getPassed()) {
        case -1:
            mTvOrderTitle.setTextColor(Color.parseColor("#7F7F7F"));
            mTvOrderContent.setText("未放单");
            mTvOrderContent.setTextColor(Color.parseColor("#FF6100"));
            mBtnOrderState.setSelected(false);
            mBtnOrderState.setVisibility(View.VISIBLE);
            break;
        case 0:
            mTvOrderTitle.setTextColor(Color.parseColor("#00ADEB"));
            mTvOrderContent.setText("正在审核中");
            mTvOrderContent.setTextColor(Color.parseColor("#FF6100"));
            // Under review, the button is selected but INVISIBLE, so it cannot be tapped until the
            // review ends.
            mBtnOrderState.setSelected(true);
            mBtnOrderState.setVisibility(View.INVISIBLE);
            break;
        case 1:
            mTvOrderTitle.setTextColor(Color.parseColor("#7F7F7F"));
            mTvOrderContent.setText("审核已通过");
            mTvOrderContent.setTextColor(Color.parseColor("#4FD2BE"));
            mBtnOrderState.setSelected(true);
            mBtnOrderState.setVisibility(View.VISIBLE);
            break;
        case 2:
            mTvOrderTitle.setTextColor(Color.parseColor("#7F7F7F"));
            // A rejected order shows the "remark" text from the last load after a fixed prefix.
            mTvOrderContent.setText("审核未通过,原因为:" + mCompanyInfo.getRemarks());
            mTvOrderContent.setTextColor(Color.parseColor("#FF7C77"));
            mBtnOrderState.setSelected(false);
            mBtnOrderState.setVisibility(View.VISIBLE);
            break;
        }
        // For example, an enroll-new count of 3 shows the badge with "3", while 0 hides it.
        if (mCompanyInfo.getEnrollNewCount() > 0) {
            mTvEnrollNewCount.setVisibility(View.VISIBLE);
            mTvEnrollNewCount.setText(mCompanyInfo.getEnrollNewCount() + "");
        } else {
            mTvEnrollNewCount.setVisibility(View.GONE);
        }
        mTvEnrollCount.setText(mCompanyInfo.getEnrollCount() + "");
        mTvPassedCount.setText(mCompanyInfo.getPassedCount() + "");
        mTvJobCount.setText(mCompanyInfo.getJobCount() + "");
        mTvQuitCount.setText(mCompanyInfo.getQuitCount() + "");
        mTvLossCount.setText(mCompanyInfo.getLossCount() + "");
    }

    /**
     * 获取具体企业时间内招聘信息
     */
    private void getRecruitInfo() {
        // Does nothing while mPost is null. Sends the post's recruit id together with the start,
        // end and type of the current range.
        if (mPost != null) {
            mLoadingDialog.show();
            RequestManager.getInstance(mContext).getRecruitInfo(mPost.getRecruitId(), mTimeStart, mTimeEnd, mTimeType,
                    new RequestCallBack<JSONObject>() {

                        @Override
                        public void onResult(JSONObject result) {
                            mLoadingDialog.dismiss();
                            // A state other than 1 shows the server "msg" and keeps the previous
                            // mCompanyInfo and screen.
                            if (result.optInt("state") == 1) {
                                JSONObject zhaopin = result.optJSONObject("zhaopinitems");
                                // A new CompanyInfo replaces the old one on each success, so
                                // nothing from the previous load carries over, including local
                                // edits from codes 0 and 1.
                                mCompanyInfo = new CompanyInfo();
                                JSONObject share = result.optJSONObject("shareitems");
                                // optJSONObject yields null for an absent key, so each response
                                // section is optional. Inside a section, optInt gives 0 and
                                // optString gives "" for absent keys.
                                if (share != null) {
                                    mCompanyInfo.setShareTitle(share.optString("title"));
                                    mCompanyInfo.setShareContent(share.optString("content"));
                                }
                                // If "zhaopinitems" is absent, init still runs on a record with no
                                // post, fee or state fields, and mPost is left as it was.
                                if (zhaopin != null) {// 企业详情
                                    mCompanyInfo.setId(zhaopin.optString("huangyeid"));
                                    mCompanyInfo.setName(zhaopin.optString("companyname"));
                                    mCompanyInfo.setProviceId(zhaopin.optInt("firstid"));
                                    mCompanyInfo.setProviceName(zhaopin.optString("firstname"));
                                    mCompanyInfo.setCityId(zhaopin.optInt("secondid"));
                                    mCompanyInfo.setCityName(zhaopin.optString("secondname"));
                                    mCompanyInfo.setAreaId(zhaopin.optInt("thirdid"));
                                    mCompanyInfo.setAreaName(zhaopin.optString("thirdname"));
                                    mCompanyInfo.setStreetId(zhaopin.optInt("fourid"));
                                    mCompanyInfo.setStreetName(zhaopin.optString("fourname"));
                                    mCompanyInfo.setAddress(zhaopin.optString("address"));
                                    mCompanyInfo.setContent(zhaopin.optString("content"));
                                    mCompanyInfo.setTitle(zhaopin.optString("title"));
                                    mCompanyInfo.setAddName(zhaopin.optString("truename"));
                                    mCompanyInfo.setAddTime(zhaopin.optString("addtime"));
                                    mCompanyInfo.setRecruitId(zhaopin.optString("id"));
                                    // 岗位经费
                                    mCompanyInfo.setPostParentId(zhaopin.optInt("job_first_id"));
                                    mCompanyInfo.setPostParentName(zhaopin.optString("job_first_name"));
                                    mCompanyInfo.setPostSonId(zhaopin.optInt("jobid"));
                                    mCompanyInfo.setPostSonName(zhaopin.optString("jobname"));
                                    mCompanyInfo.setMoney1(zhaopin.optInt("gongzi1"));
                                    mCompanyInfo.setMoney2(zhaopin.optInt("gongzi2"));
                                    mCompanyInfo.setMoney3(zhaopin.optInt("gongzi"));
                                    // 招聘人数及年龄
                                    mCompanyInfo.setRecruitCount(zhaopin.optInt("renshu"));
                                    mCompanyInfo.setSex(zhaopin.optString("sex"));
                                    mCompanyInfo.setAge1(zhaopin.optInt("age1"));
                                    mCompanyInfo.setAge2(zhaopin.optInt("age2"));
                                    mCompanyInfo.setAge3(zhaopin.optInt("age1_woman"));
                                    mCompanyInfo.setAge4(zhaopin.optInt("age2_woman"));
                                    mCompanyInfo.setRatio1(zhaopin.optInt("man_ratio"));
                                    mCompanyInfo.setRatio2(zhaopin.optInt("woman_ratio"));
                                    // 招聘要求
                                    mCompanyInfo.setRequire(zhaopin.optString("content2"));
                                    mCompanyInfo.setHighLight(zhaopin.optString("tags"));
                                    // 返费单位
                                    mCompanyInfo.setSettleType(zhaopin.optInt("settle_type"));
                                    mCompanyInfo.setRecruitDay(zhaopin.optInt("ruzhi1"));
                                    mCompanyInfo.setDay1(zhaopin.optInt("day1"));
                                    mCompanyInfo.setDay2(zhaopin.optInt("day2"));
                                    mCompanyInfo.setDay3(zhaopin.optInt("day3"));
                                    mCompanyInfo.setPay1(zhaopin.optInt("pay1"));
                                    mCompanyInfo.setPay2(zhaopin.optInt("pay2"));
                                    mCompanyInfo.setPay3(zhaopin.optInt("pay3"));
                                    mCompanyInfo.setWomenDay1(zhaopin.optInt("day1_woman"));
                                    mCompanyInfo.setWomenDay2(zhaopin.optInt("day2_woman"));
                                    mCompanyInfo.setWomenDay3(zhaopin.optInt("day3_woman"));
                                    mCompanyInfo.setWomenPay1(zhaopin.optInt("pay1_woman"));
                                    mCompanyInfo.setWomenPay2(zhaopin.optInt("pay2_woman"));
                                    mCompanyInfo.setWomenPay3(zhaopin.optInt("pay3_woman"));
                                    mCompanyInfo.setManagerMoney(zhaopin.optInt("glmonth"));
                                    mCompanyInfo.setManagerMonth(zhaopin.optInt("glday"));
                                    mCompanyInfo.setManagerDate(zhaopin.optInt("gljiesuan"));
                                    mCompanyInfo.setManagerDay(zhaopin.optInt("jiesuan"));
                                    mCompanyInfo.setPassed(zhaopin.optInt("passed"));
                                    mCompanyInfo.setState(zhaopin.optInt("state"));
                                    mCompanyInfo.setRemarks(zhaopin.optString("remark"));
                                    mCompanyInfo.setIsRefresh(zhaopin.optInt("isrefesh"));
                                    // 记录招聘id
                                    mPost.setHistoryRecruitId(zhaopin.optString("hisitory_id"));
                                    // 修改岗位信息
                                    mPost.setId(mCompanyInfo.getPostSonId() + "");
                                    mPost.setName(mCompanyInfo.getPostSonName());
                                    mPost.setSex(mCompanyInfo.getSex());
                                    mPost.setRecruitDay(mCompanyInfo.getRecruitDay());
                                    mPost.setDay1(mCompanyInfo.getDay1());
                                    mPost.setDay2(mCompanyInfo.getDay2());
                                    mPost.setDay3(mCompanyInfo.getDay3());
                                    mPost.setPay1(mCompanyInfo.getPay1());
                                    mPost.setPay2(mCompanyInfo.getPay2());
                                    mPost.setPay3(mCompanyInfo.getPay3());
                                    mPost.setWomenDay1(mCompanyInfo.getWomenDay1());
                                    mPost.setWomenDay2(mCompanyInfo.getWomenDay2());
                                    mPost.setWomenDay3(mCompanyInfo.getWomenDay3());
                                    mPost.setWomenPay1(mCompanyInfo.getWomenPay1());
                                    mPost.setWomenPay2(mCompanyInfo.getWomenPay2());
                                    mPost.setWomenPay3(mCompanyInfo.getWomenPay3());
                                    mPost.setManagerMoney(mCompanyInfo.getManagerMoney());
                                    mPost.setManagerMonth(mCompanyInfo.getManagerMonth());
                                    mPost.setManagerDate(mCompanyInfo.getManagerDate());
                                    mPost.setManagerDay(mCompanyInfo.getManagerDay());
                                    mPost.setPassed(mCompanyInfo.getPassed());
                                    mPost.setState(mCompanyInfo.getState());
                                }
                                JSONObject companyinfo = result.optJSONObject("companyitems");
                                if (companyinfo != null) {
                                    // The worker block is optional; without it, those id and name
                                    // fields stay unset.
                                    JSONObject worker = companyinfo.optJSONObject("worker");
                                    if (worker != null) {
                                        mCompanyInfo.setPriceId(worker.optInt("anzhi_userid"));
                                        mCompanyInfo.setPriceName(worker.optString("anzhi_truename"));
                                        mCompanyInfo.setAccountantsId(worker.optInt("jiesuan_userid"));
                                        mCompanyInfo.setAccountantsName(worker.optString("jiesuan_truename"));
                                    }
                                    JSONArray images = companyinfo.optJSONArray("images");
                                    if (images != null) {
                                        // The two lists are filled in step, so index i of each
                                        // list belongs to the same image: "imgurl_str" goes into
                                        // photos and "imgurl" into photoUrls.
                                        List<String> photos = new ArrayList<String>();
                                        List<String> photoUrls = new ArrayList<String>();
                                        for (int i = 0; i < images.length(); i++) {
                                            JSONObject imageInfo = images.optJSONObject(i);
                                            photos.add(imageInfo.optString("imgurl_str"));
                                            photoUrls.add(imageInfo.optString("imgurl"));
                                        }
                                        mCompanyInfo.setPhotos(photos);
                                        mCompanyInfo.setPhotoUrls(photoUrls);
                                    }
                                }
                                // Counts for the enroll, interview, join, quit and loss rows, plus
                                // the new-enrollment badge.
                                JSONObject countitems = result.optJSONObject("countitems");
                                if (countitems != null) {
                                    mCompanyInfo.setEnrollNewCount(countitems.optInt("newbaoming"));
                                    mCompanyInfo.setEnrollCount(countitems.optInt("baoming"));
                                    mCompanyInfo.setPassedCount(countitems.optInt("interview"));
                                    mCompanyInfo.setJobCount(countitems.optInt("entry"));
                                    mCompanyInfo.setQuitCount(countitems.optInt("quit"));
                                    mCompanyInfo.setLossCount(countitems.optInt("fail"));
                                }
                                // Runs only after every section has been parsed, so init sees the
                                // complete record.
                                init();
                            } else {
                                Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // When the server asks for a new login, the dialog is closed first and
                        // ReLogin handles it.
                        @Override
                        public void onReLogin() {
                            mLoadingDialog.dismiss();
                            ReLogin.reLogin(mContext);
                        }

                        @Override
                        public void onError(String error) {
                            // Every network error shows the same fixed toast; the error text is
                            // not shown.
                            mLoadingDialog.dismiss();
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * 开始招聘
     */
    private void startRecruit() {
        // On success, sets state 1 locally instead of fetching: on mPost, on the cached post with
        // the same id, and on mCompanyInfo, then redraws. A failure changes none of them.
        mLoadingDialog.show();
        RequestManager.getInstance(mContext).startRecruit(mPost.getRecruitId(), new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                if (result.optInt("state") == 1) {
                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                    mPost.setState(1);
                    // The cached list is searched by id because mPost may be a separate instance
                    // from the cached entry. Only the first match is updated.
                    for (Post post : DataManager.getInstance(mContext).mPosts.get(mCompany.getId())) {
                        if (mPost.getId().equals(post.getId())) {
                            post.setState(1);
                            break;
                        }
                    }
                    mCompanyInfo.setState(1);
                    init();
                } else {
                    Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String error) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 停止招聘
     */
    private void stopRecruit() {
        // Mirrors startRecruit with state 0. init then hides the refresh and order rows, which are
        // shown only for state 1.
        mLoadingDialog.show();
        RequestManager.getInstance(mContext).stopRecruit(mPost.getRecruitId(), new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                if (result.optInt("state") == 1) {
                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                    mPost.setState(0);
                    for (Post post : DataManager.getInstance(mContext).mPosts.get(mCompany.getId())) {
                        if (mPost.getId().equals(post.getId())) {
                            post.setState(0);
                            break;
                        }
                    }
                    mCompanyInfo.setState(0);
                    init();
                } else {
                    Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String error) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 刷新招聘
     */
    private void refreshRecruit() {
        // Refreshes the posting on the server using the shown post's recruit id.
        mLoadingDialog.show();
        RequestManager.getInstance(mContext).refreshRecruit(mPost.getRecruitId(), new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                if (result.optInt("state") == 1) {
                    Toast.makeText(mContext, "刷新成功", Toast.LENGTH_SHORT).show();
                    // Only the local flag changes; mPost and the cache are not touched. init then
                    // disables the button and shows "已刷新".
                    mCompanyInfo.setIsRefresh(1);
                    init();
                } else {
                    Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String error) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 修改虚拟打单状态
     */
    private void changeRecruitOrder() {
        // Sends 0 only when the order is approved (passed 1) and the post is recruiting (state 1),
        // and 1 in every other case. For example, a rejected order (passed 2) with state 1 sends
        // 1.
        mLoadingDialog.show();
        RequestManager.getInstance(mContext).changeRecruitOrder(mPost.getRecruitId(), mCompanyInfo.getPassed() == 1 && mCompanyInfo.getState() == 1 ? 0 : 1,
                new RequestCallBack<JSONObject>() {

                    @Override
                    public void onResult(JSONObject result) {
                        mLoadingDialog.dismiss();
                        if (result.optInt("state") == 1) {
                            Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                            // The new passed and state values are read from the response's "items"
                            // object rather than worked out here, since the server may put the
                            // order back under review.
                            mCompanyInfo.setPassed(result.optJSONObject("items").optInt("passed"));
                            mCompanyInfo.setState(result.optJSONObject("items").optInt("state"));
                            mPost.setPassed(mCompanyInfo.getPassed());
                            mPost.setState(mCompanyInfo.getState());
                            // Writes both values into the cached post with the same id, so other
                            // screens reading DataManager see the change.
                            for (Post post : DataManager.getInstance(mContext).mPosts.get(mCompany.getId())) {
                                if (mPost.getId().equals(post.getId())) {
                                    post.setState(mPost.getState());
                                    post.setPassed(mPost.getPassed());
                                    break;
                                }
                            }
                            init();
                        } else {
                            Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onReLogin() {
                        mLoadingDialog.dismiss();
                        ReLogin.reLogin(mContext);
                    }

                    @Override
                    public void onError(String error) {
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 删除企业
     */
    private void deleteCompany() {
        // On success the screen closes; on failure it shows the server "msg" and stays open.
        mLoadingDialog.show();
        // The id sent is the company's huangyeid from the intent.
        RequestManager.getInstance(mContext).deleteCompany(mCompany.getId(), new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                // Success is signalled by state 1, as in the other requests here.
                if (result.optInt("state") == 1) {
                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError(String error) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
