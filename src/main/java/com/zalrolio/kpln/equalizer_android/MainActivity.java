/*
 * A full-screen audio control panel that drives a five-band Equalizer, a BassBoost and a
 * Virtualizer, all created on audio session 0, and sets the music stream volume. Five vertical
 * sliders map their progress linearly onto the equalizer's band level range, with 1500 treated as
 * the flat point. Three dial models report through the onDialPositionChanged overloads. Tapping a
 * preset label moves all sliders at once through updateTypes, while a single slider moved alone
 * saves all five offsets to shared preferences as the custom preset. The last slider, bass and
 * stereo values go back to the caller in the result intent with code 2 when play is released or
 * back is pressed.
 */
package com.zalrolio.kpln.equalizer_android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalrolio.kpln.equalizer_android.ArcProgress.ArcProgress;
import com.zalrolio.kpln.equalizer_android.CircleSeekBar.BassModel;
import com.zalrolio.kpln.equalizer_android.CircleSeekBar.BassWheel;
import com.zalrolio.kpln.equalizer_android.CircleSeekBar.StereoModel;
import com.zalrolio.kpln.equalizer_android.CircleSeekBar.StereoWheel;
import com.zalrolio.kpln.equalizer_android.CircleSeekBar.VolumeModel;
import com.zalrolio.kpln.equalizer_android.CircleSeekBar.VolumeWheel;

public class MainActivity extends Activity implements VolumeModel.Listener,BassModel.Listener,StereoModel.Listener,View.OnClickListener{
    private ToggleButton toggleButton;
    private VerticalSeekBar verBarEqualizer1,verBarEqualizer2,verBarEqualizer3,verBarEqualizer4,verBarEqualizer5;
    private TextView tvEqTypes,tvNormal,tvRock,tvDance,tvLatin,tvKim,tvPop,tvOld,tvPlane,tvOptions,tvHiphop;
    private LinearLayout lnTypes;
    private RelativeLayout rlChoseTypes;
    private Equalizer eq;
    private Button btnPlay;
    public boolean isVisible = false;
    private BassBoost bassBoost;
    private Virtualizer vt;
    /**
     * Shared scratch value for all three dial callbacks, each of which overwrites it. Being
     * static, it is shared by every instance of this screen.
     */
    private static int currentLevel;
    /**
     * Cleared only while updateTypes moves the sliders, so preset moves are not saved as the
     * custom preset.
     */
    boolean isUpdate = true;
    /**
     * Last seen progress of each slider. The starting values are the Normal preset offsets plus
     * 1500, for example 875 + 1500 = 2375 and 0 + 1500 = 1500.
     */
    int p1 = 2375;
    int p2 = 1875;
    int p3 = 1500;
    int p4 = 1875;
    int p5 = 2375;
    /**
     * Returned to the caller unchanged if the bass or stereo dial never moves.
     */
    int bass = 1000;
    int stereo = 1000;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Mirrors the toggle; it starts true to match setChecked(true) and the enabled equalizer.
     */
    public boolean isChecked = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Priority 0 on session 0. The effect must be enabled before its band levels have any
        // audible result.
        eq = new Equalizer(0,0);
        eq.setEnabled(true);
        // Mode 0 is private. The editor is kept in a field so setOptions can rewrite the stored
        // custom preset.
        pref = getApplicationContext().getSharedPreferences("optionsEq", 0);
        editor = pref.edit();

