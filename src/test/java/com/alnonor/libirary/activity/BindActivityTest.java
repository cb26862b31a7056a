package com.alnonor.libirary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldevik.R;
import com.alnonor.libirary.bind.annotation.Bind;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.annotation.OnItemClick;
import com.alnonor.libirary.exit.Exit;
import com.alnonor.libirary.fragment.BindFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {

    public static class ScreenActivity extends BindActivity {
        List<String> calls = new ArrayList<>();
        Object clicked;
        int itemPosition = -1;

        @Bind(id = R.id.add_people_choose_post_iv_back)
        @OnClick
        private ImageView mIvBack;
        @Bind(id = R.id.add_people_choose_post_lv_display)
        @OnItemClick
        private ListView mLvDisplay;

        @Override
        protected int getContentView() {
            calls.add("getContentView");
            return R.layout.activity_add_people_choose_post;
        }

        @Override
        protected void initViews() {
            super.initViews();
            calls.add("initViews " + (mIvBack != null) + " " + (mLvDisplay != null) + " " + (mContext == this));
        }

        @Override
        protected void setListener() {
            calls.add("setListener");
        }

        @Override
        protected void initContent() {
            calls.add("initContent");
            mLvDisplay.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        }

        @Override
        protected Activity getActivity() {
            return this;
        }

        public void onClick(View v) {
            clicked = v;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            itemPosition = position;
        }
    }

    public static class ScreenFragment extends BindFragment {
        boolean foundInInitContent;
        Object clicked;

        @Bind(id = R.id.add_people_choose_post_iv_back)
        @OnClick
        private ImageView mIvBack;

        @Override
        protected int getContentView() {
            return R.layout.activity_add_people_choose_post;
        }

        @Override
        protected void setListener() {
        }

        @Override
        protected void initContent() {
            foundInInitContent = findViewById(R.id.add_people_choose_post_lv_display) != null && mContext != null;
        }

        @Override
        protected Fragment getFragment() {
            return this;
        }

        public void onClick(View v) {
            clicked = v;
        }
    }

    @Test
    public void bindsFieldsAndRunsStepsInOrder() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();

        assertEquals(Arrays.asList("getContentView", "initViews true true true", "setListener", "initContent"), activity.calls);
        assertSame(activity, activity.mActivity);

        activity.mIvBack.performClick();
        assertSame(activity.mIvBack, activity.clicked);
        activity.mLvDisplay.performItemClick(null, 1, 1);
        assertEquals(1, activity.itemPosition);
    }

    @Test
    public void fragmentBindsAgainstItsOwnLayout() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScreenFragment fragment = new ScreenFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();

        assertTrue(fragment.foundInInitContent);
        fragment.mIvBack.performClick();
        assertSame(fragment.mIvBack, fragment.clicked);
    }

    @Test
    public void exitClosesEveryOpenScreen() {
        ScreenActivity first = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        ScreenActivity second = Robolectric.buildActivity(ScreenActivity.class).setup().get();

        Exit.getInstance().exit();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
