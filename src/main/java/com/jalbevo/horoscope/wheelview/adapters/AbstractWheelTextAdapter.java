/*
 * Turns wheel items into centred text rows: WheelView asks getItemView for each row, which reuses
 * the row's existing TextView when it is given one, sets the subclass's text and then reapplies
 * size, colour and centring.
 */
package com.jalbevo.horoscope.wheelview.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Builds a wheel's rows as text views; subclasses give each item's text and the item count.
 */
public abstract class AbstractWheelTextAdapter {

    protected final Context context;
    /**
     * Passed to TextView.setTextSize, which reads it as scale-independent pixels; a new size shows
     * only on rows built after the change.
     */
    private int textSize = 24;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    protected void configureItemText(TextView textView) {
        textView.setTextSize(textSize);
        textView.setTextColor(0xFF333333);
        textView.setGravity(Gravity.CENTER);
    }

    public View getItemView(int index, View cachedView, ViewGroup parent) {
        // A null or non-TextView cached view gets a new TextView, and the caller must add it;
        // WheelView does so when the returned view differs from its cached one.
        TextView textView = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        textView.setText(getItemText(index));
        configureItemText(textView);
        return textView;
    }
}
