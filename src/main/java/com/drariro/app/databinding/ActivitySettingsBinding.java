/*
 * View binding of the activity_settings layout, built by SettingsActivity.onCreate: the toolbar,
 * the nine number fields of UserSettings, the sound, vibration and dark-mode switches, the button
 * that opens the card style screen and the save button. The settings coroutines read the fields
 * by name.
 */
package com.drariro.app.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.drariro.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the settings screen's views as fields, so callers never look them up by id. inflate builds
 * the layout and passes its root to the private constructor, which finds each view once, in field
 * order. getRoot returns that same root for the activity to show.
 */
public final class ActivitySettingsBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final TextInputEditText minEarningsPerKmInput;
    public final TextInputEditText goodEarningsPerKmInput;
    public final TextInputEditText minEarningsPerHourInput;
    public final TextInputEditText goodEarningsPerHourInput;
    public final TextInputEditText minPassengerRatingInput;
    public final TextInputEditText vehicleCostPerKmInput;
    public final TextInputEditText monthlyGoalInput;
    public final TextInputEditText maxPickupDistanceKmInput;
    public final TextInputEditText maxPickupMinutesInput;
    public final MaterialSwitch soundSwitch;
    public final MaterialSwitch vibrationSwitch;
    public final MaterialSwitch darkModeSwitch;
    public final MaterialButton cardStyleButton;
    public final MaterialButton saveButton;

    /**
     * Private, so inflate is the only way in, and root is always the root of activity_settings.
     * When an id is absent from the layout, findViewById returns null and the field stays null
     * until some caller first reads it.
     */
    private ActivitySettingsBinding(LinearLayout root) {
        this.root = root;
        // Two fields are named differently from their ids: toolbar comes from settingsToolbar and
        // saveButton from saveSettingsButton. Renaming either id in the layout means changing
        // these lookups too.
        this.toolbar = root.findViewById(R.id.settingsToolbar);
        this.minEarningsPerKmInput = root.findViewById(R.id.minEarningsPerKmInput);
        this.goodEarningsPerKmInput = root.findViewById(R.id.goodEarningsPerKmInput);
        this.minEarningsPerHourInput = root.findViewById(R.id.minEarningsPerHourInput);
        this.goodEarningsPerHourInput = root.findViewById(R.id.goodEarningsPerHourInput);
        this.minPassengerRatingInput = root.findViewById(R.id.minPassengerRatingInput);
        this.vehicleCostPerKmInput = root.findViewById(R.id.vehicleCostPerKmInput);
        this.monthlyGoalInput = root.findViewById(R.id.monthlyGoalInput);
        this.maxPickupDistanceKmInput = root.findViewById(R.id.maxPickupDistanceKmInput);
        this.maxPickupMinutesInput = root.findViewById(R.id.maxPickupMinutesInput);
        this.soundSwitch = root.findViewById(R.id.soundSwitch);
        this.vibrationSwitch = root.findViewById(R.id.vibrationSwitch);
        this.darkModeSwitch = root.findViewById(R.id.darkModeSwitch);
        this.cardStyleButton = root.findViewById(R.id.cardStyleButton);
        this.saveButton = root.findViewById(R.id.saveSettingsButton);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root comes back detached, and its layout_
        // attributes are not turned into LayoutParams until something places it, such as
        // setContentView. The cast holds only while activity_settings has a LinearLayout at its
        // top.
        return new ActivitySettingsBinding((LinearLayout) inflater.inflate(R.layout.activity_settings, null, false));
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete type
     * without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
