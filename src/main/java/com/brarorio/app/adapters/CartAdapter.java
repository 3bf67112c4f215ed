/*
 * Shows cart products as rows with a name, the price of the first product option, a photo and a
 * count, and passes the increase, decrease and remove actions to CartFragment.addRemoveItemsCart
 * as the product id, the row position and a signed change string. The adapter only reads its list;
 * any change to the count is left to that call. Removing first asks for confirmation in an
 * AlertDialog and then sends the negative of the whole stored quantity. Title, unit and currency
 * symbol come in English or Arabic depending on the stored language.
 */
package com.brarorio.app.adapters;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.fragments.CartFragment;
import com.brarorio.app.model.CartProduct;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder>
{

    /**
     * Used as the prefix of the log tag when a remove is tapped.
     */
    private static final String TAG = CartAdapter.class.getSimpleName();
    /**
     * The list passed in, read both when binding and when a button is clicked.
     */
    private List<CartProduct> getProductsList;
    private SessionManager mSessionManager;
    FragmentActivity activity;
    LanguageSeassionManager languageSeassionManager;

    public CartAdapter(FragmentActivity activity, List<CartProduct> getProductsList) {
        this.activity=activity;
        this.getProductsList = getProductsList;

        mSessionManager=new SessionManager(activity);

        languageSeassionManager=new LanguageSeassionManager(activity);
    }

    @Override
    public CartAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_row, null);
        return new CartAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull final CartAdapter.ViewHolder holder, final int position) {

        // The option line is hidden on every bind, so a row shows only name, price, photo and
        // count.
        holder.cart_product_option.setVisibility(View.GONE);

        // String.equals is case-sensitive, so "EN" takes the Arabic branch, unlike the
        // equalsIgnoreCase check in BallonAdapter.
        if(languageSeassionManager.getLang().equals("en")){
            // The name is built from the first option: title, then "(unit quantity unit)"; title T
            // with 500 and g gives "T (500 g)". Every product needs at least one option, since
            // get(0) is used here and for the price.
            holder.cart_product_name.setText(getProductsList.get(position).getTitleEN()+ " ("+getProductsList.get(position).getProductOptions().get(0).getUnitQuantity()+" "+getProductsList.get(position).getProductOptions().get(0).getUnitEN()+")");

            // A single-option product replaces that text with the bare title.
            if(getProductsList.get(position).isSingleOption())
                holder.cart_product_name.setText(getProductsList.get(position).getTitleEN());

            // English shows the option price followed by the product's symbol; the Arabic branch
            // below puts the option's symbol first and the price after it.
            holder.cart_product_price.setText(getProductsList.get(position).getProductOptions().get(0).getPrice()+" "+getProductsList.get(position).getSymbolEN());
        }
        else {
            holder.cart_product_name.setText(getProductsList.get(position).getTitleAR()+ " ("+getProductsList.get(position).getProductOptions().get(0).getUnitQuantity()+" "+getProductsList.get(position).getProductOptions().get(0).getUnitAR()+")");
            if(getProductsList.get(position).isSingleOption())
                holder.cart_product_name.setText(getProductsList.get(position).getTitleAR());

            holder.cart_product_price.setText(getProductsList.get(position).getProductOptions().get(0).getSymbolAR()+" "+getProductsList.get(position).getProductOptions().get(0).getPrice());
        }

        // Caps the name at two lines.
        holder.cart_product_name.setMaxLines(2);

        // Picasso throws on an empty path, so only a non-empty photo is loaded. Without one the
        // row shows the placeholder, not a recycled row's previous image.
        if (getProductsList.get(position).getPhoto() != null && !getProductsList.get(position).getPhoto().isEmpty()) {
            Picasso.with(activity)
                    .load(getProductsList.get(position).getPhoto())
                    .into(holder.cart_product_photo);
        } else {
            Picasso.with(activity).cancelRequest(holder.cart_product_photo);
            holder.cart_product_photo.setImageResource(R.drawable.cart_prod_no_image);
        }

        // The count text comes from the product's quantity string.
        holder.cart_product_count.setText(getProductsList.get(position).getQuantity());

        holder.increase_cart_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "+1" asks for one more of this product; the id becomes a string through
                // concatenation.
                CartFragment.addRemoveItemsCart(""+getProductsList.get(position).getId(),position,"+1");
            }
        });

        holder.decrease_cart_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "-1" asks for one fewer; no lower limit is checked here.
                CartFragment.addRemoveItemsCart(""+getProductsList.get(position).getId(),position,"-1");
            }
        });

        holder.remove_cart_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the list size and the tapped position at error level.
                Log.e(TAG+"Remove",getProductsList.size()+"\n"+position);
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle("Confirmation");
                alertDialog.setMessage(activity.getString(R.string.ConfirmationMessageLabel));
                // Ok sends "-" followed by the stored quantity, so a quantity of "3" sends "-3".
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Remove the whole quantity of this item from the cart
                                CartFragment.addRemoveItemsCart(""+getProductsList.get(position).getId(),position,"-"+getProductsList.get(position).getQuantity());
                                dialog.dismiss();
                            }
                        });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog; nothing is sent to CartFragment.
                                alertDialog.cancel();
                            }
                        });
                alertDialog.show();
            }
        });


    }


    @Override
    public int getItemCount() {
        // Row count follows the current size of the list passed in.
        return getProductsList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder
    {

        ImageView cart_product_photo, increase_cart_product, decrease_cart_product, remove_cart_product;
        TextView cart_product_option, cart_product_name, cart_product_price, cart_product_count;
        RelativeLayout cart_product_relative;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cart_product_photo = itemView.findViewById(R.id.cart_prod);


            // The photo view takes the pixel width and height of the no-image bitmap, so loaded
            // photos and the fallback fill the same box. The cast needs that resource to be a
            // bitmap; any other drawable type throws ClassCastException.
            cart_product_photo.getLayoutParams().width = ((BitmapDrawable)itemView.getResources().getDrawable(R.drawable.cart_prod_no_image)).getBitmap().getWidth();
            cart_product_photo.getLayoutParams().height = ((BitmapDrawable)itemView.getResources().getDrawable(R.drawable.cart_prod_no_image)).getBitmap().getHeight();

            cart_product_option = itemView.findViewById(R.id.cart_product_option);
            cart_product_name = itemView.findViewById(R.id.cart_product_name);
            cart_product_price = itemView.findViewById(R.id.cart_product_price);
            cart_product_count = itemView.findViewById(R.id.cart_product_count);
            increase_cart_product = itemView.findViewById(R.id.increase_cart_product);
            decrease_cart_product = itemView.findViewById(R.id.decrease_cart_product);
            remove_cart_product = itemView.findViewById(R.id.remove_cart_product);
            cart_product_relative = itemView.findViewById(R.id.cart_product_relative);

            // Runs MainActivity.setTextFonts on the row layout once per holder, not on each bind.
            MainActivity.setTextFonts(cart_product_relative);

        }
    }
}
