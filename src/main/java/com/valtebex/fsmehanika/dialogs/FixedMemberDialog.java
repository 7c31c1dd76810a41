/*
 * Collects the position of a clenkasta_nepomicna support along a beam of length length and returns
 * it to the target fragment. There are three input modes: pinned to 0 by radio0, pinned to length
 * by radioL, or typed into the field. The setters must run before onCreateView, which reads length
 * and initialPosition for the prefill when the request code is 2. In onClick, mode switches come
 * from radio and field taps. The create button checks the position against length and the supports
 * list, then calls getTargetFragment().onActivityResult with code 1 and extras type, rloc, locked
 * and index before dismissing.
 */
package com.valtebex.fsmehanika.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valtebex.fsmehanika.R;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Dialog za nepomično členkasto podporo
 */

public class FixedMemberDialog extends DialogFragment implements View.OnClickListener {

    /**
     * length is the upper limit for any position; initialPosition is only read to prefill the dialog
     * when getTargetRequestCode() returns 2.
     */
    double initialPosition, length;
    /**
     * Slot of supports that hasOverlap ignores, returned as the index extra. At -1 no slot is
     * ignored.
     */
    int index = -1;
    Button cancelButton, createButton;
    TextView errorView;
    EditText positionField;
    /**
     * Holds the caller's list reference from setSupports; empty until then, so no overlap can be
     * found.
     */
    ArrayList<podpora> supports = new ArrayList<>();
    /**
     * Kept exclusive by explicit setChecked pairs in onCreateView and onClick.
     */
    RadioButton zeroRadio, lockedRadio;

    //vrne true in nastavi napako, če vnos ni število ali je večji od dolžine
    private boolean hasLengthError() {
        // Defaults to error, so anything that fails to parse, such as "" or "x", returns true via
        // the catch.
        boolean error = true;
        try {
            // Example with length 4: "4" is not greater and passes, "4.01" sets dolzina_overflow2
            // and returns true. Visibility is left to onClick.
            if (Double.valueOf(positionField.getText().toString()) > length) {
                errorView.setText(getResources().getString(R.string.dolzina_overflow2));
            } else {
                errorView.setText(getResources().getString(R.string.null_napaka));
                error = false;
            }
        } catch (Exception e) {
            // The catch sets the same null_napaka text as a passing value does.
            errorView.setText(getResources().getString(R.string.null_napaka));
        }
        return error;
    } //hasLengthError

    //Vrne true, če je še druga podpora na istem mestu
    private boolean hasOverlap(double pos) {
        // Exact double comparison against each getPosition(), skipping slot index. Example:
        // positions [0, 4] with index 0 and pos 0 gives false, since the only match is the skipped
        // slot.
        boolean overlap = false;
        for (int i = 0; i < supports.size(); i++) {
            if (supports.get(i).getPosition() == pos && i != index)
                overlap = true;
        }
        return overlap;
    } //hasOverlap

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title and layout are specific to this dialog; the ids below must exist in
        // dialog_clenkasta_nepomicna.
        this.getDialog().setTitle(getResources().getString(R.string.nova_clenkasta_nepomicna));
        View view = inflater.inflate(R.layout.dialog_clenkasta_nepomicna, null);
        positionField = view.findViewById(R.id.e_dolzina);
        createButton = view.findViewById(R.id.sila_create);
        cancelButton = view.findViewById(R.id.cl_nep_cancel);
        zeroRadio = view.findViewById(R.id.radio0);
        lockedRadio = view.findViewById(R.id.radioL);
        zeroRadio.setOnClickListener(this);
        lockedRadio.setOnClickListener(this);
        createButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Field taps also come to onClick, to leave the radio modes.
        positionField.setOnClickListener(this);
        // Bound after the listeners; nothing reads it before a click.
        errorView = view.findViewById(R.id.napaka);

