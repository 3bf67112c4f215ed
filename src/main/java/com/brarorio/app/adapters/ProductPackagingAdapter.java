/*
 * Shows each cart product as a titled row that holds its own horizontal list of packaging choices.
 * onCreateViewHolder builds the row and a fresh horizontal layout manager, and onBindViewHolder
 * gives that manager to the row's inner RecyclerView, then sets a new PackagingAdapter built from
 * the row's product and the shared packaging list. The title adds the first option's quantity and
 * unit unless the product has a single option.
 */
package com.brarorio.app.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.CartProduct;
import com.brarorio.app.model.GetPackaging;
import com.brarorio.app.model.GetProducts;

import java.util.ArrayList;

public class ProductPackagingAdapter extends RecyclerView.Adapter<ProductPackagingAdapter.ViewHolder> {

    public static final String TAG = ProductPackagingAdapter.class.getSimpleName();

    FragmentActivity act;
    private ArrayList<CartProduct> itemsData;
    SessionManager sessionManager;
    LanguageSeassionManager languageSeassionManager;
    /**
     * Holds only the inner adapter made by the latest bind; each row's inner list keeps the
     * adapter that was set on it.
     */
    RecyclerView.Adapter mAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Packaging choices shared by every row and passed unchanged to each PackagingAdapter.
     */
    private ArrayList<GetPackaging> childData;

    public ProductPackagingAdapter(FragmentActivity act, ArrayList<CartProduct> itemsData, ArrayList<GetPackaging> childData) {
        this.act = act;
        this.itemsData = itemsData;
        this.childData = childData;
        this.languageSeassionManager = new LanguageSeassionManager(this.act);
        this.sessionManager = new SessionManager(this.act);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_packaging_row, null);

        // A new layout manager is made for each holder created. A LayoutManager can only be
        // attached to one RecyclerView at a time, so it is set on this holder's list only at its
        // first bind, which follows the creation at once; later binds keep it.
        mLayoutManager = new LinearLayoutManager(act);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (itemsData.get(position) != null) {

            if (holder.my_wrapper.getLayoutManager() == null) holder.my_wrapper.setLayoutManager(mLayoutManager);
            // A new DefaultItemAnimator is set on the inner list at every bind, not only the
            // first.
            holder.my_wrapper.setItemAnimator(new DefaultItemAnimator());

            if (languageSeassionManager.getLang().equalsIgnoreCase("en")) {
                // For example, the title "Rice" with first-option quantity 5 and unit "kg" gives
                // "Rice (5 kg)"; the product must have at least one option, or this line throws.
                holder.titleProduct.setText(itemsData.get(position).getTitleEN() + " (" + itemsData.get(position).getProductOptions().get(0).getUnitQuantity() + " " + itemsData.get(position).getProductOptions().get(0).getUnitEN() + ")");

                // A single-option product overwrites that text with the bare title.
                if (itemsData.get(position).isSingleOption())
                    holder.titleProduct.setText(itemsData.get(position).getTitleEN());

            } else {
                holder.titleProduct.setText(itemsData.get(position).getTitleAR() + " (" + itemsData.get(position).getProductOptions().get(0).getUnitQuantity() + " " + itemsData.get(position).getProductOptions().get(0).getUnitAR() + ")");

                if (itemsData.get(position).isSingleOption())
                    holder.titleProduct.setText(itemsData.get(position).getTitleAR());

            }

            // Logs the product's packaging id at error level under a tag that ends with the
            // position; row 3, for example, gets the tag ProductPackagingAdapter3.
            Log.e(TAG + position, "\n" + itemsData.get(position).getPackagingId() + "\n");
            // A fresh inner adapter at each bind means a recycled row shows only the packaging
            // built for its current product.
            mAdapter = new PackagingAdapter(act, itemsData.get(position), childData);
            holder.my_wrapper.setAdapter(mAdapter);

        }

    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleProduct;
        RecyclerView my_wrapper;
        RelativeLayout relative_parent;

        public ViewHolder(View itemView) {
            super(itemView);

            titleProduct = itemView.findViewById(R.id.titleProduct);
            my_wrapper = itemView.findViewById(R.id.my_wrapper);
            relative_parent = itemView.findViewById(R.id.relative_parent);

            MainActivity.setTextFonts(relative_parent);
        }
    }

}
