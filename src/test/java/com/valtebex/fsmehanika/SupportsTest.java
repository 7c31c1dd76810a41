/*
 * Exercises the supports tab of basicAnalizer through its real views: the tab's button reveals
 * three add buttons, each opening a dialog found by its fragment tag, and a save either closes the
 * dialog or leaves it open with an error text. Results are checked in two places that must agree:
 * the texts of the rv_podpore rows and the list returned by SupportsFragment.getSupports(), which
 * is held by reference, so it reflects later adds, edits and deletes. The three arrays below are
 * parallel and indexed by kind: 0 movable hinge, 1 fixed hinge, 2 konzola.
 */
package com.valtebex.fsmehanika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.valtebex.fsmehanika.fragments.SupportsFragment;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Supports tab: add, edit and delete each kind of support; the dialogs refuse bad and overlapping positions. */
@RunWith(RobolectricTestRunner.class)
public class SupportsTest {

    /**
     * These add buttons only respond after R.id.fab_podpore has been clicked to reveal them.
     */
    private static final int[] FABS = {R.id.fab_podpore_1, R.id.fab_podpore_2, R.id.fab_podpore_3};
    private static final String[] TAGS = {"clPomDialog", "clNepDialog", "konzolaDialog"};
    /**
     * Both hinge dialogs share the sila_create save id; the konzola dialog has its own.
     */
    private static final int[] SAVES = {R.id.sila_create, R.id.sila_create, R.id.konzola_create};

    @Test
    public void addEditAndDeleteEachKind() {
        basicAnalizer screen = BeamScreen.open(TestScreens.intent(basicAnalizer.class, "mainActivity"), 1);
        View tab = screen.findViewById(R.id.frag2);
        RecyclerView rows = screen.findViewById(R.id.rv_podpore);
        ArrayList<podpora> supports = BeamScreen.tab(screen, SupportsFragment.class).getSupports();

        // movable hinge typed at 250, fixed hinge at the start, konzola at the end
        String[] kinds = {"clenkasta_pomicna", "clenkasta_nepomicna", "konzola"};
        int[] radios = {0, R.id.radio0, R.id.radioL};
        TestScreens.click(tab, R.id.fab_podpore);
        for (int i = 0; i < 3; i++) {
            TestScreens.click(tab, FABS[i]);
            View dialog = BeamScreen.dialog(screen, TAGS[i]);
            if (i == 0) {
                TestScreens.type(dialog, R.id.e_dolzina, "250");
            } else {
                TestScreens.click(dialog, radios[i]);
            }
            TestScreens.click(dialog, SAVES[i]);
            // A valid save dismisses the dialog, so looking it up by its tag gives null.
            assertNull(BeamScreen.dialog(screen, TAGS[i]));
            assertEquals(kinds[i], supports.get(i).getType());
        }
        // The rows keep the order in which the supports were added, not their positions: 250 comes
        // before 0.
        assertEquals("250 mm | 0 mm | 1000 mm | ", TestScreens.texts(rows));

        // a tapped row opens its kind's dialog on its position
        String[] before = {"250", "0", "1000"};
        String[] after = {"400", "100", "700"};
        for (int i = 0; i < 3; i++) {
            // Tapping a row opens the dialog of that row's kind, prefilled with its position and,
            // for the two radio kinds, with the matching radio checked.
            TestScreens.click(BeamScreen.row(rows, i), R.id.podpora);
            View dialog = BeamScreen.dialog(screen, TAGS[i]);
            assertEquals(before[i], BeamScreen.text(dialog, R.id.e_dolzina));
            assertTrue(i == 0 || ((RadioButton) dialog.findViewById(radios[i])).isChecked());
            TestScreens.click(dialog, R.id.e_dolzina);
            TestScreens.type(dialog, R.id.e_dolzina, after[i]);
            TestScreens.click(dialog, SAVES[i]);
            // The same index keeps the same kind after saving, so an edit replaces the support in
            // place instead of appending a new one.
            assertEquals(kinds[i], supports.get(i).getType());
        }
        assertEquals("400 mm | 100 mm | 700 mm | ", TestScreens.texts(rows));

        // Row 1 is the 100 mm support; after it goes, the 700 mm support moves up to row 1, which
        // the next delete removes.
        TestScreens.click(BeamScreen.row(rows, 1), R.id.podpora_delete);
        assertEquals("400 mm | 700 mm | ", TestScreens.texts(rows));
        TestScreens.click(BeamScreen.row(rows, 1), R.id.podpora_delete);
        TestScreens.click(BeamScreen.row(rows, 0), R.id.podpora_delete);
        assertEquals("", TestScreens.texts(rows));
        // Deleting through the rows also empties the backing list.
        assertEquals(0, supports.size());
    }

