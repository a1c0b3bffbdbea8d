/*
 * Stand-in for Material Components' MaterialCardView: Material Components cannot be built here
 * (Debian's aapt cannot compile its resources), so this class keeps the real name and package and
 * extends FrameLayout (the real one is a CardView, itself a FrameLayout). A card is a clickable
 * container; its background comes from the layout.
 */
package com.google.android.material.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialCardView extends FrameLayout {

    public MaterialCardView(Context context) {
        super(context);
    }

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
