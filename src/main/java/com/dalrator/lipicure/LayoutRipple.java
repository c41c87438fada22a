package com.dalrator.lipicure;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Tappable row of the camera / gallery / cancel dialogs. The click listener set on it makes it
 * clickable.
 */
public class LayoutRipple extends RelativeLayout {

    public LayoutRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
