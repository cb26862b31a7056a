/*
 * Shows a two-level menu as two lists: the first lists menuItems, and the second lists the
 * children of one first-level item. Each item's child list is cached by index in childrenItems.
 * The second adapter is bound to the single list childrenItem, which addSecondData empties and
 * refills in place before notifying the adapter. Click handling is delegated to two listener
 * classes, each given this view. The start positions tEaraPosition and tBlockPosition pick the
 * initial group, the positions passed to the adapters and the initial scroll positions.
 */
package com.aldevik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.R;
import com.aldevik.adapter.TagAdapter;
import com.aldevik.info.MenuItem;

import java.util.ArrayList;

public class CL_CascadingMenuView extends LinearLayout {

	private final String TAG =CL_CascadingMenuView.class.getSimpleName();

	private ListView firstMenuListView;
	private ListView secondMenuListView;
	private EditText sousuo_et;// 搜索框
	private TextView sousuobtn;// 搜索按钮
	private TextView city_tv;// 选中的城市

	private TagAdapter firstMenuListViewAdapter;
	private TagAdapter secondMenuListViewAdapter;

	/**
	 * Backing list of the second adapter. It is mutated rather than replaced, so the adapter keeps
	 * seeing the same object.
	 */
	ArrayList<MenuItem> childrenItem = new ArrayList<MenuItem>();
	/**
	 * Maps each first-level index to that item's child list, filled once in init.
	 */
	SparseArray<ArrayList<MenuItem>> childrenItems = new SparseArray<ArrayList<MenuItem>>();

	ArrayList<MenuItem> menuItems;

	/**
	 * Start indexes into the first and second lists. The setters below only store them, so a new
	 * value takes effect on the next setDefaultSelect call.
	 */
	private int tEaraPosition = 0;
	private int tBlockPosition = 0;
	OnValueSelectedListener mOnSelectListener;
	int mpos;

	/**
	 * With this constructor menuItems is empty, so childrenItems stays empty, the start-index
	 * check in init fails and both lists start with no rows.
	 */
	public CL_CascadingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.menuItems = new ArrayList<MenuItem>();
		init(context);

	}
	public CL_CascadingMenuView(Context context,
			ArrayList<MenuItem> menuItems, int earaPosition,
			int blockPosition) {
		super(context);
		this.menuItems = menuItems;
		this.tEaraPosition = earaPosition;
		this.tBlockPosition = blockPosition;
		init(context);

	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the layout's lists children of this one, which is why
		// findViewById is called on this.
		inflater.inflate(R.layout.activity_cascading_menu, this, true);

		firstMenuListView = (ListView) findViewById(R.id.listView_first);
		secondMenuListView = (ListView) findViewById(R.id.listView_second);
		// The group shown first is the one a second-level click reports until a first-level click.
		mpos = tEaraPosition;

		// Keys run from 0 to menuItems.size()-1, so childrenItems.size() equals the item count and
		// the check below works as an index bound.
		for (int i = 0; i < menuItems.size(); i++) {
			childrenItems.put(i, menuItems.get(i).getChildMenuItems());
		}

		firstMenuListViewAdapter = new TagAdapter(
				context, menuItems, R.drawable.group_bg_selector,
				R.drawable.second_menu_bg_fix);
		firstMenuListViewAdapter.setFirst(true);
		firstMenuListViewAdapter.setTextSize(14);
		firstMenuListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);

		firstMenuListView.setAdapter(firstMenuListViewAdapter);
		firstMenuListViewAdapter.setOnItemClickListener(new CascadeFirstLevelClickListener(this));

		// For example, with 3 groups and tEaraPosition 1, the children of group 1 fill the second
		// list; a position of 3 or more leaves it empty.
		if (tEaraPosition < childrenItems.size()) {
			childrenItem.addAll(childrenItems.get(tEaraPosition));
		}

		/**第二菜单选项*/
		secondMenuListViewAdapter = new TagAdapter(context, childrenItem,
				R.drawable.second_menu_bg_selector,
				R.drawable.bg_second_night_fix);
		secondMenuListViewAdapter.setTextSize(14);
		secondMenuListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);

		secondMenuListView.setAdapter(secondMenuListViewAdapter);
		secondMenuListViewAdapter.setOnItemClickListener(new CascadeSecondLevelClickListener(this));

		/**首先选中大区和第一个选项*/
		setDefaultSelect();
	}

	// 更新第二栏数据
	public void addSecondData(int positon) {
		if (childrenItems != null && childrenItem != null) {
			try {
				childrenItem.clear();
				childrenItem.addAll(childrenItems.get(positon));
			} catch (Exception e) {
				e.printStackTrace();
			}
			secondMenuListViewAdapter.notifyDataSetChanged();
		}
	}
	public void notifyDataChange() {
		// Refreshes the second list for mpos, the start group until a first-level click.
		this.addSecondData(mpos);
		firstMenuListViewAdapter.notifyDataSetChanged();

	}

	public void setCascadingMenuViewOnSelectListener(OnValueSelectedListener listener) {
		mOnSelectListener = listener;
	}

	/**
	 * Only scrolls each list to its stored position. It does not change which children are shown
	 * or what the adapters were given.
	 */
	public void setDefaultSelect() {
		firstMenuListView.setSelection(tEaraPosition);
		secondMenuListView.setSelection(tBlockPosition);
	}

	public int gettEaraPosition() {
		return tEaraPosition;
	}

	public void settEaraPosition(int tEaraPosition) {
		this.tEaraPosition = tEaraPosition;
	}

	public int gettBlockPosition() {
		return tBlockPosition;
	}

	public void settBlockPosition(int tBlockPosition) {
		this.tBlockPosition = tBlockPosition;
	}

}
