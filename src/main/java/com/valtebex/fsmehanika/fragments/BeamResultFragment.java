/*
 * Shows four beam values (length, elastic modulus, Poisson ratio, inertia) in text views, each
 * formatted by one shared DecimalFormat. The values live in static fields, so every instance of
 * the fragment reads and writes the same four numbers. The set methods only store a value, and the
 * show methods only write a passed value into a view, so a caller that wants both must call both.
 * onSaveInstanceState writes the statics to the bundle, and onCreateView reads them back before
 * filling the views.
 */
package com.valtebex.fsmehanika.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtebex.fsmehanika.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BeamResultFragment extends Fragment {

    private Listener listener;
    /**
     * Static, so a value set through one instance is seen by every other instance and by later
     * recreations within the same process.
     */
    private static double length;
    private static double elasticModulus;
    private static double poissonRatio;
    private static double inertia;
    public TextView lengthView;
    public TextView modulusView;
    public TextView poissonView;
    public TextView inertiaView;
    private DecimalFormat df;


    private String fname = "f1";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The keys must match those written in onSaveInstanceState; with no saved state, the
        // current static values are shown as they stand.
        if (savedInstanceState != null){
            length = savedInstanceState.getDouble("lnos");
            elasticModulus = savedInstanceState.getDouble("modulus");
            poissonRatio = savedInstanceState.getDouble("poiss");
            inertia = savedInstanceState.getDouble("vztr");
        }

        View view = inflater.inflate(R.layout.fragment_one, container, false);
        view.setId(R.id.frag1);
        // The pattern "#.######" keeps up to six fraction digits and drops trailing zeros, and US
        // symbols force a dot separator: 2.5 gives "2.5", 1.0/3 gives "0.333333", 200000.0 gives
        // "200000".
        df = new DecimalFormat("#.######",new DecimalFormatSymbols(Locale.US));

        lengthView = view.findViewById(R.id.beam_length);
        lengthView.setText(df.format(length));

        modulusView = view.findViewById(R.id.beam_modulus);
        modulusView.setText(df.format(elasticModulus));

        poissonView = view.findViewById(R.id.beam_poisson);
        poissonView.setText(df.format(poissonRatio));

        inertiaView = view.findViewById(R.id.beam_moment);
        inertiaView.setText(df.format(inertia));

        return view;
    }

    /**
     * Stores only; the visible text is unchanged until showLength or a new onCreateView runs.
     */
    public void setLength(double value){
        length = value;
    }
    /**
     * Formats the passed value, not the stored field, and looks the view up under the given root.
     * df is created in onCreateView, so calling this earlier throws a NullPointerException.
     */
    public void showLength(double value, View view){
        lengthView = view.findViewById(R.id.beam_length);
        lengthView.setText(df.format(value));
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setModulus(double value){
        elasticModulus = value;
    }
    /**
     * Same contract as showLength: needs df from onCreateView and does not touch elasticModulus.
     */
    public void showModulus(double value, View view){
        modulusView = view.findViewById(R.id.beam_modulus);
        modulusView.setText(df.format(value));
    }


    public void setPoissonRatio(double value){
        poissonRatio = value;
    }
    public void showPoissonRatio(double value, View view){
        poissonView = view.findViewById(R.id.beam_poisson);
        poissonView.setText(df.format(value));
    }
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void setInertia(double value){
        inertia = value;
    }
    public void showInertia(double value, View view){
        inertiaView = view.findViewById(R.id.beam_moment);
        inertiaView.setText(df.format(value));
    }


    /**
     * These four keys are the ones onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("lnos",length);
        outState.putDouble("modulus",elasticModulus);
        outState.putDouble("poiss",poissonRatio);
        outState.putDouble("vztr",inertia);
    }

    public static interface Listener {

    }

}
