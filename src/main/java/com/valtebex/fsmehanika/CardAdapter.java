/*
 * Shows a list of ProfileInfo items as cards in a RecyclerView, and each card opens a screen
 * chosen by its position in the list. onCreateViewHolder and onBindViewHolder hand the work to
 * createCard and bindCard. createCard inflates the cardview_main layout, and bindCard fills in the
 * title, subtitle and icon. The screen a card opens depends only on its position, not on the
 * item's contents, so reordering the list given to the constructor changes which screen each card
 * starts.
 */
package com.valtebex.fsmehanika;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this empty default with the caller's list itself, not a copy, so
     * getItemCount and bindCard always read that list's current contents.
     */
    List<ProfileInfo> cards = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;

    public CardAdapter(Context context, List<ProfileInfo> cards) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cards = cards;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createCard(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because createCard is the only place holders are made, and it always
        // returns a CardViewHolder.
        bindCard((CardViewHolder) holder, position);

    }

    /**
     * Fills a recycled or new holder from the item at position and installs a fresh click listener
     * on each bind, replacing the one from the holder's previous use. The listener keeps the
     * position passed to this bind.
     */
    public void bindCard(final CardViewHolder holder, final int position) {

        ProfileInfo current = cards.get(position);

        holder.titleView.setText(current.name);
        holder.subtitleView.setText(current.description);
        holder.iconView.setImageResource(current.iconRes);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions 0 and 2 both start easyProblems and are told apart only by the FROM
                // extra (mainActivity versus equations). Position 1 starts basicAnalizer and
                // position 3 starts Profili, and any other position does nothing on click.
                switch (position) {
                    case 0:
                        Intent easyProblems = new Intent(context, com.valtebex.fsmehanika.easyProblems.class);
                        easyProblems.putExtra("FROM", "mainActivity");
                        context.startActivity(easyProblems);
                        break;

                    case 1:

                        Intent basicAnalizer = new Intent(context, com.valtebex.fsmehanika.basicAnalizer.class);
                        basicAnalizer.putExtra("FROM", "mainActivity");
                        context.startActivity(basicAnalizer);
                        break;

                    case 2:
                        Intent equations = new Intent(context, com.valtebex.fsmehanika.easyProblems.class);
                        equations.putExtra("FROM", "equations");
                        context.startActivity(equations);
                        break;

                    case 3:
                        Intent profiles = new Intent(context, com.valtebex.fsmehanika.Profili.class);
                        profiles.putExtra("FROM", "mainActivity");
                        context.startActivity(profiles);
                        break;

                }


            }
        });


    }

    public CardViewHolder createCard(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself,
        // while passing the parent still lets the layout's params resolve against it.
        View card = inflater.inflate(R.layout.cardview_main, parent, false);
        CardViewHolder holder = new CardViewHolder(card);

        return holder;
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
        CardView cardView;

        public CardViewHolder(View itemView) {
            super(itemView);

            // The four child views are looked up once per inflated card, so bindCard does no
            // lookups when a holder is reused.
            titleView = itemView.findViewById(R.id.card_title);
            subtitleView = itemView.findViewById(R.id.card_subtitle);
            iconView = itemView.findViewById(R.id.card_icon);
            cardView = itemView.findViewById(R.id.card);

        }
    }
}
