/*
 * Supplies rows for an AdapterView that lists institutes, showing each institute's name with its
 * place appended. The count, item and view methods all read arrayList, and getView inflates a
 * fresh row from item_language_list on every call.
 */
package com.dalrator.lipicure.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrator.lipicure.R;
import com.dalrator.lipicure.dto.Institute;

import java.util.ArrayList;
import java.util.Locale;

public class InstituteListAdapter extends BaseAdapter {
    Activity mActivity;
    ArrayList<Institute> arrayList;
    /**
     * A separate copy of the entries passed in, taken once in the constructor; later changes to
     * arrayList do not reach it.
     */
    ArrayList<Institute> allInstitutes;

    public InstituteListAdapter(Activity mActivity, ArrayList<Institute> arrayList){
        this.mActivity = mActivity;
        this.arrayList = arrayList;
        this.allInstitutes = new ArrayList<>();
        allInstitutes.addAll(arrayList);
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Institute instituteData = arrayList.get(i);
        View v = ((LayoutInflater)mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_language_list, null);
        TextView tv_countrycode = v.findViewById(R.id.tv_countrycode);
        TextView tv_countryname = v.findViewById(R.id.tv_countryname);

        // A place equal to "other" in any letter case, such as "OTHER", shows only the institute
        // name; otherwise "City Hospital" in "Pune" shows as "City Hospital, Pune".
        if (instituteData.placeName.toLowerCase(Locale.ROOT).equals("other")){
            tv_countryname.setText(instituteData.instituteName);
        }else{
            tv_countryname.setText(instituteData.instituteName+", "+instituteData.placeName);
        }

        return v;
    }

}
