/*
 * Starts the app from its launcher intent and runs WelcomeActivity with it. It then waits until
 * that screen starts another activity, builds that activity from the same intent, and idles
 * briefly. Finally it prints the activity's class name and each visible, non-empty text in its
 * view tree.
 */
package com.calnorix.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnorix.news.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: the news server stand-in and the app from its launcher activity, the host's
 * part and no more. Prints the screen that shows after the start page's 4 s, and its texts.
 */
public class StartExample extends AppTestCase {

    @Test
    public void start() {
        System.out.println("news server stand-in at " + server().baseUrl());
        // The package manager resolves the launcher entry declared in the manifest, so the first
        // screen is chosen by the app itself.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calnorix.news");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Peeking leaves the intent queued, so getNextStartedActivity below still returns it.
        waitFor("the next screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // screenClass builds whichever activity WelcomeActivity chose, not a fixed class.
        Activity screen = Robolectric.buildActivity(screenClass(next), next).setup().get();
        idleFor(100);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    /**
     * Loads the class named by the intent's component. A name with no matching class becomes an
     * IllegalStateException, so the run fails at that point.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the view tree depth first and prints each qualifying TextView indented by two spaces.
     * Buttons and edit texts extend TextView, so their text is printed as well.
     */
    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so texts in hidden
        // branches are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
