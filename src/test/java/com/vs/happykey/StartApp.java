/*
 * Runs the app's launch path inside Robolectric as a single JUnit test. It reads the permissions
 * the package declares and grants all of them. It then builds and sets up the launcher activity,
 * and in turn every activity that each screen starts, and prints the visible text of the last
 * screen reached. The loop depends on each screen's shadow reporting the next intent it started,
 * and it stops at the first screen that starts nothing.
 */
package com.vs.happykey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * The start command (README): the app's host part. Starts the launcher activity of the manifest against the stand-in
 * server with the permissions of the manifest granted, follows the screens it opens, and prints the one that is open.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.baseUrl());
        String[] asked = app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // These are granted before any activity is built, so permission checks made while a screen
        // is set up already see them.
        shadowOf(app()).grantPermissions(asked);
        System.out.println("permissions granted: " + Arrays.toString(asked));
        Intent next = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity screen = null;
        while (next != null) {
            // setup() runs the activity through create, start, resume and visible, so any activity
            // this screen starts while coming up is queued by the time the next line reads it.
            screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            next = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("open screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class is loaded by the name in the intent's explicit component. A missing class
            // becomes an unchecked IllegalStateException, so the test fails at once.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the view tree depth first and skips any view that is not visible, together with its
     * children. Text views with text are printed indented by two spaces. A TextView is never
     * descended into, and an empty one prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
