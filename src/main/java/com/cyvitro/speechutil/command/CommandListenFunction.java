/*
 * Starts continuous recognition on the shared recognizer and relays results and errors to the
 * caller as status events. Each call reads a result cap and a web-search flag, registers a new
 * listener, and starts listening. The listener starts listening again after every result batch and
 * after no-match or speech-timeout errors, so recognition keeps going until command_stop or
 * command_destroy. The settings live in fields of this function object, and each restart reuses
 * them together with the recognizer captured at the last call.
 */
package com.cyvitro.speechutil.command;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.cyvitro.speechutil.SpeechutilContext;

import java.util.ArrayList;

public class CommandListenFunction implements FREFunction {
	
	/**
	 * Defaults used when argument conversion fails on the first call; later successful calls
	 * overwrite them and the values persist across calls.
	 */
	private int maxResults = 5;
	private boolean websearch = false;
	/**
	 * Keeps the last description set, so an error code outside the switch reports the previous
	 * text.
	 */
	private String errordescription;
	/**
	 * Captured from the context on each call so the listener callbacks can restart the same
	 * recognizer.
	 */
	public SpeechRecognizer sr;
	public SpeechutilContext ctxt;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		FREObject maxresObject = args[0];
		FREObject websearchObject = args[1];
		// If the first conversion throws, the second is skipped and both fields keep their
		// previous values; errors are only printed and listening still starts.
		try {
			maxResults = maxresObject.getAsInt();
			websearch = websearchObject.getAsBool();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} 
		catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} 
		catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} 
		catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		
		SpeechutilContext spuctx = (SpeechutilContext) context;
		RecognitionListener ear = new listener();
		ctxt = spuctx;
		sr = spuctx.sr;
		// Replacing the listener means callbacks from an earlier listen call stop arriving at the
		// old listener.
		spuctx.sr.setRecognitionListener(ear);
		startRecognition(spuctx.sr);
		context.dispatchStatusEventAsync("COMMAND_LISTENING", "Command is listening.");
		context.dispatchStatusEventAsync("DATA_CHANGED", "Command is listening.");
		return null;
	}
	
	/**
	 * Builds the request from the current field values, so a restart from a callback uses the
	 * settings of the most recent call.
	 */
	private void startRecognition(SpeechRecognizer recognizer) {
		Intent intent = new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		if (websearch)
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
		else
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
				"com.cyvitro.voice");
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, maxResults);
		// Starts the sr field rather than the parameter; both hold the same recognizer because
		// call assigns sr before calling here.
		sr.startListening(intent);
	}

	public class listener implements RecognitionListener {
		public void onBeginningOfSpeech() {

		}

		public void onBufferReceived(byte[] buffer) {

		}

		public void onEndOfSpeech() {

		}

		public void onError(int error) {
			String errorTxt;
			// These two codes mean nothing was heard or matched, so listening restarts silently
			// instead of sending a VOICE_ERROR event.
			if ((error == SpeechRecognizer.ERROR_NO_MATCH)
					|| (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT)) {
				startRecognition(sr);
			} else {
				switch (error) {
				case SpeechRecognizer.ERROR_AUDIO:
					errordescription = "Audio recording error.";
					break;
				case SpeechRecognizer.ERROR_CLIENT:
					errordescription = "Other client side errors.";
					break;
				case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
					errordescription = "Insufficient permissions";
					break;
				case SpeechRecognizer.ERROR_NETWORK:
					errordescription = "Other network related errors.";
					break;
				case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
					errordescription = "Network operation timed out.";
					break;
				case SpeechRecognizer.ERROR_NO_MATCH:
					errordescription = "No recognition result matched.";
					break;
				case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
					errordescription = "RecognitionService busy.";
					break;
				case SpeechRecognizer.ERROR_SERVER:
					errordescription = "Server sends error status.";
					break;
				case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
					errordescription = "No speech input.";
					break;
				}
				// For example, ERROR_NETWORK produces the event text "Speech Recognizer error:
				// Other network related errors."
				errorTxt = "Speech Recognizer error: " + errordescription;
				ctxt.dispatchStatusEventAsync("VOICE_ERROR", errorTxt);
			}
		}

		public void onEvent(int eventType, Bundle params) {

		}

		public void onPartialResults(Bundle partialResults) {

		}

		public void onReadyForSpeech(Bundle params) {

		}

		public void onResults(Bundle results) {
			ArrayList<String> data = results
					.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			String result = new String();
			// Joins every candidate with the separator #%?, so ["open", "opening"] gives
			// "open#%?opening" and an empty list gives an empty string.
			for (int i = 0; i < data.size(); i++) {
				if (i > 0)
					result += "#%?";
				result += data.get(i);
			}

			ctxt.dispatchStatusEventAsync("VOICE_RECOGNIZED", result);
			// Restarting after each result keeps command listening running until it is stopped or
			// destroyed.
			startRecognition(sr);
		}

		public void onRmsChanged(float rmsdB) {

		}
	}

}
