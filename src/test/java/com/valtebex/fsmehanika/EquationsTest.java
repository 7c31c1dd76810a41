/*
 * Taps every row of the equations list and reads the two charts on the screen that each tap opens.
 * outline turns a chart's diagram line into text and checks on the way that the line starts and
 * ends at height 5.5 and that the axis line covers its heights. The texts then show which rows
 * have no shear and which rows share the same shear.
 */
package com.valtebex.fsmehanika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/** Equations: each of the 27 rows opens the chart screen with its shear (chart) and moment (chart2) diagrams. */
@RunWith(RobolectricTestRunner.class)
public class EquationsTest {

    @Test
    public void everyRowOpensBothChartsFilled() {
        easyProblems list = TestScreens.start(easyProblems.class, TestScreens.intent(easyProblems.class, "equations"));
        RecyclerView rows = list.findViewById(R.id.seznam_easy);
        assertEquals(27, rows.getAdapter().getItemCount());
        String[] shear = new String[27];
        for (int row = 0; row < 27; row++) {
            rows.scrollToPosition(row);
            TestScreens.idle();
            TestScreens.click(rows.findViewHolderForAdapterPosition(row).itemView, R.id.easy_row);
            enacbeGrafi charts = TestScreens.follow(list, enacbeGrafi.class);
            // Each tap must pass its own row number as the index extra, not the number of an
            // earlier row.
            assertEquals(row, charts.getIntent().getIntExtra("index", -1));
            shear[row] = outline(row, charts.findViewById(R.id.chart));
            String moment = outline(row, charts.findViewById(R.id.chart2));
            // a cantilever under a moment alone (rows 7 and 8) has no shear; every other diagram has an outline
            assertEquals("row " + row, row == 7 || row == 8, shear[row].isEmpty());
            assertFalse("row " + row, moment.isEmpty());
        }
        // row 14 (moment at midspan) has the constant shear of row 15 (moment at 750)
        assertEquals(shear[15], shear[14]);
    }

    /**
     * The diagram outline of one chart (its second line) as text. Checks the chart's rules on the way:
     * the outline starts and ends on the baseline height (5.5 up or down) and the axis line at x = -5
     * spans the outline's heights and 0, padded by 5.
     */
    private static String outline(int row, LineChartView chart) {
        List<Line> lines = chart.getLineChartData().getLines();
        // Four lines per chart: the outline is the second and the axis the third.
        assertEquals(4, lines.size());
        List<PointValue> points = lines.get(1).getValues();
        // Starting both at 0 keeps 0 inside the axis range: heights from -3 to 8 give an axis from
        // -8 to 13.
        float low = 0, high = 0;
        StringBuilder out = new StringBuilder();
        for (PointValue p : points) {
            low = Math.min(low, p.getY());
            high = Math.max(high, p.getY());
            out.append(p.getX()).append(',').append(p.getY()).append(' ');
        }
        // An empty outline, as for rows 7 and 8 of the shear chart, has no end points to check.
        if (!points.isEmpty()) {
            assertEquals("row " + row, 5.5f, Math.abs(points.get(0).getY()), 0);
            assertEquals("row " + row, 5.5f, Math.abs(points.get(points.size() - 1).getY()), 0);
        }
        List<PointValue> axis = lines.get(2).getValues();
        // Both axis points lie at x = -5, and the check compares their text, so the floats must
        // match exactly.
        assertEquals("row " + row, "-5.0 " + (low - 5) + " -5.0 " + (high + 5),
                axis.get(0).getX() + " " + axis.get(0).getY() + " " + axis.get(1).getX() + " " + axis.get(1).getY());
        return out.toString();
    }
}
