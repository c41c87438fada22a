package com.dalrator.lipicure.adapter;

import android.app.Activity;

import com.dalrator.lipicure.dto.SpecialtyData;

import java.util.ArrayList;

/**
 * Adapter that shows one speciality per row, using the language-list row layout.
 */
public class SpecialtyListAdapter extends NameRowAdapter<SpecialtyData> {

    public SpecialtyListAdapter(Activity mActivity, ArrayList<SpecialtyData> arrayList) {
        super(mActivity, arrayList);
    }

    @Override
    String name(SpecialtyData item) {
        return item.speciality;
    }
}
