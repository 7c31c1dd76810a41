/*
 * Feeds an ExpandableListView with profile groups, where each group shows a bold title and an icon
 * and expands into a list of text children. Group titles come from groupTitles, and each group's
 * children are found in childrenMap using that title as the key. Group position indexes
 * groupTitles and groupIcons in parallel, so their orders must line up. Both group and child views
 * reuse convertView when one is supplied and inflate a new one only otherwise.
 */
package com.valtebex.fsmehanika;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

//adapter for an expandable list of profiles, each group has its own icon
public class ProfileExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * These icons are indexed by group position, so there can be at most five groups. For example,
     * group 2 shows profili08.
     */
    private int[] groupIcons = {R.drawable.profili06, R.drawable.profili07, R.drawable.profili08, R.drawable.profili09, R.drawable.profili05};
    private Context context;
    private List<String> groupTitles;
    /**
     * Every title in groupTitles must be a key here; getChild and getChildrenCount look up the
     * children through that key.
     */
    private HashMap<String, List<String>> childrenMap;

    public ProfileExpandableListAdapter(Context context, List<String> groupTitles,
                                          HashMap<String, List<String>> childrenMap) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.childrenMap = childrenMap;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The title at groupPosition is looked up first, then that title's list is indexed by
        // childPosition.
        return this.childrenMap.get(this.groupTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which fits hasStableIds returning false.
        return childPosition;
    }

    //inflates a child item and writes its string into it
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);

        // A recycled view already holds the lblListItem text view, so only its text is rewritten.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null root means the layout params are not resolved against the parent.
            convertView = inflater.inflate(R.layout.profil_dialog_item, null);
        }

        TextView txtListChild = convertView.findViewById(R.id.lblListItem);
        txtListChild.setText(childText);
        return convertView;
    }

    //returns number of items in child list
    @Override
    public int getChildrenCount(int groupPosition) {
        // This count bounds the childPosition values that getChild and getChildView receive.
        return this.childrenMap.get(this.groupTitles.get(groupPosition)).size();
    }

    //returns the title of a group
    @Override
    public Object getGroup(int groupPosition) {
        return this.groupTitles.get(groupPosition);
    }

    //returns number of groups
    @Override
    public int getGroupCount() {
        return this.groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    //this inflates groups and writes strings into groups
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.profil_naslov, null);
        }
        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        ImageView icon = convertView.findViewById(R.id.lblIcon);

        // Bold is applied on every bind, so a recycled header always keeps that style.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        // The icon is set on every bind because a recycled header may still show another group's
        // icon.
        icon.setImageResource(this.groupIcons[groupPosition]);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
