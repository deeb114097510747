/*
 * Feeds the drawer's ExpandableListView with categories as groups and duas as children. The
 * children of each group are found by looking up the group's trimmed title in the map. Child rows
 * show the dua title in the Bangla typeface with every match of the search key coloured. The dua
 * id is left in the row's tag for the click handler to read.
 */
package com.selteria.bangla;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvolio.dua.R;
import com.melvolio.utils.BanglaHandler;
import com.melvolio.utils.Utils;
import com.selteria.bangla.items.CategoryItem;
import com.selteria.bangla.items.DuaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The drawer's list: the categories as groups and their duas, keyed by the trimmed category title,
 * as children. Each child's title view carries the dua's id as its tag, and shows the search key
 * highlighted.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ArrayList<CategoryItem> listDataHeader;
    private final HashMap<String, ArrayList<DuaItem>> listDataChild;
    private final String searchKey;

    /**
     * Uses an empty search key, so highlight() leaves every title uncoloured.
     */
    public ExpandableListAdapter(Context context, ArrayList<CategoryItem> listDataHeader, HashMap<String, ArrayList<DuaItem>> listDataChild) {
        this(context, listDataHeader, listDataChild, "");
    }

    public ExpandableListAdapter(Context context, ArrayList<CategoryItem> listDataHeader, HashMap<String, ArrayList<DuaItem>> listDataChild, String searchKey) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.searchKey = searchKey;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getChildren(groupPosition).size();
    }

    /**
     * Every group title, once trimmed, must be a key in the map; for example, the header
     * "সকাল-সন্ধ্যা " finds the list stored under "সকাল-সন্ধ্যা".
     */
    private ArrayList<DuaItem> getChildren(int groupPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition).getTitle().trim());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition);
    }

    /**
     * Group and child ids are only their positions, which is why hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only its text, typeface and tag are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        // Casts the context to an Activity, and getChildView casts it to MainActivity, so the
        // adapter must be built with a MainActivity.
        Utils.setMyBanglaText((Activity) context, lblListHeader, listDataHeader.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        DuaItem duaItem = getChildren(groupPosition).get(childPosition);
        TextView lblListItem = convertView.findViewById(R.id.lblListItem);
        // The dua id travels with the row view, so a click can find the dua without looking at
        // positions.
        lblListItem.setTag(duaItem.getId());
        lblListItem.setTypeface(((MainActivity) context).getBanglaTypeface());
        lblListItem.setText(highlight(BanglaHandler.formatBangla(duaItem.getTitle())));
        return convertView;
    }

    /**
     * Matching ignores case, by lower-casing both the title and the key with Locale.ROOT, and the
     * spans are placed on the original title. The search resumes after each match, so matches
     * never overlap. For example, title "abcab" with key "ab" gives spans 0–2 and 3–5, and the
     * next search, from index 5, returns -1 and ends the loop.
     */
    private CharSequence highlight(String title) {
        SpannableString text = new SpannableString(title);
        // A null or empty key skips the search; an empty key would otherwise match at every index.
        if (TextUtils.isEmpty(searchKey)) {
            return text;
        }
        String lowerTitle = title.toLowerCase(Locale.ROOT);
        String key = searchKey.toLowerCase(Locale.ROOT);
        int color = ContextCompat.getColor(context, R.color.colorHighlight);
        for (int i = lowerTitle.indexOf(key); i >= 0; i = lowerTitle.indexOf(key, i + key.length())) {
            text.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
