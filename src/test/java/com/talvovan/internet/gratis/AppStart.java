/*
 * Prints what a real start shows instead of asserting anything. ApiServer runs as the HTTP proxy
 * and the launcher intent is resolved against the manifest. SplashActivity is built with that
 * intent and printed as a view tree. Its button is then tapped, and the activity it started is
 * built and printed once its list has rows. The server stops in finally, so a failed step does not
 * leave it running for later tests.
 */
package com.talvovan.internet.gratis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trucointernetgratis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiServer;

/**
 * Starts the app as Android does (the manifest's Application, then the launcher activity) with the
 * API stand-in server behind the HTTP proxy setting, and prints what the screen shows; then taps
 * the splash's button and prints the next screen. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.startAsProxy();
        try {
            // Limiting the intent to the app's own package makes queryIntentActivities list only
            // this manifest's launcher entries.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0)) {
                System.out.println("Launcher: " + info.activityInfo.name);
            }
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            print(splash);
            splash.findViewById(R.id.angry_btn).performClick();
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The next activity's class is loaded by name from the started intent, so the printout
            // follows whatever the button launches; that same intent is passed on so its extras
            // arrive.
            ActivityController<Activity> main = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
            // Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each
            // time so posted results land; if the list is still empty, the tree is printed anyway.
            for (int i = 0; i < 100 && ((ViewGroup) main.get().findViewById(R.id.lvExp1)).getChildCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            print(main.get());
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                // an id made at run time
            }
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        // Children are printed depth first, each level indented by two more spaces.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
