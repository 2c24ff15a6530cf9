/*
 * Shows one tutorial row and opens the Details screen when it is tapped. The click listener is set
 * once in the constructor but reads the tutorial field. bind replaces that field each time the
 * holder is reused, so a tap sends whichever item was bound last.
 */
package com.talvovan.internet.gratis;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.trucointernetgratis.R;

public class TutorialViewHolder extends RecyclerView.ViewHolder {
    Tutorial tutorial;
    Context context;
    ImageView imageView;
    TextView titleView;
    ToggleButton expandToggle;

    public TutorialViewHolder(View itemView){
        super(itemView);

        titleView=itemView.findViewById(R.id.lblListItem);
        imageView=itemView.findViewById(R.id.foto);
        expandToggle=itemView.findViewById(R.id.expand_colapse);
        this.context=itemView.getContext();

        itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The Tutorial travels as a Parcelable extra under the key "tuto".
                v.getContext().startActivity(new Intent(v.getContext(),Details.class).putExtra("tuto",tutorial));
            }
        });
    }

    public void bind(final Tutorial tuto){
        this.tutorial=tuto;
        titleView.setText(tutorial.getTitle());
        // getImage turns a bare file name into a full URL. Glide shows the launcher icon while
        // loading and the card background drawable if loading fails.
        Glide.with(context)
                .load(Uri.parse(tutorial.getImage()))
                .placeholder(R.mipmap.ic_launcher)
                .error(R.drawable.card_background_blue)
                .into(imageView);
    }

}
