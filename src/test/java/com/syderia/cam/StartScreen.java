/*
 * Runs the app's launch path under Robolectric and prints each screen as text. start gets the
 * launcher intent from the package manager. For each step it builds the activity from the current
 * intent, gives the main looper one second, prints the decor view, taps the named button and polls
 * for the next started activity, whose intent drives the next step. print walks the view tree
 * depth-first, skips any view that is not VISIBLE along with its children, and tags inputs, check
 * boxes, buttons, clickable text and clickable images.
 */
package com.syderia.cam;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a device would: creates the Application on a Huawei device, launches the
 * manifest's launcher activity, goes on as a new user would (agree, the guide) and prints what each
 * screen shows, the main screen last. Not a test (run by {@link Start}).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartScreen {
    @Test
    public void start() throws Exception {
        // Set before the application is first read; with the lazy application setting, the
        // application is created at getApplication, so start-up code already sees this
        // manufacturer.
        ShadowBuild.setManufacturer("HUAWEI");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        PackageManager pm = app.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        String name = launch.getComponent().getClassName();
        System.out.println("Launcher: " + name);
        Intent next = launch;
        // Goes on as a new user would: agrees on the launcher, starts on the guide.
        for (String button : new String[] {"btn_agree", "btn_guide_start", null}) {
            Class<?> cls;
            try {
                // If the intent names a class that is not on the classpath, the run ends with a
                // note instead of an exception.
                cls = Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                System.out.println("Goes on to: " + next.getComponent().getClassName() + " (not built)");
                return;
            }
            // The intent is passed in so the activity receives whatever extras the previous screen
            // put into it.
            Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), next).setup().get();
            // One second of looper time lets posted and delayed start-up work run before the
            // screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
            print(activity.getWindow().getDecorView(), "  ");
            if (button == null) {
                return;
            }
            // The button is looked up by resource entry name in the app package; if it is missing
            // or not shown, the walk ends quietly.
            View view = activity.findViewById(activity.getResources().getIdentifier(button, "id", app.getPackageName()));
            if (view == null || !view.isShown()) {
                return;
            }
            // The cast requires the tapped view to be a TextView or a subclass such as Button.
            System.out.println("Taps: " + ((TextView) view).getText());
            view.performClick();
            long end = System.currentTimeMillis() + 10000;
            // Moves the looper 50 ms and sleeps 20 ms real time per round, for up to 10 s, until
            // the tap starts another activity; getNextStartedActivity hands back each started
            // intent only once.
            while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            // No new activity, or an intent without a component, ends the walk, because the next
            // class cannot be named.
            if (next == null || next.getComponent() == null) {
                return;
            }
        }
    }

    /**
     * Prints one line per recognised visible view, using the same indent at every depth, so the
     * output is flat.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids get a name, and ids with no resource entry give an empty one through
        // idName.
        String id = view.getId() != View.NO_ID && view.getId() > 0 ? idName(view) : "";
        // The order of the branches matters: EditText, CompoundButton and Button all extend
        // TextView, and CompoundButton extends Button, so each must be tested before its parent
        // type.
        if (view instanceof EditText) {
            System.out.println(indent + "[input" + id + "] " + ((EditText) view).getHint() + " " + ((EditText) view).getText());
        } else if (view instanceof CompoundButton) {
            System.out.println(indent + "[" + (((CompoundButton) view).isChecked() ? "x" : " ") + id + "] " + ((TextView) view).getText());
        } else if (view instanceof Button) {
            System.out.println(indent + "[button" + id + "] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view.isClickable() ? "[link" + id + "] " : "") + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.isClickable()) {
            System.out.println(indent + "[image button" + id + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    /**
     * getResourceEntryName throws a RuntimeException for ids with no resource entry, and such ids
     * are printed with no name.
     */
    private static String idName(View view) {
        try {
            return " " + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
