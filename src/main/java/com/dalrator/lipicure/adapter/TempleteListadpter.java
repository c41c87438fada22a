/*
 * Backs a searchable list of medical books, one title per row in the adapter_camp_list layout.
 * getCount, getItem and getView read medicleBookListData, and filterByTitle clears and refills
 * that same list from bookListForSearch before notifying the list view. Because the snapshot is
 * taken in the constructor, books added to the caller's list afterward disappear on the next
 * filter.
 */
package com.dalrator.lipicure.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrator.lipicure.R;
import com.dalrator.lipicure.dto.MedicleBookListData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter that lists medical books by title in the camp-list row layout. The caller's list is
 * filtered in place, and bookListForSearch keeps the full set taken at construction.
 */
public class TempleteListadpter extends BaseAdapter {
    Activity mActivity;
    ArrayList<MedicleBookListData> medicleBookListData;
    ArrayList<MedicleBookListData> bookListForSearch;

    public TempleteListadpter(Activity mActivity, ArrayList<MedicleBookListData> medicleBookListData) {
        this.mActivity = mActivity;
        this.medicleBookListData = medicleBookListData;

        this.bookListForSearch = new ArrayList<>();
        this.bookListForSearch.addAll(medicleBookListData);
    }

    @Override
    public int getCount() {
        return medicleBookListData.size();
    }

    @Override
    public Object getItem(int position) {
        return medicleBookListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when filtering changes what is shown.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MedicleBookListData book = medicleBookListData.get(position);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.adapter_camp_list, null);

        TextView tv_camp_name = view.findViewById(R.id.tv_camp_name);
        LinearLayout ll_doctor_list = view.findViewById(R.id.ll_doctor_list);

        tv_camp_name.setText(book.medicalBookTitle);


        return view;
    }

    // Filter by book title prefix
    public void filterByTitle(String charText) {
        // Matching ignores case through the default locale. charText must not be null, and every
        // title must be non-null, or toLowerCase throws. For example, with the titles Anatomy,
        // Atlas and Biology, the input "a" keeps Anatomy and Atlas.
        charText = charText.toLowerCase(Locale.getDefault());
        medicleBookListData.clear();
        // An empty query brings back the full snapshot.
        if (charText.length() == 0) {
            medicleBookListData.addAll(bookListForSearch);
        } else {
            for (MedicleBookListData book : bookListForSearch) {
                if (book.medicalBookTitle.toLowerCase(Locale.getDefault()).startsWith(charText)) {
                    medicleBookListData.add(book);
                }
            }
        }

        notifyDataSetChanged();
    }

}
