/*
 * Lists the articles of one journal category with their name and details. A tap starts
 * GetDataAsyncTask with the signed-in user's email and the article id, then shows the host
 * screen's progress indicator. The tap handler needs three things: a login response stored as JSON
 * under "loginresponse", a host Activity that is a CardiologyDetailActivity, and that activity's
 * showProgress to cover the pending request.
 */
package com.dalrator.lipicure.adapter;

import android.app.Activity;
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
import com.dalrator.lipicure.dto.ArticalListData;
import com.dalrator.lipicure.dto.LoginResponse;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class JournalDetailAdapter extends RecyclerView.Adapter<JournalDetailAdapter.MyViewHolder>implements Utils {

    public Activity mActivity;
    private List<ArticalListData> articleList;
    private ArrayList<Integer> invigilatorsid=new ArrayList<>();
    int count;

    public JournalDetailAdapter(Activity mActivity, List<ArticalListData> articleList) {
        this.mActivity = mActivity;
        this.articleList = articleList;
        this.count=count;

    }

    @Override
    public JournalDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_journal_detail, null, false);
        return new JournalDetailAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(JournalDetailAdapter.MyViewHolder holder, final int position) {


        // The animation is reloaded on each bind, so rows replay allover_effect every time they
        // are rebound.
        Animation myAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.allover_effect);
        holder.itemView.setAnimation(myAnimation);
        final ArticalListData  article= articleList.get(position);




        holder.tv_file_name.setText(article.articleName);
        holder.tv_file_Detail.setText(article.articleDetails);


        // The cast after the task starts limits this adapter to CardiologyDetailActivity; any
        // other host throws ClassCastException on the first tap, after the request has already
        // been sent.
        holder.ll_open_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login response is read and parsed again from preferences on every tap, so a
                // newer stored login is used without rebuilding the adapter.
                LoginResponse loginResponse = new Gson().fromJson(SharedPreferencesLipicure.getString("loginresponse", ""), LoginResponse.class);
                // execute receives the user email first and the article id second; the order in
                // which GetDataAsyncTask reads its parameters decides which value is which, so
                // this order must stay.
                new GetDataAsyncTask("emailDataStore", "com.lipicure.journalDetailActivity"
                ).execute(loginResponse.data.userEmailId,article.article_id);
                  ((CardiologyDetailActivity)mActivity).showProgress();
            }
        });

    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_open_video;
        TextView tv_file_name,tv_file_Detail;

        public MyViewHolder(View v) {
            super(v);

            ll_open_video = v.findViewById(R.id.ll_open_video);
            tv_file_name = v.findViewById(R.id.tv_file_name);
            tv_file_Detail = v.findViewById(R.id.tv_file_Detail);

        }

    }


}
