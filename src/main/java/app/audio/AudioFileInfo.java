/*
 * Holds the path, timing and PCM format of one WAV recording, and renders it as JSON. Channels and
 * bits per sample keep their defaults, since only the sample rate, times and path have setters.
 * The JSON text is built from toJsonObject, and toString falls back to a short form if that
 * throws.
 */
package app.audio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model class for Audio file object.
 * 
 */
final class AudioFileInfo {

	private String filePath;
	private long startTime;
	private long endTime;
	/**
	 * Defaults give mono, 16-bit audio. The sample rate stays 0 until setSampleRate is called, and
	 * the WAV header reads all three values.
	 */
	private short channels = 1;
	private int sampleRate = 0;
	private short bitSamples = 16;
	
	public String getFilePath() {
		return filePath;
	}
	public void setSampleRate(int m) {
		this.sampleRate = m;
	}
	public void setStartTime(long m) {
		this.startTime = m;
	}
	public void setFilePath(String m) {
		this.filePath = m;
	}
	
	public short getChannels() {
		return channels;
	}
	
	public void setEndTime(long m) {
		this.endTime = m;
	}
	
	public int getSampleRate() {
		return sampleRate;
	}
	
	public short getBitSamples() {
		return bitSamples;
	}
	
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("file_path", filePath);
		json.put("start_time", startTime);
		json.put("endTime", endTime);
		json.put("channels", channels);
		json.put("sample_rate", sampleRate);
		json.put("bit_samples", bitSamples);
		return json;
	}
	
	public String toJsonString() throws JSONException {
		String jsonString = null;
		JSONObject jsonObject = toJsonObject();
		if (jsonObject != null) {
			jsonString = jsonObject.toString();
		}
		return jsonString;
	}
	
	@Override
	public String toString() {
		String ret = null;
		// A JSONException from building the object is caught here, so toString never throws and
		// instead returns the path in an "AudioFile{...}" wrapper.
		try {
			ret = toJsonString();
		} catch (Exception ex) {
			ret = "AudioFile{" + filePath + "}";
		}
		return ret;
	}
}
