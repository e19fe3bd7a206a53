/*
 * Shows the music scan screen: the button sends the two limit checkboxes to the presenter, which
 * drives the rotating progress icon and reports either an error or the found songs. After a
 * successful scan the options hide, the result count shows, a ScanSuccessEvent goes out on RxBus,
 * and the same button then closes the activity.
 */
package com.zalletia.music.ui.scan;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.zalletia.music.R;
import com.zalletia.music.RxBus;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.event.ScanSuccessEvent;
import com.zalletia.music.ui.base.BasePresenterFragment;
import com.zalletia.music.ui.widget.RotateImageView;

import java.util.List;

public class ScanFragment extends BasePresenterFragment<ScanContract.Presenter> implements ScanContract.View {

    @BindView(R.id.iv_scan_progress)
    RotateImageView mIvScanProgress;
    @BindView(R.id.cb_time)
    AppCompatCheckBox mCbTime;
    @BindView(R.id.cb_size)
    AppCompatCheckBox mCbSize;
    @BindView(R.id.acb_scan)
    AppCompatButton mAcbScan;
    @BindView(R.id.tv_scan_result)
    TextView mTvScanResult;
    @BindString(R.string.mp_scan_success_formatter)
    String mScanSuccessFormatter;

    /**
     * Set only after a scan result arrives; from then on the scan button finishes the activity
     * instead of scanning again.
     */
    private boolean isSuccess;

    @Override
    protected ScanContract.Presenter createdPresenter() {
        return new ScanPresenter(AppRepository.getInstance(), this);
    }

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_scan;
    }


    @OnClick(R.id.acb_scan)
    void onScanMusics() {
        if (isSuccess) {
            getActivity().finish();
        } else {
            // Stays disabled until handleError or onScanMusicLoaded turns it back on, so a second
            // tap cannot start another scan meanwhile.
            mAcbScan.setEnabled(false);
            mPresenter.startScanMusics(mCbTime.isChecked(), mCbSize.isChecked());
        }
    }

    @Override
    public void showProgress() {
        mIvScanProgress.startRotateAnimation();
    }

    @Override
    public void hideProgress() {
        mIvScanProgress.cancelRotateAnimation();
    }

    @Override
    public void handleError(Throwable e) {
        mAcbScan.setEnabled(true);
    }

    @Override
    public void onScanMusicLoaded(List<Song> songs) {
        mAcbScan.setEnabled(true);
        // A null list counts as zero songs; e.g. 12 songs put 12 into the formatter string.
        int size = 0;
        if (songs != null) {
            size = songs.size();
        }
        mTvScanResult.setVisibility(View.VISIBLE);
        mTvScanResult.setText(String.format(mScanSuccessFormatter, size));
        mCbTime.setVisibility(View.GONE);
        mCbSize.setVisibility(View.GONE);
        mAcbScan.setText(R.string.mp_scan_success);
        RxBus.getInstance().post(new ScanSuccessEvent());
        isSuccess = true;
    }
}
