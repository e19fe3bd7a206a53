/*
 * Builds the home screen as a two-column grid of shortcut tiles plus an options menu. A tile tap
 * either asks the hosting activity to switch its pager page through OnItemChangeListener, or
 * starts the folder or scan screen. The menu opens the skin, genres or settings screens, shares a
 * text, or opens the market page, a privacy page or an email draft. The listener is taken in
 * onAttach and the tiles are built in onViewCreated.
 */
package com.zalletia.music.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.zalletia.music.R;
import com.zalletia.music.ui.base.BaseFragment;
import com.zalletia.music.ui.base.adapter.OnItemClickListener;
import com.zalletia.music.ui.local.folder.FolderActivity;
import com.zalletia.music.ui.local.genre.GenresActivity;
import com.zalletia.music.ui.scan.ScanActivity;
import com.zalletia.music.ui.settings.SettingsActivity;
import com.zalletia.music.ui.skin.SkinActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends BaseFragment {
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	HomeAdapter mAdapter;
	/**
	 * Tile positions in the order getHomeItems adds them; onItemClick switches on these, so a tap
	 * on position 3 starts FolderActivity instead of changing page.
	 */
	private static final int ITEM_ALL = 0;
	private static final int ITEM_SINGER = 1;
	private static final int ITEM_ALBUMS = 2;
	private static final int ITEM_FOLDERS = 3;
	private static final int ITEM_PLAY_LIST = 4;
	private static final int ITEM_SCAN = 5;
	/**
	 * Set in onAttach only when the host is a MainActivity, which is then cast to this interface.
	 */
	private OnItemChangeListener mOnPagerChangeListener;

	@Override
	protected int getFragmentLayoutResourceId() {
		return R.layout.fragment_home;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//将menu与活动之间进行一个关联
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof MainActivity) {
			mOnPagerChangeListener = (OnItemChangeListener) context;
		}
	}

	/**
	 * The order here must line up with the ITEM_ constants in this class and in HomeItemView. The
	 * seventh entry, index 6, matches no constant, so a tap on it reaches the default branch and
	 * its cell uses item_home_null.
	 */
	public List<HomeItemData> getHomeItems() {
		List<HomeItemData> items = new ArrayList<>();
		items.add(new HomeItemData(getString(R.string.mp_home_title_all), R.drawable.skin_select_home_all));
		items.add(new HomeItemData(getString(R.string.mp_home_title_singer), R.drawable.skin_select_home_singer));
		items.add(new HomeItemData(getString(R.string.mp_home_title_albums), R.drawable.skin_select_home_album));
		items.add(new HomeItemData(getString(R.string.mp_home_title_folders), R.drawable.skin_select_home_folder));
		items.add(new HomeItemData(getString(R.string.mp_home_title_play_list), R.drawable.skin_select_home_playlist));
		items.add(new HomeItemData(getString(R.string.mp_home_title_scan), R.drawable.skin_select_home_genre));
		items.add(new HomeItemData(getString(R.string.mp_home_title_play_list), R.drawable.skin_select_home_playlist));
		return items;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setUpViewComponent();
	}

	private void setUpViewComponent() {
		mAdapter = new HomeAdapter(getActivity(), getHomeItems());
		// With two columns, tiles 0 and 1 share the first row, tiles 2 and 3 the second, and so
		// on.
		mRecyclerView.setLayoutManager(
				//上下文
				new GridLayoutManager(getActivity(), 2));
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// For the first three tiles the pager page is the index plus one (0→1, 1→2, 2→3),
				// while the playlist tile at index 4 maps to page 4.
				switch (position) {
					case ITEM_ALL:
						mOnPagerChangeListener.onChangeViewPagerItem(1);
						break;
					case ITEM_SINGER:
						mOnPagerChangeListener.onChangeViewPagerItem(2);
						break;
					case ITEM_ALBUMS:
						mOnPagerChangeListener.onChangeViewPagerItem(3);
						break;
					case ITEM_FOLDERS:
						FolderActivity.startFolderActivity(getActivity());
						break;
					case ITEM_PLAY_LIST:
						mOnPagerChangeListener.onChangeViewPagerItem(4);
						break;
					case ITEM_SCAN:
						ScanActivity.startScanActivity(getActivity());
						break;
					default:
						break;
				}
			}
		});
	}

	//让menu显示出来
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_home, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled id falls through to return true, and an unmatched id goes to the base
		// class.
		if (item.getItemId() == R.id.menu_item_skin) {
			SkinActivity.startSkinActivity(getActivity());
		} else if (item.getItemId() == R.id.menu_item_genres) {
			GenresActivity.startGenresActivity(getActivity());
		} else if (item.getItemId() == R.id.menu_item_setting) {
			SettingsActivity.startSettingsActivity(getActivity());
		} else if (item.getItemId() == R.id.menu_item_share) {
			//就是分享应用
			final String url = "The app of Music Player is a stylish and powerful music & mp3 player." +
					"Therefore I highly recommend it to you, sincerely hope you will love it. You can" +
					" download from market : http://market.android.com/details?id=" +
					getActivity().getApplication().getPackageName() + ".";
			Browser.sendString(getActivity(), url);
		} else if (item.getItemId() == R.id.menu_item_rate) {
			//跳转到googleplay
			try {
				// If no app can open the market URI, startActivity throws and the catch shows a
				// toast instead.
				Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
				getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (Exception e) {
				Toast.makeText(getActivity(), "can't rate in the moment,please try again later", Toast.LENGTH_LONG).show();
			}
		} else if (item.getItemId() == R.id.menu_item_privacy) {
			//跳转到隐私政策网址
			try {
				Uri uri = Uri.parse("http://policy.example/privacy.html");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();

			}
		} else if (item.getItemId() == R.id.menu_item_feedback) {
			try {
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
				emailIntent.setData(Uri.parse("mailto:support@mailbox.example"));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "feedback");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				// resolveActivity returns null when no app handles mailto, and then nothing is
				// started.
				if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
					getActivity().startActivity(emailIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (item.getItemId() == R.id.menu_item_contact) {
			try {
				Intent emailIntent2 = new Intent(Intent.ACTION_SENDTO);
				emailIntent2.setData(Uri.parse("mailto:support@mailbox.example"));
				emailIntent2.putExtra(Intent.EXTRA_SUBJECT, "contact");
				emailIntent2.putExtra(Intent.EXTRA_TEXT, "if you have any needs,please send email to us; e.g：get more song,have bugs on your phone,can't play on your phone; Whatever you needs,we will reply to you quickly and  resolve your problems ");
				if (emailIntent2.resolveActivity(getActivity().getPackageManager()) != null) {
					getActivity().startActivity(emailIntent2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Implemented by the host activity; flag is the pager page index to switch to.
	 */
	public interface OnItemChangeListener {
		void onChangeViewPagerItem(int flag);
	}
}
