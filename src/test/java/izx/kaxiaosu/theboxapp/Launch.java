/*
 * Runs the launcher activity twice in one test and prints the visible texts of each screen the app
 * moves through. follow() waits for a screen to finish, moves the looper's clock past delays and
 * lets replies land. It then starts whatever activity was launched, pressing the guide's start
 * button when a screen stays open with nothing started.
 */
package izx.kaxiaosu.theboxapp;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import izx.kaxiaosu.theboxapp.ui.activity.SplashActivity;

/**
 * The app's start on its host here: `mvn -q test -Dtest=Launch`. Starts the backend stand-in, then the launcher
 * activity twice, as on the day of install and the day after, following each screen the app opens and printing
 * what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @BeforeClass
    public static void backendBeforeTheApp() {
        // App.onCreate already asks the backend for the parse-script update
        AppTestSupport.host();
    }

    @Test
    public void start() {
        // host() applies the storage and debounce again for this test; the backend itself was
        // started in the class setup.
        AppTestSupport.host();
        System.out.println("== first start");
        follow();
        System.out.println("== second start");
        follow();
    }

    private void follow() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (activity != null) {
            final Activity shown = activity;
            // A screen that never finishes costs the full 3 s here.
            AppTestSupport.waitFor(() -> shown.isFinishing(), 3000);
            AppTestSupport.advance(2000);
            // The condition is always false, so this just runs the looper for 1.5 s while replies
            // land.
            AppTestSupport.waitFor(() -> false, 1500);
            System.out.println("-> " + shown.getClass().getSimpleName() + ": " + AppTestSupport.texts(shown.getWindow().getDecorView()));
            Activity next = AppTestSupport.startNext(shown);
            if (next == null && !shown.isFinishing() && shown.findViewById(R.id.guide_btnStart) != null) {
                shown.findViewById(R.id.guide_btnStart).performClick();
                next = AppTestSupport.startNext(shown);
            }
            activity = next;
        }
    }
}
