/*
 * Binds a list of age groups to cells of the product_list_row layout in a RecyclerView. Each bind
 * resets the cell's photo, picks the boy or girl photo from the static MainActivity.gender, writes
 * the English or Arabic title, and dims the photo unless the item reports itself selected. Taps on
 * a cell are passed back as the adapter position through OnItemClickListener. The adapter only
 * reads selection state from GetAgeGroups and never changes it, so the list's owner decides what a
 * tap selects.
 */
package com.brarorio.app.adapters;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetAgeGroups;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ChildAgesAdapter extends RecyclerView.Adapter<ChildAgesAdapter.ViewHolder> {

    private final OnItemClickListener listener;
    FragmentActivity act;
    /**
     * Held by reference, not copied, and getItemCount and every bind read it directly, so the
     * owner's changes show once the RecyclerView rebinds.
     */
    private ArrayList<GetAgeGroups> itemsData;
    LanguageSeassionManager languageSeassionManager;
    String type;
    SessionManager sessionManager;


    public ChildAgesAdapter(FragmentActivity context, ArrayList<GetAgeGroups> itemsData, String type, OnItemClickListener listener) {
        this.act = context;
        this.itemsData = itemsData;
        languageSeassionManager = new LanguageSeassionManager(act);
        this.listener = listener;
        this.type = type;
        sessionManager = new SessionManager(act);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.product_list_row, null);
        return new ViewHolder(layoutView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null entry still gets this click listener but skips all of the styling below.
        holder.bind(listener, position);

        if (itemsData.get(position) != null) {

            holder.tv_price.setVisibility(View.GONE);
            // The image box takes the pixel width and height of the child_no_img bitmap, so every
            // cell's photo area matches the placeholder whatever size the loaded photo is;
            // centerCrop then fills that box.
            holder.img_product.getLayoutParams().width = ((BitmapDrawable) act.getResources().getDrawable(R.drawable.child_no_img)).getBitmap().getWidth();
            holder.img_product.getLayoutParams().height = ((BitmapDrawable) act.getResources().getDrawable(R.drawable.child_no_img)).getBitmap().getHeight();

            // gender 1 shows the boy photo, gender 2 the girl photo. The cell is first reset to the
            // placeholder, so without a photo to load it does not keep another age group's photo.
            Glide.with(act).clear(holder.img_product);
            holder.img_product.setImageResource(R.drawable.child_no_img);
            if (MainActivity.gender == 1) {
                // matches("") is true only for the empty string, so a null or empty URL leaves the
                // placeholder in place.
                if (itemsData.get(position).getBoyPhoto() != null && !itemsData.get(position).getBoyPhoto().matches("")) {
                    Glide.with(act).load(itemsData.get(position).getBoyPhoto())
                            .apply(new RequestOptions().placeholder(R.drawable.child_no_img).centerCrop())
                            .into(holder.img_product);
                }
            } else if (MainActivity.gender == 2) {
                if (itemsData.get(position).getGirlPhoto() != null && !itemsData.get(position).getGirlPhoto().matches("")) {
                    Glide.with(act).load(itemsData.get(position).getGirlPhoto())
                            .apply(new RequestOptions().placeholder(R.drawable.child_no_img).centerCrop())
                            .into(holder.img_product);
                }
            }
            holder.tv_title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);


            //----Title----------------
            if (languageSeassionManager.getLang().equals("en")) {
                // Any language code other than exactly "en" gets the Arabic title.
                holder.tv_title.setText(itemsData.get(position).getTitleEN());

            } else {
                holder.tv_title.setText(itemsData.get(position).getTitleAR());
            }


            // Alpha is set on every bind, not only for unselected items, so a recycled cell that
            // was selected does not stay fully opaque; for example, a selected item shows at 1.0
            // and any other at 0.4.
            holder.img_product.setAlpha((float) 0.4);
            if (itemsData.get(position).isSelected()) {
                holder.img_product.setAlpha((float) 1.0);
            }


            // Replaces the listener set by bind with one that reports the same position.
            holder.relative_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the row's views and applies the fonts once per holder instead of on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_price;
        ImageView img_product;
        RelativeLayout relative_parent;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tv_price = itemLayoutView.findViewById(R.id.tv_price);
            tv_title = itemLayoutView.findViewById(R.id.tv_title);
            img_product = itemLayoutView.findViewById(R.id.img_product);
            relative_parent = itemLayoutView.findViewById(R.id.relative_parent);
            MainActivity.setTextFonts(relative_parent);
            tv_title.setTypeface(MainActivity.tf, Typeface.BOLD);

        }

        public void bind(final OnItemClickListener listener, final int position) {
            relative_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }
}
