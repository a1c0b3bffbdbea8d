/*
 * Stand-in for Material Components' MaterialToolbar: Material Components cannot be built here
 * (Debian's aapt cannot compile its resources), so this class keeps the real name and package and
 * extends the AppCompat Toolbar it is built on. Title, navigation icon and the navigation click
 * listener come from Toolbar itself.
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class MaterialToolbar extends Toolbar {

    public MaterialToolbar(Context context) {
        super(context);
    }

    public MaterialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
