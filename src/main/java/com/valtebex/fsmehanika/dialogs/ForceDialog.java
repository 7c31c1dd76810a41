/*
 * Collects a point force's position, magnitude and direction in a dialog, checks them against the
 * beam length and the loads already placed, and passes the accepted values to the target fragment.
 * The host calls the setters before the view is built, because onCreateView reads positive and,
 * with request code 2, also initialPosition and initialMagnitude. Each press of the create button
 * runs the three checks through updateErrors to show messages, then runs them again to decide.
 * Only when none fails are the values packed into an Intent, sent with result code 1, and the
 * dialog dismissed. The two direction buttons flip positive and swap which one is highlighted.
 */
package com.valtebex.fsmehanika.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valtebex.fsmehanika.R;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ForceDialog extends android.support.v4.app.DialogFragment implements View.OnClickListener {
    EditText positionField, magnitudeField;
    TextView errorText, magnitudeErrorText;
    Button createButton;
    ImageButton positiveButton, negativeButton;

    /**
     * Loads already on the beam, each compared with the entered position by checkOverlap; setLoads
     * replaces this list with the caller's, and the default empty list reports no overlap.
     */
    ArrayList<obremenitev> loads = new ArrayList<>();
    float initialMagnitude;
    double initialPosition, maxLength;
    boolean positive;
    /**
     * Index in loads of the load being edited. checkOverlap skips it so an edited force doesn't
     * collide with its own old position; -1 matches no index and is sent back under "index" for a
     * new force.
     */
    int editIndex = -1;

    /**
     * Returns true on error and leaves the matching message in errorText. Text that doesn't parse,
     * including an empty field, gives the null_napaka message. A value above maxLength, e.g. 6
     * with maxLength 5, gives the overflow message. Only the upper bound is checked, so a value
     * equal to maxLength passes.
     */
    private boolean checkLength() {
        boolean error = false;

        try {
            double inputValue = Float.valueOf(positionField.getText().toString());
            if (inputValue > maxLength) {
                error = true;
                errorText.setText(R.string.dolzina_overflow);
            }

        } catch (Exception e) {
            error = true;
            errorText.setText(R.string.null_napaka);
        }

        return error;
    }

    /**
     * Only checks that the text parses, so zero and negative numbers pass. It sets no message;
     * updateErrors shows magnitudeErrorText.
     */
    private boolean checkMagnitude() {
        boolean error = false;

        try {
            float inputValue = Float.valueOf(magnitudeField.getText().toString());

        } catch (Exception e) {
            error = true;
        }

        return error;
    }

    /**
     * Returns true when the entered position collides with another load: a "sila" load at exactly
     * the same position, or an inner point of a "por_k" or "por_l" span. Span ends are excluded,
     * so with a span from 2 to 4, position 2 passes and 3 fails. "moment" loads and unlisted types
     * never collide.
     */
    private boolean checkOverlap() {
        boolean overlap = false;

        try {
            float loc = Float.valueOf(positionField.getText().toString());
            for (int i = 0; i < loads.size(); i++) {
                obremenitev load = loads.get(i);
                if (i != editIndex) {
                    switch (load.getType()) {
                        case "sila":
                            if (loc == load.getPosition()) {
                                overlap = true;
                            }
                            break;
                        case "moment":
                            break;
                        case "por_k":
                            if (loc > load.getStart() && loc < load.getEnd()) {
                                overlap = true;
                            }
                            break;
                        case "por_l":
                            if (loc > load.getStart() && loc < load.getEnd()) {
                                overlap = true;
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            overlap = false;
        }


        // In updateErrors this runs after checkLength, so when both fail this message replaces the
        // length message in the shared errorText.
        if (overlap)
            errorText.setText(R.string.prekrivanje_napaka2);
        return overlap;
    }

    /**
     * Only switches visibility; the message texts were set by the check methods. Length and
     * overlap share errorText, while magnitude has its own view.
     */
    private void updateErrors() {
        boolean lengthError = checkLength();
        boolean magnitudeError = checkMagnitude();
        boolean overlapError = checkOverlap();

        if (lengthError || overlapError) {
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.INVISIBLE);
        }
        if (magnitudeError) {
            magnitudeErrorText.setVisibility(View.VISIBLE);
        } else {
            magnitudeErrorText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().setTitle(getResources().getString(R.string.dialog_title_sila));

        View fragmentView = inflater.inflate(R.layout.dialog_sila, null);
        createButton = fragmentView.findViewById(R.id.sila_create);
        positiveButton = fragmentView.findViewById(R.id.usm_poz);
        negativeButton = fragmentView.findViewById(R.id.usm_neg);
        positionField = fragmentView.findViewById(R.id.e_dolzina);
        magnitudeField = fragmentView.findViewById(R.id.e_dolzina2);
        errorText = fragmentView.findViewById(R.id.napaka);
        magnitudeErrorText = fragmentView.findViewById(R.id.napaka2);

        createButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        // The initial highlight follows positive as set before showing; the default false
        // highlights the negative button.
        if (positive) {
            positiveButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            negativeButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        } else {
            negativeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            positiveButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        // Request code 2 prefills both fields from the setter values; any other code leaves them
        // empty.
        if (getTargetRequestCode() == 2) {
            // US symbols keep "." as the separator that Float.valueOf parses back. The pattern
            // shows up to six decimals with no trailing zeros, so 2.5 shows as "2.5" and 3.0 as
            // "3".
            DecimalFormatSymbols usSymbols = new DecimalFormatSymbols(Locale.US);
            DecimalFormat decimalFormat = new DecimalFormat("#.######", usSymbols);
            positionField.setText(decimalFormat.format(initialPosition));
            magnitudeField.setText(decimalFormat.format(initialMagnitude));
        }

        return fragmentView;
    }

    /**
     * Upper bound used by checkLength; left at the default 0, every position above 0 is rejected.
     */
    public void setLength(double maxLength) {
        this.maxLength = maxLength;
    }

    public void setInitialMagnitude(float initialMagnitude) {
        this.initialMagnitude = initialMagnitude;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void setLoads(ArrayList<obremenitev> loads) {
        this.loads = loads;
    }

    public void setInitialPosition(double initialPosition) {
        this.initialPosition = initialPosition;
    }

    public void setEditIndex(int editIndex) {
        this.editIndex = editIndex;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setPositive(boolean positive) {
        this.positive = positive;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sila_create) {
            // updateErrors shows the messages, then the checks run again to decide, so the parses
            // below only see text that has already parsed.
            updateErrors();
            if (!checkLength() && !checkMagnitude() && !checkOverlap()) {
                Intent returnIntent = new Intent();
                // Direction travels separately under "predznak" as 1 or -1, independent of the
                // sign of the typed magnitude.
                if (positive) {
                    returnIntent.putExtra("predznak", 1);
                } else {
                    returnIntent.putExtra("predznak", -1);
                }
                returnIntent.putExtra("rloc", Float.valueOf(positionField.getText().toString()));
                returnIntent.putExtra("jakost", Float.valueOf(magnitudeField.getText().toString()));
                returnIntent.putExtra("index", editIndex);
                // The result goes straight to the target fragment's onActivityResult with this
                // dialog's request code and result code 1, so a target fragment must have been
                // set.
                getTargetFragment().onActivityResult(getTargetRequestCode(), 1, returnIntent);
                dismiss();
            }
        } else if (view.getId() == R.id.usm_poz) {
            // Only the highlight and the flag change here; onClick sends positive when the dialog
            // is confirmed.
            positiveButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            negativeButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            positive = true;
        } else if (view.getId() == R.id.usm_neg) {
            negativeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            positiveButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            positive = false;
        }
    }
}
