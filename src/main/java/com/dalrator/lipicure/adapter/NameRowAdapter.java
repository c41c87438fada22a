/*
 * Base list adapter that inflates one row per item and fills its single text view with the name a
 * subclass pulls from the item. getItem and getItemId come straight from the held list and the
 * position.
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

import java.util.ArrayList;

/**
 * Adapter that shows one name per row, using the language-list row layout; a subclass says which
 * name an item shows.
 */
public abstract class NameRowAdapter<T> extends BaseAdapter {
    Activity mActivity;
    ArrayList<T> arrayList;

    /**
     * The caller's list is stored, not copied, so later edits to it show once the adapter is told
     * the data changed.
     */
    NameRowAdapter(Activity mActivity, ArrayList<T> arrayList) {
        this.mActivity = mActivity;
        this.arrayList = arrayList;
    }

    abstract String name(T item);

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

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call, without the recycled view or the parent, so rows
        // are never reused.
        View inflate = inflater.inflate(R.layout.item_language_list, null);

        TextView tv_countryname = inflate.findViewById(R.id.tv_countryname);

        tv_countryname.setText(name(arrayList.get(position)));

        return inflate;
    }
}
