/*
 * Shows age groups as filter chips in the same row layout as the category filter: the title in the
 * stored language, grey on the unselected background, or white on the selected background when
 * isSelected() is true. A click only reports the row position to the OnItemClickListener given at
 * construction; selection is never changed here. The chip's look changes only after the caller
 * updates the item and the row is bound again.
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
import com.brarorio.app.model.GetAgeGroups;

import java.util.ArrayList;

public class ChildAgeFilterAdapter  extends RecyclerView.Adapter<ChildAgeFilterAdapter.ViewHolder>
{
    /**
     * The list passed in, read on each bind and never changed here.
     */
    private ArrayList<GetAgeGroups> itemsData;
    FragmentActivity act;
    SessionManager sessionManager;
    LanguageSeassionManager languageSeassionManager;
    /**
     * Called on every row click with no null check, so the constructor needs a non-null listener.
     */
    private final OnItemClickListener listener;


    public ChildAgeFilterAdapter(FragmentActivity act, ArrayList<GetAgeGroups> itemsData, OnItemClickListener listener) {

        this.act=act;
        this. itemsData = itemsData;
        languageSeassionManager=new LanguageSeassionManager(act);
        this.listener = listener;
        sessionManager=new SessionManager(act);

    }


    @Override
    public ChildAgeFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Reuses the category_filter_row layout, so the holder finds the same tv_title and
        // relative_parent ids.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_filter_row, null);
        return new ChildAgeFilterAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {


        // bind sets the row click listener; for a non-null item the listener set further down
        // replaces it with the same call.
        viewHolder.bind(listener, position);

        if(itemsData.get(position)!=null)
        {

            // String.equals is case-sensitive here, unlike CategoryFilterAdapter, so only exactly
            // "en" shows the English title.
            if(languageSeassionManager.getLang().equals("en")) {
                viewHolder.tv_title.setText(itemsData.get(position).getTitleEN());
            } else {
                viewHolder.tv_title.setText(itemsData.get(position).getTitleAR());
            }

            // The unselected look is set on every bind so a reused row starts unselected; a
            // selected item then overrides it.
            viewHolder.tv_title.setTextColor(Color.parseColor("#757575"));
            viewHolder.tv_title.setBackgroundResource(R.drawable.unselect_filter);

            if(itemsData.get(position).isSelected()) {

                viewHolder.tv_title.setTextColor(Color.WHITE);
                viewHolder.tv_title.setBackgroundResource(R.drawable.selected_filter);
            }


            viewHolder.relative_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time.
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
     * Receives the position of the tapped age chip.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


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
        public void bind(final ChildAgeFilterAdapter.OnItemClickListener listener, final int position) {

            relative_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });

        }

    }
}
