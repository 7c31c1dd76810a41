/*
 * Lets the user change a Poisson value and hands it to the host activity. onCreateView prefills
 * the field from the double argument "poisson" and casts the activity to PoissonListener. On the
 * update button, blank, unparsable or zero input shows the error view; any other number goes to
 * setPoisson and the dialog closes.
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

public class PoissonDialog extends DialogFragment implements View.OnClickListener {
    EditText poissonInput;
    Button updateButton;
    PoissonListener listener;
    TextView errorView;

    public PoissonDialog(){

    }

    public interface PoissonListener{
        void setPoisson(double poisson);
    }

    /**
     * Returns true when the text does not parse as a float, and shows errorView, which onClick
     * must have looked up first.
     */
    private boolean hasParseError(){
        boolean hasError = false;

        try{
            Float poisson = Float.valueOf(poissonInput.getText().toString());
        }catch (Exception e){
            errorView.setVisibility(View.VISIBLE);
            hasError = true;
        }

        return hasError;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().setTitle(getResources().getString(R.string.dialog_poisson));

        final Bundle bundle = getArguments();

        View view = inflater.inflate(R.layout.dialog_poisson, null);


        // The host activity must implement PoissonListener, or this cast throws
        // ClassCastException.
        this.listener = (PoissonListener) getActivity();
        updateButton = view.findViewById(R.id.poisson_update);
        updateButton.setOnClickListener(this);
        poissonInput = view.findViewById(R.id.e_poisson);

        DecimalFormat numberShortFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
        double poisson = bundle.getDouble("poisson");
        poissonInput.setText(numberShortFormat.format(poisson));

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

        if(v.getId() == R.id.poisson_update){

            // errorView is looked up here, before hasParseError runs, because that method uses it.
            errorView = getDialog().findViewById(R.id.napaka);

            if(poissonInput.getText().toString().matches("") || hasParseError()){
                errorView.setVisibility(View.VISIBLE);
            }else if(Double.valueOf(poissonInput.getText().toString()) == 0){
                errorView.setVisibility(View.VISIBLE);
            }else{
                errorView.setVisibility(View.INVISIBLE);
                listener.setPoisson(Double.valueOf(poissonInput.getText().toString()));
                PoissonDialog.this.dismiss();
            }
        }else{
            PoissonDialog.this.dismiss();
        }
    }
}
