/*
 * Base for RecyclerView adapters whose list of Entity objects mixes content rows with ad
 * placeholders. A subclass supplies its list through getEntities and calls mergeAdsAtInterval
 * after the data changes. It calls onBindItem from its own bind so each new row fades in once, and
 * it builds and binds ad rows with createAdViewHolder and bindAd. lastAnimatedPosition is the only
 * state kept between binds.
 */
package com.weltefen.controlsystems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.weltefen.controlsystems.entity.Entity;
import com.weltefen.controlsystems.util.ArrayUtils;

import java.util.List;

/**
 * Shared base for the app's lists, whose entities carry ad placeholders among them.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate. Positions at or
     * below it are bound without animation, so after rows 0 to 4 were shown, scrolling back up to
     * row 2 does not fade it in again.
     */
    private int lastAnimatedPosition = -1;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    protected abstract List<? extends Entity> getEntities();

    public abstract void notifyAdapterDataSetChanged();

    /**
     * Merges an ad placeholder into the entities after every interval entries. An empty list gets
     * none.
     */
    protected void mergeAdsAtInterval(int interval) {
        if (!getEntities().isEmpty()) {
            // mergeAds returns nothing, so any ads land in the list passed in; getEntities must
            // return the adapter's live list.
            ArrayUtils.mergeAds(interval, getEntities());
        }
    }

    /**
     * Fades in each item the first time it is shown.
     */
    protected void onBindItem(int position, RecyclerView.ViewHolder holder) {
        if (position > lastAnimatedPosition) {
            holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
            lastAnimatedPosition = position;
        }
    }

    protected AdItemViewHolder createAdViewHolder(ViewGroup parent, @LayoutRes int layout) {
        return new AdItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /**
     * A new AdRequest is loaded on every bind, so a recycled ad row fetches a fresh ad; the entity
     * is not used.
     */
    protected void bindAd(AdItemViewHolder holder, Entity entity) {
        holder.adView.loadAd(new AdRequest.Builder().build());
    }

    public static class AdItemViewHolder extends RecyclerView.ViewHolder {
        final AdView adView;

        public AdItemViewHolder(View view) {
            super(view);
            // The ad layout must contain R.id.adView, or adView is null and bindAd fails.
            adView = view.findViewById(R.id.adView);
        }
    }
}
