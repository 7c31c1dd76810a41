/*
 * Builds a fixed table of 27 section rows from parallel arrays, where row i takes element i of
 * every array. The constructor fills the list once, and getRows hands out that same list. Because
 * the arrays are read by position, a new row means adding one entry at the same index in every
 * array.
 */
package com.valtebex.fsmehanika.sections;

import java.util.ArrayList;

public class LargeSectionTable {

        String libraryName = "lib";
        private ArrayList<LargeSection> rows = new ArrayList<LargeSection>();
        /**
         * Bounds the build loop, so every array must hold at least this many entries or the
         * constructor throws ArrayIndexOutOfBoundsException.
         */
        int rowCount = 27;
        double[] heights = {20,20,20,30,40,40,40,40,50,50,50,55,60,60,65,65,65,65,80,80,80,90,90,100,100,100,100};
        double[] widths = {30,30,40,45,60,60,60,80,65,65,100,75,90,90,80,100,100,130,120,120,120,130,130,150,150,200,200};
        double[] thicknesses = {3,4,3,4,5,6,7,6,5,7,10,7,6,8,8,9,11,10,8,10,12,10,12,10,12,12,14};
        double[] areas = {142,185,172,287,479,568,655,689,554,760,1410,866,869,1140,1100,1420,1710,1860,1550,1910,2270,2120,2510,2420,2810,3480,4030};
        double[] masses = {1.11,1.45,1.35,2.25,3.76,4.46,5.14,5.41,4.35,5.97,11.1,6.80,6.82,8.96,8.66,11.1,13.4,14.6,12.2,15,17.8,16.6,19.7,19,22.6,27.3,31.6};
        double[] centroidDistancesY = {9.9,10.3,14.3,14.8,19.6,20,20.4,28.5,19.9,20.7,36.8,25,28.9,29.7,24.8,33.2,34,46.5,38.3,39.2,40,41.5,42.4,48,48.9,70.3,71.2};
        double[] centroidDistancesZ = {5,5.4,4.4,7.4,9.7,10.1,10.5,8.8,10.5,13.3,12,14.1,14.1,14.9,17.3,15.9,16.7,14.5,18.7,19.5,20.3,21.8,22.6,23.4,24.2,21,21.8};
        double[] inertiaYs = {1.25,1.59,2.79,5.78,17.2,20.1,23,44.9,23.1,31,141,47.9,71.7,92.5,68.1,141,167,321,226,276,323,358,420,525,650,1440,1650};
        double[] inertiaZs = {0.44,0.55,0.47,2.05,6.11,7.12,8.07,7.59,11.9,15.8,23.4,21.8,25.8,33.0,40.1,46.7,55.1,54.2,80.8,98.1,114,141,165,198,232,247,282};
        double[] inertiaUs = {1.34,1.81,2.96,6.65,19.8,23.1,26.3,47.6,28.8,38.4,149,57.9,82.5,107,88,160,190,640,261,318,371,420,492,637,749,1530,1760};
        double[] inertiaVs = {0.25,0.33,0.3,1.18,3.5,4.12,4.73,4.9,6.21,8.37,15.5,11.8,14.6,19.0,20.3,27.2,32.6,35.0,45.8,56.1,66.1,78.5,92.6,112,132,158,181};
        double[] radiiOfGyrationV = {0.42,0.42,0.42,0.46,0.86,0.85,0.85,0.84,1.06,1.05,1.04,1.17,1.3,1.29,1.36,1.39,1.38,1.37,1.72,1.71,1.71,1.93,1.92,2.15,2.15,2.13,2.13};
        double[] angles = {23.32,22.93,14.52,23.56,23.61,23.41,23.22,14.52,30.24,29.86,14.14,27.7,23.85,23.61,32.82,22.54,22.29,14.52,23.8,23.65,25.41,25.27,25.08,23.85,23.7,14.79,14.68};
        double[] modulusYs = {0.62,0.81,1.08,1.92,4.25,5.03,5.79,8.73,5.11,6.99,22.2,9.39,11.7,15.4,12.3,21.0,25.3,38.4,27.6,37.1,40.4,40.5,48.0,54.1,64.2,111,128};
        double[] modulusZs = {0.29,0.38,0.3,0.91,2.02,2.38,2.74,2.44,3.18,4.31,6.17,5.32,5.61,7.31,8.41,9.52,11.4,10.7,13.2,16.2,19.1,20.6,24.4,25.8,30.6,31.3,36.1};

        public LargeSectionTable(){
            // Runs rowCount times, adding exactly one LargeSection per index.
            for (int i = 0; i<rowCount; i++){
                // Arguments are positional, so the fifteen arrays must stay in this order to match
                // the constructor parameters.
                // radiiOfGyrationV holds iv in cm; the table shows it in mm.
                rows.add(new LargeSection(heights[i],widths[i],thicknesses[i],areas[i],masses[i],centroidDistancesY[i],centroidDistancesZ[i],inertiaYs[i],inertiaZs[i],inertiaUs[i],inertiaVs[i],10 * radiiOfGyrationV[i],angles[i],modulusYs[i],modulusZs[i]));
            }
        }

        /**
         * Returns the field, not rows.size(); the two agree because the constructor adds exactly
         * rowCount rows.
         */
        public int getRowCount(){
            return rowCount;
        }
        /**
         * Returns the internal list itself, so changes a caller makes to it change this table.
         */
        public ArrayList<LargeSection> getRows(){
            return rows;
        }
}
