package app.chat.message.ui;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a voice message as raw PCM (16 kHz, mono, 16 bit, as AudioPlayer plays it) into a file,
 * on its own thread, while isRecording holds. It reports to the handler: 3 with the volume
 * level 1..7, 16..25 for the last ten seconds (10 down to 1), 4 when the 60 second limit is
 * reached, 8 when the microphone cannot be opened.
 */
public class VoiceRecorder implements Runnable {

    public static final int SAMPLE_RATE = 16000;
    public static final float MAX_SECONDS = 60F;

    public static final int MSG_VOLUME = 3;
    public static final int MSG_TIME_UP = 4;
    public static final int MSG_NO_PERMISSION = 8;
    public static final int MSG_LAST_10 = 16;

    public final String path;
    public final Handler handler;
    public volatile boolean recording;
    public volatile float recordTime;

    public VoiceRecorder(String path, Handler handler) {
        this.path = path;
        this.handler = handler;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public float getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(float recordTime) {
        this.recordTime = recordTime;
    }

    @Override
    public void run() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            bufferSize = SAMPLE_RATE;
        }
        AudioRecord record = null;
        FileOutputStream out = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new IllegalStateException("microphone busy");
            }
            out = new FileOutputStream(path);
            byte[] buffer = new byte[bufferSize];
            long bytes = 0;
            int lastSecond = -1;
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    continue;
                }
                out.write(buffer, 0, read);
                bytes += read;
                // 2 bytes a sample
                recordTime = bytes / (SAMPLE_RATE * 2F);
                send(MSG_VOLUME, volumeLevel(buffer, read));
                int second = (int) recordTime;
                if (second != lastSecond && second >= MAX_SECONDS - 10 && second < MAX_SECONDS) {
                    send(MSG_LAST_10 + (second - (int) (MAX_SECONDS - 10)), null);
                }
                lastSecond = second;
                if (recordTime >= MAX_SECONDS) {
                    recording = false;
                    send(MSG_TIME_UP, null);
                }
            }
        } catch (Exception e) {
            recording = false;
            send(MSG_NO_PERMISSION, null);
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (IllegalStateException ignored) {
                }
                record.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, obj);
            handler.sendMessage(msg);
        }
    }

    /** Level 1..7 from the mean amplitude of the samples read. */
    static Integer volumeLevel(byte[] buffer, int length) {
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
            sum += Math.abs(sample);
        }
        int mean = samples == 0 ? 0 : (int) (sum / samples);
        int level = 1 + mean / 1500;
        return Math.min(7, Math.max(1, level));
    }
}
