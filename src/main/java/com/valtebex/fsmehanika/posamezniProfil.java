/*
 * Shows a table of section properties for one profile family, chosen by the Intent that starts
 * this screen. onCreate applies any saved language, reads the profile type and title from the
 * Intent, picks the image and wires four section buttons. Each button calls showProfile with a
 * section number from 0 to 3. showProfile empties both tables, then buildHeader writes a label row
 * and a unit row to headerTable, and the type's populate method writes one row per catalog entry
 * to contentTable. profileType is set once in onCreate and read by every drawing method.
 * profileZoomState is shared between the FAB click handler and the close-animation listener, which
 * together shrink and restore the image.
 */
package com.valtebex.fsmehanika;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valtebex.fsmehanika.sections.IProfile;
import com.valtebex.fsmehanika.sections.IProfileCatalog;
import com.valtebex.fsmehanika.sections.LProfile;
import com.valtebex.fsmehanika.sections.LProfileCatalog;
import com.valtebex.fsmehanika.sections.LargeSection;
import com.valtebex.fsmehanika.sections.LargeSectionTable;
import com.valtebex.fsmehanika.sections.SmallSectionTable;
import com.valtebex.fsmehanika.sections.UProfile;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Fields are filled in onCreate, except the four catalogs and valueFormat, which field
 * initializers build when the activity object is constructed, before onCreate runs.
 */
public class posamezniProfil extends AppCompatActivity {
    String profileTag = "posamezni";
    private Toolbar toolbar;
    /**
     * button1 to button4 show sections 0 to 3. onCreate hides button4 for types 0 and 1, which
     * have no section 3.
     */
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    /**
     * These are two separate tables. headerTable holds the label row and the unit row, and
     * contentTable holds the data rows. showProfile clears and refills both on every call.
     */
    private TableLayout headerTable;
    private TableLayout contentTable;

    /**
     * Read once from the Intent extra "profil", with 0 as the default. Values 0 to 3 choose the
     * image, the header layout and the catalog. Any other value sets no image and produces only
     * the first header column with no data rows.
     */
    private int profileType;

    private ImageView profileImage;
    private FloatingActionButton profilesFab;
    /**
     * 1 means the image is at full size, and 0 means it has been shrunk or its close animation is
     * running. The FAB click flips the value before starting an animation, and the close listener
     * reads it when that animation ends. The switch statements unbox this Integer, and nothing
     * here sets it to null.
     */
    private Integer profileZoomState = 1;
    /**
     * All six animations are loaded once in onCreate and reused on every tap.
     */
    private Animation rotateFabForwardAnimation;
    private Animation rotateFabBackAnimation;
    private Animation profileOpenAnimation;
    private Animation profileCloseAnimation;
    private Animation openFabAnimation;
    private Animation closeFabAnimation;

    /**
     * One catalog per profile type, indexed the same way as profileType: 0, 1, 2, 3. The populate
     * methods only read them, so switching sections redraws the same entries with different
     * columns.
     */
    private IProfileCatalog iProfiles = new IProfileCatalog();
    private SmallSectionTable uProfiles = new SmallSectionTable();
    private LProfileCatalog lProfiles = new LProfileCatalog();
    private LargeSectionTable vlProfiles = new LargeSectionTable();

    /**
     * Prints up to six fraction digits and drops trailing zeros. For example, 12.50 prints as
     * "12.5", 3.0 as "3" and 0.1234567 as "0.123457". Because the pattern has no required integer
     * digit, 0.5 prints as ".5". The separator symbols come from the default locale in force when
     * the activity object is constructed.
     */
    private DecimalFormat valueFormat = new DecimalFormat("#.######");

