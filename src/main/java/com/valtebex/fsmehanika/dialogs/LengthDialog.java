/*
 * Asks for a new beam length, prefilled from the LNOS double in the fragment arguments. It hands
 * the length and the relocate check box state to the hosting activity through LengthListener.
 * onCreateView casts the activity to the listener and binds the views. onClick validates the text
 * when the update button is pressed and dismisses once a value is accepted. Empty, non-numeric or
 * zero input keeps the dialog open with the napaka view shown.
 */
package com.valtebex.fsmehanika.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valtebex.fsmehanika.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LengthDialog extends DialogFragment implements View.OnClickListener {

    EditText lengthField;
    LengthListener listener;
    /**
     * Not bound in onCreateView; onClick looks it up before isNotNumber can use it.
     */
    TextView errorView;
    Button updateButton;
    CheckBox relocateCheckBox;

    //če je input neštevilski, sporoči
    private boolean isNotNumber() {
        // Float.valueOf serves only as a parse test; onClick parses again as Double. Example:
        // "abc" throws, shows errorView and returns true; "7.5" returns false.
        boolean notNumber = false;

        try {
            Float.valueOf(lengthField.getText().toString());
        } catch (Exception e) {
            errorView.setVisibility(View.VISIBLE);
            notNumber = true;
        }
        return notNumber;
    } //isNotNumber

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().setTitle(getResources().getString(R.string.dialog_dolzina));
        // Arguments must be set, or getDouble below throws NullPointerException. A missing LNOS
        // key gives 0.0, shown as "0".
        Bundle bundle = getArguments();
        View view = inflater.inflate(R.layout.dialog_dolzina, null);
        // getActivity() must implement LengthListener, or this cast throws ClassCastException.
        listener = (LengthListener) getActivity();
        updateButton = view.findViewById(R.id.dolzina_update);
        updateButton.setOnClickListener(this);
        lengthField = view.findViewById(R.id.e_dolzina);
        // Dot separator and at most six fraction digits, so the text parses back, e.g. 10.0 shows
        // as "10".
        DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
        lengthField.setText(decimalFormat.format(bundle.getDouble("LNOS")));
        relocateCheckBox = view.findViewById(R.id.check_relocate);
        return view;
    } //onCreateView

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dolzina_update) {

            // Looked up from the shown dialog on each click, because no other code binds it.
            errorView = this.getDialog().findViewById(R.id.napaka);

            //safety pri vnosu dolžine
            if (lengthField.getText().toString().matches("") || isNotNumber()) {
                // matches("") is true only for empty text, and the || then skips isNotNumber.
                errorView.setVisibility(View.VISIBLE);
            }
            else {
                // Text that parses to zero, e.g. "0" or "0.00", keeps the error shown.
                if(Double.valueOf(lengthField.getText().toString()) == 0){
                    errorView.setVisibility(View.VISIBLE);
                }
                else {
                    errorView.setVisibility(View.INVISIBLE);
                    // Example: "12.5" with the box checked calls onLengthSet(12.5, true) before
                    // dismiss.
                    listener.onLengthSet(Double.valueOf(lengthField.getText().toString()), relocateCheckBox.isChecked());
                    this.dismiss();
                }
            }
        } else {
            // Any other view using this listener closes the dialog without notifying the listener.
            this.dismiss();
        }

    } //onClick

    /**
     * Implemented by the hosting activity; relocate is the check box state at the moment update
     * was pressed.
     */
    public interface LengthListener {
        void onLengthSet(double length, boolean relocate);
    } //LengthListener
}
