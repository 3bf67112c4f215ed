/*
 * Full-screen photo pager. The arguments carry the image URLs as "productImages", the first page
 * to show as "position" and the title as "title". The pager is filled and moved to that page when
 * the view is built, and onStart puts the title in MainActivity's shared bar.
 */
package com.brarorio.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.adapters.ImageSliderAdapter;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A product's photos full screen, from the page given by "position".
 */
public class GalleryFragment extends Fragment {

    static GalleryFragment fragment;
    static FragmentActivity act;
    RelativeLayout mainLayout;

    @BindView(R.id.gallery_pager)
    ViewPager gallery_pager;

    public static GalleryFragment newInstance(FragmentActivity activity) {
        fragment = new GalleryFragment();
        act = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        mainLayout = (RelativeLayout) inflater.inflate(R.layout.gallery, null);
        ButterKnifeLite.bind(this, mainLayout);
        String[] productImages = getArguments().getStringArray("productImages");
        // Arrays.asList gives a fixed-size list view, so it is wrapped in a new ArrayList, the
        // type the adapter takes.
        gallery_pager.setAdapter(new ImageSliderAdapter(act, new ArrayList<>(Arrays.asList(productImages))));
        // Set after the adapter so the index refers to loaded pages; a missing "position" gives 0,
        // the first photo.
        gallery_pager.setCurrentItem(getArguments().getInt("position"));
        return mainLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.setupDefaultSettings();
        MainActivity.title.setVisibility(View.VISIBLE);
        MainActivity.img_top_logo.setVisibility(View.GONE);
        MainActivity.title.setText(getArguments().getString("title"));
    }
}
