/*
 * Checks the app's start with no session set up by the test: MainActivity, opened once the app
 * start has applied its theme, must start LoginActivity and be finishing.
 */
package com.drariro.app;

import android.content.Intent;
import com.drariro.app.ui.login.LoginActivity;
import com.drariro.app.ui.main.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule public final Screens screens = new Screens();

    @Test
    public void withoutSessionMainOpensLoginAndFinishes() throws Exception {
        ActivityController<MainActivity> main = Screens.open(MainActivity.class);
        // MainActivity may start the next screen only after reading stored data, so the helper
        // runs the main looper until a start is recorded; null means none came within the wait.
        Intent next = AppStart.awaitNextActivity();
        assertNotNull("no screen opened", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }
}