        toggleButton = (ToggleButton) findViewById(R.id.tgEqualizer);
        toggleButton.setChecked(true);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle switches only the equalizer, not bass or stereo. It also publishes 1
                // or 0 in ProjectMangement.check.
                isChecked = toggleButton.isChecked();
                eq.setEnabled(toggleButton.isChecked());
                if(isChecked){
                    ProjectMangement.check = 1;
                    Toast.makeText(getApplicationContext(),"ON",Toast.LENGTH_LONG).show();
                }else{
                    ProjectMangement.check = 0;
                    Toast.makeText(getApplicationContext(),"OFF",Toast.LENGTH_LONG).show();
                }
            }
        });
        bassBoost = new BassBoost(0, 0);
        vt = new Virtualizer(0,0);
        if(eq != null){
            eq.setEnabled(true);
            // The band level range from the Equalizer API is in millibels. It replaces the 0..100
            // defaults that min_level and max_level hold until this point.
            short[] r = eq.getBandLevelRange();
            min_level = r[0];
            max_level = r[1];
        }
        // Registering this activity on each dial model routes dial moves into the matching
        // onDialPositionChanged overload.
        final StereoWheel clwStereo = (StereoWheel) findViewById(R.id.clwStereo);
        clwStereo.getModel().addListener(this);
        final VolumeWheel clwVolume = (VolumeWheel) findViewById(R.id.clwVolume);
        final BassWheel clwBass = (BassWheel) findViewById(R.id.clwBass);
        clwBass.getModel().addListener(this);
        clwVolume.getModel().addListener(this);
        tvEqTypes = (TextView)findViewById(R.id.tvEqTypes);
        lnTypes = (LinearLayout)findViewById(R.id.lnTypes);
        // Preset list starts hidden; a tap on rlSetting toggles it.
        lnTypes.setVisibility(View.GONE);
        // Despite its name, this field holds the rlSetting layout, which acts as the show/hide
        // switch for the preset list.
        rlChoseTypes = (RelativeLayout)findViewById(R.id.rlSetting);
        rlChoseTypes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lnTypes.getVisibility() != View.VISIBLE){
                    lnTypes.setVisibility(View.VISIBLE);
                    isVisible = true;
                }
                else{
                    lnTypes.setVisibility(View.GONE);
                    isVisible = false;
                }
            }
        });
        lnTypes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the list; the next tap on rlSetting shows it again.
                lnTypes.setVisibility(View.GONE);
            }
        });
        verBarEqualizer1 = (VerticalSeekBar)findViewById(R.id.slider_1);
        verBarEqualizer1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int prog = verBarEqualizer1.getProgress();
                // Linear map from progress 0..3000 to min..max in integer arithmetic, truncating
                // toward zero. With a range of -1500..1500, progress 2375 gives -1500 +
                // 3000*2375/3000 = 875.
                int new_level = min_level + ((max_level-min_level)*prog/3000);
                eq.setBandLevel((short) 0,(short) new_level);
                // True only when this slider differs from its stored value and the other four
                // still match theirs, so a lone change saves the custom preset. A preset move is
                // skipped because isUpdate is false during it.
                if(isUpdate && p1 != verBarEqualizer1.getProgress() && p2 == verBarEqualizer2.getProgress() && p3 ==verBarEqualizer3.getProgress() && p4 == verBarEqualizer4.getProgress() && p5 == verBarEqualizer5.getProgress()){
                    Log.e("Log",p2+" "+verBarEqualizer2.getProgress());
                    setOptions();
                    tvEqTypes.setText(tvOptions.getText());
                }
                // Resync all five stored values, including after preset moves, so the next
                // callback compares against current positions.
                p1 = verBarEqualizer1.getProgress();
                p2 = verBarEqualizer2.getProgress();
                p3 = verBarEqualizer3.getProgress();
                p4 = verBarEqualizer4.getProgress();
                p5 = verBarEqualizer5.getProgress();
                TextView tv = (TextView)findViewById(R.id.tvEqBt1);
                // Shows the offset from the flat point, so progress 2375 reads 875.
                tv.setText(""+(p1 - 1500));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Band 1 follows the same steps as slider 1: map, apply, check that only this slider
        // changed, resync, then label.
        verBarEqualizer2 = (VerticalSeekBar)findViewById(R.id.slider_2);
        verBarEqualizer2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int prog = verBarEqualizer2.getProgress();
                int new_level = min_level + ((max_level-min_level)*prog/3000);
                Log.e("NEW2",""+new_level);
                eq.setBandLevel((short) 1,(short) new_level);
                if(isUpdate && p1 == verBarEqualizer1.getProgress() && p2 != verBarEqualizer2.getProgress() && p3 ==verBarEqualizer3.getProgress() && p4 == verBarEqualizer4.getProgress() && p5 == verBarEqualizer5.getProgress()){
                    setOptions();
                    tvEqTypes.setText(tvOptions.getText());
                }
                p1 = verBarEqualizer1.getProgress();
                p2 = verBarEqualizer2.getProgress();
                p3 = verBarEqualizer3.getProgress();
                p4 = verBarEqualizer4.getProgress();
                p5 = verBarEqualizer5.getProgress();
                TextView tv = (TextView)findViewById(R.id.tvEqBt2);
                tv.setText(""+(p2 - 1500));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Band 2, the middle slider, whose Normal preset offset is 0, that is progress 1500.
        verBarEqualizer3 = (VerticalSeekBar)findViewById(R.id.slider_3);
        verBarEqualizer3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int prog = verBarEqualizer3.getProgress();
                int new_level = min_level + ((max_level-min_level)*prog/3000);
                eq.setBandLevel((short) 2,(short) new_level);
                if(isUpdate && p1 == verBarEqualizer1.getProgress() && p2 == verBarEqualizer2.getProgress() && p3 !=verBarEqualizer3.getProgress() && p4 == verBarEqualizer4.getProgress() && p5 == verBarEqualizer5.getProgress()){
                    setOptions();
                    tvEqTypes.setText(tvOptions.getText());
                }
                p1 = verBarEqualizer1.getProgress();
                p2 = verBarEqualizer2.getProgress();
                p3 = verBarEqualizer3.getProgress();
                p4 = verBarEqualizer4.getProgress();
                p5 = verBarEqualizer5.getProgress();
                TextView tv = (TextView)findViewById(R.id.tvEqBt3);
                tv.setText(""+(p3 - 1500));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Band 3, with the same mapping and the same single-change test as the other sliders.
        verBarEqualizer4 = (VerticalSeekBar)findViewById(R.id.slider_4);
        verBarEqualizer4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int prog = verBarEqualizer4.getProgress();
                int new_level = min_level + ((max_level-min_level)*prog/3000);
                eq.setBandLevel((short) 3,(short) new_level);
                if(isUpdate && p1 == verBarEqualizer1.getProgress() && p2 == verBarEqualizer2.getProgress() && p3 ==verBarEqualizer3.getProgress() && p4 != verBarEqualizer4.getProgress() && p5 == verBarEqualizer5.getProgress()){
                    setOptions();
                    tvEqTypes.setText(tvOptions.getText());
                }
                p1 = verBarEqualizer1.getProgress();
                p2 = verBarEqualizer2.getProgress();
                p3 = verBarEqualizer3.getProgress();
                p4 = verBarEqualizer4.getProgress();
                p5 = verBarEqualizer5.getProgress();
                TextView tv = (TextView)findViewById(R.id.tvEqBt4);
                tv.setText(""+(p4 - 1500));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Band 4, the last slider; band indices 0..4 follow slider order.
        verBarEqualizer5 = (VerticalSeekBar)findViewById(R.id.slider_5);
        verBarEqualizer5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int prog = verBarEqualizer5.getProgress();
                int new_level = min_level + ((max_level-min_level)*prog/3000);
                eq.setBandLevel((short) 4,(short) new_level);
                if(isUpdate && p1 == verBarEqualizer1.getProgress() && p2 == verBarEqualizer2.getProgress() && p3 ==verBarEqualizer3.getProgress() && p4 == verBarEqualizer4.getProgress() && p5 != verBarEqualizer5.getProgress()){
                    setOptions();
                    tvEqTypes.setText(tvOptions.getText());
                }
                p1 = verBarEqualizer1.getProgress();
                p2 = verBarEqualizer2.getProgress();
                p3 = verBarEqualizer3.getProgress();
                p4 = verBarEqualizer4.getProgress();
                p5 = verBarEqualizer5.getProgress();
                TextView tv = (TextView)findViewById(R.id.tvEqBt5);
                tv.setText(""+(p5 - 1500));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        btnPlay = (Button)findViewById(R.id.play);
        // Swaps the background on press and release. Returning true consumes every event, so no
        // click listener on the button would fire.
        btnPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        btnPlay.setBackgroundResource(R.drawable.ibtn_play1);
                        break;
                    case MotionEvent.ACTION_UP:
                        btnPlay.setBackgroundResource(R.drawable.ibtn_play2);
                        // Reuses the launching intent as the result. It carries raw slider
                        // progress, not offsets, plus bass and stereo; code 2 is the same code
                        // used on back.
                        Intent intent = getIntent();
                        intent.putExtra("e1",p1);
                        intent.putExtra("e2",p2);
                        intent.putExtra("e3",p3);
                        intent.putExtra("e4",p4);
                        intent.putExtra("e5",p5);
                        intent.putExtra("bass",bass);
                        intent.putExtra("stereo",stereo);
                        setResult(2,intent);
                        finish();
                        break;
                }
                return true;
            }
        });
        tvDance = (TextView) findViewById(R.id.tvDance);
        tvDance.setOnClickListener(this);
        tvHiphop = (TextView) findViewById(R.id.tvHiphop);
        tvHiphop.setOnClickListener(this);
        tvKim = (TextView) findViewById(R.id.tvKim);
        tvKim.setOnClickListener(this);
        tvLatin = (TextView) findViewById(R.id.tvLatin);
        tvLatin.setOnClickListener(this);
        tvNormal = (TextView) findViewById(R.id.tvNormal);
        tvNormal.setOnClickListener(this);
        tvOld = (TextView) findViewById(R.id.tvOld);
        tvOld.setOnClickListener(this);
        tvOptions = (TextView) findViewById(R.id.tvOptions);
        tvOptions.setOnClickListener(this);
        tvPop = (TextView) findViewById(R.id.tvPop);
        tvPop.setOnClickListener(this);
        tvPlane = (TextView) findViewById(R.id.tvPlane);
        tvPlane.setOnClickListener(this);
        tvRock = (TextView) findViewById(R.id.tvRock);
        tvRock.setOnClickListener(this);
    }
    /**
     * Placeholders until onCreate reads the real band range. Any slider callback before that would
     * map onto 0..100.
     */
    private int min_level = 0;
    private int max_level = 100;
    @Override
    public void onDialPositionChanged(VolumeModel sender, int nicksChanged) {
        ArcProgress arcVolume = (ArcProgress)findViewById(R.id.arcVolume);
        arcVolume.setProgress(sender.getCurrentNick());
        TextView tvVolumeValue = (TextView)findViewById(R.id.tvVolumeValue);
        currentLevel = sender.getCurrentNick();
        tvVolumeValue.setText("Âm lượng : "+(currentLevel/10));
        AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        if(mAudioManager != null)
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentLevel/10, 0);
    }
    /**
     * Picks one of ten light images by tenths of max, with integer division. For max 1000: level 0
     * gives light_0, 1..99 gives light_1, 100..199 gives light_2, and so on up to 800 or more, which
     * gives light_9.
     */
    public void setImage(int max,int level,ImageView iv){
        // Level 0 has its own image, so any nonzero level below a tenth of max still shows
        // light_1. When max is under 10, several thresholds truncate to the same value and some
        // images are skipped.
        if(level==0){
            iv.setImageResource(R.drawable.light_0);
            return;
        }else{
            if(level<max/10){
                iv.setImageResource(R.drawable.light_1);
                return;
            }
            if(level <max*2/10){
                iv.setImageResource(R.drawable.light_2);
                return;
            }
            if(level <max*3/10){
                iv.setImageResource(R.drawable.light_3);
                return;
            }
            if(level <max*4/10){
                iv.setImageResource(R.drawable.light_4);
                return;
            }
            if(level <max*5/10){
                iv.setImageResource(R.drawable.light_5);
                return;
            }
            if(level <max*6/10){
                iv.setImageResource(R.drawable.light_6);
                return;
            }
            if(level <max*7/10){
                iv.setImageResource(R.drawable.light_7);
                return;
            }
            if(level <max*8/10){
                iv.setImageResource(R.drawable.light_8);
                return;
            }
            iv.setImageResource(R.drawable.light_9);
        }
    }
    @Override
    public void onDialPositionChanged(BassModel sender, int nicksChanged) {
        // The nick count is used directly as the boost strength, cast to short. The effect is
        // enabled only above 0, and the dial's total nicks sets the scale for the light image.
        currentLevel = sender.getCurrentNick();
        bassBoost.setEnabled(currentLevel > 0);
        bassBoost.setStrength((short) currentLevel);
        TextView tvBassValue = (TextView)findViewById(R.id.tvBassSound);
        tvBassValue.setText("Bass Sound : "+currentLevel);
        ImageView imageView = (ImageView)findViewById(R.id.ivBassLight);
        setImage(sender.getTotalNicks(),currentLevel,imageView);
        bass = currentLevel;
    }
    @Override
    public void onDialPositionChanged(StereoModel sender, int nicksChanged) {
        // Same pattern as bass, applied to the Virtualizer. The value is stored in stereo for the
        // result intent.
        currentLevel = sender.getCurrentNick();
        vt.setEnabled(currentLevel > 0);
        vt.setStrength((short) currentLevel);
        TextView tvStereoValue = (TextView)findViewById(R.id.tvStereoValue);
        tvStereoValue.setText("Stereo : "+currentLevel);
        ImageView imageView = (ImageView)findViewById(R.id.ivStereoLight);
        setImage(sender.getTotalNicks(),currentLevel,imageView);
        stereo = currentLevel;
    }
    @Override
    public void onClick(View v) {
        // Presets are given as offsets from 1500; updateTypes adds the 1500. Rock, Pop and Kim
        // pass identical offsets, as do Old and Plane, so their sounds match and only the title
        // differs.
        switch (v.getId()){
            case R.id.tvNormal:
                updateTypes(875,375,0,375,875);
                tvEqTypes.setText(tvNormal.getText());
                lnTypes.setVisibility(View.GONE);
                break;
            case R.id.tvHiphop:
                updateTypes(1125,500,0,500,1175);
                tvEqTypes.setText(tvHiphop.getText());
                lnTypes.setVisibility(View.GONE);
                break;
            case R.id.tvRock:
                updateTypes(-125,625,1125,500,-250);
                tvEqTypes.setText(tvRock.getText());
                lnTypes.setVisibility(View.GONE);
                break;
            case R.id.tvDance:
                updateTypes(1375,0,1125,1000,500);
                lnTypes.setVisibility(View.GONE);
                tvEqTypes.setText(tvDance.getText());
                break;
            case R.id.tvPop:
                updateTypes(-125,625,1125,500,-250);
                tvEqTypes.setText(tvPop.getText());
                lnTypes.setVisibility(View.GONE);
                break;
            case R.id.tvLatin:
                updateTypes(1137,750,-500,375,1500);
                tvEqTypes.setText(tvLatin.getText());
                lnTypes.setVisibility(View.GONE);
                break;
            case R.id.tvKim:
                updateTypes(-125,625,1125,500,-250);
                tvEqTypes.setText(tvKim.getText());
                lnTypes.setVisibility(View.GONE);
                break;
            case R.id.tvOld:
                updateTypes(1125,750,-250,1000,1000);
                tvEqTypes.setText(tvOld.getText());
                lnTypes.setVisibility(View.GONE);
                break;
            case R.id.tvPlane:
                updateTypes(1125,750,-250,1000,1000);
                tvEqTypes.setText(tvPlane.getText());
                lnTypes.setVisibility(View.GONE);
                break;
            case R.id.tvOptions:
                tvEqTypes.setText(tvOptions.getText());
                // Loads the saved custom offsets, each defaulting to 0 (flat) if setOptions has
                // never run.
                updateTypes(pref.getInt("one",0),pref.getInt("two",0),pref.getInt("three",0),pref.getInt("four",0),pref.getInt("five",0));
                lnTypes.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Each setProgressAndThumb may fire the slider listener. That listener still applies the band
     * level and resyncs p1..p5, but with isUpdate false it does not overwrite the saved custom
     * preset.
     */
    public synchronized void updateTypes(int p1,int p2,int p3,int p4,int p5){
        isUpdate = false;
        verBarEqualizer1.setProgressAndThumb(p1+1500);
        verBarEqualizer2.setProgressAndThumb(p2+1500);
        verBarEqualizer3.setProgressAndThumb(p3+1500);
        verBarEqualizer4.setProgressAndThumb(p4+1500);
        verBarEqualizer5.setProgressAndThumb(p5+1500);
        // Restored here so later user moves can save the custom preset again.
        isUpdate = true;
    }
    public void setOptions(){
        // Clearing and committing first removes every key in this preferences file, not just the
        // five written below.
        editor.clear();
        editor.commit();
        // Stores offsets rather than raw progress, so progress 2000 is saved as 500. This matches
        // what updateTypes expects when tvOptions is tapped.
        editor.putInt("one",verBarEqualizer1.getProgress() -1500);
        editor.putInt("two",verBarEqualizer2.getProgress() -1500);
        editor.putInt("three",verBarEqualizer3.getProgress() -1500);
        editor.putInt("four",verBarEqualizer4.getProgress() -1500);
        editor.putInt("five",verBarEqualizer5.getProgress() -1500);
        editor.commit();
    }
    @Override
    protected void onDestroy() {
        // The effects sit on the global mix until released, so each screen frees its own.
        eq.release();
        // Released after the equalizer. The effect objects must not be used after release.
        bassBoost.release();
        vt.release();
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the same extras and result code 2 as the play button. Returning true stops
        // the default back handling, since finish has already been called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            intent.putExtra("e1",p1);
            intent.putExtra("e2",p2);
            intent.putExtra("e3",p3);
            intent.putExtra("e4",p4);
            intent.putExtra("e5",p5);
            intent.putExtra("bass",bass);
            intent.putExtra("stereo",stereo);
            setResult(2,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
