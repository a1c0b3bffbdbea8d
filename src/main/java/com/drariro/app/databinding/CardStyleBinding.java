/*
 * View binding of the card style screen (layout card_style): its root LinearLayout and the views
 * CardStyleActivity looks up in it, handed over in the order the activity finds them.
 */
package com.drariro.app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;

/**
 * Groups the card style screen's views so the activity and its listeners reach them as fields
 * instead of by id. The object is immutable once built: every field is final, and the constructor
 * stores exactly the references it is given. It looks nothing up, so whatever the caller found,
 * including a null, is what each field holds for the life of the screen.
 */
public final class CardStyleBinding {
    /**
     * There is no getRoot and no ViewBinding interface here, so code that needs the screen's top
     * view reads this field directly.
     */
    public final LinearLayout root;
    public final MaterialButton compactButton;
    public final MaterialButton completeButton;
    public final MaterialButton miniButton;
    public final MaterialButton actionButton;
    public final MaterialButton coloredThemeButton;
    public final MaterialButton darkThemeButton;
    public final MaterialButton lightThemeButton;
    public final MaterialButtonToggleGroup layoutToggleGroup;
    public final ChipGroup metricsChipGroup;
    public final MaterialButtonToggleGroup themeToggleGroup;
    public final FrameLayout previewContainer;
    public final Slider fontSlider;
    public final Slider opacitySlider;
    public final MaterialToolbar toolbar;
    public final TextView fontSizeLabel;
    public final TextView opacityLabel;

    /**
     * Takes seventeen parameters, seven of them MaterialButtons in a row, plus pairs of toggle
     * groups, sliders and labels that share a type. Two swapped arguments still compile and only
     * show up as the wrong control reacting, so this order and the activity's call must change
     * together.
     */
    public CardStyleBinding(LinearLayout root, MaterialButton compactButton, MaterialButton completeButton,
            MaterialButton miniButton, MaterialButton actionButton, MaterialButton coloredThemeButton,
            MaterialButton darkThemeButton, MaterialButton lightThemeButton, MaterialButtonToggleGroup layoutToggleGroup,
            ChipGroup metricsChipGroup, MaterialButtonToggleGroup themeToggleGroup, FrameLayout previewContainer,
            Slider fontSlider, Slider opacitySlider, MaterialToolbar toolbar, TextView fontSizeLabel,
            TextView opacityLabel) {
        this.root = root;
        this.compactButton = compactButton;
        this.completeButton = completeButton;
        this.miniButton = miniButton;
        this.actionButton = actionButton;
        this.coloredThemeButton = coloredThemeButton;
        this.darkThemeButton = darkThemeButton;
        this.lightThemeButton = lightThemeButton;
        this.layoutToggleGroup = layoutToggleGroup;
        this.metricsChipGroup = metricsChipGroup;
        this.themeToggleGroup = themeToggleGroup;
        this.previewContainer = previewContainer;
        this.fontSlider = fontSlider;
        this.opacitySlider = opacitySlider;
        this.toolbar = toolbar;
        this.fontSizeLabel = fontSizeLabel;
        this.opacityLabel = opacityLabel;
    }
}
