/*
 * Reads a message from the first argument and queues it for speech on the context's TTSManager, if
 * the manager exists and its engine is ready. Each refusal or caught exception sends the same text
 * on both DATA_CHANGED and TTS_fault. The function returns null, so callers follow progress
 * through these events and Speech_Complete.
 */
package com.cyvitro.speechutil.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.cyvitro.speechutil.SpeechutilContext;

public class TTSSayFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		
		
		SpeechutilContext spuctx = (SpeechutilContext) context;
		
		FREObject messageObject = args[0];
		String message;
		try {
			// The argument is read before the checks, so a non-string argument is reported as an
			// error even before init.
			message = messageObject.getAsString();
		
			if (spuctx.ttsman != null) {
				
				// Readiness arrives asynchronously after init, so a call made right after init may
				// be refused here.
				if (spuctx.ttsman.isReadyToSpeak()) {
				
					// The text is queued after any pending utterances. This status event only
					// confirms that it was queued, and Speech_Complete with the message as its id
					// follows when it is spoken.
					spuctx.ttsman.speak(message);
					context.dispatchStatusEventAsync("DATA_CHANGED", "TTS say :"+message);
				} else {
					
					context.dispatchStatusEventAsync("DATA_CHANGED", "TTS is not ready to speak - please call init() at first.");
					context.dispatchStatusEventAsync("TTS_fault", "TTS is not ready to speak - please call init() at first.");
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
