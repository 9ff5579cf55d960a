/*
 * Writes one PCM recording at a time to a WAV file. open builds a timestamped path, writes a
 * 44-byte header whose two size fields are zero, and keeps the file open. writeData appends audio
 * after the header and counts the bytes, and close2 patches the size fields from that count,
 * closes the file and clears the state. Calls must come in the order open, any number of
 * writeData, then close2. The public methods are synchronized because they share the open file,
 * the byte count and the current file info.
 */
package app.audio;

import android.os.Environment;
import android.text.TextUtils;

import app.log.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class AudioFileWriter {

	private AudioFileInfo currentFile;
	private RandomAccessFile file = null;
	/**
	 * Audio bytes appended since open, excluding the header. close2 uses it to fill in the header
	 * sizes and then resets it to 0.
	 */
	private int dataSize = 0; 
	
    /**
     * Creates the file info for a new wav file in the given directory,
     * removing any existing file at that path.
     *
     * @param localdir the directory of the new file
     * @return the file info
     */
    private static AudioFileInfo createAudioFile(String localdir){
        AudioFileInfo audioFileSt = new AudioFileInfo();

		String path = null;
		if (localdir != null) {
			try {
				// The name comes from the current time in milliseconds, so two opens in the same
				// millisecond produce the same path, and the delete below removes the earlier
				// file.
				path = localdir + File.separator + "audio_" + System.currentTimeMillis() + ".wav";
			} catch (Exception ex) {
				Logger2.error("AudioFileWriter", "", ex);
			}
		}
		
		// The path is null only when localdir is null or building it failed. In that case open
		// gets an exception here rather than an empty path.
		if (path == null) {
			throw new RuntimeException( "No file path can be established" );
		}
		
		audioFileSt.setFilePath(path);
		
		
		File file = new File(path);
		
		File parentFile = file.getParentFile();
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		if (file.exists()) {
			file.delete();
		}
		return audioFileSt;
    }
	
	
    /**
     * 写wav文件头
     */
    private void writeHead2(){
        if(currentFile == null){
        	 Logger2.debug("AudioFileWriter", "writeHead()| audio file is null");
            return;
        }

        // Without mounted external storage the file is never opened, so it stays null and
        // writeData and refreshHead do nothing.
        if (!isStorageMounted()) {
        	return;
        }
        
        short channelCount = currentFile.getChannels();        
        int sampleRate = currentFile.getSampleRate();       
        short cbits = currentFile.getBitSamples();        
        
        try {
			file = new RandomAccessFile(currentFile.getFilePath(), "rw");
			// RandomAccessFile writes ints and shorts big-endian, while WAV fields are
			// little-endian, hence the reverseBytes calls on every numeric field.
			file.writeBytes("RIFF");
			file.writeInt(0); // Final file size not known yet, write 0 
			file.writeBytes("WAVE");
			file.writeBytes("fmt ");
			file.writeInt( Integer.reverseBytes(16) ); // Sub-chunk size = 16
			file.writeShort( Short.reverseBytes( (short)1 ) ); // PCM = format = 1
			file.writeShort( Short.reverseBytes(channelCount) ); // Number of channels
			file.writeInt( Integer.reverseBytes(sampleRate) ); // Sample rate
			// For example, at 16000 Hz, 16 bits and 1 channel this gives 32000 bytes per second,
			// and the block align below is 2.
			file.writeInt( Integer.reverseBytes(sampleRate*cbits*channelCount/8) ); // BYTE rate = (sample rate * bits per sample * channels) / 8)
			file.writeShort( Short.reverseBytes( (short)(channelCount*cbits/8)) ); // Block align = (channels * bits per sample) / 8
			file.writeShort( Short.reverseBytes(cbits) ); // Bits per sample
			file.writeBytes("data");
			// The header is exactly 44 bytes, so the file pointer now sits at offset 44, where
			// writeData starts appending.
			file.writeInt(0); // Data chunk size not known yet, write 0
		} catch (Exception ex) {
			if (Logger2.isEnabled()) {
				Logger2.debugWithThrowable("AudioFileWriter",
						"writeHead exception happened", ex);
			}
		}
    }

    private void refreshHead() {
    	if (file == null) {
    		return;
    	}
    	
    	if (!isStorageMounted()) {
			return;
		}
    	
    	try {
			if (dataSize != 0) {
				// Both sizes are written little-endian at fixed offsets. For example, 32000 data
				// bytes give a RIFF size of 32000 + 36 = 32036 at offset 4 and a data size of
				// 32000 at offset 40. With no data the zero placeholders stay.
				file.seek(ChunkSizeExt);
				file.writeInt(Integer.reverseBytes(dataSize + 44 - 8));
				file.seek(Subchunk2SizeExt);
				file.writeInt(Integer.reverseBytes(dataSize));
			} 
		} catch (IOException e) {
			if (Logger2.isEnabled()) {
				Logger2.debugWithThrowable("AudioDataRecord",
						"refreshHead IOException", e);
			}
		} finally {
			// The file is closed whether or not patching succeeded, so every opened file is
			// released once close2 runs.
			try {
				file.close();
			} catch (Exception ex) {
				Logger2.debugWithThrowable("AudioDataRecord",
						"refreshHead exception finally", ex);
			}
		}
    }
    
    private boolean isStorageMounted() {
    	if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}
    	return true;
    }
    
    public synchronized AudioFileInfo open(String localdir, int sampleRate) {
    	currentFile = createAudioFile(localdir);
		if (TextUtils.isEmpty(currentFile.getFilePath())) {
			Logger2.info("AudioFileWriter",
					"open but file path is empty");
			return null;
		}
		// The rate must be set before writeHead2, which copies it into the header.
		currentFile.setSampleRate(sampleRate);
		writeHead2();
		currentFile.setStartTime(System.currentTimeMillis());
		return currentFile;
    }

    public synchronized void writeData(byte[] localbyte) {
    	if (file != null && isStorageMounted()) {
			try {
				file.write(localbyte);
				dataSize += localbyte.length;
			} catch (Exception ex) {
				if (Logger2.isEnabled()) {
					Logger2.debugWithThrowable(
							"AudioDataRecord",
							"appendDate Exception", ex);
				}
			}
		}
	}
    
	public synchronized void close2() {
		
    	if (currentFile == null) {
    		Logger2.debug("AudioFileWriter", "close()| audio file is null");
    		return;
    	}
    	refreshHead();
		// Clearing the file makes later writeData calls no-ops until the next open.
		file = null;
		currentFile.setEndTime(System.currentTimeMillis());
		currentFile = null;
		dataSize = 0;
	}

    
	/**
	 * The two size fields are at byte offsets 4 and 40 inside the 44-byte header written by
	 * writeHead2.
	 */
	private static final int ChunkSizeExt = 4;
	/* Subchunk1Size Offset = 16 */
	/* AudioFormat Offset = 20 */
	/* NumChannels Offset = 22 */
	/* SampleRate Offset = 24 */
	/* ByteRate Offset = 28 */
	/* BlockAlign Offset = 32 */
	/* BitsPerSample Offset = 34 */
	/* Subchunk2ID Offset = 36 */
	private static final int Subchunk2SizeExt = 40;
	
	
}
