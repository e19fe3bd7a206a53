/*
 * Shows one row of the genre list: it inflates item_genres into itself, binds its title TextView,
 * and on each bind sets that text to the genre's name.
 */
package com.zalletia.music.ui.local.genre;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalletia.music.R;
import com.zalletia.music.data.model.Genre;
import com.zalletia.music.ui.base.adapter.IAdapterView;

public class GenresItemView extends RelativeLayout implements IAdapterView<Genre> {
	@BindView(R.id.text_view_genre)
	TextView mTextViewGenre;

	public GenresItemView(Context context) {
		super(context);
		View.inflate(context, R.layout.item_genres, this);
		// Must follow the inflate call, since binding looks up text_view_genre among the inflated
		// children.
		ButterKnife.bind(this);
	}

	@Override
	public void bind(Genre genre, int position) {
		mTextViewGenre.setText(genre.getName());
	}
}
