/*
 * The SDK screens' title bar: a left image button and the title.
 */
package cn.seldatra.android.opensdk.lib.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IDYTitleBar extends LinearLayout {
    private final ImageView left;
    private final TextView title;

    /**
     * Only the inflation constructor exists; building the bar in code means passing attrs, which
     * may be null. The two children are added here, so any children declared in XML come after
     * them.
     */
    public IDYTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new ImageView(context);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives the title all space left beside the image, so its text is
        // centred in that space, not across the whole bar.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public String getTitle() {
        // Returns the current text as a String; empty when no title was set.
        return title.getText().toString();
    }

    /**
     * Expects a color resource id, which ContextCompat resolves; passing an already resolved color
     * value fails with Resources.NotFoundException.
     */
    public void setTitleColor(int colorId) {
        title.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void setLeftImageResource(int imageId) {
        left.setImageResource(imageId);
    }

    /**
     * Only the image takes the click; the title and the rest of the bar do not.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
    }
}
