/*
 * Shows the settings screen: two checkboxes mirror the fade-out and shake-phone preferences, and a
 * row opens the sleeping time screen. Each checkbox change is saved at once; the fade toggle also
 * calls into the shared Player.
 */
package com.zalletia.music.ui.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zalletia.music.R;
import com.zalletia.music.data.source.PreferenceManager;
import com.zalletia.music.player.Player;
import com.zalletia.music.ui.base.BaseFragment;

public class SettingsFragment extends BaseFragment {

    @BindView(R.id.cb_fade)
    AppCompatCheckBox mCbFade;
    @BindView(R.id.cb_shake)
    AppCompatCheckBox mCbShake;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Boxes are restored from saved preferences each time the view is created.
        mCbFade.setChecked(PreferenceManager.isFadeOut(getActivity()));
        mCbShake.setChecked(PreferenceManager.isShakePhone(getActivity()));
    }

    @OnCheckedChanged(R.id.cb_fade)
    void onFadeCheckChanged(CompoundButton view, boolean isChecked) {
        PreferenceManager.setFadeOut(getActivity(), isChecked);
        // Turning fade on calls startFadeOut on the player; turning it off clears its cross-fade
        // callbacks.
        if (isChecked) {
            Player.getInstance().startFadeOut();
        } else {
            Player.getInstance().clearCrossFadeCallbacks();
        }
    }

    @OnCheckedChanged(R.id.cb_shake)
    void onShakeCheckChanged(CompoundButton view, boolean isChecked) {
        // Only the preference changes here; no player call is made.
        PreferenceManager.setShakePhone(getActivity(), isChecked);
    }

    @OnClick(R.id.tv_sleeping_time)
    void onSleepingTime() {
        SleepingTimeActivity.startSleepingTimeActivity(getActivity());
    }
}
