/*
 * Binds notifications to a RecyclerView and mixes in ad rows through BaseAdapter. getItemViewType
 * returns 0 for a plain notification and 1 for an entry flagged hasAd, and onCreateViewHolder and
 * onBindViewHolder follow that split. For plain rows, the notification type decides what a tap
 * opens (ContentActivity from parsed JSON data, or WebViewActivity for the link) and which image
 * and label appear. The list is held by reference, so callers change it and then call
 * notifyAdapterDataSetChanged.
 */
package com.weltefen.controlsystems.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.weltefen.controlsystems.BaseAdapter;
import com.weltefen.controlsystems.R;
import com.weltefen.controlsystems.browser.WebViewActivity;
import com.weltefen.controlsystems.contents.ContentActivity;
import com.weltefen.controlsystems.entity.Entity;
import com.weltefen.controlsystems.entity.Notification;
import com.weltefen.controlsystems.util.UiUtils;

import java.io.IOException;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {

  private List<Notification> notifications;

  private Context context;

  public NotificationAdapter(List<Notification> notifications, Context context) {
    super(context);
    this.notifications = notifications;
    this.context = context;
  }

  /**
   * Gives BaseAdapter the same list it merges ads into.
   */
  @Override protected List<? extends Entity> getEntities() {
    return notifications;
  }

  @Override public int getItemCount() {
    return notifications.size();
  }

  @Override public int getItemViewType(int position) {
    return notifications.get(position).hasAd() ? 1 : 0;
  }

  /**
   * The view is refreshed first, and then BaseAdapter is asked to merge ad entries with an
   * interval of 5.
   */
  @Override public void notifyAdapterDataSetChanged() {
    notifyDataSetChanged();
    mergeAdsAtInterval(5);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    Notification notification = notifications.get(position);

    // A type-0 holder is always a NotificationItemViewHolder, because onCreateViewHolder builds
    // one for that type.
    if (viewHolder.getItemViewType() == 0) {
      NotificationItemViewHolder holder = (NotificationItemViewHolder) viewHolder;
      holder.title.setText(notification.title());
      holder.body.setText(notification.body());
      holder.time.setText(UiUtils.readableTimeDifferenceFull(holder.itemView.getContext(), notification.time()));

      // The listener is set again on every bind, so a recycled row never keeps the previous
      // notification's action.
      holder.itemView.setOnClickListener(v -> {
        switch (notification.type()) {
          case TOPIC:
            Intent intent = new Intent(context, ContentActivity.class);
            try {
              // data must be JSON matching Data; if it fails to parse, the stack trace is printed
              // and nothing opens.
              Notification.Data data = new ObjectMapper().readValue(notification.data(), Notification.Data.class);
              intent.putExtra("subject", data.getSubject());
              intent.putExtra("unit", data.getUnit());
              intent.putExtra("topic", data.getTopic());
              context.startActivity(intent);
            } catch (IOException e) {
              e.printStackTrace();
            }
            break;
          case PROMOTION:
          case NEWS:
            // An empty link does nothing, and TOPIC is the only other type that reacts to a tap.
            if (!TextUtils.isEmpty(notification.getLink())) {
              Intent webIntent = new Intent(v.getContext(), WebViewActivity.class);
              webIntent.putExtra("url", notification.getLink());
              webIntent.putExtra("title", notification.title());
              v.getContext()
                  .startActivity(webIntent);
            }
            break;
          default:
        }
      });

      // Images are sized to the screen width with a height of 66% of it, cast down: a width of
      // 1080 px gives 1080 × 712 (from 712.8).
      int width = context.getResources()
          .getDisplayMetrics().widthPixels;
      // Every listed type sets the visibility of both image and label, so a recycled row does not
      // keep the previous row's state.
      switch (notification.type()) {
        case PROMOTION:
          holder.image.setVisibility(View.VISIBLE);

          // With a picture, the label is shown; without one, the data string is loaded as the
          // image source and the label is hidden.
          if (!TextUtils.isEmpty(notification.getPicture())) {
            holder.viewLabel.setVisibility(View.VISIBLE);
            Glide.with(context)
                .load(notification.getPicture())
                .override(width, (int) (width * 0.66))
                .into(holder.image);
          } else {
            holder.viewLabel.setVisibility(View.GONE);
            Glide.with(context)
                .load(notification.data())
                .override(width, (int) (width * 0.66))
                .into(holder.image);
          }
          break;
        case TOPIC:
          holder.viewLabel.setVisibility(View.VISIBLE);
          holder.image.setVisibility(View.GONE);
          break;
        case NEWS:
          holder.image.setVisibility(View.VISIBLE);
          holder.viewLabel.setVisibility(View.VISIBLE);
          // For NEWS the link is loaded as the image, the same link that a tap opens in
          // WebViewActivity.
          Glide.with(context)
              .load(notification.getLink())
              .override(width, (int) (width * 0.66))
              .into(holder.image);
          break;
        case NONE:
          holder.viewLabel.setVisibility(View.GONE);
          holder.image.setVisibility(View.GONE);
          break;
        default:
      }
    } else {
      // Ad rows receive the list entry itself, which BaseAdapter binds into the ad layout.
      bindAd((AdItemViewHolder) viewHolder, notification);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 0) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_notification, parent, false);
      return new NotificationItemViewHolder(itemView);
    }
    // Any view type other than 0 gets the ad holder with the topic ad layout.
    return createAdViewHolder(parent, R.layout.item_ad_topic);
  }

  static class NotificationItemViewHolder extends RecyclerView.ViewHolder {

    ImageView image;
    TextView title;
    TextView body;
    TextView time;
    TextView viewLabel;

    NotificationItemViewHolder(View view) {
      super(view);
      image = view.findViewById(R.id.image);
      title = view.findViewById(R.id.title);
      body = view.findViewById(R.id.body);
      time = view.findViewById(R.id.time);
      // The label view has the layout id "view"; its visibility is set per notification type in
      // onBindViewHolder.
      viewLabel = view.findViewById(R.id.view);
    }
  }
}
