/*
 * Lists one product's unit options as tappable rows, each showing quantity, unit and price with
 * its currency symbol in English or Arabic. Taps are not acted on here: each bind routes the row's
 * click to the OnItemClickListener passed in, along with the row's position.
 */
package com.brarorio.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetProducts;

import java.util.ArrayList;

public class ProductOptionAdapter extends RecyclerView.Adapter<ProductOptionAdapter.ViewHolder> {

    /**
     * Held by this instance only, so it goes with the adapter and its activity.
     */
    public FragmentActivity act;
    private ArrayList<GetProducts.ProductOption> itemsData;
    SessionManager sessionManager;
    LanguageSeassionManager languageSeassionManager;
    /**
     * Receives each tap, called with the position the row had when it was last bound.
     */
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ProductOptionAdapter(FragmentActivity act, ArrayList<GetProducts.ProductOption> itemsData, OnItemClickListener listener) {
        this.act = act;
        this.itemsData = itemsData;
        this.languageSeassionManager = new LanguageSeassionManager(this.act);
        this.listener = listener;
        this.sessionManager = new SessionManager(this.act);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The row is inflated with no parent, so the layout attributes on the XML root are not
        // turned into layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_options_row, null);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click is bound before the null check, so even a row whose item is null still
        // forwards taps with its position.
        holder.bind(listener, position);

        if (itemsData.get(position) != null) {
            // The description view is hidden for every option row, and its text is never set here.
            holder.tv_description.setVisibility(View.GONE);
            if (languageSeassionManager.getLang().equalsIgnoreCase("en")) {
                // The name is the quantity, a space and the unit; for example, quantity 2 and unit
                // "kg" give "2 kg". Only "en", in any case, uses the English unit.
                holder.tv_name.setText(itemsData.get(position).getUnitQuantity() + " " + itemsData.get(position).getUnitEN());
            } else {
                holder.tv_name.setText(itemsData.get(position).getUnitQuantity() + " " + itemsData.get(position).getUnitAR());
            }

            // The price and the currency symbol are joined with a space, and the symbol is chosen
            // by the same language check.
            holder.tv_price.setText(itemsData.get(position).getPrice() + " " + (languageSeassionManager.getLang().equalsIgnoreCase("en") ? itemsData.get(position).getSymbolEN() : itemsData.get(position).getSymbolAR()));
        }
    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_description, tv_price;
        RelativeLayout relative_parent, relative_content;

        public ViewHolder(View itemView) {
            super(itemView);

            relative_content = itemView.findViewById(R.id.relative_content);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_description = itemView.findViewById(R.id.tv_description);
            relative_parent = itemView.findViewById(R.id.relative_parent);

            MainActivity.setTextFonts(relative_parent);
        }

        /**
         * Replaces the row's click listener on each bind; the position it passes on is the one
         * given at bind time.
         */
        public void bind(final OnItemClickListener listener, int position) {
            relative_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }


}
