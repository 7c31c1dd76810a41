/*
 * Shows a list of podpora supports in a RecyclerView and sends row taps to a SupportsFragment.
 * There is a single view type, so every row uses the podpora layout and binds only an icon and a
 * label. The constructor's list is shared with the caller. addSupport appends to it, and removeAt
 * deletes from it while notifying the RecyclerView. The delete icon in each row calls removeAt,
 * and any other tap on the row opens the fragment's edit dialog.
 */
package com.valtebex.fsmehanika.podpore_obremenitve;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtebex.fsmehanika.R;
import com.valtebex.fsmehanika.fragments.SupportsFragment;

import java.util.ArrayList;

public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.SupportViewHolder> {

    private ArrayList<podpora> supports = new ArrayList<>();
    private LayoutInflater inflater;
    private SupportsFragment listener;

    // Constructor
    public SupportAdapter(ArrayList<podpora> supports, SupportsFragment fragment){
        // The reference is kept as given, so entries added or removed here also change the
        // fragment's list.
        this.supports = supports;
        this.listener = fragment;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return supports != null ? supports.size() : 0;
    }

    @Override
    public SupportViewHolder onCreateViewHolder(ViewGroup vg, int viewType) {
        return createHolder(vg, viewType);
    }

    @Override
    public void onBindViewHolder(SupportViewHolder holder, int position) {
        podpora support = supports.get(position);
        holder.icon.setImageResource(support.getIconRes());
        // The label already carries the " mm" unit, which podpora adds when it is built or moved.
        holder.label.setText(support.getLabel());
    }

    public void addSupport(podpora support) {
        this.supports.add( support );
        notifyItemInserted(this.supports.size());
    }

    /* ### VIEW HOLDER CLASS ### */
    class SupportViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        // Monitored Entities
        ImageView icon;
        TextView label;
        ImageView deleteButton;
        LinearLayout row;

        /**
         * Both the row and the delete icon report to this holder's onClick, which checks the
         * clicked view's id.
         */
        public SupportViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.podpora_icon);
            label = itemView.findViewById(R.id.podpora_rloc);
            deleteButton = itemView.findViewById(R.id.podpora_delete);
            row = itemView.findViewById(R.id.podpora);

            // Register Listeners
            row.setOnClickListener(this);
            deleteButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if( v.getId() == R.id.podpora_delete ){
                // getAdapterPosition() can be -1 during a layout change; removeAt skips negative
                // positions.
                removeAt(getAdapterPosition());
            } else {
                int position = getAdapterPosition();
                // -1 while the row is being removed or laid out: there is no support to edit.
                if( position > -1){
                    // The support object from the shared list is passed together with its
                    // position, so the fragment can edit that entry in place.
                    listener.showEditDialog(supports.get(position), position);
                }
            }
        }
    }
    /* ### VIEW HOLDER CLASS ### */

    public SupportViewHolder createHolder(ViewGroup vg, int viewType ) {
        // The viewType argument is not read; every holder uses the single podpora layout.
        View view = inflater.from(vg.getContext()).inflate(R.layout.podpora, vg, false);
        SupportViewHolder viewHolder = new SupportViewHolder(view);
        ImageView deleteButton = view.findViewById(R.id.podpora_delete);
        return viewHolder;
    }

    public void removeAt(int position) {
        // Negative positions, such as -1, are skipped. The entry is removed after both calls, so
        // notifyItemRangeChanged() receives the pre-removal size.
        if( position > -1){
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, this.supports.size());
            this.supports.remove(position);
        }
    }
}
