/*
 * Tests call each function by name through AirHost. AirHost builds the extension's context on
 * Robolectric shadows, reports the engine's init status and idles the main looper after every
 * call. Assertions then read either the host's log of "CODE: level" lines, starts and return
 * values, or the state the shadows record. The engine() and recognizer() helpers fetch the most
 * recently made TextToSpeech or SpeechRecognizer, so the tests use them only after the call that
 * creates one.
 */
package com.cyvitro.speechutil;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.hasItems;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

/**
 * Each job reached as the app reaches it: the function by its name from the extension's context,
 * on a phone made of Robolectric's shadows (see AirHost).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechutilTest {

	/**
	 * A null PrintStream keeps lines in the log without printing them; JUnit makes a new test
	 * instance per method, so each test gets its own host and freshly registered shadows.
	 */
	private final AirHost host = new AirHost(null);

	private static ShadowTextToSpeech engine() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}

	private static ShadowSpeechRecognizer recognizer() {
		return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
	}

	@Test
	public void checkJavaAnswers() throws Exception {
		host.call("checkJava");
		assertThat(host.log, hasItem("DATA_CHANGED: Java is OK"));
	}

	// TTS

	@Test
	public void ttsInitIsReadyOnceTheEngineReportsSuccess() throws Exception {
		host.call("tts_init");
		assertThat(host.log, hasItem("TTS_ready: TTS is ready"));
	}

	@Test
	public void ttsInitThatFailsOpensTheDataInstallScreenAndIsNotReady() throws Exception {
		// AirHost passes this status to onInit inside runPhone after the call that makes the
		// engine, so it has to be set before tts_init.
		host.engineInitStatus = TextToSpeech.ERROR;
		host.call("tts_init");
		assertThat(host.log, not(hasItem("TTS_ready: TTS is ready")));
		// The failed init starts an activity with the install-data action, which runPhone logs as
		// an "Android starts Intent { ... }" line, hence only a substring match.
		assertThat(host.log, hasItem(containsString(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA)));
		host.call("tts_say", "Hello");
		host.call("tts_playSilence", 100);
		host.call("tts_savetofile", "Hello", "hello.wav");
		// After a failed init each of the three functions reports its own "not ready" fault,
		// unlike the single "not initialized" fault seen when init was never called.
		assertThat(host.log, hasItems("TTS_fault: TTS is not ready to speak - please call init() at first.",
				"TTS_fault: TTS is not ready to play silence - please call init() at first.",
				"TTS_fault: TTS is not ready to save - please call init() at first."));
	}

	@Test
	public void ttsFunctionsFaultBeforeInit() throws Exception {
		host.call("tts_say", "Hello");
		host.call("tts_playSilence", 100);
		host.call("tts_savetofile", "Hello", "hello.wav");
		// Collections.frequency counts exact matches, so the three calls must each add one
		// identical fault line to make 3.
		assertEquals(3, Collections.frequency(host.log,
				"TTS_fault: TTS-Manager is not initialized - please call init() at first."));
		host.call("tts_setLanguage", "de");
		host.call("tts_setPitch", 2);
		host.call("tts_setSpeechRate", 1.5);
		host.call("tts_isLanguageSupported", "de");
		assertThat(host.log, hasItems("TTS_fault: ERROR: Setting TTS-Language .", "TTS_fault: ERROR: Setting TTS Pitch.",
				"TTS_fault: ERROR: Setting TTS Speechrate.", "TTS_fault: ERROR: Checking Language-Support"));
	}

	@Test
	public void wrongTypedArgumentsFault() throws Exception {
		host.call("tts_init");
		// An int where a String is expected, and a String where a number is expected, make the
		// FREObject getters throw a type mismatch; the empty spoken list shows the bad call never
		// reached the engine.
		host.call("tts_say", 3);
		host.call("tts_playSilence", "long");
		assertThat(host.log, hasItems("TTS_fault: ERROR: TTS say !", "TTS_fault: ERROR: TTS play Silence !"));
		assertTrue(engine().getSpokenTextList().isEmpty());
	}

	@Test
	public void ttsSaySpeaksAndCompletes() throws Exception {
		host.call("tts_init");
		host.call("tts_say", "Good morning");
		assertThat(host.log, hasItem("Speech_Complete: Good morning"));
	}

	@Test
	public void ttsSaveToFileWritesTheFileInSoundfiles() throws Exception {
		host.call("tts_init");
		host.call("tts_savetofile", "Hello", "hello.wav");
		// The app's private "soundfiles" directory, which is also the path the extension reports
		// in its first DATA_CHANGED event.
		File folder = RuntimeEnvironment.getApplication().getDir("soundfiles", Context.MODE_PRIVATE);
		assertTrue(new File(folder, "hello.wav").exists());
		assertThat(host.log, hasItems("DATA_CHANGED: Der Pfad ist: " + folder,
				"DATA_CHANGED: TTS saving :Hello to file: hello.wav"));
	}

	@Test
	public void ttsPlaySilence() throws Exception {
		host.call("tts_init");
		host.call("tts_playSilence", 500);
		assertThat(host.log, hasItem("DATA_CHANGED: TTS played silence for :500 milliseconds"));
	}

	@Test
	public void ttsStopStopsTheEngine() throws Exception {
		host.call("tts_init");
		host.call("tts_stop");
		assertTrue(engine().isStopped());
	}

	@Test
	public void ttsDestroyShutsTheEngineDown() throws Exception {
		host.call("tts_init");
		host.call("tts_destroy");
		assertTrue(engine().isShutdown());
		assertThat(host.log, hasItem("TTS_destroy: TTS is destoyed"));
	}

	@Test
	public void ttsSetLanguageAndDefault() throws Exception {
		host.call("tts_init");
		host.call("tts_setLanguage", "de");
		assertEquals(Locale.GERMANY, engine().getCurrentLanguage());
		host.call("tts_setDefault");
		// tts_setDefault puts the engine back on the JVM default locale, not on the en-US voice
		// AirHost registered.
		assertEquals(Locale.getDefault(), engine().getCurrentLanguage());
	}

	@Test
	public void ttsIsLanguageSupportedCountsCountryAndVariantMatches() throws Exception {
		// Adds plain German beside the de-DE that AirHost registered, while French stays
		// unregistered, so "fr" answers false and logs a fault.
		ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);
		host.call("tts_init");
		assertTrue(host.call("tts_isLanguageSupported", "de").getAsBool());
		assertFalse(host.call("tts_isLanguageSupported", "fr").getAsBool());
		assertThat(host.log, hasItem("TTS_fault: TTS-Language fr is NOT supportet."));
	}

	@Test
	public void ttsSpeechRateAndPitchReachTheEngine() throws Exception {
		host.call("tts_init");
		host.call("tts_setSpeechRate", 1.5);
		host.call("tts_setPitch", 2);
		// The platform keeps rate and pitch in the private mParams bundle as ints times 100, so
		// 1.5 reads back as 150 and 2 as 200.
		Bundle params = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
		assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
		assertEquals(200, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
	}

	// One-shot recognition

	@Test
	public void speechSupport() throws Exception {
		assertTrue(host.call("speech_support").getAsBool());
	}

	@Test
	public void speechListenOpensTheDialogAndJoinsWhatItHeard() throws Exception {
		host.call("speech_init", "Say it", 3, false);
		host.call("speech_listen");
		// The logged start comes from runPhone; the prompt is read back from the intent that the
		// extension keeps in SpeechutilContext.speechIntent.
		assertThat(host.log, hasItem("Android starts Intent { act=" + RecognizerIntent.ACTION_RECOGNIZE_SPEECH + " (has extras) }"));
		assertEquals("Say it", SpeechutilContext.speechIntent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
		// SpeechHandler is running here, so hear returns RESULT_OK with both phrases, and the
		// extension joins them with "#%?", giving "a#%?b".
		host.hear("a", "b");
		assertThat(host.log, hasItem("VOICE_RECOGNIZED: a#%?b"));
	}

	@Test
	public void speechListenCancelledIsNotRecognized() throws Exception {
		host.call("speech_init", "Say it", 1, true);
		host.call("speech_listen");
		// No phrases makes the running SpeechHandler receive RESULT_CANCELED instead of results.
		host.hear();
		assertThat(host.log, hasItem("VOICE_NOT_RECOGNIZED: Server or permission error. Please try again !"));
	}

	@Test
	public void speechListenWithoutItsActivityReportsOnlyTheError() throws Exception {
		// With activity checking on, starting an activity that nothing registered resolves fails,
		// so speech_listen should report only its error and never its success line.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		host.call("speech_listen");
		assertThat(host.log, hasItem("DATA_CHANGED: ERROR: Speech-listen - have a look at the Manifest !"));
		assertThat(host.log, not(hasItem("DATA_CHANGED: Speech-listen is activatet")));
	}

	// Continuous recognition

	@Test
	public void commandSupport() throws Exception {
		assertTrue(host.call("command_support").getAsBool());
		assertThat(host.log, hasItem("DATA_CHANGED: Command is supported."));
	}

	@Test
	public void commandListenReportsEachResultAndListensAgain() throws Exception {
		host.call("command_init");
		host.call("command_listen", 3, false);
		// The shadow records the intent given to startListening; its max-results extra carries the
		// first argument of command_listen.
		Intent first = recognizer().getLastRecognizerIntent();
		assertEquals(3, first.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));
		host.hear("lights on", "light son");
		assertThat(host.log, hasItem("VOICE_RECOGNIZED: lights on#%?light son"));
		// Handing results back makes the extension listen again with a new intent, so the last
		// intent is no longer the first one.
		assertNotSame(first, recognizer().getLastRecognizerIntent());
	}

	@Test
	public void commandListenRestartsSilentlyOnNoMatchAndReportsOtherErrors() throws Exception {
		host.call("command_init");
		host.call("command_listen", 3, false);
		Intent first = recognizer().getLastRecognizerIntent();
		// An empty hear triggers ERROR_NO_MATCH, which should restart listening without any
		// VOICE_ERROR event.
		host.hear();
		assertNotSame(first, recognizer().getLastRecognizerIntent());
		assertThat(host.log, not(hasItem(containsString("VOICE_ERROR"))));
		// Triggered straight on the shadow rather than through hear, so runPhone does not idle the
		// looper afterwards.
		recognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK);
		assertThat(host.log, hasItem("VOICE_ERROR: Speech Recognizer error: Other network related errors."));
	}

	@Test
	public void commandStop() throws Exception {
		host.call("command_init");
		host.call("command_listen", 3, false);
		host.call("command_stop");
		assertThat(host.log, hasItem("COMMAND_STOP_LISTENING: Command has stopped listening."));
	}

	@Test
	public void commandDestroyDestroysTheRecognizer() throws Exception {
		host.call("command_init");
		host.call("command_destroy");
		assertTrue(recognizer().isDestroyed());
		assertThat(host.log, hasItem("COMMAND_DESTROY: Command is destroyed."));
	}

	@Test
	public void supportChecksAnswerFalseWithoutARecognizer() throws Exception {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Removing the dialog activity and the recognition service that AirHost registered leaves
		// nothing to resolve either check, so both answer false.
		pm.removeActivity(AirHost.VOICE_DIALOG);
		pm.removeService(AirHost.VOICE_SERVICE);
		assertFalse(host.call("speech_support").getAsBool());
		assertFalse(host.call("command_support").getAsBool());
		assertThat(host.log, hasItems("DATA_CHANGED: Speech is NOT supportet", "DATA_CHANGED: Command is NOT supported."));
	}
}
