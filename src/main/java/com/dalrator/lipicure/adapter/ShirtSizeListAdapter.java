/*
 * Shows ShirtSizeData entries in a list, one text row per size, built from the item_language_list
 * layout with only the name view filled. The adapter reads the caller's list directly, so the
 * count, items and rows follow that list. It also keeps a separate copy in allShirtSizes, taken
 * when the adapter is built.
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
import com.dalrator.lipicure.dto.ShirtSizeData;

import java.util.ArrayList;

public class ShirtSizeListAdapter extends BaseAdapter {
    Activity mActivity;
    ArrayList<ShirtSizeData> arrayList;
    /**
     * Snapshot of the list taken at construction, so later changes to the caller's list do not
     * reach it.
     */
    ArrayList<ShirtSizeData> allShirtSizes;

    public ShirtSizeListAdapter(Activity mActivity, ArrayList<ShirtSizeData> arrayList) {
        this.mActivity = mActivity;
        this.arrayList = arrayList;

        this.allShirtSizes = new ArrayList<>();
        this.allShirtSizes.addAll(arrayList);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ShirtSizeData shirtSizeData = arrayList.get(position);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View inflate = inflater.inflate(R.layout.item_language_list, null);

        TextView tv_countrycode = inflate.findViewById(R.id.tv_countrycode);
        TextView tv_countryname = inflate.findViewById(R.id.tv_countryname);


        tv_countryname.setText(shirtSizeData.shirtSize);


        return inflate;
    }
}
