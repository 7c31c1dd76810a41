/*
 * Lets the user change a modulus value and hands it to the host activity. onCreateView prefills
 * the field from the double argument "modulus" and casts the activity to ModulusListener. On the
 * update button, blank, unparsable or zero input shows the error view; any other number goes to
 * setModulus and the dialog closes.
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
import android.widget.TextView;

import com.valtebex.fsmehanika.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ModulusDialog extends DialogFragment implements View.OnClickListener{
    EditText modulusInput;
    Button updateButton;
    ModulusListener listener;
    TextView errorView;

    public ModulusDialog(){

    }

    public interface ModulusListener{
        void setModulus(double modulus);
    }

    /**
     * Returns true when the text does not parse as a float, and shows errorView, which onClick
     * must have looked up first.
     */
    private boolean hasParseError(){
        boolean hasError = false;

        try{
            Float modulus = Float.valueOf(modulusInput.getText().toString());
        }catch (Exception e){
            errorView.setVisibility(View.VISIBLE);
            hasError = true;
        }

        return hasError;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().setTitle(getResources().getString(R.string.dialog_modul));

        final Bundle bundle = getArguments();

        View view = inflater.inflate(R.layout.dialog_modul, null);

        // The host activity must implement ModulusListener, or this cast throws
        // ClassCastException.
        listener = (ModulusListener) getActivity();
        updateButton = view.findViewById(R.id.modul_update);
        updateButton.setOnClickListener(this);
        modulusInput = view.findViewById(R.id.e_modul);

        DecimalFormat numberShortFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
        double modulus = bundle.getDouble("modulus");
        modulusInput.setText(numberShortFormat.format(modulus));

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.modul_update){

            // errorView is looked up here, before hasParseError runs, because that method uses it.
            errorView = getDialog().findViewById(R.id.napaka);

            if(modulusInput.getText().toString().matches("") ||  hasParseError()){
                errorView.setVisibility(View.VISIBLE);
            }else if(Double.valueOf(modulusInput.getText().toString()) == 0){
                errorView.setVisibility(View.VISIBLE);
            }else{
                errorView.setVisibility(View.INVISIBLE);
                listener.setModulus(Double.valueOf(modulusInput.getText().toString()));
                ModulusDialog.this.dismiss();
            }
        }else{
            ModulusDialog.this.dismiss();
        }
    }
}
