/*
 * Shows the device's genres in a fast-scrolling list by creating a GenresPresenter for itself and
 * building the adapter with no data in onViewCreated. The presenter then pushes progress, errors,
 * emptiness and the loaded list through the contract methods. Tapping a genre opens its playlist
 * details screen with the genre's name and id.
 */
package com.zalletia.music.ui.local.genre;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zalletia.music.R;
import com.zalletia.music.data.model.Genre;
import com.zalletia.music.ui.base.BasePresenterFragment;
import com.zalletia.music.ui.base.adapter.OnItemClickListener;
import com.zalletia.music.ui.common.DefaultDividerDecoration;
import com.zalletia.music.ui.details.PlayListDetailsActivity;
import com.zalletia.music.ui.widget.RecyclerViewFastScroller;

import java.util.List;

public class GenresFragment extends BasePresenterFragment<GenresContract.Presenter> implements GenresContract.View {
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;

	@BindView(R.id.text_view_empty)
	TextView emptyView;

	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	@BindView(R.id.fast_scroller)
	RecyclerViewFastScroller fastScroller;

	GenresAdapter mAdapter;

	@Override
	protected int getFragmentLayoutResourceId() {
		return R.layout.fragment_all_local_music;
	}

	@Override
	protected GenresContract.Presenter createdPresenter() {
		return new GenresPresenter(this);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setUpViewComponent();
	}

	private void setUpViewComponent() {
		// Starts with null data, so the list stays empty until onGenresLoaded runs.
		mAdapter = new GenresAdapter(getActivity(), null);
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Genre genre = mAdapter.getItem(position);
				// A position with no genre item opens nothing.
				if (genre != null) {
					startActivity(PlayListDetailsActivity.launchIntentForGenre(getActivity(),
							genre.getName(), genre.getId()));
				}
			}
		});

		recyclerView.setAdapter(mAdapter);
		recyclerView.addItemDecoration(new DefaultDividerDecoration());
		fastScroller.setRecyclerView(recyclerView);

		emptyView.setText(R.string.mp_local_files_genres_empty);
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
	public void emptyView(boolean show) {
		// The empty message and the fast scroller are toggled in opposite ways: show=true makes
		// the message VISIBLE and the scroller GONE, and show=false does the reverse.
		emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
		fastScroller.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	@Override
	public void handleError(Throwable e) {
		Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onGenresLoaded(List<Genre> genres) {
		// Clearing before adding replaces the whole list instead of appending to it, and the
		// summary is refreshed last so its count matches the new items.
		mAdapter.clearItems();
		mAdapter.addItems(genres);
		mAdapter.updateSummaryText();

		// make sure we're at the top when the genres are replaced
		recyclerView.getLayoutManager().scrollToPosition(0);
	}
}
