package com.dalrator.lipicure.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Position 0 is the centred page; -1 and 1 are one page left and right.
 */
public class ZoomOutTransformation implements ViewPager.PageTransformer{
    @Override
    public void transformPage(View view, float position)
    {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
            view.setAlpha(1);
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);

        }else if (position <= 1) { // (0,1]
            // Offsets the pager's slide so the incoming page stays in place; at 0.5, alpha and
            // scale are both 0.5.
            view.setTranslationX(-position * view.getWidth());
            view.setAlpha(1 - Math.abs(position));
            view.setScaleX(1 - Math.abs(position));
            view.setScaleY(1 - Math.abs(position));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
