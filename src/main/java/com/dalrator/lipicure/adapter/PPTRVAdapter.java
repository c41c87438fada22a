/*
 * Lists presentation articles and opens the one tapped in WebViewActivity. onBindViewHolder sets
 * the article name, animates the row, and shows or hides a new-arrival badge. It also wires the
 * card to launch the viewer with the article's file address, its id and a flag marking it as a
 * PPT.
 */
package com.dalrator.lipicure.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.R;
import com.dalrator.lipicure.WebViewActivity;
import com.dalrator.lipicure.dto.ArticalListData;
import com.dalrator.lipicure.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PPTRVAdapter extends RecyclerView.Adapter<PPTRVAdapter.MyViewHolder>implements Utils {

    public Activity mActivity;
    private List<ArticalListData> articleList;
    private ArrayList<Integer> invigilatorsid=new ArrayList<>();
    int count;

    public PPTRVAdapter(Activity mActivity, List<ArticalListData> articleList) {
        this.mActivity = mActivity;
        this.articleList = articleList;
        this.count=count;

    }

    @Override
    public PPTRVAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ppt, null, false);
        return new PPTRVAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PPTRVAdapter.MyViewHolder holder, final int position) {


        // The animation is loaded again on each bind, so every rebound row replays allover_effect.
        Animation myAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.allover_effect);
        holder.itemView.setAnimation(myAnimation);
        final ArticalListData  article= articleList.get(position);




        holder.tv_file_name.setText(article.articleName);
        // Only position 0 gets the badge, so the order of the caller's list decides which article
        // is marked new; an empty list shows no badge.
        if (position == 0){
            holder.fl_new_arrival.setVisibility(View.VISIBLE);

        }
        else {
            // The badge is hidden explicitly because holders are recycled: a view that showed it
            // at position 0 would otherwise keep it when rebound to another position.
            holder.fl_new_arrival.setVisibility(View.GONE);
        }


        holder.cv_open_ppt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity, WebViewActivity.class);

                // articleFile is handed over as the address to load, along with the article id and
                // articleTypePPT set to true.
                intent.putExtra("websiteUrl", article.articleFile);
                intent.putExtra("articleId", article.article_id);
                intent.putExtra("articleTypePPT", true);
                mActivity.startActivity(intent);
                mActivity. overridePendingTransition(R.anim.right_in, R.anim.left_out);

            }
        });





    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cv_open_ppt;
        TextView tv_file_name;
        FrameLayout fl_new_arrival;

        public MyViewHolder(View v) {
            super(v);

            cv_open_ppt = v.findViewById(R.id.cv_open_ppt);
            tv_file_name = v.findViewById(R.id.tv_file_name);
            fl_new_arrival = v.findViewById(R.id.fl_new_arrival);

        }

    }


}
