package media;

import android.media.MediaMetadataRetriever;

public interface MediaInitializer {
    /**
     * Sets up the given retriever from the source; nothing is returned.
     */
    void initialize(MediaMetadataRetriever retriever, Object source);
}
