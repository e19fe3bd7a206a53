/*
 * Builds the intent for a genre or folder screen and, on create, reads the name, id or path back
 * out to fill a songs fragment declared in the layout. A path in the intent picks the folder
 * branch; without one, the genre id goes to the repository. Both launch methods start
 * DetailsPlaylistActivity, the subclass.
 */
package com.zalletia.music.ui.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalletia.music.R;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.ui.base.BaseActivity;
import com.zalletia.music.utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Shows the songs of one genre or folder, named in the toolbar.
 */
public class PlayListDetailsActivity extends BaseActivity {
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_PATH = "path";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * No path extra is put here, which is what sends onCreate down the genre branch.
     */
    public static Intent launchIntentForGenre(Context context, String name, int id) {
        return new Intent(context, DetailsPlaylistActivity.class)
                .putExtra(EXTRA_NAME, name).putExtra(EXTRA_ID, id);
    }

    public static Intent launchIntentForFolder(Context context, String name, String path) {
        return new Intent(context, DetailsPlaylistActivity.class)
                .putExtra(EXTRA_NAME, name).putExtra(EXTRA_PATH, path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pages_activity_details);
        ButterKnife.bind(this);

        String name = getIntent().getStringExtra(EXTRA_NAME);
        final String path = getIntent().getStringExtra(EXTRA_PATH);
        mToolbar.setTitle(name);
        // The fragment comes from the layout, so its views exist once setContentView returns.
        PlayListDetailsFragment fragment = (PlayListDetailsFragment)
                getSupportFragmentManager().findFragmentById(R.id.pages_details_fragment);
        if (path == null) {
            // getIntExtra falls back to 0 when the intent carries no id.
            fragment.refreshGenreMusic(name, getIntent().getIntExtra(EXTRA_ID, 0));
        } else {
            // The folder is scanned inside fromCallable, so the file walk runs only when the
            // observable is subscribed, not here in onCreate.
            fragment.load(name, Observable.fromCallable(new Callable<List<Song>>() {
                @Override
                public List<Song> call() {
                    return FileUtils.folderFromDir(new File(path)).getSongs();
                }
            }));
        }
    }
}
