package com.jalverix.quarolor.utils.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import speech.SpeechPlayer;

/** Speaks the text of a "com.jalverix.PLAY_VALUE" broadcast (extra "PLAY_EXTRA"), e.g. a received amount. */
public class TextPlayReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.jalverix.PLAY_VALUE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String text = intent.getStringExtra("PLAY_EXTRA");
        if (ACTION.equals(intent.getAction()) && !TextUtils.isEmpty(text)) {
            SpeechPlayer.getInstance(context).enqueue(text);
        }
    }
}
