/*
 * Shows one home tile. The constructor picks one of six tile layouts by position, using
 * item_home_null for any other position, inflates it into this LinearLayout and binds its image
 * and title. bind then fills those from HomeItemData.
 */
package com.zalletia.music.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalletia.music.R;
import com.zalletia.music.ui.base.adapter.IAdapterView;

public class HomeItemView extends LinearLayout implements IAdapterView<HomeItemData> {
	@BindView(R.id.iv_picture)
	ImageView mIvPicture;

	@BindView(R.id.text_view_title)
	TextView mTextViewTitle;
	/**
	 * These must match the tile order in HomeFragment.getHomeItems, because HomeAdapter passes the
	 * tile's position in as the view type.
	 */
	private final int ITEM_ALL=0;
	private final int ITEM_SINGER=1;
	private final int ITEM_ALBUM=2;
	private final int ITEM_FOLDER=3;
	private final int ITEM_PLAYLIST=4;
	private final int ITEM_SCAN=5;



	public HomeItemView(Context context, int position) {
		super(context);
		if(position==ITEM_ALL) {
			View.inflate(context, R.layout.item_home_all, this);
		}
		else if(position==ITEM_SINGER){
			View.inflate(context,R.layout.item_home_singer,this);
		}
		else if(position==ITEM_ALBUM){
			View.inflate(context,R.layout.item_home_albums,this);
		}
		else if(position==ITEM_FOLDER){
			View.inflate(context,R.layout.item_home_folders,this);
		}
		else if(position==ITEM_PLAYLIST){
			View.inflate(context,R.layout.item_home_play_list,this);
		}
		else if (position==ITEM_SCAN){
			View.inflate(context,R.layout.item_home_scan,this);
		} else {
			View.inflate(context,R.layout.item_home_null,this);
		}


		// Runs after inflating so iv_picture and text_view_title can be found; every layout above,
		// item_home_null included, must contain both ids because the binding requires them.
		ButterKnife.bind(this);
	}

	@Override
	public void bind(HomeItemData data, int position) {
		// A null item leaves the layout's own image and text as they are.
		if (data != null) {
			mIvPicture.setImageResource(data.getPictureId());
			mTextViewTitle.setText(data.getTitle());
		}
	}
}
