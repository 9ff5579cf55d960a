// Stand-in for the phone's microphone and loudspeaker (stubs/), below the app's code on
// Robolectric's audio shadows: the microphone (ShadowAudioRecord's source) hears the 16-bit PCM
// samples given to it, in order, at most what a read asks for, then nothing more; the loudspeaker
// (ShadowMediaPlayer's media info) plays a local WAV file for the time its data lasts (bytes per
// millisecond from its header), and knows no other source.
package stubs.audio;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PhoneAudio {

    private PhoneAudio() {
    }

    /** The microphone hears these samples (little-endian 16-bit PCM) from the next recording on. */
    public static void microphone(short[] samples) {
        ByteBuffer pcm = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        pcm.asShortBuffer().put(samples);
        byte[] bytes = pcm.array();
        int[] position = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public synchronized int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                int n = Math.min(size, bytes.length - position[0]);
                System.arraycopy(bytes, position[0], data, offset, n);
                position[0] += n;
                return n;
            }
        });
    }

    /** The loudspeaker plays WAV files from now on. */
    public static void loudspeaker() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = path(source);
            try (RandomAccessFile wav = new RandomAccessFile(path.replaceFirst("^file://", ""), "r")) {
                byte[] header = new byte[44];
                wav.readFully(header);
                ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                if (b.getInt(0) != 0x46464952 || b.getInt(28) <= 0) {
                    return null;
                }
                int bytesPerMs = Math.max(1, b.getInt(28) / 1000);
                return new ShadowMediaPlayer.MediaInfo((int) ((wav.length() - 44) / bytesPerMs), 0);
            } catch (IOException e) {
                return null;
            }
        });
    }

    private static String path(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
