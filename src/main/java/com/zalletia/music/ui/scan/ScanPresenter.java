/*
 * Connects the scan view to ScanUtils: it saves the chosen limits, starts the scan and keeps its
 * subscription, and relays ScanUtils' start, success and error callbacks to the view. The listener
 * is detached in unSubscribe so late callbacks cannot reach a torn-down view.
 */
package com.zalletia.music.ui.scan;

import com.zalletia.music.data.model.Song;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.data.source.PreferenceManager;
import com.zalletia.music.ui.base.BasePresenter;
import com.zalletia.music.utils.ScanUtils;

import java.util.List;

import rx.Subscription;

public class ScanPresenter extends BasePresenter<ScanContract.View> implements ScanContract.Presenter, ScanUtils.ScanMusicListener {

    private ScanUtils mScanUtils;

    public ScanPresenter(AppRepository repository, ScanContract.View view) {
        super(view);
        mScanUtils = new ScanUtils(view.getContext(), repository);
        mScanUtils.setScanMusicListener(this);
    }

    @Override
    public void startScanMusics(boolean canScanTime, boolean canScanSize) {
        mView.showProgress();
        // Earlier scan subscriptions are cleared before the new one is added, so only the latest
        // scan is held.
        mSubscriptions.clear();
        // The limits are kept for the scan at the next start.
        PreferenceManager.setScanLimitSize(mView.getContext(), canScanSize);
        PreferenceManager.setScanLimitDuration(mView.getContext(), canScanTime);
        // ScanUtils takes the size flag first and the time flag second, the reverse of this
        // method's parameters.
        Subscription scanSubscription = mScanUtils.scanMusics(canScanSize, canScanTime);
        mSubscriptions.add(scanSubscription);
    }

    @Override
    public void onScanSuccess(List<Song> songs) {
        mView.hideProgress();
        mView.onScanMusicLoaded(songs);
    }

    /**
     * The progress stops and the view's error handler turns the scan button back on.
     */
    @Override
    public void onScanError() {
        mView.hideProgress();
        mView.handleError(null);
    }

    @Override
    public void onScanStart() {
        mView.showProgress();
    }

    @Override
    public void unSubscribe() {
        if (mScanUtils != null) {
            mScanUtils.setScanMusicListener(null);
        }
        super.unSubscribe();
    }

}
