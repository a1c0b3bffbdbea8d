/*
 * View binding of the main screen (layout main_activity). MainActivity looks up each view by its
 * id and passes them in this order; the app.main updaters write to the fields by name.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class MainBinding implements ViewBinding {
    public final ScrollView rootView;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final MaterialButton toggleButton;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;
    public final LinearLayout thirdRow;
    public final MaterialCardView thirdCard;
    public final LinearProgressIndicator monthlyProgress;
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

    public MainBinding(ScrollView rootView, MaterialButton firstButton, MaterialButton secondButton,
            MaterialButton thirdButton, MaterialButton toggleButton, LinearLayout firstRow, LinearLayout secondRow,
            MaterialCardView firstCard, MaterialCardView secondCard, LinearLayout thirdRow, MaterialCardView thirdCard,
            LinearProgressIndicator monthlyProgress, View statusDot, TextView accessibilityStatusText,
            TextView perHourText, TextView perKmText, TextView batteryStatusText, TextView cameraStatusText,
            TextView goalStatusText, TextView monthlyGoalText, TextView monthlyProgressText, TextView earningsText,
            TextView overlayStatusText, TextView routeStatusText, TextView serviceStatusText, TextView rideCountText,
            TextView accountText, TextView addressText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.toggleButton = toggleButton;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdRow = thirdRow;
        this.thirdCard = thirdCard;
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

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
