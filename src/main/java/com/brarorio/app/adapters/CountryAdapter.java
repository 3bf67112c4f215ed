/*
 * Supplies country rows, built from the multiple_select_list layout, to a list view through a
 * BaseAdapter. getView reuses a recycled row when one is passed in and recovers its cached view
 * lookups from the row's tag; otherwise it inflates a new row and stores the lookups there. Each
 * row shows the country title in English or Arabic, following the language session. A row whose
 * title equals the Done label gets its own size, weight and centering. Item ids are simply the
 * positions.
 */
package com.brarorio.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetCountries;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {

    protected static final String TAG = CountryAdapter.class.getSimpleName();
    public static String typeFace;

    public static Typeface tf;
    private LayoutInflater inflater = null;
    FragmentActivity act;

    ArrayList<GetCountries> data;
    LanguageSeassionManager languageSeassionManager;
    SessionManager sessionManager;

    public CountryAdapter(FragmentActivity act, ArrayList<GetCountries> data) {
        this.act = act;
        this.data = data;
        languageSeassionManager = new LanguageSeassionManager(act);
        sessionManager = new SessionManager(act);
        inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Caches the row's view lookups in the row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView text1, tv_order_id;
        ImageView img_check;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        try {

            ViewHolder holder;
            // A null v means no recycled row is available, so a fresh row is inflated and its
            // holder is attached as the tag; otherwise the tag set here earlier is read back.
            if (v == null) {
                v = inflater.inflate(R.layout.multiple_select_list, null);
                holder = new ViewHolder();
                holder.text1 = v.findViewById(R.id.tv_title);
                holder.tv_order_id = v.findViewById(R.id.tv_order_id);

                holder.img_check = v.findViewById(R.id.img_check);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            if (getItem(position) != null) {
                // The Done row is matched against either title, ignoring case; a null title matches
                // nothing.
                if (act.getString(R.string.DoneLabel).equalsIgnoreCase(data.get(position).getTitleEN()) || act.getString(R.string.DoneLabel).equalsIgnoreCase(data.get(position).getTitleAR())) {
                    holder.text1.setTextColor(Color.RED);
                    holder.text1.setTypeface(MainActivity.tf, Typeface.BOLD);
                    holder.text1.setTextSize(16f);
                    // The Done row is centered, bold and 16sp, while other rows are 12sp with
                    // vertical centering. Each branch sets size and gravity because a recycled row
                    // may come from the other kind.
                    holder.text1.setGravity(Gravity.CENTER);

                    holder.text1.setText(data.get(position).getTitleEN());
                } else {
                    holder.text1.setGravity(Gravity.CENTER_VERTICAL);
                    holder.text1.setTextSize(12);
                    holder.text1.setTextColor(Color.parseColor("#777777"));
                    holder.text1.setTypeface(MainActivity.tf);

                    holder.text1.setText(data.get(position).getTitleEN());
                }

                holder.img_check.setVisibility(View.VISIBLE);

                holder.tv_order_id.setTypeface(MainActivity.tf);
                holder.text1.setTextColor(Color.parseColor("#242b3a"));
                holder.tv_order_id.setVisibility(View.GONE);

                // The final text and color are set after the styling branch, so they apply to both
                // kinds of row. The language check ignores case, so "EN" also gives English.
                if (languageSeassionManager.getLang().equalsIgnoreCase("en")) {
                    holder.text1.setText(data.get(position).getTitleEN());
                } else {
                    holder.text1.setText(data.get(position).getTitleAR());
                }

            }


        } catch (Exception e) {
            // Any exception inside the bind is logged with its message, under a tag built from TAG
            // and a stack-trace line number, and getView then returns null instead of the row.
            Log.e(TAG + "  getView >> LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
            return null;
        }
        return v;
    }
}
