/*
 * Lets the user type a value or pick one from four built-in section tables, then passes it to the
 * hosting activity. onCreateView prefills the field from the "vztr" double in the arguments, and
 * casts the activity to ValueListener, so the host must supply both. populateLists turns the
 * catalogs into group titles and child labels for the expandable list. Tapping a child copies that
 * row's getInertiaY value into the field through showSelectedValue. The update button accepts only
 * text that parses and isn't zero, reports it through onValueChosen and closes the dialog.
 */
package com.valtebex.fsmehanika.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valtebex.fsmehanika.ProfileExpandableListAdapter;
import com.valtebex.fsmehanika.R;
import com.valtebex.fsmehanika.sections.IProfile;
import com.valtebex.fsmehanika.sections.IProfileCatalog;
import com.valtebex.fsmehanika.sections.LProfile;
import com.valtebex.fsmehanika.sections.LProfileCatalog;
import com.valtebex.fsmehanika.sections.LargeSection;
import com.valtebex.fsmehanika.sections.LargeSectionTable;
import com.valtebex.fsmehanika.sections.SmallSectionTable;
import com.valtebex.fsmehanika.sections.UProfile;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VztrDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Group titles in display order; showSelectedValue depends on positions 0 to 3 being the I, U,
     * L and large tables in that order.
     */
    List<String> groupNames;
    /**
     * Child labels keyed by group title, so two groups with equal titles would share one entry,
     * with the later put winning.
     */
    HashMap<String, List<String>> childrenByGroup;

    /**
     * Catalogs are built once per dialog and read by index in both populateLists and
     * showSelectedValue, so a child position is a table row.
     */
    IProfileCatalog iProfiles = new IProfileCatalog();
    SmallSectionTable uProfiles = new SmallSectionTable();
    LProfileCatalog lProfiles = new LProfileCatalog();
    LargeSectionTable vlProfiles = new LargeSectionTable();

    EditText valueField;
    ExpandableListView standardList;
    ExpandableListAdapter adapter;
    ValueListener listener;
    Button updateButton;
    TextView errorText;

    String dialogTag = "vztr_dialog";

    /**
     * Each child list follows its catalog's row order, so list position i is row i of that
     * catalog, which is how showSelectedValue finds the row again.
     */
    private void populateLists() {
        groupNames = new ArrayList<>();
        childrenByGroup = new HashMap<>();

        groupNames.add(getResources().getString(R.string.iprofil));
        groupNames.add(getResources().getString(R.string.uprofil));
        groupNames.add(getResources().getString(R.string.lprofil));
        groupNames.add(getResources().getString(R.string.vlprofil));

        List<String> iChildren = new ArrayList<>();
        for (int i=0; i<iProfiles.getCount(); i++) {
            IProfile child = iProfiles.getProfiles().get(i);
            iChildren.add(child.getLabel());
        }
        List<String> uChildren = new ArrayList<>();
        for (int i=0; i<uProfiles.getRowCount(); i++) {
            UProfile child = uProfiles.getRows().get(i);
            uChildren.add(child.getLabel());
        }
        List<String> lChildren = new ArrayList<>();
        for (int i=0; i<lProfiles.getCount(); i++) {
            LProfile child = lProfiles.getProfiles().get(i);
            lChildren.add(child.getLabel());
        }
        List<String> vlChildren = new ArrayList<>();
        for (int i=0; i<vlProfiles.getRowCount(); i++) {
            LargeSection child = vlProfiles.getRows().get(i);
            vlChildren.add(child.getLabel());
        }

        childrenByGroup.put(groupNames.get(0), iChildren);
        childrenByGroup.put(groupNames.get(1), uChildren);
        childrenByGroup.put(groupNames.get(2), lChildren);
        childrenByGroup.put(groupNames.get(3), vlChildren);
    }

    /**
     * Returns true and shows errorText when the field doesn't parse as a float; the parsed value
     * is discarded, since only success matters. errorText must already be looked up, which onClick
     * does first.
     */
    private boolean isValueInvalid() {
        boolean error = false;
        try {
            float inputValue = Float.valueOf(valueField.getText().toString());
        } catch (Exception e) {
            error = true;
            errorText.setVisibility(View.VISIBLE);
        }

        return error;
    }

    /**
     * A group position outside 0 to 3 leaves value at 0 and writes "0", which onClick then
     * refuses. All four tables supply getInertiaY, so the field gets the Y value whichever group
     * is tapped.
     */
    private void showSelectedValue(int groupPosition, int childPosition) {
        double value = 0;

        if (groupPosition == 0) {
            IProfile selected = iProfiles.getProfiles().get(childPosition);
            value = selected.getInertiaY();
        }
        if (groupPosition == 1) {
            UProfile selected = uProfiles.getRows().get(childPosition);
            value = selected.getInertiaY();
        }
        if (groupPosition == 2) {
            LProfile selected = lProfiles.getProfiles().get(childPosition);
            value = selected.getInertiaY();
        }
        if (groupPosition == 3) {
            LargeSection selected = vlProfiles.getRows().get(childPosition);
            value = selected.getInertiaY();
        }

        // US symbols give "." so the text parses back in onClick; at most six decimals with
        // trailing zeros dropped, e.g. 1450.0 shows as "1450".
        DecimalFormatSymbols usSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat decimalFormat = new DecimalFormat("#.######", usSymbols);
        valueField.setText(decimalFormat.format(value));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().setTitle(getResources().getString(R.string.dialog_vztr));

        Bundle args = getArguments();

        View fragmentView = inflater.inflate(R.layout.dialog_vztr, null);
        listener = (ValueListener) getActivity();

        updateButton = fragmentView.findViewById(R.id.vztr_update);
        updateButton.setOnClickListener(this);
        valueField = fragmentView.findViewById(R.id.e_vztr);
        DecimalFormatSymbols usSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat decimalFormat = new DecimalFormat("#.######", usSymbols);
        // Needs arguments to be set; a missing "vztr" key yields Bundle's default 0.0, shown as
        // "0".
        valueField.setText(decimalFormat.format(args.getDouble("vztr")));

        standardList = fragmentView.findViewById(R.id.el_std);
        populateLists();
        adapter = new ProfileExpandableListAdapter(getContext(), groupNames, childrenByGroup);
        standardList.setAdapter(adapter);
        standardList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                showSelectedValue(groupPosition, childPosition);
                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });

        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.vztr_update) {
            // Looked up from the dialog on each click, before isValueInvalid, which shows the same
            // view on failure.
            errorText = getDialog().findViewById(R.id.napaka);
            // Empty text is caught before any parsing; isValueInvalid catches the rest.
            if (valueField.getText().toString().matches("") || isValueInvalid()) {
                errorText.setVisibility(View.VISIBLE);
                return;
            }
            float value = Float.valueOf(valueField.getText().toString());
            // Zero is refused and negatives pass; e.g. "0.0" parses to 0 and keeps the error
            // shown.
            if (value == 0) {
                errorText.setVisibility(View.VISIBLE);
                return;
            } else {
                errorText.setVisibility(View.INVISIBLE);
            }
            // The value sent is parsed again as a double from the text, not taken from the float
            // above, so the typed precision reaches the listener.
            listener.onValueChosen(Double.valueOf(valueField.getText().toString()));
            dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * Implemented by the hosting activity; onCreateView casts getActivity to it, so a host without
     * it fails with ClassCastException when the view is built.
     */
    public interface ValueListener {
        void onValueChosen(double value);
    }
}
