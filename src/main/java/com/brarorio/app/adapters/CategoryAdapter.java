/*
 * Shows categories as rows with a photo loaded by Glide and a title in the stored language.
 * Tapping a row opens ProductCategoryFragment for that category's id in the content_home container
 * through Navigator.loadFragment. The list is kept as given and only read. Each bind resets the
 * image to the placeholder before starting any new load.
 */
package com.brarorio.app.adapters;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.fragments.CategoryFragment;
import com.brarorio.app.fragments.ProductCategoryFragment;
import com.brarorio.app.model.GetCategories;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder>
{
    /**
     * The list passed to the constructor, read at bind and click time.
     */
    private ArrayList<GetCategories> itemsData;
    FragmentActivity act;
    SessionManager sessionManager;
    LanguageSeassionManager languageSeassionManager;

    public CategoryAdapter(FragmentActivity act,ArrayList<GetCategories> itemsData) {

        this.act=act;
        this. itemsData = itemsData;

        languageSeassionManager=new LanguageSeassionManager(act);
        sessionManager=new SessionManager(act);

    }


    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_row, null);
        return new CategoryAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {


        if(itemsData.get(position)!=null)
        {

            // The image height is set each bind to the placeholder bitmap's pixel height, so every
            // row is as tall as the placeholder; the cast needs that resource to be a bitmap.
            viewHolder.img_product.getLayoutParams().height = ((BitmapDrawable)act.getResources().getDrawable(R.drawable.prod_image_2)).getBitmap().getHeight();

            // String.valueOf logs "null" rather than throwing when a category has no photo.
            Log.d("categories images", String.valueOf(itemsData.get(position).getPhoto()));

            // Both a null photo and an empty one skip loading. matches("") is true only for the
            // empty string. The row is first reset to the placeholder, so a recycled row without a
            // photo does not keep the previous category's image or its pending load.
            Glide.with(act).clear(viewHolder.img_product);
            viewHolder.img_product.setImageResource(R.drawable.prod_image_2);
            if(itemsData.get(position).getPhoto()!=null)
            {
                if (!itemsData.get(position).getPhoto().matches("")) {
                    // When the load finishes the view plays the R.anim.scale_4 animation; the
                    // placeholder shows until then and the result is center-cropped.
                    Glide.with(act).load(itemsData.get(position).getPhoto())
                            .transition(GenericTransitionOptions.<Drawable>with(R.anim.scale_4))
                            .apply(new RequestOptions().placeholder(R.drawable.prod_image_2).centerCrop())
                            .into(viewHolder.img_product);
                }
            }

            // Any language other than "en", compared ignoring case, shows the Arabic title.
            if(languageSeassionManager.getLang().equalsIgnoreCase("en")) {
                                        viewHolder.tv_title.setText(itemsData.get(position).getTitleEN());
                } else {
                                        viewHolder.tv_title.setText(itemsData.get(position).getTitleAR());
                }






            viewHolder.relative_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {

                    // Builds ProductCategoryFragment from the activity and the category id turned
                    // into a string, and hands it to Navigator.loadFragment for the
                    // R.id.content_home container.
                    Navigator.loadFragment(act, ProductCategoryFragment.newInstance(act,""+itemsData.get(position).getId()), R.id.content_home, true, CategoryFragment.class.getSimpleName());

                }
            });




        }

    }

    @Override
    public int getItemCount() {
        // Row count follows the current size of the list.
        return itemsData.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView img_product;
        RelativeLayout relative_parent;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            img_product = itemView.findViewById(R.id.img_product);

            relative_parent = itemView.findViewById(R.id.relative_parent);
            MainActivity.setTextFonts(relative_parent);
            // Runs after setTextFonts, so the title ends up in MainActivity.tf with bold style
            // whatever that call set on it.
            tv_title.setTypeface(MainActivity.tf, Typeface.BOLD);

        }
    }
}
