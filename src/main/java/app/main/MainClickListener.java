/*
 * Maps taps on the main screen's controls to actions chosen by an integer code fixed when the
 * listener is built, so one listener class serves every button. onClick reads that code. It then
 * opens another screen, sends the user to a system page to grant a permission, or hands the work
 * to SettingUpdater or LogoutHandler through BuildersKt.launch with LifecycleOwnerKt.getLifecycleScope of the activity.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.drariro.app.service.RideAccessibilityService;
import com.drariro.app.ui.camera.CameraActivity;
import com.drariro.app.ui.goal.GoalActivity;
import com.drariro.app.ui.history.HistoryActivity;
import com.drariro.app.ui.main.MainActivity;
import com.drariro.app.ui.route.RouteActivity;
import com.drariro.app.ui.settings.SettingsActivity;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 toggles the service setting, 1 to 8 open screens or
     * permission pages, and any other value logs out.
     */
    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        int action = this.action;
        switch (action) {
            case 0: {
                // The toggle starts from the flag last stored on the activity by
                // TrackingFlagUpdater, and the new value is its negation, so false becomes true.
                // When turning on while RideAccessibilityService.instance is null, a long toast
                // asks the user to enable the accessibility service, but SettingUpdater still runs
                // with the new value.
                boolean wasEnabled = mainActivity.serviceEnabled;
                boolean enable = !wasEnabled;
                if (!wasEnabled && RideAccessibilityService.instance == null) {
                    Toast.makeText(mainActivity, "Ative o serviço de acessibilidade para leitura automática", 1).show();
                }
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SettingUpdater(mainActivity, enable).run(continuation));
                return;
            }
            case 1: {
                int defaultState = MainActivity.DEFAULT_STATE;
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) SettingsActivity.class));
                return;
            }
            case 2: {
                int defaultState = MainActivity.DEFAULT_STATE;
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) HistoryActivity.class));
                return;
            }
            case 3: {
                int defaultState = MainActivity.DEFAULT_STATE;
                // The overlay page opens only when drawing over other apps is not yet allowed. It
                // goes through the activity's permissionLauncher rather than startActivity, with a
                // package: URI that names this app.
                if (!Settings.canDrawOverlays(mainActivity)) {
                    StringBuilder sb = new StringBuilder("package:");
                    sb.append(mainActivity.getPackageName());
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(sb.toString()));
                    mainActivity.permissionLauncher.launch(intent);
                }
                return;
            }
            case 4: {
                int defaultState = MainActivity.DEFAULT_STATE;
                // A null static instance is taken to mean the accessibility service is not
                // running. In that case the system accessibility list opens with a toast naming
                // the entry to switch on; otherwise the tap does nothing.
                if (RideAccessibilityService.instance == null) {
                    mainActivity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                    Toast.makeText(mainActivity, "Ative o serviço 'Drariro' na lista", 1).show();
                }
                return;
            }
            case 5: {
                int defaultState = MainActivity.DEFAULT_STATE;
                PowerManager powerManager = mainActivity.getSystemService(PowerManager.class);
                // Asks for the battery optimisation exemption only when the app is not already
                // exempt; both paths then return.
                if (!powerManager.isIgnoringBatteryOptimizations(mainActivity.getPackageName())) {
                    StringBuilder sb = new StringBuilder("package:");
                    sb.append(mainActivity.getPackageName());
                    mainActivity.startActivity(new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse(sb.toString())));
                    return;
                }
                return;
            }
            case 6: {
                int defaultState = MainActivity.DEFAULT_STATE;
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) RouteActivity.class));
                return;
            }
            case 7: {
                int defaultState = MainActivity.DEFAULT_STATE;
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) GoalActivity.class));
                return;
            }
            case 8: {
                int defaultState = MainActivity.DEFAULT_STATE;
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) CameraActivity.class));
                return;
            }
            // Every code outside 0 to 8 lands here and starts LogoutHandler for the activity.
            default: {
                int defaultState = MainActivity.DEFAULT_STATE;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LogoutHandler(mainActivity).run(continuation));
                return;
            }
        }
    }
}
