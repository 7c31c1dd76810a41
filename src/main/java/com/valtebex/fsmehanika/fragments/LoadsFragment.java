/*
 * Shows the static list of obremenitev entries in a RecyclerView and lets the user add or edit
 * them through ForceDialog, MomentDialog and DistributedLoadDialog, which are opened from a
 * floating action button menu. Each dialog is started with this fragment as its target. Its reply
 * arrives in onActivityResult, where resultCode picks the kind of entry and requestCode picks
 * adding (1) or editing (2); the list is then changed and the adapter notified. After each change
 * the host activity, cast to LoadsListener in onAttach, is handed the whole list. The length
 * lastLnos is set from outside with setLnos and passed to every dialog, and updateLoads uses it to
 * rescale or trim the entries when it changes.
 */
package com.valtebex.fsmehanika.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valtebex.fsmehanika.R;
import com.valtebex.fsmehanika.dialogs.DistributedLoadDialog;
import com.valtebex.fsmehanika.dialogs.ForceDialog;
import com.valtebex.fsmehanika.dialogs.MomentDialog;
import com.valtebex.fsmehanika.podpore_obremenitve.LoadAdapter;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;

import java.util.ArrayList;
import java.util.Collections;

public class LoadsFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag used by updateLoads.
     */
    private String tag = "frag3";
    public RecyclerView recyclerView;
    /**
     * Static, so the adapter built by the latest onCreateView is the one every later call
     * notifies; it wraps the same list object as loads.
     */
    public static LoadAdapter loadsAdapter;
    /**
     * Static list shared across instances and kept when the view is recreated. onCreateView
     * creates it only when it is still null and there is no saved state. The adapter, the dialogs
     * and the listener all receive this same object.
     */
    public static ArrayList<obremenitev> loads;
    /**
     * Static length shared by all instances; it is 0 until setLnos or a restored bundle sets it.
     */
    private static double lastLnos = 0;

    private FloatingActionButton fabMain, fabMoment, fabPor, fabSila;
    /**
     * Whether the three sub-buttons are shown. It is boxed, so it stays null until onCreateView
     * sets it, which is why onSaveInstanceState checks it for null.
     */
    private Boolean fabOpen;
    private Animation animOpen, animClose, animRotateForward, animRotateBackward, animOpenFast, animRotateForwardFast;

    private DistributedLoadDialog porDialog;
    private MomentDialog momentDialog;
    private ForceDialog silaDialog;

    /**
     * The host activity, set in onAttach and cleared in onDetach; each method that reports changes
     * checks it for null first.
     */
    private LoadsFragment.LoadsListener listener;

    @Override
    public void onClick(View v) {

        // The main button only opens or closes the menu; each sub-button opens its dialog for a
        // new entry with the positive direction preset.
        switch (v.getId()) {

            case R.id.fab_obremenitve: // odpri podmeni
                toggleFabMenu(); break;

            case R.id.fab_obremenitve_1: // Moment
                showNewMomentDialog(true);
                break;

            case R.id.fab_obremenitve_2:
                showNewPorDialog(true);
                break;


            case R.id.fab_obremenitve_3:
                showNewSilaDialog(true);
                break;
        }
    }

    /**
     * Opens ForceDialog for a new entry; request code 1 is what onActivityResult later reads as
     * adding rather than editing.
     */
    private void showNewSilaDialog(boolean pos) {
        silaDialog = new ForceDialog();
        FragmentManager fm = getFragmentManager();
        // The dialog receives the current length and the live list object held in loads.
        silaDialog.setLength(lastLnos);
        silaDialog.setLoads(loads);
        silaDialog.setPositive(pos);
        silaDialog.setTargetFragment(this, 1);
        silaDialog.show(fm, "silaDialog");
    }

    private void showNewMomentDialog(boolean pos) {
        momentDialog = new MomentDialog();
        FragmentManager fm = getFragmentManager();
        momentDialog.setLength(lastLnos);
        momentDialog.setLoads(loads);
        momentDialog.setPositiveDirection(pos);
        momentDialog.setTargetFragment(this, 1);
        momentDialog.show(fm, "momentDialog");
    }

    private void showNewPorDialog(boolean pos) {
        porDialog = new DistributedLoadDialog();
        FragmentManager fm = getFragmentManager();
        porDialog.setLength(lastLnos);
        porDialog.setLoads(loads);
        porDialog.setPositiveDirection(pos);
        porDialog.setTargetFragment(this, 1);
        porDialog.show(fm, "porDialog");
    }

    /**
     * Opens ForceDialog prefilled with an existing entry. The dialog sends index back as the index
     * extra, so onActivityResult knows which list element to change.
     */
    private void showEditSilaDialog(float mag, double loc, boolean pos, int index) {
        silaDialog = new ForceDialog();
        FragmentManager fm = getFragmentManager();
        silaDialog.setLength(lastLnos);
        silaDialog.setLoads(loads);
        silaDialog.setPositive(pos);
        silaDialog.setInitialMagnitude(mag);
        silaDialog.setInitialPosition(loc);
        silaDialog.setEditIndex(index);
        // Request code 2 marks the reply as an edit.
        silaDialog.setTargetFragment(this, 2);
        silaDialog.show(fm, "silaDialog");
    }

    /**
     * Both distributed types use this dialog. It gets the single value, the two end values and
     * both ends of the range together, whichever form the entry has.
     */
    private void showEditPorDialog(float uniformLoad, float start, float end, double loc1, double loc2, boolean pos, int index) {
        porDialog = new DistributedLoadDialog();
        FragmentManager fm = getFragmentManager();
        porDialog.setLength(lastLnos);
        porDialog.setLoads(loads);
        porDialog.setUniformMagnitude(uniformLoad);
        porDialog.setMagnitude1(start);
        porDialog.setMagnitude2(end);
        porDialog.setStartPosition(loc1);
        porDialog.setEndPosition(loc2);
        porDialog.setPositiveDirection(pos);
        porDialog.setIndex(index);
        porDialog.setTargetFragment(this, 2);
        porDialog.show(fm, "porDialog");
    }

    private void showEditMomentDialog(float mag, double loc, boolean pos, int index) {
        momentDialog = new MomentDialog();
        FragmentManager fm = getFragmentManager();
        momentDialog.setLength(lastLnos);
        momentDialog.setLoads(loads);
        momentDialog.setPositiveDirection(pos);
        momentDialog.setMagnitude(mag);
        momentDialog.setPosition(loc);
        momentDialog.setIndex(index);
        momentDialog.setTargetFragment(this, 2);
        momentDialog.show(fm, "momentDialog");
    }

    // AKCIJA ZA GUMB V DIALOGU *************************************************************

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // These extras are read before the result code is checked. Bundle.getFloat and getInt
        // return 0 for a key the reply did not include, so a new-entry reply yields index 0, which
        // only the edit paths use.
        float position = data.getExtras().getFloat("rloc");
        int sign = data.getExtras().getInt("predznak");
        float jakost = data.getExtras().getFloat("jakost");
        int index = data.getExtras().getInt("index");

        // Result code 1 is a sila entry, 2 a moment entry and 3 a distributed entry. Within each,
        // request code 1 appends a new entry and any other value edits the element at index.
        if (resultCode == 1) {
            if (requestCode == 1) // Sila
            {
                //RUN ADAPTER INSERT FORCE
                loadsAdapter.addLoad(new obremenitev("sila", jakost, position, sign));
                recyclerView.scrollToPosition(loads.size() - 1);
            }

            else { // Urejaj silo
                // An edit changes the existing object in place, so the shared list keeps the same
                // element and only that row is redrawn.
                loads.get(index).setValue(jakost);
                loads.get(index).setPosition(position);
                loads.get(index).setSign(sign);
                // The icon is refreshed after the new value, position and sign are set, and before
                // notifyItemChanged redraws the row.
                loads.get(index).updateIconRes();
                loadsAdapter.notifyItemChanged(index);
            }
        }

        if (resultCode == 2) {

            // Moment
            if (requestCode == 1) //Novi moment
            {
                //RUN ADAPTER INSERT MOMENT
                loadsAdapter.addLoad(new obremenitev("moment", jakost, position, sign));
                recyclerView.scrollToPosition(loads.size() - 1);
            }

            else { // UREJAJ MOMENT
                // Set Value, Position, Sign and Update icon
                loads.get(index).setValue(jakost);
                loads.get(index).setPosition(position);
                loads.get(index).setSign(sign);
                loads.get(index).updateIconRes();
                loadsAdapter.notifyItemChanged(index);
            }
        }

        // 3 - Por

        if (resultCode == 3) {

            // Only a distributed reply is read for the range ends rloc1 and rloc2 and the end
            // values jakost1 and jakost2.
            float startPosition = data.getExtras().getFloat("rloc1");
            float endPosition = data.getExtras().getFloat("rloc2");

            float jakost_1 = data.getExtras().getFloat("jakost1");
            float jakost_2 = data.getExtras().getFloat("jakost2");

            // Vnos
            String type;

            // The single value decides the type: 0 gives por_l and any other value por_k. For
            // example, jakost 5 yields por_k, while jakost 0 with jakost1 2 and jakost2 4 yields
            // por_l.
            if(jakost==0) {
                type = "por_l";
            }
            else {type = "por_k";}

            if (requestCode == 1) {

                loadsAdapter.addLoad(new obremenitev(type, startPosition, endPosition, jakost, jakost_1, jakost_2, sign));
                recyclerView.scrollToPosition(loads.size() - 1);
            }

            else {

                // The same test picks the form on edit. A non-zero value becomes both ends of the
                // load range with the distributed flag set to 0. Otherwise the two end values are
                // stored, the single value is zeroed and the flag is set to 1.
                if (jakost != 0) // stalna je? set the value, and the range to that value
                {
                    loads.get(index).setLoadRange(jakost, jakost);
                    loads.get(index).setValue(jakost);
                    loads.get(index).setDistributed(0);
                }

                else { // ni stalna, set the distribution, zero out load value
                    loads.get(index).setLoadRange(jakost_1, jakost_2);
                    loads.get(index).setValue(0);
                    loads.get(index).setDistributed(1);
                }

                // Range and sign are set for both forms before the icon is refreshed.
                loads.get(index).setRange(startPosition, endPosition);
                loads.get(index).setSign(sign);
                loads.get(index).updateIconRes();

                loadsAdapter.notifyItemChanged(index);

            }

        }

        //za vsako novo obremenitev
        if (listener != null) {
            // Runs after every reply, including result codes no branch handles, so the activity
            // receives the list after each dialog reply while it is attached.
            listener.onLoadsChanged(loads);
        }


    }

    /**
     * Casts the host activity to LoadsListener, so attaching to an activity that does not
     * implement it throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {

        // Sets up the parent activity as a listener
        listener = (LoadsListener) getActivity(); // Check the Activity that implements this Fragment
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // če obstajajo, naloži obremenitve

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_three, container, false);
        view.setId(R.id.frag3);

        // With saved state, the list, the menu state and the length come from the keys written in
        // onSaveInstanceState, and the restored list replaces the static one.
        if (savedInstanceState != null) {
            loads = savedInstanceState.getParcelableArrayList("obremenitve"); // Nalozi obremenitve
            fabOpen = savedInstanceState.getBoolean("fabopen");
            lastLnos = savedInstanceState.getDouble("lnos");
        }

        else {
            // Without saved state, an existing static list is kept, so entries survive a new view;
            // only the menu is reset to closed.
            if (loads == null) {
                loads = new ArrayList<obremenitev>();
            }
            fabOpen = false;
        }


        // Pass loads & context to Adapter
        loadsAdapter = new LoadAdapter(loads, this);
        // 4. set adapter
        recyclerView = view.findViewById(R.id.rv_obremenitve);
        // A new adapter is built over the current list for each view and stored in the static
        // field, replacing the previous one.
        recyclerView.setAdapter(loadsAdapter);
        // 6. set layoutManger
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 7. set item animator to DefaultAnimator
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // MENU

        // INITIALIZE FAB IDs
        fabMain = view.findViewById(R.id.fab_obremenitve);
        fabSila = view.findViewById(R.id.fab_obremenitve_3);
        fabPor = view.findViewById(R.id.fab_obremenitve_2);
        fabMoment = view.findViewById(R.id.fab_obremenitve_1);

        //INITIALIZE ANIMATIONS
        animOpen = AnimationUtils.loadAnimation(getContext(), R.anim.fab_open);
        animOpenFast = AnimationUtils.loadAnimation(getContext(), R.anim.fab_open_fast);
        animClose = AnimationUtils.loadAnimation(getContext(), R.anim.fab_close);
        animRotateForward = AnimationUtils.loadAnimation(getContext(), R.anim.fab_rotate_forward);
        animRotateForwardFast = AnimationUtils.loadAnimation(getContext(), R.anim.fab_rotate_forward_fast);
        animRotateBackward = AnimationUtils.loadAnimation(getContext(), R.anim.fab_rotate_backward);

        // SET LISTENERS
        fabMain.setOnClickListener(this);
        fabMoment.setOnClickListener(this);
        fabPor.setOnClickListener(this);
        fabSila.setOnClickListener(this);

        // A restored open menu is redisplayed using the fast variants of the open animations.
        if(fabOpen) {
            //POP IT OPEN
            fabMain.startAnimation(animRotateForwardFast);
            fabMoment.startAnimation(animOpenFast);
            fabPor.startAnimation(animOpenFast);
            fabSila.startAnimation(animOpenFast);
        }

        return view;
    }




    /**
     * Flips the menu. Closing rotates the main button back, hides the sub-buttons and makes them
     * unclickable, and opening does the reverse. fabOpen must match what is shown, because it is
     * saved and restored with the view.
     */
    public void toggleFabMenu() {

        if (fabOpen) {
            fabMain.startAnimation(animRotateBackward);
            fabMoment.startAnimation(animClose);
            fabPor.startAnimation(animClose);
            fabSila.startAnimation(animClose);
            fabMoment.setClickable(false);
            fabPor.setClickable(false);
            fabSila.setClickable(false);
            fabOpen = false;
        } else {
            fabMain.startAnimation(animRotateForward);
            fabMoment.startAnimation(animOpen);
            fabPor.startAnimation(animOpen);
            fabSila.startAnimation(animOpen);
            fabMoment.setClickable(true);
            fabPor.setClickable(true);
            fabSila.setClickable(true);
            fabOpen = true;
        }
    }

    /**
     * Only stores the new length; callers then run updateLoads with the old length to move the
     * entries.
     */
    public void setLnos(double lnos) {
        lastLnos = lnos;
    }

    /**
     * Implemented by the host activity, which receives the whole list after each add, edit,
     * rescale, trim or clear.
     */
    public interface LoadsListener {
        void onLoadsChanged(ArrayList<obremenitev> loads);
    }

    // Display edit dialog
    public void showLoadDialog(obremenitev ob, int index) {
        // from obremenitev object get what you need
        String type = ob.getType();

        // getValue is the strength for every type, and getPosition is the position of a force or
        // moment.
        float value = ob.getValue();
        // All fields are read whatever the type; each edit dialog receives only the ones its kind
        // takes.
        float start = ob.getStartLoad();
        float end = ob.getEndLoad();
        double force_loc = ob.getPosition();
        double rloc1 = ob.getStart();
        double rloc2 = ob.getEnd();

        boolean pos;

        // Sign 1 maps to the positive direction; any other sign opens the dialog as negative.
        if (ob.getSign() == 1) {
            pos = true;
        }
        else pos = false;


        // A type string that matches none of the four cases opens no dialog.
        switch (type) {
            case "sila":
                showEditSilaDialog(value, force_loc, pos, index);
                break;

            case "moment":
                showEditMomentDialog(value, force_loc, pos, index);
                break;

            // Both distributed types go to the same edit dialog with identical arguments.
            case "por_l":
                showEditPorDialog(value, start, end, rloc1, rloc2, pos, index);
                break;

            case "por_k":
                showEditPorDialog(value, start, end, rloc1, rloc2, pos, index);
                break;
        }
    }


    /**
     * With delete false, every position is scaled by new length over old length. With delete true,
     * loads past the current length are removed or trimmed. Callers set the new length with
     * setLnos first and pass the old one as oldLnos.
     */
    public void updateLoads(boolean delete, double oldLnos) {

        // Scale factor of new length over old. For example, old 4 and new 6 give 1.5, so a
        // position of 2 becomes 3.
        double fraction = lastLnos / oldLnos;
        Log.d(tag, "updateLoads: last lnos was "+oldLnos);

        // distribute the support and force loads properly

        if (loads != null && !delete) {
            for (int i = 0; i < loads.size(); i++) {
                obremenitev w = loads.get(i);
                String type = w.getType();

                switch (type) {

                    case "sila":

                        // An entry exactly at the old end is set straight to the new end instead
                        // of being multiplied. It then lands exactly on the new end even where old
                        // times the factor would not equal it in floating point, so with old 4 and
                        // new 6, position 4 becomes 6.
                        if (w.getPosition() == oldLnos) {w.setPosition(lastLnos);}
                        else w.setPosition(w.getPosition() * fraction);
                        loadsAdapter.notifyItemChanged(i);
                        break;

                    case "moment":

                        if (w.getPosition() == oldLnos) {w.setPosition(lastLnos);}
                        else w.setPosition(w.getPosition() * fraction);

                        loadsAdapter.notifyItemChanged(i);
                        break;

                    case "por_k":
                        double val1;
                        double val2;

                        // if the load location is equal to the OLD lastLnos, fix it to the NEW last Lnos
                        if (w.getStart() == oldLnos) {val1 = lastLnos;}
                        else val1 = w.getStart() * fraction;

                        if (w.getEnd() == oldLnos) {val2 = lastLnos;}
                        else val2 = w.getEnd() * fraction;

                        // Both ends of a distributed range follow the same rule. With old 4 and
                        // new 6, a range 1..4 becomes 1.5..6.
                        Log.d(tag, "updateLoads: val1 is: " + val1 + " val2 is: " + val2);

                        w.setRange(val1, val2);
                        loadsAdapter.notifyItemChanged(i);
                        break;

                    case "por_l":

                        double val3;
                        double val4;

                        // if the load location is equal to the OLD lastLnos, fix it to the NEW last Lnos
                        if (w.getStart() == oldLnos) {val3 = lastLnos;}
                        else val3 = w.getStart() * fraction;

                        if (w.getEnd() == oldLnos) {val4 = lastLnos;}
                        else val4 = w.getEnd() * fraction;

                        w.setRange(val3, val4);
                        loadsAdapter.notifyItemChanged(i);
                        break;

                }


            }
            // The listener is told once, after the whole pass.
            if (listener != null) {
                listener.onLoadsChanged(loads);
            }
        }

        // Delete the loads that are off the grid
        if (loads != null && delete) {

            // Indices to remove are collected first, because removing during the forward loop
            // would shift the indices still to be visited.
            ArrayList<Integer> purgelist = new ArrayList<>();

            for (int i = 0; i < loads.size(); i++) {
                obremenitev w = loads.get(i);
                String type = w.getType();

                switch (type) {

                    case "sila":
                         // A point entry is removed only when it lies strictly past the new
                         // length; one exactly at the end stays.
                         if (w.getPosition() > lastLnos) {
                            purgelist.add(i);
                        }
                        break;

                    case "moment":

                        if (w.getPosition() > lastLnos) {
                            purgelist.add(i);
                        }
                        break;

                    case "por_k":
                        // A distributed entry starting at or past the end is removed, and one that
                        // only extends past it is cut at the end. With a new length of 3, a range
                        // 2..5 becomes 2..3 and a range 3..5 is removed.
                        if (w.getStart() >= lastLnos) {
                            purgelist.add(i);
                        }
                        else if (w.getEnd() > lastLnos) {
                            w.setRange(w.getStart(), lastLnos);
                            loadsAdapter.notifyItemChanged(i);
                        }
                        break;

                    case "por_l":
                        if (w.getStart() >= lastLnos) {
                            purgelist.add(i);
                        }
                        else if (w.getEnd() > lastLnos) {
                            w.setRange(w.getStart(), lastLnos);
                            loadsAdapter.notifyItemChanged(i);
                        }



                }


            }

            //sort and delete from the bottom up so the ordering is preserved
            Collections.sort(purgelist, Collections.reverseOrder());
            // The purge list is sorted highest first. With indices 1 and 3, index 3 is removed
            // before 1, so index 1 still names the intended entry.
            for(int i=0; i<purgelist.size(); i++) {
                loadsAdapter.removeAt(purgelist.get(i));
            }

            if (listener != null) {
                listener.onLoadsChanged(loads);
            }
        }

    }

    /**
     * Returns the live static list; changes made through it reach the displayed rows without
     * notifying the adapter.
     */
    public ArrayList<obremenitev> getLoads() {
        return loads;
    }

    /**
     * Empties the list in place, keeping the same object shared with the adapter and the dialogs.
     */
    public void clearLoads() {
        if (loads != null) {
            loads.clear();
            loadsAdapter.notifyDataSetChanged();
        }

      // The listener is called even when loads is null, in which case it receives null.
      if (listener != null) {listener.onLoadsChanged(loads);}

    }


    // Drops the listener
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    // Saves the menu state, the loads and the length into the bundle
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // fabOpen is written only when it has been set; on restore, onCreateView reads false for a
        // missing key.
        if (fabOpen!=null) {
            outState.putBoolean("fabopen", fabOpen);
        }

        // Keys written here must match the ones onCreateView reads back.
        outState.putParcelableArrayList("obremenitve",loads); // Shrani obremenitve
        outState.putDouble("lnos", lastLnos);
    }
}
