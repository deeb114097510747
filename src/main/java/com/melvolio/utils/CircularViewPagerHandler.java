package com.melvolio.utils;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Wraps the pager around: once it comes to rest on the first page it jumps to the last one, and
 * on the last page to the first.
 */
public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {
    private final ViewPager viewPager;
    private int scrollState;
    private int currentPosition;

    public CircularViewPagerHandler(ViewPager viewPager, Activity activity) {
        this.viewPager = viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Wraps only when the pager turns idle from a state other than settling; idle reached
        // after a settle leaves the page where it landed.
        if (state == ViewPager.SCROLL_STATE_IDLE && scrollState != ViewPager.SCROLL_STATE_SETTLING) {
            int lastPosition = viewPager.getAdapter().getCount() - 1;
            if (currentPosition == 0) {
                // false skips the animation, so the jump is not seen as a scroll across every
                // page.
                viewPager.setCurrentItem(lastPosition, false);
            } else if (currentPosition == lastPosition) {
                viewPager.setCurrentItem(0, false);
            }
        }
        scrollState = state;
    }
}
