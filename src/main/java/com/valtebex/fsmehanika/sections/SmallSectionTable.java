/*
 * Builds a fixed table of 12 UProfile rows from parallel arrays, with row i taking element i of
 * each array. The list is filled once in the constructor and returned as is by getRows.
 */
package com.valtebex.fsmehanika.sections;

import java.util.ArrayList;

public class SmallSectionTable {

        private ArrayList<UProfile> rows = new ArrayList<UProfile>();
        /**
         * Loop bound; each array needs at least this many entries.
         */
        int rowCount = 12;
        /**
         * Holds the same numbers as heightsExact, once as int and once as double, and both are
         * passed as separate constructor arguments.
         */
        int[] heights = {80,100,120,140,160,180,200,220,240,260,280,300};
        double[] heightsExact = {80,100,120,140,160,180,200,220,240,260,280,300};
        double[] flangeWidths = {45,50,55,60,65,70,75,80,85,90,95,100};
        double[] webThicknesses = {6,6,7,7,7.5,8,8.5,9,9.5,10,10,10};
        double[] flangeThicknesses = {8,8.5,9,10,10.5,11,11.5,12.5,13,14,15,16};
        double[] areas = {1100,1350,1700,2040,2400,2800,3220,3740,4230,4830,5330,5880};
        double[] masses = {8.64, 10.6, 13.4, 16, 18.8, 22, 25.3, 29.4, 33.2, 37.9, 41.8, 46.2};
        double[] centroidDistances = {14.5,15.5,16,17.5,18.4,19.2,20.1,21.4,22.3,23.6,25.3,27};
        double[] inertiaYs = {106,206,364,605,925,1350,1910,2690,3600,4820,6280,8030};
        double[] inertiaZs = {19.4,29.3,43.2,62.7,85.3,114,148,197,248,317,299,495};
        double[] modulusYs = {26.5,41.2,60.7,86.4,116,150,191,245,300,371,448,535};
        double[] modulusZs = {6.36,8.49,11.1,14.8,18.3,22.4,27,33.6,39.6,47.7,57.2,67.8};


        public SmallSectionTable(){
            for (int i = 0; i<rowCount; i++){
                rows.add(new UProfile(heights[i], heightsExact[i], flangeWidths[i], webThicknesses[i], flangeThicknesses[i], areas[i], masses[i], centroidDistances[i], inertiaYs[i], inertiaZs[i], modulusYs[i], modulusZs[i]));
            }
        }

        public int getRowCount(){
            return rowCount;
        }
        /**
         * The live list, not a copy.
         */
        public ArrayList<UProfile> getRows(){
            return rows;
        }

}
