/*
 * Forwards start, error, cancel and finish events to a record listener, doing nothing when the
 * listener is null, which it is after release.
 */
package app.audio;

abstract class ListenerNotifier {

	static void notifyStart(RecordListener listener, String r2) {
		if (listener != null) {
			listener.onStart(r2);
		}
	}

	static void notifyError(RecordListener listener, String r2, String e2) {
		if (listener != null) {
			listener.onError(r2, e2);
		}
	}

	static void notifyCancel(RecordListener listener, String r2) {
		if (listener != null) {
			listener.onCancel(r2);
		}
	}

	static void notifyFinish(RecordListener listener, String r2, String f2) {
		if (listener != null) {
			listener.onFinish(r2, f2);
		}
	}

}
