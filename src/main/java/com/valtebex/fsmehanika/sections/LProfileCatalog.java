/*
 * Builds 39 L sections from parallel arrays, one LProfile per index, and returns the list for the
 * selection dialog. Index i in every array belongs to the same row, and each array needs at least
 * count entries for the constructor to finish. Rows run by leg width, then by thickness within a
 * width, and the dialog lists them in that order.
 */
package com.valtebex.fsmehanika.sections;

import java.util.ArrayList;

public class LProfileCatalog {
    String catalogName = "lib";

    private ArrayList<LProfile> profiles = new ArrayList<>();

    /**
     * Loop bound for the constructor; legWidths holds exactly 39 entries, so a new row means
     * raising this and extending every array.
     */
    int count = 39;
    /**
     * One width per row, since LProfile uses the same width for both legs.
     */
    double legWidths[] = {20, 25, 25, 30, 30, 30, 35, 40, 40, 45, 50, 50, 55, 60, 60, 70, 70, 75, 75, 80, 80, 80, 90, 90, 100,
            100, 110, 110, 120, 120, 130, 130, 140, 140, 150, 150, 160, 160, 200};
    /**
     * Values pass to LProfile unscaled, unlike IProfileCatalog, which multiplies its areas by 100.
     */
    double thicknesses[] = {3, 3, 4, 3, 4, 5, 4, 4, 5, 5, 5, 6, 6, 6, 8, 7, 9, 8, 10, 8, 10, 12, 9, 11, 10, 12, 10, 12, 11, 13, 12, 14, 14, 16,
            14, 16, 15, 17, 16}, areas[] = {112, 142, 185, 175, 227, 278, 267, 308, 379, 430, 480, 569, 631, 691, 903, 940, 1190, 1150, 1410,
            1230, 1510, 1790, 1550, 1870, 1920, 2270, 2120, 2510, 2540, 2970, 3000, 3470, 3720, 4220, 4030, 4570, 4610, 5180, 6180},
            masses[] = {.88, 1.12, 1.45, 1.36, 1.78, 2.18, 2.1, 2.42, 2.97, 3.38, 3.77, 4.47, 4.95, 5.42, 7.09, 7.38, 9.34, 9.03, 11.1, 9.66,
            11.9, 14.1, 12.2, 14.7, 15.1, 17.8, 16.6, 19.7, 19.9, 23.3, 23.6, 27.2, 29.2, 33.2, 31.6, 35.9, 36.2, 40.7, 48.5},
            centroidDistances[] = {6, 7.3, 7.6, 8.4, 8.9, 9.2, 10, 11.2, 11.6, 12.8, 14, 14.5, 15.6, 16.9, 17.7, 19.7, 20.5, 21.3, 22.1, 22.6, 23.4,
            24.1, 15.4, 16.2, 18.2, 19, 30.7, 31.5, 33.6, 34.4, 36.4, 37.2, 40.2, 40.9, 42.1, 42.9, 44.9, 45.7, 55.2},
            inertiaYs[] = {.39, .79, 1.01, 1.41, 1.81, 2.16, 2.96, 4.48, 5.43, 7.83, 11, 12.8, 17.3, 22.8, 29.1, 42.4, 52.6, 58.9, 71.4, 72.3,
            87.5, 102, 116, 138, 177, 207, 239, 280, 340, 349, 472, 540, 692, 775, 845, 949, 1110, 1230, 2340},
            inertiaVs[] = {.15, .31, .40, .57, .76, .91, 1.24, 1.86, 2.22, 3.25, 4.59, 5.24, 7.24, 9.43, 12.1, 17.6, 22, 24.4, 29.8, 29.6, 35.9,
            43.0, 47.8, 57.1, 73.3, 86.2, 98.6, 116, 140, 162, 194, 223, 282, 318, 347, 391, 453, 506, 943},
            modulusYs[] = {.28, .45, .58, .65, .86, 1.04, 1.18, 1.56, 1.91, 2.43, 3.05, 3.61, 4.40, 5.29, 6.88, 8.43, 10.6, 11.0, 13.5, 12.6,
            15.5, 18.2, 18.0, 21.6, 24.7, 29.2, 30.1, 35.7, 39.5, 46.0, 50.4, 58.2, 69.3, 78.2, 78.8, 88.7, 95.6, 108, 162},
            modulusVs[] = {.18, .30, .37, .48, .61, .70, .88, 1.18, 1.35, 1.80, 2.32, 2.57, 3.28, 3.95, 4.84, 6.31, 7.59, 8.11, 9.55,
            9.25, 10.9, 12.6, 13.3, 15.4, 18.4, 21.0, 22.7, 26.1, 29.5, 33.3, 37.7, 42.4, 49.7, 55.0, 58.3, 64.4, 71.3, 78.7, 121},
            radiiOfGyrationV[] = {3.7, 4.7, 4.7, 5.7, 5.8, 4.7, 6.9, 7.8, 7.7, 8.7, 9.8, 9.6, 10.7, 11.7, 11.6, 13.7, 13.6, 14.6, 14.5, 15.5, 15.4,
            15.3, 17.6, 17.5, 19.5, 19.5, 21.6, 21.5, 23.5, 23.4, 25.4, 25.3, 25.5, 27.5, 29.4, 29.3, 31.4, 31.3, 39.1};

    /**
     * Columns go in LProfile's parameter order; there is no Z column because LProfile copies Z
     * from Y.
     */
    public LProfileCatalog() {
        for (int i=0; i<count; i++)
            profiles.add(new LProfile(legWidths[i], thicknesses[i], areas[i], masses[i], centroidDistances[i], inertiaYs[i], inertiaVs[i], modulusYs[i],
                    modulusVs[i], radiiOfGyrationV[i]));
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself; VztrDialog reads it by index, matching the order built here.
     */
    public ArrayList<LProfile> getProfiles() {
        return profiles;
    }
}
