/*
 * Builds the main dashboard screen. It binds the scrolling layout's views, creates the settings
 * and session stores, gets the AppDatabase and wires ten click actions through
 * app.main.MainClickListener indexes 0 to 9. Many app.main objects, four of them sharing one
 * month-start timestamp, are passed to BuildersKt.launch together with LifecycleOwnerKt.getLifecycleScope(this) and this activity.
 * updateServiceStatus and refreshPermissionStatus turn the serviceEnabled flag,
 * RideAccessibilityService.instance, the battery optimization exemption and the overlay permission
 * into labels, colors and the toggle button's enabled state. refreshPermissionStatus runs at the
 * end of onCreate and again on every onResume.
 */
package com.drariro.app.ui.main;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.viewbinding.ViewBindings;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineStart;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.drariro.app.R;
import com.drariro.app.data.local.AppDatabase;
import com.drariro.app.service.RideAccessibilityService;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.activity.result.ActivityResultLauncher;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Job;

import com.drariro.app.databinding.MainBinding;

public final class MainActivity extends AppCompatActivity {
    /**
     * binding, database, tokenManager and settingsManager are all null until onCreate assigns them.
     */
    public MainBinding binding;
    public AppDatabase database;

    public app.data.SessionStore tokenManager;
    public app.data.SettingsRepository settingsManager;

    /**
     * False by default; updateServiceStatus reads it, together with
     * RideAccessibilityService.instance, to choose the toggle text and the status line.
     */
    public boolean serviceEnabled;

    /**
     * Stability marker left by the Kotlin compiler, like DrariroApp.stable; app.main listeners read it.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Collector of the monthly progress that EarningsTextUpdater started for the latest month
     * total; a newer total cancels it before starting its own.
     */
    public Job progressJob;

    public final ActivityResultLauncher<Intent> permissionLauncher;

    public MainActivity() {
        // The field is final, so it is assigned exactly once, here in the constructor, before
        // onCreate runs.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> refreshPermissionStatus());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(2131427362, null, false);
        // Holds the id being looked up, so the exception below can name the first view that is
        // missing.
        int viewId = 0;
        MainBinding created = null;
        // Looks up every required child view and stops at the first one that is missing.
        lookup: {
            viewId = 2131230826;
            MaterialButton historyButton = (MaterialButton) ViewBindings.findChildViewById(root, viewId);
            if (historyButton == null) break lookup;
            viewId = 2131230833;
            MaterialButton logoutButton = (MaterialButton) ViewBindings.findChildViewById(root, viewId);
            if (logoutButton == null) break lookup;
            viewId = 2131230840;
            MaterialButton settingsButton = (MaterialButton) ViewBindings.findChildViewById(root, viewId);
            if (settingsButton == null) break lookup;
            viewId = 2131230846;
            MaterialButton toggleButton = (MaterialButton) ViewBindings.findChildViewById(root, viewId);
            if (toggleButton == null) break lookup;
            viewId = 2131230853;
            LinearLayout accessibilityRow = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (accessibilityRow == null) break lookup;
            viewId = 2131230854;
            LinearLayout batteryRow = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (batteryRow == null) break lookup;
            viewId = 2131230855;
            MaterialCardView cameraCard = (MaterialCardView) ViewBindings.findChildViewById(root, viewId);
            if (cameraCard == null) break lookup;
            viewId = 2131230856;
            MaterialCardView goalCard = (MaterialCardView) ViewBindings.findChildViewById(root, viewId);
            if (goalCard == null) break lookup;
            viewId = 2131230857;
            LinearLayout overlayRow = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (overlayRow == null) break lookup;
            viewId = 2131230858;
            MaterialCardView routeCard = (MaterialCardView) ViewBindings.findChildViewById(root, viewId);
            if (routeCard == null) break lookup;
            viewId = 2131231144;
            LinearProgressIndicator monthlyProgress = (LinearProgressIndicator) ViewBindings.findChildViewById(root, viewId);
            if (monthlyProgress == null) break lookup;
            viewId = 2131231219;
            View statusDot = ViewBindings.findChildViewById(root, viewId);
            if (statusDot == null) break lookup;
            viewId = 2131231282;
            TextView accessibilityStatusText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (accessibilityStatusText == null) break lookup;
            viewId = 2131231284;
            TextView perHourText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (perHourText == null) break lookup;
            viewId = 2131231285;
            TextView perKmText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (perKmText == null) break lookup;
            viewId = 2131231286;
            TextView batteryStatusText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (batteryStatusText == null) break lookup;
            viewId = 2131231287;
            TextView cameraStatusText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (cameraStatusText == null) break lookup;
            viewId = 2131231298;
            TextView goalStatusText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (goalStatusText == null) break lookup;
            viewId = 2131231299;
            TextView monthlyGoalText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (monthlyGoalText == null) break lookup;
            viewId = 2131231300;
            TextView monthlyProgressText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (monthlyProgressText == null) break lookup;
            viewId = 2131231301;
            TextView earningsText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (earningsText == null) break lookup;
            viewId = 2131231304;
            TextView overlayStatusText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (overlayStatusText == null) break lookup;
            viewId = 2131231315;
            TextView routeStatusText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (routeStatusText == null) break lookup;
            viewId = 2131231316;
            TextView serviceStatusText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (serviceStatusText == null) break lookup;
            viewId = 2131231320;
            TextView rideCountText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (rideCountText == null) break lookup;
            viewId = 2131231324;
            TextView accountText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (accountText == null) break lookup;
            viewId = 2131231325;
            TextView addressText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (addressText == null) break lookup;
            // The root is cast to ScrollView, so the inflated layout's top view must be one; the
            // 27 looked-up child views follow it.
            created = new MainBinding((ScrollView) root, historyButton, logoutButton, settingsButton, toggleButton,
                    accessibilityRow, batteryRow, cameraCard, goalCard, overlayRow, routeCard, monthlyProgress, statusDot,
                    accessibilityStatusText, perHourText, perKmText, batteryStatusText, cameraStatusText, goalStatusText,
                    monthlyGoalText, monthlyProgressText, earningsText, overlayStatusText, routeStatusText, serviceStatusText,
                    rideCountText, accountText, addressText);
        }
        if (created == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
        }
        this.binding = created;
        setContentView(root);
        // These fields and binding are all assigned before this activity is passed along with any
        // app.main object below, so those objects receive an activity whose fields are already
        // set.
        this.settingsManager = new app.data.SettingsRepository(this);
        this.tokenManager = new app.data.SessionStore(this);
        this.database = AppDatabase.INSTANCE.getInstance(this);

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.SessionChecker(this).run(continuation));

