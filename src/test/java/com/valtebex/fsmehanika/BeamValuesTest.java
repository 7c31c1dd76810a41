/*
 * Drives the beam tab of basicAnalizer through its dialogs and checks the values that the ok item
 * hands to the next screen. The first test walks four value rows, refusing empty, non-numeric and
 * zero input before it accepts a new value. The second adds supports and loads through the static
 * adapters and changes the length with and without relocation. The third recreates the screen
 * before the same steps. Supports and loads are read through the fragments' lists, so the asserts
 * see what the dialogs changed.
 */
package com.valtebex.fsmehanika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valtebex.fsmehanika.fragments.LoadsFragment;
import com.valtebex.fsmehanika.fragments.SupportsFragment;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Beam values: the beam tab's rows open dialogs that check input and set the beam; a new length moves or trims. */
@RunWith(RobolectricTestRunner.class)
public class BeamValuesTest {

    @Test
    public void rowsOpenDialogsThatRefuseBadValuesAndSetTheBeam() {
        Intent intent = TestScreens.intent(basicAnalizer.class, "easyProblems");
        intent.putExtra("podpora1", new podpora("konzola", 0));
        intent.putExtra("obremenitev", new obremenitev("sila", 1000f, 500, 1));
        basicAnalizer screen = BeamScreen.open(intent, 0);

        // The six arrays line up by index: row, dialog tag, input field, update button, default
        // value, new value.
        int[] shown = {R.id.beam_modulus, R.id.beam_poisson, R.id.beam_moment, R.id.beam_length};
        String[] tags = {"modulaDialog", "poissonDialog", "vztrDialog", "dolzinaDialog"};
        int[] fields = {R.id.e_modul, R.id.e_poisson, R.id.e_vztr, R.id.e_dolzina};
        int[] updates = {R.id.modul_update, R.id.poisson_update, R.id.vztr_update, R.id.dolzina_update};
        String[] before = {"210", "0.33", "171", "1000"};
        String[] after = {"200", "0.3", "206", "2000"};
        for (int i = 0; i < 4; i++) {
            TextView value = screen.findViewById(shown[i]);
            assertEquals(before[i], value.getText().toString());
            ((View) value.getParent()).performClick();
            View dialog = BeamScreen.dialog(screen, tags[i]);
            assertEquals(before[i], BeamScreen.text(dialog, fields[i]));
            // Each bad input must show the nonzero message and leave the dialog open.
            for (String bad : new String[] {"", "abc", "0"}) {
                TestScreens.type(dialog, fields[i], bad);
                TestScreens.click(dialog, updates[i]);
                assertEquals(tags[i] + " '" + bad + "'", screen.getString(R.string.napaka_nonzero),
                        BeamScreen.error(dialog, R.id.napaka));
                assertNotNull(BeamScreen.dialog(screen, tags[i]));
            }
            if (i == 2) {
                // a standard section puts its Iy into the field: I 100, then U 100
                ExpandableListView sections = dialog.findViewById(R.id.el_std);
                // Tapping group entries changes which entries sit at each flat position, which is
                // why the same list gives I 100 at position 2 here and U 100 at position 3 after
                // the later taps.
                pick(sections, 0);
                assertEquals("I 100 | ", pick(sections, 2));
                // I 100 gives 171, the same as the default, so only the later U 100 pick moves the
                // field to 206.
                assertEquals("171", BeamScreen.text(dialog, fields[i]));
                pick(sections, 0);
                pick(sections, 1);
                assertEquals("U 100 | ", pick(sections, 3));
            } else {
                TestScreens.type(dialog, fields[i], after[i]);
            }
            assertEquals(after[i], BeamScreen.text(dialog, fields[i]));
            TestScreens.click(dialog, updates[i]);
            // A valid value closes the dialog and shows at once on the row.
            assertNull(BeamScreen.dialog(screen, tags[i]));
            assertEquals(after[i], value.getText().toString());
        }

        BeamScreen.menu(screen, R.id.ok);
        // The ok item starts the next activity; its extras carry the beam values as doubles plus
        // the support and load lists.
        Bundle beam = shadowOf(screen).getNextStartedActivity().getExtras();
        assertEquals(2000, beam.getDouble("lnos"), 0);
        assertEquals(200, beam.getDouble("modul"), 0);
        assertEquals(0.3, beam.getDouble("poisson"), 0);
        assertEquals(206, beam.getDouble("vztr"), 0);
        // without relocation the konzola and the force keep their places
        assertEquals("0 mm | ", BeamScreen.labels(beam.<podpora>getParcelableArrayList("podpore")));
        assertEquals("500 | ", BeamScreen.labels(beam.<obremenitev>getParcelableArrayList("obremenitve")));
    }

