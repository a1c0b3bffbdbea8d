/*
 * Stand-in for Material Components' MaterialButton: Material Components cannot be built here
 * (Debian's aapt cannot compile its resources), so this class keeps the real name and package and
 * extends AppCompatButton. Like the real one it can be checkable: a MaterialButtonToggleGroup makes
 * its buttons checkable, a click then toggles the checked state, and the group hears every change.
 * A checked button is filled with the theme's accent colour, its text in black or white, whichever
 * reads better on it.
 */
package com.google.android.material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.ColorUtils;

public class MaterialButton extends AppCompatButton implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checkable;
    private boolean checked;
    /** The toggle group holding this button, told of each change of the checked state. */
    private MaterialButtonToggleGroup group;

    public MaterialButton(Context context) {
        super(context);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void attachTo(MaterialButtonToggleGroup toggleGroup) {
        this.group = toggleGroup;
        this.checkable = toggleGroup != null;
        if (checkable) {
            TypedArray a = getContext().obtainStyledAttributes(new int[]{
                    androidx.appcompat.R.attr.colorAccent, androidx.appcompat.R.attr.colorButtonNormal});
            int accent = a.getColor(0, Color.BLUE);
            int normal = a.getColor(1, Color.LTGRAY);
            a.recycle();
            int onAccent = ColorUtils.calculateContrast(Color.WHITE, accent)
                    >= ColorUtils.calculateContrast(Color.BLACK, accent) ? Color.WHITE : Color.BLACK;
            int[][] states = {CHECKED_STATE_SET, {}};
            setSupportBackgroundTintList(new ColorStateList(states, new int[]{accent, normal}));
            setTextColor(new ColorStateList(states, new int[]{onAccent, getTextColors().getDefaultColor()}));
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (!checkable || this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
        if (group != null) {
            group.onButtonCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // A group with a required selection keeps its last checked button checked.
        if (checked && group != null && !group.mayUncheck(this)) {
            return;
        }
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        if (isEnabled() && checkable) {
            toggle();
        }
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
