/*
 * Builds the list rows for the premade beam problems and, when a row is tapped, launches a problem
 * screen preloaded with that problem's supports and loads. The constructor receives the context,
 * the Counter items and a mode. RecyclerView calls onCreateViewHolder, which goes through
 * inflateViewHolder, and onBindViewHolder, which goes through fillViewHolder. Binding sets the row
 * icon and attaches a click listener. The listener calls startProblemActivity with the row
 * position. The mode picks the target activity, and the position picks which preset podpora and
 * obremenitev objects go into the Intent extras.
 */
package com.valtebex.fsmehanika;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import java.util.Collections;
import java.util.List;

//adapter for the list of premade problems
public class ProblemListAdapter extends RecyclerView.Adapter<ProblemListAdapter.ProblemViewHolder>{
            //put or get data
            List<Counter> items = Collections.emptyList();
            //context
            private Context context;
            //Inflates single items each time there is need for new view
            private LayoutInflater inflater;
            //decides which activity opens the chosen problem
            private int mode;

            //get data the firs time
            public ProblemListAdapter(Context context, List<Counter> items, int mode) {
                // The context is kept because it is used both to build Intents and to start
                // activities from the click handler.
                this.context = context;
                // The inflater is created once here and reused by inflateViewHolder for every new
                // row.
                inflater = LayoutInflater.from(context);
                // The list is stored as given, not copied, so the row count and icons always
                // follow the caller's list.
                this.items = items;
                // 0 opens basicAnalizer; any other value opens enacbeGrafi.
                this.mode = mode;
            }

