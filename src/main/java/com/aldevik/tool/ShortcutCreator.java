/*
 * Adds a launcher shortcut at most once while the app's default SharedPreferences keep its flag:
 * the constructor checks the flag and, if it is unset, broadcasts the install-shortcut intent and
 * then sets it.
 */
package com.aldevik.tool;

import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.aldevik.R;
import com.aldevik.activity.SplashActivity;

public class ShortcutCreator {
    private Context context;
    private String className;

    public ShortcutCreator(SplashActivity context, String className) {
        this.context = context;
        this.className = className;
        // The work runs in the constructor, so creating the object is enough to trigger it.
        checkShortCut();
    }


    private void addShortCut() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name)); // 快捷方式的标题
        shortcut.putExtra("duplicate", false); // 不允许重复创建

        // className must name a component in this app, since setClassName(context, ...) uses the
        // context's package.
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setClassName(context, className));
        ShortcutIconResource iconRes = ShortcutIconResource.fromContext(context, R.drawable.logo); // 快捷方式的图标
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        context.sendBroadcast(shortcut);
    }

    private void checkShortCut() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean notCheck = prefs.getBoolean("never_check_shortCut", false);
        if (!notCheck) {
            addShortCut();
            Editor editor = prefs.edit();
            // The flag is set right after the broadcast whether or not the launcher added the
            // shortcut, so a rejected request is never retried.
            editor.putBoolean("never_check_shortCut", true);
            editor.commit();
        }
    }
}
