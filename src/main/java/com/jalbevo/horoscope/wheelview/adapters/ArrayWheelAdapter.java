package com.jalbevo.horoscope.wheelview.adapters;

import android.content.Context;

/**
 * Wheel adapter over an array; each item shows its element's text.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index outside the array throws, and so does a null element, through toString.
        return items[index].toString();
    }
}
