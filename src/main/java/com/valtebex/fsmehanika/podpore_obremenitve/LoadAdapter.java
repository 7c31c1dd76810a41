/*
 * Shows a list of obremenitev loads in a RecyclerView and sends row taps back to a LoadsFragment.
 * The adapter keeps the list passed to its constructor, so addLoad and removeAt change the
 * caller's list too. Each load's distributed value is used as the view type, and createHolder uses
 * it to pick one of two row layouts. Each holder binds the icon and five texts of its load, sends
 * delete taps to removeAt, and sends other row taps to the fragment's showLoadDialog.
 */
package com.valtebex.fsmehanika.podpore_obremenitve;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtebex.fsmehanika.R;
import com.valtebex.fsmehanika.fragments.LoadsFragment;

import java.util.ArrayList;

public class LoadAdapter extends RecyclerView.Adapter<LoadAdapter.LoadViewHolder> {

    private ArrayList<obremenitev> loads = new ArrayList<>();
    private LayoutInflater inflater;
    private LoadsFragment listener;

    // Constructor
    public LoadAdapter(ArrayList<obremenitev> data, LoadsFragment fragment ){
        // The list is kept by reference and replaces the empty list from the field initializer, so
        // the adapter and the fragment read and change the same entries.
        this.loads = data;
        this.listener = fragment;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        return loads != null ? loads.size() : 0;
    }

    @Override
    public int getItemViewType( int position) {
        // The view type is the load's distributed value: 0 for point loads and for line loads with
        // equal end loads, 1 when the start and end loads differ. createHolder maps 0 to the
        // single-row layout and any other value to the multi-row layout.
        return loads.get(position).getDistributed();
    }

    @Override
    public LoadViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder( LoadViewHolder holder, int position) {
        // The holder looks up the same view ids whatever the layout. The prefix, the formatted
        // magnitude, the position label and both end-load texts all come from the load's own
        // formatting methods.
        obremenitev bremenitev = loads.get(position);
        holder.icon.setImageResource(bremenitev.getIconRes());
        holder.name.setText(bremenitev.getPrefix());
        holder.magnitude.setText(bremenitev.formatValue());
        holder.label.setText(bremenitev.getLabel());
        holder.loadStart.setText(bremenitev.getStartLoadText());
        holder.loadEnd.setText(bremenitev.getEndLoadText());
    }

    public void addLoad( obremenitev obremenitve) {
        loads.add( obremenitve );
        // notifyItemInserted() receives the size after the add.
        notifyItemInserted(loads.size());
    }

    /* ### VIEW HOLDER CLASS ### */
    class LoadViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        // Monitored Entities
        ImageView icon;
        TextView name;
        TextView magnitude;
        TextView label;
        TextView loadStart;
        TextView loadEnd;
        ImageView deleteButton;
        RelativeLayout row;

        /**
         * Both listeners point to this holder, and onClick tells them apart by the id of the
         * clicked view.
         */
        public LoadViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.obremenitev_icon);
            name = itemView.findViewById(R.id.obremenitev_naziv);
            magnitude = itemView.findViewById(R.id.obremenitev_jakost);
            label = itemView.findViewById(R.id.obremenitev_rloc);
            loadStart = itemView.findViewById(R.id.obremenitev_loadstart);
            loadEnd = itemView.findViewById(R.id.obremenitev_loadend);
            deleteButton = itemView.findViewById(R.id.obremenitev_delete);
            row = itemView.findViewById(R.id.obremenitev);

            // Register Listeners
            deleteButton.setOnClickListener(this);
            row.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A delete tap passes the adapter position straight to removeAt, which ignores -1 by
            // itself.
            if( v.getId() == R.id.obremenitev_delete ){
                removeAt(getAdapterPosition());
            } else {
                int position = getAdapterPosition();
                // -1 while the row is being removed or laid out: there is no load to edit.
                if( position > -1){
                    // The fragment gets the load object from the shared list along with its
                    // position, so changes made to that object change the list entry itself.
                    listener.showLoadDialog( loads.get(position), position );
                }
            }
        }
    }
    /* ### VIEW HOLDER CLASS ### */

    public LoadViewHolder createHolder(ViewGroup viewGroup, int viewType ) {
        LoadViewHolder viewHolder;
        View view;

        // For example, a load built with startLoad 2 and endLoad 5 has distributed 1 and gets
        // obremenitev_multyrow. Both branches build the same holder type.
        if (viewType == 0) {
            view = inflater.from(viewGroup.getContext()).inflate(R.layout.obremenitev_singlerow, viewGroup, false);
            viewHolder = new LoadViewHolder(view);
        } else {
            view = inflater.from(viewGroup.getContext()).inflate(R.layout.obremenitev_multyrow, viewGroup, false);
            viewHolder = new LoadViewHolder(view);
        }

        return viewHolder;
    }

    public void removeAt(int position) {
        // Negative positions, such as -1, are ignored. The entry is removed only after both calls,
        // so notifyItemRangeChanged() receives the size before removal.
        if( position > -1){
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, loads.size());
            loads.remove(position);
        }
    }
}
