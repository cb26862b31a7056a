/*
 * Activity for picking values from a list. With WhichItem 1 it shows a multi-select list of
 * company highlights, with the chosen ones shown as removable tags. Otherwise it shows a
 * single-select list of salary, position or education options read from string arrays. init reads
 * the intent extras, fills listTemp, and turns it into LetterItem rows in initData2, flagging
 * preselected keys. initSelected then builds the matching tags. Taps keep the list flags, mTags
 * and the tag view in step. Confirm returns comma-joined values and codes, while single-select
 * returns the tapped row as "kvf". Custom tags live in the shared Constants.addlistTemp.
 */
package com.aldevik.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.CommonListAdapter;
import com.aldevik.activity.BaseApplication;
import com.aldevik.activity.CityActivity;
import com.aldevik.database.InfoRepository;
import com.aldevik.info.ComLightInfo;
import com.aldevik.info.KeyValueItem;
import com.aldevik.info.LetterItem;
import com.aldevik.tagview.Tag;
import com.aldevik.tagview.TagListView;
import com.aldevik.view.LoadingDialog;
import com.aldevik.view.TagAddDialog;
import com.tool.libirary.http.RequestAsyncTask;
import com.tool.libirary.http.RequestMode;
import com.tool.libirary.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TakeItemActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ImageView back;
	private TextView titleTx;
	private TextView textTop;
	CommonListAdapter<LetterItem> adapter;
	private List<LetterItem> list = new ArrayList<LetterItem>();
	private List<Ringtone> resArr = new ArrayList<Ringtone>();
	private RingtoneManager manager;
	private Uri url;
	/**
	 * -1 without a WhichItem extra. In initData, 1 is highlights and 2, 3 and 4 are salary,
	 * position and education.
	 */
	private int action = -1;
	public  static final int ACTION_INDUSTRY = 1;
	private LinearLayout linToast;
	private ListView lvSingle;
	// 自定义
	private TagListView linAlready;
	private ArrayList<Tag> mTags = new ArrayList<Tag>();
	private ImageView ivToast;
	private Context context;
	private TextView  tvCounts;
	private Button mBtnAdd;
	private boolean clickFalg,clickAgain,anyIsclick,anyotherclick;
	private LetterItem selectedItem;
    private Context mContext;
    private String keyS="";
    private int mode=1,status;
	private int isSave;
	private int cityId;
	private boolean isAction;
	InfoRepository dbManager;
	/**
	 * Raw key/value pairs, kept before they become list rows.
	 */
	List<KeyValueItem> listTemp=new ArrayList<KeyValueItem>();
	String[] items=null;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mContext=this;
		setContentView(R.layout.activity_take_item);
		init();

	}

	private void init()
	{
		context = this;
		linToast = (LinearLayout) findViewById(R.id.lin_toast);
		lvSingle = (ListView) findViewById(R.id.lv_single);
		lvSingle.setOnItemClickListener(this);
		textTop = (TextView) findViewById(R.id.tx_top);
		titleTx = (TextView) findViewById(R.id.tv_title);
		back = (ImageView) findViewById(R.id.iv_top_left);
		back.setOnClickListener(this);
		isSave = getIntent().getIntExtra("isSave", 0);
		action = getIntent().getIntExtra("WhichItem",-1);
		keyS=getIntent().getStringExtra("key");
		// Without a "key" extra nothing is preselected. clickAgain then starts true; with a
		// preselection it starts false, so the first industry tap takes the toggle branch.
		if(keyS==null)
		{
			keyS="";
			clickFalg=true;
			clickAgain=true;
		}
		cityId=getIntent().getIntExtra("cityCode", 2012);

		if(action==ACTION_INDUSTRY)
		{
			linToast.setOnClickListener(this);
			ivToast = (ImageView) findViewById(R.id.img_pull);
			tvCounts=(TextView) findViewById(R.id.tv_counts);
			mBtnAdd=(Button) findViewById(R.id.btn_add);
			linAlready = (TagListView) findViewById(R.id.lin_already);
			mBtnAdd.setOnClickListener(this);
			findViewById(R.id.inbar_linear).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_confirm).setOnClickListener(this);
			linToast.setVisibility(View.VISIBLE);
			linAlready.setTagViewTextColorRes(R.color.hint_color);
			//添加监听
			linAlready.setOnTagClickListener(new TagRemoveListener(this));
		}
		else
		{
			linToast.setVisibility(View.GONE);
		}

		// For highlights, initData reaches initComLight, which calls initData2 itself when it
		// reads from the cache. That is why initData2 is called directly below only for the other
		// actions, so rows are not added twice.
		initData(action);	
		
		if(action!=ACTION_INDUSTRY)
		 initData2();
		
		initSelected();

		adapter = new CommonListAdapter<LetterItem>(mContext,list,
				status);
		lvSingle.setAdapter(adapter);
	}

	
	/**
	 * Goes to the network on the first call of each day; otherwise it reads the local database and
	 * falls back to the network if the table is empty. Cached entries get keys from 3 upward in
	 * table order, so the second entry gets key 4.
	 */
	private void initComLight(){
		dbManager=InfoRepository.getInstance();
		if(isToday()){
			getComLightFromNet();
		}else{
			ArrayList<ComLightInfo> infolists=new ArrayList<ComLightInfo>();
			dbManager.getAllComlightInfoList(infolists);
			if(infolists.size()==0){
				getComLightFromNet();
			}else{
				for(int i=0;i<infolists.size();i++){
					listTemp.add(new KeyValueItem(i+3, infolists.get(i).getName()));
				}
				initData2();
			}
		}
	}
	/**
	 * Returns true when the stored day differs from today's day of month, and stores today at the
	 * same time, so only the first call per day returns true. Because only the day of month is
	 * compared, the same date in a later month counts as already seen.
	 */
	private boolean isToday(){
		int day =Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		SpHelper sp=SpHelper.getInstance(context);
		if(day==sp.getInt("isTodayComLight")){
			return false;
		}else{
			sp.putInt("isTodayComLight", day);
			return true;
		}
	}
	/**
	 * GET to COM_LIGHT with the stored token, shown with a loading dialog and tagged with
	 * CityActivity.class. ComLightCallBack handles the reply.
	 */
	private void getComLightFromNet() {
		RequestParams params = new RequestParams();
		params.setUrl(ApiUrls.COM_LIGHT)
				.setRequestMode(RequestMode.GET)
				.addParams("token",SpHelper.getInstance(context).getString("token"))
				.setTimeout(60000);
		BaseApplication.getInstance().mHttpManager.asyncRequest(CityActivity.class,
				new RequestAsyncTask(context,params, 
						new ComLightCallBack(this),new LoadingDialog(context)));
	}
	private void initData(int whichItem) {
		
		switch (whichItem) {
		case ACTION_INDUSTRY:
			titleTx.setText("企业亮点");
			initComLight();
				break;
		case 2:
			titleTx.setText("期望薪资");
			items = getResources().getStringArray(R.array.job_salary);
			break;
		case 3: // 期望职位
			titleTx.setText("期望岗位");
			 items=getResources().getStringArray(R.array.position);
			break;
		case 4: // 学历
			titleTx.setText("学历");
		    items=getResources().getStringArray(R.array.record);
			break;
		}

	if(items!=null)
	{
		// items stays null for highlights and for unknown actions, so nothing is added here. Each
		// entry must read "number,label". For example, "5,Text" gives key 5 and value "Text".
		for(int i=0;i<items.length;i++)
		{
			String s[]=items[i].split(",");
			listTemp.add(new KeyValueItem(Integer.valueOf(s[0]),s[1]));
		}
	}
		
	}
	
	/**
	 * Keys are compared as the string of an Integer, so they carry no leading zeros. A keyS
	 * containing commas is split into several keys: "3,5" flags the rows with keys 3 and 5.
	 * Otherwise only a row whose key equals the whole keyS is flagged, and an empty keyS flags
	 * none.
	 */
	final void initData2()
	{
		
		if (!listTemp.isEmpty()) {
			//comlight 返回的是组合字符
			if(keyS.contains(",")){
				String[] keys=keyS.split(",");
				for(int i=0;i<keys.length;i++){
					for(int j=0;j<listTemp.size();j++){
						if((listTemp.get(j).getKey()+"").equals(keys[i])){
							listTemp.get(j).setFlag(true);
						}
					}
				}	
				for (int i = 0; i < listTemp.size(); i++) {
					KeyValue item = new KeyValue(listTemp.get(i).getKey() + "", listTemp.get(i).getValue());
					LetterItem info = new LetterItem(item, listTemp.get(i).isFlag());
					list.add(info);
				}

			}else{
				for(int i=0;i<listTemp.size();i++){
					KeyValue item = new KeyValue(listTemp.get(i).getKey() + "", listTemp.get(i).getValue());
					LetterItem info = new LetterItem(item, false);
					if((listTemp.get(i).getKey()+"").equals(keyS)){
						info.setFlag(true);
					}
					list.add(info);
				}
			}
		
		}
		
	}
	/**
	 * Adds a tag for each flagged row whose title is not tagged yet, then one for every custom
	 * entry. The custom entries skip the tagsContain check.
	 */
	private void initSelected() {

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isFlag()&&!tagsContain(list.get(i).getValue())) {
				Tag tag=new Tag();
				tag.setTitle(list.get(i).getValue());
				tag.setRightDrawableResId(R.drawable.tag_delete);
				tag.setBackgroundResId(R.drawable.tag_bg_selected);
				mTags.add(tag);
			}
		}
		for(int i=0;i<Constants.addlistTemp.size();i++){
			Tag tag=new Tag();
			tag.setTitle(Constants.addlistTemp.get(i).getValue());
			tag.setRightDrawableResId(R.drawable.tag_delete);
			tag.setBackgroundResId(R.drawable.tag_bg_selected);
			mTags.add(tag);
		}
		// the tag views only exist for ACTION_INDUSTRY
		if(linAlready==null)
			return;
		linAlready.setTags(mTags);
		if(linAlready.getChildCount()==0)
			linAlready.setVisibility(View.GONE);
		else
			linAlready.setVisibility(View.VISIBLE);
		// The count is taken from mTags, so custom tags are included.
		tvCounts.setText(mTags.size()+"");
	}

	/**
	 * Does nothing if a tag with this title already exists. The tag id is the row key parsed as an
	 * int, so a non-numeric key would throw here.
	 */
	final void addToastView(LetterItem item) {
		if(!tagsContain(item.getValue())){
			Tag tag=new Tag();
			tag.setTitle(item.getValue());
			tag.setRightDrawableResId(R.drawable.tag_delete);
			tag.setBackgroundResId(R.drawable.tag_bg_normal);
			tag.setId(Integer.parseInt(item.getKey()));
			linAlready.addTag(tag);
			mTags.add(tag);
			if (linAlready.getChildCount() > 0) {
				linAlready.setVisibility(View.VISIBLE);
			}
			// This count is taken from the tag views, not from mTags.
			tvCounts.setText(linAlready.getChildCount()+"");
			}
	}
	/**
	 * Reached when a tag is clicked in the tag view. It removes the view, the custom entry with
	 * the same title and the flag on rows with that title, then drops every mTags entry with that
	 * title.
	 */
	final void removeTag(Tag tag){
        int i;
		linAlready.removeTag(tag);
		for(i=0;i<Constants.addlistTemp.size();i++){
			if(Constants.addlistTemp.get(i).getValue().equals(tag.getTitle())){
				Constants.addlistTemp.remove(i);
			}
		}
		if(linAlready.getChildCount()==0)
			linAlready.setVisibility(View.GONE);

		for(i=0;i<list.size();i++){
			if(tag.getTitle().equals(list.get(i).getValue())){
				list.get(i).setFlag(false);
				adapter.notifyDataSetChanged();
			}
		}
		
		// i-- after a removal rechecks the index the next element has shifted into.
		for (i = 0; i < mTags.size(); i++) {
			if (tag.getTitle().equals(mTags.get(i).getTitle())) {
				mTags.remove(i);
				i--;
			}
		}
		tvCounts.setText(mTags.size()+"");
	}
	/**
	 * Assumes mTags index i is also the view index i in linAlready. Only the first matching tag is
	 * removed, and every row with the item's key is unflagged. The caller updates the counter.
	 */
	private void removeToastView(LetterItem item) {
		for (int i = 0; i < mTags.size(); i++) {
			Tag tag=mTags.get(i);
			if (item.getValue().equals(tag.getTitle())) {
				mTags.remove(i);
				linAlready.removeViewAt(i);
				for(int j=0;j<list.size();j++){
					if(item.getKey().equals(list.get(j).getKey())){
						list.get(j).setFlag(false);
					}
				}
			break;
			}
		}
	}

	/**
	 * Toggles the tag area only when it has tags. The arrow shows bottom while the tags are
	 * visible and top while they are hidden.
	 */
	private void showToastView() {
		if (linAlready.getChildCount() > 0) {
			if (linAlready.getVisibility() == View.GONE) {
				linAlready.setVisibility(View.VISIBLE);
				ivToast.setImageDrawable(getResources().getDrawable(
						R.drawable.bottom));
			} else {
				linAlready.setVisibility(View.GONE);
				ivToast.setImageDrawable(getResources().getDrawable(
						R.drawable.top));
			}
		}
	}
	/**
	 * Matches the displayed title exactly, not the key.
	 */
	private boolean tagsContain(String key){
		boolean flag=false;
		for(int i=0;i<mTags.size();i++){
			if(mTags.get(i).getTitle().equals(key)){
				flag=true;
				break;
			}
		}
		return flag;
		
	}

	/**
	 * With status 1 the selected row and any chosen ringtone uri are returned; otherwise no result
	 * is set here.
	 */
	@Override
	public void onBackPressed() {
		if (status == 1) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("kvf", selectedItem);
			if (url != null) {
				bundle.putString("url", url.toString());
			}
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}

		@Override
        public void onClick(View v) {
        	switch (v.getId()) {
        	case R.id.iv_top_left:
        		onBackPressed();
        		break;
        	case R.id.lin_toast:
        		showToastView();
        		break;
        	case R.id.btn_add:
        		// Custom entries are capped at three.
        		if(Constants.addlistTemp.size()==3){
            		Toast.makeText(context, "自定义最多为3个",Toast.LENGTH_SHORT).show();        		}else{
            				new TagAddDialog(context,new AddTagListener(this)).show();
				}
        		break;
        	case R.id.btn_confirm:
        		// Joins the flagged rows and then the custom entries, each followed by a comma.
        		// For example, rows A (key 3) and B (key 5) give str "A,B" and code "3,5" once the
        		// trailing comma is cut.
        		StringBuffer sb=new StringBuffer();
        		StringBuffer codes=new StringBuffer();
        		for(int i=0;i<list.size();i++){
        			if(list.get(i).isFlag()){
        				sb.append(list.get(i).getValue()+",");
						codes.append(list.get(i).getKey()+",");
        			}
        		}
				for(int i=0;i<Constants.addlistTemp.size();i++){
					sb.append(Constants.addlistTemp.get(i).getValue()+",");
					codes.append(Constants.addlistTemp.get(i).getKey()+",");
				}
        		Intent intent = new Intent();
        		// An empty selection leaves sb empty and returns empty strings.
        		if(sb.length()>1){
					intent.putExtra("str", sb.toString().subSequence(0, sb.toString().length()-1));
					intent.putExtra("code",codes.toString().subSequence(0, codes.toString().length()-1));
        		}else{
					intent.putExtra("str", "");
					intent.putExtra("code","");
				}
        		setResult(RESULT_OK, intent);
        		finish();
				break;
        	}
		}


		@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes list directly, so the adapter must show list in the same order.
		selectedItem = list.get(position);// 目前选中的对象

		// Single-select: every flag is cleared and only the tapped row stays flagged.
		if (action != ACTION_INDUSTRY) { // 判断是否为行业
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setFlag(false);
			}
			selectedItem.setFlag(true);
			// The key is used as an index into resArr and the ringtone list. A key that does not
			// parse plays the default notification sound instead.
			if (status == 1) {
				int selectedId = -1;
				try {
					selectedId = Integer.parseInt(selectedItem.getKey());
				} catch (Exception e) {
					e.printStackTrace();
					selectedId = -1;
				}

				if (selectedId != -1) {
					Ringtone rt = resArr.get(selectedId);
					rt.play();
					url = manager.getRingtoneUri(selectedId);
				} else {
					Uri def_uri = RingtoneManager.getActualDefaultRingtoneUri(
							mContext, RingtoneManager.TYPE_NOTIFICATION);
					Ringtone rt = RingtoneManager.getRingtone(mContext, def_uri);
					rt.play();
				}
				adapter.notifyDataSetChanged();
			} else {
				// Returns the tapped row as "kvf" and closes at once.
				adapter.notifyDataSetChanged();
				for (LetterItem item : list) {
					if(item.getKey().equals(keyS)){	
						if(item.isFlag()){	
							break;
						}
					}
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("kvf", selectedItem);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				// Calls Activity's onBackPressed directly, skipping the override above.
				super.onBackPressed();
			}
			return;
		}
		isAction=true;

		        // Key "0000" or "0" is the special entry. If it is flagged before any tap has
		        // cleared clickFalg, the tap only sets clickFalg. Otherwise every row flag is
		        // cleared when tags are shown, all tag views and mTags are dropped and its own
		        // flag is toggled. Constants.addlistTemp is left as it is.
		        if((selectedItem.getKey().equals("0000")||selectedItem.getKey().equals("0"))){
		        	if(!clickFalg&&selectedItem.isFlag()){
		        		clickFalg=true;
		        	}else{
		        		if(linAlready.getChildCount()>0){	
		            		for(int i=0;i<list.size();i++){
		            			list.get(i).setFlag(false);
		            		}
		        		}
		        		linAlready.removeAllViews();
		        		mTags.clear();
		        		selectedItem.setFlag(!selectedItem.isFlag());	
		        		clickAgain=true;
		        	}
		        }else{
		        	clickFalg=true;
		        }

		// clickAgain is false only for the first tap after a preselection. That tap toggles the
		// item's tag and sets clickAgain.
		if(clickAgain){
			// A flagged row is removed and unflagged. The special entry instead is tagged and kept
			// when anyIsclick is false, for example right after the clear above.
			if(selectedItem.isFlag()==true){
				if(!selectedItem.getKey().equals("0000")&&(!selectedItem.getKey().equals("0")||anyIsclick)){
					removeToastView(selectedItem);
					anyIsclick=false;
				}else{
					addToastView(selectedItem);
					anyIsclick=true;
				}
				selectedItem.setFlag(anyIsclick);

			}else{
	        	// anyIsclick records whether the last entry added was the special one.
	        	if(selectedItem.getKey().equals("0000")||(selectedItem.getKey().equals("0"))){
	        		anyIsclick=true;
	        	}else{
	        		anyIsclick=false;
	        	}

				addToastView(selectedItem);
				selectedItem.setFlag(!selectedItem.isFlag());
			}

		}else{
			clickAgain=true;
			if(selectedItem.isFlag()){
				removeToastView(selectedItem);
			}else{
				addToastView(selectedItem);
				selectedItem.setFlag(true);
			}
		}

		// The counter follows the tag views after every tap.
		tvCounts.setText(linAlready.getChildCount()+"");

		adapter.notifyDataSetChanged();
		
	}

	/**
	 * For highlights, Back calls Activity's onBackPressed directly, so no result is set; the key
	 * event still goes on to super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode==KeyEvent.KEYCODE_BACK&&(action == ACTION_INDUSTRY))
		{
			super.onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

}
