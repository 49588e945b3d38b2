package com.jalbevo.horoscope.utils;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextViewPlusTest {

    @Test
    public void aMissingFontKeepsTheTypeface() {
        Context context = RuntimeEnvironment.getApplication();
        TextViewPlus view = new TextViewPlus(context);
        Typeface before = view.getTypeface();
        assertFalse(view.loadTypeface(context, "Missing.ttf"));
        assertFalse(view.loadTypeface(context, null));
        assertSame(before, view.getTypeface());
        assertTrue(view.loadTypeface(context, "Fondamento.ttf"));
        assertNotSame(before, view.getTypeface());
    }
}
