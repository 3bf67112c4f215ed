/*
 * Shows categories as filter chips: the title in the stored language, grey on the unselected
 * background, or white on the selected background when the item's isSelected() is true. A click
 * only reports the row position to the OnItemClickListener given at construction; the adapter
 * never changes selection itself. The chip's look changes only after the caller updates isSelected
 * and the row is bound again.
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
import com.brarorio.app.model.GetCategories;

import java.util.ArrayList;

public class CategoryFilterAdapter extends RecyclerView.Adapter<CategoryFilterAdapter.ViewHolder>
{
    private ArrayList<GetCategories> itemsData;
    FragmentActivity act;
    SessionManager sessionManager;
    LanguageSeassionManager languageSeassionManager;
    /**
     * Called on every row click with no null check, so the constructor needs a non-null listener.
     */
    private final OnItemClickListener listener;


    public CategoryFilterAdapter(FragmentActivity act,ArrayList<GetCategories> itemsData, OnItemClickListener listener) {

        this.act=act;
        this. itemsData = itemsData;
        languageSeassionManager=new LanguageSeassionManager(act);
        this.listener = listener;
        sessionManager=new SessionManager(act);

    }


    @Override
    public CategoryFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_filter_row, null);
        return new CategoryFilterAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {


        // bind sets the row click listener; for a non-null item the listener set further down
        // replaces it with the same call.
        viewHolder.bind(listener, position);

        if(itemsData.get(position)!=null)
        {

            // Any language other than "en", compared ignoring case, shows the Arabic title.
            if(languageSeassionManager.getLang().equalsIgnoreCase("en")) {
                viewHolder.tv_title.setText(itemsData.get(position).getTitleEN());
            } else {
                viewHolder.tv_title.setText(itemsData.get(position).getTitleAR());
            }

            // The unselected look is applied first on every bind, so a reused row that was
            // selected before is reset; a selected item then overrides it.
            viewHolder.tv_title.setTextColor(Color.parseColor("#757575"));
            viewHolder.tv_title.setBackgroundResource(R.drawable.unselect_filter);
            if(itemsData.get(position).isSelected()) {
                viewHolder.tv_title.setTextColor(Color.WHITE);
                viewHolder.tv_title.setBackgroundResource(R.drawable.selected_filter);
            }


            viewHolder.relative_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured at bind time.
                    listener.onItemClick(position);
                }
            });


        }

    }

    @Override
    public int getItemCount() {
        // Row count follows the current size of the list.
        return itemsData.size();
    }

    /**
     * Holds the chip title and the row layout that takes the clicks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        RelativeLayout relative_parent;

        public ViewHolder(View view){
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            relative_parent=view.findViewById(R.id.relative_parent);
            MainActivity.setTextFonts(relative_parent);
        }


        /**
         * Sets the row click listener to report the given position to the listener.
         */
        public void bind(final OnItemClickListener listener, final int position) {

            relative_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });

        }

    }

    /**
     * Receives the position of the tapped chip.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
