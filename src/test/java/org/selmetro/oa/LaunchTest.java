/*
 * Starts the app the way the launcher does and walks the first run: the welcome screen, its enter
 * button, the splash screen, and then the login screen once two seconds of main-looper time have
 * passed. Each screen is printed along the way. A second launch in the same test then expects the
 * welcome screen to finish at once and start the splash screen instead, so the first run changes
 * what later launches do.
 */
package org.selmetro.oa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.selmetro.oa.account.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the manifest's launcher screen, printed as a user sees it,
 * following the screens that open by themselves.
 */
public class LaunchTest extends JobTest {

    private static Activity launch() {
        // The manifest's launcher intent is handed to the activity so that it sees the intent a
        // home-screen tap would give; the activity class itself is fixed to WelcomeActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.selmetro.oa");
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        System.out.println(screen(activity));
        return activity;
    }

    @Test
    public void firstRunShowsWelcomeThenSplashThenLogin() {
        Activity welcome = launch();
        assertTrue(screen(welcome).contains("[进入]"));
        welcome.findViewById(R.id.btnTo).performClick();
        SplashActivity splash = next(welcome, SplashActivity.class);
        System.out.println(screen(splash));
        // Moves the main looper's clock on by two seconds so the splash screen's delayed step
        // runs; without this no login screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = next(splash, LoginActivity.class);
        System.out.println(screen(login));
        assertTrue(splash.isFinishing());

        // A second launch in the same process must skip the welcome screen: it finishes straight
        // away and the next started activity is the splash screen.
        Activity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
