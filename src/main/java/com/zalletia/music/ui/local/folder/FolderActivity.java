/*
 * Shows the default folders under a toolbar. onCreate inflates fragment_all_local_music into
 * pages_content and builds a LibraryAdapter whose rows show a folder's name and its song count. A
 * ListPagePresenter then loads DBUtils.generateDefaultFolders() through it off the main thread. A
 * tap opens PlayListDetailsActivity for that folder's name and path, and onDestroy releases the
 * presenter's subscriptions.
 */
package com.zalletia.music.ui.local.folder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zalletia.music.R;
import com.zalletia.music.data.model.Folder;
import com.zalletia.music.ui.base.BaseActivity;
import com.zalletia.music.ui.base.IBaseView;
import com.zalletia.music.ui.base.adapter.OnItemClickListener;
import com.zalletia.music.ui.details.PlayListDetailsActivity;
import com.zalletia.music.ui.local.LibraryAdapter;
import com.zalletia.music.ui.local.ListPagePresenter;
import com.zalletia.music.utils.DBUtils;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The default folders with their song counts; a tap shows that folder's songs.
 */
public class FolderActivity extends BaseActivity implements IBaseView<ListPagePresenter<Folder>> {
    /**
     * Set only through setPresenter; onDestroy uses it, so it must be set by then.
     */
    private ListPagePresenter<Folder> mPresenter;

    public static void startFolderActivity(Context context) {
        context.startActivity(new Intent(context, FolderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbarScreen(R.string.pages_folders_title, null, savedInstanceState);

        ViewGroup content = findViewById(R.id.pages_content);
        // attachToRoot is true, so the progress bar, empty text and recycler view become children
        // of content, which is the root ListPagePresenter searches.
        getLayoutInflater().inflate(R.layout.fragment_all_local_music, content, true);
        final LibraryAdapter<Folder> adapter = new LibraryAdapter<Folder>(this) {
            @Override
            protected String getTitle(Folder folder) {
                return folder.getName();
            }

            @Override
            protected String getSummary(Folder folder) {
                return getString(R.string.mp_artist_num_of_song_formatter, folder.getNumOfSongs());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Folder folder = adapter.getItem(position);
                startActivity(PlayListDetailsActivity.launchIntentForFolder(FolderActivity.this,
                        folder.getName(), folder.getPath()));
            }
        });
        // The presenter is not stored from this expression; mPresenter comes only from
        // setPresenter.
        new ListPagePresenter<>(this, content, adapter, R.string.pages_folders_empty)
                .load(Observable.fromCallable(new Callable<List<Folder>>() {
                    @Override
                    public List<Folder> call() {
                        // Runs on the IO scheduler that ListPagePresenter.load subscribes on, not
                        // on the main thread.
                        return DBUtils.generateDefaultFolders();
                    }
                }));
    }

    @Override
    public void setPresenter(ListPagePresenter<Folder> presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, so the presenter's subscriptions, the folder load among
        // them, are released while the activity still exists.
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
