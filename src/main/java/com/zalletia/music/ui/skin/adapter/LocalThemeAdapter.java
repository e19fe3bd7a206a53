/*
 * Shows themes in a grid and applies the one the user taps. Each row's holder shows a preview: the
 * built-in drawable for type 0, or the installed plugin package's preview image for type 1.
 * Previews are cached by cacheKey, and a placeholder is used when decoding fails. A tap goes from
 * onSelectTheme to setCurrentTheme. That method switches the skin, stores the package name, clears
 * the other rows' flags and refreshes the grid. bindViewData then reads the stored name back to
 * mark the chosen row and animate its check mark.
 */
package com.zalletia.music.ui.skin.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalletia.music.R;
import com.zalletia.music.apk.LocalTheme;
import com.zalletia.music.apk.Settings;
import com.zalletia.music.data.model.APKTheme;
import com.zalletia.music.ui.skin.utils.AnimatorUtil;
import com.zalletia.music.ui.skin.utils.BitmapCache;
import com.zalletia.music.ui.skin.utils.FZUtils;
import com.zalletia.music.ui.skin.viewholder.FZBaseViewHolder;
import com.zalletia.music.utils.BitmapUtils;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.callback.ISkinChangingCallback;
import com.zhy.changeskin.utils.PrefUtils;

import net.wujingchao.android.view.SimpleTagImageView;

public class LocalThemeAdapter extends FZBaseAbstractAdapter<LocalTheme> {
    /**
     * Only setCurrentTheme changes this value, so after the adapter is created the first tap on
     * any row, even the theme already applied, goes through the whole switch.
     */
    private int mCurrentPosition = -1;//not select
    private Context mContext;
    private SharedPreferences mPre;


    public LocalThemeAdapter(Context context) {
        super(context);
        mContext = context;
        mPre = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Picking the position already current, or a null theme (a stored skin package), does nothing.
     * Otherwise the plugin package and the stored theme name are written before the rows are
     * refreshed, so rebinding shows the new choice.
     */
    public void setCurrentTheme(LocalTheme theme, int position) {
        if (theme != null && mCurrentPosition != position) {
            PrefUtils prefUtils = new PrefUtils(mContext);
            prefUtils.putPluginPkg(theme.packageName);
            //换肤操作
            if (position == 0) {
                // Row 0 stands for the default look, so any applied skin is removed rather than a
                // package being loaded.
                SkinManager.getInstance().removeAnySkin();
            }
            if (position != 0) {
                // The callback only logs. The steps after this call do not depend on it, so the
                // stored name and the selection change even if loading fails.
                SkinManager.getInstance().changeSkin(theme.packageName, new ISkinChangingCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e("test", "onError");
                    }

                    @Override
                    public void onComplete() {
                        Log.e("test", "complete");
                    }
                });
            }
            // This stored name is what bindViewData compares each row against to set its selected
            // flag.
            Settings.writeApkThemePackageName(mPre, theme.packageName);
            setAllNoSelect(theme.packageName);
            // The old row is refreshed before mCurrentPosition moves, and the new row after it, so
            // both redraw.
            notifyItemChanged(mCurrentPosition);
            mCurrentPosition = position;
            notifyItemChanged(mCurrentPosition);
        }
    }

    public void setAllNoSelect(String name) {
        // Example: with packages a, b and c and name b, the flags of a and c become false and b's
        // flag is left as it was. Only bindViewData sets a flag back to true.
        for (int i = 0; i < mDataList.size(); i++) {
            if (!mDataList.get(i).packageName.equals(name)) {
                mDataList.get(i).isSelected = false;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateContentView(parent, viewType);
    }

    private RecyclerView.ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        // Each holder gets the adapter, preferences and context so it can read the stored theme
        // and report taps back.
        return new ThemeItemViewHolder(mLayoutInflater.inflate(R.layout.griditem_theme_personal, parent, false), this, mPre, mContext);
    }

    static class ThemeItemViewHolder extends FZBaseViewHolder<LocalTheme> {

        @BindView(R.id.img_griditem_theme_personal)
        SimpleTagImageView mIvPicture;
        @BindView(R.id.griditem_check_theme_personal)
        ImageView mCheckView;
        @BindView(R.id.ll_content)
        LinearLayout mLinearLayout;

        LocalThemeAdapter mAdapter;
        SharedPreferences mPre;
        Context mContext;

        ThemeItemViewHolder(View view, LocalThemeAdapter adapter, SharedPreferences mPre, Context context) {
            super(view);
            this.mAdapter = adapter;
            this.mPre = mPre;
            this.mContext = context;
        }

        @Override
        public void bindViewData(LocalTheme data) {
            setImageForImageView(data, mIvPicture);
            // Null is returned when nothing is stored, so no row's name matches and only flags
            // already set stay shown.
            String name = Settings.readApkThemePackageName(mPre, null);
            mIvPicture.setTagEnable(false);
            if (data.packageName.equals(name)) {
                data.isSelected = true;
            }
            // The check mark is hidden unless the flag is set, and the heartbeat plays only on
            // selected rows.
            FZUtils.setGone(mCheckView, !data.isSelected);
            if (data.isSelected) {
                AnimatorUtil.startHeartBeat(mCheckView);
            }
        }

        @OnClick(R.id.ll_content)
        void onSelectTheme() {
            // The layout position is used both to fetch the theme and as the position handed to
            // setCurrentTheme. Null data, such as an unresolved position, ignores the tap.
            LocalTheme data = mAdapter.getItemData(getLayoutPosition());
            if (data != null) {
                mAdapter.setCurrentTheme(data, getLayoutPosition());
                AnimatorUtil.startHeartBeat(mCheckView);
                // Rebinding every row lets each one recheck the newly stored name, beyond the two
                // single-row refreshes.
                mAdapter.notifyDataSetChanged();
            }
        }

        private void setImageForImageView(LocalTheme localTheme, SimpleTagImageView tagImageView) {
            // A failed decode is not cached, so it is retried on each later bind.
            Bitmap bm = BitmapCache.getInstance().getBitmapFromLruCache(localTheme.cacheKey);
            if (bm != null) {
                tagImageView.setImageBitmap(bm);
            } else {
                bm = decodeBitmap(localTheme);
                if (bm == null) {
                    tagImageView.setImageResource(R.drawable.new_theme_preview_background);
                } else {
                    tagImageView.setImageBitmap(bm);
                    BitmapCache.getInstance().addBitmapToLruCache(localTheme.cacheKey, bm);
                }
            }
        }

        public Bitmap decodeBitmap(LocalTheme theme) {
            Bitmap bm = null;
            // Types other than 0 and 1 leave bm null, which makes the caller show the placeholder.
            if (theme.type == 0) {
                bm = BitmapUtils.decodeBitmapFromResource(mAdapter.getContext().getResources(),
                        R.drawable.music_skin_default);
            } else if (theme.type == 1) {
                Context ctxOfPlugin;
                try {
                    // A context for the installed plugin gives access to its resources. If the
                    // package is not installed, the exception is printed and null is returned.
                    ctxOfPlugin = mAdapter.getContext().createPackageContext(theme.packageName,
                            Context.CONTEXT_IGNORE_SECURITY);
                    bm = BitmapUtils.decodeBitmapFromResource(ctxOfPlugin.getResources(),
                            APKTheme.getResourcesIDFromApkContext(ctxOfPlugin, APKTheme.PreviewImg));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return bm;
        }
    }
}
