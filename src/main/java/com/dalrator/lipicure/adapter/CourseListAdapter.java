/*
 * Shows course names in a list and narrows them by a case-insensitive name prefix. The shown list
 * is the caller's own list, which filterByName empties and refills in place from the constructor's
 * copy before telling the view to redraw.
 */
package com.dalrator.lipicure.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrator.lipicure.R;
import com.dalrator.lipicure.dto.CourseData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * List adapter for courses with prefix search. arrayList is what is shown; allCourses keeps
 * the full set.
 */
public class CourseListAdapter extends BaseAdapter {

    Activity mActivity;
    ArrayList<CourseData> arrayList;
    ArrayList<CourseData> allCourses;

    /**
     * The copy is taken once, so courses added to the caller's list later are not searched, and
     * the next filter drops them from view.
     */
    public CourseListAdapter(Activity mActivity, ArrayList<CourseData> arrayList) {
        this.mActivity = mActivity;
        this.arrayList = arrayList;
        allCourses = new ArrayList<>();
        allCourses.addAll(arrayList);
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
        // The id is the row's position in the current filtered list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final CourseData data = arrayList.get(position);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call rather than reusing convertView; only the course
        // name is set.
        convertView = inflater.inflate(R.layout.item_language_list, null);
        TextView tv_countrycode = convertView.findViewById(R.id.tv_countrycode);
        TextView tv_countryname = convertView.findViewById(R.id.tv_countryname);
        tv_countryname.setText(data.courseName);

        return convertView;
    }

    /**
     * Both sides are lowercased in the default locale, so "ca" matches "Cardiology" but not
     * "Oncology Care"; empty text restores every course in its original order.
     */
    public void filterByName(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arrayList.clear();
        if (charText.length() == 0) {
            arrayList.addAll(allCourses);
        } else {
            for (CourseData courseData : allCourses) {
                if (courseData.courseName.toLowerCase(Locale.getDefault()).startsWith(charText)) {
                    arrayList.add(courseData);
                }
            }
        }
        notifyDataSetChanged();
    }
}
