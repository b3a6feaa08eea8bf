package app.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.im.imservice.event.AudioEvent;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Process-wide player that registers itself on the default EventBus so its own AUDIO_STOP_PLAY
 * post reaches the listener on the main thread.
 */
public class AudioPlayer {
    public Thread playThread;
    public PlayListener listener;   // 播放监听
    public String path; // 当前播放路径
    public AudioStopCallback stopCallback;
    public int streamType = AudioManager.STREAM_MUSIC;
    public static AudioPlayer instance;
    public static AudioPlayer getInstance() {
        // The null check sits outside the lock and is not repeated inside, so two threads racing
        // here can each create and register an instance.
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                instance = new AudioPlayer();
                EventBus.getDefault().register(instance);
            }
        }
        return instance;
    }

    public String getPath(){
        return path;
    }

    /***
     * 开始播放音频
     * @param path
     */
    public void play(String path) {
        // Each call starts a new thread; an older thread stops at its next buffer once it is no
        // longer the current playThread.
        this.path = path;
        playThread = new PlayThread();
        playThread.start();
    }

    public void stop(){
        // Clearing path is how playback is cancelled: the read loop ends once path is empty, after
        // at most one more buffer is written.
        this.path = null;
        if (null != listener) {
            listener.onStop();
        }
        if (null != stopCallback) {
            stopCallback.onStop();
        }
    }

    /** True while a clip is being played. */
    public boolean isPlaying() {
        return path != null && playThread != null && playThread.isAlive();
    }

    /** Stops playback and forgets the listeners, as a screen that played clips goes away. */
    public void release() {
        stop();
        listener = null;
        stopCallback = null;
    }

    /** Told when playback stops, whether stopped or played to its end. */
    public void setStopCallback(AudioStopCallback stopCallback) {
        this.stopCallback = stopCallback;
    }

    /**
     * The stream clips are played on: STREAM_VOICE_CALL plays them at the earpiece (in call mode),
     * STREAM_MUSIC on the loudspeaker. The route changes at once; the stream is used from the next
     * clip on.
     */
    public void setAudioStream(int streamType, Context context) {
        this.streamType = streamType;
        setAudioRoute(streamType == AudioManager.STREAM_VOICE_CALL
                ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL, context);
    }

    /** The audio mode: AudioManager.MODE_NORMAL (loudspeaker) or MODE_IN_COMMUNICATION (earpiece). */
    public int getAudioRoute(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getMode();
    }

    public void setAudioRoute(int mode, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(mode);
        audioManager.setSpeakerphoneOn(mode == AudioManager.MODE_NORMAL);
    }

    class PlayThread extends Thread {
        private final String playPath = path;

        @Override
        public void run() {
            // Raw PCM is assumed: 16 kHz, mono, 16-bit, so 32000 bytes make one second of audio;
            // the file is streamed without parsing any header.
            int bufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack audioTrack = new AudioTrack(streamType, 16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize, AudioTrack.MODE_STREAM);
            byte[] buffer = new byte[bufferSize];
            InputStream inputStream = null;
            int len;
            try {
                if (null != listener) {
                    listener.onStart();
                }
                audioTrack.play();
                inputStream = new FileInputStream(playPath);
                // The path check runs after the read, so stop() takes effect only once the current
                // buffer has been read.
                while ((len = inputStream.read(buffer)) != -1 && !TextUtils.isEmpty(path) && playThread == this) {
                    audioTrack.write(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Posted when the clip ends by itself, including a failed open, so the listener
                // gets onStop once on the main thread; stop() tells the listeners itself, and a
                // newer clip's listeners are not this thread's to stop.
                if (playThread == this && !TextUtils.isEmpty(path)) {
                    EventBus.getDefault().post(AudioEvent.AUDIO_STOP_PLAY);
                    // Clearing path here makes getPath() return null once playback ends.
                    path = null;
                }
                audioTrack.stop();
                audioTrack.release();
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioEvent event) {
        switch (event) {
            case AUDIO_STOP_PLAY:
                if (null != listener) {
                    listener.onStop();
                }
                if (null != stopCallback) {
                    stopCallback.onStop();
                }
                break;
        }
    }
    public interface PlayListener {
        void onStart();

        void onStop();
    }

    public interface AudioStopCallback {
        void onStop();
    }


}
