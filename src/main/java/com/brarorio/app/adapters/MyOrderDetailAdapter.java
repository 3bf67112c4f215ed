/*
 * Lists the line items (GetOrder.OrderDetail) of one order, each with a photo, name, quantity and
 * price, followed by a currency string given by the caller. Rows are inflated from
 * my_order_detail_row, and their views are looked up once per holder. onBindViewHolder sizes the
 * image view to the prod_no_image drawable, loads the photo with Picasso or shows that
 * placeholder, and builds the name in English or Arabic according to LanguageSeassionManager.
 * Every row appends the same currency, so all prices in one adapter share it.
 */
package com.brarorio.app.adapters;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetOrder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyOrderDetailAdapter extends RecyclerView.Adapter<MyOrderDetailAdapter.ViewHolder> {

    private static final String TAG = "MyOrderDetailAdapter";
    FragmentActivity activity;
    private List<GetOrder.OrderDetail> getOrderList;
    private SessionManager mSessionManager;

    LanguageSeassionManager languageSeassionManager;
    /**
     * The empty default is replaced in the constructor; the value is appended after each price
     * with a single space.
     */
    String currency= "";
    public MyOrderDetailAdapter (FragmentActivity activity, List<GetOrder.OrderDetail> getOrderList, String currency) {
        super ();
        this.activity = activity;
        this.getOrderList = getOrderList;
        this.currency = currency;
        mSessionManager = new SessionManager (activity);
        languageSeassionManager = new LanguageSeassionManager(activity);
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from (parent.getContext ())
                .inflate (R.layout.my_order_detail_row, null);
        return new ViewHolder (view);
    }

    @Override
    public void onBindViewHolder (@NonNull ViewHolder holder, final int position) {


        // Width and height are set to the pixel size of the prod_no_image bitmap, so every product
        // image view gets the placeholder's box and Picasso's fit() scales photos into it. The
        // cast requires that drawable to be a bitmap; any other drawable type would throw
        // ClassCastException.
        holder.img_product.getLayoutParams ().width = ((BitmapDrawable) activity.getResources ().getDrawable (R.drawable.prod_no_image)).getBitmap ().getWidth ();
        holder.img_product.getLayoutParams ().height = ((BitmapDrawable) activity.getResources ().getDrawable (R.drawable.prod_no_image)).getBitmap ().getHeight ();
        // With an empty photo URL no load is started and the placeholder is shown, so a recycled
        // view does not keep the previous item's image; a null URL would throw.
        if (!getOrderList.get (position).getPhoto ().isEmpty ())
            Picasso.with (activity)
                    .load (getOrderList.get (position).getPhoto ()).fit ().centerCrop ().into (holder.img_product);
        else {
            // Cancelling first stops a still-pending load for the previous item from finishing
            // into this recycled view after the placeholder is set.
            Picasso.with (activity).cancelRequest (holder.img_product);
            holder.img_product.setImageResource (R.drawable.prod_no_image);
        }

        // The check ignores case; any language other than "en" uses the Arabic product and unit
        // names.
        if (languageSeassionManager.getLang().equalsIgnoreCase("en")) {
            // The default name adds unit quantity and unit in parentheses, for example "Rice (5
            // kg)"; the next check overwrites it for single-option products.
            holder.tv_name.setText (getOrderList.get (position).getProductEN () + " (" + getOrderList.get (position).getUnitQuantity () + " " + getOrderList.get (position).getUnitEN () + ")");
            // Single-option products show the bare product name with no unit part.
            if(getOrderList.get (position).getIsSingleOption()){
                holder.tv_name.setText (getOrderList.get (position).getProductEN ());
            }
            }
        else {
            holder.tv_name.setText (getOrderList.get (position).getProductAR () + " (" + getOrderList.get (position).getUnitQuantity () + " " + getOrderList.get (position).getUnitAR () + ")");
            if(getOrderList.get (position).getIsSingleOption()){
                holder.tv_name.setText (getOrderList.get (position).getProductAR ());
            }
        }

        // Concatenating with an empty string makes the quantity a CharSequence, so setText treats
        // it as text rather than as a resource id.
        holder.tv_qty.setText (getOrderList.get (position).getQuantity () + "");

        // The price is followed by one space and the adapter-wide currency, for example "3.250 "
        // plus that currency.
        holder.tv_price.setText (getOrderList.get (position).getPrice () + " " + currency);



        holder.product_linear.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {

                if (getOrderList.get (position).getIsSingleOption () == false) {
                }
            }
        } );

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount () {
        // This is the item count of the caller's list.
        return getOrderList.size ();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_product;
        TextView tv_name;
        TextView tv_qty;
        TextView tv_price;
        RelativeLayout product_linear;

        /**
         * The lookups run once per holder; binds reuse these references.
         */
        public ViewHolder (View view) {
            super (view);
            img_product = view.findViewById (R.id.img_product);
            tv_name = view.findViewById (R.id.tv_name);
            tv_qty = view.findViewById (R.id.tv_qty);
            tv_price = view.findViewById (R.id.tv_price);
            product_linear = view.findViewById (R.id.product_linear);

            // Text fonts are applied once, to the row container, when the holder is created.
            MainActivity.setTextFonts (product_linear);

        }
    }

}
