/*
 * Lets the user pick a packaging option for one CartProduct from a list of GetPackaging entries.
 * Each row shows the price, or a free label when the price string is exactly "0.000", along with
 * the photo or a placeholder. A choosed marker is visible on the entry whose id matches the
 * product's packaging id. Tapping a row writes that entry's id into the CartProduct as a string
 * and rebinds every row, which moves the marker. The choice is stored in the shared CartProduct
 * object, not in the adapter.
 */
package com.brarorio.app.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.CartProduct;
import com.brarorio.app.model.GetPackaging;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PackagingAdapter extends RecyclerView.Adapter<PackagingAdapter.ViewHolder> {

    FragmentActivity act;
    RecyclerView.Adapter mAdapter;
    LinearLayoutManager mLayoutManager;

    private ArrayList<GetPackaging> childData;
    /**
     * The adapter changes this object directly, so the caller sees the chosen packaging id without
     * a callback.
     */
    private CartProduct cartProduct;

    SessionManager sessionManager;
    LanguageSeassionManager languageSeassionManager;

    public PackagingAdapter( FragmentActivity act, CartProduct cartProduct, ArrayList<GetPackaging> childData) {
        this.act = act;
        this.cartProduct = cartProduct;
        this.childData = childData;
        languageSeassionManager = new LanguageSeassionManager(this.act);
        sessionManager = new SessionManager(this.act);
    }

    @Override
    public PackagingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.packaging_row, null);

        return new PackagingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PackagingAdapter.ViewHolder holder, final int position) {

        // A null entry leaves the holder as it is, with no text, image, marker or click listener
        // set.
        if (childData.get (position) != null) {


            // Logs at verbose level whether this entry's price is the free value.
            Log.v ("Item Data Price value", ""+childData.get(position).getPrice ().equals ("0.000"));

            // This is an exact string comparison: "0.000" shows the free label, but "0" or "0.00"
            // would go through the price format.
            if (childData.get(position).getPrice ().equals ("0.000")){
                holder.wrapper_price.setText(act.getString (R.string.FreeLabel));
            }
            else {

                // The price string is passed as the format argument of the PriceKD string
                // resource.
                holder.wrapper_price.setText(act.getString (R.string.PriceKD,childData.get(position).getPrice ()));
            }
            if (cartProduct.getPackagingId() != null){
                // The ids are compared as text: entry id 7 becomes "7" and matches a packaging id
                // of "7".
                if(cartProduct.getPackagingId().equals(""+childData.get (position).getId ())){
                    holder.choosed.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.choosed.setVisibility(View.GONE);
                }
            }

            // An empty photo URL skips loading and shows the placeholder, so a recycled row does
            // not keep the previous image.
            if (!childData.get (position).getPhoto ().isEmpty()){
                Picasso.with (act)
                        .load (childData.get (position).getPhoto ())
                        .placeholder (R.drawable.wrapper_no_image)
                        .error (R.drawable.wrapper_no_image)
                        .fit ()
                        .centerCrop ()
                        .into (holder.wrapper_image);
            }
            else {
                // Cancelling any pending load stops a previous item's photo from replacing the
                // placeholder in this recycled view.
                Picasso.with (act).cancelRequest (holder.wrapper_image);
                holder.wrapper_image.setImageResource (R.drawable.wrapper_no_image);
            }

            holder.relative_parent.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    // The listener captures the bound position, so tapping the row at position 2
                    // stores the id of childData.get(2).
                    cartProduct.setPackagingId(""+childData.get (position).getId ());
                    // A full rebind is needed because the old selected row must hide its marker as
                    // well as the new one showing it.
                    notifyDataSetChanged ();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The count includes null entries, which bind as untouched rows.
        return childData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder  {
        ImageView wrapper_image, choosed;
        TextView wrapper_price;
        RelativeLayout relative_parent;
        /**
         * Views are looked up and fonts applied once per holder, not on each bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            wrapper_image = itemView.findViewById (R.id.wrapper_image);
            choosed = itemView.findViewById (R.id.choosed);
            wrapper_price = itemView.findViewById (R.id.wrapper_price);

            relative_parent = itemView.findViewById (R.id.relative_parent);

            MainActivity.setTextFonts (relative_parent);

        }
    }

}
