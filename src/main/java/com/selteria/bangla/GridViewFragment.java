/*
 * The home screen lists the category titles in a grid. A tap passes the tapped category's id to
 * MainActivity, which opens the pager at that category. The grid is rebuilt from the database each
 * time the view is created.
 */
package com.selteria.bangla;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.melvolio.db.DatabaseAccessor;
import com.melvolio.dua.R;
import com.selteria.bangla.items.CategoryItem;

import java.util.ArrayList;

/**
 * The home screen: a grid of the categories; a tap opens the pager at the category's first dua.
 */
public class GridViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_layout, container, false);
        // The list is final so the click lambda can use it; the grid positions index it directly,
        // because the titles are built from it in the same order.
        final ArrayList<CategoryItem> categories = DatabaseAccessor.getAllCategoryItems();
        ArrayList<String> titles = new ArrayList<>();
        for (CategoryItem category : categories) {
            // Titles are trimmed, as the drawer adapter does before its map lookups.
            titles.add(category.getTitle().trim());
        }
        GridView gridView = view.findViewById(R.id.gridView);
        gridView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.gridview_container, R.id.tvGridBase, titles));
        // The cast requires this fragment to be hosted by MainActivity.
        gridView.setOnItemClickListener((parent, itemView, position, id) ->
                ((MainActivity) getActivity()).loadViewPagerFragment(categories.get(position).getId(), "0"));
        return view;
    }
}
