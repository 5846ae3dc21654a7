package com.cyvitro.speechutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.cyvitro.speechutil.speech.SpeechHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Plays the AIR runtime's part for the extension, under Robolectric: creates the context, hands it
 * the app's activity, calls its functions by name and takes its status events. The phone is
 * Robolectric's shadows: a TTS engine with en-US and de-DE voices that reports its init status once
 * made, a speech recogniser activity and a recognition service.
 */
public class AirHost {

	public static final ComponentName VOICE_DIALOG = new ComponentName("com.example.voice", "com.example.voice.VoiceDialog");
	public static final ComponentName VOICE_SERVICE = new ComponentName("com.example.voice", "com.example.voice.VoiceService");

	/** Every call, status event ("CODE: level"), started activity and return value, in order. */
	public final List<String> log = new ArrayList<String>();
	public final FREContext context;
	/** What the TTS engine reports to onInit. */
	public int engineInitStatus = TextToSpeech.SUCCESS;
	private final Map<String, FREFunction> functions;
	private final PrintStream out;
	private TextToSpeech engine;
	private Activity speechHandler;

	public AirHost(PrintStream out) {
		this.out = out;
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(VOICE_DIALOG);
		pm.addIntentFilterForActivity(VOICE_DIALOG, new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
		pm.addServiceIfNotPresent(VOICE_SERVICE);
		pm.addIntentFilterForService(VOICE_SERVICE, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
		SpeechutilExtension extension = new SpeechutilExtension();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		context.setStatusListener((code, level) -> print(code + ": " + level));
		functions = context.getFunctions();
	}

	/** Calls a function by name with ActionScript values (Integer, Double, Boolean or String). */
	public FREObject call(String name, Object... args) throws FREWrongThreadException {
		print("> " + name + "(" + Arrays.stream(args)
				.map(a -> a instanceof String ? "\"" + a + "\"" : String.valueOf(a))
				.collect(Collectors.joining(", ")) + ")");
		FREObject[] values = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			Object a = args[i];
			values[i] = a instanceof Integer ? FREObject.newObject((int) a)
					: a instanceof Double ? FREObject.newObject((double) a)
					: a instanceof Boolean ? FREObject.newObject((boolean) a)
					: FREObject.newObject((String) a);
		}
		FREObject result = null;
		try {
			result = functions.get(name).call(context, values);
		} catch (RuntimeException e) {
			// AIR raises this as an Error in ActionScript.
			print("Error: " + e);
		}
		runPhone();
		if (result != null) {
			print("= " + result);
		}
		return result;
	}

	/**
	 * The user speaks: whichever recogniser is listening hears these phrases, or understands
	 * nothing when there are none.
	 */
	public void hear(String... phrases) {
		print("(the user speaks) " + String.join(" | ", phrases));
		ArrayList<String> heard = new ArrayList<String>(Arrays.asList(phrases));
		SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		if (speechHandler != null && !speechHandler.isFinishing()) {
			Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard);
			shadowOf(speechHandler).receiveResult(SpeechutilContext.speechIntent,
					heard.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
		} else if (recognizer != null && !shadowOf(recognizer).isDestroyed()) {
			if (heard.isEmpty()) {
				shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
			} else {
				Bundle results = new Bundle();
				results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, heard);
				shadowOf(recognizer).triggerOnResults(results);
			}
		} else {
			print("(nobody is listening)");
		}
		runPhone();
	}

	/** What the phone does after a call: the engine's init report, its callbacks, started activities. */
	private void runPhone() {
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		if (tts != null && tts != engine) {
			engine = tts;
			shadowOf(tts).getOnInitListener().onInit(engineInitStatus);
		}
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			print("Android starts " + started);
			if (started.getComponent() != null
					&& started.getComponent().getClassName().equals(SpeechHandler.class.getName())) {
				speechHandler = Robolectric.buildActivity(SpeechHandler.class, started).setup().get();
			}
		}
	}

	private void print(String line) {
		log.add(line);
		if (out != null) {
			out.println(line);
		}
	}
}
