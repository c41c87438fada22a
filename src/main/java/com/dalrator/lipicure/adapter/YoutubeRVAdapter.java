/*
 * Lists articles in a RecyclerView, one adapter_youtube row per ArticalListData, with the
 * article's name shown. Each bound row gets the allover_effect animation and a click listener on
 * ll_open_video that opens YoutubeActivity for that article. The list is held by reference, so the
 * caller must call the notify methods after changing it.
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

import com.dalrator.lipicure.R;
import com.dalrator.lipicure.YoutubeActivity;
import com.dalrator.lipicure.dto.ArticalListData;
import com.dalrator.lipicure.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class YoutubeRVAdapter extends RecyclerView.Adapter<YoutubeRVAdapter.MyViewHolder> implements Utils {
    public Activity mActivity;
    private List<ArticalListData> articleList = new ArrayList<>();
    int count;

    /**
     * Caches the row's click area and title view so binding avoids repeated lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_open_video;
        TextView tv_file_name;


        public MyViewHolder(View view) {
            super(view);
            ll_open_video = view.findViewById(R.id.ll_open_video);
            tv_file_name = view.findViewById(R.id.tv_file_name);


        }
    }


    public YoutubeRVAdapter(Activity mActivity, List<ArticalListData> articleList) {
        this.mActivity = mActivity;
        this.articleList = articleList;
        this.count =count;
    }


    @Override
    public YoutubeRVAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_youtube, null, false);

        return new YoutubeRVAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(YoutubeRVAdapter.MyViewHolder holder, int position) {

        // A fresh animation is loaded and attached on every bind, including when a recycled row is
        // bound again.
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.allover_effect);
        holder.itemView.setAnimation(animation);

        final ArticalListData article = articleList.get(position);

        holder.tv_file_name.setText(article.articleName);


        // The listener captures this row's article, so a recycled row gets a new listener tied to
        // its new data.
        holder.ll_open_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, YoutubeActivity.class);
                // Renaming these keys changes what YoutubeActivity receives; websiteUrl carries
                // articleFile.
                intent.putExtra("websiteUrl", article.articleFile);
                intent.putExtra("videoTitle", article.articleName);
                intent.putExtra("articleId", article.article_id);
                mActivity.startActivity(intent);
                // The transition override must follow startActivity to apply to this launch.
                mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });


    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }
}
