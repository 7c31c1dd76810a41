/*
 * Collects a load at a single position, with a magnitude and a direction. Before showing it, the
 * caller sets the length, existing loads, index and direction, plus position and magnitude when
 * editing. The create button runs updateErrors to show messages, then repeats validateLength,
 * validateMagnitude and checkOverlap. When all three return false, the values go to the target
 * fragment's onActivityResult with result code 2 in the extras predznak, rloc, jakost and index,
 * and the dialog closes. The checks parse the text fields each time.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.valtebex.fsmehanika.R;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class MomentDialog extends DialogFragment implements View.OnClickListener {
    Button createButton;
    ImageButton positiveDirectionButton, negativeDirectionButton;
    boolean positiveDirection;
    EditText positionInput, magnitudeInput;
    /**
     * Prefill values used only for request code 2.
     */
    double position;
    float magnitude;
    double length;
    /**
     * Position of the edited entry in loads, skipped by checkOverlap; the default -1 matches no
     * index, so all loads are checked.
     */
    int index = -1;
    TextView errorView, magnitudeErrorView;

    ArrayList<obremenitev> loads = new ArrayList<>();

    public void setLength(double l){
        length = l;
    }

    public void setMagnitude(float m) { magnitude = m; }


    public MomentDialog() {

    }

    /**
     * Returns true on an error. The position must parse and may not exceed length. With length 10,
     * 10 passes, 10.5 sets R.string.dolzina_overflow, and blank text sets R.string.null_napaka.
     */
    private boolean validateLength(){
        boolean error = false;

        try{
            float temp = Float.valueOf(String.valueOf(positionInput.getText()));
            if(temp > length){
                error = true;
                errorView.setText(R.string.dolzina_overflow);
            }
        }catch (Exception e){
            errorView.setText(R.string.null_napaka);
            error = true;
        }

        return error;
    }

    /**
     * Returns true when the magnitude does not parse; any number passes, and no message text is
     * set here.
     */
    private boolean validateMagnitude(){
        boolean error = false;

        try{
            float temp = Float.valueOf(String.valueOf(magnitudeInput.getText()));
        }catch (Exception e){
            error = true;
        }

        return error;
    }

    // Sets the overlap message and returns true on an overlap, which blocks creation.
    private boolean checkOverlap(){
        Boolean overlap = false;

        try{
            // A position that does not parse ends in the catch with no overlap, leaving the
            // message from validateLength in place.
            float l = Float.valueOf(String.valueOf(positionInput.getText()));
            for(int i = 0; i < loads.size(); i++){
                obremenitev tempLoad = loads.get(i);
                if (i != index){
                    switch (tempLoad.getType()){
                        // Loads of type sila never block, whatever their position.
                        case "sila":
                            break;
                        // Another moment blocks only at exactly the same position, compared as
                        // float.
                        case "moment":
                            if (l == tempLoad.getPosition()){
                                overlap = true;
                            }
                            break;
                        // por_k and por_l block when the position lies strictly inside their start
                        // and end. With a span of 2 to 5, position 3 blocks and 5 does not.
                        case "por_k":
                            if (l > tempLoad.getStart() && l < tempLoad.getEnd()){
                                overlap = true;
                            }
                            break;
                        case "por_l":
                            if (l > tempLoad.getStart() && l < tempLoad.getEnd()){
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
     * All three checks run each time. So when the position both exceeds length and overlaps, the
     * overlap text, written last, is the one shown.
     */
    private void updateErrors(){

        boolean lengthError = validateLength();
        boolean magnitudeError = validateMagnitude();
        boolean overlapError = checkOverlap();

        if(lengthError || overlapError){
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().setTitle(getResources().getString(R.string.dialog_title_moment));

        View view = inflater.inflate(R.layout.dialog_moment, null);

        createButton = view.findViewById(R.id.sila_create);
        positiveDirectionButton = view.findViewById(R.id.usm_poz);
        negativeDirectionButton = view.findViewById(R.id.usm_neg);
        positionInput = view.findViewById(R.id.e_dolzina);
        magnitudeInput = view.findViewById(R.id.e_dolzina2);
        errorView = view.findViewById(R.id.napaka);
        magnitudeErrorView = view.findViewById(R.id.napaka2);

        createButton.setOnClickListener(this);
        positiveDirectionButton.setOnClickListener(this);
        negativeDirectionButton.setOnClickListener(this);

        // Highlights the button of the current direction; onClick repeats this on each direction
        // click.
        if(positiveDirection){
            positiveDirectionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            negativeDirectionButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }else{
            negativeDirectionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            positiveDirectionButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        // Request code 2 means an existing load is being edited. Only then are the fields
        // prefilled from setPosition and setMagnitude.
        if(getTargetRequestCode() == 2) {

            // At most six decimals with a dot and no trailing zeros, so the text parses back with
            // Float.valueOf.
            DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));

            positionInput.setText(decimalFormat.format(position));
            magnitudeInput.setText(decimalFormat.format(magnitude));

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

    public void setPosition(double position) {
        this.position = position;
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

        if(v.getId() == R.id.sila_create){

            updateErrors();

            // The checks run again after updateErrors to decide whether to send; with unchanged
            // fields they give the same results.
            if(!validateLength() && !validateMagnitude() && !checkOverlap()){

                Intent returnIntent = new Intent();
                if(positiveDirection){
                    returnIntent.putExtra("predznak", 1);
                }else{
                    returnIntent.putExtra("predznak", -1);
                }
                // Position and magnitude are read from the fields, not from the prefill values, so
                // edits made in the dialog are what is sent.
                returnIntent.putExtra("rloc",  Float.valueOf(positionInput.getText().toString()));

                returnIntent.putExtra("jakost",  Float.valueOf(magnitudeInput.getText().toString()));

                returnIntent.putExtra("index", index);

                // Uses the request code this dialog was started with; the caller must have set a
                // target fragment.
                getTargetFragment().onActivityResult(getTargetRequestCode(), 2, returnIntent);

                MomentDialog.this.dismiss();
            }

        }else if(v.getId() == R.id.usm_poz){

            positiveDirectionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            negativeDirectionButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            positiveDirection = true;

        }else if(v.getId() == R.id.usm_neg){

            negativeDirectionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            positiveDirectionButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            positiveDirection = false;

        }
    }


}
