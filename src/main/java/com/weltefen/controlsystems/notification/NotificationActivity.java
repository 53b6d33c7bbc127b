/*
 * Shows stored notifications in a vertical list; they are read from the database synchronously on
 * the main thread in onCreate.
 */
package com.weltefen.controlsystems.notification;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltefen.controlsystems.BaseActivity;
import com.weltefen.controlsystems.R;
import com.weltefen.controlsystems.data.DatabaseHelper;

/**
 * The stored notifications, newest first.
 */
public class NotificationActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification);
    displayHomeAsUp();
    NotificationAdapter adapter = new NotificationAdapter(new DatabaseHelper(this).notifications(), this);
    // Called once before the adapter is attached, so whatever it does to the list is done before
    // the RecyclerView first lays it out.
    adapter.notifyAdapterDataSetChanged();
    RecyclerView recyclerView = findViewById(R.id.notificationsView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
  }
}
