/*
 * Polling reader that runs on the thread pool once PcmRecorder hands off reading. If the recorder
 * exists but isn't in state 3 (RECORDSTATE_RECORDING), it reports onRecordError. Otherwise it
 * reads under LOCK, sleeps 20 ms between reads, and stops when release nulls audioRecord or
 * recording ends. Clearing stopped on exit lets PositionListener resume and allows a later
 * hand-off.
 */
package audio;

class RecordLoop implements Runnable {

    final PcmRecorder owner;

    RecordLoop(PcmRecorder recorder) {
        owner = recorder;
    }

    @Override
    public void run() {
        boolean condition;
        byte[] lock;
        synchronized (PcmRecorder.LOCK) {
            condition = false;
            if (owner.audioRecord != null && owner.audioRecord.getRecordingState() != 3) {
                condition = true;
            }
        }

        if (condition) {
            owner.callback.onRecordError();
        } else {
            synchronized (PcmRecorder.LOCK) {
                condition = false;
                if (owner.audioRecord != null && owner.audioRecord.getRecordingState() == 3) {
                    condition = true;
                }
            }

            while (condition) {
                synchronized (PcmRecorder.LOCK) {
                    owner.readAudioData();
                }

                try {
                    // Interruption is ignored; the loop exits only through the recording-state
                    // check.
                    Thread.sleep(20L);
                } catch (InterruptedException e) {
                }

                lock = PcmRecorder.LOCK;
                synchronized (lock) {
                    condition = false;
                    if (owner.audioRecord != null && owner.audioRecord.getRecordingState() == 3) {
                        condition = true;
                    }
                }
            }
        }

        owner.stopped = false;
    }
}
