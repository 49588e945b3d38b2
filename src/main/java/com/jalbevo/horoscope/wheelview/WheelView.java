package com.jalbevo.horoscope.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalbevo.horoscope.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel that shows its current item in the middle row with two neighbours above and
 * below. Dragging it up or down moves the current item a row at a time.
 */
public class WheelView extends LinearLayout {

    /**
     * Two rows on each side make five rows, with the current item at row 2.
     */
    private static final int NEIGHBOURS = 2;

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * Where the drag was when the current item last moved.
     */
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Must be called before setCurrentItem or any touch, since both use the adapter and its rows.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        buildRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the index, kept within the adapter's range; the wheel is not animated.
     */
    public void setCurrentItem(int index, boolean animated) {
        // Clamped to the adapter's range. With 12 items, -3 gives 0 and 15 gives 11. With no items
        // it gives 0.
        int newItem = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (newItem != currentItem) {
            int oldItem = currentItem;
            currentItem = newItem;
            // Rows are rebuilt before listeners run, so they already show the new item.
            buildRows();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, oldItem, newItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Builds each row through the adapter, reusing the row's view; rows past either end are kept
     * but hidden, so the current item stays in the middle.
     */
    private void buildRows() {
        for (int row = 0; row <= 2 * NEIGHBOURS; row++) {
            int index = currentItem - NEIGHBOURS + row;
            boolean shown = index >= 0 && index < adapter.getItemsCount();
            View cachedView = row < getChildCount() ? getChildAt(row) : null;
            // A hidden row still gets item 0's view, so it keeps a row's height.
            View view = adapter.getItemView(shown ? index : 0, cachedView, this);
            view.setVisibility(shown ? VISIBLE : INVISIBLE);
            view.setBackgroundColor(row == NEIGHBOURS ? 0xFFDDDDDD : 0);
            if (view != cachedView) {
                // Rows stay at five only while the adapter returns the cached view it was given.
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && getChildAt(0).getHeight() > 0) {
            int rowHeight = getChildAt(0).getHeight();
            // Dragging down brings the items above into the middle.
            int rows = (int) ((event.getY() - lastY) / rowHeight);
            if (rows != 0) {
                // Only whole rows are consumed from the drag.
                lastY += rows * rowHeight;
                setCurrentItem(currentItem - rows);
            }
        }
        // Every event is consumed, so the rest of the drag keeps arriving here.
        return true;
    }
}
