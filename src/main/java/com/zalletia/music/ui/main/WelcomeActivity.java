/*
 * Shows a full-screen splash with a Lottie animation while the device is scanned for music, then
 * opens MainActivity. Two events must both happen before it leaves: a 2-second timer, and the scan
 * ending, which means the playlist load after a successful scan or a scan error. Whichever comes
 * first sets isNeedStartActivity, and the second sees it set, starts MainActivity and finishes. A
 * successful scan also saves a default "AllMusic" playlist when none is stored. An underlined link
 * opens the privacy page with an ACTION_VIEW intent.
 */
package com.zalletia.music.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zalletia.music.R;
import com.zalletia.music.data.model.PlayList;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.data.source.PreferenceManager;
import com.zalletia.music.utils.ScanUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.base.BaseSkinActivity;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends BaseSkinActivity implements ScanUtils.ScanMusicListener,View.OnClickListener {

    private Handler mHandler = new Handler();
    private ScanUtils mScanUtils;

    /**
     * Gate shared by the timer, onScanError and the playlist subscriber. The timer and the
     * subscriber's onNext both run on the main thread.
     */
    private boolean isNeedStartActivity = false;

    private LottieAnimationView animationView;
    private TextView privacy;
    public static final String PRIVACY =
            "http://privacy.example/public/html/playerprivacypolicy.html";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_welcome);
        loadMusics();
        animationView = findViewById(R.id.animation_view);
        privacy = findViewById(R.id.activity_guide_privacy);
        privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy.setOnClickListener(this);
        //设置动画位置

        animationView.setAnimation("data.json");
        //设置图片文件所在位置
        animationView.setImageAssetsFolder("loader/");
        //吧动画循环去掉
        animationView.loop(false);

        // Example: if the playlists arrive at 1 s, onNext sets the flag, and this runnable at 2 s
        // sees it and starts MainActivity. If the scan is slower, this runnable only sets the
        // flag.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isNeedStartActivity) {
                    MainActivity.startMainActivity(WelcomeActivity.this);
                    WelcomeActivity.this.finish();
                }
                isNeedStartActivity = true;
            }
        }, 2000);
    }

    private void loadMusics() {
        mScanUtils = new ScanUtils(this, AppRepository.getInstance());
        mScanUtils.setScanMusicListener(this);

        // The two stored scan preferences are passed as the size and duration limits.
        boolean limitSize = PreferenceManager.isScanLimitSize(this);
        boolean limitDuration = PreferenceManager.isScanLimitDuration(this);
        mScanUtils.scanMusics(limitSize, limitDuration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the pending timer so it cannot start MainActivity after destruction, and detaches
        // this activity from the scanner.
        mHandler.removeCallbacksAndMessages(null);
        mScanUtils.setScanMusicListener(null);
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onScanSuccess(List<Song> songs) {
        // A null or empty result skips saving but still loads playlists, so the gate can still
        // open.
        if (songs != null && songs.size() > 0) {
            // 保存默认所有歌曲歌单
            saveDefaultPlayList(songs);
        }

        // 获取歌单列表
        AppRepository.getInstance().playLists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlayList>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onScanError();
                    }

                    @Override
                    public void onNext(List<PlayList> playLists) {
                        if (isNeedStartActivity) {
                            MainActivity.startMainActivity(WelcomeActivity.this);
                            WelcomeActivity.this.finish();
                        }
                        isNeedStartActivity = true;
                    }
                });
    }

    /**
     * 保存所有的歌曲到默认播放列表
     */
    private void saveDefaultPlayList(List<Song> songs) {
        PlayList playList;

        // The saved playlist is a JSON string. When it is empty, all scanned songs become an
        // "AllMusic" playlist with playing index 0, stored as JSON.
        String playListStr = PreferenceManager.getPlayList(getApplicationContext());
        if (TextUtils.isEmpty(playListStr)) {
            playList = PlayList.fromAlbum("AllMusic", songs);
            if (playList != null) {
                playList.setPlayingIndex(0);

                PreferenceManager.setPlayList(getApplicationContext(),
                        new Gson().toJson(playList));
            }
        } else {
            playList = new Gson().fromJson(playListStr, PlayList.class);
            // A saved list that parses to null or has no songs is rebuilt the same way. A
            // non-empty saved list is kept as is, even if the scan found other songs.
            if (playList == null || playList.getSongs().size() == 0) { // 没有保存就再保存一次
                playList = PlayList.fromAlbum("AllMusic", songs);
                if (playList != null) {
                    playList.setPlayingIndex(0);

                    PreferenceManager.setPlayList(getApplicationContext(),
                            new Gson().toJson(playList));
                }
            }
        }
    }

    @Override
    public void onScanError() {
        // A scan failure counts as the scan half of the gate, so the app still moves on to
        // MainActivity.
        if (isNeedStartActivity) {
            MainActivity.startMainActivity(this);
            finish();
        }
        isNeedStartActivity = true;
    }

    private String getAppVersion(Context context) {
        String defaultVersion = "V 1.9.0";
        try {
            return "V " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return defaultVersion;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looping was turned off in onCreate, so each resume plays the animation once more.
        animationView.playAnimation();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View view) {
        // Only the privacy link is handled; the system chooses which app opens the page.
        switch (view.getId()) {
            case R.id.activity_guide_privacy:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(PRIVACY));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
