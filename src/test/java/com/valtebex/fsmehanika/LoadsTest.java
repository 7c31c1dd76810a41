/*
 * Works the loads tab of basicAnalizer through its floating buttons and row taps, and reads the
 * result back from the LoadsFragment list. The first test creates one load of each kind, reopens
 * each row to edit it, then deletes the rows. The second feeds bad input to each dialog and checks
 * which error view shows, then runs the overlap checks against loads already on the list. describe
 * and fields turn the list and the dialog fields into one string each, so a single assert covers
 * many values.
 */
package com.valtebex.fsmehanika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.valtebex.fsmehanika.fragments.LoadsFragment;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Loads tab: add, edit and delete a force, a moment, a uniform and a varying load; the dialogs' checks. */
@RunWith(RobolectricTestRunner.class)
public class LoadsTest {

    @Test
    public void addEditAndDeleteEachKind() {
        basicAnalizer screen = BeamScreen.open(TestScreens.intent(basicAnalizer.class, "mainActivity"), 2);
        View tab = screen.findViewById(R.id.frag3);
        RecyclerView rows = screen.findViewById(R.id.rv_obremenitve);
        ArrayList<obremenitev> loads = BeamScreen.tab(screen, LoadsFragment.class).getLoads();

        // The main button opens the button group; each numbered button opens one dialog: 3 a
        // force, 1 a moment, 2 a distributed load.
        TestScreens.click(tab, R.id.fab_obremenitve);
        TestScreens.click(tab, R.id.fab_obremenitve_3);
        View dialog = BeamScreen.dialog(screen, "silaDialog");
        // In the force and moment dialogs e_dolzina holds the position and e_dolzina2 the size.
        BeamScreen.fill(dialog, R.id.e_dolzina, "500", R.id.e_dolzina2, "1000");
        TestScreens.click(dialog, R.id.usm_neg);
        TestScreens.click(dialog, R.id.sila_create);
        TestScreens.click(tab, R.id.fab_obremenitve_1);
        dialog = BeamScreen.dialog(screen, "momentDialog");
        BeamScreen.fill(dialog, R.id.e_dolzina, "1000", R.id.e_dolzina2, "50");
        TestScreens.click(dialog, R.id.sila_create);
        TestScreens.click(tab, R.id.fab_obremenitve_2);
        dialog = BeamScreen.dialog(screen, "porDialog");
        // The ends are typed 800 then 600, yet the label below reads 600 - 800, so a range is
        // stored low end first.
        BeamScreen.fill(dialog, R.id.e_dolzina0, "800", R.id.e_dolzina, "600", R.id.e_dolzina2, "20");
        TestScreens.click(dialog, R.id.sila_create);
        TestScreens.click(tab, R.id.fab_obremenitve_2);
        dialog = BeamScreen.dialog(screen, "porDialog");
        // check_text makes this load varying: e_dolzina3 and e_dolzina4 take the two end sizes
        // instead of e_dolzina2.
        TestScreens.click(dialog, R.id.check_text);
        BeamScreen.fill(dialog, R.id.e_dolzina0, "0", R.id.e_dolzina, "500",
                R.id.e_dolzina3, "10", R.id.e_dolzina4, "30");
        TestScreens.click(dialog, R.id.usm_neg);
        TestScreens.click(dialog, R.id.sila_create);
        assertNull(BeamScreen.dialog(screen, "porDialog"));
        // Each expected entry gives, in order, sign, formatted size, position or range, and for a
        // varying load the two end sizes; a varying load's size prints as /.
        assertEquals("sila -1 1000 N at 500 | moment 1 50 Nm at 1000 | por_k 1 20 N/m at 600 - 800 | "
                + "por_l -1 / at 0 - 500 from 10 to 30 | ", describe(loads));
        assertTrue(TestScreens.texts(BeamScreen.row(rows, 0)).startsWith("F =  | 1000 N | x =  | 500 | "));
        assertTrue(TestScreens.texts(BeamScreen.row(rows, 3)).endsWith("q₁ =  | 10 |  N/m,  q₂ =  | 30 |  N/m | "));

        // a tapped row opens its dialog filled in; the uniform load turns varying, the varying one uniform
        TestScreens.click(BeamScreen.row(rows, 0), R.id.obremenitev);
        dialog = BeamScreen.dialog(screen, "silaDialog");
        assertEquals("500 1000", fields(dialog, R.id.e_dolzina, R.id.e_dolzina2));
        TestScreens.type(dialog, R.id.e_dolzina, "550");
        TestScreens.click(dialog, R.id.usm_poz);
        TestScreens.click(dialog, R.id.sila_create);
        TestScreens.click(BeamScreen.row(rows, 1), R.id.obremenitev);
        dialog = BeamScreen.dialog(screen, "momentDialog");
        assertEquals("1000 50", fields(dialog, R.id.e_dolzina, R.id.e_dolzina2));
        TestScreens.type(dialog, R.id.e_dolzina2, "75");
        TestScreens.click(dialog, R.id.usm_neg);
        TestScreens.click(dialog, R.id.sila_create);
        TestScreens.click(BeamScreen.row(rows, 2), R.id.obremenitev);
        dialog = BeamScreen.dialog(screen, "porDialog");
        assertEquals("600 800 20", fields(dialog, R.id.e_dolzina0, R.id.e_dolzina, R.id.e_dolzina2));
        assertFalse(((CheckBox) dialog.findViewById(R.id.sprem)).isChecked());
        // Checking sprem turns the uniform load varying, yet its type stays por_k in the result;
        // likewise the varying load unchecked below stays por_l.
        TestScreens.click(dialog, R.id.sprem);
        BeamScreen.fill(dialog, R.id.e_dolzina3, "5", R.id.e_dolzina4, "15");
        TestScreens.click(dialog, R.id.sila_create);
        TestScreens.click(BeamScreen.row(rows, 3), R.id.obremenitev);
        dialog = BeamScreen.dialog(screen, "porDialog");
        assertTrue(((CheckBox) dialog.findViewById(R.id.sprem)).isChecked());
        assertEquals("10 30", fields(dialog, R.id.e_dolzina3, R.id.e_dolzina4));
        TestScreens.click(dialog, R.id.sprem);
        TestScreens.type(dialog, R.id.e_dolzina2, "25");
        TestScreens.click(dialog, R.id.sila_create);
        assertNull(BeamScreen.dialog(screen, "porDialog"));
        assertEquals("sila 1 1000 N at 550 | moment -1 75 Nm at 1000 | por_k 1 / at 600 - 800 from 5 to 15 | "
                + "por_l -1 25 N/m at 0 - 500 | ", describe(loads));
        // the solver reads a por_l load's size from its two ends
        assertEquals("25 25", loads.get(3).getStartLoadText() + " " + loads.get(3).getEndLoadText());
        assertTrue(TestScreens.texts(BeamScreen.row(rows, 2)).endsWith("q₁ =  | 5 |  N/m,  q₂ =  | 15 |  N/m | "));

        // a tap on a row that is being removed opens nothing
        View removed = BeamScreen.row(rows, 1);
        // Delete is pressed first and the same row is then tapped, so the tap lands on a row on
        // its way out.
        removed.findViewById(R.id.obremenitev_delete).performClick();
        TestScreens.click(removed, R.id.obremenitev);
        assertNull(BeamScreen.dialog(screen, "momentDialog"));
        assertEquals("550 | 600 - 800 | 0 - 500 | ", BeamScreen.labels(loads));
        // Rows are deleted from last to first so the lower positions still point at the same rows.
        for (int i = 2; i >= 0; i--) {
            TestScreens.click(BeamScreen.row(rows, i), R.id.obremenitev_delete);
        }
        assertEquals(0, loads.size());
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void dialogsRefuseBadPositionsAndSizes() {
        basicAnalizer screen = BeamScreen.open(TestScreens.intent(basicAnalizer.class, "mainActivity"), 2);
        View tab = screen.findViewById(R.id.frag3);
        ArrayList<obremenitev> loads = BeamScreen.tab(screen, LoadsFragment.class).getLoads();
        String number = screen.getString(R.string.null_napaka);
        String beyond = screen.getString(R.string.dolzina_overflow);
        String size = screen.getString(R.string.napaka_velikost);

        // force and moment: empty fields, a position beyond the length, a size that is no number
        int[] fabs = {R.id.fab_obremenitve_3, R.id.fab_obremenitve_1};
        String[] tags = {"silaDialog", "momentDialog"};
        for (int i = 0; i < 2; i++) {
            TestScreens.click(tab, fabs[i]);
            View dialog = BeamScreen.dialog(screen, tags[i]);
            String[][] typed = {{"", ""}, {"1500", "5"}, {"abc", "x"}};
            // Traced: empty fields give both errors; 1500 on a 1000 beam gives only the position
            // error; abc and x give both.
            String[][] errors = {{number, size}, {beyond, ""}, {number, size}};
            for (int k = 0; k < typed.length; k++) {
                BeamScreen.fill(dialog, R.id.e_dolzina, typed[k][0], R.id.e_dolzina2, typed[k][1]);
                TestScreens.click(dialog, R.id.sila_create);
                assertEquals(tags[i] + " " + k, errors[k][0] + "|" + errors[k][1],
                        BeamScreen.error(dialog, R.id.napaka) + "|" + BeamScreen.error(dialog, R.id.napaka2));
            }
            // the very end of the beam is allowed
            BeamScreen.fill(dialog, R.id.e_dolzina, "1000", R.id.e_dolzina2, "5");
            TestScreens.click(dialog, R.id.sila_create);
            // Closing means the load was added; after both passes a force and a moment both sit at
            // 1000.
            assertNull(BeamScreen.dialog(screen, tags[i]));
        }

        // distributed: start equal to end, beyond the length, a missing end size of a varying load
        TestScreens.click(tab, R.id.fab_obremenitve_2);
        View dialog = BeamScreen.dialog(screen, "porDialog");
        // Each case has one flaw: equal ends, an end beyond 1000, an empty end, or a size that is
        // no number.
        String[][] typed = {{"300", "300", "5"}, {"0", "1500", "5"}, {"0", "", "5"}, {"0", "300", "y"}};
        String[][] errors = {{screen.getString(R.string.dolzina_onevalue), ""}, {beyond, ""}, {number, ""}, {"", size}};
        for (int k = 0; k < typed.length; k++) {
            BeamScreen.fill(dialog, R.id.e_dolzina0, typed[k][0], R.id.e_dolzina, typed[k][1],
                    R.id.e_dolzina2, typed[k][2]);
            TestScreens.click(dialog, R.id.sila_create);
            assertEquals("porDialog " + k, errors[k][0] + "|" + errors[k][1],
                    BeamScreen.error(dialog, R.id.napaka) + "|" + BeamScreen.error(dialog, R.id.napaka2));
        }
        TestScreens.click(dialog, R.id.sprem);
        // Varying now: the uniform field is cleared and e_dolzina3 gets 5, while e_dolzina4 was
        // never filled and is empty, so the size error shows and nothing is added.
        BeamScreen.fill(dialog, R.id.e_dolzina2, "", R.id.e_dolzina3, "5");
        TestScreens.click(dialog, R.id.sila_create);
        assertEquals(size, BeamScreen.error(dialog, R.id.napaka2));
        assertNotNull(BeamScreen.dialog(screen, "porDialog"));
        assertEquals("1000 | 1000 | ", BeamScreen.labels(loads));

        // an overlap keeps the dialog open with its message: a range over a force, a force on it, a moment on the moment
        String overlap = screen.getString(R.string.prekrivanje_napaka2);
        // Added straight through the static adapter, so no dialog check runs for it.
        LoadsFragment.loadsAdapter.addLoad(new obremenitev("sila", 1f, 500, 1));
        // 0 to 1000 covers the force at 500 and both loads at 1000.
        BeamScreen.fill(dialog, R.id.e_dolzina0, "0", R.id.e_dolzina, "1000", R.id.e_dolzina3, "5", R.id.e_dolzina4, "5");
        TestScreens.click(dialog, R.id.sila_create);
        assertEquals(overlap, BeamScreen.error(dialog, R.id.napaka));
        for (int i = 0; i < 2; i++) {
            TestScreens.click(tab, fabs[i]);
            View point = BeamScreen.dialog(screen, tags[i]);
            // The force goes on the force at 500 and the moment on the moment at 1000; a force and
            // a moment sharing 1000 were accepted above.
            BeamScreen.fill(point, R.id.e_dolzina, i == 0 ? "500" : "1000", R.id.e_dolzina2, "5");
            TestScreens.click(point, R.id.sila_create);
            assertEquals(tags[i], overlap, BeamScreen.error(point, R.id.napaka));
        }
        // Refused loads leave the list as it was, with the directly added force last.
        assertEquals("1000 | 1000 | 500 | ", BeamScreen.labels(loads));
    }

    private static String fields(View dialog, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // Values are joined by single spaces, e.g. "500 1000".
            out.append(out.length() > 0 ? " " : "").append(BeamScreen.text(dialog, id));
        }
        return out.toString();
    }

    private static String describe(ArrayList<obremenitev> loads) {
        StringBuilder out = new StringBuilder();
        for (obremenitev load : loads) {
            // formatValue gives the printed size with its unit, or / for a varying load.
            out.append(load.getType()).append(' ').append(load.getSign()).append(' ').append(load.formatValue())
                    .append(" at ").append(load.getLabel());
            // getDistributed() == 1 marks a varying load; only then are the end sizes printed.
            if (load.getDistributed() == 1) {
                out.append(" from ").append(load.getStartLoadText()).append(" to ").append(load.getEndLoadText());
            }
            out.append(" | ");
        }
        return out.toString();
    }
}
