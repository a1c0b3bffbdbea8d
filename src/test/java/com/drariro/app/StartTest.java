package com.drariro.app;

import android.content.Intent;
import com.drariro.app.ui.login.LoginActivity;
import com.drariro.app.ui.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutSessionMainOpensLoginAndFinishes() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = AppStart.awaitNextActivity();
        assertNotNull("no screen opened", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }
}