        // The fields are prefilled only when getTargetRequestCode() returns 2. Otherwise the layout defaults stay and
        // no radio is checked.
        if(getTargetRequestCode() == 2){
            //če je podpora ob 0
            if(initialPosition == 0){
                // Prefill for a support at 0: zero mode, field dimmed, cursor hidden.
                zeroRadio.setChecked(true);
                lockedRadio.setChecked(false);
                positionField.setText("0");
                positionField.setAlpha(0.5f);
                positionField.setCursorVisible(false);
            }
            else if(length == initialPosition){
                // Checked after the zero case, so a beam of length 0 with position 0 prefills as
                // zero mode.
                lockedRadio.setChecked(true);
                zeroRadio.setChecked(false);
                // US symbols give a dot separator that Double.valueOf reads back; at most six
                // fraction digits, e.g. 3.25 shows as "3.25" and 7.0 as "7".
                DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
                positionField.setText(decimalFormat.format(length));
                positionField.setAlpha(0.5f);
                positionField.setCursorVisible(false);
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
                // Other positions prefill the field as editable text with neither radio checked.
                positionField.setText(decimalFormat.format(initialPosition));
                positionField.setAlpha(1);
                positionField.setCursorVisible(true);
                zeroRadio.setChecked(false);
                lockedRadio.setChecked(false);
            }
        }
        return view;

    } //onCreateView

    /**
     * Read by the prefill, the locked rloc and each range check, so set it before showing the
     * dialog.
     */
    public void setLength(double length){
        this.length = length;
    } //setLength

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    } //onAttach

    public void setSupports(ArrayList<podpora> _supports) {
        // The reference is kept, so hasOverlap sees the caller's current list.
        this.supports = _supports;
    } //setSupports

    public void setInitialPosition(double _initialPosition){
        // Only used if set before onCreateView and the request code is 2.
        this.initialPosition = _initialPosition;
    } //setInitialPosition

    public void setIndex(int _index){
        // Keep -1 to test against every entry.
        this.index = _index;
    } //setIndex

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    } //onCreate

    @Override
    public void onClick(View v) {
        // Filled and sent only by the create path below.
        Intent intent = new Intent();

        //če se pritisne na CREATE
        if(v.getId() == R.id.sila_create) {
            if(v.getId() == R.id.sila_create) {

                if (zeroRadio.isChecked()) {
                    // Zero mode sends rloc 0.0, locked false. The extras are prepared before the
                    // overlap check and discarded if it fails.
                    intent.putExtra("type", "clenkasta_nepomicna");
                    intent.putExtra("rloc", 0.0d);
                    intent.putExtra("locked", false);
                    intent.putExtra("index", index);
                    //če ni na isti točki kot obstoječa podpora
                    if (!hasOverlap(0)) {
                        errorView.setVisibility(View.INVISIBLE);
                        // Delivers result code 1 straight to the target fragment, which must be
                        // set or this throws NullPointerException, then closes.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), 1, intent);
                        this.dismiss();
                    } else {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(getResources().getString(R.string.prekrivanje_napaka));
                    }

                } else if (lockedRadio.isChecked()) {
                    intent.putExtra("type", "clenkasta_nepomicna");
                    // Locked mode is the only path sending locked true, with rloc equal to length.
                    intent.putExtra("rloc", length);
                    intent.putExtra("locked", true);
                    intent.putExtra("index", index);

                    if (!hasOverlap(length)) {
                        errorView.setVisibility(View.INVISIBLE);
                        getTargetFragment().onActivityResult(getTargetRequestCode(), 1, intent);
                        this.dismiss();
                    }
                    else{
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(getResources().getString(R.string.prekrivanje_napaka));

                    }

                } else if (hasLengthError()) {
                    // The message text comes from hasLengthError.
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    // The text is known to parse here, since hasLengthError returned false.
                    if(hasOverlap(Double.valueOf(positionField.getText().toString()))) {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(getResources().getString(R.string.prekrivanje_napaka));
                    }
                    else if((Double.valueOf(positionField.getText().toString())) > length){
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(getResources().getString(R.string.dolzina_overflow2));
                    }
                    else {
                        // Example with length 4 and supports at 0 and 4: "1.5" sends rloc 1.5 with
                        // locked false.
                        errorView.setVisibility(View.INVISIBLE);
                        //če je vse v redu dodamo nepomično členkasto
                        Double d = Double.valueOf(positionField.getText().toString());
                        intent.putExtra("type", "clenkasta_nepomicna");
                        intent.putExtra("rloc", d);
                        intent.putExtra("locked", false);
                        intent.putExtra("index", index);
                        getTargetFragment().onActivityResult(getTargetRequestCode(), 1, intent);
                        this.dismiss();
                    }
                }
            }
        }

        //če se pritisne na CANCEL
        if(v.getId() == R.id.cl_nep_cancel) {
            // Closes with no result sent.
            this.dismiss();
        }

        //če se klikne na polje z dolžino
        if(v.getId() == R.id.e_dolzina) {
            // Re-enables typed input. Any "0" or length text left by a radio stays and goes
            // through the text checks on create.
            positionField.setAlpha(1);
            positionField.setCursorVisible(true);
            zeroRadio.setChecked(false);
            lockedRadio.setChecked(false);
        }

        //če se pritisne na 0
        if(v.getId() == R.id.radio0){
            // radio0 sets the text to "0" and dims the field.
            zeroRadio.setChecked(true);
            lockedRadio.setChecked(false);
            //tole polje za vnos pobledi!
            positionField.setText("0");
            positionField.setAlpha(0.5f);
            positionField.setCursorVisible(false);
            // errorView is re-read from the dialog by R.id.napaka before being hidden.
            errorView = getDialog().findViewById(R.id.napaka);
            errorView.setVisibility(View.INVISIBLE);
        }

        //če se pritisne na L
        if(v.getId() == R.id.radioL){
            lockedRadio.setChecked(true);
            zeroRadio.setChecked(false);
            //tole polje za vnos pobledi!
            DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
            // Same format as the prefill. On create, locked mode sends length directly, not this
            // text.
            positionField.setText(decimalFormat.format(length));
            positionField.setAlpha(0.5f);
            positionField.setCursorVisible(false);
            errorView = getDialog().findViewById(R.id.napaka);
            errorView.setVisibility(View.INVISIBLE);
        }

    } //onClick

} //class FixedMemberDialog
