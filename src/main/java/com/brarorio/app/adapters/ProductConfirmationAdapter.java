/*
 * Lists cart products on a confirmation screen, each with its title, quantity and price in English
 * or Arabic. The unit and price of every product come from the first entry of its option list, so
 * each non-null product needs at least one option or get(0) throws. Rows use confirmation_row, and
 * their views are found once per holder. The rows are display-only; no click handling is set.
 */
package com.brarorio.app.adapters;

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
import com.brarorio.app.model.CartProduct;

import java.util.ArrayList;

public class ProductConfirmationAdapter extends RecyclerView.Adapter<ProductConfirmationAdapter.ViewHolder> {

    private static final String TAG = "ProductConfirmationAdapter";
    FragmentActivity act;
    /**
     * Null entries are allowed and bind as rows left untouched.
     */
    private ArrayList<CartProduct> itemsData;
    LanguageSeassionManager languageSeassionManager;

    SessionManager sessionManager;
    public ProductConfirmationAdapter ( FragmentActivity act, ArrayList<CartProduct> itemsData) {
        this.act = act;
        this.itemsData = itemsData;
        languageSeassionManager = new LanguageSeassionManager(this.act);
        sessionManager = new SessionManager(this.act);
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from( parent.getContext())
                .inflate(R.layout.confirmation_row, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
            // A null product leaves the recycled row showing whatever it was last bound to.
            if (itemsData.get (i) != null) {

                if (languageSeassionManager.getLang ().equalsIgnoreCase ("en")) {
                    // The title is built from the first option even when the next check replaces
                    // it, so single-option products also need an option, for example "Milk (1 L)".
                    holder.tv_title.setText (itemsData.get (i).getTitleEN () + " (" + itemsData.get (i).getProductOptions ().get (0).getUnitQuantity () + " " + itemsData.get (i).getProductOptions ().get (0).getUnitEN () + ")");
                    // Single-option products show only the title, without the unit part.
                    if (itemsData.get (i).isSingleOption ()) {
                        holder.tv_title.setText (itemsData.get (i).getTitleEN ());
                    }
                    // The quantity is the format argument of the SetQuantity string resource.
                    holder.tv_quantity.setText (act.getString (R.string.SetQuantity, itemsData.get (i).getQuantity ()));
                    // The first option's price and the English symbol are the two arguments of the
                    // MergeTwoString resource.
                    holder.tv_price.setText (act.getString (R.string.MergeTwoString, itemsData.get (i).getProductOptions ().get (0).getPrice (), itemsData.get (i).getSymbolEN ()));

                } else {
                    holder.tv_title.setText (itemsData.get (i).getTitleAR () + " (" + itemsData.get (i).getProductOptions ().get (0).getUnitQuantity () + " " + itemsData.get (i).getProductOptions ().get (0).getUnitAR () + ")");
                    if (itemsData.get (i).isSingleOption ()) {
                        holder.tv_title.setText (itemsData.get (i).getTitleAR ());
                    }
                    holder.tv_quantity.setText (act.getString (R.string.SetQuantity, itemsData.get (i).getQuantity ()));
                    // The Arabic branch uses the same first-option price with the Arabic symbol.
                    holder.tv_price.setText (act.getString (R.string.MergeTwoString, itemsData.get (i).getProductOptions ().get (0).getPrice (), itemsData.get (i).getSymbolAR ()));

                }

            }
    }

    @Override
    public int getItemCount() {
        // This is the size of the caller's list, including null entries.
        return itemsData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_price, tv_quantity;
        RelativeLayout relative_parent;

        /**
         * View ids differ from the field names: prod_title, prod_price and prod_quantity fill
         * tv_title, tv_price and tv_quantity.
         */
        public ViewHolder( View itemView) {
            super(itemView);
            tv_title = itemView.findViewById (R.id.prod_title);
            tv_price = itemView.findViewById (R.id.prod_price);
            tv_quantity = itemView.findViewById (R.id.prod_quantity);

            relative_parent = itemView.findViewById (R.id.relative_parent);

            // Fonts are applied once per created holder on the row container.
            MainActivity.setTextFonts(relative_parent);

        }
    }

}
