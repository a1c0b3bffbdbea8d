/*
 * Click on a screen's toolbar navigation icon: it closes the screen. kind names the screen that
 * wires it (6 is the trip history); every screen's navigation icon closes it the same way.
 */
package app.common;

import android.app.Activity;
import android.view.View;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public NavigationClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
