/*
 * Lists the repository's playlists, showing each one's name and item count. A list presenter owns
 * the adapter and the empty-page text. A tap posts a PlaylistDisplayEvent on the app bus for the
 * details page, which listens for it. The list is reloaded each time the page is lazily loaded,
 * and again when the fragment resumes while visible.
 */
package com.zalletia.music.ui.playlist;

import com.zalletia.music.R;
import com.zalletia.music.RxBus;
import com.zalletia.music.data.model.PlayList;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.event.PlaylistDisplayEvent;
import com.zalletia.music.ui.base.BaseViewPagerFragment;
import com.zalletia.music.ui.base.adapter.OnItemClickListener;
import com.zalletia.music.ui.local.LibraryAdapter;
import com.zalletia.music.ui.local.ListPagePresenter;

/**
 * Page 4: the repository's playlists; a tap opens the details page with that playlist.
 */
public class PlayListFragment extends BaseViewPagerFragment<ListPagePresenter<PlayList>> {

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_all_local_music;
    }

    @Override
    protected ListPagePresenter<PlayList> createdPresenter() {
        final LibraryAdapter<PlayList> adapter = new LibraryAdapter<PlayList>(getActivity()) {
            @Override
            protected String getTitle(PlayList playList) {
                return playList.getName();
            }

            @Override
            protected String getSummary(PlayList playList) {
                // The summary formats the playlist's item count through the artist page's
                // song-count string.
                return getString(R.string.mp_artist_num_of_song_formatter, playList.getItemCount());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter is read at tap time, so the event carries the playlist shown at that
                // position now.
                RxBus.getInstance().post(new PlaylistDisplayEvent(adapter.getItem(position)));
            }
        });
        return new ListPagePresenter<>(this, getView(), adapter, R.string.pages_play_lists_empty);
    }

    /**
     * Loads again on each showing, and on return to the shown page: playing and favourites change
     * the lists.
     */
    @Override
    protected void onLazyLoad() {
        // The page is marked not loaded before the new load starts.
        setInitFinish(false);
        mPresenter.load(AppRepository.getInstance().playLists());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a page the user can see reloads on resume. Hidden pages wait for their next lazy
        // load.
        if (getUserVisibleHint()) {
            onLazyLoad();
        }
    }
}
