/*
 * Binds a list of GridItem objects to RecyclerView rows built from the grid_item layout, each with
 * a thumbnail and a title. RecyclerView calls onCreateViewHolder, which hands off to
 * createItemView, and onBindViewHolder, which casts the holder and hands off to bindItem. bindItem
 * loads the thumbnail with Picasso, sets the title and routes taps on either view to the listener
 * given to setItemClickListener. That listener field is read when a tap happens, not at bind time,
 * so setting it after rows are bound still takes effect.
 */
package com.minefen.picmerger;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; a null list gives zero rows.
     */
    private List<GridItem> items;
    private ItemClickListener itemClickListener;
    private Context context;

    public GridAdapter(Context context, List<GridItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemView(viewGroup, i);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because createItemView is the only source of holders here, and it always
        // builds a GridViewHolder.
        bindItem((GridViewHolder) holder, i);

    }

    public void bindItem(GridViewHolder holder, int position) {

        final GridItem item = items.get(position);

        // The thumbnail is loaded only for a non-empty URL, and the loadingbar drawable is used as
        // both placeholder and error image. An empty URL loads nothing: Picasso cancels what the
        // recycled holder was loading and shows the placeholder.
        Picasso.with(context)
                .load(TextUtils.isEmpty(item.getThumbnailUrl()) ? null : item.getThumbnailUrl())
                .placeholder(R.drawable.loadingbar)
                .error(R.drawable.loadingbar)
                .into(holder.thumbnail);
        // Titles are rendered as HTML; a null title shows as empty text.
        holder.titleView.setText(item.getTitle() != null ? Html.fromHtml(item.getTitle()) : "");

        // A new listener is made on each bind and captures this position's item, so a recycled
        // holder reports the item it was last bound to.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(item);
            }
        };

        // Only these two views get the listener here, and both report the same item.
        holder.thumbnail.setOnClickListener(onClickListener);
        holder.titleView.setOnClickListener(onClickListener);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * itemType is ignored, so every row uses the same layout.
     */
    public GridViewHolder createItemView(ViewGroup viewGroup, int itemType) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.grid_item, null);

        final GridViewHolder gridViewHolder = new GridViewHolder(itemView);
        return gridViewHolder;
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleView;
        protected ImageView thumbnail;


        public GridViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
