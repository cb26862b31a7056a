/*
 * Backs a ListView of WorkerInfo rows. getView binds each worker's name, state, tags, times, fees
 * and cause into a reused WorkerViewHolder, and attaches the checkbox, title, agent and bottom-bar
 * listeners. getView reads isPrice, mBoolCheck and isSearchList on every bind, so a change through
 * their setters shows when rows are next drawn. Check flags live on the WorkerInfo objects
 * themselves, and getDeleteWorkerIDs, getSelectWorkerIDs, delete and interview all read them from
 * the list handed in by the caller.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.activity.WorkerDetailActivity;
import com.aldevik.info.WorkerInfo;
import com.aldevik.tool.AppUtils;
import com.aldevik.view.CustomDialog;
import com.aldevik.view.ResignReasonDialog;

import java.util.ArrayList;

public class WorkerListAdapter extends BaseAdapter {
    /**
     * Package-visible so the listener classes can start activities and dialogs from it;
     * InterviewResultCallback casts it to SearchWorkerListActivity.
     */
    Context context;
    /**
     * Sent as the from extra to WorkerDetailActivity; nothing here changes it.
     */
    private String from = "FragmentWorker";
    /**
     * When true, state text is shown even while checkboxes are on.
     */
    private boolean isPrice;
    private boolean isSearchList;
    /**
     * The constructor replaces this with the caller's list, so delete and interview change that
     * same instance.
     */
    ArrayList<WorkerInfo> list = new ArrayList();
    /**
     * True by default, so checkboxes show, and state text is hidden unless isPrice is set.
     */
    private boolean mBoolCheck = true;
    /**
     * Holds the last ResignReasonDialog that WorkerActionBinder opened; it stays null until then.
     */
    ResignReasonDialog failDialog = null;

    public WorkerListAdapter(Context context, ArrayList<WorkerInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Puts the drawable at the button's left at its minimum size, with a 10-pixel gap before the
     * text.
     */
    private void setDrawableLeft(int Drawable, Button btn) {
        Drawable drawable = this.context.getResources().getDrawable(Drawable);
        // setCompoundDrawables needs drawables that already have bounds; without this step the
        // icon would draw with empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn.setCompoundDrawables(drawable, null, null, null);
        btn.setCompoundDrawablePadding(10);
    }

    /**
     * Sets the bottom buttons for a worker state. States 2 and 3 show all three buttons. States 4
     * and 5 hide the first and show 返费 plus 离职 or 删除工友. State 7 shows 未成功入职 and 入职. States 8 to 12
     * show only 删除工友. Any other state returns without touching the holder, so a recycled row keeps
     * what its previous state set.
     */
    void initState(WorkerViewHolder holder, int state) {
        switch (state) {
            case 2:
                holder.mBtnBottom1.setText("面试通过");
                // WorkerActionBinder matches mBtnBottom2's text against these exact labels, so
                // changing a label here changes which action that button runs.
                holder.mBtnBottom2.setText("未成功入职");
                holder.mBtnBottom3.setText("入职");
                holder.mLlBottomBtn1.setVisibility(View.VISIBLE);
                holder.mLlBottomBtn2.setVisibility(View.VISIBLE);
                holder.mLlBottomBtn3.setVisibility(View.VISIBLE);
                holder.mViewline1.setVisibility(View.VISIBLE);
                holder.mViewline2.setVisibility(View.VISIBLE);
                setDrawableLeft(R.drawable.face_baidu_ok, holder.mBtnBottom1);
                setDrawableLeft(R.drawable.pass, holder.mBtnBottom2);
                setDrawableLeft(R.drawable.entry, holder.mBtnBottom3);
                return;
            case 3:
                holder.mBtnBottom1.setText("面试通过");
                holder.mBtnBottom2.setText("未成功入职");
                holder.mBtnBottom3.setText("入职");
                holder.mLlBottomBtn1.setVisibility(View.VISIBLE);
                holder.mLlBottomBtn2.setVisibility(View.VISIBLE);
                holder.mLlBottomBtn3.setVisibility(View.VISIBLE);
                holder.mViewline1.setVisibility(View.VISIBLE);
                holder.mViewline2.setVisibility(View.VISIBLE);
                setDrawableLeft(R.drawable.face_baidu_ok, holder.mBtnBottom1);
                setDrawableLeft(R.drawable.pass, holder.mBtnBottom2);
                setDrawableLeft(R.drawable.entry, holder.mBtnBottom3);
                return;
            case 4:
                // mBtnBottom1 keeps whatever text it had, but its container is hidden in this
                // case.
                holder.mBtnBottom2.setText("返费");
                holder.mBtnBottom3.setText("离职");
                holder.mLlBottomBtn1.setVisibility(View.GONE);
                holder.mLlBottomBtn2.setVisibility(View.VISIBLE);
                holder.mLlBottomBtn3.setVisibility(View.VISIBLE);
                holder.mViewline1.setVisibility(View.GONE);
                holder.mViewline2.setVisibility(View.VISIBLE);
                setDrawableLeft(R.drawable.money, holder.mBtnBottom2);
                setDrawableLeft(R.drawable.quit, holder.mBtnBottom3);
                return;
            case 5:
                holder.mBtnBottom2.setText("返费");
                holder.mBtnBottom3.setText("删除工友");
                holder.mLlBottomBtn1.setVisibility(View.GONE);
                holder.mLlBottomBtn2.setVisibility(View.VISIBLE);
                holder.mLlBottomBtn3.setVisibility(View.VISIBLE);
                holder.mViewline1.setVisibility(View.GONE);
                holder.mViewline2.setVisibility(View.VISIBLE);
                setDrawableLeft(R.drawable.money, holder.mBtnBottom2);
                setDrawableLeft(R.drawable.pass, holder.mBtnBottom3);
                return;
            case 7:
                holder.mBtnBottom2.setText("未成功入职");
                holder.mBtnBottom3.setText("入职");
                holder.mLlBottomBtn1.setVisibility(View.GONE);
                holder.mLlBottomBtn2.setVisibility(View.VISIBLE);
                holder.mLlBottomBtn3.setVisibility(View.VISIBLE);
                holder.mViewline1.setVisibility(View.GONE);
                holder.mViewline2.setVisibility(View.VISIBLE);
                setDrawableLeft(R.drawable.pass, holder.mBtnBottom2);
                setDrawableLeft(R.drawable.entry, holder.mBtnBottom3);
                return;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                holder.mLlBottomBtn1.setVisibility(View.GONE);
                holder.mLlBottomBtn2.setVisibility(View.GONE);
                holder.mLlBottomBtn3.setVisibility(View.VISIBLE);
                holder.mViewline1.setVisibility(View.GONE);
                holder.mViewline2.setVisibility(View.GONE);
                holder.mBtnBottom3.setText("删除工友");
                setDrawableLeft(R.drawable.pass, holder.mBtnBottom3);
                return;
            default:
                return;
        }
    }

    /**
     * Collects every worker in state 2, 3 or 7, whether checked or not; these are the states whose
     * bar offers 未成功入职. It returns comma-joined ids in [0] and names in [1]. Example: ids 5 and 9
     * with names A and B give "5,9" and "A,B".
     */
    public String[] getEntryFailIds() {
        String[] ids = new String[2];
        StringBuffer sb = new StringBuffer();
        StringBuffer sName = new StringBuffer();
        for (int i = 0; i < this.list.size(); i++) {
            WorkerInfo info = (WorkerInfo) this.list.get(i);
            if (info.getState() == 2 || info.getState() == 3 || info.getState() == 7) {
                sb.append(this.list.get(i).getId() + ",");
                sName.append(this.list.get(i).getName() + ",");
            }
        }
        String strIds = sb.toString();
        String strNames = sName.toString();
        // The trailing comma is cut only when something was appended; with no match both entries
        // are empty strings.
        if (TextUtils.isEmpty(strIds)) {
            ids[0] = strIds;
        } else {
            ids[0] = strIds.substring(0, strIds.length() - 1);
        }
        if (TextUtils.isEmpty(strNames)) {
            ids[1] = strNames;
        } else {
            ids[1] = strNames.substring(0, strNames.length() - 1);
        }
        return ids;
    }

    /**
     * Splits checked workers into deletable and blocked. A worker is blocked when either fee text
     * contains 已满足, 待对方确认 or 返费中. Unlike getEntryFailIds, [0] holds names and [1] holds ids.
     */
    public String[] getDeleteWorkerIDs() {
        String[] ids = new String[3];
        StringBuffer sb = new StringBuffer();
        StringBuffer sName = new StringBuffer();
        StringBuffer sBlockName = new StringBuffer();
        for (int i = 0; i < this.list.size(); i++) {
            if (((WorkerInfo) this.list.get(i)).isCheck()) {
                // Both fee strings must be non-null here, since contains is called on them
                // directly.
                if (((WorkerInfo) this.list.get(i)).getZpMoney().contains("已满足") || ((WorkerInfo) this.list.get(i)).getManageMoney().contains("已满足") || ((WorkerInfo) this.list.get(i)).getZpMoney().contains("待对方确认") || ((WorkerInfo) this.list.get(i)).getManageMoney().contains("待对方确认") || ((WorkerInfo) this.list.get(i)).getZpMoney().contains("返费中") || ((WorkerInfo) this.list.get(i)).getManageMoney().contains("返费中")) {
                    sBlockName.append(((WorkerInfo) this.list.get(i)).getName() + ",");
                } else {
                    sb.append(this.list.get(i).getId() + ",");
                    sName.append(this.list.get(i).getName() + ",");
                }
            }
        }
        String strIds = sb.toString();
        // Blocked names reach [2] only when nothing is deletable. Example: checked A (id 3,
        // deletable) and B (blocked) give ["A", "3", ""]; only B checked gives ["", "", "B"].
        if (TextUtils.isEmpty(strIds)) {
            ids[0] = "";
            ids[1] = "";
            if (TextUtils.isEmpty(sBlockName)) {
                ids[2] = "";
            } else {
                ids[2] = sBlockName.substring(0, sBlockName.length() - 1);
            }
        } else {
            ids[0] = sName.substring(0, sName.length() - 1);
            ids[1] = strIds.substring(0, strIds.length() - 1);
            ids[2] = "";
        }
        return ids;
    }

    /**
     * Returns comma-joined ids of checked workers in [0]. In [1] it returns a short label naming
     * at most two of them, adds ... for a third or more, then appends ’ and the count with 人.
     */
    public String[] getSelectWorkerIDs() {
        StringBuffer sb = new StringBuffer();
        StringBuffer sName = new StringBuffer();
        String[] ids = new String[2];
        int number = 0;
        for (int i = 0; i < this.list.size(); i++) {
            if (((WorkerInfo) this.list.get(i)).isCheck()) {
                sb.append(this.list.get(i).getId() + ",");
                // Trace for checked A, B, C, D: "A," then "A,B" then "A,B..." and the fourth adds
                // nothing, so number ends at 4 and the label is "A,B...’4人".
                if (number == 0) {
                    sName.append(this.list.get(i).getName() + ",");
                } else if (number == 1) {
                    sName.append(this.list.get(i).getName());
                } else if (number == 2) {
                    sName.append("...");
                }
                number++;
            }
        }
        String strIds = sb.toString();
        if (TextUtils.isEmpty(strIds)) {
            ids[0] = "";
        } else {
            ids[0] = strIds.substring(0, strIds.length() - 1);
        }
        String strNames = sName.toString();
        if (TextUtils.isEmpty(strNames)) {
            ids[1] = "";
        } else {
            // Only the one-worker case ends with a comma, since the second name is appended bare;
            // a lone A gives "A’1人".
            if (strNames.endsWith(",")) {
                strNames = strNames.substring(0, strNames.length() - 1);
            }
            ids[1] = strNames + "’" + number + "人";
        }
        return ids;
    }

    /**
     * Removes every checked worker from the shared list, redraws, and returns how many were
     * removed.
     */
    public int delete() {
        int number = 0;
        int i = 0;
        while (i < this.list.size()) {
            if (((WorkerInfo) this.list.get(i)).isCheck()) {
                this.list.remove(i);
                number++;
                // Stepping i back re-examines slot i, which now holds the next worker; without it,
                // the second of two adjacent checked workers would be skipped.
                i--;
            }
            i++;
        }
        notifyDataSetChanged();
        return number;
    }

    /**
     * Moves each checked worker to state 7 locally, which initState shows with 未成功入职 and 入职
     * buttons. Check flags are left set.
     */
    public void interview() {
        for (int i = 0; i < this.list.size(); i++) {
            if (((WorkerInfo) this.list.get(i)).isCheck()) {
                ((WorkerInfo) this.list.get(i)).setState(7);
            }
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Opens WorkerDetailActivity with the worker's userid as a string, the from tag, Workervisible
     * set to true, and the row position.
     */
    final void toDetail(int pos, WorkerInfo info) {
        Intent toDetail = new Intent(this.context, WorkerDetailActivity.class);
        toDetail.putExtra("userid", new StringBuilder(String.valueOf(info.getUserid())).toString()).putExtra("from", this.from).putExtra("Workervisible", true).putExtra("pos", pos);
        this.context.startActivity(toDetail);
    }

    /**
     * Rows are recycled, so each visibility or text set in one branch of a condition needs a
     * matching set in the other, or a reused row shows the previous worker's value.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        WorkerViewHolder holder;
        // First bind of this row view: inflate the layout, look up every child once, and keep the
        // holder in the view's tag for later binds.
        if (convertView == null) {
            holder = new WorkerViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_worker, null);
            holder.mBox = (CheckBox) convertView.findViewById(R.id.adapter_worker_checkbox);
            holder.mTvname = (TextView) convertView.findViewById(R.id.worker_list_name);
            holder.mTvsexAge = (TextView) convertView.findViewById(R.id.worker_list_sex_age);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.worker_list_time);
            holder.zpMoney = (TextView) convertView.findViewById(R.id.item_worker_rc_Money);
            holder.manageMoney = (TextView) convertView.findViewById(R.id.item_worker_manage_Money);
            holder.manageBtn = (Button) convertView.findViewById(R.id.item_worker_fanfei_manage);
            holder.zpBtn = (Button) convertView.findViewById(R.id.item_worker_fanfei_rc);
            holder.mRlMoney = (RelativeLayout) convertView.findViewById(R.id.item_list_fanfei_rl);
            holder.mllCAuse = (LinearLayout) convertView.findViewById(R.id.home_worker_left_relationship_key_ll);
            holder.mTvCause = (TextView) convertView.findViewById(R.id.home_worker_cause);
            holder.mTvCompany = (TextView) convertView.findViewById(R.id.worker_list_company);
            holder.mTvSend = (TextView) convertView.findViewById(R.id.worker_list_send);
            holder.mTvState = (TextView) convertView.findViewById(R.id.worker_list_state);
            holder.mIVState = (ImageView) convertView.findViewById(R.id.worker_list_color);
            holder.mIvZiyingdian = (ImageView) convertView.findViewById(R.id.worker_zying_ivtag);
            holder.mLlBottomBtn1 = (LinearLayout) convertView.findViewById(R.id.item_worker_ll_doing);
            holder.mLlBottomBtn2 = (LinearLayout) convertView.findViewById(R.id.item_worker_ll_fail);
            holder.mLlBottomBtn3 = (LinearLayout) convertView.findViewById(R.id.item_worker_ll_back);
            holder.mBtnBottom1 = (Button) convertView.findViewById(R.id.item_worker_doing_btn);
            holder.mBtnBottom2 = (Button) convertView.findViewById(R.id.item_worker_fail_btn);
            holder.mBtnBottom3 = (Button) convertView.findViewById(R.id.item_worker_back_btn);
            holder.mLlbottom = (LinearLayout) convertView.findViewById(R.id.item_worker_bottomall);
            holder.mViewline1 = convertView.findViewById(R.id.item_worker_iv_line1);
            holder.mViewline2 = convertView.findViewById(R.id.item_worker_iv_line2);
            holder.mRlroot = (RelativeLayout) convertView.findViewById(R.id.id_layout_all);
            holder.mTvNoMoney = (TextView) convertView.findViewById(R.id.item_worker_list_money_no);
            holder.mRlItemTitle = (RelativeLayout) convertView.findViewById(R.id.worker_list_btn_rb);
            holder.mLlJingjiren = (LinearLayout) convertView.findViewById(R.id.worker_list_company_ll);
            convertView.setTag(holder);
        } else {
            holder = (WorkerViewHolder) convertView.getTag();
        }
        WorkerInfo info = (WorkerInfo) this.list.get(position);
        holder.mTvname.setText(info.getName());
        // State text is set when checkboxes are off or isPrice is true; otherwise the state view
        // is hidden.
        if (!this.mBoolCheck || this.isPrice) {
            holder.mTvState.setText(new AppUtils().getState(info.getState(), holder.mIVState));
        } else {
            holder.mTvState.setVisibility(View.GONE);
        }
        // isZiying 1 and 2 pick one of two tag images; any other value hides the tag.
        if (info.getIsZiying() == 1) {
            holder.mIvZiyingdian.setVisibility(View.VISIBLE);
            holder.mIvZiyingdian.setImageResource(R.drawable.ziying);
        } else if (info.getIsZiying() == 2) {
            holder.mIvZiyingdian.setVisibility(View.VISIBLE);
            holder.mIvZiyingdian.setImageResource(R.drawable.kuaisu);
        } else {
            holder.mIvZiyingdian.setVisibility(View.GONE);
        }
        holder.mTvCompany.setText(info.getCompany());
        holder.mTvSend.setText(info.getFuwuname());
        if (info.getState() == 5) {
            // Takes the six characters at indexes 5 to 10 of each time string, so each string must
            // be at least 11 characters long or subSequence throws. State 5 shows the entry and
            // quit times joined by 至.
            holder.mTvTime.setText(info.getEntryTime().subSequence(5, 11) + "至" + info.getQuitTime().subSequence(5, 11));
        } else {
            holder.mTvTime.setText(info.getTimeS().subSequence(5, 11));
        }
        // Above 65, the age is left out and only the sex is shown.
        if (info.getAge() > 65) {
            holder.mTvsexAge.setText(info.getSex());
        } else {
            holder.mTvsexAge.setText(info.getSex() + " - " + info.getAge() + "岁");
        }
        // Fanfei_type "0" hides both fee rows and shows 无需返费. Otherwise each fee row shows only
        // when its text is non-empty, and the text is rendered as HTML after trimming.
        if (info.getFanfei_type().equals("0")) {
            holder.zpBtn.setVisibility(View.GONE);
            holder.zpMoney.setVisibility(View.GONE);
            holder.manageBtn.setVisibility(View.GONE);
            holder.manageMoney.setVisibility(View.GONE);
            holder.mTvNoMoney.setVisibility(View.VISIBLE);
            holder.mTvNoMoney.setText("无需返费");
        } else {
            holder.mTvNoMoney.setVisibility(View.GONE);
            if (TextUtils.isEmpty(info.getZpMoney())) {
                holder.zpBtn.setVisibility(View.GONE);
                holder.zpMoney.setVisibility(View.GONE);
            } else {
                holder.zpBtn.setVisibility(View.VISIBLE);
                holder.zpMoney.setVisibility(View.VISIBLE);
                holder.zpMoney.setText(Html.fromHtml(info.getZpMoney().trim()));
            }
            if (TextUtils.isEmpty(info.getManageMoney())) {
                holder.manageBtn.setVisibility(View.GONE);
                holder.manageMoney.setVisibility(View.GONE);
            } else {
                holder.manageBtn.setVisibility(View.VISIBLE);
                holder.manageMoney.setVisibility(View.VISIBLE);
                holder.manageMoney.setText(Html.fromHtml(info.getManageMoney().trim()));
            }
        }
        // States 8 to 12, the same set that initState gives only the delete button, show the cause
        // and hide the fee block.
        if (info.getState() == 10 || info.getState() == 11 || info.getState() == 9 || info.getState() == 8 || info.getState() == 12) {
            holder.mllCAuse.setVisibility(View.VISIBLE);
            holder.mTvCause.setText(info.getCause());
            holder.mRlMoney.setVisibility(View.GONE);
        } else {
            holder.mllCAuse.setVisibility(View.GONE);
            holder.mRlMoney.setVisibility(View.VISIBLE);
        }
        if (this.mBoolCheck) {
            holder.mBox.setVisibility(View.VISIBLE);
            // The listener is replaced before setChecked. If the recycled box's checked state
            // changes, the listener for this position fires and writes back the same value. With
            // the order reversed, the old row's listener would copy this row's flag into the
            // previous position.
            holder.mBox.setOnCheckedChangeListener(new WorkerCheckListener(this, position));
            holder.mBox.setChecked(((WorkerInfo) this.list.get(position)).isCheck());
        } else {
            holder.mBox.setVisibility(View.GONE);
        }
        holder.mRlItemTitle.setOnClickListener(new WorkerItemClickListener(this, position, info));
        holder.mLlJingjiren.setOnClickListener(new AgentDetailClickListener(this, info));
        // initState runs only here: the searched people's list (SearchWorkerListActivity) shows each
        // row's bar with its state's buttons; elsewhere the bar is hidden.
        if (this.isSearchList) {
            // Padding is set in both branches, so a recycled row never keeps the other mode's
            // bottom padding: 0 with the bar shown, 10 without it.
            holder.mLlbottom.setVisibility(View.VISIBLE);
            initState(holder, info.getState());
            holder.mRlroot.setPadding(5, 0, 5, 0);
        } else {
            holder.mLlbottom.setVisibility(View.GONE);
            holder.mRlroot.setPadding(5, 0, 5, 10);
        }
        // The bottom listeners are attached on every bind, even when the bar is hidden.
        // WorkerActionBinder reads the second button's label only when it is clicked.
        holder.mLlBottomBtn1.setOnClickListener(new InterviewClickListener(this, info));
        holder.mLlBottomBtn2.setOnClickListener(new WorkerActionBinder(this, holder, info));
        holder.mLlBottomBtn3.setOnClickListener(new WorkerActionClickListener(this, holder, info));
        return convertView;
    }

    /**
     * Read by getView on the next bind; already drawn rows change only after notifyDataSetChanged.
     */
    public void setPrice(boolean isPrice) {
        this.isPrice = isPrice;
    }

    /**
     * Turns the checkboxes on or off, and with them whether state text can show; takes effect when
     * rows are next bound.
     */
    public void setmBoolCheck(boolean mBoolCheck) {
        this.mBoolCheck = mBoolCheck;
    }

    /**
     * Chooses whether rows show the per-state bottom bar; takes effect when rows are next bound.
     */
    public void setSearchList(boolean isSearchList) {
        this.isSearchList = isSearchList;
    }

    /**
     * Shows a CustomDialog with name as its message. The left 取消 button goes to
     * DismissDialogClickListener, and the right 确定 button goes to DeleteWorkerClickListener with
     * the given context and id.
     */
    public void dialog(String name, Context context, String id) {
        CustomDialog dialog = new CustomDialog(context, 0);
        dialog.setMessage(name);
        dialog.setLeftBtn(0, "取消", new DismissDialogClickListener(this, dialog));
        dialog.setRightBtn(0, "确定", new DeleteWorkerClickListener(this, dialog, context, id));
        dialog.show();
    }
}
