/*
 * Stand-in for Material Components' MaterialButton: Material Components cannot be built here
 * (Debian's aapt cannot compile its resources), so this class keeps the real name and package and
 * extends AppCompatButton. Like the real one it can be checkable: a MaterialButtonToggleGroup makes
 * its buttons checkable, a click then toggles the checked state, and the group hears every change.
 */
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;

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
