package com.dalrator.lipicure.adapter;

import android.app.Activity;

import com.dalrator.lipicure.dto.InstituteMonth;

import java.util.ArrayList;

/**
 * Adapter that shows one month per row, using the language-list row layout.
 */
public class IntakeMonthAdapter extends NameRowAdapter<InstituteMonth> {

    public IntakeMonthAdapter(Activity mActivity, ArrayList<InstituteMonth> arrayList) {
        super(mActivity, arrayList);
    }

    @Override
    String name(InstituteMonth item) {
        return item.month;
    }
}
