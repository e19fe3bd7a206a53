/*
 * Feeds HomeItemData tiles into HomeItemView cells through ListAdapter. Each position gets its own
 * view type, so each created cell gets the layout chosen for that position. onCreateViewHolder
 * stores the type just before the base class creates the holder.
 */
package com.zalletia.music.ui.main;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.zalletia.music.R;
import com.zalletia.music.ui.base.adapter.ListAdapter;

import java.util.List;

public class HomeAdapter extends ListAdapter<HomeItemData, HomeItemView> {
	public  Context context;
	/**
	 * Shared by onCreateViewHolder and createView, and meaningful only during one creation call.
	 */
	private  int mPosition=0;

	public HomeAdapter(Context context, List<HomeItemData> data) {
		super(context, data);
		this.context=context;
	}

	@Override
	protected HomeItemView createView(Context context) {
		// mPosition holds the view type being created, which is the tile's position.
		return new HomeItemView(context,mPosition);
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		mPosition=viewType;
		return super.onCreateViewHolder(parent, viewType);
	}

	@Override
	public int getItemViewType(int position) {
		// One type per tile, so a recycled view is only reused at its own position.
		return position;
	}

	static class SpaceItemViewHolder extends RecyclerView.ViewHolder {
		@BindDimen(R.dimen.home_space_height)
		int spaceHeight;

		/**
		 * Sizes the row to home_space_height: existing layout params keep their width and get the
		 * new height, otherwise full width is used. ButterKnife.bind must run first so that
		 * spaceHeight is set.
		 */
		public SpaceItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
			if (lp == null) {
				lp = new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT,
						spaceHeight);
			} else {
				lp.height = spaceHeight;
			}
			itemView.setLayoutParams(lp);
		}
	}
}
