/*
 * View binding of the route_activity layout, found by RouteActivity.onCreate: the toolbar, the
 * route's on/off switch, the chosen-destination text, the address field with its search button,
 * and the warning radius text and slider.
 */
package com.drariro.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

public final class RouteActivityBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialSwitch activeSwitch;
    public final TextInputEditText addressInput;
    public final TextView destinationText;
    public final Slider radiusSlider;
    public final TextView radiusText;
    public final MaterialButton searchButton;
    public final MaterialToolbar toolbar;

    public RouteActivityBinding(LinearLayout root, MaterialSwitch activeSwitch, TextInputEditText addressInput,
            TextView destinationText, Slider radiusSlider, TextView radiusText, MaterialButton searchButton,
            MaterialToolbar toolbar) {
        this.root = root;
        this.activeSwitch = activeSwitch;
        this.addressInput = addressInput;
        this.destinationText = destinationText;
        this.radiusSlider = radiusSlider;
        this.radiusText = radiusText;
        this.searchButton = searchButton;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
