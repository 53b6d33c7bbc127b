/*
 * Lists the favourite topics saved in the database and opens the one tapped. onCreate loads the
 * list once and gives that same List object to the adapter, so retry refills it in place and the
 * adapter picks up the new rows after notifyAdapterDataSetChanged. A topic with a subject id opens
 * ContentActivity with Subject and Unit rebuilt from the stored ids and description. A topic
 * without one opens a chapter of the bundled book, found from the topic name. A FAVOURITE_REFRESH
 * event reloads the list through retry.
 */
package com.weltefen.controlsystems.home.favourite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.folioreader.FolioReader;
import com.weltefen.controlsystems.BaseFragment;
import com.weltefen.controlsystems.R;
import com.weltefen.controlsystems.contents.ContentActivity;
import com.weltefen.controlsystems.data.DatabaseHelper;
import com.weltefen.controlsystems.entity.Subject;
import com.weltefen.controlsystems.entity.Topic;
import com.weltefen.controlsystems.entity.Unit;

import java.util.List;

public class FavouriteFragment extends BaseFragment {

  /**
   * The adapter holds this same instance, so it has to be changed in place and never reassigned.
   */
  private List<Topic> favourites;

  private FavouriteTopicsAdapter adapter;
  private View emptyView;

  public static FavouriteFragment newInstance() {
    FavouriteFragment fragment = new FavouriteFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Loaded before any view exists, so onViewCreated can decide at once whether to show the empty
    // view.
    favourites = new DatabaseHelper(getActivity()).favourites();
    adapter = new FavouriteTopicsAdapter(getActivity(), favourites);
    adapter.notifyAdapterDataSetChanged();

    adapter.setFavouriteItemClickListener(topic -> {
      if (topic.getSubject() != null) {
        Intent intent = new Intent(getActivity(), ContentActivity.class);
        Unit unit = new Unit();
        // A favourite keeps only the unit and subject ids; their names are recovered from the
        // description below.
        unit.setId(topic.getUnit());
        Subject subject = new Subject();
        subject.setId(topic.getSubject());
        // The description holds "unit name\nsubject name", or only the unit name
        if (!TextUtils.isEmpty(topic.getDescription())) {
          if (topic.getDescription().contains("\n")) {
            String[] split = topic.getDescription().split("\n");
            // For example, "Unit 3\nMechanics" gives unit "Unit 3" and subject "Mechanics". "Unit
            // 3\n" splits to one element because trailing empty strings are dropped, and three or
            // more lines also leave both names unset.
            if (split.length == 2) {
              unit.setName(split[0]);
              subject.setName(split[1]);
            }
          } else {
            unit.setName(topic.getDescription());
            // When the description is one line, the subject name falls back to a fixed string.
            subject.setName("Automobile Engineering");
          }
        }
        intent.putExtra("subject", subject);
        intent.putExtra("unit", unit);
        intent.putExtra("topic", topic);
        startActivity(intent);
      } else {
        FolioReader.get()
            .openBookForChapter("control-system-engineering.json", getHref(topic));
        Log.d("getHref()", getHref(topic));
      }
    });
  }

  /**
   * Appends a slug of the topic name to the book's base href: trimmed, lower-cased, with each run
   * of non-word characters turned into one hyphen, so "Time-Response (Analysis)" becomes
   * "time-response-analysis-", ending with a hyphen for the closing bracket.
   */
  private String getHref(Topic topic) {
    return "https://reader.example/epub/books/control-systems-1/"
        +topic.getName().trim().toLowerCase().replaceAll("\\W+", "-");
  }


  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_favourite, container, false);
    return bind(view);
  }

  @Override public void onMessageEvent(BaseFragment.Event event) {
    super.onMessageEvent(event);
    if (event == BaseFragment.Event.FAVOURITE_REFRESH) {
      // retry ignores the code, so any value here simply triggers a reload.
      retry(com.weltefen.controlsystems.entity.Error.Code.UNKNOWN_HOST);
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    emptyView = view.findViewById(R.id.emptyView);
    emptyView.setVisibility(favourites.size() > 0 ? View.GONE : View.VISIBLE);

    RecyclerView recyclerView = view.findViewById(R.id.favouriteView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Uses emptyView, so it must run only after onViewCreated; a new DatabaseHelper is created on
   * every reload.
   */
  @Override public void retry(com.weltefen.controlsystems.entity.Error.Code code) {
    favourites.clear();
    favourites.addAll(new DatabaseHelper(getActivity()).favourites());
    adapter.notifyAdapterDataSetChanged();
    emptyView.setVisibility(favourites.size() > 0 ? View.GONE : View.VISIBLE);
  }
}
