/*
 * Shows the static list of podpora entries in a RecyclerView and lets the user add or move them
 * through ConsoleDialog, FixedMemberDialog and MovableMemberDialog, which are opened from a
 * floating action button menu. Dialogs are started with this fragment as their target, using
 * request code 1 for a new entry and 2 for an edit. onActivityResult then either appends a podpora
 * built from the reply or sets the position of the entry at the returned index, and hands the
 * whole list to the host activity cast to SupportsListener. The length lastLnos comes from
 * setLnos, is passed to every dialog, and drives updateSupports, which rescales positions or
 * removes entries past the new length.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valtebex.fsmehanika.R;
import com.valtebex.fsmehanika.dialogs.ConsoleDialog;
import com.valtebex.fsmehanika.dialogs.FixedMemberDialog;
import com.valtebex.fsmehanika.dialogs.MovableMemberDialog;
import com.valtebex.fsmehanika.podpore_obremenitve.SupportAdapter;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import java.util.ArrayList;
import java.util.Collections;

public class SupportsFragment extends Fragment implements View.OnClickListener {

    private String tag = "f2";
    public RecyclerView recyclerView;
    /**
     * Static, so the adapter from the latest onCreateView is the one every later call notifies; it
     * wraps the same list as supports.
     */
    public static SupportAdapter supportsAdapter;
    /**
     * Static list kept across instances and view recreation; the adapter, the dialogs and the
     * listener all receive this same object.
     */
    public static ArrayList<podpora> supports = null;
    /**
     * Static length shared by all instances; it is 0 until setLnos or a restored bundle sets it.
     */
    private static double lastLnos = 0;

    private FloatingActionButton fabMain, fabPomicna, fabNepomicna, fabKonzola;
    private Boolean fabOpen;
    private Animation animOpen, animClose, animRotateForward, animRotateBackward, animOpenFast, animRotateForwardFast;

    private ConsoleDialog konzolaDialog;
    private FixedMemberDialog nepomicnaDialog;
    private MovableMemberDialog pomicnaDialog;

    private SupportsFragment.SupportsListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // če obstajajo, naloži podpore
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_two, container, false);
        view.setId(R.id.frag2);

        // Saved state replaces the static list, the menu state and the length with the values
        // stored in onSaveInstanceState. Otherwise an existing list is kept and only the menu is
        // reset to closed.
        if (savedInstanceState != null) {
            supports = savedInstanceState.getParcelableArrayList("podpore");
            fabOpen = savedInstanceState.getBoolean("fabopen");
            lastLnos = savedInstanceState.getDouble("lnos");
        }

        else {
            if (supports == null) {
                supports = new ArrayList<podpora>();
            }
            fabOpen = false;
        }

        // A fresh adapter over the current list is created for each view and replaces the static
        // one.
        supportsAdapter = new SupportAdapter(supports, this);
        // 4. set adapter
        recyclerView = view.findViewById(R.id.rv_podpore);
        recyclerView.setAdapter(supportsAdapter);
        // 6. set layoutManger
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 7. set item animator to DefaultAnimator
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // MENU

        // INITIALIZE FAB IDs
        fabMain = view.findViewById(R.id.fab_podpore);
        fabKonzola = view.findViewById(R.id.fab_podpore_3);
        fabNepomicna = view.findViewById(R.id.fab_podpore_2);
        fabPomicna = view.findViewById(R.id.fab_podpore_1);

        //INITIALIZE ANIMATIONS
        animOpen = AnimationUtils.loadAnimation(getContext(), R.anim.fab_open);
        animOpenFast = AnimationUtils.loadAnimation(getContext(), R.anim.fab_open_fast);
        animClose = AnimationUtils.loadAnimation(getContext(), R.anim.fab_close);
        animRotateForward = AnimationUtils.loadAnimation(getContext(), R.anim.fab_rotate_forward);
        animRotateForwardFast = AnimationUtils.loadAnimation(getContext(), R.anim.fab_rotate_forward_fast);
        animRotateBackward = AnimationUtils.loadAnimation(getContext(), R.anim.fab_rotate_backward);

        // SET LISTENERS
        fabMain.setOnClickListener(this);
        fabPomicna.setOnClickListener(this);
        fabNepomicna.setOnClickListener(this);
        fabKonzola.setOnClickListener(this);

        // A restored open menu is redisplayed with the fast variants of the open animations.
        if(fabOpen) {
            //POP IT OPEN
            fabMain.startAnimation(animRotateForwardFast);
            fabPomicna.startAnimation(animOpenFast);
            fabNepomicna.startAnimation(animOpenFast);
            fabKonzola.startAnimation(animOpenFast);
        }

        return view;
    }


    @Override
    public void onClick(View v) {

        // The main button only toggles the menu; each sub-button opens its dialog for a new entry.
        switch (v.getId()) {

            case R.id.fab_podpore: // odpri podmeni
                toggleFabMenu(); break;

            case R.id.fab_podpore_1: // Pomicna
                showNewPomicnaDialog(); break;

            case R.id.fab_podpore_2:
                showNewNepomicnaDialog(); break;


            case R.id.fab_podpore_3:
                showNewKonzolaDialog(); break;
        }
    }





    // Display edit dialog
    public void showEditDialog(podpora sup, int index) {
        // from podpora object get what you need: type, value,
        String type = sup.getType();
        // Only the position is taken from the entry. The type selects which dialog edits it, and
        // an unknown type opens none.
        double rloc = sup.getPosition();

        switch (type) {
            case "konzola":
                showEditKonzolaDialog(rloc, index);
                break;

            case "clenkasta_nepomicna":
                showEditNepomicnaDialog(rloc, index);
                break;

            case "clenkasta_pomicna":
                showEditPomicnaDialog(rloc, index);
                break;
        }
    }

    /**
     * Opens ConsoleDialog prefilled with the entry's position. The dialog returns index in the
     * index extra, so onActivityResult can update that element.
     */
    private void showEditKonzolaDialog(double rloc, int index) {
        // pass to KonzolaDialog
        konzolaDialog = new ConsoleDialog();
        FragmentManager fm = getFragmentManager();
        konzolaDialog.setLength(lastLnos);
        konzolaDialog.setInitialPosition(rloc);
        konzolaDialog.setIndex(index);
        konzolaDialog.setSupports(supports);
        // Request code 2 tells onActivityResult to move an existing entry instead of adding one.
        konzolaDialog.setTargetFragment(this, 2);
        konzolaDialog.show(fm, "konzolaDialog");

    }



    /**
     * New-entry dialogs get only the length and the live list, with no index or initial position,
     * and use request code 1.
     */
    private void showNewKonzolaDialog() {
        konzolaDialog = new ConsoleDialog();
        FragmentManager fm = getFragmentManager();
        konzolaDialog.setLength(lastLnos);
        konzolaDialog.setSupports(supports);
        konzolaDialog.setTargetFragment(this, 1);
        konzolaDialog.show(fm, "konzolaDialog");
    }

    private void showNewNepomicnaDialog() {
        nepomicnaDialog = new FixedMemberDialog();
        FragmentManager fm = getFragmentManager();
        nepomicnaDialog.setLength(lastLnos);
        nepomicnaDialog.setSupports(supports);
        nepomicnaDialog.setTargetFragment(this, 1);
        nepomicnaDialog.show(fm, "clNepDialog");
    }


    private void showNewPomicnaDialog() {
        pomicnaDialog = new MovableMemberDialog();
        FragmentManager fm = getFragmentManager();
        pomicnaDialog.setLength(lastLnos);
        pomicnaDialog.setSupports(supports);
        pomicnaDialog.setTargetFragment(this, 1);
        pomicnaDialog.show(fm, "clPomDialog");
    }

    private void showEditNepomicnaDialog(double rloc,  int index) {
        nepomicnaDialog = new FixedMemberDialog();
        FragmentManager fm = getFragmentManager();
        nepomicnaDialog.setLength(lastLnos);
        nepomicnaDialog.setSupports(supports);
        nepomicnaDialog.setInitialPosition(rloc);
        nepomicnaDialog.setIndex(index);
        nepomicnaDialog.setTargetFragment(this, 2);
        nepomicnaDialog.show(fm, "clNepDialog");
    }

    private void showEditPomicnaDialog(double rloc,  int index) {
        pomicnaDialog = new MovableMemberDialog();
        FragmentManager fm = getFragmentManager();
        pomicnaDialog.setLength(lastLnos);
        pomicnaDialog.setInitialPosition(rloc);
        pomicnaDialog.setIndex(index);
        pomicnaDialog.setSupports(supports);
        pomicnaDialog.setTargetFragment(this, 2);
        pomicnaDialog.show(fm, "clPomDialog");
    }

    // 1 - new support, 2 - edited support
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Read before the request code is checked. getInt returns 0 when the key is absent, and
        // only the edit path uses the value.
        int index = data.getExtras().getInt("index");

        // A new entry is built from the type, position and locked flag the dialog sends, so the
        // reply decides which kind of support is added.
        if (requestCode == 1) {

            String type = data.getExtras().getString("type");
            double position = data.getExtras().getDouble("rloc");
            boolean locked = data.getExtras().getBoolean("locked");

            supportsAdapter.addSupport(new podpora(type, position, locked));
            recyclerView.scrollToPosition(supports.size()-1); // scroll to the bottom
        }

        // An edit changes only the position of the existing object; its type and locked flag are
        // left as they were.
        if (requestCode == 2) {

            double position = data.getExtras().getDouble("rloc");
            supports.get(index).setPosition(position);
            supportsAdapter.notifyItemChanged(index);

        }

        //Pass support list to Parent activity
        if (listener != null) {
            // Runs after any request code while the fragment is attached, so the activity receives
            // the list after each dialog reply.
            listener.onSupportsChanged(supports);
        }

    }



    @Override
    public void onAttach(Context context) {

        // Sets up the parent activity as a listener
        super.onAttach(context);
        // This throws ClassCastException if getActivity() does not implement SupportsListener.
        listener = (SupportsFragment.SupportsListener) getActivity(); // Check the Activity that implements this Fragment
    }


    /**
     * Flips the menu between open and closed, animating all four buttons and making the
     * sub-buttons clickable only while the menu is open. fabOpen must track what is shown, because
     * it is saved with the state.
     */
    public void toggleFabMenu() {

        if (fabOpen) {
            fabMain.startAnimation(animRotateBackward);
            fabPomicna.startAnimation(animClose);
            fabNepomicna.startAnimation(animClose);
            fabKonzola.startAnimation(animClose);
            fabPomicna.setClickable(false);
            fabNepomicna.setClickable(false);
            fabKonzola.setClickable(false);
            fabOpen = false;
        } else {
            fabMain.startAnimation(animRotateForward);
            fabPomicna.startAnimation(animOpen);
            fabNepomicna.startAnimation(animOpen);
            fabKonzola.startAnimation(animOpen);
            fabPomicna.setClickable(true);
            fabNepomicna.setClickable(true);
            fabKonzola.setClickable(true);
            fabOpen = true;
        }
    }

    /**
     * Only stores the length; updateSupports must be called afterwards with the previous length to
     * move the entries.
     */
    public void setLnos(double lnos) {
        lastLnos = lnos;
    }

    public void updateSupports(boolean delete, double oldLnos) {
        // distribute the supports properly

        double fraction = lastLnos / oldLnos;


        // Rescaling multiplies each position by the new length over the old one. An entry exactly
        // at the old end is set to the new end instead. With old 5 and new 10, a support at 2
        // moves to 4 and one at 5 moves to exactly 10.
        if (supports != null && !delete) {
            for (int i = 0; i < supports.size(); i++) {
                podpora p = supports.get(i);
                if (p.getPosition() == oldLnos) {p.setPosition(lastLnos);}
                else  p.setPosition(p.getPosition() * fraction);
                supportsAdapter.notifyItemChanged(i);
            }

            if (listener != null) {listener.onSupportsChanged(supports);}
        }

        // Deleting removes supports strictly past the new length and leaves the rest where they
        // are; one exactly at the end is kept.
        if (supports != null && delete) {

            ArrayList<Integer> purgelist = new ArrayList<>();

            for (int i = 0; i< supports.size(); i++) {
                podpora p = supports.get(i);
                // Indices are only collected here, so the loop's own indices do not shift while it
                // runs.
                if (p.getPosition() > lastLnos) {purgelist.add(i);}
            }

            //sort and delete from the bottom up so the ordering is preserved
            Collections.sort(purgelist, Collections.reverseOrder());
            // Removal runs from the highest index down, so each remaining index still refers to
            // the same entry. With indices 0 and 2, entry 2 is removed first.
            for(int i=0; i<purgelist.size(); i++) {
                supportsAdapter.removeAt(purgelist.get(i));
            }

            if (listener != null) {listener.onSupportsChanged(supports);}


        }

    }

    /**
     * Returns the live static list.
     */
    public ArrayList<podpora> getSupports() {
        return supports;
    }

    /**
     * Clears in place so the adapter and the dialogs keep sharing the same list object; the
     * listener is called even when the list is null.
     */
    public void clearSupports() {
        if (supports != null) {
            supports.clear();
            supportsAdapter.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onSupportsChanged(supports);
        }
    }


    /**
     * Implemented by the host activity, which receives the whole list after each add, edit,
     * rescale, removal or clear.
     */
    public interface SupportsListener {
        void onSupportsChanged(ArrayList<podpora> supports);
    }

    // Drops the listener
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    // Saves the menu state, the supports and the length into the bundle
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys written here are the ones onCreateView reads back when the view is recreated.
        outState.putBoolean("fabopen", fabOpen);
        outState.putParcelableArrayList("podpore", supports); // Shrani podpore
        outState.putDouble("lnos", lastLnos);
    }
}
