/*
 * Lists saved addresses in a RecyclerView, one row per address, each shown as a single
 * comma-separated line built by makeAddressFormat in English or Arabic according to the stored
 * language. The adapter reads the caller's list on every bind. The selected entry's title is drawn
 * in a highlight colour and the others in dark grey. Tapping a row hands its position to the
 * static SelectAddressFragment.selectAddress.
 */
package com.brarorio.app.adapters;

import android.graphics.Color;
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
import com.brarorio.app.fragments.SelectAddressFragment;
import com.brarorio.app.model.GetAddresses;

import java.util.List;

public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.ViewHolder> {
    private static final String TAG = "SelectAddressAdapter";
    /**
     * Held by reference, not copied, so getItemCount and each bind see whatever the caller's list
     * holds at that moment.
     */
    private List<GetAddresses> getAddressesList;
    FragmentActivity activity;
    /**
     * Read on every bind to choose between the English and Arabic place names.
     */
    LanguageSeassionManager languageSeassionManager;

    public SelectAddressAdapter(FragmentActivity activity,List<GetAddresses> getAddressesList) {
        this.activity = activity;
        this.getAddressesList = getAddressesList;
        languageSeassionManager = new LanguageSeassionManager(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_address_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry skips binding entirely, so the row keeps whatever a recycled holder last
        // showed and gets no new click listener.
        if (getAddressesList.get(position) != null) {
            // The colour is reset first because holders are recycled; without this a row reused
            // from a selected address would stay highlighted.
            holder.tv_title.setTextColor(Color.parseColor("#2d2d2d"));

            if (getAddressesList.get(position).getSelected()) {
                holder.tv_title.setTextColor(Color.parseColor("#16b8d1"));
            }
            holder.tv_title.setText(makeAddressFormat(getAddressesList.get(position)));

            holder.address_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this row was bound.
                    SelectAddressFragment.selectAddress(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return getAddressesList.size();
    }

    /**
     * Looks up the title and the clickable container once per inflated row, and passes the
     * container to MainActivity.setTextFonts.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RelativeLayout address_relative;
        public ViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            address_relative = itemView.findViewById(R.id.address_relative);
            MainActivity.setTextFonts(address_relative);
        }
    }

    /**
     * Starts with country, city and area in the current language. It then appends each optional
     * part that is non-empty as ", <label> <value>", using the resource label with any '*'
     * removed. Each optional getter must return non-null, since length() is called on it. Only the
     * non-English branch appends the P.O. box.
     */
    private String makeAddressFormat(GetAddresses getAddresses){
        String strAddress = "";
        if (languageSeassionManager.getLang().equals("en")) {
            // For example, country C, city T, area A, block "4" and every other part empty gives
            // "C, T, A, " followed by the Block label and " 4".
            strAddress = getAddresses.getCountryEN() + ", " + getAddresses.getCityEN() +  ", " + getAddresses.getAreaEN();
            if (getAddresses.getBlock().length()>0)
                strAddress = strAddress + ", " + activity.getString(R.string.Block).replace("*", "") + " " + getAddresses.getBlock();

            if (getAddresses.getStreet().length()>0)
                strAddress = strAddress + ", " + activity.getString(R.string.Street).replace("*", "") + " " + getAddresses.getStreet();

            if (getAddresses.getBuilding().length()>0)
                strAddress = strAddress + ", " + activity.getString(R.string.BuildingHouse).replace("*", "") + " " + getAddresses.getBuilding();

            if (getAddresses.getFloor().length()>0)
                strAddress = strAddress + ", " + activity.getString(R.string.Floor).replace("*", "") + " " + getAddresses.getFloor();

            if (getAddresses.getApartment().length()>0)
                strAddress = strAddress + ", " + activity.getString(R.string.Apartment).replace("*", "") + " " + getAddresses.getApartment();
        } else {
            strAddress = getAddresses.getCountryAR() + ", " + getAddresses.getCityAR() + ", " +  getAddresses.getAreaAR();
            if (getAddresses.getBlock().length()>0)
                strAddress = strAddress + ", " + activity.getString(R.string.Block).replace("*", "") + " " + getAddresses.getBlock();

            if (getAddresses.getStreet().length()>0)
                strAddress = strAddress + ", " + activity.getString(R.string.Street).replace("*", "") + " " + getAddresses.getStreet();

            if (getAddresses.getBuilding().length()>0)
                strAddress = strAddress + ", " + activity.getString(R.string.BuildingHouse).replace("*", "") + " " + getAddresses.getBuilding();

            if (getAddresses.getFloor().length()>0)
                strAddress = strAddress + ", " + activity.getString(R.string.Floor).replace("*", "") + " " + getAddresses.getFloor();

            if (getAddresses.getApartment().length()>0)
                strAddress = strAddress + ", " + activity.getString(R.string.Apartment).replace("*", "") + " " + getAddresses.getApartment();

            if (getAddresses.getpObox().length()>0)
                strAddress = strAddress + ", " + activity.getString(R.string.POBoxNo).replace("*", "") + " " + getAddresses.getpObox();
        }

        return strAddress;
    }
}
