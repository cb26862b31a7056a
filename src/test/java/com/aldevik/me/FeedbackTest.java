package com.aldevik.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldevik.R;
import com.aldevik.activity.MeFeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Feedback job: an empty suggestion is refused, a new one shows in the latest list; the
 * adopted list holds the store's adopted one (seed: one adopted, one not yet looked at).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends MeScreens {

	@Test
	public void submitASuggestionAndSeeItInTheLists() throws Exception {
		MeFeedBackActivity screen = start(MeFeedBackActivity.class, new Intent(mApp, MeFeedBackActivity.class));
		waitFor(() -> texts(screen, R.id.feedback_new_listview, R.id.feed_back_question).size() == 2);
		type(screen, R.id.suggestEt, "   ");
		click(screen, R.id.suggestSubmit);
		assertTrue(toasted("内容不能为空哟"));
		assertEquals(2, call("zmendian/fankuiList", "s", "0").getJSONArray("item").length());

		type(screen, R.id.suggestEt, "希望增加导出功能");
		click(screen, R.id.suggestSubmit);
		waitFor(() -> toasted("提交成功，感谢您的反馈"));

		MeFeedBackActivity again = start(MeFeedBackActivity.class, new Intent(mApp, MeFeedBackActivity.class));
		waitFor(() -> texts(again, R.id.feedback_new_listview, R.id.feed_back_question).size() == 3);
		assertEquals("希望增加导出功能", texts(again, R.id.feedback_new_listview, R.id.feed_back_question).get(0));
		assertEquals("尚未查看", texts(again, R.id.feedback_new_listview, R.id.feed_back_state).get(0));
		click(again, R.id.brb1);
		waitFor(() -> texts(again, R.id.feedback_take_listview, R.id.feed_back_question).equals(Arrays.asList("返费什么时候到账？")));
		assertEquals("回复：确认账单后三个工作日内到账。", texts(again, R.id.feedback_take_listview, R.id.feed_back_answer).get(0));
	}
}
