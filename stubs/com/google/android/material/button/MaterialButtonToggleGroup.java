/*
 * Stand-in for Material Components' MaterialButtonToggleGroup: Material Components cannot be built
 * here (Debian's aapt cannot compile its resources), so this class keeps the real name and package
 * and extends LinearLayout, as the real one does. Its MaterialButton children become checkable; with
 * app:singleSelection checking one unchecks the others, with app:selectionRequired the last checked
 * button cannot be unchecked by a click, and every change is reported to the OnButtonCheckedListeners.
 */
package com.google.android.material.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drariro.app.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class MaterialButtonToggleGroup extends LinearLayout {

    public interface OnButtonCheckedListener {
        void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked);
    }

    private final LinkedHashSet<OnButtonCheckedListener> listeners = new LinkedHashSet<>();
    private boolean singleSelection;
    private boolean selectionRequired;

    public MaterialButtonToggleGroup(Context context) {
        this(context, null);
    }

    public MaterialButtonToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialButtonToggleGroup);
        singleSelection = a.getBoolean(R.styleable.MaterialButtonToggleGroup_singleSelection, false);
        selectionRequired = a.getBoolean(R.styleable.MaterialButtonToggleGroup_selectionRequired, false);
        a.recycle();
    }

    public void addOnButtonCheckedListener(OnButtonCheckedListener listener) {
        listeners.add(listener);
    }

    /** Checks the button with this id; in single selection the others are unchecked. */
    public void check(int id) {
        View child = findViewById(id);
        if (child instanceof MaterialButton && child.getParent() == this) {
            ((MaterialButton) child).setChecked(true);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof MaterialButton) {
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            ((MaterialButton) child).attachTo(this);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof MaterialButton) {
            ((MaterialButton) child).attachTo(null);
        }
    }

    /** False when a required selection would be left empty by unchecking this button. */
    boolean mayUncheck(MaterialButton button) {
        if (!selectionRequired) {
            return true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != button && child instanceof MaterialButton && ((MaterialButton) child).isChecked()) {
                return true;
            }
        }
        return false;
    }

    void onButtonCheckedChanged(MaterialButton button, boolean isChecked) {
        if (isChecked && singleSelection) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != button && child instanceof MaterialButton) {
                    ((MaterialButton) child).setChecked(false);
                }
            }
        }
        for (OnButtonCheckedListener listener : new ArrayList<>(listeners)) {
            listener.onButtonChecked(this, button.getId(), isChecked);
        }
    }
}
