/*
 * Holds the state shared by every native function of the extension and publishes the
 * name-to-function table the runtime uses to route calls. The command functions read and replace
 * the recognizer field, so command_init has to run before command_listen, command_stop or
 * command_destroy use it. The recognizer and text-to-speech manager are per-context instance
 * fields, while the intent is static and so shared across every context this class creates.
 */
package com.cyvitro.speechutil;

import android.content.Intent;
import android.speech.SpeechRecognizer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.cyvitro.speechutil.command.CommandDestroyFunction;
import com.cyvitro.speechutil.command.CommandInitFunction;
import com.cyvitro.speechutil.command.CommandListenFunction;
import com.cyvitro.speechutil.command.CommandStopFunction;
import com.cyvitro.speechutil.command.CommandSupportFunction;
import com.cyvitro.speechutil.speech.SpeechInitFunction;
import com.cyvitro.speechutil.speech.SpeechListenFunction;
import com.cyvitro.speechutil.speech.SpeechSupportFunction;
import com.cyvitro.speechutil.tts.TTSDestroyFunction;
import com.cyvitro.speechutil.tts.TTSInitFunction;
import com.cyvitro.speechutil.tts.TTSIsLanguageSupportedFunction;
import com.cyvitro.speechutil.tts.TTSManager;
import com.cyvitro.speechutil.tts.TTSPlaySilenceFunction;
import com.cyvitro.speechutil.tts.TTSSaveFunction;
import com.cyvitro.speechutil.tts.TTSSayFunction;
import com.cyvitro.speechutil.tts.TTSSetDefaultFunction;
import com.cyvitro.speechutil.tts.TTSSetLanguageFunction;
import com.cyvitro.speechutil.tts.TTSSetPitchFunction;
import com.cyvitro.speechutil.tts.TTSSetSpeechRateFunction;
import com.cyvitro.speechutil.tts.TTSStopFunction;

import java.util.HashMap;
import java.util.Map;

public class SpeechutilContext extends FREContext {
	
	/**
	 * Set by command_init, replaced on a later init, and read by the listen, stop and destroy
	 * functions, which all expect it to be non-null.
	 */
	public SpeechRecognizer sr;
	/**
	 * Static, so one value is shared by every context instance, unlike the two instance fields
	 * beside it.
	 */
	public static Intent speechIntent;
	public TTSManager ttsman;

	/**
	 * Releases nothing here; the recognizer is released by command_destroy or replaced by
	 * command_init instead.
	 */
	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Built fresh on each call, so the function objects, including any fields they keep
		// between calls, belong to one map only.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		// Keys must match exactly the names the calling side uses; the command_ group works on the
		// shared sr field in the order init, listen, stop, destroy.
		functionMap.put("checkJava", new CheckJavaFunction());
		functionMap.put("tts_init", new TTSInitFunction());
		functionMap.put("tts_say", new TTSSayFunction());
		functionMap.put("tts_destroy", new TTSDestroyFunction());
		functionMap.put("tts_stop", new TTSStopFunction());
		functionMap.put("tts_setLanguage", new TTSSetLanguageFunction());
		functionMap.put("tts_isLanguageSupported", new TTSIsLanguageSupportedFunction());
		functionMap.put("tts_setDefault", new TTSSetDefaultFunction());
		functionMap.put("tts_setSpeechRate", new TTSSetSpeechRateFunction());
		functionMap.put("tts_setPitch", new TTSSetPitchFunction());
		functionMap.put("tts_playSilence", new TTSPlaySilenceFunction());
		functionMap.put("tts_savetofile", new TTSSaveFunction());
		functionMap.put("speech_init", new SpeechInitFunction());
		functionMap.put("speech_listen", new SpeechListenFunction());
		functionMap.put("speech_support", new SpeechSupportFunction());
		functionMap.put("command_support", new CommandSupportFunction());
		functionMap.put("command_init", new CommandInitFunction());
		functionMap.put("command_listen", new CommandListenFunction());
		functionMap.put("command_stop", new CommandStopFunction());
		functionMap.put("command_destroy", new CommandDestroyFunction());
		
		return functionMap;
	}

}
