/*
 * Collects the position of a clenkasta_pomicna support on a beam of length length and reports it
 * to the target fragment. The position can be pinned to 0, pinned to length, or typed in. The host
 * calls the setters before onCreateView, which prefills from initialPosition and length when the
 * request code is 2. onClick switches modes on radio and field taps. On create it checks the range
 * and overlaps, then sends code 1 with type, rloc, locked and index to
 * getTargetFragment().onActivityResult and dismisses.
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
 * Dialog za gibljivo členkasto podporo
 */

public class MovableMemberDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The create and cancel buttons are looked up by sila_create and cl_nep_cancel, the same ids
     * FixedMemberDialog uses.
     */
    Button cancelButton, createButton;
    /**
     * length is the upper limit for a position; initialPosition is only read for the prefill when
     * getTargetRequestCode() returns 2.
     */
    double length;
    EditText positionField;
    double initialPosition;
    /**
     * Kept mutually exclusive by explicit setChecked pairs.
     */
    RadioButton zeroRadio, lockedRadio;
    TextView errorView;
    /**
     * Caller's list reference, empty until setSupports runs, so no overlap is found before that.
     */
    ArrayList<podpora> supports = new ArrayList<>();
    /**
     * Slot skipped by hasOverlap and echoed as the index extra; -1 skips none.
     */
    int index = -1;

    //vrne true in nastavi napako, če vnos ni število ali je večji od dolžine
    private boolean hasLengthError() {
        // True by default, so text that fails to parse returns true through the catch.
        boolean error = true;
        try {
            // Example with length 6: "7" sets dolzina_overflow2 and returns true, "6" returns
            // false, "" returns true. Only the text is set here.
            if(Double.valueOf(positionField.getText().toString()) > length) {
                errorView.setText(getResources().getString(R.string.dolzina_overflow2));
            }
            else {
                errorView.setText(getResources().getString(R.string.null_napaka));
                error = false;
            }
        } catch (Exception e) {
            // Same null_napaka text as the passing branch.
            errorView.setText(getResources().getString(R.string.null_napaka));
        }
        return error;
    } //hasLengthError

    //Vrne true, če je še druga podpora na istem mestu
    private boolean hasOverlap(double pos){
        // Exact double equality, ignoring slot index. Example: positions [0, 3] with index -1 and
        // pos 3 gives true.
        boolean overlap = false;
        for(int i = 0; i < supports.size(); i++){
            if(supports.get(i).getPosition() == pos && i!=index)
                overlap = true;
        }
        return overlap;
    } //hasOverlap

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.getDialog().setTitle(getResources().getString(R.string.nova_clenkasta_pomicna));
        // Inflates the dialog_clenkasta_nepomicna layout; what sets this dialog apart in its
        // result is the type extra clenkasta_pomicna.
        View view = inflater.inflate(R.layout.dialog_clenkasta_nepomicna, null);
        positionField = view.findViewById(R.id.e_dolzina);
        createButton = view.findViewById(R.id.sila_create);
        cancelButton = view.findViewById(R.id.cl_nep_cancel);
        zeroRadio = view.findViewById(R.id.radio0);
        lockedRadio = view.findViewById(R.id.radioL);
        errorView = view.findViewById(R.id.napaka);
        zeroRadio.setOnClickListener(this);
        lockedRadio.setOnClickListener(this);
        createButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Field taps reach onClick to leave zero or locked mode.
        positionField.setOnClickListener(this);

        // The fields are prefilled only when getTargetRequestCode() returns 2. Otherwise nothing is checked and the
        // layout text stays.
        if(getTargetRequestCode() == 2){
            //če je podpora ob 0
            if(initialPosition == 0){
                // A support at 0 prefills zero mode with a dimmed, cursorless field.
                zeroRadio.setChecked(true);
                lockedRadio.setChecked(false);
                positionField.setText("0");
                positionField.setAlpha(0.5f);
                positionField.setCursorVisible(false);
            }
            else if(length == initialPosition){
                // Runs only when the position is not 0, so length 0 with position 0 ends in zero
                // mode.
                lockedRadio.setChecked(true);
                zeroRadio.setChecked(false);
                // Dot separator and up to six fraction digits, so Double.valueOf reads the text
                // back, e.g. 6.0 shows as "6".
                DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
                positionField.setText(decimalFormat.format(length));
                positionField.setAlpha(0.5f);
                positionField.setCursorVisible(false);
            }
            else{
                DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
                // Other positions prefill editable text with both radios off.
                positionField.setText(decimalFormat.format(initialPosition));
                positionField.setAlpha(1);
                positionField.setCursorVisible(true);
                zeroRadio.setChecked(false);
                lockedRadio.setChecked(false);
            }
        }
        return view;

    } //onCreateView

    public void setLength(double length){
        // Read by the prefill, the locked rloc and each range check.
        this.length = length;
    } //setLength

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    } //onAttach

    public void setSupports(ArrayList<podpora> _supports){
        // The reference is kept, so later caller edits reach hasOverlap.
        this.supports = _supports;
    } //setSupports

    public void setInitialPosition(double _initialPosition){
            // Only matters before onCreateView with request code 2.
            this.initialPosition = _initialPosition ;
    } //setInitialPosition

    public void setIndex(int _index){
            // Keep -1 to compare against all supports.
            this.index = _index ;
    } //setIndex

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    } //onCreate

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        if(v.getId() == R.id.sila_create) {
            if (zeroRadio.isChecked()) {
                // Zero mode sends rloc 0.0, locked false. If hasOverlap(0) finds a clash, the
                // prepared Intent is just not sent.
                intent.putExtra("type", "clenkasta_pomicna");
                intent.putExtra("rloc", 0.0d);
                intent.putExtra("locked", false);
                intent.putExtra("index", index);
                //če ni na isti točki kot obstoječa podpora
                if (!hasOverlap(0)) {
                    errorView.setVisibility(View.INVISIBLE);
                    // getTargetFragment() must be set, or this throws NullPointerException. Code 1
                    // is delivered before dismiss.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), 1, intent);
                    this.dismiss();
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(getResources().getString(R.string.prekrivanje_napaka));
                }

            } else if (lockedRadio.isChecked()) {
                intent.putExtra("type", "clenkasta_pomicna");
                // The only path sending locked true, with rloc equal to length.
                intent.putExtra("rloc", length);
                intent.putExtra("locked", true);
                intent.putExtra("index", index);

                if (!hasOverlap(length)) {
                    errorView.setVisibility(View.INVISIBLE);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), 1, intent);
                    this.dismiss();
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(getResources().getString(R.string.prekrivanje_napaka));

                }
            } else if (hasLengthError()) {
                // hasLengthError supplied the message text.
                errorView.setVisibility(View.VISIBLE);
            } else {
                // Parsing cannot throw here, since hasLengthError returned false.
                if (hasOverlap(Double.valueOf(positionField.getText().toString()))) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(getResources().getString(R.string.prekrivanje_napaka));
                } else if ((Double.valueOf(positionField.getText().toString())) > length) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(getResources().getString(R.string.dolzina_overflow2));
                } else {
                    // Example with length 6 and supports at 0 and 6: "2" sends rloc 2.0 with
                    // locked false.
                    errorView.setVisibility(View.INVISIBLE);
                    //če je vse v redu dodamo pomično členkasto
                    Double d = Double.valueOf(positionField.getText().toString());
                    intent.putExtra("type", "clenkasta_pomicna");
                    intent.putExtra("rloc", d);
                    intent.putExtra("locked", false);
                    intent.putExtra("index", index);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), 1, intent);
                    this.dismiss();
                }
            }
        }
        //če se pritisne na CANCEL
        if(v.getId() == R.id.cl_nep_cancel) {
            // Closes without sending a result.
            this.dismiss();
        }

        //če se klikne na polje z dolžino
        if(v.getId() == R.id.e_dolzina) {
            // Back to typed input. Radio-set text stays and is checked as typed input on create.
            positionField.setAlpha(1);
            positionField.setCursorVisible(true);
            zeroRadio.setChecked(false);
            lockedRadio.setChecked(false);
        }

        //če se pritisne na 0
        if(v.getId() == R.id.radio0){
            // Sets the text to "0", dims the field and hides old errors.
            zeroRadio.setChecked(true);
            lockedRadio.setChecked(false);
            positionField.setText("0");
            positionField.setAlpha(0.5f);
            positionField.setCursorVisible(false);
            errorView.setVisibility(View.INVISIBLE);
        }

        //če se pritisne na L
        if(v.getId() == R.id.radioL){
            lockedRadio.setChecked(true);
            zeroRadio.setChecked(false);
            //tole polje za vnos pobledi!
            DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
            // Shown in the prefill format; locked create sends length itself.
            positionField.setText(decimalFormat.format(length));
            positionField.setAlpha(0.5f);
            positionField.setCursorVisible(false);
            errorView.setVisibility(View.INVISIBLE);
        }

    } //onClick

} //class MovableMemberDialog
