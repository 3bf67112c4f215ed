/*
 * Checks which screen the launcher start opens in the content_home container. Logged out, it must
 * show the language screen and leave a non-empty reference id in the session. With a login session
 * saved before startApp, it must show the home screen instead.
 */
package com.brarorio.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.fragments.HomeFragment;
import com.brarorio.app.fragments.LanguageFragment;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void loggedOutStartTakesAReferenceAndShowsTheLanguageScreen() {
        startApp();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_home) instanceof LanguageFragment);
        assertFalse(new SessionManager(main).getReferenceId().isEmpty());
    }

    @Test
    public void loggedInStartShowsHome() {
        new SessionManager(RuntimeEnvironment.getApplication()).LoginSeassion();
        startApp();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_home) instanceof HomeFragment);
    }
}
