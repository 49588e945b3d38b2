/*
 * A TextView that reads a font asset path from the CustomTextView styleable when inflated from
 * XML, then applies that typeface. The constructor that takes only a context reads no attributes
 * and keeps the default font. loadTypeface can set a font later: it returns false and logs an
 * error if the asset cannot be loaded.
 */
package com.jalbevo.horoscope.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class TextViewPlus extends TextView {

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.jalbevo.horoscope.R.styleable.CustomTextView);
        // Index 0 is the first attribute in the CustomTextView styleable. If that attribute is
        // absent, this is null, and the null is passed straight to loadTypeface.
        String customFont = typedArray.getString(0);
        loadTypeface(context, customFont);
        // The TypedArray goes back to the pool here and must not be read afterwards.
        typedArray.recycle();
    }

    public boolean loadTypeface(Context context, String customFont) {

        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), customFont);
        } catch (Exception e) {
            Log.e("CustomTextView", "Unable to load typeface: " + e.getMessage());
            return false;
        }
        setTypeface(typeface);
        return true;
    }
}
