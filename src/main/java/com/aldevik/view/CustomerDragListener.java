/*
 * Gesture callbacks for a CustomerView in which only scrolling acts: it moves the view's content
 * vertically to follow the finger, clamped between the title area and the bottom. Every callback
 * returns false.
 */
package com.aldevik.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

class CustomerDragListener implements GestureDetector.OnGestureListener {
    final CustomerView customerView;

    CustomerDragListener(CustomerView customerView) {
        this.customerView = customerView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Raw screen Y minus mViewHeight gives the top margin; for example, a finger at 900 with
        // mViewHeight 120 gives 780, which is then clamped.
        int tempY = (int)e2.getRawY()-customerView.mViewHeight;
        //最大位置
        if(tempY < (customerView.mTitleHeight+customerView.mSpaceHeight)) {
            tempY = customerView.mTitleHeight+customerView.mSpaceHeight;
        }
        //最小位置
        else if (tempY > customerView.mHeight - customerView.mViewHeight) {
            tempY = customerView.mHeight - customerView.mViewHeight;
        }
        // The content view's parent must give it LinearLayout params, or this cast throws.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) customerView.mContentView.getLayoutParams();
        lp.setMargins(0, tempY, 0, 0);
        customerView.mContentView.setLayoutParams(lp);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
