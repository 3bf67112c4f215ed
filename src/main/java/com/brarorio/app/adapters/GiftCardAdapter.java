/*
 * Shows one gift-card form per cart product, one page per item, and walks the user through them.
 * Binding fills each form from the item's stored gift fields, labels the page with its number and
 * the item count, and hides Skip on the last page. The add button needs all four fields filled. It
 * then either stores them on the CartProduct and asks the listener for the next page, or, on the
 * last page, stores them and opens the balloon screen with the packaging amount and the string
 * from GiftCardFragment.GenerateOrderGift. The listener's argument is the page to show.
 */
package com.brarorio.app.adapters;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.classes.FixControl;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.fragments.BaloonFragment;
import com.brarorio.app.fragments.GiftCardFragment;
import com.brarorio.app.fragments.PackagingFragment;
import com.brarorio.app.model.CartProduct;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class GiftCardAdapter extends RecyclerView.Adapter<GiftCardAdapter.ViewHolder> {
    private static final String TAG = GiftCardAdapter.class.getSimpleName();
    private final OnItemClickListener listener;
    FragmentActivity activity;

    /**
     * Held by reference, so the gift fields written into these CartProduct objects are seen by
     * whoever passed the list in.
     */
    private List<CartProduct> itemData;
    /**
     * Passed unchanged to the balloon screen as its PackagingCost argument.
     */
    String packagingAmount;

    LanguageSeassionManager languageSeassionManager;
    private SessionManager mSessionManager;


    public GiftCardAdapter(FragmentActivity activity, List<CartProduct> itemsData, String PackagingAmount, OnItemClickListener listener) {
        this.activity = activity;
        this.itemData = itemsData;

        this.packagingAmount = PackagingAmount;
        this.listener = listener;

        mSessionManager = new SessionManager(activity);
        languageSeassionManager = new LanguageSeassionManager(activity);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.bind(listener, position);
        holder.gift_message.setHint(activity.getString(R.string.MessageLabel) + "*");
        // Index of the final page, used to hide Skip there.
        int lastPosition = itemData.size() - 1;
        if (itemData.size() > 1) {
            holder.giftoptioncoun.setVisibility(View.VISIBLE);
            // Position is zero-based, so the second of three items reads "( 2 - 3 )".
            holder.giftoptioncoun.setText(activity.getString(R.string.GiftOptionCount) + " ( " + (position + 1) + " - " + itemData.size() + " )");
        }
        // Skip is offered on every page but the last, since the last page can only finish through
        // the add button.
        if (lastPosition == position) {
            holder.skip_gift_card.setVisibility(View.GONE);
        } else {
            holder.skip_gift_card.setVisibility(View.VISIBLE);
        }

        if (languageSeassionManager.getLang().equals("en")) {
            // The unit suffix is read from the first product option before the single-option
            // check, so each item needs at least one option even when only the plain title is
            // kept. For example, title Cake with quantity 2 and unit kg gives "Cake (2 kg)".
            holder.item_title.setText(itemData.get(position).getTitleEN() + " (" + itemData.get(position).getProductOptions().get(0).getUnitQuantity() + " " + itemData.get(position).getProductOptions().get(0).getUnitEN() + ")");
            if (itemData.get(position).isSingleOption()) {
                holder.item_title.setText(itemData.get(position).getTitleEN());
            }
        } else {
            holder.item_title.setText(itemData.get(position).getTitleAR() + " (" + itemData.get(position).getProductOptions().get(0).getUnitQuantity() + " " + itemData.get(position).getProductOptions().get(0).getUnitAR() + ")");
            if (itemData.get(position).isSingleOption()) {
                holder.item_title.setText(itemData.get(position).getTitleAR());
            }
        }
        Log.d(TAG, "Data\n" + itemData.get(position).getToGift() + "\n" + itemData.get(position).getFromGift() + "\n" + itemData.get(position).getMessageGift() + "\n" + itemData.get(position).getRecipientGift());

        // The fields are refilled from the item on every bind, so a recycled page shows this
        // item's stored text and a page visited again shows what was saved for it.
        holder.to_person.setText(itemData.get(position).getToGift());
        holder.from_person.setText(itemData.get(position).getFromGift());
        holder.gift_message.setText(itemData.get(position).getMessageGift());
        holder.recipient_number.setText(itemData.get(position).getRecipientGift());
        if (itemData.size() == 1) {
            holder.skip_gift_card.setVisibility(View.GONE);
        }
        holder.skip_gift_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip leaves this item's gift fields unchanged and asks for the next page.
                listener.onItemClick(position + 1);
            }
        });

        holder.add_gift_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A field counts as filled only when it holds text other than whitespace. If any
                // field is empty, the FillAllFields message is shown and nothing is saved.
                if (!holder.to_person.getText().toString().trim().isEmpty() &&
                        !holder.from_person.getText().toString().trim().isEmpty() &&
                        !holder.gift_message.getText().toString().trim().isEmpty() &&
                        !holder.recipient_number.getText().toString().trim().isEmpty()) {
                    Log.d(TAG,"add_gift_card Clicked \n All Field are filled up\n Number of item" +itemData.size());
                    // Both tests mean this is the last page: either a single item, or position + 1
                    // equal to the count, as for position 2 of 3 items.
                    if (itemData.size() == 1 || itemData.size() == position + 1) {
                        // Writes this page's text into the item before the gift string is
                        // generated and the next screen opens.
                        saveGiftCardData(position, holder);

                        FixControl.hideKeybord(holder.gift_relative, activity);

                        Fragment fragment = BaloonFragment.newInstance(activity);
                        Bundle arguments = new Bundle();
                        arguments.putString("PackagingCost", packagingAmount);
                        arguments.putString("GiftObject", GiftCardFragment.GenerateOrderGift());
                        fragment.setArguments(arguments);
                        Navigator.loadFragment(activity, fragment, R.id.content_home, true, PackagingFragment.class.getSimpleName());

                    } else {
                        Log.d(TAG, "\n Position\t:\t" + position);

                        // Only the first of several pages asks through a dialog; later pages that
                        // are not the last go straight to saving and advancing.
                        if (position == 0) {
                            AlertDialog.Builder alertadd = new AlertDialog.Builder(activity);
                            alertadd.setMessage(activity.getString(R.string.GiftCardAddedLabel));
                            alertadd.setNegativeButton(activity.getString(R.string.ApplyToAllLabel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Apply-to-all copies the first page's four fields into every
                                    // item, overwriting anything stored for them, then finishes
                                    // the same way the last page does.
                                    for (int i = 0; i < itemData.size(); i++) {
                                        saveGiftCardData(i, holder);
                                    }

                                    FixControl.hideKeybord(holder.gift_relative, activity);

                                    Fragment fragment = BaloonFragment.newInstance(activity);
                                    Bundle arguments = new Bundle();
                                    arguments.putString("PackagingCost", packagingAmount);
                                    arguments.putString("GiftObject", GiftCardFragment.GenerateOrderGift());
                                    fragment.setArguments(arguments);
                                    Navigator.loadFragment(activity, fragment, R.id.content_home, true, GiftCardAdapter.class.getSimpleName());

                                }
                            });
                            alertadd.setPositiveButton(activity.getString(R.string.NextLabel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d(TAG, "Positive Alert Dialog Clicked : " + position);

                                    FixControl.hideKeybord(holder.gift_relative, activity);
                                    // Next only moves on. The first item was already saved by the
                                    // steps below, which run as soon as the dialog is shown
                                    // because show() does not wait for a choice.
                                    listener.onItemClick(position + 1);
                                }
                            });
                            alertadd.create().show();
                        }
                        Log.e("11111 ", "added gift card for position " + position);
                        // These are the same writes as saveGiftCardData. They run for every page
                        // that is not the last, including the first while its dialog is still
                        // open.
                        itemData.get(position).setGiftCard(true);
                        itemData.get(position).setToGift(holder.to_person.getText().toString());
                        itemData.get(position).setFromGift(holder.from_person.getText().toString());
                        itemData.get(position).setMessageGift(holder.gift_message.getText().toString());
                        itemData.get(position).setRecipientGift(holder.recipient_number.getText().toString());

                        // The first item waits for its dialog's choice; any later one advances to
                        // the next page at once.
                        if (position != 0) {
                            FixControl.hideKeybord(holder.gift_relative, activity);
                            listener.onItemClick(position + 1);
                        }

                    }
                } else {
                    Snackbar.make(holder.gift_relative, activity.getString(R.string.FillAllFields), Snackbar.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Copies the four text fields from the given holder into the item at position, not from that
     * item's own page, and marks the item as a gift card. The apply-to-all loop relies on this to
     * reuse one page's text for every item.
     */
    private void saveGiftCardData(int position, ViewHolder holder) {
        Log.e("22222 ", "added gift card for position " + position);
        itemData.get(position).setGiftCard(true);
        itemData.get(position).setToGift(holder.to_person.getText().toString());
        itemData.get(position).setFromGift(holder.from_person.getText().toString());
        itemData.get(position).setMessageGift(holder.gift_message.getText().toString());
        itemData.get(position).setRecipientGift(holder.recipient_number.getText().toString());
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    @NonNull
    @Override
    public GiftCardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the RecyclerView adds the row itself and
        // the row's XML layout params apply.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.gift_row, parent, false);
        return new GiftCardAdapter.ViewHolder(itemLayoutView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        EditText to_person, from_person, gift_message, recipient_number;
        TextView add_gift_card, skip_gift_card, help_scroll, item_title, giftoptioncoun;
        RelativeLayout gift_relative;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            item_title = itemLayoutView.findViewById(R.id.item_title);
            giftoptioncoun = itemLayoutView.findViewById(R.id.giftoptioncoun);
            to_person = itemLayoutView.findViewById(R.id.to_person);
            from_person = itemLayoutView.findViewById(R.id.from_person);
            gift_message = itemLayoutView.findViewById(R.id.gift_message);
            recipient_number = itemLayoutView.findViewById(R.id.recipient_number);
            add_gift_card = itemLayoutView.findViewById(R.id.add_gift_card);
            skip_gift_card = itemLayoutView.findViewById(R.id.skip_gift_card);
            help_scroll = itemLayoutView.findViewById(R.id.help_scroll);
            gift_relative = itemLayoutView.findViewById(R.id.gift_relative);

            MainActivity.setTextFonts(gift_relative);
        }

        /**
         * help_scroll reports the holder's own position, unlike Skip and Next, which report the
         * following one.
         */
        public void bind(final OnItemClickListener listener, final int position) {
            help_scroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }
}
