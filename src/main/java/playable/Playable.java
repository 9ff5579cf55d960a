package playable;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/** Something a MediaPlayer can play: it sets itself as the player's data source. */
public interface Playable {

    void applyTo(Context context, MediaPlayer player) throws IOException;
}
