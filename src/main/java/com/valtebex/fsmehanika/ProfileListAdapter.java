package com.valtebex.fsmehanika;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds no data list of its own; each row is one entry of R.array.profili_titles, picked by
 * position.
 */
public class ProfileListAdapter extends RecyclerView.Adapter<ProfileListAdapter.ProfileViewHolder>{

    //context
    private Context context;
    private LayoutInflater inflater;

    //get context the first time
    public ProfileListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    //called by onBindViewHolder, used to get data from items and put it into viewholder
    public void fillViewHolder(ProfileViewHolder holder, final int position) {
        //gets string array from resources
        final String[] titles = this.context.getResources().getStringArray(R.array.profili_titles);
        //set highlighted profile to propper one
        holder.nameView.setText(titles[position]);

        // The listener captures the position from bind time; both branches send that position as
        // "profil" and its title as "name".
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions 0 to 3 open posamezniProfil and every later one opens
                // enostavniniProfil, so the array order decides which screen a title gets.
                if (position<4) {
                    Intent i = new Intent(context, posamezniProfil.class);
                    i.putExtra("profil", position);
                    i.putExtra("name", context.getResources().getStringArray(R.array.profili_titles)[position]);
                    context.startActivity(i);
                } else {
                    Intent i = new Intent(context, enostavniniProfil.class);
                    i.putExtra("profil", position);
                    i.putExtra("name", context.getResources().getStringArray(R.array.profili_titles)[position]);
                    context.startActivity(i);
                }
            }
        });
    }

    //returns item nunber to library equipment that knows how many items are in a set
    @Override
    public int getItemCount() {
        // The array is read again on each call, so the count always matches the array that
        // fillViewHolder indexes.
        return this.context.getResources().getStringArray(R.array.profili_titles).length;
    }

    //inflates a view and return it
    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    //called by library equipment to fill a view with data
    @Override
    public void onBindViewHolder(ProfileViewHolder viewHolder, int position) {
        fillViewHolder(viewHolder, position);
    }

    class ProfileViewHolder extends RecyclerView.ViewHolder {
        //holds the row and its title
        RelativeLayout row;
        TextView nameView;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            row = itemView.findViewById(R.id.profil_row);
            nameView = itemView.findViewById(R.id.profileName);
        }
    }

    /**
     * Inflates with the parent for layout params but leaves attaching to RecyclerView.
     */
    public ProfileViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        //inflates a single row layout
        View v = inflater.inflate(R.layout.profili_item, parent, false);
        //sets it to viewholder and sends it back
        return new ProfileViewHolder(v);
    }
}
