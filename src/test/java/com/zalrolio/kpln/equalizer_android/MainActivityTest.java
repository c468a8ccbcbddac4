/*
 * Robolectric tests of MainActivity, the equalizer screen. They cover the on/off toggle, the
 * preset list and presets, the custom curve saved from slider drags, and the three dials with
 * their effects, texts and lights. They also cover the result handed back on play or back, and the
 * release of the audio effects on destroy. Views are driven by clicks and by synthetic touch
 * events sent through dispatchTouchEvent. Private activity fields are read and written by
 * reflection. setUp fixes the band-level range that the expectations assume, then writes each
 * slider's starting level into the equalizer, so sliders, labels and bands start out agreeing.
 */
package com.zalrolio.kpln.equalizer_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrolio.kpln.equalizer_android.CircleSeekBar.DialWheel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Slider and label ids in band order. Index i is band i of the equalizer in every loop below.
     */
    private static final int[] SLIDERS = {R.id.slider_1, R.id.slider_2, R.id.slider_3, R.id.slider_4, R.id.slider_5};
    private static final int[] LABELS = {R.id.tvEqBt1, R.id.tvEqBt2, R.id.tvEqBt3, R.id.tvEqBt4, R.id.tvEqBt5};
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // setup runs the activity through create, start and resume and makes it visible. The views
        // then have listeners and sizes for the touch coordinates the tests compute.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        activity = controller.get();
        // a device's band-level range and levels; Robolectric's Equalizer reports 0..0 and no level
        set("min_level", -1500);
        set("max_level", 1500);
        // Writes each slider's progress, less the 1500 offset, as that band's level. For example,
        // progress 1500 becomes level 0 and progress 2250 becomes level 750.
        for (int i = 0; i < SLIDERS.length; i++) {
            int progress = ((SeekBar) activity.findViewById(SLIDERS[i])).getProgress();
            ((Equalizer) get("eq")).setBandLevel((short) i, (short) (progress - 1500));
        }
    }

    @Test
    public void theToggleTurnsTheEqualizerOffAndOn() throws Exception {
        click(R.id.tgEqualizer);
        assertFalse(((Equalizer) get("eq")).getEnabled());
        assertEquals("OFF", ShadowToast.getTextOfLatestToast());
        // ProjectMangement.check is a static value that the test expects the toggle to set: 0 when
        // off and 1 when on.
        assertEquals(0, ProjectMangement.check);
        click(R.id.tgEqualizer);
        assertTrue(((Equalizer) get("eq")).getEnabled());
        assertEquals("ON", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ProjectMangement.check);
    }

    @Test
    public void theHeaderShowsAndHidesThePresetListAndATapOnTheListHidesIt() {
        View list = activity.findViewById(R.id.lnTypes);
        // Taps paired with the visibility expected after each one. The header toggles the list,
        // and a tap on the list itself hides it, so the last header tap shows it again.
        int[] taps = {R.id.rlSetting, R.id.rlSetting, R.id.rlSetting, R.id.lnTypes, R.id.rlSetting};
        int[] shown = {View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < taps.length; i++) {
            click(taps[i]);
            assertEquals(shown[i], list.getVisibility());
        }
    }

    @Test
    public void aPresetSetsTheSlidersLabelsBandsAndHeader() throws Exception {
        click(R.id.rlSetting);
        click(R.id.tvLatin);
        // Latin's offsets per band on the -1500..1500 scale. Each slider should read the offset
        // plus 1500, for example 2637 for the first band.
        assertCurve(1137, 750, -500, 375, 1500);
        assertEquals("Latin", text(R.id.tvEqTypes));
        assertEquals(View.GONE, activity.findViewById(R.id.lnTypes).getVisibility());
    }

    @Test
    public void draggingASliderSavesTheCustomCurveThatOptionsSets() throws Exception {
        // Options loads the stored custom curve, which is expected to be all zeros before anything
        // has been saved.
        click(R.id.tvOptions);
        assertCurve(0, 0, 0, 0, 0);
        SeekBar slider = (SeekBar) activity.findViewById(R.id.slider_2);
        // A touch a quarter of the way down a 0..3000 slider whose top is the maximum gives 3000 -
        // 750 = 2250, an offset of 750 for band 2.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, slider.getHeight() / 4f);
        assertCurve(0, 750, 0, 0, 0);
        assertEquals("Options", text(R.id.tvEqTypes));
        // Going to Rock and back to Options shows that the drag was stored, not only applied to
        // the equalizer.
        click(R.id.tvRock);
        assertCurve(-125, 625, 1125, 500, -250);
        click(R.id.tvOptions);
        assertCurve(0, 750, 0, 0, 0);
        // The custom curve lives in the optionsEq preferences, with band 2 under the key two.
        SharedPreferences saved = activity.getSharedPreferences("optionsEq", 0);
        assertEquals(750, saved.getInt("two", 0));
    }

    @Test
    public void theVolumeDialSetsTheArcTheTextAndTheMusicVolume() {
        DialWheel dial = (DialWheel) activity.findViewById(R.id.clwVolume);
        // A drag from top to right is a quarter turn, 37.5 of the volume dial's 150 nicks. The
        // check accepts either whole number next to it.
        int nick = quarterTurn(dial);
        assertTrue(nick >= 37 && nick <= 38);
        assertEquals(nick, ((ProgressBar) activity.findViewById(R.id.arcVolume)).getProgress());
        // Both 37 and 38 nicks of 150 are expected to show as volume 3, the same value the test
        // then reads back from the music stream.
        assertEquals("Âm lượng : 3", text(R.id.tvVolumeValue));
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theBassDialSetsTheBassBoostTheTextAndTheLight() throws Exception {
        // A quarter turn of the 1000-nick bass dial lands near 250.
        int nick = quarterTurn((DialWheel) activity.findViewById(R.id.clwBass));
        BassBoost bass = (BassBoost) get("bassBoost");
        assertTrue(bass.getEnabled());
        // The strength is expected to equal the nick count, so the dial's 0..1000 maps one to one
        // onto bass-boost strength.
        assertEquals(nick, bass.getRoundedStrength());
        assertEquals("Bass Sound : " + nick, text(R.id.tvBassSound));
        // About 250 of 1000 is expected to light light_3, matching the rule traced in
        // aLightShowsTheLevelUpToTheTop.
        assertEquals(R.drawable.light_3, image(R.id.ivBassLight));
    }

    @Test
    public void theStereoDialSetsTheVirtualizerTheTextAndTheLight() throws Exception {
        int nick = quarterTurn((DialWheel) activity.findViewById(R.id.clwStereo));
        Virtualizer stereo = (Virtualizer) get("vt");
        assertTrue(stereo.getEnabled());
        // Like the bass dial, the stereo dial's nick count is expected to be the virtualizer
        // strength itself.
        assertEquals(nick, stereo.getRoundedStrength());
        assertEquals("Stereo : " + nick, text(R.id.tvStereoValue));
        assertEquals(R.drawable.light_3, image(R.id.ivStereoLight));
    }

    @Test
    public void aDialStaysWithinItsRange() {
        DialWheel dial = (DialWheel) activity.findViewById(R.id.clwVolume);
        float w = dial.getWidth();
        float h = dial.getHeight();
        // The raw angle change from top to left is 3pi/2. Wrapping turns it into -pi/2, a quarter
        // turn back, which the model clamps at 0.
        touch(dial, MotionEvent.ACTION_DOWN, w / 2, 0);
        touch(dial, MotionEvent.ACTION_MOVE, 0, h / 2);
        assertEquals("Âm lượng : 0", text(R.id.tvVolumeValue));
        // Six quarter turns clockwise make one and a half turns, about 225 nicks, but the model
        // stops at 150, which is shown as 15.
        float[][] around = {{w / 2, 0}, {w, h / 2}, {w / 2, h}, {0, h / 2}, {w / 2, 0}, {w, h / 2}};
        for (float[] point : around) {
            touch(dial, MotionEvent.ACTION_MOVE, point[0], point[1]);
        }
        assertEquals("Âm lượng : 15", text(R.id.tvVolumeValue));
    }

    @Test
    public void aLightShowsTheLevelUpToTheTop() {
        ImageView light = (ImageView) activity.findViewById(R.id.ivBassLight);
        // Expected lights: 0 shows light_0. Otherwise each full tenth of the range adds one to
        // light_1, capped at light_9. So 50 gives light_1, 799 gives light_8, and 800, 950 and
        // 1000 give light_9.
        int[] levels = {0, 50, 799, 950, 800, 1000};
        int[] lights = {R.drawable.light_0, R.drawable.light_1, R.drawable.light_8, R.drawable.light_9,
                R.drawable.light_9, R.drawable.light_9};
        for (int i = 0; i < levels.length; i++) {
            activity.setImage(1000, levels[i], light);
            assertEquals(lights[i], image(R.id.ivBassLight));
        }
    }

    @Test
    public void playAndBackReturnTheSettings() {
        View play = activity.findViewById(R.id.play);
        touch(play, MotionEvent.ACTION_DOWN, 1, 1);
        // Pressing the play view swaps its background to ibtn_play1, and releasing it swaps to
        // ibtn_play2, before the screen finishes.
        assertEquals(R.drawable.ibtn_play1, shadowOf(play.getBackground()).getCreatedFromResId());
        touch(play, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(R.drawable.ibtn_play2, shadowOf(play.getBackground()).getCreatedFromResId());
        assertReturned(activity);

        // A second screen checks that the back key finishes with the same result as play.
        MainActivity back = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertReturned(back);
    }

    @Test
    public void closingReleasesTheEffects() throws Exception {
        controller.destroy();
        for (String effect : new String[] {"eq", "bassBoost", "vt"}) {
            // After destroy, each effect field should be released. Android's AudioEffect throws
            // IllegalStateException on use after release, so a call that returns means the effect
            // is still held.
            try {
                ((AudioEffect) get(effect)).getEnabled();
                fail(effect + " is not released");
            } catch (IllegalStateException released) {
            }
        }
    }

    private static void assertReturned(MainActivity screen) {
        assertTrue(screen.isFinishing());
        // Result code 2. Under e1..e5 the result carries each band's slider progress, here the
        // starting curve: offsets 875, 375, 0, 375 and 875 on the 1500 base.
        assertEquals(2, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        int[] expected = {2375, 1875, 1500, 1875, 2375};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], result.getIntExtra("e" + (i + 1), -1));
        }
        assertEquals(1000, result.getIntExtra("bass", -1));
        assertEquals(1000, result.getIntExtra("stereo", -1));
    }

    /** Each band's slider, label and level (on the -1500..1500 range) for the given offsets. */
    private void assertCurve(int... offsets) throws Exception {
        // Reads the Equalizer field once. The same object must hold the band levels that the
        // sliders show.
        Equalizer eq = (Equalizer) get("eq");
        for (int i = 0; i < offsets.length; i++) {
            assertEquals(offsets[i] + 1500, ((SeekBar) activity.findViewById(SLIDERS[i])).getProgress());
            // Labels show the signed offset, not the slider's progress.
            assertEquals("" + offsets[i], text(LABELS[i]));
            assertEquals(offsets[i], eq.getBandLevel((short) i));
        }
    }

    /** Drags from the top of the dial to its right side; returns the dial's new position. */
    private static int quarterTurn(DialWheel dial) {
        // From top centre to right middle is exactly a quarter turn clockwise, whatever the view's
        // aspect ratio, because both angles are measured from the centre.
        touch(dial, MotionEvent.ACTION_DOWN, dial.getWidth() / 2f, 0);
        touch(dial, MotionEvent.ACTION_MOVE, dial.getWidth(), dial.getHeight() / 2f);
        touch(dial, MotionEvent.ACTION_UP, dial.getWidth(), dial.getHeight() / 2f);
        // The base DialModel is enough here, since getCurrentNick is declared there.
        return ((com.zalrolio.kpln.equalizer_android.CircleSeekBar.DialModel) model(dial)).getCurrentNick();
    }

    private static Object model(DialWheel dial) {
        try {
            // Each wheel subclass declares its own getModel with its own return type and DialWheel
            // has none, so the method is looked up by reflection.
            return dial.getClass().getMethod("getModel").invoke(dial);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with no meta state. Dispatching it, rather than calling
        // onTouchEvent, runs the view's normal touch path.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Object get(String name) throws Exception {
        // Private fields of MainActivity are found by their exact names. A renamed field fails the
        // test with NoSuchFieldException.
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    private void set(String name, int value) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        // setInt writes primitive int fields only. It is used for the level range, which the tests
        // rely on being -1500..1500.
        field.setInt(activity, value);
    }
}
