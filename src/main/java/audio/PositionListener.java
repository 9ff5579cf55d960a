/*
 * Relays AudioRecord periodic notifications, about every 40 ms, into PcmRecorder.readAudioData
 * under the shared LOCK. It does so only while RecordLoop isn't reading, that is, while stopped is
 * false.
 */
package audio;

import android.media.AudioRecord;

class PositionListener implements AudioRecord.OnRecordPositionUpdateListener {

    final PcmRecorder owner;

    PositionListener(PcmRecorder recorder) {
        owner = recorder;
    }

    @Override
    public void onMarkerReached(AudioRecord audioRecord) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord audioRecord) {
        // readAudioData checks audioRecord again while the lock is held.
        if (owner.audioRecord != null && !owner.stopped) {
            synchronized (PcmRecorder.LOCK) {
                owner.readAudioData();
            }
        }

    }
}
