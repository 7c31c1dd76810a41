/*
 * Builds the main screen's cards from two string-array resources and a local icon table, and hands
 * them to a CardAdapter shown in a vertically stacked RecyclerView. loadCards runs on every
 * onCreateView, so the cards always use the resources of the current configuration.
 */
package com.valtebex.fsmehanika;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MainActivityFragment extends Fragment {

    String[] titles;
    String[] subtitles;
    /**
     * RecyclerView
     */
    private RecyclerView cardRecycler;
    /**
     * Adapter, ki povezuje card view object z Data Source
     */
    private CardAdapter cardAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main, container, false);
         /*
         Nastavimo adapter
        */
        cardRecycler = view.findViewById(R.id.card_rv);
        // loadCards calls getResources, which needs the fragment attached, as it is during
        // onCreateView.
        cardAdapter = new CardAdapter(getActivity(), loadCards());
        cardRecycler.setAdapter(cardAdapter);
        cardRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    public List<ProfileInfo> loadCards() {

        List<ProfileInfo> info = new ArrayList<>();


        int[] icons = {R.drawable.ic_card01, R.drawable.ic_card02, R.drawable.ic_card03, R.drawable.ic_card04};

        //Pridobimo vire, v katerih so nizi iz strings.xml
        Resources res = getResources();
        titles = res.getStringArray(R.array.card_titles);
        subtitles = res.getStringArray(R.array.card_subtitles);

        // The loop stops at the shortest of the three arrays, so extra titles, subtitles or icons
        // are dropped rather than read out of range. For example, four icons and five titles give
        // four cards. The order here is the position CardAdapter uses to pick which screen a card
        // opens.
        for (int i = 0; i < icons.length && i < titles.length && i < subtitles.length; i++) {
            ProfileInfo current = new ProfileInfo();
            current.name = titles[i];
            current.description = subtitles[i];
            current.iconRes = icons[i];
            info.add(current);
        }

        return info;

    }


}
