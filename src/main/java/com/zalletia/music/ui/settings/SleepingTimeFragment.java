/*
 * Lets the user pick a sleep timer length from five preset checkboxes or a manually entered number
 * of minutes, and switch the timer on or off. Choices are saved in PreferenceManager and pushed to
 * the shared Player; the boxes act as a single-choice group tracked by mCurrentIndex. Saved values
 * are loaded into the views when the view is created and again on each SleepingTimeEvent from
 * RxBus. On destroy, the player's timer is stopped when the saved length is zero or less.
 */
package com.zalletia.music.ui.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zalletia.music.R;
import com.zalletia.music.RxBus;
import com.zalletia.music.data.source.PreferenceManager;
import com.zalletia.music.event.SleepingTimeEvent;
import com.zalletia.music.player.Player;
import com.zalletia.music.ui.base.BaseFragment;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SleepingTimeFragment extends BaseFragment {

    @BindView(R.id.sc_sleeping)
    SwitchCompat mScSleeping;
    @BindView(R.id.cb_10)
    AppCompatCheckBox mCb10;
    @BindView(R.id.cb_20)
    AppCompatCheckBox mCb20;
    @BindView(R.id.cb_30)
    AppCompatCheckBox mCb30;
    @BindView(R.id.cb_60)
    AppCompatCheckBox mCb60;
    @BindView(R.id.cb_90)
    AppCompatCheckBox mCb90;
    @BindView(R.id.tv_manual_minutes)
    TextView mTvManualMinutes;
    @BindString(R.string.sleeping_time_formatter)
    String mSleepingTimeFormatter;

    private Player mPlayer;
    /**
     * Holds the preset boxes in the order matching the indexes 0 to 4 passed to
     * onSelectSleepingTimes for 10, 20, 30, 60 and 90 minutes.
     */
    ArrayList<AppCompatCheckBox> mAppCompatCheckBoxes = new ArrayList<>();
    /**
     * Index of the checked preset box, or -1 when none is checked or a manual time is in use.
     */
    private int mCurrentIndex = -1;
    /**
     * Each flag makes its box's next checked-change callback return early, so restoring a saved
     * value does not save it again or restart the player.
     */
    boolean is10InitCheck = false;
    boolean is20InitCheck = false;
    boolean is30InitCheck = false;
    boolean is60InitCheck = false;
    boolean is90InitCheck = false;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_sleeping_time;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayer = Player.getInstance();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpViewComponent();
    }

    private void setUpViewComponent() {
        mAppCompatCheckBoxes.add(mCb10);
        mAppCompatCheckBoxes.add(mCb20);
        mAppCompatCheckBoxes.add(mCb30);
        mAppCompatCheckBoxes.add(mCb60);
        mAppCompatCheckBoxes.add(mCb90);
        loadDefaultSetting();
    }

    private void loadDefaultSetting() {
        // A reload clears the boxes first, so the restored box fires the callback its flag skips.
        mCurrentIndex = -1;
        // With mCurrentIndex at -1, the uncheck callbacks fired here match no index and leave the
        // saved time alone.
        for (AppCompatCheckBox box : mAppCompatCheckBoxes) box.setChecked(false);
        mScSleeping.setChecked(PreferenceManager.isSleepingTime(getActivity()));
        // Only 10, 20, 30, 60 and 90 select a box; any other positive value, e.g. 45, leaves all
        // boxes clear and shows 45 in the manual text, while zero or less changes nothing further.
        int sleepingTime = PreferenceManager.getSleepingTimes(getActivity());
        if (sleepingTime == 10) {
            is10InitCheck = true;
            mCurrentIndex = 0;
            mCb10.setChecked(true);
        } else if (sleepingTime == 20) {
            is20InitCheck = true;
            mCurrentIndex = 1;
            mCb20.setChecked(true);
        } else if (sleepingTime == 30) {
            is30InitCheck = true;
            mCurrentIndex = 2;
            mCb30.setChecked(true);
        } else if (sleepingTime == 60) {
            is60InitCheck = true;
            mCurrentIndex = 3;
            mCb60.setChecked(true);
        } else if (sleepingTime == 90) {
            is90InitCheck = true;
            mCurrentIndex = 4;
            mCb90.setChecked(true);
        } else if (sleepingTime > 0) {
            mCurrentIndex = -1;
            mTvManualMinutes.setText(String.format(mSleepingTimeFormatter, sleepingTime));
        }
    }

    @OnCheckedChanged(R.id.sc_sleeping)
    void onSleepingTimeCheckedChanged(CompoundButton view, boolean isChecked) {
        // The on/off flag is saved separately from the chosen minutes; the player is told only
        // when it exists.
        PreferenceManager.setSleepingTime(getActivity(), isChecked);
        if (mPlayer != null) {
            if (isChecked) {
                mPlayer.startSleepingTime();
            } else {
                mPlayer.stopSleepingTime();
            }
        }
    }

    private void onSelectSleepingTimes(int index, int time) {
        // mCurrentIndex is set before the loop, so boxes unchecked by it see a different index and
        // do not reset the saved time to 0; e.g. with 20 selected, picking 60 sets index 3, saves
        // 60, and cb_20's uncheck callback skips the reset because 3 is not 1.
        mCurrentIndex = index;
        PreferenceManager.setSleepingTimes(getActivity(), time);
        for (int i = 0; i < mAppCompatCheckBoxes.size(); i++) {
            // An index of -1 unchecks every box.
            mAppCompatCheckBoxes.get(i).setChecked(index == i);
        }
        if (mPlayer != null) {
            // startSleepingTime is called on every selection, without checking the switch here.
            mPlayer.startSleepingTime();
        }
    }

    @OnCheckedChanged(R.id.cb_10)
    void onSleepingTimes10CheckedChanged(CompoundButton view, boolean isChecked) {
        // Skips the one callback fired by loadDefaultSetting's own setChecked(true) and clears the
        // flag.
        if (is10InitCheck) {
            is10InitCheck = false;
            return;
        }
        if (isChecked) {
            onSelectSleepingTimes(0, 10);
        } else if (mCurrentIndex == 0) {
            PreferenceManager.setSleepingTimes(getActivity(), 0);
        }
    }

    @OnCheckedChanged(R.id.cb_20)
    void onSleepingTimes20CheckedChanged(CompoundButton view, boolean isChecked) {
        if (is20InitCheck) {
            is20InitCheck = false;
            return;
        }
        if (isChecked) {
            onSelectSleepingTimes(1, 20);
        } else if (mCurrentIndex == 1) {
            PreferenceManager.setSleepingTimes(getActivity(), 0);
        }
    }

    @OnCheckedChanged(R.id.cb_30)
    void onSleepingTimes30CheckedChanged(CompoundButton view, boolean isChecked) {
        if (is30InitCheck) {
            is30InitCheck = false;
            return;
        }
        if (isChecked) {
            onSelectSleepingTimes(2, 30);
        } else if (mCurrentIndex == 2) {
            PreferenceManager.setSleepingTimes(getActivity(), 0);
        }
    }

    @OnCheckedChanged(R.id.cb_60)
    void onSleepingTimes60CheckedChanged(CompoundButton view, boolean isChecked) {
        if (is60InitCheck) {
            is60InitCheck = false;
            return;
        }
        if (isChecked) {
            onSelectSleepingTimes(3, 60);
        } else if (mCurrentIndex == 3) {
            PreferenceManager.setSleepingTimes(getActivity(), 0);
        }
    }

    @OnCheckedChanged(R.id.cb_90)
    void onSleepingTimes90CheckedChanged(CompoundButton view, boolean isChecked) {
        if (is90InitCheck) {
            is90InitCheck = false;
            return;
        }
        if (isChecked) {
            onSelectSleepingTimes(4, 90);
        } else if (mCurrentIndex == 4) {
            PreferenceManager.setSleepingTimes(getActivity(), 0);
        }
    }

    @OnClick(R.id.ll_manual_modification)
    void onManualModification() {
        EditSleepingTimeDialogFragment.Callback callback = new EditSleepingTimeDialogFragment.Callback() {
            @Override
            public void onCreated(int minutes) {
                // Zero or negative minutes from the dialog are ignored; a positive value clears
                // every preset box via index -1 and shows the minutes.
                if (minutes > 0) {
                    onSelectSleepingTimes(-1, minutes);
                    mTvManualMinutes.setText(String.format(mSleepingTimeFormatter, minutes));
                }
            }
        };
        EditSleepingTimeDialogFragment.createSleepingTimes().setCallback(callback).show(getFragmentManager().beginTransaction(), "CreateSleepingTimes");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check reads the saved length, so a manual time or a checked preset keeps the timer
        // running past this screen.
        if (mPlayer != null && PreferenceManager.getSleepingTimes(getActivity()) <= 0) {
            mPlayer.stopSleepingTime();
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // Other events on the shared bus are ignored; a SleepingTimeEvent reruns
                        // loadDefaultSetting to resync all controls with saved values.
                        if (event instanceof SleepingTimeEvent) {
                            loadDefaultSetting();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