            //called by onBindViewHolder, used to get data from items and put it into viewholder
            public void fillViewHolder(ProblemViewHolder holder, final int position) {
                // The position is captured at bind time, so a click reports the row the holder was
                // last bound to.
                final int pos;
                pos = position;
                //get data at position
                Counter item = items.get(position);
                //set object in item view to correct value
                holder.image.setImageResource(item.iconRes);
                // The whole row is the click target, not just the icon.
                holder.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startProblemActivity(pos);
                    }
                });
            }

            /**
             * The index in this method must match the order of icons the items list was built in.
             * Row 3 shows the fourth icon and gets the preset for case 3.
             */
            private void startProblemActivity(int position) {
                Intent i;
                //Creates new intent based on mode provided
                if (mode==0) {
                    // In mode 0 no "index" extra is sent, so basicAnalizer sees only FROM and the
                    // preset extras.
                    i = new Intent(context, basicAnalizer.class);
                } else {
                    i = new Intent(context, enacbeGrafi.class);
                    // Only the enacbeGrafi path gets the raw row position as "index". For example,
                    // row 12 in mode 1 sends index 12 together with the case-12 load.
                    i.putExtra("index", position);
                }
                //tells where the intent was made
                i.putExtra("FROM", "easyProblems");
                //Sets up a problem based an item the user clicked
                if (position < 9) {
                    // Rows 0 to 8 all share one "konzola" support at 0. Only the single load
                    // differs between them.
                    i.putExtra("podpora1", new podpora("konzola", 0));
                    obremenitev obremenitev;
                    // Each case builds one obremenitev from a type string and numeric arguments.
                    // The cases pass them exactly as written, with no further computation.
                    switch (position) {
                        case 0:
                            obremenitev = new obremenitev("sila", 1000f, 1000, 1);
                            break;
                        case 1:
                            obremenitev = new obremenitev("sila", 1000f, 500, 1);
                            break;
                        case 2:
                            obremenitev = new obremenitev("por_k", 0,1000,50f,0,0, 1);
                            break;
                        case 3:
                            obremenitev = new obremenitev("por_k", 0,500,50f,0,0, 1);
                            break;
                        case 4:
                            obremenitev = new obremenitev("por_k", 500,1000,50f,0,0, 1);
                            break;
                        case 5:
                            obremenitev = new obremenitev("por_l", 0,1000,0,50f,0, 1);
                            break;
                        case 6:
                            obremenitev = new obremenitev("por_l", 0,1000,0,0,50f, 1);
                            break;
                        case 7:
                            obremenitev = new obremenitev("moment", 50f,1000,-1);
                            break;
                        case 8:
                            obremenitev = new obremenitev("moment", 50f,500,-1);
                            break;
                        default:
                            obremenitev = new obremenitev("moment", 50f,500,1);
                            break;
                    }
                    // The load is attached after the switch so that every row in this group sends
                    // exactly one "obremenitev" extra.
                    i.putExtra("obremenitev",obremenitev);
                } else if (position>=9 && position<19) {
                    // Rows 9 to 18 share a "clenkasta_nepomicna" support at 0 and a
                    // "clenkasta_pomicna" support at 1000, sent as podpora1 and podpora2.
                    podpora slevaNepom = new podpora("clenkasta_nepomicna",0);
                    podpora desnaPom = new podpora("clenkasta_pomicna",1000);
                    i.putExtra("podpora1", slevaNepom);
                    i.putExtra("podpora2", desnaPom);
                    // This starting value is replaced by whichever case matches.
                    obremenitev obremenitev = new obremenitev("moment", 50f,0,-1);
                    switch (position) {
                        case 9:
                            obremenitev = new obremenitev("sila", 1000f,500,1);
                            break;
                        case 10:
                            obremenitev = new obremenitev("sila", 1000f,750,1);
                            break;
                        case 11:
                            obremenitev = new obremenitev("por_k", 0,1000,50f,0,0, 1);
                            break;
                        case 12:
                            obremenitev = new obremenitev("por_k", 0,500,50f,0,0, 1);
                            break;
                        case 13:
                            obremenitev = new obremenitev("por_k", 0,750,50f,0,0, 1);
                            break;
                        case 14:
                            obremenitev = new obremenitev("moment", 50f,500,-1);
                            break;
                        case 15:
                            obremenitev = new obremenitev("moment", 50f,750,-1);
                            break;
                        case 16:
                            obremenitev = new obremenitev("moment", 50f,0,-1);
                            break;
                        case 17:
                            obremenitev = new obremenitev("moment", 50f,0,-1);
                            // Row 17 is the only preset that sends a second load, under the
                            // separate key "obremenitev2", alongside the main one.
                            i.putExtra("obremenitev2", new obremenitev("moment", 50f,1000, 1));
                            break;
                        case 18:
                            obremenitev = new obremenitev("por_l", 0,1000,0,0,50f, 1);
                            break;
                        default:
                            obremenitev = new obremenitev("moment", 50f,500,1);
                            break;
                    }
                    // Rows 9 to 18 send the chosen load under the same "obremenitev" key that rows
                    // 0 to 8 use.
                    i.putExtra("obremenitev",obremenitev);
                } else if (position==19 || position==20) {
                    podpora slevaNepom = new podpora("clenkasta_nepomicna",0);
                    // Rows 19 and 20 use the same two support types as rows 9 to 18, but the
                    // second support sits at 750 instead of 1000.
                    podpora desnaPom = new podpora("clenkasta_pomicna",750);
                    i.putExtra("podpora1", slevaNepom);
                    i.putExtra("podpora2", desnaPom);
                    obremenitev obremenitev;
                    switch (position) {
                        case 19:
                            obremenitev = new obremenitev("sila", 1000f,1000,1);
                            break;
                        case 20:
                            obremenitev = new obremenitev("por_k", 750,1000,50f,0,0, 1);
                            break;
                        default:
                            obremenitev = new obremenitev("moment", 50f,500,1);
                            break;
                    }
                    i.putExtra("obremenitev",obremenitev);
                } else if (position==21 || position==22 || position==23) {
                    // Rows 21 to 23 put a "konzola" support at both 0 and 1000.
                    podpora slevaKon = new podpora("konzola",0);
                    podpora desnaKon = new podpora("konzola",1000);
                    i.putExtra("podpora1", slevaKon);
                    i.putExtra("podpora2", desnaKon);
                    obremenitev obremenitev;
                    switch (position) {
                        case 21:
                            obremenitev = new obremenitev("por_k", 0,1000,50f,0,0, 1);
                            break;
                        case 22:
                            obremenitev = new obremenitev("moment", 50f,750,1);
                            break;
                        case 23:
                            obremenitev = new obremenitev("sila", 1000f,750,1);
                            break;
                        default:
                            obremenitev = new obremenitev("moment", 50f,500,1);
                            break;
                    }
                    i.putExtra("obremenitev",obremenitev);
                } else if (position==24 || position==25 || position==26) {
                    // Rows 24 to 26 pair a "konzola" at 0 with a "clenkasta_pomicna" at 1000.
                    podpora konzola = new podpora("konzola",0);
                    podpora pomicna = new podpora("clenkasta_pomicna",1000);
                    i.putExtra("podpora1", konzola);
                    i.putExtra("podpora2", pomicna);
                    obremenitev obremenitev;
                    switch (position) {
                        case 24:
                            obremenitev = new obremenitev("sila", 1000f,750,1);
                            break;
                        case 25:
                            obremenitev = new obremenitev("por_k", 0,1000,50f,0,0, 1);
                            break;
                        case 26:
                            obremenitev = new obremenitev("moment", 50f,750,-1);
                            break;
                        default:
                            obremenitev = new obremenitev("moment", 50f,750,1);
                            break;
                    }
                    // A position above 26 matches no branch. Its intent then carries only FROM,
                    // plus index when mode is not 0.
                    i.putExtra("obremenitev",obremenitev);
                }
                //Starts desired activity
                context.startActivity(i);

            }

            //returns item nunber to library equipment that knows how many items are in a set
            @Override
            public int getItemCount() {
            // The row count comes from the items list, not from the number of presets in
            // startProblemActivity.
            return items.size();
            }

            //inflates a view and return it
            @Override
            public ProblemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The view type is passed through unchanged; every row uses the same easy_row layout.
            return inflateViewHolder(viewGroup, i);
            }

            //called by library equipment to fill a view with data
            @Override
            public void onBindViewHolder(ProblemViewHolder viewHolder, int position) {
                // Binding is delegated so that the click wiring stays in fillViewHolder.
                fillViewHolder(viewHolder, position);
            }

            /**
             * Each holder looks up the icon, arrow and row views once in its constructor, so
             * rebinding a recycled row only changes the image and the click listener.
             */
            class ProblemViewHolder extends RecyclerView.ViewHolder {
                //holds the problem image, an arrow and the row
                ImageView image, arrow;
                /**
                 * This row is the layout the click listener is set on.
                 */
                RelativeLayout row;

                public ProblemViewHolder(View itemView) {
                    super(itemView);
                    // These ids must exist in the easy_row layout inflated by inflateViewHolder.
                    // If an id is absent, its field stays null.
                    image = itemView.findViewById(R.id.listIcon);
                    row = itemView.findViewById(R.id.easy_row);
                    arrow = itemView.findViewById(R.id.imageArrow);
                }
            }

            /**
             * The parent is passed to inflate so layout params resolve, but attachToRoot is false
             * because RecyclerView attaches rows itself.
             */
            public ProblemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
                //inflates a single row layout
                View v = inflater.inflate(R.layout.easy_row, parent, false);
                //sets it to viewholder
                ProblemViewHolder holder = new ProblemViewHolder(v);
                //sends back the viewholder
                return holder;
            }
}
