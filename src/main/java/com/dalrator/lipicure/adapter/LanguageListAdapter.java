/*
 * Supplies rows for a language AdapterView and narrows them as the user types. getView inflates
 * each row from item_language_list and sets the language name. filterByName rebuilds arrayList
 * from the full snapshot and then tells the view to redraw.
 */
package com.dalrator.lipicure.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrator.lipicure.R;
import com.dalrator.lipicure.dto.LanguageData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Language dropdown with prefix filtering. allLanguages keeps the full list and arrayList holds
 * the shown subset.
 */
public class LanguageListAdapter extends BaseAdapter {
    Activity mActivity;
    ArrayList<LanguageData> arrayList;
    ArrayList<LanguageData> allLanguages;

    public LanguageListAdapter(Activity mActivity, ArrayList<LanguageData> arrayList){
        this.mActivity = mActivity;
        // arrayList is the caller's own list object, so filtering also clears and refills that
        // list for the caller.
        this.arrayList = arrayList;
        this.allLanguages = new ArrayList<>();
        // Copied only once, at construction; entries added to the caller's list later never become
        // filter candidates.
        allLanguages.addAll(arrayList);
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
        LanguageData languageData = arrayList.get(i);
        View v = ((LayoutInflater)mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_language_list, null);
        TextView tv_countrycode = v.findViewById(R.id.tv_countrycode);
        TextView tv_countryname = v.findViewById(R.id.tv_countryname);

        tv_countryname.setText(languageData.languageName);

        return v;
    }

    // Filters the list by name prefix
    public void filterByName(String charText) {
        // Both the query and the names are lowercased with the default locale, so the match
        // ignores case: "en" matches "English" but not "Bengali", where "en" is not at the start.
        charText = charText.toLowerCase(Locale.getDefault());
        arrayList.clear();
        // An empty query restores every language in snapshot order.
        if (charText.length() == 0) {
            arrayList.addAll(allLanguages);
        }
        else
        {
            for (LanguageData languageData : allLanguages)
            {


                if (languageData.languageName.toLowerCase(Locale.getDefault()).startsWith(charText)) {
                    arrayList.add(languageData);
                }
            }
        }
        // Makes the AdapterView read getCount and getView again; without it the view keeps showing
        // the old rows.
        notifyDataSetChanged();
    }
}
