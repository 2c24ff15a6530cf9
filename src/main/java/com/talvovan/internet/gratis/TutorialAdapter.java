/*
 * Feeds a list of Tutorial items to a RecyclerView, inflating one list_items row per holder and
 * passing each position's item to TutorialViewHolder.bind. The adapter keeps the caller's list
 * itself, so later changes show only after the caller notifies the adapter.
 */
package com.talvovan.internet.gratis;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trucointernetgratis.R;

import java.util.ArrayList;

public class TutorialAdapter extends RecyclerView.Adapter<TutorialViewHolder> {
    ArrayList<Tutorial> items=new ArrayList<Tutorial>();

    public TutorialAdapter(ArrayList<Tutorial> items){
        this.items=items;
    }


    @Override public TutorialViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items,parent,false);

        return new TutorialViewHolder(v);
    }

    @Override public void onBindViewHolder(final TutorialViewHolder holder,final int position){
        holder.bind(items.get(position));
    }

    @Override public int getItemCount(){
        return items.size();
    }


}
