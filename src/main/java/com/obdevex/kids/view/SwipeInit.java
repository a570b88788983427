/*
 * Swipe-to-delete for a list row whose layout holds a button with id swipe_delete_button: the row
 * is wrapped in a frame that takes over horizontal drags, keeps the button hidden until the row is
 * swiped left, and hides it again on a swipe right. Taps still reach the row's own views.
 */
package com.obdevex.kids.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obdevex.kids.R;

public class SwipeInit {
    private static final float SWIPE_DISTANCE = 40f;

    public static View swipeDeleteSupport(View row, boolean enable) {
        View deleteButton = row.findViewById(R.id.swipe_delete_button);
        if (!enable || deleteButton == null) {
            return row;
        }
        deleteButton.setVisibility(View.GONE);
        SwipeFrame frame = new SwipeFrame(row.getContext(), deleteButton);
        if (row.getLayoutParams() != null) {
            frame.setLayoutParams(row.getLayoutParams());
        }
        frame.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    static class SwipeFrame extends FrameLayout {
        private final View deleteButton;
        private float downX;

        SwipeFrame(Context context, View deleteButton) {
            super(context);
            this.deleteButton = deleteButton;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                return false;
            }
            return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > SWIPE_DISTANCE;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float dx = event.getX() - downX;
                if (dx < -SWIPE_DISTANCE) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else if (dx > SWIPE_DISTANCE) {
                    deleteButton.setVisibility(View.GONE);
                }
            }
            return true;
        }
    }
}
