/*
 * Pages through related products in a ViewPager, building each page by hand from the same row
 * layout the product list uses. instantiateItem inflates and fills a page, adds it to the
 * container and returns the view itself as the page key. isViewFromObject matches a view to that
 * key and destroyItem removes it, so all three methods depend on the view serving as the key.
 */
package com.brarorio.app.adapters;

import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.model.GetProducts;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RelatedItemAdapter extends PagerAdapter {

    private FragmentActivity context;
    private LayoutInflater inflater;
    private ArrayList<GetProducts> itemData;
    LanguageSeassionManager languageSeassionManager;

    public RelatedItemAdapter(FragmentActivity context, ArrayList<GetProducts> itemData) {
        this.context = context;
        this.itemData = itemData;
        inflater = LayoutInflater.from(context);
        languageSeassionManager = new LanguageSeassionManager(this.context);
    }

    @Override
    public int getCount() {
        return itemData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Because instantiateItem returns the page view, a view matches a key only when the two
        // are the same object.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is cast back to the view that instantiateItem added.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // attachToRoot is false because the page is added to the container explicitly below.
        View myImageLayout = inflater.inflate(R.layout.product_list_row, container, false);
        ImageView img_product = (ImageView) myImageLayout.findViewById(R.id.img_product);
        // The image size, in pixels, is fixed to the width and height of the prod_image_1 bitmap,
        // so every page keeps the same size whether or not a photo loads.
        img_product.getLayoutParams().width = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.prod_image_1)).getBitmap().getWidth();
        img_product.getLayoutParams().height = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.prod_image_1)).getBitmap().getHeight();

        // Picasso loads only a non-empty photo URL, fitting and center-cropping it into the fixed
        // size; an empty string leaves the image view as it was inflated.
        if (itemData.get(position).getPhoto().length() > 0) {
            Picasso.with(context)
                    .load(itemData.get(position).getPhoto())
                    .placeholder(R.drawable.prod_image_1)
                    .error(R.drawable.prod_image_1)
                    .fit()
                    .centerCrop()
                    .into(img_product);
        }

        TextView tv_title = (TextView) myImageLayout.findViewById(R.id.tv_title);
        TextView tv_price = (TextView) myImageLayout.findViewById(R.id.tv_price);
        TextView tv_real_price = (TextView) myImageLayout.findViewById(R.id.tv_real_price);
        // Pages are not recycled by this adapter, so the strike-through is applied each time a
        // page is made.
        tv_real_price.setPaintFlags(tv_real_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Needs at least one option, because the discount flag is read from index 0.
        boolean isDisc = itemData.get(position).getProductOptions().get(0).isHaveDiscount();

        if (!isDisc) {
            // Unlike the list adapter, an item without a discount hides the original price with
            // GONE, freeing its space.
            tv_real_price.setVisibility(View.GONE);
        } else
            tv_real_price.setVisibility(View.VISIBLE);

        // This check is case-sensitive: only exactly "en" picks the English fields, and anything
        // else uses the Arabic ones.
        if (languageSeassionManager.getLang().equals("en")) {
            tv_title.setText(itemData.get(position).getTitleEN());
            // Here the struck-through view takes the first option's price and tv_price takes the
            // product's own price.
            tv_real_price.setText(context.getString(R.string.MergeTwoString, itemData.get(position).getProductOptions().get(0).getPrice(), itemData.get(position).getSymbolEN()));
            tv_price.setText(context.getString(R.string.MergeTwoString, itemData.get(position).getPrice(), itemData.get(position).getSymbolEN()));
        } else {
            tv_title.setText(itemData.get(position).getTitleAR());
            tv_real_price.setText(context.getString(R.string.MergeTwoString, itemData.get(position).getProductOptions().get(0).getPrice(), itemData.get(position).getSymbolAR()));
            tv_price.setText(context.getString(R.string.MergeTwoString, itemData.get(position).getPrice(), itemData.get(position).getSymbolAR()));
        }

        // The page is added to the container here, at child index 0, before its view is returned
        // as the key.
        container.addView(myImageLayout, 0);
        return myImageLayout;
    }

}
