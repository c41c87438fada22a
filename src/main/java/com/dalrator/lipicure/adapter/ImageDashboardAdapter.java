/*
 * Shows a list of dashboard tiles, each drawn from a Dashboard entry's drawable resource, and
 * turns a tap on a tile into navigation to another screen. onCreateViewHolder inflates
 * item_image_dashboard, and MyViewHolder keeps its image view. onBindViewHolder sets the image and
 * attaches a click listener that maps the tile's imageName to a target activity. The adapter keeps
 * the caller's list reference and the host Activity, which it uses both to read resources and to
 * start screens.
 */
package com.dalrator.lipicure.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.CVRiskCalculatorsActivity;
import com.dalrator.lipicure.CardiologyActivity;
import com.dalrator.lipicure.DoctorInformation;
import com.dalrator.lipicure.PPTActivity;
import com.dalrator.lipicure.R;
import com.dalrator.lipicure.RequestMedicleBookActivity;
import com.dalrator.lipicure.TextArticleActivity;
import com.dalrator.lipicure.VideoActivity;
import com.dalrator.lipicure.dto.Dashboard;
import com.dalrator.lipicure.utils.Utils;

import java.util.List;

public class ImageDashboardAdapter extends RecyclerView.Adapter<ImageDashboardAdapter.MyViewHolder> implements Utils {

    /**
     * Held by reference, not copied, so the adapter shows whatever the caller's list holds;
     * changes appear only after a notify call.
     */
    private List<Dashboard> imageDashboardList;
    public Activity mActivity;

    public ImageDashboardAdapter(Activity mActivity, List<Dashboard> imageDashboardList) {
        this.mActivity = mActivity;
        this.imageDashboardList = imageDashboardList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_dashboard, null, false);
        return new MyViewHolder(v); // pass the view to View Holder
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
       // set the data in items
        Dashboard dashboard = imageDashboardList.get(position);
        // dashboard.imagePath is passed as a drawable resource id, so it must hold an R.drawable
        // id rather than a file path.
        holder.imageViewDashboard.setImageDrawable(mActivity.getResources().getDrawable(dashboard.imagePath));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PPTActivity is the fallback: a name that matches no case below, even one
                // differing only in letter case or spacing, opens the PPT screen.
                Intent intent = new Intent(mActivity, PPTActivity.class);
                // Matching is exact string equality on the tile's name, so an imageName that no
                // longer equals its case label silently goes to the fallback.
                switch (dashboard.imageName) {
                    case "Request Medical":
                        intent = new Intent(mActivity, RequestMedicleBookActivity.class);
                        break;
                    case "Doctor Detail":
                        intent = new Intent(mActivity, DoctorInformation.class);
                        break;
                    case "Use PPT":
                        intent = new Intent(mActivity, PPTActivity.class);
                        break;
                    case "Text Article":
                        intent = new Intent(mActivity, TextArticleActivity.class);
                        break;
                    case "Journal on the go":
                        intent = new Intent(mActivity, CardiologyActivity.class);
                        break;
                    case "Video":
                        intent = new Intent(mActivity, VideoActivity.class);
                        // The Video tile always opens one fixed category, using the same extra
                        // keys that KOLAdapter uses when it opens VideoActivity.
                        intent.putExtra("artical_list", "21");
                        intent.putExtra("artical_title", "Cardiology Masterclass");
                        break;
                    case "Calculator":
                        intent = new Intent(mActivity, CVRiskCalculatorsActivity.class);
                        break;
                }
                mActivity.startActivity(intent);
                // Called right after startActivity so the slide animations replace the default
                // transition for this launch.
                mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageDashboardList.size(); // return the size of list items
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewDashboard;
        public MyViewHolder(View v) {
            super(v);
            imageViewDashboard = v.findViewById(R.id.imageViewDashboard);
        }
    }
}
