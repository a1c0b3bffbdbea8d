/*
 * Lists the app's videos stored under Movies/Drariro/ in the shared MediaStore, each as a
 * RecordedVideo. queryRecordings filters by that relative path and by this app's package as owner,
 * and sorts newest first by date_added. It turns each row's id into a content Uri. The cleanup and
 * latest-recording coroutines both rely on that order.
 */
package app.camera;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.io.CloseableKt;

/**
 * Gravações do app no armazenamento público (MediaStore, em Movies/Drariro).
 */
public final class RecordingRepository {

    public final Context context;
    /** Caminho relativo, no MediaStore, das gravações do app. */
    public static final String recordingsFolder = Environment.DIRECTORY_MOVIES + "/Drariro/";

    public RecordingRepository(Context context) {
        this.context = context;
    }

    /** The newest recording's Uri, or null when there is none (CameraControlClickListener runs it on IO). */
    public final Uri getLatestRecordingUri() {
        return (Uri) new LatestRecordingUri(this, null).invokeSuspend(Unit.INSTANCE);
    }

    /** Vídeos deste app na pasta de gravações, do mais recente ao mais antigo. */
    public static final ArrayList queryRecordings(RecordingRepository repository) {
        ArrayList<RecordedVideo> list = new ArrayList<>();
        String[] selectionArgs = new String[2];
        Context context = repository.context;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The column order fixes the cursor indexes used below: 0 is _id and 1 is _size.
        String[] projection = {"_id", "_size"};
        selectionArgs[0] = recordingsFolder;
        selectionArgs[1] = context.getPackageName();
        Cursor cursor = contentResolver.query(uri, projection, "relative_path = ? AND owner_package_name = ?",
                selectionArgs, "date_added DESC");
        // A null cursor gives an empty list rather than an error.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Uri videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            cursor.getLong(0));
                    long size = cursor.getLong(1);
                    list.add(new RecordedVideo(videoUri, size));
                }
            } catch (Throwable throwable) {
                // On any failure, the cursor is closed with the throwable passed along, and the
                // throwable is rethrown. On success, it is closed once after the loop.
                try {
                    throw throwable;
                } finally {
                    CloseableKt.closeFinally(cursor, throwable);
                }
            }
            CloseableKt.closeFinally(cursor, null);
        }
        return list;
    }
}
