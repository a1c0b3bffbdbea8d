/*
 * Stand-in for Material Components' MaterialSwitch: Material Components cannot be built here
 * (Debian's aapt cannot compile its resources), so this class keeps the real name and package and
 * extends AppCompat's SwitchCompat, which the real one is built on. A click flips isChecked before
 * the click listener runs.
 */
package com.google.android.material.materialswitch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class MaterialSwitch extends SwitchCompat {

    public MaterialSwitch(Context context) {
        super(context);
    }

    public MaterialSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
