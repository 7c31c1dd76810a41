/*
 * Opens each kind listed on the profiles screen, records as text what the opened screen shows, and
 * compares the whole record with one expected list. The first four kinds open posamezniProfil, a
 * table whose column group is switched by buttons b1 to b4. table() presses each visible button
 * and reads the header and one row. The other kinds open enostavniniProfil, and shape() names the
 * drawables of its picture and two formula images. The second test taps the picture button quickly
 * and checks that the picture ends at full width.
 */
package com.valtebex.fsmehanika;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Profiles: Profili's eight kinds; the four section tables, each column group (buttons b1 to b4) with its
 * header, units and the values of a known section (so every getter shows the quantity its column names),
 * and the four plain shapes with their pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    @Test
    public void kindsOpenTheirTablesAndShapes() {
        Profili list = TestScreens.start(Profili.class, TestScreens.intent(Profili.class, "mainActivity"));
        RecyclerView kinds = list.findViewById(R.id.rv_profili);
        List<String> shown = new ArrayList<>();
        for (int kind = 0; kind < kinds.getAdapter().getItemCount(); kind++) {
            // The item is scrolled into view and the looper is run first. A RecyclerView only
            // makes view holders for laid-out items, so findViewHolderForAdapterPosition would
            // find nothing for an item still off screen.
            kinds.scrollToPosition(kind);
            TestScreens.idle();
            TestScreens.click(kinds.findViewHolderForAdapterPosition(kind).itemView, R.id.profil_row);
            if (kind < 4) {
                // Kinds 0 and 1 read content row 1 and the others row 0. The line checked is then
                // I 100, U 100, L 20x20x3 or L 30x20x3, the sections the expected values belong
                // to.
                shown.addAll(table(TestScreens.follow(list, posamezniProfil.class), kind < 2 ? 1 : 0));
            } else {
                shown.add(shape(TestScreens.follow(list, enostavniniProfil.class)));
            }
        }
        assertEquals(Arrays.asList(
                "I profiles, 21 rows",
                "oz. | Iy | Iz | Wy | Wz |  | cm⁴ | cm⁴ | cm³ | cm³ | I 100 | 171 | 12.2 | 34.2 | 4.88 | ",
                "oz. | Prerez A | dolž. masa |  | mm² | kg/m | I 100 | 1060 | 8.34 | ",
                "oz. | h | b | d | t |  | mm | mm | mm | mm | I 100 | 100 | 50 | 4.5 | 6.8 | ",
                "b4 hidden",
                "U profiles, 12 rows",
                "oz. | Iy | Iz | Wy | Wz |  | cm⁴ | cm⁴ | cm³ | cm³ | U 100 | 206 | 29.3 | 41.2 | 8.49 | ",
                "oz. | Prerez A | dolž. masa | e |  | mm² | kg/m | mm | U 100 | 1350 | 10.6 | 15.5 | ",
                "oz. | h | b | d | t |  | mm | mm | mm | mm | U 100 | 100 | 50 | 6 | 8.5 | ",
                "b4 hidden",
                "L profiles, 39 rows",
                "oz. | Iy | Iz | Wy | Wz |  | cm⁴ | cm⁴ | cm³ | cm³ | L 20x20x3 | 0.39 | 0.39 | 0.28 | 0.28 | ",
                "oz. | Prerez A | dolž. masa | e |  | mm² | kg/m | mm | L 20x20x3 | 112 | 0.88 | 6 | ",
                "oz. | b | d |  | mm | mm | L 20x20x3 | 20 | 3 | ",
                "oz. | Iv | Wv | iv |  | cm⁴ | cm³ | mm | L 20x20x3 | 0.15 | 0.18 | 3.7 | ",
                "Large L profiles, 27 rows",
                "oz. | Iy | Iz | Wy | Wz |  | cm⁴ | cm⁴ | cm³ | cm³ | L 30x20x3 | 1.25 | 0.44 | 0.62 | 0.29 | ",
                "oz. | Prerez A | dolž. masa | ey | ez |  | mm² | kg/m | mm | mm | L 30x20x3 | 142 | 1.11 | 9.9 | 5 | ",
                "oz. | h | b | d |  | mm | mm | mm | L 30x20x3 | 20 | 30 | 3 | ",
                "oz. | Iu | Iv | iv | α |  | cm⁴ | cm⁴ | mm | ° | L 30x20x3 | 1.34 | 0.25 | 4.2 | 23.32 | ",
                "Solid rectangle: p_pravokotni_polni en_pravokotni_polni_iy en_pravokotni_polni_iz",
                "Rectangular tube: p_pravokotni_cev en_pravokotni_cev_iy en_pravokotni_cev_iz",
                "Solid round: p_okrogli_polni en_okrogli_polni -",
                "Round tube: p_okrogli_cev en_okrogli_cev -"), shown);
    }

    @Test
    public void aSecondTapBeforeThePictureShrinksLeavesItsSize() {
        for (Class<? extends Activity> kind : Arrays.asList(posamezniProfil.class, enostavniniProfil.class)) {
            // Position 0 is the first table kind and position 4 the first shape kind in the list
            // the first test walks.
            Activity screen = TestScreens.start(kind, TestScreens.intent(kind, null).putExtra("profil", kind == posamezniProfil.class ? 0 : 4));
            View picture = screen.findViewById(R.id.profil_image);
            View button = screen.findViewById(R.id.fab_profili);
            // The starting width counts as full size. One tap must cut it to a fifth.
            int full = picture.getLayoutParams().width;
            TestScreens.click(button, R.id.fab_profili);
            assertEquals(full / 5, picture.getLayoutParams().width);
            // open, then shrink and open again before the shrinking has ended
            TestScreens.click(button, R.id.fab_profili);
            button.performClick();
            TestScreens.click(button, R.id.fab_profili);
            // The class name is the failure message, so a failure shows which of the two screens
            // kept a shrunken picture.
            assertEquals(kind.getSimpleName(), full, picture.getLayoutParams().width);
        }
    }

    /** The title and row count, then per button its header, units and the given content row. */
    private static List<String> table(posamezniProfil screen, int row) {
        TableLayout content = screen.findViewById(R.id.content_table);
        List<String> out = new ArrayList<>();
        // The row count takes every child of the content table. The header lives in a separate
        // table and is not counted.
        out.add(screen.getSupportActionBar().getTitle() + ", " + content.getChildCount() + " rows");
        for (int button : new int[] {R.id.b1, R.id.b2, R.id.b3, R.id.b4}) {
            // A hidden button adds a marker line instead, so each table still yields four lines.
            if (screen.findViewById(button).getVisibility() != View.VISIBLE) {
                out.add("b4 hidden");
                continue;
            }
            // Header and row are read after each click, so each line shows the column group that
            // button selects.
            TestScreens.click(screen.getWindow().getDecorView(), button);
            out.add(TestScreens.texts(screen.findViewById(R.id.header_table)) + TestScreens.texts(content.getChildAt(row)));
        }
        return out;
    }

    /** The title and the drawables of the picture and the two formula images ("-" for none). */
    private static String shape(enostavniniProfil screen) {
        StringBuilder out = new StringBuilder(screen.getSupportActionBar().getTitle() + ":");
        for (int id : new int[] {R.id.profil_image, R.id.enacba1, R.id.enacba2}) {
            ImageView image = screen.findViewById(id);
            // A missing drawable shows as '-', as for the round shapes' second formula. Otherwise
            // the shadow gives the resource id the drawable was made from, and its entry name is
            // used.
            out.append(' ').append(image.getDrawable() == null ? "-"
                    : screen.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()));
        }
        return out.toString();
    }
}
