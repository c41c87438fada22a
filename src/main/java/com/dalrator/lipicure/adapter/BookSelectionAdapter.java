/*
 * Shows each MedicleBookListData title next to a radio button and keeps at most one book checked
 * across rows. selectedPosition records the checked row so rebinding restores its state, and
 * lastCheckedRB holds the button checked last so a new check can uncheck it. Every check change
 * calls BookSelectListener.onBookSelected with the id of the book checked most recently.
 */
package com.dalrator.lipicure.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.R;
import com.dalrator.lipicure.dto.MedicleBookListData;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;

import java.util.ArrayList;

/**
 * Lists book titles with one radio button per row. Each check change is reported through
 * BookSelectListener.
 */
public class BookSelectionAdapter extends RecyclerView.Adapter<BookSelectionAdapter.MyViewHolder> implements Utils {
    Activity activity;
    private ArrayList<MedicleBookListData> arrayList;
    boolean lastPosition = false;
    /**
     * -1 means nothing is checked; no position equals it, so every row binds unchecked until a
     * click.
     */
    private int selectedPosition = -1;
    /**
     * The button checked last, unchecked when another row is checked.
     */
    private RadioButton lastCheckedRB = null;
    private BookSelectListener bookSelectListener;
    private String str;
    /**
     * Id of the most recently checked book, sent to the listener on every change.
     */
    private String selectedBookId;

    /**
     * Implemented by the caller to learn the selected book id.
     */
    public interface BookSelectListener {
        void onBookSelected(String bookId);
    }

    /**
     * Keeps the passed list, whose size getItemCount reports.
     */
    public BookSelectionAdapter(Activity activity, ArrayList<MedicleBookListData> arrayList, BookSelectListener bookSelectListener) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.bookSelectListener = bookSelectListener;
    }

    /**
     * Inflates a row without attaching it; RecyclerView attaches it.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_book_select_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.tv_stent_name.setText(arrayList.get(position).medicalBookTitle);

        // A recycled row shows whether its own position is the selected one; the old listener is
        // dropped first so this does not report a change.
        holder.cb_book_select.setOnCheckedChangeListener(null);
        holder.cb_book_select.setChecked(position == selectedPosition);

        holder.cb_book_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only one book stays checked: the row checked before is unchecked.
                    if (lastCheckedRB != null && lastCheckedRB != buttonView) {
                        // Worked case: with row 0 checked, checking row 2 first unchecks row 0,
                        // whose listener fires with isChecked false and reports row 0's id, since
                        // selectedBookId is not yet updated; row 2 then reports its own id.
                        lastCheckedRB.setChecked(false);
                    }
                    // Updated after the old button is unchecked so the next check unchecks this
                    // one.
                    lastCheckedRB = holder.cb_book_select;
                    selectedPosition = position;
                    holder.cb_book_select.setChecked(true);
                    selectedBookId = arrayList.get(position).medicalBookId;
                    ShowLogToast.ShowLog("check box value-->"+selectedBookId);
                }
                // Runs on both checking and unchecking, and passes the id of the most recently
                // checked book.
                if (bookSelectListener != null) {
                    bookSelectListener.onBookSelected(selectedBookId);
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the radio button and the title view of one row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton cb_book_select;
        TextView tv_stent_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cb_book_select = itemView.findViewById(R.id.cb_book_select);
            tv_stent_name = itemView.findViewById(R.id.tv_stent_name);
        }
    }
}
