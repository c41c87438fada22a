package com.dalrator.lipicure.adapter;

import android.app.Activity;

import com.dalrator.lipicure.dto.DoctorTitleData;

import java.util.ArrayList;

/**
 * Adapter that shows one doctor title per row, using the language-list row layout.
 */
public class DoctorTitleListAdapter extends NameRowAdapter<DoctorTitleData> {

    public DoctorTitleListAdapter(Activity mActivity, ArrayList<DoctorTitleData> arrayList) {
        super(mActivity, arrayList);
    }

    @Override
    String name(DoctorTitleData item) {
        return item.doctorTitleName;
    }
}
