/*
 * Stand-in for the Android device that hosts the app: starts it under Robolectric as a launcher
 * would (the manifest's MAIN/LAUNCHER activity, with the application class the manifest names),
 * lets each screen run its timers, follows the screens it opens and prints the screen reached
 * and the text it shows.
 */
package apphost;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import static org.robolectric.Shadows.shadowOf;

public class AppHost {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = null;
            while (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(screen, intent).setup().get();
                System.out.println("screen: " + screen.getSimpleName());
                // Unlike a device, where time keeps running, each screen gets only five seconds of
                // looper time before the host looks for a screen it started; any screen waiting
                // longer than that ends the walk as the screen reached.
                ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            StringBuilder text = new StringBuilder();
            collect(activity.getWindow().getDecorView(), text);
            System.out.println("reached: " + activity.getClass().getSimpleName() + "\n" + text);
        }

        private static void collect(View view, StringBuilder text) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
                if (shown != null && shown.length() > 0) text.append("  ").append(shown).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), text);
                }
            }
        }
    }
}
