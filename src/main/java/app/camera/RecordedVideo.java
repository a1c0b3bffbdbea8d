/*
 * Pairs a video's content Uri with its size in bytes, as read from the MediaStore _size column.
 */
package app.camera;

import android.net.Uri;

/** Um vídeo de gravação, como a galeria o conhece. */
public final class RecordedVideo {
    public final Uri uri;
    public final long sizeBytes;

    public RecordedVideo(Uri uri, long sizeBytes) {
        this.uri = uri;
        this.sizeBytes = sizeBytes;
    }
}
