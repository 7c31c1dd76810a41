/*
 * Opens the list of worked problems and follows a row into the beam screen, then describes the
 * supports and loads that screen shows. open() scrolls to the row, clicks it, follows the started
 * basicAnalizer and hands the static SupportsFragment.supports and LoadsFragment.loads lists, plus
 * their tabs' RecyclerViews, to rows(). rows() pairs each list item's kind with the texts of the
 * row at the same index into one line per tab. A second test recreates the list screen to check
 * its fragment and its FROM mode survive.
 */
package com.valtebex.fsmehanika;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtebex.fsmehanika.fragments.LoadsFragment;
import com.valtebex.fsmehanika.fragments.SupportsFragment;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Worked problems: the main menu's list of 27 presets; a row opens the beam screen with its supports and loads. */
@RunWith(RobolectricTestRunner.class)
public class WorkedProblemsTest {

    @Test
    public void rowOpensBeamScreenWithItsSupportsAndLoads() {
        easyProblems list = TestScreens.start(easyProblems.class, TestScreens.intent(easyProblems.class, "mainActivity"));
        RecyclerView rows = list.findViewById(R.id.seznam_easy);
        // Counts adapter items, not laid-out rows, so all 27 presets are checked even though only
        // some are on screen.
        assertEquals(27, rows.getAdapter().getItemCount());

        // row 9: simply supported, 1000 N at midspan; row 17: the one preset with a second load
        assertEquals("clenkasta_nepomicna 0 mm, clenkasta_pomicna 1000 mm; sila F = 1000 N at 500",
                open(list, rows, 9));
        // The kinds come from the list items, while the positions and values come from the row
        // texts, so one string checks both.
        assertEquals("clenkasta_nepomicna 0 mm, clenkasta_pomicna 1000 mm; moment M = 50 Nm at 0, moment M = 50 Nm at 1000",
                open(list, rows, 17));
    }

    @Test
    public void aRecreatedListShowsOneList() {
        ActivityController<easyProblems> screen = Robolectric.buildActivity(easyProblems.class,
                TestScreens.intent(easyProblems.class, "equations")).setup().recreate();
        TestScreens.idle();
        // Exactly one fragment means the restored list fragment was reused and not joined by a
        // second one added in onCreate.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
        // the restored list keeps its mode: a row opens the equations
        RecyclerView rows = screen.get().findViewById(R.id.seznam_easy);
        TestScreens.click(rows.findViewHolderForAdapterPosition(0).itemView, R.id.easy_row);
        // Fails unless the click started enacbeGrafi, which is how the FROM value "equations" is
        // shown to survive recreation.
        TestScreens.follow(screen.get(), enacbeGrafi.class);
    }

    /** Clicks a row, starts the beam screen it asks for and describes its supports and loads tabs. */
    private static String open(easyProblems list, RecyclerView rows, int row) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // is scrolled into view and the layout is run first.
        rows.scrollToPosition(row);
        TestScreens.idle();
        TestScreens.click(rows.findViewHolderForAdapterPosition(row).itemView, R.id.easy_row);
        basicAnalizer beam = TestScreens.follow(list, basicAnalizer.class);
        ViewPager pager = beam.findViewById(R.id.viewpager);
        // ViewPager only creates pages near the current one, so moving to page 2 and idling gets
        // both tabs' RecyclerViews created and laid out.
        pager.setCurrentItem(2);
        TestScreens.idle();
        // These are static lists, so they describe the beam screen just opened only because each
        // open replaces their contents.
        return rows(SupportsFragment.supports, beam.findViewById(R.id.rv_podpore)) + "; "
                + rows(LoadsFragment.loads, beam.findViewById(R.id.rv_obremenitve));
    }

    /** Each row shown in a tab, after the kind of the list item it shows (kinds show only as icons). */
    private static String rows(List<?> items, RecyclerView tab) {
        StringBuilder out = new StringBuilder();
        // Every list item needs an attached row; a tab whose rows were not all laid out fails here
        // rather than at getChildAt.
        assertEquals(items.size(), tab.getChildCount());
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            View row = tab.getChildAt(i);
            out.append(i > 0 ? ", " : "");
            // Anything that is not a podpora is cast to obremenitev, so a list of some other type
            // fails with a ClassCastException.
            if (item instanceof podpora) {
                out.append(((podpora) item).getType()).append(' ').append(text(row, R.id.podpora_rloc));
            } else {
                // Name and magnitude texts are joined without a separator, so any space between
                // them must come from the row texts themselves, as in "sila F = 1000 N at 500".
                out.append(((obremenitev) item).getType()).append(' ').append(text(row, R.id.obremenitev_naziv))
                        .append(text(row, R.id.obremenitev_jakost)).append(" at ").append(text(row, R.id.obremenitev_rloc));
            }
        }
        return out.toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
