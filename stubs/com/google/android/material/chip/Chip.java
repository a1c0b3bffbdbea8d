/*
 * Stand-in for Material Components' Chip: Material Components cannot be built here (Debian's aapt
 * cannot compile its resources), so this class keeps the real name and package and extends
 * AppCompatCheckBox, as the real one does. As in the real one, only a checkable chip (android:checkable
 * or setCheckable) takes a checked state, from a click or from setChecked.
 */
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class Chip extends AppCompatCheckBox {

    private boolean checkable;

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.checkboxStyle);
    }

    public Chip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.checkable});
        checkable = a.getBoolean(0, false);
        a.recycle();
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        if (!checkable) {
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Called by the CompoundButton constructor before checkable is read; nothing is checked then.
        if (checkable || !checked) {
            super.setChecked(checked);
        }
    }
}
