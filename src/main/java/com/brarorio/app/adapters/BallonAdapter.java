/*
 * Shows a list of GetBalloons items as rows with a photo, a price with a currency symbol picked by
 * the stored language, and a quantity that the row's plus and minus buttons change. The adapter
 * keeps the list it was given and writes each new quantity back into that item as a string, so any
 * holder of the same list sees the counts the user picked. Each button parses the number currently
 * shown in the row, changes it, and updates both the text and the item.
 */
package com.brarorio.app.adapters;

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
import com.brarorio.app.model.GetBalloons;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BallonAdapter extends RecyclerView.Adapter<BallonAdapter.ViewHolder>
{
    /**
     * The list passed to the constructor, held as is; the plus and minus buttons write quantities
     * into its elements.
     */
    private ArrayList<GetBalloons> itemData;
    FragmentActivity act;
    RecyclerView.Adapter mAdapter;
    LinearLayoutManager mLayoutManager;

    SessionManager sessionManager;
    LanguageSeassionManager languageSeassionManager;

    public BallonAdapter(FragmentActivity act,ArrayList<GetBalloons> itemsData) {

        this.act=act;
        this. itemData = itemsData;

        // The managers are built once from the activity, so each bind only reads the stored
        // language.
        languageSeassionManager=new LanguageSeassionManager(act);
        sessionManager=new SessionManager(act);

    }


    @Override
    public BallonAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ballon_row, null);
        return new BallonAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final BallonAdapter.ViewHolder viewHolder, final int position) {


        // A null entry skips all binding for the row, including its click listeners.
        if(itemData.get(position)!=null)
        {

            // Quantity is kept as a string and shown unchanged; the buttons parse it back with
            // Integer.parseInt, so it has to hold a whole number.
            viewHolder.ballon_quantity.setText(itemData.get(position).getQuantity());


            // Any language other than "en", compared ignoring case, takes the Arabic symbol; for
            // example price 5 with symbol S shows "5 S".
            if(languageSeassionManager.getLang().equalsIgnoreCase("en")) {
                viewHolder.ballon_price.setText(itemData.get(position).getPrice() + " " + itemData.get(position).getSymbolEN());
            }
            else {
                viewHolder.ballon_price.setText(itemData.get(position).getPrice() +" "+itemData.get(position).getSymbolAR());
            }

            // getPhoto() must not be null here. With an empty photo no load is started and the
            // placeholder is shown, so a recycled row does not keep the previous item's image.
            if (!itemData.get(position).getPhoto().isEmpty()) {
                // fit() sizes the request to the view's measured bounds and centerCrop() fills
                // them, cropping the edges; both the placeholder and the error image are the
                // balloon drawable.
                Picasso.with(act)
                        .load(itemData.get(position).getPhoto())
                        .placeholder(R.drawable.balloon)
                        .error(R.drawable.balloon)
                        .fit().centerCrop()
                        .into(viewHolder.ballon_image);
            } else {
                // Cancelling first stops a load started for an earlier item from landing in this
                // reused view.
                Picasso.with(act).cancelRequest(viewHolder.ballon_image);
                viewHolder.ballon_image.setImageResource(R.drawable.balloon);
            }


            viewHolder.minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {

                    // Only a count above 0 is lowered, so the quantity stops at 0: "1" becomes
                    // "0", and a further press does nothing.
                    if(Integer.parseInt(viewHolder.ballon_quantity.getText().toString())>0)
                    {
                        int value=Integer.parseInt(viewHolder.ballon_quantity.getText().toString())-1;
                        viewHolder.ballon_quantity.setText(""+value);
                        // Stored back into the list item, so the count is still there when the row
                        // is bound again.
                        itemData.get(position).setQuantity(""+value);
                    }

                }
            });

            viewHolder.plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Plus has no upper limit; "0" becomes "1", and the new value goes to both the
                    // text and the list item.
                    int value=Integer.parseInt(viewHolder.ballon_quantity.getText().toString())+1;
                    viewHolder.ballon_quantity.setText(""+value);
                    itemData.get(position).setQuantity(""+value);

                }
            });



        }

    }

    @Override
    public int getItemCount() {
        // Row count follows the current size of the shared list.
        return itemData.size();
    }


    /**
     * Looks up the row's views once per inflated row, so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ballon_image;
        TextView ballon_price,minus,plus,ballon_quantity;
        RelativeLayout relative_parent;

        public ViewHolder(View itemView) {
            super(itemView);

            ballon_image = itemView.findViewById(R.id.ballon_image);
            ballon_price = itemView.findViewById(R.id.tv_ballon_price);
            plus = itemView.findViewById(R.id.plus);
            minus = itemView.findViewById(R.id.minus);
            ballon_quantity = itemView.findViewById(R.id.ballon_quantity);

            relative_parent = itemView.findViewById(R.id.relative_parent);
            // MainActivity.setTextFonts runs on the row's root layout once, when the holder is
            // created, not on each bind.
            MainActivity.setTextFonts(relative_parent);
        }
    }
}
