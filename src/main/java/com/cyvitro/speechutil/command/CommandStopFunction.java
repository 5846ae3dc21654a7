/*
 * Cancels the shared recognizer's current listening and reports it with COMMAND_STOP_LISTENING and
 * DATA_CHANGED events.
 */
package com.cyvitro.speechutil.command;

import android.speech.SpeechRecognizer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.cyvitro.speechutil.SpeechutilContext;

public class CommandStopFunction implements FREFunction {
	public SpeechRecognizer  sr;
	public SpeechutilContext ctxt;
	
	public FREObject call(FREContext context, FREObject[] args) {
		SpeechutilContext spuctx = (SpeechutilContext) context;
		ctxt = spuctx;
		sr = spuctx.sr;
		// Unlike destroy there is no catch here, so a call before command_init throws out of call.
		// The recognizer stays usable for another command_listen.
		sr.cancel();
		context.dispatchStatusEventAsync("COMMAND_STOP_LISTENING", "Command has stopped listening.");
		context.dispatchStatusEventAsync("DATA_CHANGED", "Command has stopped listening.");
		return null;
	}
}
