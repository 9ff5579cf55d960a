/*
 * Carries the record id, save directory and listener of a begin request as the message object for
 * MSG_BEGIN.
 */
package app.audio;

class RecordRequest {
	final String recordId;
	public String savePath;
	final RecordListener listener;

	RecordRequest(String recordId, String ldir, RecordListener l2) {
		this.recordId = recordId;
		this.savePath = ldir;
		this.listener = l2;
	}
}
