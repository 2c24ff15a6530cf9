/*
 * Looks up the views of one list item layout once, by resource id, and keeps them in fields for
 * later use. The public fields can be reached from other packages; the rest only from within this
 * one.
 */
package com.talvovan.internet.gratis;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.trucointernetgratis.R;

public class ListItemViewHolder {
    TextView headerText;
    ImageView photo;
    public ImageView backgroundImage;
    TextView subtitleText;
    public RelativeLayout itemLayout;
    public CardView toggleLayout;
    TextView itemLabel;
    public ToggleButton expandToggle;
    Button detailsButton;
    Button shareButton;
    /**
     * findViewById returns null for an id absent from base's hierarchy, so base must be the
     * inflated item layout for these fields to be set.
     */
    public ListItemViewHolder(View base) {
        backgroundImage = base.findViewById(R.id.listbackground);
        itemLayout = base.findViewById(R.id.list_Item_layout);
        shareButton = base.findViewById(R.id.directions);
        detailsButton = base.findViewById(R.id.details);
        headerText = base.findViewById(R.id.lblListHeader);
        itemLabel = base.findViewById(R.id.lblListItem);
        photo = base.findViewById(R.id.foto);
        subtitleText = base.findViewById(R.id.subtitle);
        toggleLayout = base.findViewById(R.id.toggle_layout);
        expandToggle = base.findViewById(R.id.expand_colapse);
    }
}
