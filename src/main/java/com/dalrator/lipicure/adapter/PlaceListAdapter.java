/*
 * Supplies place-name rows for an AdapterView, one row per PlaceData in arrayList, each inflated
 * fresh from item_language_list on every getView call.
 */
package com.dalrator.lipicure.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrator.lipicure.R;
import com.dalrator.lipicure.dto.PlaceData;

import java.util.ArrayList;

public class PlaceListAdapter extends BaseAdapter {
    Activity mActivity;
    ArrayList<PlaceData> arrayList;
    /**
     * An independent copy of the starting entries, so it keeps the original places even after
     * arrayList changes.
     */
    ArrayList<PlaceData> allPlaces;

    public PlaceListAdapter(Activity mActivity, ArrayList<PlaceData> arrayList){
        this.mActivity = mActivity;
        this.arrayList = arrayList;
        this.allPlaces = new ArrayList<>();
        allPlaces.addAll(arrayList);
    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when entries are added or removed and do not
        // stay stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PlaceData placeData = arrayList.get(i);
        View v = ((LayoutInflater)mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_language_list, null);
        TextView tv_countrycode = v.findViewById(R.id.tv_countrycode);
        TextView tv_countryname = v.findViewById(R.id.tv_countryname);
        tv_countryname.setText(placeData.placeName);
        return v;
    }
}
