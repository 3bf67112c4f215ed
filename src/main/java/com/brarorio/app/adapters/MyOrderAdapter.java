/*
 * Shows a list of GetOrder records as order rows in a RecyclerView, choosing English or Arabic
 * fields by the language held in LanguageSeassionManager. The constructor keeps the activity and
 * the caller's list; onCreateViewHolder inflates my_orders_row, ViewHolder looks up the row's
 * views once, and onBindViewHolder fills the text and wires two click targets per row. Tapping the
 * invoice label opens the order's receipt page through an ACTION_VIEW intent. Tapping the row
 * loads MyOrderDetailFragment into R.id.content_home via Navigator. The adapter only reads the
 * list, so callers must notify it after changing the list.
 */
package com.brarorio.app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.fragments.MyOrderDetailFragment;
import com.brarorio.app.model.GetOrder;

import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {

    private static final String TAG = "MyOrderAdapter";
    /**
     * The activity is used for string lookups, for starting the receipt intent and as the host for
     * fragment navigation.
     */
    FragmentActivity activity;
    /**
     * The constructor stores the caller's list reference itself, so item count and bound data
     * follow whatever that list holds when the layout manager asks.
     */
    private List<GetOrder> getOrderList;
    private SessionManager mSessionManager;

    LanguageSeassionManager languageSeassionManager;

    public MyOrderAdapter (FragmentActivity activity, List<GetOrder> getOrderList ) {
        super ();
        this.activity = activity;
        this.getOrderList = getOrderList;
        mSessionManager = new SessionManager (activity);
        // The language is read again on every bind, so a changed language shows on rows bound
        // after the change.
        languageSeassionManager = new LanguageSeassionManager(activity);
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public MyOrderAdapter.ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from (parent.getContext ())
                .inflate (R.layout.my_orders_row, null);
        return new MyOrderAdapter.ViewHolder (view);
    }

    @Override
    public void onBindViewHolder (@NonNull MyOrderAdapter.ViewHolder holder, final int position) {

        holder.tv_code.setText (getOrderList.get (position).getOrderNo ());

        // A new listener is built on each bind and captures the position it was bound at: a row
        // bound at position 3 always opens the receipt for getOrderList.get(3).
        holder.tv_invoice.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {

                // An empty order number makes the tap do nothing; a null one would throw on
                // length().
                if (getOrderList.get(position).getOrderNo().length()>0) {
                    // The order number is appended directly as the value of the ord query
                    // parameter.
                    Uri uri = Uri.parse ("https://shop.example/payment/Receipt?ord="+getOrderList.get(position).getOrderNo()); // missing 'http://' will cause crashed
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The system resolves the view intent to an app that handles the URI, such as
                    // a browser.
                    activity.startActivity(intent);

                }

            }
        } );

        holder.tv_date.setText (getOrderList.get(position).getAddedOnDate ());


        // The comparison ignores case, so "EN" also selects English, while any other value, such
        // as "ar" or "fr", falls through to the Arabic fields.
        if (languageSeassionManager.getLang().equalsIgnoreCase("en")){
            // Only the English address has "<br />" markers removed: "Block 1<br />Street 2"
            // becomes "Block 1Street 2", while the Arabic address is shown unchanged.
            holder.tv_address.setText (getOrderList.get (position).getFullAddressEN ().replace ("<br />", ""));
            // Payment method and payment status are joined with "\n\n", so they appear as two
            // lines with a blank line between them.
            holder.tv_order_status.setText (
                    activity.getString (R.string.PaymentMethodLabel) + activity.getString (R.string.space, " ") + getOrderList.get (position).getPaymentMethodEN () + "\n\n"+
                    activity.getString (R.string.PaymentStatus)  + " "+ getOrderList.get (position).getPaymentStatusEN ());

            // The total is the label, the price and the currency symbol separated by spaces, for
            // example the label, then "12.500", then the English symbol.
            holder.tv_price.setText (
                    activity.getString (R.string.TotalLabele) + " " + getOrderList.get (position).getTotalPrice ()+" "+getOrderList.get (position).getSymbolEN ());
        }
        else
        {
            holder.tv_address.setText (getOrderList.get (position).getFullAddressAR ());
            holder.tv_order_status.setText (
                    activity.getString (R.string.PaymentMethodLabel) + " " + getOrderList.get (position).getPaymentMethodAR ()+"\n\n"+
                    activity.getString (R.string.PaymentStatus) + " "+getOrderList.get (position).getPaymentStatusAR ());

            holder.tv_price.setText (
                    activity.getString (R.string.TotalLabele) + " " + getOrderList.get (position).getTotalPrice ()+" "+getOrderList.get (position).getSymbolAR ());
        }




        // The row tap hands the GetOrder at the bound position to the detail fragment and passes
        // "MyOrderAdapter" as the tag string.
        holder.my_order_linear.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                Navigator.loadFragment (activity, MyOrderDetailFragment.newInstance (activity, getOrderList.get (position)), R.id.content_home, true, "MyOrderAdapter");
            }
        } );

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount () {
        // This is the size of the caller's list, read on each call.
        return getOrderList.size ();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_code, tv_date, tv_invoice, tv_order_status, tv_Installments;
        TextView tv_price, tv_address, tv_addressDetails;
        TextView tv_state;
        LinearLayout my_order_linear;

        /**
         * All views are looked up once per holder, so a rebind of a recycled holder does no
         * view-tree search.
         */
        public ViewHolder (View view) {
            super (view);
            tv_code = view.findViewById (R.id.tv_code);
            tv_invoice = view.findViewById (R.id.tv_invoice);
            tv_date = view.findViewById(R.id.tv_date);
            tv_address = view.findViewById (R.id.tv_address);
            tv_addressDetails = view.findViewById (R.id.tv_addressDetails);
            tv_order_status = view.findViewById (R.id.tv_order_status);
            tv_price = view.findViewById (R.id.tv_price);
            tv_state = view.findViewById (R.id.tv_state);
            tv_Installments = view.findViewById (R.id.tv_Installments);
            my_order_linear = view.findViewById (R.id.my_order_linear);

            // MainActivity.setTextFonts is called once per created holder on the row container,
            // not on each bind.
            MainActivity.setTextFonts (my_order_linear);

        }
    }

}