        // The ten actions share one listener class and are told apart only by the integer index.
        this.binding.toggleButton.setOnClickListener(new app.main.MainClickListener(this, 0));
        this.binding.settingsButton.setOnClickListener(new app.main.MainClickListener(this, 1));
        this.binding.historyButton.setOnClickListener(new app.main.MainClickListener(this, 2));
        this.binding.overlayRow.setOnClickListener(new app.main.MainClickListener(this, 3));
        this.binding.accessibilityRow.setOnClickListener(new app.main.MainClickListener(this, 4));
        this.binding.batteryRow.setOnClickListener(new app.main.MainClickListener(this, 5));
        this.binding.routeCard.setOnClickListener(new app.main.MainClickListener(this, 6));
        this.binding.goalCard.setOnClickListener(new app.main.MainClickListener(this, 7));
        // cameraCard is wired only on API level 29 or newer. On older versions it is hidden with
        // GONE (8) and no listener is attached, so index 8 is never used there.
        if (Build.VERSION.SDK_INT >= 29) {
            this.binding.cameraCard.setOnClickListener(new app.main.MainClickListener(this, 8));
        } else {
            this.binding.cameraCard.setVisibility(8);
        }
        this.binding.logoutButton.setOnClickListener(new app.main.MainClickListener(this, 9));

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> app.main.AccountEmailCollectorKt.collectAccountEmail(this, continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.UserNameCollector(this).run(continuation));