    @Test
    public void newLengthMovesOrTrimsSupportsAndLoads() {
        basicAnalizer screen = BeamScreen.open(TestScreens.intent(basicAnalizer.class, "mainActivity"), 2);
        // These are the fragments' own lists, so the later asserts see what setLength did to them.
        ArrayList<podpora> supports = BeamScreen.tab(screen, SupportsFragment.class).getSupports();
        ArrayList<obremenitev> loads = BeamScreen.tab(screen, LoadsFragment.class).getLoads();
        for (double at : new double[] {0, 500, 1000}) {
            SupportsFragment.supportsAdapter.addSupport(new podpora("clenkasta_pomicna", at, false));
        }
        obremenitev[] all = {
            new obremenitev("sila", 1f, 500, 1), new obremenitev("moment", 1f, 1000, 1),
            new obremenitev("moment", 1f, 250, 1), new obremenitev("por_k", 500, 1000, 1f, 0, 0, 1),
            new obremenitev("por_k", 250, 750, 1f, 0, 0, 1), new obremenitev("por_l", 600, 900, 0, 1f, 2f, 1),
            new obremenitev("por_l", 0, 250, 0, 1f, 2f, 1)};
        for (obremenitev load : all) {
            LoadsFragment.loadsAdapter.addLoad(load);
        }

        // kept: up to the new length, cut: loads that cross it, removed: what lies beyond or starts at it
        setLength(screen, "500", false);
        assertEquals("0 mm | 500 mm | ", BeamScreen.labels(supports));
        assertEquals("500 | 250 | 250 - 500 | 0 - 250 | ", BeamScreen.labels(loads));

        // scaled by 1001/500; what lay at the old end is put exactly at the new end
        setLength(screen, "1001", true);
        assertEquals("0 mm | 1001 mm | ", BeamScreen.labels(supports));
        assertEquals("1001 | 500.5 | 500.5 - 1001 | 0 - 500.5 | ", BeamScreen.labels(loads));
        assertEquals(1001, supports.get(1).getPosition(), 0);
        assertEquals(1001, loads.get(0).getPosition(), 0);
        assertEquals(1001, loads.get(2).getEnd(), 0);
        assertEquals("1001", ((TextView) screen.findViewById(R.id.beam_length)).getText().toString());
    }

    @Test
    public void aRecreatedScreenKeepsWorkingOnItsBeam() {
        Intent intent = TestScreens.intent(basicAnalizer.class, "easyProblems");
        intent.putExtra("podpora1", new podpora("konzola", 0));
        intent.putExtra("obremenitev", new obremenitev("sila", 1000f, 500, 1));
        // Robolectric's recreate destroys and rebuilds the activity, so the steps below run on an
        // instance built from saved state.
        basicAnalizer screen = Robolectric.buildActivity(basicAnalizer.class, intent).setup().recreate().get();
        TestScreens.idle();
        // With relocation the force moves by 2000/1000, from 500 to 1000, which the label assert
        // below checks.
        setLength(screen, "2000", true);
        assertEquals("2000", ((TextView) screen.findViewById(R.id.beam_length)).getText().toString());
        BeamScreen.menu(screen, R.id.ok);
        Bundle beam = shadowOf(screen).getNextStartedActivity().getExtras();
        assertEquals("0 mm | ", BeamScreen.labels(beam.<podpora>getParcelableArrayList("podpore")));
        assertEquals("1000 | ", BeamScreen.labels(beam.<obremenitev>getParcelableArrayList("obremenitve")));
    }

    private static void setLength(basicAnalizer screen, String length, boolean relocate) {
        ((View) screen.findViewById(R.id.beam_length).getParent()).performClick();
        View dialog = BeamScreen.dialog(screen, "dolzinaDialog");
        TestScreens.type(dialog, R.id.e_dolzina, length);
        if (relocate) {
            // The relocate box is clicked only when asked, so this relies on the box starting
            // unchecked.
            TestScreens.click(dialog, R.id.check_relocate);
        }
        TestScreens.click(dialog, R.id.dolzina_update);
    }

    /** Taps the list entry at the flat position and returns its text. */
    private static String pick(ExpandableListView list, int position) {
        // getChildAt takes an index among the shown children, which matches the flat position only
        // while the list is scrolled to its top.
        View entry = list.getChildAt(position);
        list.performItemClick(entry, position, list.getItemIdAtPosition(position));
        TestScreens.idle();
        return TestScreens.texts(entry);
    }
}
