package com.alnonor.libirary.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * ClassName: TextLinkUtil
 */

public class TextLinkUtil {

    /**
     * A clickable piece of text that hands the click to a listener. The text needs a
     * LinkMovementMethod on its TextView to receive clicks.
     */
    public static class IntentSpan extends ClickableSpan {
        private View.OnClickListener mListener;
        private boolean mUnderline;

        /**
         * @param underline 是否显示下划线
         */
        public IntentSpan(View.OnClickListener listener, boolean underline) {
            mListener = listener;
            mUnderline = underline;
        }

        @Override
        public void onClick(View widget) {
            if (mListener != null) {
                mListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(mUnderline);
        }
    }
}
