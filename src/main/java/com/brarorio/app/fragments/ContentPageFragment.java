/*
 * Static content screen. onCreate reads the page number from the arguments, defaulting to "1", and
 * onCreateView asks GetCPages for that page. The first page of the reply fills MainActivity's
 * shared title bar and the body text, using the English fields when the saved language is "en" and
 * the Arabic ones otherwise. onStart only resets the title bar, so the title appears once the
 * reply arrives.
 */
package com.brarorio.app.fragments;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.model.ContentPages;
import com.brarorio.app.networking.ArnoobAPICall;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows one content page (argument "number": 1 about us, 2 contact us, 3 terms of use, 7 terms),
 * its title and content in the app's language.
 */
public class ContentPageFragment extends Fragment {
    protected static final String TAG = ContentPageFragment.class.getSimpleName();

    static ContentPageFragment fragment;
    static FragmentActivity act;
    LanguageSeassionManager languageSeassionManager;
    RelativeLayout mainLayout;
    /**
     * Sent to the server as it is; a missing bundle or a missing key keeps "1".
     */
    String number = "1";

    @BindView(R.id.loading)
    ProgressBar mloading;
    @BindView(R.id.tv_content)
    TextView tv_content;

    public static ContentPageFragment newInstance(FragmentActivity activity) {
        fragment = new ContentPageFragment();
        act = activity;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = getActivity();
        languageSeassionManager = new LanguageSeassionManager(act);
        // containsKey is checked so that a bundle without "number" keeps the default instead of
        // turning it into null.
        if (getArguments() != null && getArguments().containsKey("number")) {
            number = getArguments().getString("number");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainLayout = (RelativeLayout) inflater.inflate(R.layout.content_page, null);
        ButterKnifeLite.bind(this, mainLayout);
        MainActivity.setTextFonts(mainLayout);
        getPage();
        return mainLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.setupDefaultSettings();
        MainActivity.title.setVisibility(View.VISIBLE);
        MainActivity.img_top_logo.setVisibility(View.GONE);
    }

    private void getPage() {
        mloading.setVisibility(View.VISIBLE);
        ArnoobAPICall.getCallingAPIInterface().GetCPages(number, "YOUR_API_KEY", new Callback<ArrayList<ContentPages>>() {
            @Override
            public void success(ArrayList<ContentPages> pages, Response response) {
                mloading.setVisibility(View.GONE);
                // A null or empty list leaves the page blank; when several pages come back, only
                // the first is used.
                if (pages != null && pages.size() > 0) {
                    ContentPages page = pages.get(0);
                    // Any saved language other than "en" selects the Arabic fields.
                    boolean english = languageSeassionManager.getLang().equals("en");
                    MainActivity.title.setText(english ? page.getTitleEN() : page.getTitleAR());
                    // The content is HTML, so it goes through Html.fromHtml and its markup becomes
                    // styled text instead of showing raw.
                    tv_content.setText(Html.fromHtml(english ? page.getContentEN() : page.getContentAR()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Concatenating with "" turns a null error message into the text "null".
                Log.e(TAG, "" + error.getMessage());
                mloading.setVisibility(View.GONE);
            }
        });
    }
}
