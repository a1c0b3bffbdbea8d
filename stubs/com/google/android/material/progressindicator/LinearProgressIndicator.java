/*
 * Stand-in for Material Components' LinearProgressIndicator: Material Components cannot be built
 * here (Debian's aapt cannot compile its resources), so this class keeps the real name and package
 * and extends ProgressBar (as the real one does) in the platform's horizontal bar style; set
 * android:indeterminate="true" in the layout for a running bar.
 */
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LinearProgressIndicator extends ProgressBar {

    public LinearProgressIndicator(Context context) {
        this(context, null);
    }

    public LinearProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public LinearProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
