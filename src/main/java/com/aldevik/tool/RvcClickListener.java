/*
 * Callback receiving a clicked view along with an id and text.
 */
package com.aldevik.tool;

import android.view.View;

public interface RvcClickListener {
    void onRvcClick(View v, String id, String text);
}
