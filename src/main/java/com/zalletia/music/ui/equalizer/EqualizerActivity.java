/*
 * Drives the player's equalizer effects from the controls and keeps the settings both as named
 * presets and as the playing song's own equalizer. onCreate wires every control to this activity;
 * the presenter reports presets to onEqualizersLoaded, after which the song's saved settings are
 * fetched, matched to a preset by name and shown. Choosing a preset, or releasing a band bar or
 * knob, applies the settings and stores them for the song. The save and edit dialogs create,
 * rename or delete user presets through the presenter, whose callbacks update the spinner.
 */
package com.zalletia.music.ui.equalizer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zalletia.music.R;
import com.zalletia.music.data.model.Equalizer;
import com.zalletia.music.data.model.Preset;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.player.Player;
import com.zalletia.music.ui.base.BaseActivity;
import com.zalletia.music.ui.widget.KnobView;
import com.zalletia.music.ui.widget.VerticalSeekBar;
import com.zalletia.music.utils.EqualizerHelper;
import com.zalletia.music.utils.EqualizerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 均衡器: presets, five bands, volume, bass boost, virtualizer, reverb and the on/off switch,
 * each applied at once to the player's audio session.
 */
public class EqualizerActivity extends BaseActivity implements EqualizerContract.View,
        SeekBar.OnSeekBarChangeListener, KnobView.RotateListener, AdapterView.OnItemSelectedListener {

    // band centres in milliHertz, in the order of the five bars
    private static final int[] FREQUENCIES = {60000, 230000, 910000, 3600000, 14000000};
    // the PresetReverb preset of each name of loadReverberations(); models store these values
    private static final short[] REVERBS = {PresetReverb.PRESET_NONE, PresetReverb.PRESET_LARGEHALL,
            PresetReverb.PRESET_LARGEROOM, PresetReverb.PRESET_MEDIUMHALL,
            PresetReverb.PRESET_MEDIUMROOM, PresetReverb.PRESET_SMALLROOM, PresetReverb.PRESET_PLATE};

    public static void startEqualizerActivity(Context context) {
        context.startActivity(new Intent(context, EqualizerActivity.class));
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.spinner_custom)
    AppCompatSpinner mSpinnerEqualizer;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.spinner_reverberation)
    AppCompatSpinner mSpinnerReverberation;
    @BindView(R.id.vsb_vol)
    VerticalSeekBar mVsbVol;
    @BindView(R.id.vsb_hz_60)
    VerticalSeekBar mVsbHz60;
    @BindView(R.id.vsb_hz_230)
    VerticalSeekBar mVsbHz230;
    @BindView(R.id.vsb_hz_910)
    VerticalSeekBar mVsbHz910;
    @BindView(R.id.vsb_hz_36)
    VerticalSeekBar mVsbHz36;
    @BindView(R.id.vsb_hz_14)
    VerticalSeekBar mVsbHz14;
    @BindView(R.id.kv_mb)
    KnobView mKvMb;
    @BindView(R.id.kv_vz)
    KnobView mKvVz;
    @BindView(R.id.sc_status)
    SwitchCompat mScStatus;
    @BindView(R.id.tv_status)
    TextView mTvStatus;

    private EqualizerContract.Presenter mPresenter;
    private ArrayAdapter<Preset> mPresetAdapter;
    /**
     * Bars are in the same order as FREQUENCIES, so index i of one matches index i of the other.
     */
    private VerticalSeekBar[] mBands;
    private AudioManager mAudioManager;
    // the playing song's own settings, null until loaded
    private Equalizer mEqualizer;
    // the spinner position whose settings the controls show; its selection callback does nothing
    private int mShownPreset = AdapterView.INVALID_POSITION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equalizer_activity);
        ButterKnife.bind(this);
        supportActionBar(mToolbar);
        // The presenter is not kept from this expression: mPresenter must be set through
        // setPresenter while it is built, since loadReverberations below reads it.
        new EqualizerPresenter(AppRepository.getInstance(), this);

        mBands = new VerticalSeekBar[]{mVsbHz60, mVsbHz230, mVsbHz910, mVsbHz36, mVsbHz14};
        for (VerticalSeekBar band : mBands) {
            band.setOnSeekBarChangeListener(this);
        }
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar's range is the music stream's own maximum, so its progress is a stream volume
        // index that onProgressChanged passes straight to setStreamVolume.
        mVsbVol.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mVsbVol.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        mVsbVol.setOnSeekBarChangeListener(this);
        mKvMb.addRotateListener(this);
        mKvVz.addRotateListener(this);
        mSpinnerEqualizer.setOnItemSelectedListener(this);
        // A position in this spinner is used directly as an index into REVERBS.
        mSpinnerReverberation.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, mPresenter.loadReverberations()));
        mSpinnerReverberation.setOnItemSelectedListener(this);

        // ButterKnife bound the switch listener above, so a change of state here runs
        // onTurnStatusChanged, which with mEqualizer still null touches only the effect and the
        // label.
        mScStatus.setChecked(Player.getInstance().getEqualizerHelper().getCurrentEqualizer().getEnabled());
        mPresenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void setPresenter(EqualizerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onEqualizersLoaded(List<Preset> list) {
        // Copied so that adding a saved preset to the adapter leaves the presenter's list
        // unchanged.
        mPresetAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new ArrayList<>(list));
        mSpinnerEqualizer.setAdapter(mPresetAdapter);
        // the song's equalizer after the presets: each load cancels the one before
        Song song = Player.getInstance().getPlayingSong();
        // After a delete, mEqualizer is already held, so it is shown again against the new list
        // without a fetch; with no playing song nothing is loaded and the controls stay as they
        // were.
        if (mEqualizer != null) {
            onEqualizerSuccess(mEqualizer);
        } else if (song != null) {
            mPresenter.loadEqualizer(song.getId());
        }
    }

    @Override
    public void onEqualizerSuccess(Equalizer equalizer) {
        mEqualizer = equalizer;
        mScStatus.setChecked(equalizer.isTurnOn());
        // Starts from the current selection so a name that matches no preset leaves the spinner
        // alone while show still applies the song's values. Setting mShownPreset before
        // setSelection makes the resulting selection callback return early, so the preset's values
        // never overwrite the song's.
        mShownPreset = mSpinnerEqualizer.getSelectedItemPosition();
        for (int i = 0; i < mPresetAdapter.getCount(); i++) {
            // TextUtils.equals treats two nulls as equal; if several presets share the name, the
            // last one wins.
            if (TextUtils.equals(mPresetAdapter.getItem(i).getName(), equalizer.getName())) {
                mShownPreset = i;
                mSpinnerEqualizer.setSelection(i);
            }
        }
        show(new int[]{equalizer.getEq60Hz(), equalizer.getEq230Hz(), equalizer.getEq910Hz(),
                equalizer.getEq36Hz(), equalizer.getEq14Hz()}, equalizer.getBassBoost(),
                equalizer.getVirtualizer(), equalizer.getReverb());
    }

    @Override
    public void onSavePresetEqualizerSuccess(Preset preset) {
        mPresetAdapter.add(preset);
        // The new preset is appended, so its index is count minus one; marking it shown first
        // keeps the selection callback from applying it again.
        mShownPreset = mPresetAdapter.getCount() - 1;
        mSpinnerEqualizer.setSelection(mShownPreset);
        // The song then takes this preset's name and values.
        saveSongEqualizer(preset);
    }

    /**
     * The playing song keeps these settings as its own.
     */
    private void saveSongEqualizer(Preset preset) {
        // Nothing is stored before the song's equalizer has loaded; the name and all eight values
        // are copied, while the on/off state is kept.
        if (mEqualizer != null) {
            mEqualizer.setName(preset.getName());
            mEqualizer.setEq60Hz(preset.getEq60Hz());
            mEqualizer.setEq230Hz(preset.getEq230Hz());
            mEqualizer.setEq910Hz(preset.getEq910Hz());
            mEqualizer.setEq36Hz(preset.getEq36Hz());
            mEqualizer.setEq14Hz(preset.getEq14Hz());
            mEqualizer.setBassBoost(preset.getBassBoost());
            mEqualizer.setVirtualizer(preset.getVirtualizer());
            mEqualizer.setReverb(preset.getReverb());
            mPresenter.saveEqualizer(mEqualizer);
        }
    }

    @Override
    public void onSaveEqualizerSuccess(Equalizer equalizer) {
        // The presenter's copy replaces the local one, so later saves act on what it returned.
        mEqualizer = equalizer;
    }

    @Override
    public void onDeletePresetEqualizerSuccess(Preset preset) {
        // The whole list is fetched again, and onEqualizersLoaded then reapplies the song's
        // equalizer.
        mPresenter.loadEqualizers();
    }

    @Override
    public void onUpdatePresetEqualizerSuccess(Preset preset) {
        // The renamed preset is the same object the adapter holds, so a refresh is enough to show
        // the new name.
        mPresetAdapter.notifyDataSetChanged();
        saveSongEqualizer(preset);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void handleError(Throwable e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tv_edit)
    void onEditEqualizer(View view) {
        final Preset preset = (Preset) mSpinnerEqualizer.getSelectedItem();
        // system presets stay
        if (preset == null || preset.isSystem()) return;
        final EditText input = nameInput();
        input.setText(preset.getName());
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton(R.string.equalizer_rename, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty name leaves the preset unchanged, though the dialog still
                        // closes.
                        if (TextUtils.isEmpty(input.getText())) return;
                        preset.setName(input.getText().toString());
                        // Renaming also overwrites the preset's values with the controls' current
                        // ones.
                        mPresenter.updatePresetEqualizer(withControls(preset));
                    }
                })
                .setNegativeButton(R.string.equalizer_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.deletePresetEqualizer(preset);
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_save)
    void onSaveEqualizer() {
        final EditText input = nameInput();
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton(R.string.equalizer_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(input.getText())) return;
                        Preset preset = new Preset();
                        preset.setName(input.getText().toString());
                        // The new preset gets the typed name and the controls' current values;
                        // onSavePresetEqualizerSuccess then selects it.
                        mPresenter.savePresetEqualizer(withControls(preset));
                    }
                })
                .show();
    }

    /**
     * Gives the preset the bars, knobs and reverb as they stand.
     */
    private Preset withControls(Preset preset) {
        preset.setEq60Hz(mVsbHz60.getProgress());
        preset.setEq230Hz(mVsbHz230.getProgress());
        preset.setEq910Hz(mVsbHz910.getProgress());
        preset.setEq36Hz(mVsbHz36.getProgress());
        preset.setEq14Hz(mVsbHz14.getProgress());
        preset.setBassBoost(mKvMb.getProgress());
        preset.setVirtualizer(mKvVz.getProgress());
        // The reverb spinner must have a selection, since INVALID_POSITION is not an index of
        // REVERBS.
        preset.setReverb(REVERBS[mSpinnerReverberation.getSelectedItemPosition()]);
        return preset;
    }

    /**
     * What the user set on the controls becomes the song's equalizer, under the chosen preset's name.
     */
    private void saveControls() {
        // Before the song's equalizer loads, moving controls applies them but stores nothing.
        if (mEqualizer == null) return;
        Preset shown = new Preset();
        // Only the name comes from the selected preset and the values come from the controls, so a
        // tweaked preset keeps its name on the song without the preset itself changing.
        shown.setName(((Preset) mSpinnerEqualizer.getSelectedItem()).getName());
        saveSongEqualizer(withControls(shown));
    }

    @OnCheckedChanged(R.id.sc_status)
    void onTurnStatusChanged(CompoundButton button, boolean checked) {
        Player.getInstance().getEqualizerHelper().setEnabled(checked);
        mTvStatus.setText(checked ? R.string.equalizer_on : R.string.equalizer_off);
        // Only a real change is stored, so the setChecked in onEqualizerSuccess, which copies the
        // saved state, does not save it back.
        if (mEqualizer != null && mEqualizer.isTurnOn() != checked) {
            mEqualizer.setTurnOn(checked);
            mPresenter.saveEqualizer(mEqualizer);
        }
    }

    private EditText nameInput() {
        EditText input = new EditText(this);
        input.setHint(R.string.equalizer_name_hint);
        input.setSingleLine();
        return input;
    }

    /**
     * Moves the controls to these settings and applies them.
     */
    private void show(int[] levels, int bassBoost, int virtualizer, int reverb) {
        EqualizerHelper helper = Player.getInstance().getEqualizerHelper();
        for (int i = 0; i < mBands.length; i++) {
            // Levels are in bar order, so levels[i] sets bar i and the band at FREQUENCIES[i].
            mBands[i].setProgress(levels[i]);
            EqualizerUtils.updateEqualizer(helper, FREQUENCIES[i], levels[i]);
        }
        mKvMb.setProgress(bassBoost);
        // Called directly so the effect strength follows the knob's new position.
        onProgressUpdate(mKvMb, bassBoost);
        mKvVz.setProgress(virtualizer);
        onProgressUpdate(mKvVz, virtualizer);
        // A reverb value not in REVERBS leaves the spinner where it was, while the effect below
        // still takes it.
        for (int i = 0; i < REVERBS.length; i++) {
            if (REVERBS[i] == reverb) mSpinnerReverberation.setSelection(i);
        }
        helper.getCurrentReverb().setPreset((short) reverb);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mSpinnerReverberation) {
            // The chosen reverb is applied at once, before any save.
            Player.getInstance().getEqualizerHelper().getCurrentReverb().setPreset(REVERBS[position]);
            // a reverb other than the song's is the user's: the screen itself shows the song's
            if (mEqualizer != null && mEqualizer.getReverb() != REVERBS[position]) saveControls();
            return;
        }
        // For example, after onEqualizerSuccess sets mShownPreset to 2 and selects 2, this call
        // returns and the song's own values stay on the controls.
        if (position == mShownPreset) return;
        mShownPreset = position;
        Preset preset = mPresetAdapter.getItem(position);
        show(new int[]{preset.getEq60Hz(), preset.getEq230Hz(), preset.getEq910Hz(),
                preset.getEq36Hz(), preset.getEq14Hz()}, preset.getBassBoost(),
                preset.getVirtualizer(), preset.getReverb());
        // A preset the user picks becomes the song's equalizer, name and values.
        saveSongEqualizer(preset);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == mVsbVol) {
            // Flag 0 changes the volume without showing the system volume UI.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            return;
        }
        // Any other bar is a band: its index picks the frequency, and the level is applied live
        // but stored only on release.
        for (int i = 0; i < mBands.length; i++) {
            if (mBands[i] == seekBar) {
                EqualizerUtils.updateEqualizer(Player.getInstance().getEqualizerHelper(), FREQUENCIES[i], progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing a band bar stores every control for the song; the volume bar is never stored.
        if (seekBar != mVsbVol) saveControls();
    }

    @Override
    public void onProgressUpdate(KnobView knob, int progress) {
        EqualizerHelper helper = Player.getInstance().getEqualizerHelper();
        // Any knob other than the bass boost one is taken as the virtualizer.
        if (knob == mKvMb) {
            helper.getCurrentBassBoost().setStrength((short) progress);
        } else {
            helper.getCurrentVirtualizer().setStrength((short) progress);
        }
    }

    @Override
    public void onStopTouch(KnobView view) {
        // Releasing either knob stores every control as the song's equalizer.
        saveControls();
    }
}
