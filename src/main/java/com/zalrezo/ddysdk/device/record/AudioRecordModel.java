package com.zalrezo.ddysdk.device.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Records PCM from the microphone with AudioRecord and hands it over one frame at a time on a
 * worker thread. Set the parameters, then initRecord, then start/stop as often as needed.
 */
public class AudioRecordModel {
    private static final String TAG = "AudioRecordModel";

    public interface RecordDataCallBack {
        void onRecordData(byte[] data);
    }

    private int sampleRate = 8000;
    private int bitsPerSample = 16;
    private int channels = 1;
    /**
     * Bytes per frame handed to the callback; 320 bytes of 8 kHz 16-bit mono are 20 ms.
     */
    private int frameSize = 320;
    private AudioRecord audioRecord;
    private RecordDataCallBack recordDataCallBack;
    private volatile Thread recordThread;

    public void setAudioParameters(int sampleRate, int bitsPerSample, int channels, int frameSize) {
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.channels = channels;
        this.frameSize = frameSize;
    }

    public void initRecord() {
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int encoding = bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding);
        if (audioRecord != null) {
            stop();
            audioRecord.release();
            audioRecord = null;
        }
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, encoding,
                    Math.max(minBuffer, frameSize * 4));
        } catch (RuntimeException e) {
            // E.g. the RECORD_AUDIO permission is missing.
            Log.e(TAG, "initRecord: " + e.getMessage());
            audioRecord = null;
        }
    }

    public void setRecordDataCallBack(RecordDataCallBack recordDataCallBack) {
        this.recordDataCallBack = recordDataCallBack;
    }

    public synchronized void start() {
        if (recordThread != null || audioRecord == null
                || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            return;
        }
        final AudioRecord record = audioRecord;
        record.startRecording();
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] frame = new byte[frameSize];
                while (recordThread == Thread.currentThread()) {
                    int read = record.read(frame, 0, frame.length);
                    if (read > 0 && recordDataCallBack != null) {
                        byte[] data = new byte[read];
                        System.arraycopy(frame, 0, data, 0, read);
                        recordDataCallBack.onRecordData(data);
                    } else if (read < 0) {
                        Log.e(TAG, "read failed: " + read);
                        break;
                    }
                }
            }
        }, TAG);
        recordThread.start();
    }

    public synchronized void stop() {
        if (recordThread == null) {
            return;
        }
        recordThread = null;
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
    }
}
