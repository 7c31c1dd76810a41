/*
 * Holds the shared steps of the screen tests; Robolectric's main looper queues posted work, so
 * every step that can post work (start, click) drains it with idle() before returning, and tests
 * can assert at once. follow() links two screens by taking the intent an activity last started and
 * starting it, and texts() turns a view tree into one comparable string.
 */
package com.valtebex.fsmehanika;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the screen tests: start a screen as the app does, type, click, read texts. */
final class TestScreens {

    private TestScreens() {
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Drains work the activity posted during setup, such as fragment transactions, before the
        // test reads views.
        idle();
        return activity;
    }

    /** Starts the screen with the intent that the given screen started last. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Robolectric removes the intent it returns here, so each started activity can be followed
        // only once; null means nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + next);
        }
        return start(screen, next);
    }

    static Intent intent(Class<? extends Activity> screen, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (from != null) {
            // The extra is only set for a non-null from, so passing null leaves FROM absent.
            intent.putExtra("FROM", from);
        }
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        // Throws a NullPointerException if no view with this id is under root; the idle afterwards
        // lets dialogs and screens opened by the click appear.
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * No idle is needed: setText takes effect at once and posts nothing for the tests to wait on.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** All texts under a view, in layout order, separated by " | ". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // EditText is a TextView, so it is excluded explicitly; typed fields never appear in the
        // result.
        if (view instanceof TextView && !(view instanceof EditText)) {
            // Every text, including the last, is followed by " | ", so three rows give "250 mm | 0
            // mm | 1000 mm | " and a tree with no texts gives "".
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
