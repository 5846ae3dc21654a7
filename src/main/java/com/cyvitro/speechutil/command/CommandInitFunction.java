package com.cyvitro.speechutil.command;

import android.app.Activity;
import android.speech.SpeechRecognizer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.cyvitro.speechutil.SpeechutilContext;

public class CommandInitFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		SpeechutilContext spuctx = (SpeechutilContext) context;
		Activity activity = spuctx.getActivity();
		
		// Uses the application context, not the activity. Calling this again destroys the previous
		// recognizer before replacing it.
		if (spuctx.sr != null) spuctx.sr.destroy();
		spuctx.sr = SpeechRecognizer.createSpeechRecognizer(activity.getApplicationContext());
		context.dispatchStatusEventAsync("COMMAND_READY", "Command is initialized.");
		context.dispatchStatusEventAsync("DATA_CHANGED", "Command is initialized.");
		return null;
	}

}
