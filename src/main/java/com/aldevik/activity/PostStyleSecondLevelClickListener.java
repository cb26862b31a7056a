/*
 * Handles taps in the second-level list, where a non-null name marks a child item. The child is
 * returned with RESULT_OK and the activity closes. Taps with a null name are ignored.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldevik.tool.RvcClickListener;

class PostStyleSecondLevelClickListener implements RvcClickListener {
    final PostStyleSelectActivity activity;

    PostStyleSecondLevelClickListener(PostStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRvcClick(View view, String name, String title) {
        if (name != null) {
            // code comes from the tapped view's tag, while pcode and pname are the values stored
            // by the first-level tap.
            activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra("name", name).putExtra("code", view.getTag().toString())
                            .putExtra("pcode", activity.pcode).putExtra("pname", activity.pName));
            activity.finish();
        }
    }
}
