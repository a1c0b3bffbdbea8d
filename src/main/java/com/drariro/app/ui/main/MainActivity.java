/*
 * Builds the main dashboard screen. It binds the scrolling layout's views, creates the settings
 * and session stores, gets the AppDatabase and wires ten click actions through
 * app.main.MainClickListener indexes 0 to 9. Many app.main objects, four of them sharing one
 * month-start timestamp, are passed to w_2.m together with N_2.b(this) and this activity.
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

import app.databinding.MainBinding;

public final class MainActivity extends AppCompatActivity {
    /**
     * binding, database, eventHandler and stateHolder are all null until onCreate assigns them.
     */
    public MainBinding binding;
    public AppDatabase database;

    public app.data.SessionStore eventHandler;
    public app.data.SettingsRepository stateHolder;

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
            MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(root, viewId);
            if (firstButton == null) break lookup;
            viewId = 2131230833;
            MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(root, viewId);
            if (secondButton == null) break lookup;
            viewId = 2131230840;
            MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(root, viewId);
            if (thirdButton == null) break lookup;
            viewId = 2131230846;
            MaterialButton toggleButton = (MaterialButton) ViewBindings.findChildViewById(root, viewId);
            if (toggleButton == null) break lookup;
            viewId = 2131230853;
            LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (firstRow == null) break lookup;
            viewId = 2131230854;
            LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (secondRow == null) break lookup;
            viewId = 2131230855;
            MaterialCardView firstCard = (MaterialCardView) ViewBindings.findChildViewById(root, viewId);
            if (firstCard == null) break lookup;
            viewId = 2131230856;
            MaterialCardView secondCard = (MaterialCardView) ViewBindings.findChildViewById(root, viewId);
            if (secondCard == null) break lookup;
            viewId = 2131230857;
            LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (thirdRow == null) break lookup;
            viewId = 2131230858;
            MaterialCardView thirdCard = (MaterialCardView) ViewBindings.findChildViewById(root, viewId);
            if (thirdCard == null) break lookup;
            viewId = 2131231144;
            LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(root, viewId);
            if (progressIndicator == null) break lookup;
            viewId = 2131231219;
            View statusDot = ViewBindings.findChildViewById(root, viewId);
            if (statusDot == null) break lookup;
            viewId = 2131231282;
            TextView accessibilityStatusText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (accessibilityStatusText == null) break lookup;
            viewId = 2131231284;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (textView2 == null) break lookup;
            viewId = 2131231285;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (textView3 == null) break lookup;
            viewId = 2131231286;
            TextView batteryStatusText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (batteryStatusText == null) break lookup;
            viewId = 2131231287;
            TextView textView5 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (textView5 == null) break lookup;
            viewId = 2131231298;
            TextView textView6 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (textView6 == null) break lookup;
            viewId = 2131231299;
            TextView textView7 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (textView7 == null) break lookup;
            viewId = 2131231300;
            TextView textView8 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (textView8 == null) break lookup;
            viewId = 2131231301;
            TextView textView9 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (textView9 == null) break lookup;
            viewId = 2131231304;
            TextView overlayStatusText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (overlayStatusText == null) break lookup;
            viewId = 2131231315;
            TextView textView11 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (textView11 == null) break lookup;
            viewId = 2131231316;
            TextView serviceStatusText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (serviceStatusText == null) break lookup;
            viewId = 2131231320;
            TextView textView13 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (textView13 == null) break lookup;
            viewId = 2131231324;
            TextView textView14 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (textView14 == null) break lookup;
            viewId = 2131231325;
            TextView textView15 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (textView15 == null) break lookup;
            // The root is cast to ScrollView, so the inflated layout's top view must be one; the
            // 27 looked-up child views follow it.
            created = new MainBinding((ScrollView) root, firstButton, secondButton, thirdButton, toggleButton,
                    firstRow, secondRow, firstCard, secondCard, thirdRow, thirdCard, progressIndicator, statusDot,
                    accessibilityStatusText, textView2, textView3, batteryStatusText, textView5, textView6,
                    textView7, textView8, textView9, overlayStatusText, textView11, serviceStatusText,
                    textView13, textView14, textView15);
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
        this.stateHolder = new app.data.SettingsRepository(this);
        this.eventHandler = new app.data.SessionStore(this);
        this.database = AppDatabase.INSTANCE.getInstance(this);

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.SessionChecker(this).run(continuation));

        // The ten actions share one listener class and are told apart only by the integer index.
        this.binding.toggleButton.setOnClickListener(new app.main.MainClickListener(this, 0));
        this.binding.thirdButton.setOnClickListener(new app.main.MainClickListener(this, 1));
        this.binding.firstButton.setOnClickListener(new app.main.MainClickListener(this, 2));
        this.binding.thirdRow.setOnClickListener(new app.main.MainClickListener(this, 3));
        this.binding.firstRow.setOnClickListener(new app.main.MainClickListener(this, 4));
        this.binding.secondRow.setOnClickListener(new app.main.MainClickListener(this, 5));
        this.binding.thirdCard.setOnClickListener(new app.main.MainClickListener(this, 6));
        this.binding.secondCard.setOnClickListener(new app.main.MainClickListener(this, 7));
        // firstCard is wired only on API level 29 or newer. On older versions it is hidden with
        // GONE (8) and no listener is attached, so index 8 is never used there.
        if (Build.VERSION.SDK_INT >= 29) {
            this.binding.firstCard.setOnClickListener(new app.main.MainClickListener(this, 8));
        } else {
            this.binding.firstCard.setVisibility(8);
        }
        this.binding.secondButton.setOnClickListener(new app.main.MainClickListener(this, 9));

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> app.main.TokenValidityCheckerKt.checkTokenValidity(this, continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.TokenSyncCoroutine(this).run(continuation));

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
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.SettingsObserver(this).run(continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.SettingsWatcher(this).run(continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.LifecycleCollector(this).run(continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.ConfigListener(this).run(continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new app.main.SettingsCollector(this).run(continuation));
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

    public final app.data.SessionStore getTokenManager() {
        return this.eventHandler;
    }

    public final app.data.SettingsRepository getSettingsManager() {
        return this.stateHolder;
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
