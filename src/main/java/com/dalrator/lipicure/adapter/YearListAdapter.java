/*
 * Shows YearData entries as single text rows built from item_language_list, filling only the name
 * view with studyYear. It reads the caller's list directly for the count, the items and the rows,
 * and it separately copies that list into allYears when it is built.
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
import com.dalrator.lipicure.dto.YearData;

import java.util.ArrayList;

public class YearListAdapter extends BaseAdapter {
    Activity mActivity;
    ArrayList<YearData> arrayList;
    /**
     * Copy taken at construction, so it does not follow later edits to the caller's list.
     */
    ArrayList<YearData> allYears;

    public YearListAdapter(Activity mActivity, ArrayList<YearData> arrayList) {
        this.mActivity = mActivity;
        this.arrayList = arrayList;

        this.allYears = new ArrayList<>();
        this.allYears.addAll(arrayList);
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
        // The id is just the position, not a value taken from YearData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // position must be within arrayList, or get throws IndexOutOfBoundsException.
        final YearData yearData = arrayList.get(position);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View inflate = inflater.inflate(R.layout.item_language_list, null);

        TextView tv_countrycode = inflate.findViewById(R.id.tv_countrycode);
        TextView tv_countryname = inflate.findViewById(R.id.tv_countryname);

        tv_countryname.setText(yearData.studyYear);

        return inflate;
    }
}