    /**
     * Styles the first cell of each data row, which holds the profile label: bold, with the same
     * size and padding as value cells so the row has an even height. Unlike addHeaderCell, it
     * neither sets the text nor attaches the view; the populate methods do both.
     */
    private void styleHeaderCell(TextView holder) {
        // A width of 0 with weight 1 gives every cell an equal share of the row whatever its text
        // length. This is what lets the separate header and content tables place their columns at
        // the same positions.
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1f);
        holder.setGravity(Gravity.CENTER);
        holder.setTextSize(15);
        holder.setPadding(0, 5, 0, 5);
        holder.setTypeface(null, Typeface.BOLD);
        holder.setLayoutParams(params);
        holder.setWidth(0);
    }

    /**
     * Used for the top header row. It sets the label, makes it larger than the data cells (20
     * against 15) with no padding, and appends it to parent. The call order therefore fixes the
     * column order.
     */
    private void addHeaderCell(TextView holder, String label, TableRow parent) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1f);
        holder.setGravity(Gravity.CENTER);
        holder.setText(label);
        holder.setTextSize(20);
        holder.setPadding(0, 0, 0, 0);
        holder.setTypeface(null, Typeface.BOLD);
        holder.setLayoutParams(params);
        holder.setWidth(0);
        parent.addView(holder);
    }

    /**
     * Maps types 0 to 3 to their drawings. Any other type leaves the image as the layout inflated
     * it.
     */
    private void setProfileImage(int profileType) {
        switch (profileType) {
            case 0:
                profileImage.setImageResource(R.drawable.p_iprofil);
                break;
            case 1:
                profileImage.setImageResource(R.drawable.p_uprofil);
                break;
            case 2:
                profileImage.setImageResource(R.drawable.p_lprofil);
                break;
            case 3:
                profileImage.setImageResource(R.drawable.p_vlprofil);
                break;
            default:
                break;
        }
    }

    /**
     * Style for numeric data cells. It is the same as styleHeaderCell except that the text is not
     * bold, so labels stand out from values in the same row.
     */
    private void styleValueCell(TextView holder) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1f);
        holder.setGravity(Gravity.CENTER);
        holder.setTextSize(15);
        holder.setPadding(0, 5, 0, 5);
        holder.setLayoutParams(params);
        holder.setWidth(0);
    }

    /**
     * Used only for the second header row, the units. The text is italic, and the bottom-only
     * padding keeps each unit close under its label. Like addHeaderCell, it appends in call order.
     */
    private void addValueCell(TextView holder, String value, TableRow parent) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1f);
        holder.setGravity(Gravity.CENTER);
        holder.setText(value);
        holder.setTextSize(15);
        holder.setPadding(0, 0, 0, 5);
        holder.setTypeface(null, Typeface.ITALIC);
        holder.setLayoutParams(params);
        holder.setWidth(0);
        parent.addView(holder);
    }

    // Builds the two header rows (labels and units) for the current profile type and section
    private void buildHeader(int section) {
        //Columns headers inicialisation
        TableRow mainHeader = new TableRow(this);
        // Both rows are created fresh on every call, because a view can belong to only one parent
        // and showProfile has just removed the previous rows.
        TableRow subHeader = new TableRow(this);
        //Headers layouts inicialisation
        TableLayout.LayoutParams headerLayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        mainHeader.setLayoutParams(headerLayout);
        subHeader.setLayoutParams(headerLayout);
        //Headers components inicialisation
        TextView mainHeaderItem1 = new TextView(this);
        // subHeaderItem1 is the unit cell under "oz.". It is filled with an empty string so the
        // unit row has as many cells as the label row, keeping each unit under its own label.
        TextView subHeaderItem1 = new TextView(this);

        addHeaderCell(mainHeaderItem1, "oz.", mainHeader);
        addValueCell(subHeaderItem1, "", subHeader);

        // The remaining unit cells are made up front and attached per branch. A branch with fewer
        // columns leaves the later ones unattached; for example, type 0 section 1 uses only
        // subHeaderItem2 and subHeaderItem3.
        TextView subHeaderItem2 = new TextView(this);
        TextView subHeaderItem3 = new TextView(this);
        TextView subHeaderItem4 = new TextView(this);
        TextView subHeaderItem5 = new TextView(this);

        // For every type and section, the number of header cells must equal the number of cells in
        // each content row. The two tables are separate, so equal-weight columns only line up when
        // the counts match. For example, type 1 section 1 has "oz." plus three columns, and
        // populateUProfiles case 1 adds four cells per row.
        switch (profileType) {
            case 0:
                //I-profil
                switch (section) {
                    // Four columns with units cm4, cm4, cm3, cm3. This matches populateIProfiles
                    // case 0, which adds the label plus getInertiaY, getInertiaZ, getModulusY and
                    // getModulusZ in that order.
                    case 0:
                        addHeaderCell(new TextView(this), "Iy", mainHeader);
                        addValueCell(subHeaderItem2, this.getResources().getString(R.string.e_cm4), subHeader);
                        addHeaderCell(new TextView(this), "Iz", mainHeader);
                        addValueCell(subHeaderItem3, this.getResources().getString(R.string.e_cm4), subHeader);
                        addHeaderCell(new TextView(this), "Wy", mainHeader);
                        addValueCell(subHeaderItem4, this.getResources().getString(R.string.e_cm3), subHeader);
                        addHeaderCell(new TextView(this), "Wz", mainHeader);
                        addValueCell(subHeaderItem5, this.getResources().getString(R.string.e_cm3), subHeader);
                        break;
                    // Only two value columns here, while types 1 and 2 add a third and type 3 a
                    // fourth for the same section. populateIProfiles case 1 likewise adds only
                    // area and mass.
                    case 1:
                        addHeaderCell(new TextView(this), "Prerez A", mainHeader);
                        addValueCell(subHeaderItem2, this.getResources().getString(R.string.e_mm4), subHeader);
                        addHeaderCell(new TextView(this), "dolž. masa", mainHeader);
                        addValueCell(subHeaderItem3, this.getResources().getString(R.string.e_dolz_masa), subHeader);
                        break;
                    // All four dimension columns are in mm. They are filled by height, width, web
                    // thickness and flange thickness in that order.
                    case 2:
                        addHeaderCell(new TextView(this), "h", mainHeader);
                        addValueCell(subHeaderItem2, this.getResources().getString(R.string.e_mm), subHeader);
                        addHeaderCell(new TextView(this), "b", mainHeader);
                        addValueCell(subHeaderItem3, this.getResources().getString(R.string.e_mm), subHeader);
                        addHeaderCell(new TextView(this), "d", mainHeader);
                        addValueCell(subHeaderItem4, this.getResources().getString(R.string.e_mm), subHeader);
                        addHeaderCell(new TextView(this), "t", mainHeader);
                        addValueCell(subHeaderItem5, this.getResources().getString(R.string.e_mm), subHeader);
                        break;
                    // A section with no case leaves only the "oz." column. The matching populate
                    // method also adds nothing, so only that header shows.
                    default:
                        break;
                }
                break;
            case 1:
                //U-profil
                switch (section) {
                    case 0:
                        // Same four columns as type 0 section 0, matched by populateUProfiles case
                        // 0.
                        addHeaderCell(new TextView(this), "Iy", mainHeader);
                        addValueCell(subHeaderItem2, this.getResources().getString(R.string.e_cm4), subHeader);
                        addHeaderCell(new TextView(this), "Iz", mainHeader);
                        addValueCell(subHeaderItem3, this.getResources().getString(R.string.e_cm4), subHeader);
                        addHeaderCell(new TextView(this), "Wy", mainHeader);
                        addValueCell(subHeaderItem4, this.getResources().getString(R.string.e_cm3), subHeader);
                        addHeaderCell(new TextView(this), "Wz", mainHeader);
                        addValueCell(subHeaderItem5, this.getResources().getString(R.string.e_cm3), subHeader);
                        break;
                    case 1:
                        addHeaderCell(new TextView(this), "Prerez A", mainHeader);
                        addValueCell(subHeaderItem2, this.getResources().getString(R.string.e_mm4), subHeader);
                        addHeaderCell(new TextView(this), "dolž. masa", mainHeader);
                        addValueCell(subHeaderItem3, this.getResources().getString(R.string.e_dolz_masa), subHeader);
                        // The "e" column in mm takes getCentroidDistance.
                        addHeaderCell(new TextView(this), "e", mainHeader);
                        addValueCell(subHeaderItem4, this.getResources().getString(R.string.e_mm), subHeader);
                        break;
                    case 2:
                        // Same h, b, d, t layout as type 0 section 2, matched by populateUProfiles
                        // case 2.
                        addHeaderCell(new TextView(this), "h", mainHeader);
                        addValueCell(subHeaderItem2, this.getResources().getString(R.string.e_mm), subHeader);
                        addHeaderCell(new TextView(this), "b", mainHeader);
                        addValueCell(subHeaderItem3, this.getResources().getString(R.string.e_mm), subHeader);
                        addHeaderCell(new TextView(this), "d", mainHeader);
                        addValueCell(subHeaderItem4, this.getResources().getString(R.string.e_mm), subHeader);
                        addHeaderCell(new TextView(this), "t", mainHeader);
                        addValueCell(subHeaderItem5, this.getResources().getString(R.string.e_mm), subHeader);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                //L-profil
                switch (section) {
                    case 0:
                        // Four columns, matched by populateLProfiles case 0 in the same order.
                        addHeaderCell(new TextView(this), "Iy", mainHeader);
                        addValueCell(subHeaderItem2, this.getResources().getString(R.string.e_cm4), subHeader);
                        addHeaderCell(new TextView(this), "Iz", mainHeader);
                        addValueCell(subHeaderItem3, this.getResources().getString(R.string.e_cm4), subHeader);
                        addHeaderCell(new TextView(this), "Wy", mainHeader);
                        addValueCell(subHeaderItem4, this.getResources().getString(R.string.e_cm3), subHeader);
                        addHeaderCell(new TextView(this), "Wz", mainHeader);
                        addValueCell(subHeaderItem5, this.getResources().getString(R.string.e_cm3), subHeader);
                        break;
                    case 1:
                        addHeaderCell(new TextView(this), "Prerez A", mainHeader);
                        addValueCell(subHeaderItem2, this.getResources().getString(R.string.e_mm4), subHeader);
                        addHeaderCell(new TextView(this), "dolž. masa", mainHeader);
                        addValueCell(subHeaderItem3, this.getResources().getString(R.string.e_dolz_masa), subHeader);
                        // As for type 1, a third column "e" in mm is filled by getCentroidDistance
                        // in populateLProfiles case 1.
                        addHeaderCell(new TextView(this), "e", mainHeader);
                        addValueCell(subHeaderItem4, this.getResources().getString(R.string.e_mm), subHeader);
                        break;
                    // This section has two value columns, so only subHeaderItem3 and
                    // subHeaderItem4 are used. This matches the label plus two values in
                    // populateLProfiles case 2.
                    case 2:
                        addHeaderCell(new TextView(this), "b", mainHeader);
                        addValueCell(subHeaderItem3, this.getResources().getString(R.string.e_mm), subHeader);
                        addHeaderCell(new TextView(this), "d", mainHeader);
                        addValueCell(subHeaderItem4, this.getResources().getString(R.string.e_mm), subHeader);
                        break;
                    // Three columns with units cm4, cm3 and mm. They are matched in
                    // populateLProfiles case 3 by getInertiaV, getModulusV and
                    // getRadiusOfGyrationV in that order.
                    case 3:
                        addHeaderCell(new TextView(this), "Iv", mainHeader);
                        addValueCell(subHeaderItem2, this.getResources().getString(R.string.e_cm4), subHeader);
                        addHeaderCell(new TextView(this), "Wv", mainHeader);
                        addValueCell(subHeaderItem3, this.getResources().getString(R.string.e_cm3), subHeader);
                        addHeaderCell(new TextView(this), "iv", mainHeader);
                        addValueCell(subHeaderItem4, this.getResources().getString(R.string.e_mm), subHeader);
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                //VL-profil
                switch (section) {
                    case 0:
                        // Four columns, matched by populateVlProfiles case 0.
                        addHeaderCell(new TextView(this), "Iy", mainHeader);
                        addValueCell(subHeaderItem2, this.getResources().getString(R.string.e_cm4), subHeader);
                        addHeaderCell(new TextView(this), "Iz", mainHeader);
                        addValueCell(subHeaderItem3, this.getResources().getString(R.string.e_cm4), subHeader);
                        addHeaderCell(new TextView(this), "Wy", mainHeader);
                        addValueCell(subHeaderItem4, this.getResources().getString(R.string.e_cm3), subHeader);
                        addHeaderCell(new TextView(this), "Wz", mainHeader);
                        addValueCell(subHeaderItem5, this.getResources().getString(R.string.e_cm3), subHeader);
                        break;
                    case 1:
                        addHeaderCell(new TextView(this), "Prerez A", mainHeader);
                        addValueCell(subHeaderItem2, this.getResources().getString(R.string.e_mm4), subHeader);
                        addHeaderCell(new TextView(this), "dolž. masa", mainHeader);
                        addValueCell(subHeaderItem3, this.getResources().getString(R.string.e_dolz_masa), subHeader);
                        // Two centroid columns, "ey" and "ez", both in mm, give this section four
                        // value columns.
                        addHeaderCell(new TextView(this), "ey", mainHeader);
                        addValueCell(subHeaderItem4, this.getResources().getString(R.string.e_mm), subHeader);
                        addHeaderCell(new TextView(this), "ez", mainHeader);
                        addValueCell(subHeaderItem5, this.getResources().getString(R.string.e_mm), subHeader);
                        break;
                    // Three dimension columns only, h, b and d, matched by getHeight, getWidth and
                    // getThickness in populateVlProfiles case 2.
                    case 2:
                        addHeaderCell(new TextView(this), "h", mainHeader);
                        addValueCell(subHeaderItem2, this.getResources().getString(R.string.e_mm), subHeader);
                        addHeaderCell(new TextView(this), "b", mainHeader);
                        addValueCell(subHeaderItem3, this.getResources().getString(R.string.e_mm), subHeader);
                        addHeaderCell(new TextView(this), "d", mainHeader);
                        addValueCell(subHeaderItem4, this.getResources().getString(R.string.e_mm), subHeader);
                        break;
                    // The last column's label comes from a string resource rather than a literal.
                    // The four columns take getInertiaU, getInertiaV, getRadiusOfGyrationV and
                    // getAngle in that order.
                    case 3:
                        addHeaderCell(new TextView(this), "Iu", mainHeader);
                        addValueCell(subHeaderItem2, this.getResources().getString(R.string.e_cm4), subHeader);
                        addHeaderCell(new TextView(this), "Iv", mainHeader);
                        addValueCell(subHeaderItem3, this.getResources().getString(R.string.e_cm4), subHeader);
                        addHeaderCell(new TextView(this), "iv", mainHeader);
                        addValueCell(subHeaderItem4, this.getResources().getString(R.string.e_mm), subHeader);
                        addHeaderCell(new TextView(this), getResources().getString(R.string.alpha), mainHeader);
                        addValueCell(subHeaderItem5, this.getResources().getString(R.string.e_stopinje), subHeader);
                        break;
                    default:
                        break;
                }
                break;
            // An unknown profile type leaves the header with only the "oz." column and its empty
            // unit cell.
            default:
                break;
        }
        // The label row is added before the unit row so that units appear beneath labels. Both go
        // into headerTable, which the caller has already emptied.
        headerTable.addView(mainHeader);
        headerTable.addView(subHeader);
    }

    /**
     * Fills contentTable with one row per catalog entry. Section 0 shows Iy, Iz, Wy, Wz; section 1
     * shows area and mass; section 2 shows the four dimensions. Any other section adds nothing.
     */
    private void populateIProfiles (int section) {
        switch (section) {
            case 0:
                // Rows follow catalog order from index 0. An empty catalog adds no rows and leaves
                // only the header.
                for (int i = 0; i < iProfiles.getCount(); i++) {
                    TableRow tableRow = new TableRow(this);
                    // Each row gets its own layout params. Column widths come from the per-cell
                    // weights set by the style methods, not from these params.
                    TableLayout.LayoutParams tbllayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tbllayout);

                    // create a new TextView for every item
                    TextView tv1 = new TextView(this);
                    tv1.setText(iProfiles.getProfiles().get(i).getLabel());
                    styleHeaderCell(tv1);
                    TextView tv2 = new TextView(this);
                    tv2.setText(valueFormat.format(iProfiles.getProfiles().get(i).getInertiaY()));
                    styleValueCell(tv2);
                    TextView tv3 = new TextView(this);
                    tv3.setText(valueFormat.format(iProfiles.getProfiles().get(i).getInertiaZ()));
                    styleValueCell(tv3);
                    TextView tv4 = new TextView(this);
                    tv4.setText(valueFormat.format(iProfiles.getProfiles().get(i).getModulusY()));
                    styleValueCell(tv4);
                    TextView tv5 = new TextView(this);
                    tv5.setText(valueFormat.format(iProfiles.getProfiles().get(i).getModulusZ()));
                    styleValueCell(tv5);

                    // add the TextView to the new TableRow
                    tableRow.addView(tv1);
                    tableRow.addView(tv2);
                    tableRow.addView(tv3);
                    tableRow.addView(tv4);
                    tableRow.addView(tv5);
                    contentTable.addView(tableRow);
                }
                break;
            case 1:
                // Label plus two values. With the two value columns from buildHeader, that gives
                // three cells in both tables.
                for (int i = 0; i < iProfiles.getCount(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams tbllayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tbllayout);

                    // create a new TextView for every item
                    TextView tv1 = new TextView(this);
                    tv1.setText(iProfiles.getProfiles().get(i).getLabel());
                    styleHeaderCell(tv1);
                    TextView tv2 = new TextView(this);
                    tv2.setText(valueFormat.format(iProfiles.getProfiles().get(i).getArea()));
                    styleValueCell(tv2);
                    TextView tv3 = new TextView(this);
                    tv3.setText(valueFormat.format(iProfiles.getProfiles().get(i).getMass()));
                    styleValueCell(tv3);

                    // add the TextView to the new TableRow
                    tableRow.addView(tv1);
                    tableRow.addView(tv2);
                    tableRow.addView(tv3);
                    contentTable.addView(tableRow);
                }
                break;
            case 2:
                // Height, width, web thickness and flange thickness fill the h, b, d and t columns
                // in that order.
                for (int i = 0; i < iProfiles.getCount(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams tbllayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tbllayout);

                    // create a new TextView for every item
                    TextView tv1 = new TextView(this);
                    tv1.setText(iProfiles.getProfiles().get(i).getLabel());
                    styleHeaderCell(tv1);
                    TextView tv2 = new TextView(this);
                    tv2.setText(valueFormat.format(iProfiles.getProfiles().get(i).getHeight()));
                    styleValueCell(tv2);
                    TextView tv3 = new TextView(this);
                    tv3.setText(valueFormat.format(iProfiles.getProfiles().get(i).getWidth()));
                    styleValueCell(tv3);
                    TextView tv4 = new TextView(this);
                    tv4.setText(valueFormat.format(iProfiles.getProfiles().get(i).getWebThickness()));
                    styleValueCell(tv4);
                    TextView tv5 = new TextView(this);
                    tv5.setText(valueFormat.format(iProfiles.getProfiles().get(i).getFlangeThickness()));
                    styleValueCell(tv5);

                    // add the TextView to the new TableRow
                    tableRow.addView(tv1);
                    tableRow.addView(tv2);
                    tableRow.addView(tv3);
                    tableRow.addView(tv4);
                    tableRow.addView(tv5);
                    contentTable.addView(tableRow);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same row layout as populateIProfiles, reading UProfile entries from uProfiles. Section
     * 1 here adds a fourth cell for getCentroidDistance.
     */
    private void populateUProfiles (int section) {
        switch (section) {
            case 0:
                // uProfiles is read through getRowCount and getRows, unlike the catalogs for types
                // 0 and 2, which use getCount and getProfiles.
                for (int i = 0; i < uProfiles.getRowCount(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams tbllayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tbllayout);

                    // create a new TextView for every item
                    TextView tv1 = new TextView(this);
                    tv1.setText(uProfiles.getRows().get(i).getLabel());
                    styleHeaderCell(tv1);
                    TextView tv2 = new TextView(this);
                    tv2.setText(valueFormat.format(uProfiles.getRows().get(i).getInertiaY()));
                    styleValueCell(tv2);
                    TextView tv3 = new TextView(this);
                    tv3.setText(valueFormat.format(uProfiles.getRows().get(i).getInertiaZ()));
                    styleValueCell(tv3);
                    TextView tv4 = new TextView(this);
                    tv4.setText(valueFormat.format(uProfiles.getRows().get(i).getModulusY()));
                    styleValueCell(tv4);
                    TextView tv5 = new TextView(this);
                    tv5.setText(valueFormat.format(uProfiles.getRows().get(i).getModulusZ()));
                    styleValueCell(tv5);

                    // add the TextView to the new TableRow
                    tableRow.addView(tv1);
                    tableRow.addView(tv2);
                    tableRow.addView(tv3);
                    tableRow.addView(tv4);
                    tableRow.addView(tv5);
                    contentTable.addView(tableRow);
                }
                break;
            case 1:
                // The fourth cell, getCentroidDistance, sits under the "e" header.
                for (int i = 0; i < uProfiles.getRowCount(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams tbllayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tbllayout);

                    // create a new TextView for every item
                    TextView tv1 = new TextView(this);
                    tv1.setText(uProfiles.getRows().get(i).getLabel());
                    styleHeaderCell(tv1);
                    TextView tv2 = new TextView(this);
                    tv2.setText(valueFormat.format(uProfiles.getRows().get(i).getArea()));
                    styleValueCell(tv2);
                    TextView tv3 = new TextView(this);
                    tv3.setText(valueFormat.format(uProfiles.getRows().get(i).getMass()));
                    styleValueCell(tv3);
                    TextView tv4 = new TextView(this);
                    tv4.setText(valueFormat.format(uProfiles.getRows().get(i).getCentroidDistance()));
                    styleValueCell(tv4);

                    // add the TextView to the new TableRow
                    tableRow.addView(tv1);
                    tableRow.addView(tv2);
                    tableRow.addView(tv3);
                    tableRow.addView(tv4);
                    contentTable.addView(tableRow);
                }
                break;
            case 2:
                // Same four dimension getters as the I-profile case, in the same h, b, d, t order.
                for (int i = 0; i < uProfiles.getRowCount(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams tbllayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tbllayout);

                    // create a new TextView for every item
                    TextView tv1 = new TextView(this);
                    tv1.setText(uProfiles.getRows().get(i).getLabel());
                    styleHeaderCell(tv1);
                    TextView tv2 = new TextView(this);
                    tv2.setText(valueFormat.format(uProfiles.getRows().get(i).getHeight()));
                    styleValueCell(tv2);
                    TextView tv3 = new TextView(this);
                    tv3.setText(valueFormat.format(uProfiles.getRows().get(i).getWidth()));
                    styleValueCell(tv3);
                    TextView tv4 = new TextView(this);
                    tv4.setText(valueFormat.format(uProfiles.getRows().get(i).getWebThickness()));
                    styleValueCell(tv4);
                    TextView tv5 = new TextView(this);
                    tv5.setText(valueFormat.format(uProfiles.getRows().get(i).getFlangeThickness()));
                    styleValueCell(tv5);

                    // add the TextView to the new TableRow
                    tableRow.addView(tv1);
                    tableRow.addView(tv2);
                    tableRow.addView(tv3);
                    tableRow.addView(tv4);
                    tableRow.addView(tv5);
                    contentTable.addView(tableRow);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads LProfile entries from lProfiles. Section 2 has only two values per row, and
     * section 3 shows the v-axis values.
     */
    private void populateLProfiles (int section) {
        switch (section) {
            case 0:
                // Four section values in the order Iy, Iz, Wy, Wz, as in the header.
                for (int i = 0; i < lProfiles.getCount(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams tbllayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tbllayout);

                    // create a new TextView for every item
                    TextView tv1 = new TextView(this);
                    tv1.setText(lProfiles.getProfiles().get(i).getLabel());
                    styleHeaderCell(tv1);
                    TextView tv2 = new TextView(this);
                    tv2.setText(valueFormat.format(lProfiles.getProfiles().get(i).getInertiaY()));
                    styleValueCell(tv2);
                    TextView tv3 = new TextView(this);
                    tv3.setText(valueFormat.format(lProfiles.getProfiles().get(i).getInertiaZ()));
                    styleValueCell(tv3);
                    TextView tv4 = new TextView(this);
                    tv4.setText(valueFormat.format(lProfiles.getProfiles().get(i).getModulusY()));
                    styleValueCell(tv4);
                    TextView tv5 = new TextView(this);
                    tv5.setText(valueFormat.format(lProfiles.getProfiles().get(i).getModulusZ()));
                    styleValueCell(tv5);

                    // add the TextView to the new TableRow
                    tableRow.addView(tv1);
                    tableRow.addView(tv2);
                    tableRow.addView(tv3);
                    tableRow.addView(tv4);
                    tableRow.addView(tv5);
                    contentTable.addView(tableRow);
                }
                break;
            case 1:
                // Area, mass and getCentroidDistance fill the three value columns for this
                // section.
                for (int i = 0; i < lProfiles.getCount(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams tbllayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tbllayout);

                    // create a new TextView for every item
                    TextView tv1 = new TextView(this);
                    tv1.setText(lProfiles.getProfiles().get(i).getLabel());
                    styleHeaderCell(tv1);
                    TextView tv2 = new TextView(this);
                    tv2.setText(valueFormat.format(lProfiles.getProfiles().get(i).getArea()));
                    styleValueCell(tv2);
                    TextView tv3 = new TextView(this);
                    tv3.setText(valueFormat.format(lProfiles.getProfiles().get(i).getMass()));
                    styleValueCell(tv3);
                    TextView tv4 = new TextView(this);
                    tv4.setText(valueFormat.format(lProfiles.getProfiles().get(i).getCentroidDistance()));
                    styleValueCell(tv4);

                    // add the TextView to the new TableRow
                    tableRow.addView(tv1);
                    tableRow.addView(tv2);
                    tableRow.addView(tv3);
                    tableRow.addView(tv4);
                    contentTable.addView(tableRow);
                }
                break;
            case 2:
                // getLegWidth fills the b column and getThickness the d column.
                for (int i = 0; i < lProfiles.getCount(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams tbllayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tbllayout);

                    // create a new TextView for every item
                    TextView tv1 = new TextView(this);
                    tv1.setText(lProfiles.getProfiles().get(i).getLabel());
                    styleHeaderCell(tv1);
                    TextView tv2 = new TextView(this);
                    tv2.setText(valueFormat.format(lProfiles.getProfiles().get(i).getLegWidth()));
                    styleValueCell(tv2);
                    TextView tv3 = new TextView(this);
                    tv3.setText(valueFormat.format(lProfiles.getProfiles().get(i).getThickness()));
                    styleValueCell(tv3);

                    // add the TextView to the new TableRow
                    tableRow.addView(tv1);
                    tableRow.addView(tv2);
                    tableRow.addView(tv3);
                    contentTable.addView(tableRow);
                }
                break;
            case 3:
                // Three v-axis values per row. This is the only L-profile section reached through
                // button4.
                for (int i = 0; i < lProfiles.getCount(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams tbllayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tbllayout);

                    // create a new TextView for every item
                    TextView tv1 = new TextView(this);
                    tv1.setText(lProfiles.getProfiles().get(i).getLabel());
                    styleHeaderCell(tv1);
                    TextView tv2 = new TextView(this);
                    tv2.setText(valueFormat.format(lProfiles.getProfiles().get(i).getInertiaV()));
                    styleValueCell(tv2);
                    TextView tv3 = new TextView(this);
                    tv3.setText(valueFormat.format(lProfiles.getProfiles().get(i).getModulusV()));
                    styleValueCell(tv3);
                    TextView tv4 = new TextView(this);
                    tv4.setText(valueFormat.format(lProfiles.getProfiles().get(i).getRadiusOfGyrationV()));
                    styleValueCell(tv4);

                    // add the TextView to the new TableRow
                    tableRow.addView(tv1);
                    tableRow.addView(tv2);
                    tableRow.addView(tv3);
                    tableRow.addView(tv4);
                    contentTable.addView(tableRow);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads LargeSection entries from vlProfiles. Section 1 has two centroid distances, and
     * section 3 ends with getAngle, shown under the degree unit from buildHeader.
     */
    private void populateVlProfiles (int section) {
        switch (section) {
            case 0:
                // vlProfiles is read through getRowCount and getRows, the same accessors used for
                // uProfiles.
                for (int i = 0; i < vlProfiles.getRowCount(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams tbllayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tbllayout);

                    // create a new TextView for every item
                    TextView tv1 = new TextView(this);
                    tv1.setText(vlProfiles.getRows().get(i).getLabel());
                    styleHeaderCell(tv1);
                    TextView tv2 = new TextView(this);
                    tv2.setText(valueFormat.format(vlProfiles.getRows().get(i).getInertiaY()));
                    styleValueCell(tv2);
                    TextView tv3 = new TextView(this);
                    tv3.setText(valueFormat.format(vlProfiles.getRows().get(i).getInertiaZ()));
                    styleValueCell(tv3);
                    TextView tv4 = new TextView(this);
                    tv4.setText(valueFormat.format(vlProfiles.getRows().get(i).getModulusY()));
                    styleValueCell(tv4);
                    TextView tv5 = new TextView(this);
                    tv5.setText(valueFormat.format(vlProfiles.getRows().get(i).getModulusZ()));
                    styleValueCell(tv5);

                    // add the TextView to the new TableRow
                    tableRow.addView(tv1);
                    tableRow.addView(tv2);
                    tableRow.addView(tv3);
                    tableRow.addView(tv4);
                    tableRow.addView(tv5);
                    contentTable.addView(tableRow);
                }
                break;
            case 1:
                // Area and mass come first, then the two centroid distances. Each row has five
                // cells, like the header.
                for (int i = 0; i < vlProfiles.getRowCount(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams tbllayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tbllayout);

                    // create a new TextView for every item
                    TextView tv1 = new TextView(this);
                    tv1.setText(vlProfiles.getRows().get(i).getLabel());
                    styleHeaderCell(tv1);
                    TextView tv2 = new TextView(this);
                    tv2.setText(valueFormat.format(vlProfiles.getRows().get(i).getArea()));
                    styleValueCell(tv2);
                    TextView tv3 = new TextView(this);
                    tv3.setText(valueFormat.format(vlProfiles.getRows().get(i).getMass()));
                    styleValueCell(tv3);
                    TextView tv4 = new TextView(this);
                    tv4.setText(valueFormat.format(vlProfiles.getRows().get(i).getCentroidDistanceY()));
                    styleValueCell(tv4);
                    TextView tv5 = new TextView(this);
                    tv5.setText(valueFormat.format(vlProfiles.getRows().get(i).getCentroidDistanceZ()));
                    styleValueCell(tv5);

                    // add the TextView to the new TableRow
                    tableRow.addView(tv1);
                    tableRow.addView(tv2);
                    tableRow.addView(tv3);
                    tableRow.addView(tv4);
                    tableRow.addView(tv5);
                    contentTable.addView(tableRow);
                }
                break;
            case 2:
                // Only three values per row: getHeight, getWidth and getThickness.
                for (int i = 0; i < vlProfiles.getRowCount(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams tbllayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tbllayout);

                    // create a new TextView for every item
                    TextView tv1 = new TextView(this);
                    tv1.setText(vlProfiles.getRows().get(i).getLabel());
                    styleHeaderCell(tv1);
                    TextView tv2 = new TextView(this);
                    tv2.setText(valueFormat.format(vlProfiles.getRows().get(i).getHeight()));
                    styleValueCell(tv2);
                    TextView tv3 = new TextView(this);
                    tv3.setText(valueFormat.format(vlProfiles.getRows().get(i).getWidth()));
                    styleValueCell(tv3);
                    TextView tv4 = new TextView(this);
                    tv4.setText(valueFormat.format(vlProfiles.getRows().get(i).getThickness()));
                    styleValueCell(tv4);

                    // add the TextView to the new TableRow
                    tableRow.addView(tv1);
                    tableRow.addView(tv2);
                    tableRow.addView(tv3);
                    tableRow.addView(tv4);
                    contentTable.addView(tableRow);
                }
                break;
            case 3:
                // The u-axis inertia comes before the v-axis inertia, then the radius and the
                // angle, matching Iu, Iv, iv and the angle header.
                for (int i = 0; i < vlProfiles.getRowCount(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams tbllayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(tbllayout);

                    // create a new TextView for every item
                    TextView tv1 = new TextView(this);
                    tv1.setText(vlProfiles.getRows().get(i).getLabel());
                    styleHeaderCell(tv1);
                    TextView tv2 = new TextView(this);
                    tv2.setText(valueFormat.format(vlProfiles.getRows().get(i).getInertiaU()));
                    styleValueCell(tv2);
                    TextView tv3 = new TextView(this);
                    tv3.setText(valueFormat.format(vlProfiles.getRows().get(i).getInertiaV()));
                    styleValueCell(tv3);
                    TextView tv4 = new TextView(this);
                    tv4.setText(valueFormat.format(vlProfiles.getRows().get(i).getRadiusOfGyrationV()));
                    styleValueCell(tv4);
                    TextView tv5 = new TextView(this);
                    tv5.setText(valueFormat.format(vlProfiles.getRows().get(i).getAngle()));
                    styleValueCell(tv5);

                    // add the TextView to the new TableRow
                    tableRow.addView(tv1);
                    tableRow.addView(tv2);
                    tableRow.addView(tv3);
                    tableRow.addView(tv4);
                    tableRow.addView(tv5);
                    contentTable.addView(tableRow);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Redraws both tables for one section of the current profileType.
     */
    private void showProfile (int section) {
        // Emptying both tables first is what keeps repeated button presses from stacking another
        // header pair and another full set of rows under the old ones.
        headerTable.removeAllViews();
        contentTable.removeAllViews();
        // buildHeader reads profileType, so onCreate sets profileType before its first showProfile
        // call.
        buildHeader(section);

        // Each profile type reads from its own catalog: 0 from iProfiles, 1 from
        // uProfiles, 2 from lProfiles, 3 from vlProfiles. The section number then
        // picks the columns. An unknown type leaves only the header.
        switch (profileType){
            case 0:
                populateIProfiles(section);
                break;
            case 1:
                populateUProfiles(section);
                break;
            case 2:
                populateLProfiles(section);
                break;
            case 3:
                populateVlProfiles(section);
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default shared preferences supply the stored language code under "pref_key_lang".
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        Configuration conf = getBaseContext().getResources().getConfiguration();
        // An empty default means no language was chosen, and the block below is skipped.
        String lang = sharedPref.getString("pref_key_lang", "");

        // Acts only when a language is stored and differs from the current one. Comparing with the
        // current language stops the block from acting once the configuration already uses the
        // stored language.
        if (!"".equals(lang) && !conf.locale.getLanguage().equals(lang))
        {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            conf.locale = locale;
            // The base context's resources take the new locale, and recreate() asks for a new
            // instance that inflates its views with it. The call returns, so the rest of this
            // onCreate still runs on the current instance.
            getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());
            recreate();
        }
        setContentView(R.layout.activity_posamezni_profil);

        toolbar = findViewById(R.id.app_bar);
        // The toolbar becomes the action bar here, so the getSupportActionBar calls below
        // configure it.
        setSupportActionBar(toolbar);

        Intent prof_intent = getIntent();
        getSupportActionBar().setHomeButtonEnabled(true);
        // The up arrow this enables arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // If the Intent has no "name" extra, getStringExtra returns null and the title is set to
        // null.
        getSupportActionBar().setTitle(prof_intent.getStringExtra("name"));

        // The entering transition slides this screen in from the right. onBackPressed plays the
        // reverse pair on exit.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        openFabAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        closeFabAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_close);
        rotateFabForwardAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_180);
        rotateFabBackAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_180_back);
        profileCloseAnimation = AnimationUtils.loadAnimation(this, R.anim.profil_close);
        profileOpenAnimation = AnimationUtils.loadAnimation(this, R.anim.profil_open);

        // The listener uses profileImage only when the close animation ends. By then the image has
        // been looked up a few lines below.
        profileCloseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs when the close animation finishes. The image is shrunk here rather than
                // when the animation starts, so the animation plays on the full-size view.
                ViewGroup.LayoutParams params = profileImage.getLayoutParams();
                // Shrinks only while profileZoomState is still 0. If a FAB tap has already set it
                // back to 1, the size is left alone.
                switch (profileZoomState){
                    case 0:
                        // Integer division on the layout size: 500x300 becomes 100x60, and the
                        // open branch of the FAB handler multiplies by 5 to restore it.
                        params.height /= 5;
                        params.width /= 5;
                        profileImage.setLayoutParams(params);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        profileImage = findViewById(R.id.profil_image);

        // Falls back to 0 when the extra is missing.
        profileType = prof_intent.getIntExtra("profil", 0);
        setProfileImage(profileType);

        // Both tables must be found before showProfile runs, since it clears and fills them.
        headerTable = findViewById(R.id.header_table);
        contentTable = findViewById(R.id.content_table);

        // The screen opens on section 0, the same section button1 shows.
        showProfile(0);

        button1 = findViewById(R.id.b1);
        button2 = findViewById(R.id.b2);
        button3 = findViewById(R.id.b3);
        button4 = findViewById(R.id.b4);
        // Types 0 and 1 have no section 3 in buildHeader or their populate methods, so their
        // fourth button is removed.
        if(profileType == 0 || profileType == 1) {
            button4.setVisibility(View.INVISIBLE);
            // INVISIBLE alone keeps the button's space. Zero width, height and weight remove that
            // space so the other buttons share it.
            LinearLayout.LayoutParams invisibleLayoutParams = new LinearLayout.LayoutParams(0,0, 0);
            button4.setLayoutParams(invisibleLayoutParams);
        }


        // Each button only changes the section. profileType stays as read from the Intent.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProfile(0);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProfile(1);
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProfile(2);
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProfile(3);
            }
        });

        // The FAB toggles the image between full size and a fifth of it. A tap on the image shows
        // or hides the FAB.
        profilesFab = findViewById(R.id.fab_profili);
        profilesFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // params is the image's own layout params object. It is changed in place and set
                // again so the new size takes effect.
                ViewGroup.LayoutParams params = profileImage.getLayoutParams();
                switch (profileZoomState){
                    case 0:
                        // The state is set to 1 before the open animation starts, so the close
                        // listener, if it still fires, sees 1 and does not shrink.
                        profileZoomState = 1;
                        profilesFab.startAnimation(rotateFabBackAnimation);
                        profileImage.startAnimation(profileOpenAnimation);
                        // Growing happens at once, together with the open animation. It reverses
                        // the /5 applied after closing, so for example 100x60 becomes 500x300.
                        // A close animation that has not ended has not shrunk the image, and
                        // being replaced here it never will, so then the size stays.
                        if (profileCloseAnimation.hasEnded()) {
                            params.height *= 5;
                            params.width *= 5;
                            profileImage.setLayoutParams(params);
                        }
                        break;
                    case 1:
                        // The state is set to 0 here, but the size changes only later, in the
                        // close listener when the animation ends.
                        profileZoomState = 0;
                        profilesFab.startAnimation(rotateFabForwardAnimation);
                        profileImage.startAnimation(profileCloseAnimation);
                        break;
                    default:
                        break;
                }

            }
        });

        // FAB visibility is separate from profileZoomState, so hiding the FAB keeps the current
        // image size.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(profilesFab.getVisibility() == View.VISIBLE){
                    // The close animation is started before the FAB is marked INVISIBLE, so the
                    // next tap takes the else branch at once. Opening sets VISIBLE first so the
                    // open animation runs on a shown view.
                    profilesFab.startAnimation(closeFabAnimation);
                    profilesFab.setVisibility(View.INVISIBLE);
                }
                else{
                    profilesFab.setVisibility(View.VISIBLE);
                    profilesFab.startAnimation(openFabAnimation);
                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }
}
