/*
 * Puts an icon read from android:src and a TextView side by side, centred vertically; the label is
 * set through getTextView, since no text attribute is read.
 */
package maa.returnytdislikebuttton.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon, given as android:src in the layout, beside a text.
 */
public class ImageTextButton extends LinearLayout {

    private final TextView textView;

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Index 0 below is the single attribute asked for here; a layout without src gives a null
        // drawable and so an empty icon.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(a.getDrawable(0));
        a.recycle();
        textView = new TextView(context);
        textView.setPadding(16, 0, 16, 0);
        addView(icon);
        addView(textView);
    }

    public TextView getTextView() {
        return textView;
    }
}