        // Start of the current month.
        Calendar cal = Calendar.getInstance();
        // These are Calendar field constants: 5 is DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE, 13
        // SECOND and 14 MILLISECOND. On the 17th at 14:35:20.500 local time, cal becomes the 1st
        // at 00:00:00.000 of the same month, in the default time zone.
        cal.set(5, 1);
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        // The four loaders below all receive this one value, so they share the same starting
        // instant.
        long monthStart = cal.getTimeInMillis();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.PlannedRouteCollector(this).run(continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.ServiceEnabledCollector(this).run(continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.LifecycleCollector(this).run(continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.CameraSettingsCollector(this).run(continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.MonthlyGoalCollector(this).run(continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> app.main.NetProfitSumLoaderKt.loadNetProfitSum(this, monthStart, continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> app.main.AcceptedTripCountLoaderKt.loadAcceptedTripCount(this, monthStart, continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> app.main.AvgEarningsPerKmLoaderKt.loadAvgEarningsPerKm(this, monthStart, continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> app.main.AvgEarningsPerHourLoaderKt.loadAvgEarningsPerHour(this, monthStart, continuation));
        // Fills the status labels right away; onResume calls it again right after and on every
        // later return to the screen.
        refreshPermissionStatus();

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.TokenLoader(this).run(continuation));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Permissions and the accessibility service can change while the activity is in the
        // background, for example in system settings, so the labels are recomputed each time it
        // comes back.
        refreshPermissionStatus();
    }

    public final void updateEarningsText(Object netProfit) {
        new app.main.EarningsTextUpdater(this).update(netProfit);
    }

    public final void updateRideCountText(Object count) {
        new app.main.RideCountTextUpdater(this).update(count);
    }

    public final void updatePerKmText(Object earningsPerKm) {
        new app.main.PerKmTextUpdater(this).update(earningsPerKm);
    }

    public final void updatePerHourText(Object earningsPerHour) {
        new app.main.PerHourTextUpdater(this).update(earningsPerHour);
    }

    public final void updateAccountStatusText(String text) {
        new app.main.AccountTextUpdater(this).update(text);
    }

    public final void updateServiceStatus() {
        // The service counts as active only when serviceEnabled is true and
        // RideAccessibilityService.instance is non-null. Traced: true and non-null gives "Ativo,
        // analisando corridas" with a green dot; true and null gives "Falta a Acessibilidade" with
        // a red dot; false gives "Desativado" with a red dot whatever instance holds.
        boolean isAccessibilityActive = this.serviceEnabled && RideAccessibilityService.instance != null;
        // The button label depends on serviceEnabled alone, not on the accessibility instance.
        this.binding.toggleButton.setText(this.serviceEnabled ? "Parar Drariro" : "Iniciar Drariro");
        this.binding.serviceStatusText.setText(isAccessibilityActive ? "Ativo, analisando corridas" : this.serviceEnabled ? "Falta a Acessibilidade" : "Desativado");
        this.binding.statusDot.setBackgroundResource(isAccessibilityActive ? R.drawable.circle_green : R.drawable.circle_red);
    }

    public final void refreshPermissionStatus() {
        // updateServiceStatus changes only texts and the dot, so the button's enabled state is set
        // at the end of this method.
        updateServiceStatus();
        // Each check below picks colorSecondary when it is satisfied and colorError when it is
        // not.
        boolean isBatteryOptimizationIgnored = getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(getPackageName());
        this.binding.batteryStatusText.setText(isBatteryOptimizationIgnored ? "Liberado" : "Liberar");
        this.binding.batteryStatusText.setTextColor(getColor(isBatteryOptimizationIgnored ? R.color.colorSecondary : R.color.colorError));
        boolean isOverlayGranted = Settings.canDrawOverlays(this);
        // Unlike updateServiceStatus, this ignores serviceEnabled, so the accessibility row can
        // read "Ativo" while the service line reads "Desativado".
        boolean isAccessibilityActive = RideAccessibilityService.instance != null;
        this.binding.overlayStatusText.setText(isOverlayGranted ? "Concedida" : "Necessária");
        this.binding.overlayStatusText.setTextColor(getColor(isOverlayGranted ? R.color.colorSecondary : R.color.colorError));
        this.binding.accessibilityStatusText.setText(isAccessibilityActive ? "Ativo" : "Desativado");
        this.binding.accessibilityStatusText.setTextColor(getColor(isAccessibilityActive ? R.color.colorSecondary : R.color.colorError));
        // The start/stop button is usable only while the overlay permission is granted, whatever
        // the battery or accessibility state.
        this.binding.toggleButton.setEnabled(isOverlayGranted);
    }
}
