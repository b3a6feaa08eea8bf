/*
 * Reads a list of strings aloud, one item at a time, through Android's TextToSpeech engine set to
 * Locale.CHINA. Each onDone for this class's utterance id advances index and calls speakFrom
 * again, so the list plays in order until index passes its end. A list given before onInit
 * succeeds is only stored, and restart plays it from the start once the language is set. The
 * owning activity's lifecycle stops speech on ON_STOP and shuts the engine down on ON_DESTROY.
 */
package ai.chat.action;

import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.util2.AppContext;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TtsSpeaker<T extends AppCompatActivity> extends UtteranceProgressListener implements OnInitListener {
	/**
	 * Utterance id sent with every speak call; onDone advances only when the finished utterance
	 * carries it.
	 */
	private static final String UTTERANCE_KEY = "XIAONUO";

	public TextToSpeech tts;
	public List<String> pending;
	public int index;
	/**
	 * ready turns true after any successful init, even when the language is missing; languageReady
	 * is true only if Locale.CHINA was accepted.
	 */
	public boolean ready = false;
	public boolean languageReady = false;
	public HashMap<String, String> params = new HashMap<String, String>();
	public TtsManager<T> view;

	public TtsSpeaker(TtsManager<T> v) {
		view = v;
		// The engine initialises asynchronously and reports to onInit on this object.
		tts = new TextToSpeech(AppContext.getContext(), this);
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, UTTERANCE_KEY);
		ComponentActivity act = v.getActivity();
		if (act != null) {
			// Registered only when the manager has an activity; otherwise stopSpeaking and
			// shutdown are not called by this class.
			act.getLifecycle().addObserver(new LifecycleEventObserver() {
				@Override
				public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
					switch (event) {
						case ON_STOP:
							stopSpeaking();
							break;
						case ON_DESTROY:
							shutdown();
							break;
					}
				}
			});
		}
	}

	/**
	 * Creates a TtsSpeaker and stores it through setControl when getControl returns null; a null
	 * manager throws IllegalStateException.
	 */
	public static void attach(TtsManager<? extends AppCompatActivity> view) {
		if (view == null) {
			throw new IllegalStateException("what's wrong with you, never use null !");
		}
		TtsSpeaker tts = view.getControl();
		if (tts == null) {
			synchronized (view) {
				if (tts == null || view.getActivity() == null) {
					view.setControl(new TtsSpeaker(view));
				}
			}
		}
	}

	public void shutdown() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
	}

	public synchronized void stopSpeaking() {
		// Removing the listener first keeps the stopped utterance's onDone from advancing to the
		// next item.
		tts.setOnUtteranceProgressListener(null);
		if (pending != null) {
			pending.clear();
		}
		if (tts != null && tts.isSpeaking()) {
			tts.stop();
		}
	}

	/**
	 * Example: with three items, finishing item 2 calls speakFrom(pending, 3), which resets index
	 * to 0 and speaks nothing.
	 */
	@Override
	public synchronized void onDone(String arg) {
		if (TextUtils.equals(arg, UTTERANCE_KEY)) {
			speakFrom(pending, ++index);
		}
	}

	@Override
	public void onError(String arg) {

	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// A missing-data or unsupported result leaves the engine ready but not language-ready
			// and starts nothing; any other result replays pending through restart.
			int result = tts.setLanguage(Locale.CHINA);
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
				ready = true;
				languageReady = false;
				view.notifyListener(ready, languageReady);
			} else {
				ready = true;
				languageReady = true;
				view.notifyListener(ready, languageReady);
				restart();
			}
		} else if (status == TextToSpeech.ERROR) {
			ready = false;
			languageReady = false;
			view.notifyListener(ready, languageReady);
		}
	}

	/**
	 * Speaks texts[startIndex] with QUEUE_FLUSH, dropping anything in progress. Before init completes, the
	 * list is only stored for restart.
	 */
	public synchronized void speakFrom(List<String> texts, int startIndex) {
		index = startIndex;
		if (tts == null) {
			return;
		}
		pending = texts;
		if (ready) {
			if (index < pending.size()) {
				// Set on every speak because stopSpeaking clears the listener.
				tts.setOnUtteranceProgressListener(this);
				tts.speak(pending.get(index), TextToSpeech.QUEUE_FLUSH, params);
			} else {
				index = 0;
			}
		}
	}

	public final synchronized void restart() {
		if (pending != null && pending.size() > 0) {
			speakFrom(pending, 0);
		}
	}

	@Override
	public void onStart(String arg) {

	}

}
