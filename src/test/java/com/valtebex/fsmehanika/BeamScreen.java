/*
 * Wraps the steps the beam-screen tests repeat, so each test reads as taps and checks on views
 * found by id. Helpers that act on the screen (opening it, turning the tab, choosing a menu item,
 * scrolling to a row, looking up a dialog) call TestScreens.idle before they return or read, so
 * callers see the settled state rather than a pending transaction.
 */
package com.valtebex.fsmehanika;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

/** Steps on the beam input screen (basicAnalizer) shared by its tests: tabs, dialogs, list rows. */
final class BeamScreen {

    private BeamScreen() {
    }

    /** Starts the screen with the intent and turns to the tab (0 beam, 1 supports, 2 loads). */
    static basicAnalizer open(Intent intent, int tab) {
        basicAnalizer screen = TestScreens.start(basicAnalizer.class, intent);
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(tab);
        TestScreens.idle();
        return screen;
    }

    /**
     * Returns the first attached fragment of the class; the AssertionError makes a missing tab
     * fail the test.
     */
    static <T extends Fragment> T tab(basicAnalizer screen, Class<T> kind) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** The window of the dialog shown under the tag, or null when none is shown. */
    static View dialog(basicAnalizer screen, String tag) {
        // Idling first lets a show or dismiss that was just committed take effect before the tag
        // lookup.
        TestScreens.idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        // A null result is what the tests use to check that a dialog closed.
        return dialog == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    /** Types into fields given as pairs of id and text. */
    static void fill(View dialog, Object... idsAndTexts) {
        // Arguments must alternate an Integer id and a String text; an odd count or a wrong type
        // throws.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            TestScreens.type(dialog, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the error view when it shows, else "". */
    static String error(View dialog, int id) {
        View error = dialog.findViewById(id);
        return error.getVisibility() == View.VISIBLE ? ((TextView) error).getText().toString() : "";
    }

    static View row(RecyclerView list, int position) {
        // The list binds holders only for shown rows, so it is scrolled to the position first;
        // otherwise the holder lookup could return null.
        list.scrollToPosition(position);
        TestScreens.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void menu(basicAnalizer screen, int item) {
        screen.onOptionsItemSelected(new RoboMenuItem(item));
        TestScreens.idle();
    }

    /** The labels of supports or loads, in list order. */
    static String labels(List<?> items) {
        StringBuilder out = new StringBuilder();
        for (Object item : items) {
            // Anything that is not a podpora is cast to obremenitev; every label, the last one
            // included, is followed by " | ".
            out.append(item instanceof podpora ? ((podpora) item).getLabel() : ((obremenitev) item).getLabel());
            out.append(" | ");
        }
        return out.toString();
    }
}
