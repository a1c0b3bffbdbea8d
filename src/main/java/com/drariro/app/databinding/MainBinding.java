/*
 * View binding of the main screen (layout main_activity). MainActivity looks up each view by its
 * id and passes them in this order; the app.main updaters write to the fields by name.
 */
package com.drariro.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Keeps every view of the main screen in one object, so the activity and the updaters can write to
 * them by field instead of by id. All twenty-eight fields are final and are set once, by the
 * constructor, from references the caller has already found. Nothing is looked up or checked here,
 * so a null passed in stays null. getRoot hands back the ScrollView to be shown.
 */
public final class MainBinding implements ViewBinding {
    /**
     * Named rootView here, while the other bindings call their top view root. It is still the view
     * that getRoot returns.
     */
    public final ScrollView rootView;
    public final MaterialButton historyButton;
    public final MaterialButton logoutButton;
    public final MaterialButton settingsButton;
    public final MaterialButton toggleButton;
    public final LinearLayout accessibilityRow;
    public final LinearLayout batteryRow;
    public final MaterialCardView cameraCard;
    public final MaterialCardView goalCard;
    public final LinearLayout overlayRow;
    public final MaterialCardView routeCard;
    public final LinearProgressIndicator monthlyProgress;
    /**
     * Declared as a plain View, so without a cast only generic View properties such as background
     * and visibility can be changed on it.
     */
    public final View statusDot;
    public final TextView accessibilityStatusText;
    public final TextView perHourText;
    public final TextView perKmText;
    public final TextView batteryStatusText;
    public final TextView cameraStatusText;
    public final TextView goalStatusText;
    public final TextView monthlyGoalText;
    public final TextView monthlyProgressText;
    public final TextView earningsText;
    public final TextView overlayStatusText;
    public final TextView routeStatusText;
    public final TextView serviceStatusText;
    public final TextView rideCountText;
    public final TextView accountText;
    public final TextView addressText;

    /**
     * Takes twenty-eight parameters, with fifteen TextViews in an unbroken run at the end. The
     * compiler cannot tell two of those apart, so a swap at the call site still builds and simply
     * shows text in the wrong place. Any change to this order must be matched in the caller.
     */
    public MainBinding(ScrollView rootView, MaterialButton historyButton, MaterialButton logoutButton,
            MaterialButton settingsButton, MaterialButton toggleButton, LinearLayout accessibilityRow, LinearLayout batteryRow,
            MaterialCardView cameraCard, MaterialCardView goalCard, LinearLayout overlayRow, MaterialCardView routeCard,
            LinearProgressIndicator monthlyProgress, View statusDot, TextView accessibilityStatusText,
            TextView perHourText, TextView perKmText, TextView batteryStatusText, TextView cameraStatusText,
            TextView goalStatusText, TextView monthlyGoalText, TextView monthlyProgressText, TextView earningsText,
            TextView overlayStatusText, TextView routeStatusText, TextView serviceStatusText, TextView rideCountText,
            TextView accountText, TextView addressText) {
        // Each assignment copies only the reference, so the updaters write straight into the views
        // already placed in the layout.
        this.rootView = rootView;
        this.historyButton = historyButton;
        this.logoutButton = logoutButton;
        this.settingsButton = settingsButton;
        this.toggleButton = toggleButton;
        this.accessibilityRow = accessibilityRow;
        this.batteryRow = batteryRow;
        this.cameraCard = cameraCard;
        this.goalCard = goalCard;
        this.overlayRow = overlayRow;
        this.routeCard = routeCard;
        this.monthlyProgress = monthlyProgress;
        this.statusDot = statusDot;
        this.accessibilityStatusText = accessibilityStatusText;
        this.perHourText = perHourText;
        this.perKmText = perKmText;
        this.batteryStatusText = batteryStatusText;
        this.cameraStatusText = cameraStatusText;
        this.goalStatusText = goalStatusText;
        this.monthlyGoalText = monthlyGoalText;
        this.monthlyProgressText = monthlyProgressText;
        this.earningsText = earningsText;
        this.overlayStatusText = overlayStatusText;
        this.routeStatusText = routeStatusText;
        this.serviceStatusText = serviceStatusText;
        this.rideCountText = rideCountText;
        this.accountText = accountText;
        this.addressText = addressText;
    }

    /**
     * Implementing ViewBinding lets code that accepts any binding fetch the root. The return type
     * is narrowed to ScrollView, so no cast is needed.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
