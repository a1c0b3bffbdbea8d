package com.drariro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.drariro.app.ui.main.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

/** The app's start in its host: creates the application and the launcher activity as the manifest declares them,
 *  follows the screen it opens, and prints what that screen shows. Run: mvn -B test -Dtest=AppStart */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Rule public final Screens screens = new Screens();

    /** Runs the main looper until the activity starts another one; returns that intent, or null after the time is up. */
    static Intent awaitNextActivity() throws InterruptedException {
        Intent[] next = new Intent[1];
        try {
            Await.until("another screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        } catch (AssertionError timedOut) {
            return null;
        }
        return next[0];
    }

    static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = Screens.open(MainActivity.class).get();
        Intent next = awaitNextActivity();
        if (next != null && activity.isFinishing()) {
            System.out.println("MainActivity opened " + next.getComponent().getShortClassName() + " and finished");
            activity = Screens.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder out = new StringBuilder("First screen: " + activity.getClass().getSimpleName() + "\n");
        print(activity.getWindow().getDecorView(), "  ", out);
        System.out.println(out);
    }
}
