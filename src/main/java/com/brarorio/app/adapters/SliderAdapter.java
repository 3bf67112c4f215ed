/*
 * Supplies the pages of an image slider from a list of GetSlider entries. Each page is a
 * slider_row view. Picasso loads its image from the entry's photo URL, and a tap opens the entry's
 * link in another app. The inflated view is itself the page's key object: instantiateItem returns
 * it, isViewFromObject compares against it, and destroyItem removes it from the container.
 */
package com.brarorio.app.adapters;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.model.GetSlider;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SliderAdapter extends PagerAdapter {

    private ArrayList<GetSlider> IMAGES;
    private LayoutInflater inflater;
    private FragmentActivity context;
    LanguageSeassionManager languageSeassionManager;

    public SliderAdapter(FragmentActivity context, ArrayList<GetSlider> IMAGES) {
        super();

        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
        languageSeassionManager = new LanguageSeassionManager(context);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View item = inflater.inflate(R.layout.slider_row, view, false);
        final ImageView imgSlider = item.findViewById(R.id.img_slider);

        // Size the slide to the height of the placeholder image
        imgSlider.getLayoutParams().height = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.slider_no_image)).getBitmap().getHeight();
        // An empty photo URL skips loading. Otherwise the placeholder shows until the download
        // ends and again if it fails, and fit() scales the image to the view's size.
        if (IMAGES.get(position).getPhoto().length()>0) {
            Picasso.with(context).load(IMAGES.get(position).getPhoto())
                    .placeholder(R.drawable.slider_no_image)
                    .error(R.drawable.slider_no_image)
                    .fit().into(imgSlider);
        }
        imgSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches("") is true only for an empty string, so null and empty links both show
                // the toast instead of launching anything.
                if(IMAGES.get(position).getLink() == null || IMAGES.get(position).getLink().matches("")) {
                    Toast.makeText(context,"no content",Toast.LENGTH_SHORT).show();
                } else {
                    // Any failure starting the view intent, such as no app able to open the link,
                    // is caught and ignored, so the tap does nothing.
                    try{
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(IMAGES.get(position).getLink())));
                    } catch (Exception e){

                    }
                }
            }
        });
        view.addView(item, 0);

        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
