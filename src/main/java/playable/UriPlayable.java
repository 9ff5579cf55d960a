package playable;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/** A Playable at a Uri (a path without scheme is a local file). */
public class UriPlayable implements Playable {

    private final Uri uri;

    public UriPlayable(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void applyTo(Context context, MediaPlayer player) throws IOException {
        player.setDataSource(context, uri);
    }

    @Override
    public String toString() {
        return "UriPlayable{" + uri + "}";
    }
}
