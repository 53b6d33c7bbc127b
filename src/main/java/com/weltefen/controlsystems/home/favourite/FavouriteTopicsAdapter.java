/*
 * Adapter for the favourites list, where ad placeholders are Topic entries flagged by hasAd.
 * getItemViewType maps each entry to 0 or 1 and onCreateViewHolder builds the matching holder.
 * onBindViewHolder fills each holder by its type, so the casts there hold only while those two
 * methods agree. Clicks on topic rows go to the listener.
 */
package com.weltefen.controlsystems.home.favourite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltefen.controlsystems.BaseAdapter;
import com.weltefen.controlsystems.R;
import com.weltefen.controlsystems.entity.Entity;
import com.weltefen.controlsystems.entity.Topic;

import java.util.List;

/**
 * Shows the favourite topics and ad placeholders from one list. View type 1 marks an ad.
 */
public class FavouriteTopicsAdapter extends BaseAdapter {

  public interface OnFavouriteItemClickListener {
    void onClick(Topic topic);
  }

  private final List<Topic> favourites;
  /**
   * Read when a row is clicked, not at bind time, so it must be set before the first click but may
   * be set after binding.
   */
  private OnFavouriteItemClickListener listener;

  public FavouriteTopicsAdapter(Context context, List<Topic> favourites) {
    super(context);
    this.favourites = favourites;
  }

  public void setFavouriteItemClickListener(OnFavouriteItemClickListener listener) {
    this.listener = listener;
  }

  @Override protected List<? extends Entity> getEntities() {
    return favourites;
  }

  @Override public int getItemCount() {
    return favourites.size();
  }

  @Override public int getItemViewType(int position) {
    return favourites.get(position).hasAd() ? 1 : 0;
  }

  @Override public void notifyAdapterDataSetChanged() {
    notifyDataSetChanged();
    // Ads are merged into favourites itself, so the placeholders count toward getItemCount like
    // topics.
    mergeAdsAtInterval(5);
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    Topic topic = favourites.get(position);
    // Both row types get the fade-in, each the first time its position is reached.
    onBindItem(position, holder);
    if (holder.getItemViewType() == 0) {
      FavouriteItemViewHolder favouriteHolder = (FavouriteItemViewHolder) holder;
      favouriteHolder.name.setText(topic.getName());
      favouriteHolder.description.setText(topic.getDescription());
      // The lambda captures this row's topic, so a recycled holder gets a fresh listener on its
      // next bind.
      holder.itemView.setOnClickListener(view -> listener.onClick(topic));
    } else {
      // The placeholder is passed along but bindAd does not use it.
      bindAd((AdItemViewHolder) holder, topic);
    }
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 0) {
      return new FavouriteItemViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_topic, parent, false));
    }
    return createAdViewHolder(parent, R.layout.item_ad_topic);
  }

  static class FavouriteItemViewHolder extends RecyclerView.ViewHolder {
    TextView name;
    TextView description;

    FavouriteItemViewHolder(View view) {
      super(view);
      name = view.findViewById(R.id.name);
      description = view.findViewById(R.id.description);
    }
  }
}
