/*
 * Backs a searchable state list. getView shows each state's id and name in item_countrycode_list
 * rows, and filterByName narrows the shown states by name prefix. getCount, getItem and getView
 * all read the same list, so a filter changes what the list view shows once notifyDataSetChanged
 * fires.
 */
package com.dalrator.lipicure.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrator.lipicure.R;
import com.dalrator.lipicure.dto.StateListData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter that lists states by id and name. filterByName rewrites arrayList, the caller's
 * list, in place, and allStates is the full copy taken at construction.
 */
public class StateListAdapter extends BaseAdapter {
    Activity mActivity;
    ArrayList<StateListData> arrayList;
    ArrayList<StateListData> allStates;

    public StateListAdapter(Activity mActivity, ArrayList<StateListData> arrayList) {
        this.mActivity = mActivity;
        this.arrayList = arrayList;

        this.allStates = new ArrayList<>();
        this.allStates.addAll(arrayList);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same state gets a different id after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final StateListData stateListData = arrayList.get(position);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View inflate = inflater.inflate(R.layout.item_countrycode_list, null);

        TextView tv_countrycode = inflate.findViewById(R.id.tv_countrycode);
        TextView tv_countryname = inflate.findViewById(R.id.tv_countryname);


        tv_countrycode.setText(stateListData.stateId);
        tv_countryname.setText(stateListData.stateName);



        return inflate;
    }

    // Filter by state name prefix
    public void filterByName(String charText) {
        // Lowercasing both sides with the default locale makes the match case-insensitive, and a
        // null charText throws here. For example, with Kerala, Karnataka and Goa, the input "K"
        // becomes "k" and keeps Kerala and Karnataka.
        charText = charText.toLowerCase(Locale.getDefault());
        arrayList.clear();
        // An empty query restores every state from the snapshot, in its original order.
        if (charText.length() == 0) {
            arrayList.addAll(allStates);
        } else {
            for (StateListData stateListData : allStates) {
                if (stateListData.stateName.toLowerCase(Locale.getDefault()).startsWith(charText)) {
                    arrayList.add(stateListData);
                }
            }
        }
        notifyDataSetChanged();
    }
}
