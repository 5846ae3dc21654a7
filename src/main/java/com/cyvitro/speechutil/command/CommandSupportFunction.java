/*
 * Reports whether speech recognition is available on the device, both as the returned boolean and
 * as a DATA_CHANGED message.
 */
package com.cyvitro.speechutil.command;

import android.app.Activity;
import android.speech.SpeechRecognizer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.cyvitro.speechutil.SpeechutilContext;

public class CommandSupportFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		FREObject result = null;
		
		SpeechutilContext spuctx = (SpeechutilContext) context;
		Activity activity = spuctx.getActivity();
		
		try {
			// On any exception the returned value stays null rather than false, while the event
			// still says not supported.
			boolean available = SpeechRecognizer.isRecognitionAvailable(activity);
			result = FREObject.newObject(available);
			context.dispatchStatusEventAsync("DATA_CHANGED", available ? "Command is supported." : "Command is NOT supported.");
		} catch (Exception e) {
			context.dispatchStatusEventAsync("DATA_CHANGED", "Command is NOT supported.");
		}
		
		return result;
	}

}
