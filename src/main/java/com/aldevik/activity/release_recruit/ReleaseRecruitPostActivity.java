/*
 * Two-level picker for a job post. One response fills the parent list and the child lists, which
 * are keyed by parent id, and the screen swaps between two ListViews in place. Calling onItemClick
 * with a parent hides the parent list and shows that parent's children. Calling it with a child
 * refuses the pick if the child's id is among the company's published posts; otherwise it returns
 * the parent and child ids and names as a RESULT_OK result and finishes. Back, from the key or the
 * back icon, returns from the child list to the parent list before closing.
 */
package com.aldevik.activity.release_recruit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.adapter.ReleaseRecruitPostAdapter;
import com.aldevik.bean.ReleaseRecruitPost;
import com.aldevik.view.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BindActivity;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布招聘岗位界面
 * 
 */
public class ReleaseRecruitPostActivity extends BindActivity implements View.OnClickListener {

	@Bind(id = R.id.release_recruit_post_iv_back)
	@OnClick
	private ImageView mIvBack;// 返回

	@Bind(id = R.id.release_recruit_post_lv_parent)
	private ListView mLvParent;// 父

	@Bind(id = R.id.release_recruit_post_lv_son)
	private ListView mLvSon;// 子

	/**
	 * Ids of posts the company has already published, read from "myjobitems"; checked only when a
	 * child is picked.
	 */
	private List<Integer> mMyPostIds = new ArrayList<Integer>();
	private List<ReleaseRecruitPost> mPosts = new ArrayList<ReleaseRecruitPost>();
	/**
	 * Child lists keyed by parent id; a parent without an "items" array gets no entry, so get
	 * returns null for it.
	 */
	private Map<Integer, List<ReleaseRecruitPost>> mPostSons = new HashMap<Integer, List<ReleaseRecruitPost>>();

	private LoadingDialog mLoadingDialog;

	/**
	 * The parent picked in the first step; it is set before the child list is shown, so it is
	 * filled whenever a child is picked.
	 */
	private ReleaseRecruitPost mPost;

	private String mCompanyName;

	@Override
	public void onBackPressed() {
		// Which ListView is visible tells which level is showing; the back-icon handler repeats
		// this logic, and both must stay in step.
		if (mLvParent.getVisibility() == View.VISIBLE) {
			finish();
		} else {
			mLvParent.setVisibility(View.VISIBLE);
			mLvSon.setVisibility(View.GONE);
		}
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_release_recruit_post;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);

		// Sent with the post request; null if the extra is absent.
		mCompanyName = getIntent().getStringExtra("companyName");
		getAllPosts();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_recruit_post_iv_back:
			if (mLvParent.getVisibility() == View.VISIBLE) {
				finish();
			} else {
				mLvParent.setVisibility(View.VISIBLE);
				mLvSon.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 点击左右的item
	 * 
	 * @param post
	 */
	public void onItemClick(ReleaseRecruitPost post) {
		if (mLvParent.getVisibility() == View.VISIBLE) {
			mPost = post;
			mLvParent.setVisibility(View.GONE);
			mLvSon.setVisibility(View.VISIBLE);
			// Passes the map value as it is, which is null for a parent that had no items.
			mLvSon.setAdapter(new ReleaseRecruitPostAdapter(mContext, mPostSons.get(post.getId())));
		} else {
			// 过滤掉企业已经发布的岗位
			if (mMyPostIds.contains(post.getId())) {
				Toast.makeText(mContext, "已经发布过该岗位招聘,一个企业只能发布一个相同的岗位", Toast.LENGTH_SHORT).show();
				return;
			}
			// The result carries both levels, so the caller gets the parent and child id and name
			// together.
			Intent intent = new Intent();
			intent.putExtra("parentId", mPost.getId());
			intent.putExtra("parentName", mPost.getName());
			intent.putExtra("sonId", post.getId());
			intent.putExtra("sonName", post.getName());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * 获取所有岗位
	 * 
	 */
	private void getAllPosts() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getAllPosts(mCompanyName, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if (result.optInt("state") == 1) {
					JSONArray data = result.optJSONArray("data");
					if (data != null) {
						for (int i = 0; i < data.length(); i++) {
							JSONObject object = data.optJSONObject(i);
							ReleaseRecruitPost post = new ReleaseRecruitPost(object.optInt("id"), object.optString("name"));
							mPosts.add(post);
							JSONArray items = object.optJSONArray("items");
							if (items != null) {
								for (int j = 0; j < items.length(); j++) {
									JSONObject item = items.optJSONObject(j);
									ReleaseRecruitPost itemPost = new ReleaseRecruitPost(item.optInt("id"), item.optString("name"));
									// Children are grouped under their parent's id, and the list
									// is created on the first child; if two parents share an id,
									// their children end up in one list.
									if (mPostSons.containsKey(post.getId())) {
										List<ReleaseRecruitPost> postSons = mPostSons.get(post.getId());
										postSons.add(itemPost);
									} else {
										List<ReleaseRecruitPost> postSons = new ArrayList<ReleaseRecruitPost>();
										postSons.add(itemPost);
										mPostSons.put(post.getId(), postSons);
									}
								}
							}
						}
					}
					// Read whether or not "data" was present, so published ids load even when
					// there are no parents.
					JSONArray myjobitems = result.optJSONArray("myjobitems");
					if (myjobitems != null) {
						for (int i = 0; i < myjobitems.length(); i++) {
							JSONObject object = myjobitems.optJSONObject(i);
							mMyPostIds.add(object.optInt("id"));
						}
					}
				} else {
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
				// Bound on failure too, so a failed response leaves an empty parent list on
				// screen.
				mLvParent.setAdapter(new ReleaseRecruitPostAdapter(mContext, mPosts));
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
