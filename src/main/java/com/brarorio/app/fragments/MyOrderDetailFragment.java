/*
 * Shows the lines of one order. newInstance keeps the order in a static field. onCreateView reads
 * that field to fill a vertical RecyclerView with the order's details and currency symbol, and
 * onStart reads it to put the order number in the shared title bar. So newInstance must run before
 * the view is built.
 */
package com.brarorio.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.adapters.MyOrderDetailAdapter;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.model.GetOrder;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;

/**
 * The lines of one order.
 */
public class MyOrderDetailFragment extends Fragment {

    static MyOrderDetailFragment fragment;
    static FragmentActivity act;
    /**
     * Static, so it holds the order from the most recent newInstance call, whichever instance
     * reads it.
     */
    static GetOrder order;
    RelativeLayout mainLayout;

    @BindView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;

    public static MyOrderDetailFragment newInstance(FragmentActivity activity, GetOrder getOrder) {
        fragment = new MyOrderDetailFragment();
        act = activity;
        order = getOrder;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        mainLayout = (RelativeLayout) inflater.inflate(R.layout.my_order_detail, null);
        ButterKnifeLite.bind(this, mainLayout);
        boolean english = new LanguageSeassionManager(act).getLang().equals("en");
        my_recycler_view.setLayoutManager(new LinearLayoutManager(act));
        // The currency symbol follows the saved language: the English symbol only for "en", the
        // Arabic one for anything else.
        my_recycler_view.setAdapter(new MyOrderDetailAdapter(act, order.getOrderDetails(),
                english ? order.getSymbolEN() : order.getSymbolAR()));
        return mainLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.setupDefaultSettings();
        MainActivity.title.setVisibility(View.VISIBLE);
        MainActivity.img_top_logo.setVisibility(View.GONE);
        MainActivity.title.setText(order.getOrderNo());
    }
}
