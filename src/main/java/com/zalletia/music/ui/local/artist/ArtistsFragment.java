/*
 * Shows the device's artists in a scrolling list on one view pager page. onViewCreated sets up the
 * adapter, divider, fast scroller and empty text, but the presenter's subscribe runs only when the
 * base class calls onLazyLoad. The presenter then calls back showProgress, onSingersLoaded,
 * emptyView, hideProgress or handleError. Tapping a row opens nothing here; it posts an event on
 * the RxBus carrying the artist's name and id.
 */
package com.zalletia.music.ui.local.artist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zalletia.music.R;
import com.zalletia.music.RxBus;
import com.zalletia.music.data.model.Artist;
import com.zalletia.music.event.PlaylistDisplayEvent;
import com.zalletia.music.ui.base.BaseViewPagerFragment;
import com.zalletia.music.ui.base.adapter.OnItemClickListener;
import com.zalletia.music.ui.common.DefaultDividerDecoration;
import com.zalletia.music.ui.widget.RecyclerViewFastScroller;

import java.util.List;

/**
 * A list of artists
 */

public class ArtistsFragment extends BaseViewPagerFragment<ArtistsContract.Presenter>
    implements ArtistsContract.View {
  @BindView(R.id.text_view_empty)
  TextView          emptyView;
  @BindView(R.id.fast_scroller)
  RecyclerViewFastScroller fastScroller;
  /**
   * Starts with no items in setUpViewComponent; each onSingersLoaded replaces its contents.
   */
  ArtistsAdapter mAdapter;
  @BindView(R.id.progress_bar)
  ProgressBar       progressBar;
  @BindView(R.id.recycler_view)
  RecyclerView      recyclerView;

  @Override
  protected int getFragmentLayoutResourceId() {
    return R.layout.fragment_all_local_music;
  }

  @Override
  protected ArtistsContract.Presenter createdPresenter() {
    return new ArtistsPresenter(this);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setUpViewComponent();
  }

  @Override
  protected void onLazyLoad() {
    // The load starts here rather than in onViewCreated, so the media query waits until the base
    // class triggers lazy loading.
    mPresenter.subscribe();
  }

  private void setUpViewComponent() {
    // Setup recycler view.
    mAdapter = new ArtistsAdapter(getActivity(), null);
    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        Artist artist = mAdapter.getItem(position);
        // A tap whose position yields a null item posts nothing.
        if (artist != null) {

          // 3 selects the artist kind of playlist display
          RxBus.getInstance().post(new PlaylistDisplayEvent(
                  3,
                  artist.getName(),
                  artist.getId()
          ));
        }
      }
    });
    recyclerView.setAdapter(mAdapter);
    recyclerView.addItemDecoration(new DefaultDividerDecoration());
    // The fast scroller is given the list only after the adapter and divider are attached.
    fastScroller.setRecyclerView(recyclerView);

    // Setup empty view.
    emptyView.setText(R.string.mp_local_files_artists_empty);
  }

  @Override
  public void showProgress() {
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgress() {
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void emptyView(boolean isEmpty) {
    emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    // The fast scroller is hidden whenever the empty text shows, so the two never appear together.
    fastScroller.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
  }

  @Override
  public void handleError(Throwable throwable) {
    Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSingersLoaded(List<Artist> artists) {
    // Clearing before adding makes a reload replace the list rather than append to it, and
    // scrolling to position 0 brings the top of the new list into view.
    mAdapter.clearItems();
    mAdapter.addItems(artists);
    mAdapter.updateSummaryText();
    recyclerView.getLayoutManager().scrollToPosition(0);
  }
}
