/*
 * A screen's title bar: an optional back button on the left, the title in the middle and an
 * optional text button on the right.
 */
package com.obdevex.kids.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Title extends LinearLayout {
    private final ImageView leftButton;
    private final TextView titleText;
    private final TextView rightText;

    /**
     * Adds the three children in code, left to right. The title has zero width and weight 1, so it
     * fills whatever space the two side views leave; both side views start GONE, so only the title
     * shows until their setters run.
     */
    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new ImageView(context);
        leftButton.setVisibility(GONE);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = new TextView(context);
        rightText.setVisibility(GONE);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the image and the click handler in one call and then reveals the button; nothing here
     * hides it again.
     */
    public void setLeftButton(int imageId, View.OnClickListener listener) {
        leftButton.setImageResource(imageId);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Takes a string resource id, not text. The view is made visible only after its text and
     * listener are set.
     */
    public void setRightText(int textId, View.OnClickListener listener) {
        rightText.setText(textId);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * The size is in sp, the same unit the title uses for its 18.
     */
    public void setRightTextSize(float sp) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
