/*
 * Collects a load that spans a start and an end position, with a direction and either one uniform
 * magnitude or, when the checkbox is ticked, two magnitudes. The caller fills it through the
 * setters before the view is built: beam length, the list of existing loads, the index of the
 * edited entry and, for request code 2, the values to prefill. Pressing the create button shows
 * messages through updateErrors, then runs validateRange, validateMagnitudes and checkOverlap
 * again. Only if all three return false are the values sent in an Intent to the target fragment's
 * onActivityResult with result code 3, after which the dialog closes. Each check parses the text
 * fields afresh instead of using stored values.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtebex.fsmehanika.R;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class DistributedLoadDialog extends DialogFragment implements View.OnClickListener {

    Button createButton;
    ImageButton positiveDirectionButton, negativeDirectionButton;
    /**
     * Chosen direction: set by setPositiveDirection before the view is built, toggled by the two
     * direction buttons, and sent as predznak 1 or -1.
     */
    boolean positiveDirection;
    EditText startPositionInput, endPositionInput;
    EditText uniformMagnitudeInput, magnitude1Input, magnitude2Input;
    LinearLayout uniformMagnitudeLayout, variableLayout;
    CheckBox variableCheckBox;
    TextView variableLabel;
    TextView errorView, magnitudeErrorView;

    /**
     * Prefill values, read only for request code 2 in onCreateView; they are boxed, so the used
     * ones must be set before then or unboxing throws. A uniformMagnitude of 0 selects the
     * two-magnitude mode.
     */
    Float uniformMagnitude, magnitude1, magnitude2;
    Double startPosition, endPosition;
    /**
     * Position of the edited entry in loads, which checkOverlap skips; the default -1 matches no
     * list index, so every load is checked.
     */
    int index = -1;

    /**
     * Upper bound for both positions in validateRange.
     */
    double length;

    String dialogTag = "porazd_dialog";

    /**
     * Existing loads read by checkOverlap; setLoads replaces this empty list with the caller's own
     * list object.
     */
    ArrayList<obremenitev> loads = new ArrayList<>();

    public void setLength(double l){
        length = l;
    }

    public void setUniformMagnitude(Float m) {
        uniformMagnitude = m;
    }

    public void setMagnitude1(Float v) {
        magnitude1 = v;
    }

    public void setMagnitude2(Float v) {
        magnitude2 = v;
    }

    public void setStartPosition(double v) {
        startPosition = v;
    }

    public void setEndPosition(double v) {
        endPosition = v;
    }


    public DistributedLoadDialog() {

    }

    /**
     * Returns true on an error, not on success. Both position fields must parse, neither may
     * exceed length, and they may not be equal; each failure writes its own text into errorView.
     * With length 10: 4 and 12 gives R.string.dolzina_overflow, 3 and 3 gives
     * R.string.dolzina_onevalue, and a blank field makes Float.valueOf throw, giving
     * R.string.null_napaka.
     */
    private boolean validateRange(){
        boolean error = false;

        try{
            float t1 = Float.valueOf(String.valueOf(startPositionInput.getText()));
            float t2 = Float.valueOf(String.valueOf(endPositionInput.getText()));
            if(t1 > length || t2 >length){
                error = true;
                errorView.setText(R.string.dolzina_overflow);
            }else if(t1 == t2){
                error = true;
                errorView.setText(R.string.dolzina_onevalue);
            }
        }catch (Exception e){
            errorView.setText(R.string.null_napaka);
            error = true;
        }

        return error;
    }

    /**
     * Returns true on an error. Only the fields of the active mode must parse: the uniform field
     * when the checkbox is clear, both magnitude fields when it is ticked. Any number, zero or
     * negative included, passes; the parsed values serve only as a test and are read again in
     * onClick. No text is set here; updateErrors only toggles magnitudeErrorView.
     */
    private boolean validateMagnitudes(){
        boolean error = false;

        if(!variableCheckBox.isChecked()){
            try{
                float temp = Float.valueOf(String.valueOf(uniformMagnitudeInput.getText()));
            }catch (Exception e){
                error = true;
            }
        }else{
            try{
                float temp1 = Float.valueOf(String.valueOf(magnitude1Input.getText()));
                float temp2 = Float.valueOf(String.valueOf(magnitude2Input.getText()));
            }catch (Exception e){
                error = true;
            }
        }

        return error;
    }

    // Sets the overlap message and returns true on an overlap, which blocks creation.
    private boolean checkOverlap() {
        Boolean overlap = false;

        try{
            // Positions that do not parse end in the catch with no overlap, leaving the message
            // validateRange already wrote for that case.
            float s = Float.valueOf(String.valueOf(startPositionInput.getText()));
            float e = Float.valueOf(String.valueOf(endPositionInput.getText()));
            // Put in order, as the result is: the ends may be typed either way round.
            if (s > e) { float t = s; s = e; e = t; }

            for(int i = 0; i < loads.size(); i++) {
                obremenitev tempLoad = loads.get(i);

                if (i != index){
                    switch (tempLoad.getType()) {
                        // Loads of type sila and moment have one position and block only when it
                        // lies strictly inside the range. With the range 1 to 4, a position of 3
                        // blocks and 4 does not.
                        case "sila":
                            if (tempLoad.getPosition() > s && tempLoad.getPosition() < e) {
                                overlap = true;
                            }
                            break;
                        case "moment":
                            if (tempLoad.getPosition() > s && tempLoad.getPosition() < e) {
                                overlap = true;
                            }
                            break;
                        // Loads of type por_k and por_l block on an identical span or when either
                        // end of the new range falls strictly inside theirs. Against an existing 2
                        // to 5, a new 4 to 8 blocks because 4 lies between 2 and 5, while 5 to 8
                        // only touches and passes.
                        case "por_k":
                            if (s == tempLoad.getStart() && e == tempLoad.getEnd()){
                                overlap = true;
                            }else if (s > tempLoad.getStart() && s < tempLoad.getEnd()) {
                                overlap = true;
                            }else if (e > tempLoad.getStart() && e < tempLoad.getEnd()) {
                                overlap = true;
                            }
                            break;
                        case "por_l":
                            if (s == tempLoad.getStart() && e == tempLoad.getEnd()){
                                overlap = true;
                            }else if (s > tempLoad.getStart() && s < tempLoad.getEnd()) {
                                overlap = true;
                            }else if (e > tempLoad.getStart() && e < tempLoad.getEnd()) {
                                overlap = true;
                            }
                            break;
                    }
                }
            }
        }catch (Exception e){
            overlap = false;
        }

        if(overlap){
            errorView.setText(R.string.prekrivanje_napaka2);
        }

        return overlap;
    }

    /**
     * The overlap check runs only when the range is valid, because || short-circuits, so a message
     * from validateRange is never replaced by the overlap text.
     */
    private void updateErrors(){

        boolean rangeError = validateRange();
        boolean magnitudeError = validateMagnitudes();

        if(rangeError || checkOverlap()){
            errorView.setVisibility(View.VISIBLE);
        }else{
            errorView.setVisibility(View.INVISIBLE);
        }

        if(magnitudeError){
            magnitudeErrorView.setVisibility(View.VISIBLE);
        }else{
            magnitudeErrorView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        getDialog().setTitle(getResources().getString(R.string.dialog_title_porazdeljena));

        View view = inflater.inflate(R.layout.dialog_porazdeljena, null);

        createButton = view.findViewById(R.id.sila_create);
        positiveDirectionButton = view.findViewById(R.id.usm_poz);
        negativeDirectionButton = view.findViewById(R.id.usm_neg);
        startPositionInput = view.findViewById(R.id.e_dolzina0);
        endPositionInput = view.findViewById(R.id.e_dolzina);
        uniformMagnitudeInput = view.findViewById(R.id.e_dolzina2);
        magnitude1Input = view.findViewById(R.id.e_dolzina3);
        magnitude2Input = view.findViewById(R.id.e_dolzina4);
        errorView = view.findViewById(R.id.napaka);
        magnitudeErrorView = view.findViewById(R.id.napaka2);
        variableCheckBox = view.findViewById(R.id.sprem);
        variableLabel = view.findViewById(R.id.check_text);
        uniformMagnitudeLayout = view.findViewById(R.id.edittext2);
        variableLayout = view.findViewById(R.id.layout_sprem);
        // The two-magnitude fields start hidden; updateVariableFields shows them when the checkbox
        // is ticked.
        variableLayout.setVisibility(View.GONE);
        variableLayout.setAlpha(0);
        createButton.setOnClickListener(this);
        positiveDirectionButton.setOnClickListener(this);
        negativeDirectionButton.setOnClickListener(this);
        variableCheckBox.setOnClickListener(this);
        variableLabel.setOnClickListener(this);

        // Highlights the button of the current direction; onClick sets the same pair of colours on
        // each direction click.
        if(positiveDirection){
            positiveDirectionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            negativeDirectionButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }else{
            negativeDirectionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            positiveDirectionButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        // Only for request code 2 are the fields filled from the setter values. The format gives
        // at most six decimals with a dot and no trailing zeros, so 2.5 stays 2.5 and 3.0 becomes
        // 3, and the text parses back with Float.valueOf.
        if(getTargetRequestCode() == 2) {

            DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));

            // A zero uniform magnitude picks the two-magnitude mode, matching onClick, which sends
            // jakost 0 in that mode.
            if(uniformMagnitude != 0){
                uniformMagnitudeInput.setText(decimalFormat.format(uniformMagnitude));
                variableCheckBox.setChecked(false);
            }else{
                magnitude1Input.setText(decimalFormat.format(magnitude1));
                magnitude2Input.setText(decimalFormat.format(magnitude2));
                variableCheckBox.setChecked(true);
            }

            startPositionInput.setText(decimalFormat.format(startPosition));
            endPositionInput.setText(decimalFormat.format(endPosition));

            // setChecked does not fire the click listener, so the layout is synced with the
            // checkbox here by hand.
            updateVariableFields();
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void setLoads(ArrayList<obremenitev> loads){
        this.loads = loads;
    }

    /**
     * Ticked disables the uniform field and dims it to half opacity, then shows the two magnitude
     * fields; clear restores the uniform field and hides the others with both GONE and zero alpha.
     */
    public void updateVariableFields(){
        if(variableCheckBox.isChecked()){
            uniformMagnitudeInput.setEnabled(false);
            uniformMagnitudeLayout.setAlpha((float)0.5);
            variableLayout.setVisibility(View.VISIBLE);
            variableLayout.setAlpha(1);
        }else{
            uniformMagnitudeLayout.setAlpha(1);
            variableLayout.setVisibility(View.GONE);
            variableLayout.setAlpha(0);
            uniformMagnitudeInput.setEnabled(true);
        }
    }

    public void setIndex(int index){
        this.index = index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setPositiveDirection(boolean f){
        positiveDirection = f;
    }

    @Override
    public void onClick(View v) {
        // updateErrors shows the messages, then the checks run again to decide; with unchanged
        // fields they give the same results.
        if(v.getId() == R.id.sila_create){
            updateErrors();

            if(!validateRange() && !validateMagnitudes() && !checkOverlap()){

                Intent returnIntent = new Intent();
                if(positiveDirection){
                    returnIntent.putExtra("predznak", 1);
                }else{
                    returnIntent.putExtra("predznak", -1);
                }

                // The inactive mode's magnitudes are sent as 0, so all three keys are present in
                // both modes.
                if(variableCheckBox.isChecked()) {

                    returnIntent.putExtra("jakost1", Float.valueOf(magnitude1Input.getText().toString()));
                    returnIntent.putExtra("jakost2", Float.valueOf(magnitude2Input.getText().toString()));
                    returnIntent.putExtra("jakost", (float) 0);
                }else{
                    returnIntent.putExtra("jakost1", (float) 0);
                    returnIntent.putExtra("jakost2", (float) 0);
                    returnIntent.putExtra("jakost", Float.valueOf(uniformMagnitudeInput.getText().toString()));
                }

                // Typed 7 then 2 gives rloc1 2 and rloc2 7; equal values never get here, since
                // validateRange rejects them.
                Float t1 = Float.valueOf(startPositionInput.getText().toString());
                Float t2 = Float.valueOf(endPositionInput.getText().toString());

                // rloc1 always holds the smaller position
                if(t1 < t2){
                    returnIntent.putExtra("rloc1", Float.valueOf(startPositionInput.getText().toString()));
                    returnIntent.putExtra("rloc2", Float.valueOf(endPositionInput.getText().toString()));
                }else{
                    returnIntent.putExtra("rloc2", Float.valueOf(startPositionInput.getText().toString()));
                    returnIntent.putExtra("rloc1", Float.valueOf(endPositionInput.getText().toString()));
                }

                // index goes back unchanged, so it stays -1 when setIndex was never called.
                returnIntent.putExtra("index", index);

                // The result goes straight to the target fragment with the request code this
                // dialog was started with; the caller must have set a target fragment.
                getTargetFragment().onActivityResult(getTargetRequestCode(), 3, returnIntent);

                DistributedLoadDialog.this.dismiss();
            }

        }else if(v.getId() == R.id.usm_poz){

            positiveDirectionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            negativeDirectionButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            positiveDirection = true;

        }else if(v.getId() == R.id.usm_neg){

            negativeDirectionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            positiveDirectionButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            positiveDirection = false;

        }else if(v.getId() == R.id.sprem){

            updateVariableFields();
        }else if(v.getId() == R.id.check_text){

            // The label is a separate view, so clicking it flips the checkbox by hand before the
            // layout is synced.
            variableCheckBox.setChecked(!variableCheckBox.isChecked());

            updateVariableFields();
        }
    }
}
