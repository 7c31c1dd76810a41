/*
 * Collects where a konzola support sits on a beam of length length and hands it back to the target
 * fragment. It offers three ways to set the position: pinned to 0, pinned to length, or typed into
 * the field. The host calls the setters before the view is created, because onCreateView reads
 * length and initialPosition to prefill the fields. In onClick, radio and field taps only switch
 * the input mode. The create button validates the position against length and the other supports;
 * on success it calls getTargetFragment().onActivityResult with result code 1 and an Intent
 * holding type, rloc, locked and index, then dismisses.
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
 * Dialog za konzolo
 */

public class ConsoleDialog extends DialogFragment implements View.OnClickListener {

    /**
     * length is the limit for a position; initialPosition only feeds the prefill when getTargetRequestCode() returns 2.
     */
    double length;
    double initialPosition;
    Button cancelButton, createButton;
    EditText positionField;
    /**
     * Supports checked for a clash. The caller's list reference is stored as is. It starts empty,
     * so hasOverlap finds nothing if setSupports is never called.
     */
    ArrayList<podpora> supports = new ArrayList<>();
    /**
     * onCreateView and onClick always check one of these and uncheck the other by hand, so
     * exclusivity does not depend on the layout.
     */
    RadioButton zeroRadio, lockedRadio;
    TextView errorView;
    /**
     * Slot in supports that hasOverlap skips, sent back unchanged as the index extra. The default
     * of -1 matches no slot, so every entry is checked.
     */
    int index = -1;

    //vrne true in nastavi napako, če vnos ni število ali je večji od dolžine
    private boolean hasLengthError() {
        // Starts as true, so a parse failure, including empty text, falls into the catch and still
        // reports an error.
        boolean error = true;
        try {
            // Example with length 5: "6" sets the dolzina_overflow2 text and returns true, "3"
            // returns false, and "abc" or "" throws NumberFormatException and returns true. Only
            // the text is set here; the caller decides visibility.
            if(Double.valueOf(positionField.getText().toString()) > length) {
                errorView.setText(getResources().getString(R.string.dolzina_overflow2));
            }
            else {
                errorView.setText(getResources().getString(R.string.null_napaka));
                error = false;
            }
        } catch (Exception e) {
            // A parse failure gets the same null_napaka text as the passing branch above.
            errorView.setText(getResources().getString(R.string.null_napaka));
        }
        return error;
    } //hasLengthError

    //Vrne true, če je še druga podpora na istem mestu
    private boolean hasOverlap(double pos){
        // Compares positions with exact double equality and skips the slot at index, so an edited
        // support does not clash with itself. Example: positions [0, 2.5] with index 1 and pos 2.5
        // gives false; with index -1 it gives true.
        boolean overlap = false;
        for(int i = 0; i < supports.size(); i++){
            if(supports.get(i).getPosition() == pos && i!=index)
                overlap = true;
        }
        return overlap;
    } //hasOverlap

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().setTitle(getResources().getString(R.string.nova_konzola));
        View view = inflater.inflate(R.layout.dialog_konzola, null);
        view.setId(R.id.dialK);
        positionField = view.findViewById(R.id.e_dolzina);
        createButton = view.findViewById(R.id.konzola_create);
        cancelButton = view.findViewById(R.id.konzola_cancel);
        zeroRadio = view.findViewById(R.id.radio0);
        lockedRadio = view.findViewById(R.id.radioL);
        errorView = view.findViewById(R.id.napaka);
        zeroRadio.setOnClickListener(this);
        lockedRadio.setOnClickListener(this);
        createButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The field is registered too, so tapping it switches back to typed input in onClick.
        positionField.setOnClickListener(this);

