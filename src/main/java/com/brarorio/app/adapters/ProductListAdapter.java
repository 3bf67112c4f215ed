/*
 * Binds products into RecyclerView rows, picking a grid or list holder by each product's type,
 * filling image, title and two prices in English or Arabic, and opening a detail screen on tap.
 * getItemViewType reads the product's type, onCreateViewHolder turns that value into a holder
 * class, and onBindViewHolder casts the holder back by the same value, so a position's type must
 * stay the same between creation and bind. The language setting, the currency symbols and the
 * first product option drive the prices shown. Both holder kinds inflate the same row layout and
 * differ only in how the image is sized.
 */
package com.brarorio.app.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.fragments.ProductDetailFragment;
import com.brarorio.app.model.GetProducts;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Each product shown must have at least one entry in getProductOptions(), because binding reads
 * index 0 for both the discount flag and the displayed price; an empty option list throws
 * IndexOutOfBoundsException.
 */
public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the caller's own list, not a copy, so changes the caller makes are what later binds
     * and counts read.
     */
    private ArrayList<GetProducts> itemsData;

    /**
     * When true, grid rows also take the placeholder bitmap's width, giving fixed-width cards;
     * list rows ignore it.
     */
    boolean related = false;
    FragmentActivity act;
    private LayoutInflater mLayoutInflater;
    SessionManager sessionManager;
    LanguageSeassionManager languageSeassionManager;

    public ProductListAdapter(FragmentActivity act, ArrayList<GetProducts> itemsData, boolean related) {
        mLayoutInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.act = act;
        this.itemsData = itemsData;
        this.related = related;
        languageSeassionManager = new LanguageSeassionManager(this.act);
        sessionManager = new SessionManager(this.act);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view;
        // Type 0 gives a GridViewHolder and any other value from getItemViewType gives a
        // ListViewHolder. Both inflate product_list_row with attachToRoot false, since
        // RecyclerView attaches rows itself.
        if (viewType == 0) {
            view = mLayoutInflater.inflate(R.layout.product_list_row, parent, false);
            return new GridViewHolder(view);
        } else {
            view = mLayoutInflater.inflate(R.layout.product_list_row, parent, false);
            return new ListViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (itemsData.get(position) != null) {

            int viewType = getItemViewType(position);

            // The discount flag comes from the first option only; the other options are not
            // consulted.
            boolean isDisc = itemsData.get(position).getProductOptions().get(0).isHaveDiscount();

            if (viewType == 0) {
                final GridViewHolder viewHolder = (GridViewHolder) holder;
                if (!isDisc) {
                    viewHolder.tv_real_price.setVisibility(View.INVISIBLE);
                } else
                    viewHolder.tv_real_price.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = viewHolder.img_product.getLayoutParams();
                // The image height is set in pixels to the height of the prod_image_2 bitmap as
                // decoded for this device; for example, a 240 px tall bitmap gives a 240 px tall
                // image view, so the row has its final height while the placeholder shows.
                layoutParams.height = ((BitmapDrawable) act.getResources().getDrawable(R.drawable.prod_image_2)).getBitmap().getHeight();

                if (related) {
                    viewHolder.relative_parent.getLayoutParams().width = ((BitmapDrawable) act.getResources().getDrawable(R.drawable.prod_image_2)).getBitmap().getWidth();
                }

                // An empty photo string skips Glide and shows the placeholder, so a recycled row
                // does not keep the previous product's image.
                if (itemsData.get(position).getPhoto().length() > 0)
                    Glide.with(act)
                            .load(itemsData.get(position).getPhoto())
                            .apply(new RequestOptions().placeholder(R.drawable.prod_image_2).error(R.drawable.prod_image_2))
                            .transition(GenericTransitionOptions.with(R.anim.scale_4))
                            .into(viewHolder.img_product);
                else {
                    Glide.with(act).clear(viewHolder.img_product);
                    viewHolder.img_product.setImageResource(R.drawable.prod_image_2);
                }


                // Only a language value of "en", in any case, picks the English title and symbol;
                // every other value, including an unexpected one, falls to the Arabic fields.
                if (languageSeassionManager.getLang().equalsIgnoreCase("en")) {
                    // tv_real_price, struck through by the holder, shows the product's own price,
                    // and tv_price shows the first option's price; both go through the
                    // MergeTwoString resource with the price and the symbol as its two arguments.
                    viewHolder.tv_real_price.setText(act.getString(R.string.MergeTwoString, itemsData.get(position).getPrice(), itemsData.get(position).getSymbolEN()));
                    viewHolder.tv_price.setText(act.getString(R.string.MergeTwoString, itemsData.get(position).getProductOptions().get(0).getPrice(), itemsData.get(position).getSymbolEN()));
                    viewHolder.tv_title.setText(itemsData.get(position).getTitleEN());
                } else {
                    viewHolder.tv_real_price.setText(act.getString(R.string.MergeTwoString, itemsData.get(position).getPrice(), itemsData.get(position).getSymbolAR()));
                    viewHolder.tv_price.setText(act.getString(R.string.MergeTwoString, itemsData.get(position).getProductOptions().get(0).getPrice(), itemsData.get(position).getSymbolAR()));
                    viewHolder.tv_title.setText(itemsData.get(position).getTitleAR());
                }

                // A new listener is set at each bind, replacing the one left by the row's previous
                // item, and it uses the position captured at bind time.
                viewHolder.relative_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment fragment = ProductDetailFragment.newInstance(act);
                        Bundle args = new Bundle();
                        // The whole product is serialized with Gson and passed as a JSON string
                        // under the key "Product", so the detail fragment receives a copy rather
                        // than a reference into itemsData.
                        args.putString("Product", new Gson().toJson(itemsData.get(position)));
                        fragment.setArguments(args);

                        // Both branches navigate the same way: through Navigator, into the
                        // content_home container, with the "ProductList" name.
                        Navigator.loadFragment(act, fragment, R.id.content_home, true, "ProductList");
                    }
                });
            } else {
                final ListViewHolder viewHolder = (ListViewHolder) holder;

                ViewGroup.LayoutParams layoutParams = viewHolder.img_product.getLayoutParams();
                layoutParams.height = ((BitmapDrawable) act.getResources().getDrawable(R.drawable.prod_image_4)).getBitmap().getWidth();

                // Same load as the grid branch, but with prod_image_4 as both placeholder and
                // error image.
                if (itemsData.get(position).getPhoto().length() > 0)
                    Glide.with(act)
                            .load(itemsData.get(position).getPhoto())
                            .apply(new RequestOptions().placeholder(R.drawable.prod_image_4).error(R.drawable.prod_image_4))
                            .transition(GenericTransitionOptions.with(R.anim.scale_4))
                            .into(viewHolder.img_product);
                else {
                    Glide.with(act).clear(viewHolder.img_product);
                    viewHolder.img_product.setImageResource(R.drawable.prod_image_4);
                }

                // Rows without a discount hide the original price with INVISIBLE, which keeps its
                // space so the layout does not shift.
                if (!isDisc) {
                    viewHolder.tv_real_price.setVisibility(View.INVISIBLE);
                } else
                    viewHolder.tv_real_price.setVisibility(View.VISIBLE);


                if (languageSeassionManager.getLang().equalsIgnoreCase("en")) {
                    viewHolder.tv_price.setText(act.getString(R.string.MergeTwoString, itemsData.get(position).getProductOptions().get(0).getPrice(), itemsData.get(position).getSymbolEN()));
                    viewHolder.tv_real_price.setText(act.getString(R.string.MergeTwoString, itemsData.get(position).getPrice(), itemsData.get(position).getSymbolEN()));
                    viewHolder.tv_title.setText(itemsData.get(position).getTitleEN());
                } else {
                    viewHolder.tv_price.setText(act.getString(R.string.MergeTwoString, itemsData.get(position).getProductOptions().get(0).getPrice(), itemsData.get(position).getSymbolAR()));
                    viewHolder.tv_real_price.setText(act.getString(R.string.MergeTwoString, itemsData.get(position).getPrice(), itemsData.get(position).getSymbolAR()));
                    viewHolder.tv_title.setText(itemsData.get(position).getTitleAR());
                }

                viewHolder.relative_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment fragment = ProductDetailFragment.newInstance(act);
                        Bundle args = new Bundle();
                        args.putString("Product", new Gson().toJson(itemsData.get(position)));
                        fragment.setArguments(args);

                        Navigator.loadFragment(act, fragment, R.id.content_home, true, "ProductList");
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        return this.itemsData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The product's type is used directly as the view type, so only the difference between 0
        // and any other value matters to the create and bind steps.
        return itemsData.get(position).getType();
    }

    /**
     * Its fields match GridViewHolder's, so both branches of onBindViewHolder set the same views.
     */
    private class ListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_price, tv_real_price;
        ImageView img_product;
        RelativeLayout relative_parent;

        public ListViewHolder(View view) {
            super(view);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_real_price = (TextView) view.findViewById(R.id.tv_real_price);
            // The strike-through flag is OR-ed into the existing paint flags once per holder, so
            // recycled rows keep it without rebinding.
            tv_real_price.setPaintFlags(tv_real_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            img_product = (ImageView) view.findViewById(R.id.img_product);
            relative_parent = (RelativeLayout) view.findViewById(R.id.relative_parent);

            MainActivity.setTextFonts(relative_parent);
            // Set after setTextFonts, so this bold typeface is the last one applied to tv_price.
            tv_price.setTypeface(MainActivity.tf, Typeface.BOLD);
        }
    }

    /**
     * Same view lookups and styling as ListViewHolder; onBindViewHolder picks it for type 0.
     */
    private static class GridViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_price, tv_real_price;
        ImageView img_product;
        RelativeLayout relative_parent;

        public GridViewHolder(View view) {
            super(view);

            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_real_price = (TextView) view.findViewById(R.id.tv_real_price);
            tv_real_price.setPaintFlags(tv_real_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            img_product = (ImageView) view.findViewById(R.id.img_product);
            relative_parent = (RelativeLayout) view.findViewById(R.id.relative_parent);

            MainActivity.setTextFonts(relative_parent);
            tv_price.setTypeface(MainActivity.tf, Typeface.BOLD);
        }

    }

}