    @Test
    public void dialogsRefuseBadAndOverlappingPositions() {
        basicAnalizer screen = BeamScreen.open(TestScreens.intent(basicAnalizer.class, "mainActivity"), 1);
        View tab = screen.findViewById(R.id.frag2);
        RecyclerView rows = screen.findViewById(R.id.rv_podpore);
        ArrayList<podpora> supports = BeamScreen.tab(screen, SupportsFragment.class).getSupports();
        // Seeds a fixed hinge at 0 through the static adapter, so position 0 is already taken for
        // every dialog below.
        SupportsFragment.supportsAdapter.addSupport(new podpora("clenkasta_nepomicna", 0, false));
        // The messages come from the app's string resources, so the test compares against whatever
        // text the resources hold.
        String number = screen.getString(R.string.null_napaka);
        String beyond = screen.getString(R.string.dolzina_overflow2);
        String taken = screen.getString(R.string.prekrivanje_napaka);

        // Both hinge dialogs use the cl_nep_cancel id.
        int[] cancels = {R.id.cl_nep_cancel, R.id.cl_nep_cancel, R.id.konzola_cancel};
        for (int i = 0; i < 3; i++) {
            TestScreens.click(tab, FABS[i]);
            View dialog = BeamScreen.dialog(screen, TAGS[i]);
            // Read in step with errors: an empty field and "abc" are not numbers, 1500 lies past
            // the 1000 mm beam, and 0 collides with the seeded support.
            String[] typed = {"", "abc", "1500", "0"};
            String[] errors = {number, number, beyond, taken};
            for (int k = 0; k < typed.length; k++) {
                TestScreens.type(dialog, R.id.e_dolzina, typed[k]);
                TestScreens.click(dialog, SAVES[i]);
                assertEquals(TAGS[i] + " '" + typed[k] + "'", errors[k], BeamScreen.error(dialog, R.id.napaka));
            }
            // Choosing the start by radio gives position 0 as well, so this save is refused as an
            // overlap just like a typed 0.
            TestScreens.click(dialog, R.id.radio0);
            TestScreens.click(dialog, SAVES[i]);
            assertEquals(taken, BeamScreen.error(dialog, R.id.napaka));
            // A refused save leaves the dialog open, and cancel is the only way out.
            assertNotNull(BeamScreen.dialog(screen, TAGS[i]));
            TestScreens.click(dialog, cancels[i]);
            assertNull(BeamScreen.dialog(screen, TAGS[i]));
        }
        // All fifteen refused saves (five per kind) added nothing, so only the seeded support
        // remains.
        assertEquals(1, supports.size());

        // the end is free; an edited support may keep its own place but not take another's
        TestScreens.click(tab, R.id.fab_podpore_1);
        View dialog = BeamScreen.dialog(screen, "clPomDialog");
        TestScreens.click(dialog, R.id.radioL);
        TestScreens.click(dialog, R.id.sila_create);
        assertEquals("0 mm | 1000 mm | ", TestScreens.texts(rows));
        // Saving the fixed hinge unchanged at 0 is accepted, so the overlap check must skip the
        // support being edited.
        TestScreens.click(BeamScreen.row(rows, 0), R.id.podpora);
        TestScreens.click(BeamScreen.dialog(screen, "clNepDialog"), R.id.sila_create);
        assertNull(BeamScreen.dialog(screen, "clNepDialog"));
        TestScreens.click(BeamScreen.row(rows, 1), R.id.podpora);
        dialog = BeamScreen.dialog(screen, "clPomDialog");
        TestScreens.click(dialog, R.id.radio0);
        TestScreens.click(dialog, R.id.sila_create);
        assertEquals(taken, BeamScreen.error(dialog, R.id.napaka));
        // The refused move leaves the edited support at its old position.
        assertEquals(1000, supports.get(1).getPosition(), 0);
    }

    @Test
    public void aPositionTypedAsTheDecimalLengthIsOnTheBeam() {
        // With lnos set to 1.1, a position typed as exactly 1.1 must pass the beyond-the-end
        // check, so a position equal to the length counts as on the beam.
        android.content.Intent intent = TestScreens.intent(basicAnalizer.class, "mainActivity").putExtra("lnos", 1.1);
        basicAnalizer screen = BeamScreen.open(intent.putExtra("modul", 210.0).putExtra("vztr", 171.0), 1);
        View tab = screen.findViewById(R.id.frag2);
        RecyclerView rows = screen.findViewById(R.id.rv_podpore);
        for (int i = 0; i < 3; i++) {
            TestScreens.click(tab, FABS[i]);
            TestScreens.type(BeamScreen.dialog(screen, TAGS[i]), R.id.e_dolzina, "1.1");
            TestScreens.click(BeamScreen.dialog(screen, TAGS[i]), SAVES[i]);
            assertNull(TAGS[i], BeamScreen.dialog(screen, TAGS[i]));
            // The row shows the position as typed, "1.1", not reformatted.
            assertEquals("1.1 mm | ", TestScreens.texts(rows));
            // Deleting after each kind frees 1.1 again, so the next kind does not hit the overlap
            // error.
            TestScreens.click(BeamScreen.row(rows, 0), R.id.podpora_delete);
        }
    }
}
