/*
 * Shows one card per KOLData entry with its fileTypeName and opens VideoActivity for the card
 * tapped. The click listener keeps the bind position and reads the entry from arrayList again at
 * tap time. It then passes that entry's id and name as extras.
 */
package com.dalrator.lipicure.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.R;
import com.dalrator.lipicure.VideoActivity;
import com.dalrator.lipicure.dto.KOLData;
import com.dalrator.lipicure.utils.Utils;

import java.util.ArrayList;

public class KOLAdapter extends RecyclerView.Adapter<KOLAdapter.MyViewHolder> implements Utils {

    Activity activity;
    private ArrayList<KOLData> arrayList;
    private String str, addimage;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_stent_name;
        CardView cv_mor;

        public MyViewHolder(View itemView) {
            super(itemView);

            cv_mor = itemView.findViewById(R.id.cv_mor);
            tv_stent_name = itemView.findViewById(R.id.tv_stent_name);

        }

    }

    public KOLAdapter(Activity activity, ArrayList<KOLData> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the item layout params from
        // the RecyclerView without adding the view to it twice.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kol_adapter, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        holder.tv_stent_name.setText(arrayList.get(position).fileTypeName);

        holder.cv_mor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, VideoActivity.class);
                // The entry is looked up by the position saved at bind time, so any change to the
                // list must be followed by a notify call to keep that position matched to the card
                // shown.
                intent.putExtra("artical_list", arrayList.get(position).fileTypeId);
                intent.putExtra("artical_title", arrayList.get(position).fileTypeName);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


}
