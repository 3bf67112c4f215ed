/*
 * Pages through a list of image URLs in a ViewPager, one image_slider_row per URL. instantiateItem
 * inflates the page, loads the URL with Picasso into a fitted, center-cropped view, adds the page
 * to the pager and returns the view itself as the page key. isViewFromObject and destroyItem rely
 * on that key, comparing and removing the same view. Tapping any image opens GalleryFragment with
 * the whole list.
 */
package com.brarorio.app.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.fragments.GalleryFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageSliderAdapter extends PagerAdapter {

    private FragmentActivity context;
    LanguageSeassionManager languageSeassionManager;

    private LayoutInflater inflater;
    private ArrayList<String> IMAGES;

    public ImageSliderAdapter(FragmentActivity context, ArrayList<String> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
        languageSeassionManager = new LanguageSeassionManager(context);
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {

        View imageLayout = inflater.inflate(R.layout.image_slider_row, view, false);
        ImageView cv_image = imageLayout.findViewById(R.id.cv_image);

        // Entries must be non-null because length() is called on them. An empty URL skips Picasso
        // and leaves the ImageView as it was inflated.
        if (IMAGES.get(position).length() > 0) {

            Picasso.with(context)
                    .load(IMAGES.get(position))
                    .placeholder(R.drawable.bg_box_1)
                    .error(R.drawable.bg_box_1)
                    .fit()
                    .centerCrop()
                    .into(cv_image);
        }


        cv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is built when the image is tapped, so it holds the list as it is at
                // that moment. The gallery is told to start at position 0 whichever page was
                // tapped.
                String[] productImages = new String[IMAGES.size()];
                for (int j = 0; j < IMAGES.size(); j++) {
                    productImages[j] = IMAGES.get(j);
                }
                GalleryFragment fragment = GalleryFragment.newInstance(context);
                Bundle arguments = new Bundle();
                arguments.putInt("position", 0);
                arguments.putString("comingFrom", "0");
                arguments.putString("title", "");
                arguments.putStringArray("productImages", productImages);
                fragment.setArguments(arguments);
                Navigator.loadFragment(context, fragment, R.id.content_home, true, ImageSliderAdapter.class.getSimpleName());


            }
        });

        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // True only for the view that instantiateItem returned for that page.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
