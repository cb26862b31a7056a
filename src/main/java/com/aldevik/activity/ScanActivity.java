/*
 * Reads ID cards through a Bluetooth card reader and builds a list of people to hand back to the
 * caller. initContent takes the reader's name and MAC plus the company, post and channel from the
 * intent, then registers a callback with the read task; Start connects and begins reading, Stop
 * ends the read loop. Each card with a new ID number becomes a People record that is put at the
 * top of mPeoples, stored in the database by a background AsyncTask, and shown once that insert
 * finishes. Save returns mPeoples in the "peoples" extra with RESULT_OK.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.ScanAdapter;
import com.aldevik.bean.Channel;
import com.aldevik.bean.Company;
import com.aldevik.bean.People;
import com.aldevik.bean.Post;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.DBManager;
import com.aldevik.manager.DataManager;
import com.aldevik.scan.BTCardReader;
import com.aldevik.scan.IDCardReadTask;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ScanActivity extends BindActivity implements View.OnClickListener {

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_scan;
    }

    /*返回*/
    @OnClick
    @Bind(id = R.id.scan_iv_back)
    private ImageView mIvBack;
    /*保存*/
    @OnClick
    @Bind(id = R.id.scan_tv_save)
    private TextView mTvSave;
    /*蓝牙连接*/
    @Bind(id = R.id.scan_tv_bluetooth)
    private TextView mTvBluetooth;
    /*识别信息展示*/
    @Bind(id = R.id.scan_lv_display)
    private ListView mLvDisplay;
    /*开始*/
    @OnClick
    @Bind(id = R.id.scan_btn_start)
    private Button mBtnStart;
    /*停止*/
    @OnClick
    @Bind(id = R.id.scan_btn_stop)
    private Button mBtnStop;

    private LoadingDialog mLoadingDialog;
    private IDCardReadTask mReadTask;
    private String mBluetoothMac, mBluetoothName;
    /**
     * mPeoples and mPeopleIdCards are filled together, so the ID list is what the duplicate check
     * searches; both are given to the adapter.
     */
    private ArrayList<People>  mPeoples = new ArrayList<>();
    private List<String> mPeopleIdCards = new ArrayList<>();
    private ScanAdapter mAdapter;
    private Company mCompany;
    private Post mPost;
    private Channel mChannel;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initContent() {
        mLoadingDialog = new LoadingDialog(mContext);
        mBluetoothName = getIntent().getStringExtra("name");
        mBluetoothMac = getIntent().getStringExtra("mac");
        mCompany = getIntent().getParcelableExtra("company");
        mPost = getIntent().getParcelableExtra("post");
        mChannel = getIntent().getParcelableExtra("channel");

        // Shows "name(mac)" when a name was passed, otherwise the fallback text.
        mTvBluetooth.setText(EmptyUtil.isEmpty(mBluetoothName) ? "未知" : new StringBuilder(mBluetoothName).append("(").append(mBluetoothMac).append(")").toString());
        mAdapter = new ScanAdapter(mContext, mPeoples, mPeopleIdCards);
        mLvDisplay.setAdapter(mAdapter);

        mReadTask = IDCardReadTask.getReadTask();
        // Status 0 carries a card read; statuses 5, 6 and 10 each close the loading dialog opened
        // by Start before showing their message. Other statuses are ignored.
        mReadTask.setCallback(new IDCardReadTask.ReaderTaskListener() {
            @Override
            public void readResult(BTCardReader.Info info, int status) {
                switch (status){
                    case 0:
                        if(info != null) {
                            // A card without an ID number or name is rejected with a message and
                            // not added.
                            if (EmptyUtil.isEmpty(info.idNum) || EmptyUtil.isEmpty(info.name)){
                                Toast.makeText(mContext, "身份证读取失败", Toast.LENGTH_SHORT).show();
                            } else if(mPeopleIdCards.contains(info.idNum.toLowerCase()) || mPeopleIdCards.contains(info.idNum.toUpperCase())){
                                Toast.makeText(mContext, "身份证已存在", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "读卡成功", Toast.LENGTH_SHORT).show();
                                // 身份证第17位：奇数为男(0)，偶数为女(1)
                                int sex = 0;
                                // If the ID is shorter than 17 characters or that character is not
                                // a digit, the exception is swallowed and sex stays 0.
                                try {
                                    String s = info.idNum.toString().substring(16, 17);
                                    sex = Integer.parseInt(s)%2 == 1 ? 0 : 1;
                                } catch (Exception e) {
                                }

                                // The owner is the current user id from DataManager, and the
                                // pinyin of the name is stored with the record.
                                People people = new People(DataManager.getInstance(mContext).getUserId(), info.name,
                                        info.idNum, "", sex, 0, getStringPinYin(info.name), mCompany, mPost, mChannel);

                                // Inserting at index 0 keeps the newest card at the top; both
                                // lists change on the main thread before the database insert
                                // starts.
                                mPeoples.add(0,people);
                                mPeopleIdCards.add(info.idNum);
                                new AddPeopleAsyncTask().execute(people);
                            }
                        }
                        break;
                    case 5:
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, "设备没有准备好,请稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    case 6:
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, "连接设备成功,请开始扫描", Toast.LENGTH_SHORT).show();
                        break;
                    case 10:
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, "连接设备失败,请重新连接", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.scan_iv_back:
                finish();
                break;
            case R.id.scan_tv_save:
                Intent intent = new Intent();
                intent.putExtra("peoples",mPeoples);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.scan_btn_start:
                mLoadingDialog.show();
                // readCard returns a state at once: 2 and 14 close the dialog immediately, while
                // any other state leaves it open until the callback reports 5, 6 or 10.
                int state = mReadTask.readCard(mBluetoothMac, true);
                switch (state){
                    case 2:
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, "已连接成功,请放入身份证读取", Toast.LENGTH_SHORT).show();
                        break;
                    case 14:
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, "连接地址存在问题,请检查后重试", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case R.id.scan_btn_stop:
                // Stop only ends the read loop; the list and dialog are left as they are.
                mReadTask.stopLoopRead();
                break;
        }
    }
    /**
     * Writes one People to the database off the main thread, then redraws the list on the main
     * thread in onPostExecute; only params[0] is used.
     */
    private class AddPeopleAsyncTask extends AsyncTask<People,Void,Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(People... params) {
            DBManager.getInstance(mContext).insertPeople(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 获得单个汉字的拼音。
     */
    private String getCharacterPinYin(char cn) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // With tones dropped each character comes back as plain letters, for example "wang".
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);  //不要声调
        String[] pinyinArray = null;
        try {
            pinyinArray = PinyinHelper.toHanyuPinyinStringArray(cn, format);

        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // pinyin4j gives null for a character that is not Chinese, and the array also stays null
        // if the format is rejected; the caller keeps such characters unchanged.
        if (pinyinArray == null) {
            return null;
        }
        // 拼音有多个的情况 直接返回第一个
        return pinyinArray[0];
    }
    /**
     * 将字符串转成拼音
     */
    private String getStringPinYin(String inputString) {
        // Joins each character's first reading with no separator, so "王1" becomes "wang1"; an
        // empty name gives an empty string.
        StringBuilder sb = new StringBuilder();
        String tempPinyin = null;
        for (int i = 0; i < inputString.length(); ++i) {
            tempPinyin = getCharacterPinYin(inputString.charAt(i));
            if (tempPinyin == null) {
                // 如果inputString.charAt(i)非汉字，则保持原样
                sb.append(inputString.charAt(i));
            } else {
                sb.append(tempPinyin);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the read loop when the screen is destroyed so the reader stops reporting cards to
        // this screen's callback.
        mReadTask.stopLoopRead();
    }
}
