/*
 * Reads a message and a filename from the first two arguments and asks the TTSManager to
 * synthesize the message into that file, if the manager exists and its engine is ready. Each
 * refusal or caught exception sends the same text on both DATA_CHANGED and TTS_fault. The function
 * returns null, so results reach the caller only through events.
 */
package com.cyvitro.speechutil.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.cyvitro.speechutil.SpeechutilContext;

public class TTSSaveFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		SpeechutilContext spuctx = (SpeechutilContext) context;
		
		FREObject messageObject = args[0];
		FREObject filenameObject = args[1];
		
		String message;
		String filename;
		try {
			message = messageObject.getAsString();
			// Both strings are read before the manager checks, so a wrongly typed argument is
			// reported as an error even before init.
			filename = filenameObject.getAsString();
		
			if (spuctx.ttsman != null) {
				
				// Readiness is set only by a successful engine onInit, so a save requested right
				// after init may be refused.
				if (spuctx.ttsman.isReadyToSpeak()) {
				
					// The file is written inside the manager's private soundfiles directory, and
					// the manager sends that directory's path separately. When synthesis finishes,
					// Speech_Complete carries the message text as its id.
					spuctx.ttsman.synthesizeToFile(message, filename);
					context.dispatchStatusEventAsync("DATA_CHANGED", "TTS saving :"+message+" to file: "+filename);
				} else {
					
					context.dispatchStatusEventAsync("DATA_CHANGED", "TTS is not ready to save - please call init() at first.");
					context.dispatchStatusEventAsync("TTS_fault", "TTS is not ready to save - please call init() at first.");
				}
				} else {
					context.dispatchStatusEventAsync("DATA_CHANGED", "TTS-Manager is not initialized - please call init() at first.");
					context.dispatchStatusEventAsync("TTS_fault", "TTS-Manager is not initialized - please call init() at first.");
				}
		
		} catch (IllegalStateException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: TTS say !");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: TTS say !");
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: TTS say !");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: TTS say !");
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: TTS say !");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: TTS say !");
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: TTS say !");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: TTS say !");
		}
		
		return null;
		
	}
}
