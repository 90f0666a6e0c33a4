/*
 * Both touch hooks return false, so the pager neither takes touches from its pages nor swipes.
 * Pages change only through setCurrentItem, and touches go on to the page views.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A pager that only code turns, so that the page shown always matches the editor's mode. */
public class Eid_Pics_CustomViewPager extends ViewPager {
    public Eid_Pics_CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