        // The fields are prefilled only when getTargetRequestCode() returns 2. Otherwise the layout text stays and no
        // radio is checked.
        if(getTargetRequestCode() == 2){
            //če je podpora ob 0
            if(initialPosition == 0){
                // A support at 0 reopens in zero mode with the field dimmed and no cursor, the
                // same state a radio0 tap sets.
                zeroRadio.setChecked(true);
                lockedRadio.setChecked(false);
                positionField.setText("0");
                positionField.setAlpha(0.5f);
                positionField.setCursorVisible(false);
            }
            else if(length == initialPosition){
                // Exact compare with length. The zero test runs first, so with length 0 and
                // position 0, zero mode wins.
                lockedRadio.setChecked(true);
                zeroRadio.setChecked(false);
                // Locale.US fixes the separator to a dot, so Double.valueOf can parse the text
                // back. "#.######" keeps at most six fraction digits and drops trailing zeros,
                // e.g. 5.0 shows as "5" and 2.1234567 as "2.123457".
                DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
                positionField.setText(decimalFormat.format(length));
                positionField.setAlpha(0.5f);
                positionField.setCursorVisible(false);
            }
            else{
                DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
                // Any other position reopens as typed input with both radios cleared, so create
                // takes the text branch.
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
     * Must be set before the view is created; the prefill, the locked rloc and each upper-limit
     * check read it.
     */
    public void setLength(double length){
        this.length = length;
    } //setLength

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    } //onAttach

    public void setSupports(ArrayList<podpora> _supports){
        // Later changes the caller makes to this list are seen by hasOverlap, since the reference
        // itself is kept.
        this.supports = _supports;
    } //setSupports

    public void setInitialPosition(double _initialPosition){
        // Only has an effect if set before onCreateView runs with request code 2.
        this.initialPosition = _initialPosition ;
    } //setInitialPosition

    public void setIndex(int _index){
        // Leave at -1 to have every list entry checked for overlap.
        this.index = _index ;
    } //setIndex

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    } //onCreate

    @Override
    public void onClick(View v) {

        // A fresh Intent per click; only the create path fills and sends it.
        Intent intent = new Intent();
        if(v.getId() == R.id.konzola_create) {

            //če je podpora ob 0, koordinata 0
            if (zeroRadio.isChecked()) {
                // Zero mode sends rloc 0.0 with locked false. The extras are filled before the
                // overlap test, so on a clash this Intent is simply dropped.
                intent.putExtra("type", "konzola");
                intent.putExtra("rloc", 0.0d);
                intent.putExtra("locked", false);
                intent.putExtra("index", index);
                //če ni na isti točki kot obstoječa podpora
                if (!hasOverlap(0)) {
                    errorView.setVisibility(View.INVISIBLE);
                    // Result code 1 with the target request code; getTargetFragment() must have
                    // been set, or this throws NullPointerException. dismiss runs only after the
                    // result is delivered.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), 1, intent);
                    this.dismiss();
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(getResources().getString(R.string.prekrivanje_napaka));
                }

            }
            //če za L
            else if (lockedRadio.isChecked()) {
                // Locked mode sends length itself as rloc and is the only path with locked true.
                intent.putExtra("type", "konzola");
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
            }
            //če text
            else if (hasLengthError()) {
                // hasLengthError already set the message text; this only shows it.
                errorView.setVisibility(View.VISIBLE);
            } else {
                // hasLengthError has just proved the text parses, so these repeated parses cannot
                // throw.
                if (hasOverlap(Double.valueOf(positionField.getText().toString()))) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(getResources().getString(R.string.prekrivanje_napaka));
                } else if ((Double.valueOf(positionField.getText().toString())) > length) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(getResources().getString(R.string.dolzina_overflow2));
                } else {
                    // Example with length 5 and supports at 0 and 5: "2.5" passes both checks and
                    // sends rloc 2.5, locked false.
                    errorView.setVisibility(View.INVISIBLE);
                    //če je vse v redu dodamo konzolo
                    Double d = Double.valueOf(positionField.getText().toString());
                    intent.putExtra("type", "konzola");
                    intent.putExtra("rloc", d);
                    intent.putExtra("locked", false);
                    intent.putExtra("index", index);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), 1, intent);
                    this.dismiss();
                }
            }
        }

        //zapustimo dialog
        if(v.getId() == R.id.konzola_cancel) {
            // Cancel sends no result to the target fragment.
            this.dismiss();
        }

        //če se klikne na polje z dolžino
        if(v.getId() == R.id.e_dolzina) {
            // Leaves zero or locked mode. The text, e.g. "0" or the formatted length, stays and is
            // validated as typed input on create.
            positionField.setAlpha(1);
            positionField.setCursorVisible(true);
            zeroRadio.setChecked(false);
            lockedRadio.setChecked(false);
        }

        //če se pritisne na 0
        if(v.getId() == R.id.radio0){
            // Forces the text to "0", dims the field and hides any earlier error.
            zeroRadio.setChecked(true);
            lockedRadio.setChecked(false);
            //tole polje za vnos pobledi!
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
            // Shows length in the prefill format; the locked create path sends length, not this
            // text.
            positionField.setText(decimalFormat.format(length));
            positionField.setAlpha(0.5f);
            positionField.setCursorVisible(false);
            errorView.setVisibility(View.INVISIBLE);
        }

    } //onClick

} //class ConsoleDialog
