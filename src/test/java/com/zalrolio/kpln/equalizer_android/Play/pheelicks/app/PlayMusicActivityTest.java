/*
 * Robolectric tests of PlayMusicActivity, the player screen with a visualizer. They cover song
 * display and timing, play and pause, next and previous with wrap-around, advancing or repeating
 * at a song's end, shuffle and seeking. They also cover the renderer buttons and tap cycling,
 * drawing of captures, the song-list round trip, the equalizer button, the quit dialog, and the
 * silent player held under tunnel decoding. setUp calls Phone.install before building the
 * activity. The tests then expect three songs in the order Morning Tone, Evening Tone and Night
 * Tone, the first lasting 3 s and the second about 4 s. Playback time passes only through idle,
 * which advances the main looper's clock.
 */
package com.zalrolio.kpln.equalizer_android.Play.pheelicks.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrolio.kpln.equalizer_android.MainActivity;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.AudioData;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.FFTData;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.VisualizerView;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer.BarGraphRenderer;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer.CircleBarRenderer;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer.CircleRenderer;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer.LineRenderer;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer.Renderer;
import com.zalrolio.kpln.equalizer_android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PlayMusicActivityTest {
    private ActivityController<PlayMusicActivity> controller;
    private PlayMusicActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, because the song list is read when the screen opens
        // and the first song shows at once.
        Phone.install();
        controller = Robolectric.buildActivity(PlayMusicActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void openingShowsTheFirstSongAndTheTimeTicksWhilePlaying() {
        assertEquals("Morning Tone-Alto Lab", text(R.id.tvSongNow).trim());
        // The total time and the seek bar's maximum both come from the first song's 3000 ms.
        assertEquals("0:03", text(R.id.tvTimeTotal));
        assertEquals(3000, ((SeekBar) activity.findViewById(R.id.sbMusic)).getMax());
        click(R.id.imvPlaySong);
        // Idling 1.5 s of looper time lets the shadow player advance and the screen update its
        // time. 1500 ms is expected to show as 0:01, with whole seconds truncated.
        idle(1500);
        assertEquals("0:01", text(R.id.tvTimeNow));
    }

    @Test
    public void playStartsTheFirstSongPausesAndResumes() throws Exception {
        click(R.id.imvPlaySong);
        assertTrue(player().isPlaying());
        assertTrue(text(R.id.tvSongNow).startsWith("Morning Tone"));
        assertEquals(R.drawable.stop, image(R.id.imvPlaySong));
        // The view's mRun follows the play state, so pausing also freezes the last capture on
        // screen.
        assertTrue((Boolean) field(visualizerView(), "mRun"));
        click(R.id.imvPlaySong);
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.start, image(R.id.imvPlaySong));
        assertFalse((Boolean) field(visualizerView(), "mRun"));
        // Next starts Evening Tone playing even from pause. After 1 s of idle, a pause and a
        // resume with no idle between them leave the position at exactly 1000 ms.
        click(R.id.imvNextSong);
        idle(1000);
        click(R.id.imvPlaySong);
        click(R.id.imvPlaySong);
        assertTrue(text(R.id.tvSongNow).startsWith("Evening Tone"));
        assertEquals(1000, player().getCurrentPosition());
    }

    @Test
    public void withNoSongsThePlayerSaysSoAndCloses() {
        // Sets the music system property, which the test expects to leave the player with no
        // songs. It is cleared in finally, so later tests in the same JVM do not see it.
        System.setProperty("music", "no-such-folder");
        try {
            ActivityController<PlayMusicActivity> empty = Robolectric.buildActivity(PlayMusicActivity.class).setup();
            assertTrue(empty.get().isFinishing());
            assertEquals("No songs", ShadowToast.getTextOfLatestToast());
            empty.destroy();
        } finally {
            System.clearProperty("music");
        }
    }

    @Test
    public void nextAndPreviousWrapAndPreviousOnTheFirstSongDoesNothing() {
        // Previous on the first song leaves it loaded and not playing, and does not wrap to the
        // last song.
        click(R.id.imvPrevousSong);
        assertTrue(text(R.id.tvSongNow).startsWith("Morning Tone"));
        assertFalse(player().isPlaying());
        // With three songs, next goes from Night Tone back round to Morning Tone.
        String[] order = {"Evening Tone", "Night Tone", "Morning Tone", "Evening Tone"};
        for (String title : order) {
            MediaPlayer before = player();
            click(R.id.imvNextSong);
            // Each change of song releases the old MediaPlayer, which the shadow reports as END.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
            assertTrue(text(R.id.tvSongNow).startsWith(title));
        }
        // Previous from Evening Tone goes back to Morning Tone and plays it.
        click(R.id.imvPrevousSong);
        assertTrue(text(R.id.tvSongNow).startsWith("Morning Tone"));
        assertTrue(player().isPlaying());
    }

    @Test
    public void aSongsEndPlaysTheNextAndSingleRepeatPlaysItAgain() {
        click(R.id.imvPlaySong);
        // 3.1 s passes the first song's 3 s end, so its completion moves on to Evening Tone.
        idle(3100);
        assertTrue(text(R.id.tvSongNow).startsWith("Evening Tone"));
        // The repeat button cycles through lapnhac2, lapnhac1 and back to lapnhac. The state that
        // shows lapnhac1 is the one expected to replay the current song.
        click(R.id.imvRepeat);
        assertEquals(R.drawable.lapnhac2, image(R.id.imvRepeat));
        click(R.id.imvRepeat);
        assertEquals(R.drawable.lapnhac1, image(R.id.imvRepeat));
        // After 4 s Evening Tone is expected to have ended and restarted, so it is still playing,
        // less than 1 s in, and no new song has loaded.
        idle(4000);
        assertTrue(text(R.id.tvSongNow).startsWith("Evening Tone"));
        assertTrue(player().isPlaying());
        assertTrue(player().getCurrentPosition() < 1000);
        click(R.id.imvRepeat);
        assertEquals(R.drawable.lapnhac, image(R.id.imvRepeat));
    }

    @Test
    public void shuffleTogglesAndPicksRandomSongs() throws Exception {
        click(R.id.imvShuffleAll);
        assertEquals(R.drawable.chay1, image(R.id.imvShuffleAll));
        boolean jumped = false;
        // Without shuffle, next always moves to (index + 1) mod 3. Thirty presses give the random
        // pick many chances to break that at least once.
        for (int i = 0; i < 30; i++) {
            int before = (Integer) field(activity, "chooseNumberSong");
            click(R.id.imvNextSong);
            jumped |= (Integer) field(activity, "chooseNumberSong") != (before + 1) % 3;
        }
        assertTrue(jumped);
        click(R.id.imvShuffleAll);
        assertEquals(R.drawable.chay, image(R.id.imvShuffleAll));
    }

    @Test
    public void draggingTheSeekBarMovesTheSong() {
        SeekBar bar = (SeekBar) activity.findViewById(R.id.sbMusic);
        // Calls the seek bar's listener directly, as a user drag to 2000 ms would, with fromUser
        // set.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 2000, true);
        // A short idle lets the scheduled updates run. The song was never started, so the position
        // stays at 2000 ms and shows as 0:02.
        idle(200);
        assertEquals(2000, player().getCurrentPosition());
        assertEquals("0:02", text(R.id.tvTimeNow));
    }

    @Test
    public void tapsWhilePlayingCycleTheEffectsAndButtonsChangeTheRenderers() throws Exception {
        VisualizerView view = visualizerView();
        // The screen opens with a single LineRenderer. barPressed adds two BarGraphRenderers after
        // it.
        assertRenderers(LineRenderer.class);
        activity.barPressed(view);
        assertRenderers(LineRenderer.class, BarGraphRenderer.class, BarGraphRenderer.class);
        activity.clearPressed(view);
        // A tap while stopped is expected to change nothing, so the list stays empty after
        // clearPressed.
        view.performClick();
        assertRenderers();
        click(R.id.imvPlaySong);
        // While playing, each tap replaces the renderers with the next set of kinds listed here,
        // one set per tap.
        Class<?>[][] order = {{CircleBarRenderer.class}, {LineRenderer.class},
                {LineRenderer.class}, {CircleRenderer.class}};
        for (Class<?>[] effect : order) {
            view.performClick();
            assertRenderers(effect);
        }
        // stopPressed stops playback as well as changing the view.
        activity.stopPressed(view);
        assertFalse(player().isPlaying());
    }

    @Test
    public void theRenderersDrawTheCapturesOfTheNewSong() throws Exception {
        VisualizerView view = visualizerView();
        Object first = field(view, "mVisualizer");
        click(R.id.imvNextSong);
        // Next links a new Visualizer to the new player's audio session, so captures follow the
        // song.
        assertNotSame(first, field(view, "mVisualizer"));
        activity.barPressed(view);
        activity.circlePressed(view);
        activity.circleBarPressed(view);
        Visualizer visualizer = (Visualizer) field(view, "mVisualizer");
        // a device's capture size; Robolectric's Visualizer reports none
        visualizer.setEnabled(false);
        // Android allows the capture size to change only while the Visualizer is disabled, hence
        // the disable just before and the enable just after.
        visualizer.setCaptureSize(256);
        visualizer.setEnabled(true);
        ShadowVisualizer capture = shadowOf(visualizer);
        capture.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                for (int i = 0; i < waveform.length; i++) {
                    // A sine of amplitude 100 around the unsigned midpoint 128, so the bytes span
                    // about 28 to 228.
                    waveform[i] = (byte) (128 + 100 * Math.sin(i / 4.0));
                }
                return Visualizer.SUCCESS;
            }

            @Override
            public int getFft(byte[] fft) {
                for (int i = 0; i < fft.length; i++) {
                    // FFT bytes count down from 60 to 1 and repeat, so every bin has a nonzero
                    // magnitude and every bar has length.
                    fft[i] = (byte) (60 - i % 60);
                }
                return Visualizer.SUCCESS;
            }
        });
        // Sends one waveform and one FFT capture to the view's listener, each of which stores its
        // bytes and invalidates. draw then runs onDraw with every renderer.
        capture.triggerDataCapture();
        LineCanvas canvas = new LineCanvas();
        view.draw(canvas);
        // the line and the circle draw the waveform, the three bar kinds the FFT
        assertEquals(2, canvas.lineSets);
        // The bar and circle-bar renderers draw single lines, so a nonzero count shows that the
        // FFT reached them.
        assertTrue(canvas.lines > 0);
    }

    @Test
    public void lineFlashesOnLoudCapturesAndBarsHangFromTheTopWhenAsked() {
        Paint paint = new Paint();
        Paint flash = new Paint();
        LineCanvas canvas = new LineCanvas();
        byte[] quiet = new byte[64];
        // 140 is amplitude 12 after the 128 offset, far below LineRenderer's threshold of 96, so
        // the normal paint is used.
        java.util.Arrays.fill(quiet, (byte) 140);
        new LineRenderer(paint, flash, false).render(canvas, new AudioData(quiet), new Rect(0, 0, 100, 50));
        assertSame(paint, canvas.lastPaint);
        // 250 is amplitude 122, past 96. One loud sample is enough to draw the whole line with the
        // flash paint.
        quiet[10] = (byte) 250;
        new LineRenderer(paint, flash, false).render(canvas, new AudioData(quiet), new Rect(0, 0, 100, 50));
        assertSame(flash, canvas.lastPaint);

        byte[] fft = new byte[64];
        java.util.Arrays.fill(fft, (byte) 50);
        // 64 bytes with divisions 4 give 8 bars. Bars that hang from the top start at y 0, and
        // bars on the bottom start at the rect's height, 50.
        new BarGraphRenderer(4, paint, true).render(canvas, new FFTData(fft), new Rect(0, 0, 100, 50));
        assertEquals(0, canvas.lastStartY, 0);
        new BarGraphRenderer(4, paint, false).render(canvas, new FFTData(fft), new Rect(0, 0, 100, 50));
        assertEquals(50, canvas.lastStartY, 0);
    }

    @Test
    public void theSongListPicksASongAndBackKeepsTheCurrentOne() throws Exception {
        click(R.id.imvListMusic);
        // Reuses the request intent that the player started, so the list screen is built as the
        // system would build it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ListMusicActivity list = Robolectric.buildActivity(ListMusicActivity.class, request).setup().get();
        ListView songs = (ListView) list.findViewById(R.id.lvListMusic);
        assertEquals(3, songs.getAdapter().getCount());
        View row = songs.getAdapter().getView(1, null, songs);
        // Row 1 holds the title in tvArtist, the artist in tvSize and the length in tvTime, with
        // about 4000 ms shown as 0:04.
        assertEquals("Evening Tone", ((TextView) row.findViewById(R.id.tvArtist)).getText().toString());
        assertEquals("Bass Works", ((TextView) row.findViewById(R.id.tvSize)).getText().toString());
        assertEquals("0:04", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());

        // Picking row 2 finishes the list with result code 1. Passing that result back loads Night
        // Tone and plays it.
        shadowOf(songs).performItemClick(2);
        assertTrue(list.isFinishing());
        assertEquals(1, shadowOf(list).getResultCode());
        shadowOf(activity).receiveResult(request, 1, shadowOf(list).getResultIntent());
        assertTrue(text(R.id.tvSongNow).startsWith("Night Tone"));
        assertTrue(player().isPlaying());
        // Next after Night Tone wraps to Morning Tone, which shows the pick also set the current
        // index.
        click(R.id.imvNextSong);
        assertTrue(text(R.id.tvSongNow).startsWith("Morning Tone"));

        ListMusicActivity again = Robolectric.buildActivity(ListMusicActivity.class, request).setup().get();
        // Back on the list screen returns code 3. Passing that back leaves the current song loaded
        // and playing.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(3, shadowOf(again).getResultCode());
        shadowOf(activity).receiveResult(request, 3, shadowOf(again).getResultIntent());
        assertTrue(text(R.id.tvSongNow).startsWith("Morning Tone"));
        assertTrue(player().isPlaying());
    }

    @Test
    public void theEqualizerButtonOpensTheEqualizer() {
        click(R.id.imvChangeSpeech);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksReallyQuitAndOnlyYesCloses() {
        // Negative comes first and must keep the screen open, then positive must finish it. The
        // idle lets the dialog's click handling run.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Really Quit", shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            idle(10);
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, activity.isFinishing());
        }
        click(R.id.imvPlaySong);
        // Destroy must release the player and leave no scheduled task on the main looper.
        // getNextScheduledTaskTime reports zero when the queue is empty.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
        idle(500);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void withTunnelDecodeThePlayerHoldsALoopingSilentPlayer() throws Exception {
        // Without tunnel decoding, the activity holds no silent player.
        assertNull(field(activity, "mSilentPlayer"));
        // Makes tunnel.decode read true and registers media info (500 ms) for the silence
        // resource. The shadow player needs that info to prepare and start a data source.
        ShadowSystemProperties.override("tunnel.decode", "true");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + activity.getPackageName() + "/" + R.raw.silence), new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityController<PlayMusicActivity> tunnel = Robolectric.buildActivity(PlayMusicActivity.class).setup();
        MediaPlayer silent = (MediaPlayer) field(tunnel.get(), "mSilentPlayer");
        assertTrue(silent.isLooping());
        assertTrue(silent.isPlaying());
        tunnel.destroy();
        // Destroy releases the silent player too.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(silent).getState());
    }

    /** Counts the lines the renderers draw and keeps the last paint and start. */
    private static class LineCanvas extends Canvas {
        /**
         * The number of single drawLine calls, made by the bar and circle-bar renderers.
         */
        int lines;
        /**
         * The number of drawLines calls, one for each line or circle render of a waveform.
         */
        int lineSets;
        Paint lastPaint;
        /**
         * The start y of the last single line, which tells whether bars hang from the top or stand
         * on the bottom.
         */
        float lastStartY;

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines++;
            lastStartY = startY;
            lastPaint = paint;
        }

        @Override
        public void drawLines(float[] points, Paint paint) {
            lineSets++;
            lastPaint = paint;
        }
    }

    /**
     * Compares exact classes in order, so a subclass or a reordering fails the assertion.
     */
    private void assertRenderers(Class<?>... kinds) throws Exception {
        List<?> renderers = (List<?>) field(visualizerView(), "mRenderers");
        List<Class<?>> actual = new ArrayList<Class<?>>();
        for (Object renderer : renderers) {
            actual.add(renderer.getClass());
        }
        assertEquals(java.util.Arrays.asList(kinds), actual);
    }

    private VisualizerView visualizerView() {
        return (VisualizerView) activity.findViewById(R.id.visualizerView);
    }

    private MediaPlayer player() {
        try {
            // Read again on every call, because each change of song replaces mPlayer with a new
            // MediaPlayer.
            return (MediaPlayer) field(activity, "mPlayer");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // Looks only at fields declared on the object's own class, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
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

    private static void idle(long millis) {
        // Advances the main looper's fake clock and runs every task due in that time, including
        // the shadow player's playback progress and completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
