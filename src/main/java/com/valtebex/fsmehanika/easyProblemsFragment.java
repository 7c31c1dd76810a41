package com.valtebex.fsmehanika;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

//Used by easyProblems, only presents a recycler view with premade problems
public class easyProblemsFragment extends Fragment {

    String fragmentTag = "epfragment";

    //reference to recycler view
    private RecyclerView recyclerView;
    //Adapter for recycler view
    private ProblemListAdapter adapter;

    //mode passed to the adapter, selects which activity opens a problem
    int mode;

    /**
     * Fragments need a public constructor with no arguments so they can be created again when
     * state is restored.
     */
    public easyProblemsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflates the view and sets it as frag_view
        View frag_view = inflater.inflate(R.layout.fragment_easy_problems, container, false);
        // Saved state overrides any mode from setMode; with neither, mode stays 0.
        if(savedInstanceState!=null){
            mode = savedInstanceState.getInt("mode");
        }
        //gets reference to reclyclerView
        recyclerView = frag_view.findViewById(R.id.seznam_easy);
        //creates the adapter with the problem data
        adapter = new ProblemListAdapter(getActivity(), getItems(), mode);
        //sets the adapter with data
        recyclerView.setAdapter(adapter);
        //sets layout that handles how views are made
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.hasFixedSize();
        //sends back the created view
        return frag_view;
    }

    //gets items converted to Counter obejcts to a arraylist
    public List<Counter> getItems() {
        //list to be returned
        List<Counter> items = new ArrayList<>();
        //counter to be out into list
        Counter item;
        //sets all images
        int[] icons = {R.drawable.nos01, R.drawable.nos02, R.drawable.nos03, R.drawable.nos04, R.drawable.nos05,
                R.drawable.nos06, R.drawable.nos07, R.drawable.nos08, R.drawable.nos09, R.drawable.nos10, R.drawable.nos11,
                R.drawable.nos12, R.drawable.nos13, R.drawable.nos14, R.drawable.nos15, R.drawable.nos16, R.drawable.nos17,
                R.drawable.nos18, R.drawable.nos19, R.drawable.nos20, R.drawable.nos21, R.drawable.nos22, R.drawable.nos23,
                R.drawable.nos24, R.drawable.nos25, R.drawable.nos26, R.drawable.nos27};
        // One Counter per icon, in order; the list index is the position ProblemListAdapter turns
        // into a preset, so adding or reordering icons shifts which problem each row opens.
        for (int i=0; i<icons.length; i++) {
            item = new Counter();
            item.iconRes = icons[i];
            items.add(item);
        }
        return items;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    //saves used mode on rotation
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under "mode", the same key read back when the view is created.
        outState.putInt("mode", mode);
    }
}
