/*
 * Shows PriceRange entries as filter chips titled in English or Arabic and reports each tap by
 * position to the OnItemClickListener given to the constructor. How a chip looks depends only on
 * its PriceRange's isSelected flag, which this adapter never changes. The listener must therefore
 * update the flags and notify the adapter before the chips change their look. Rows reuse the
 * category_filter_row layout.
 */
package com.brarorio.app.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.PriceRange;

import java.util.ArrayList;

public class PriceFilterAdapter extends RecyclerView.Adapter<PriceFilterAdapter.ViewHolder> {

    FragmentActivity act;
    private ArrayList<PriceRange> itemsData;
    LanguageSeassionManager languageSeassionManager;

    /**
     * A tap passes only the bound position to the listener; the listener must resolve it against
     * its own copy of the data.
     */
    private final OnItemClickListener listener;

    SessionManager sessionManager;
    public PriceFilterAdapter ( FragmentActivity act, ArrayList<PriceRange> itemsData, OnItemClickListener listener) {
        this.act = act;
        this.itemsData = itemsData;
        languageSeassionManager = new LanguageSeassionManager(this.act);
        this.listener= listener;
        sessionManager = new SessionManager(this.act);
    }

    @Override
    public PriceFilterAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from( parent.getContext())
                .inflate(R.layout.category_filter_row, null);

        return new PriceFilterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PriceFilterAdapter.ViewHolder holder, final int position) {

        // bind runs before the null check, so even a null entry's row reports taps.
        holder.bind(listener, position);
        if (itemsData.get (position) != null) {

            // Unlike the other adapters, this comparison is case-sensitive: "EN" selects the
            // Arabic title.
            if(languageSeassionManager.getLang().equals("en")){
                holder.tv_title.setText(itemsData.get(position).getTitleEN());
            }
            else
            {
                holder.tv_title.setText(itemsData.get(position).getTitleAR());
            }

            // Every row is reset to the unselected grey and background first, so a recycled row
            // that was selected does not keep that look when its new item is not selected.
            holder.tv_title.setTextColor (Color.parseColor("#757575"));
            holder.tv_title.setBackgroundResource (R.drawable.unselect_filter);
            // A selected range switches to white text on the selected background.
            if(itemsData.get(position).isSelected ()){
                holder.tv_title.setTextColor(Color.WHITE);
                holder.tv_title.setBackgroundResource(R.drawable.selected_filter);
            }

            // This replaces the listener set by bind on the same view; both send the same
            // position.
            holder.relative_parent.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The count includes null entries, which show no title.
        return itemsData.size();
    }

    /**
     * Receives the adapter position the row was bound at.
     */
    public  interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RelativeLayout relative_parent;

        public ViewHolder( View itemView) {
            super(itemView);
            tv_title = itemView.findViewById (R.id.tv_title);

            relative_parent = itemView.findViewById (R.id.relative_parent);

            MainActivity.setTextFonts(relative_parent);

        }

        /**
         * Sets the row's click listener to report the given position; onBindViewHolder calls it on
         * every bind, so recycled rows report their new position.
         */
        public void bind (final OnItemClickListener listener, final int position){

            relative_parent.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }
    }

}
