package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the phone the app runs on, compiled with the tests. Robolectric has no media
 * library and plays only media it was told about: install() gives it both for the .wav files of a
 * music folder, stubs/music unless -Dmusic=DIR names another. Left out of the plain test run,
 * start() is the app's launcher: mvn -q test -Dtest=Phone
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    /** Registers the media library and each song with the media player. */
    public static void install() throws IOException {
        for (File file : songs()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(new Wav(file).duration, 0));
        }
        Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
    }

    static File[] songs() {
        File[] files = new File(System.getProperty("music", "stubs/music")).listFiles(
                new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.getName().toLowerCase().endsWith(".wav");
                    }
                });
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /** MediaStore's audio table: one row per song, in file-name order. */
    public static class MediaLibrary extends ContentProvider {

        /**
         * Every query returns every song, in file-name order, with the same five columns; uri,
         * projection, selection, args and sortOrder are ignored, unlike Android's MediaStore
         * provider, which filters and sorts rows by them.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args,
                String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION});
            for (File file : songs()) {
                try {
                    Wav wav = new Wav(file);
                    cursor.addRow(new Object[] {wav.title, wav.artist, file.getAbsolutePath(),
                            file.length(), wav.duration});
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Gives null for every URI, where Android's MediaStore reports a MIME type for its content
         * URIs.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Stores nothing and returns null, unlike Android's MediaStore, which adds a row and
         * returns its URI.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        /**
         * Removes nothing and reports zero rows, whereas Android's MediaStore deletes the matching
         * rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        /**
         * Changes nothing and reports zero rows, whereas Android's MediaStore updates the matching
         * rows.
         */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A WAV file's RIFF INFO title and artist, and its length in ms from the header. */
    static class Wav {
        String title;
        String artist = MediaStore.UNKNOWN_STRING;
        int duration;

        Wav(File file) throws IOException {
            title = file.getName().replaceFirst("\\.[^.]*$", "");
            ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(file.toPath()))
                    .order(ByteOrder.LITTLE_ENDIAN);
            if (in.limit() < 12 || in.getInt(0) != 0x46464952 || in.getInt(8) != 0x45564157) {
                throw new IOException(file + " is not a WAV file");
            }
            long byteRate = 0;
            long dataSize = 0;
            int at = 12;
            while (at + 8 <= in.limit()) {
                String id = text(in, at, 4);
                int size = in.getInt(at + 4);
                int body = at + 8;
                if (id.equals("fmt ")) {
                    byteRate = in.getInt(body + 8) & 0xffffffffL;
                } else if (id.equals("data")) {
                    dataSize = size & 0xffffffffL;
                } else if (id.equals("LIST") && text(in, body, 4).equals("INFO")) {
                    for (int tag = body + 4; tag + 8 <= body + size; ) {
                        int length = in.getInt(tag + 4);
                        String value = text(in, tag + 8, length).replaceFirst("\0.*", "");
                        if (text(in, tag, 4).equals("INAM")) {
                            title = value;
                        } else if (text(in, tag, 4).equals("IART")) {
                            artist = value;
                        }
                        tag += 8 + length + (length & 1);
                    }
                }
                at = body + size + (size & 1);
            }
            if (byteRate == 0) {
                throw new IOException(file + " has no format chunk");
            }
            duration = (int) (dataSize * 1000 / byteRate);
        }

        private static String text(ByteBuffer in, int at, int length) {
            byte[] bytes = new byte[Math.max(0, Math.min(length, in.limit() - at))];
            in.get(at, bytes);
            return new String(bytes, StandardCharsets.ISO_8859_1);
        }
    }

    /** Starts the app as Android's launcher would and shows each screen it opens. */
    @Test
    public void start() throws Exception {
        install();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(intent, "1-splash");
        Intent next = null;
        for (int waited = 0; next == null && waited < 5000; waited += 100) {
            Thread.sleep(100);
            next = shadowOf(screen).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash opened no screen");
        }
        show(next, "2-" + next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent, String name) throws Exception {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen: " + type.getSimpleName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getPath());
        return activity;
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
