/*
 * Lists journal categories and opens CardiologyDetailActivity for the one tapped. onBindViewHolder
 * shows the category's fileTypeName, plays the allover_effect animation on the row, and wires the
 * row's LinearLayout to start the detail screen. The category id and name travel to that screen as
 * extras.
 */
package com.dalrator.lipicure.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.CardiologyDetailActivity;
import com.dalrator.lipicure.R;
import com.dalrator.lipicure.dto.JournalListData;
import com.dalrator.lipicure.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class JournalAdapter extends RecyclerView.Adapter<JournalAdapter.MyViewHolder>implements Utils {

    public Activity mActivity;
    /**
     * Kept by reference; the adapter reads it but never copies or changes it.
     */
    private List<JournalListData> journalList;
    private ArrayList<Integer> invigilatorsid=new ArrayList<>();
    int count;

    public JournalAdapter(Activity mActivity, List<JournalListData> journalList) {
        this.mActivity = mActivity;
        this.journalList = journalList;
        this.count=count;

    }

    @Override
    public JournalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_journal, null, false);
        return new JournalAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(JournalAdapter.MyViewHolder holder, final int position) {


        // A new animation is loaded and attached on every bind, so the effect replays each time a
        // row is rebound while scrolling.
        Animation myAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.allover_effect);
        holder.itemView.setAnimation(myAnimation);
        final JournalListData  journal= journalList.get(position);




        holder.tv_file_name.setText(journal.fileTypeName);


        // Only the ll_open_video layout reacts to taps, not the whole item view.
        holder.ll_open_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, CardiologyDetailActivity.class);
                // The category id is sent under the key artical_list, the same key that KOLAdapter
                // and the dashboard's Video tile use for a category id.
                intent.putExtra("artical_list", journal.fileTypeId);
                intent.putExtra("artical_title", journal.fileTypeName);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });



    }

    @Override
    public int getItemCount() {
        return journalList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_open_video;
        TextView tv_file_name;

        public MyViewHolder(View v) {
            super(v);

            ll_open_video = v.findViewById(R.id.ll_open_video);
            tv_file_name = v.findViewById(R.id.tv_file_name);

        }

    }


}
