/*
 * Supplies an ExpandableListView with one group per country and one child per tutorial of that
 * country. A group position indexes countries and the outer lists of tutorials and descriptions,
 * and a child position indexes the inner lists. Group rows show initials, the country name and a
 * flag loaded with Glide, and they are recycled through a ViewHolder kept in the view tag. Child
 * rows are inflated fresh on each call. Each child row wires a checkbox to a sliding panel, a
 * share button that sends a text intent, and a details button that opens Details only after the
 * AdController callback.
 */
package com.talvovan.internet.gratis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sybefen.ads.AdController;
import com.trucointernetgratis.R;

import java.util.ArrayList;

/**
 * Sub-classes ExpandableListAdapter to manage data for the ListView
 */
public class CountryListAdapter extends BaseExpandableListAdapter implements
        ExpandableListAdapter {
    /**
     * Used for Glide loads, string lookups and every startActivity call made from the row
     * listeners.
     */
    private Context context;
    /**
     * Sets the group count. Its order must match the outer lists of tutorials and descriptions.
     */
    private ArrayList<Country> countries;
    /**
     * tutorials gives the child count, titles, images and the Tutorial sent to Details.
     * getChildView also reads descriptions for every child, so an inner description list shorter
     * than its tutorial list throws IndexOutOfBoundsException.
     */
    private ArrayList<ArrayList<Tutorial>> descriptions, tutorials;
    private LayoutInflater inflater;
    private AdController adManager;

    public CountryListAdapter(Context context, Activity activity, ArrayList<Country> countries,
                              ArrayList<ArrayList<Tutorial>> descriptions, ArrayList<ArrayList<Tutorial>> tutorials,
                              AdController ad) {
        this.context = context;
        this.countries = countries;
        this.descriptions = descriptions;
        this.tutorials = tutorials;
        // The inflater comes from the activity, not from the stored context.
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // One interpolator instance is shared by the slide-down animation of every child row.
        interpolator = new BounceInterpolator();
        adManager = ad;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the tutorial title string, not the Tutorial object.
        return getChildTitle(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position inside its group, so two groups reuse the same child ids.
        return childPosition;
    }

    /**
     * Reassigned on each getChildView call, so it only holds the most recently inflated child row.
     * The listeners capture the local holder instead.
     */
    View itemView;
    BounceInterpolator interpolator;

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childTitle = getChildTitle(groupPosition, childPosition);
        final String childDescription = getChildDescription(groupPosition, childPosition);
        // convertView is ignored, so every child row is new, with fresh listeners. Inflating with
        // a null parent leaves the root's layout_ attributes from the XML unapplied.
        itemView = inflater.inflate(R.layout.list_item, null);
        final ListItemViewHolder holder = new ListItemViewHolder(itemView);

        // A null title returns a bare inflated row with no image and no listeners.
        if (childTitle != null) {

            // Some hard-coded styling
            holder.expandToggle.setFocusable(false);

            // Set the text
            holder.itemLabel.setText(Html.fromHtml(childTitle));

            // Load the image from its URL
            String imageUrl = getChildImageUrl(groupPosition, childPosition);
            // When the load fails, the bangalore drawable is shown in place of the tutorial image.
            Glide
                    .with(context)
                    .load(imageUrl)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.bangalore)
                    .into(holder.photo);

            // Create slide-down animation
            final Animation slideDown = AnimationUtils.loadAnimation(itemView
                    .getContext(), R.anim.slide_down);

            // Create slide-up animation
            final Animation slideUp = AnimationUtils.loadAnimation(itemView
                    .getContext(), R.anim.slide_up);
            // Only the slide-down animation bounces. Slide-up keeps the interpolator from its own
            // animation resource.
            slideDown.setInterpolator(interpolator);
            // The panel is hidden only after slide-up ends, so it stays visible while it slides
            // out.
            slideUp.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    holder.toggleLayout.setVisibility(View.GONE);
                }
            });
            // Set the onCheckChange listener

            holder.expandToggle
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (holder.expandToggle.isChecked()) {
                                // Starting the animation and then making the panel visible lets
                                // the slide-in be seen. A hidden panel would animate invisibly.
                                holder.toggleLayout.startAnimation(slideDown);
                                holder.toggleLayout.setVisibility(View.VISIBLE);
                            } else {
                                // This branch does not hide the panel. The slideUp listener sets
                                // it to GONE when the animation ends.
                                holder.toggleLayout.startAnimation(slideUp);
                            }
                        }
                    });


            // Set the click listener for the item area
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {

                // A tap on the row flips the checkbox, which fires the checked listener above. Row
                // taps and checkbox taps therefore take the same path.
                @Override
                public void onClick(View v) {
                    // Toggle the checkbox
                    if (holder.expandToggle.isChecked()) {
                        holder.expandToggle.setChecked(false);
                    } else {

                        holder.expandToggle.setChecked(true);
                    }
                }
            });

            holder.shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared text is share_t + country name + " " + share_tx + tutorial title
                    // + " " + share_txx + the store URL.
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            context.getString(R.string.share_t)
                                    + countries.get(groupPosition).getName()
                                    + " "
                                    + context.getString(R.string.share_tx)
                                    + tutorials.get(groupPosition).get(
                                    childPosition).getTitle() + " "
                                    + context.getString(R.string.share_txx) + NetworkHelper.playStoreUrl);
                    // With a plain-text type, the chooser offers apps that accept text.
                    sendIntent.setType("text/plain");
                    context.startActivity(Intent.createChooser(sendIntent,
                            context.getString(R.string.share)));
                }
            });

            holder.detailsButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Details opens only from onFinished, so the screen change waits until
                    // AdController reports that its ad step is done.
                    adManager.showInterstitialWithCallback(0.5, true, new AdController.Callback() {
                        @Override
                        public void onFinished() {
                            Intent intent = new Intent(context, Details.class);
                            // The Tutorial itself goes in as an extra, next to the country name
                            // under "category".
                            intent.putExtra("tuto", tutorials.get(groupPosition).get(childPosition));
                            intent.putExtra("category", countries.get(groupPosition).getName());
                            context.startActivity(intent);
                        }
                    });
                }
            });
        }

        return itemView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from tutorials, so descriptions must have at least as many entries per
        // group.
        return tutorials.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns a key string, for example "group-2" for position 2, rather than the Country.
        return getGroupKey(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return countries.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the position, so it stays tied to a country only while the lists keep their
        // order.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View v;

        // Check to see if the cell is already defined
        if (convertView == null) {
            v = inflater.inflate(R.layout.list_group, null);
            ListItemViewHolder holder = new ListItemViewHolder(v);
            v.setTag(holder);
        } else {
            v = convertView;
        }

        // Now use view holder helper to set the values of the UI elements
        final ListItemViewHolder holder = (ListItemViewHolder) v.getTag();
        String item = getGroupInitials(groupPosition);

        // getGroupInitials starts from "" and never returns null, so this block runs for every
        // group.
        if (item != null) {

            holder.headerText.setText(item);

            // Set the text
            holder.subtitleText.setText(getCountryName(groupPosition));

            // Load the flag image from its URL
            String imageUrl = getFlagUrl(groupPosition);
            Glide
                    .with(context)
                    .load(imageUrl)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.bangalore)
                    .into(holder.backgroundImage);


        }
        return v;
    }

    /**
     * Shown as the subtitle.
     */
    private String getCountryName(int groupPosition) {
        return countries.get(groupPosition).getName();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so all interaction goes through the listeners set in
        // getChildView.
        return false;
    }

    /*
     * Helper functions
     */

    public String getGroupKey(int groupPosition) {
        return "group-" + groupPosition;
    }

    public String getFlagUrl(int groupPosition) {
        // Delegates to Country, which appends the flag code to its base path.
        return countries.get(groupPosition).getFlagUrl();
    }

    public String getChildImageUrl(int groupPosition, int childPosition) {
        // This image address is what Glide loads for the child row.
        return tutorials.get(groupPosition).get(childPosition).getImage();

    }

    /**
     * Splits on single spaces and skips empty pieces. Every kept word after index 0 gets a leading
     * dot. "south east asia" gives "S.E.A". " asia" gives ".A" because index 0 is empty. An empty
     * name gives "".
     */
    public String getGroupInitials(int groupPosition) {
        // A null country name throws NullPointerException at split.
        String[] words = countries.get(groupPosition).getName()
                .split(" ");
        String initials = "";
        for (int i = 0; i < words.length; i++) {
            if (words[i].length() > 0) {
                if (i == 0) {
                    initials += Character.toUpperCase(words[i].charAt(0));
                } else {
                    initials += "." + Character.toUpperCase(words[i].charAt(0));
                }
            }
        }
        return initials;
    }

    public String getChildTitle(int groupPosition, int childPosition) {

        // Out-of-range group or child positions throw IndexOutOfBoundsException here and in the
        // description lookup below.
        return tutorials.get(groupPosition).get(childPosition).getTitle();
    }

    public String getChildDescription(int groupPosition, int childPosition) {
        return descriptions.get(groupPosition).get(childPosition).getTitle();
    }
}
