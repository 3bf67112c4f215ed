/*
 * Payment screen: sets up a WebView with JavaScript on and a plain WebViewClient, then loads the
 * address taken from the arguments; onStart resets MainActivity's shared title bar.
 */
package com.brarorio.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;

/**
 * Loads the order's payment page, given as argument "url" (or "id").
 */
public class PayPaymentFragment extends Fragment {

    static PayPaymentFragment fragment;
    static FragmentActivity act;
    RelativeLayout mainLayout;

    @BindView(R.id.payment_webview)
    WebView payment_webview;

    public static PayPaymentFragment newInstance(FragmentActivity activity) {
        fragment = new PayPaymentFragment();
        act = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainLayout = (RelativeLayout) inflater.inflate(R.layout.pay_payment, null);
        ButterKnifeLite.bind(this, mainLayout);
        // "url" is preferred; when that key is absent, the "id" argument is loaded as the address
        // instead, so callers may pass either.
        String url = getArguments().containsKey("url") ? getArguments().getString("url") : getArguments().getString("id");
        payment_webview.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps the payment page's links and redirects loading inside this
        // WebView instead of handing them to an external browser.
        payment_webview.setWebViewClient(new WebViewClient());
        payment_webview.loadUrl(url);
        return mainLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.setupDefaultSettings();
    }
}
