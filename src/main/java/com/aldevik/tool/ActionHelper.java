/*
 * Provides three small actions on a caller-supplied Context: copy text to the clipboard with a
 * toast, open a URL through an ACTION_VIEW intent, or show a CustomDialog whose right button dials
 * the dialog text through CallClickListener and whose left button closes it.
 */
package com.aldevik.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.aldevik.view.CustomDialog;

public class ActionHelper {

    public void copy(String contents, Context mContext) {
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the trimmed text is copied.
        clipboardManager.setText(contents.trim());
        Toast.makeText(mContext, "已经复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    public void intoWebview(Context mContext, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        mContext.startActivity(i);
    }

    public void dialog(final String contents, final Context context) {
        final CustomDialog dialog = new CustomDialog(context, 0);

        dialog.setMessage(contents);
        dialog.setLeftBtn(0, "取消", new DialogCancelClickListener(this, dialog));
        dialog.setRightBtn(0, "拨号", new CallClickListener(this, contents, context, dialog));

        dialog.show();
    }
}
