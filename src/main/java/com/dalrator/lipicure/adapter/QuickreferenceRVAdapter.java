/*
 * Lists quick-reference documents and opens the one tapped in WebViewForPDFActivity once storage
 * permissions are granted. onBindViewHolder sets the name, animates the row, and attaches a card
 * click handler. That handler checks read permission and then write permission, and asks for the
 * first one that is missing. The host Activity both launches the viewer and receives the
 * permission results under the request codes used here.
 */
package com.dalrator.lipicure.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.R;
import com.dalrator.lipicure.WebViewForPDFActivity;
import com.dalrator.lipicure.dto.ArticalListData;
import com.dalrator.lipicure.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuickreferenceRVAdapter extends RecyclerView.Adapter<QuickreferenceRVAdapter.MyViewHolder>implements Utils {

    public Activity mActivity;
    private List<ArticalListData> articleList;
    private ArrayList<Integer> invigilatorsid=new ArrayList<>();
    int count;

    public QuickreferenceRVAdapter(Activity mActivity, List<ArticalListData> articleList) {
        this.mActivity = mActivity;
        this.articleList = articleList;
        this.count=count;

    }

    @Override
    public QuickreferenceRVAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quick_reference, null, false);
        return new QuickreferenceRVAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(QuickreferenceRVAdapter.MyViewHolder holder, final int position) {


        // The animation is loaded afresh on each bind, so rebound rows replay allover_effect.
        Animation myAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.allover_effect);
        holder.itemView.setAnimation(myAnimation);
        final ArticalListData article= articleList.get(position);




        holder.tv_file_name.setText(article.articleName);

        holder.cv_open_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With neither permission granted, the first tap asks for read, the next tap asks
                // for write, and only a tap made after both are granted opens the viewer from this
                // listener.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE )== PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE )== PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(mActivity, WebViewForPDFActivity.class);
                        // Only the file address and the article id are passed; unlike the PPT
                        // list, no type flag is added.
                        intent.putExtra("websiteUrl", article.articleFile);
                        intent.putExtra("articleId", article.article_id);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    } else {
                        // Different request codes, 196 here and 166 for read, let the Activity's
                        // permission-result callback tell which request is being answered.
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 196);
                    }
                }
                else {

                    ActivityCompat.requestPermissions(mActivity ,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},166);


                }


            }
        });





    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cv_open_pdf;
        TextView tv_file_name;

        public MyViewHolder(View v) {
            super(v);

            cv_open_pdf = v.findViewById(R.id.cv_open_pdf);
            tv_file_name = v.findViewById(R.id.tv_file_name);

        }

    }


}
