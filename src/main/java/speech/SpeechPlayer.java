/*
 * Speaks short texts by playing one bundled audio clip per recognised character. enqueue adds a
 * text to a FIFO queue; when nothing is playing, playNext turns the head into an array of prepared
 * MediaPlayers and starts the first, and onCompletion walks the array, releasing each finished
 * player and calling playNext after the last. While clips play, the music stream is held at
 * maximum volume, and the earlier volume is restored once the queue runs dry. Only getInstance is
 * synchronized.
 */
package speech;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.utils.tts.TextPlayReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SpeechPlayer implements MediaPlayer.OnCompletionListener {

    /**
     * Clips for the text now playing; entries become null as they finish, and the array itself
     * becomes null when the text ends.
     */
    public volatile MediaPlayer[] players;
    public final List<CharSequence> queue = new LinkedList<CharSequence>();
    public boolean variant = false;
    /**
     * True while no text is playing; enqueue starts playback only then.
     */
    public boolean idle = true;
    /**
     * -1 means nothing is saved; otherwise it holds the music volume to restore when the queue
     * empties.
     */
    public int savedVolume = -1;
    public final WeakReference<Context> contextRef;
    public static SpeechPlayer instance;

    public SpeechPlayer(final Context context) {
        super();
        // Holding only the application context, weakly, keeps the singleton from pinning an
        // Activity.
        contextRef = new WeakReference<Context>(context.getApplicationContext());
    }

    /**
     * Converts the amount, prefixes 诺 (which resourceFor maps to its own clip) and broadcasts it
     * to TextPlayReceiver. A non-numeric amount is dropped silently, but a null one makes
     * parseDouble throw NullPointerException, which is not caught.
     */
    public static void playAmount(final Context context, final String amount) {
        try {
            final Intent intent = new Intent("com.jalverix.PLAY_VALUE");
            intent.setClassName(context, TextPlayReceiver.class.getName());
            intent.putExtra("PLAY_EXTRA", "诺" + ChineseNumber.toChineseText(amount));

            context.sendBroadcast(intent);
        } catch (final NumberFormatException e) {
            // Ignore exceptions from amount
        }
    }

    /**
     * Sets the flag passed on to the resource lookup when building players.
     *
     * @param variant the flag value. Defaults to false
     */
    public void setVariant(final boolean variant) {
        this.variant = variant;
    }

    @Override
    public void onCompletion(final MediaPlayer player) {
        // Only player 0 is started by hand: buildPlayers chains players 1 onward with
        // setNextMediaPlayer, so when player 0 ends (index 1), player 1 is started here and later
        // ones follow on their own. For three clips, completions give index 1, 2 and 3; index 3
        // reaches players.length and ends the text. A player not in the array gives index 0 and
        // also ends it.
        final int index = indexOfPlayer(player) + 1;
        player.release();
        if (index <= 0 || index >= players.length) {
            idle = true;
            players = null;
            playNext();
            return;
        }
        if (index == 1) {
            players[index].start();
        }
        players[index - 1] = null;
    }

    public final void applyStreamType(final MediaPlayer p) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            p.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build());
        } else {
            p.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

    }

    /**
     * The first caller's context is kept; contexts passed later are ignored.
     */
    public static SpeechPlayer getInstance(final Context context) {
        synchronized (SpeechPlayer.class) {
            if (SpeechPlayer.instance == null) {
                SpeechPlayer.instance = new SpeechPlayer(context);
            }

        }

        return SpeechPlayer.instance;
    }

    // true restores the saved music volume, false saves it and raises the stream to maximum
    public final void muteStream(final boolean mute) {
        try {
            final AudioManager audioManager = (AudioManager) contextRef
                    .get().getSystemService(Context.AUDIO_SERVICE);
            if (mute) {
                if (savedVolume != -1) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            savedVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                savedVolume = -1;
                return;
            }
            if (savedVolume == -1) {
                final int volume = audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                savedVolume = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        volume, AudioManager.FLAG_PLAY_SOUND);
            }
        } catch (final Exception e) {
            // Volume change failed
        }
    }

    /**
     * Skips any text that yields no clips or throws while building, and moves on to the next one.
     * muteStream(false) runs for each text but saves the volume only once, and muteStream(true)
     * restores it when nothing is left.
     */
    public final void playNext() {
        while (!queue.isEmpty()) {
            try {
                muteStream(false);

                players = buildPlayers(queue.remove(0), variant);

                if (players.length > 0) {
                    players[0].start();
                    idle = false;
                    return;
                }
            } catch (final Exception e) {
            }
        }
        muteStream(true);
    }

    public final int indexOfPlayer(final MediaPlayer player) {
        if (players == null) {
            return -1;
        }
        for (int i = 0; i < players.length; i++) {
            if (player == players[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns true when the player was idle and this call ran playNext; otherwise the text waits
     * until onCompletion calls playNext after the current text.
     */
    public boolean enqueue(final CharSequence text) {
        queue.add(text);
        if (idle) {
            playNext();
            return true;
        }
        return false;
    }

    /**
     * Characters without a clip are skipped, so the array may be shorter than the text or empty.
     * Chaining starts at index 1 because player 0 hands over to player 1 in onCompletion.
     */
    public final MediaPlayer[] buildPlayers(final CharSequence text, final boolean variant) {
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>(text.length());
        for (int i = 0; i < text.length(); i++) {
            final int resource = resourceFor(text.charAt(i), variant);
            if (resource != 0) {
                players.add(createPlayer(resource));
            }
        }
        final MediaPlayer[] ar = players
                .toArray(new MediaPlayer[players.size()]);
        for (int i = 1; i < ar.length - 1; i++) {
            ar[i].setNextMediaPlayer(ar[i + 1]);
        }
        return ar;
    }

    /**
     * MediaPlayer.create returns a prepared player or null on failure; a null makes
     * applyStreamType throw, which aborts the whole text in playNext.
     */
    public final MediaPlayer createPlayer(final int resource) {
        final MediaPlayer p = MediaPlayer.create(contextRef.get(),
                resource);
        applyStreamType(p);
        final int sdkInt = Build.VERSION.SDK_INT;

        p.setOnCompletionListener(this);
        return p;
    }

    /**
     * Characters not listed return 0, which buildPlayers treats as having no clip.
     */
    public static int resourceFor(final char ch, final boolean variant) {
        switch (ch) {
            case '零':
                return R.raw.juhezhifu_0;
            case '一':
                return R.raw.juhezhifu_1;
            case '二':
                return R.raw.juhezhifu_2;
            case '三':
                return R.raw.juhezhifu_3;
            case '四':
                return R.raw.juhezhifu_4;
            case '五':
                return R.raw.juhezhifu_5;
            case '六':
                return R.raw.juhezhifu_6;
            case '七':
                return R.raw.juhezhifu_7;
            case '八':
                return R.raw.juhezhifu_8;
            case '九':
                return R.raw.juhezhifu_9;

            case '十':
                return R.raw.juhezhifu_10;
            case '百':
                return R.raw.juhezhifu_bai;
            case '千':
                return R.raw.juhezhifu_qian;
            case '万':
                return R.raw.juhezhifu_wan;
            case '亿':
                return R.raw.juhezhifu_1;

            case '元':
                return R.raw.juhezhifu_yuan;
            case '点':
                return R.raw.juhezhifu_dian;
            case '诺':
                return R.raw.juhezhifu_daozhang;
            default:
                return 0;
        }
    }
}
