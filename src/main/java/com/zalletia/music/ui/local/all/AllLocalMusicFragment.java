/*
 * Lists every song that AppRepository.songs() emits, using a SongsAdapter inside a
 * ListPagePresenter. Tapping row n plays the whole shown list, as a playlist named "AllMusic",
 * starting at index n.
 */
package com.zalletia.music.ui.local.all;

import com.zalletia.music.R;
import com.zalletia.music.data.model.PlayList;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.player.Player;
import com.zalletia.music.ui.base.BaseViewPagerFragment;
import com.zalletia.music.ui.base.adapter.OnItemClickListener;
import com.zalletia.music.ui.local.ListPagePresenter;

/**
 * Page 1: every scanned song; a tap plays them all from that song.
 */
public class AllLocalMusicFragment extends BaseViewPagerFragment<ListPagePresenter<Song>> {

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_all_local_music;
    }

    @Override
    protected ListPagePresenter<Song> createdPresenter() {
        SongsAdapter adapter = new SongsAdapter(getActivity());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // mPresenter is read when a row is tapped, not when the listener is built, because
                // the presenter is created only after this listener. getItems returns the
                // adapter's current list, so the position matches the list that was tapped.
                Player.getInstance().play(PlayList.fromAlbum("AllMusic", mPresenter.getItems()), position);
            }
        });
        return new ListPagePresenter<>(this, getView(), adapter, R.string.pages_songs_empty);
    }

    @Override
    protected void onLazyLoad() {
        mPresenter.load(AppRepository.getInstance().songs());
    }
}
