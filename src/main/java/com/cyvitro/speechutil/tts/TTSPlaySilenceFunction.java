/*
 * Reads a duration in milliseconds from the first argument and queues that much silence on the TTS
 * engine, if a manager exists and its engine is ready. Each refusal or caught exception sends the
 * same text on both DATA_CHANGED and TTS_fault. The function always returns null, so callers learn
 * the outcome only from these events.
 */
package com.cyvitro.speechutil.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.cyvitro.speechutil.SpeechutilContext;

public class TTSPlaySilenceFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		
		
		SpeechutilContext spuctx = (SpeechutilContext) context;
		
		FREObject silenceObject = args[0];
		int silence;
		try {
			// The argument is read before the manager checks, so a non-integer argument lands in
			// the FRETypeMismatchException branch even before init.
			silence = silenceObject.getAsInt();
		
		// A null manager means the init function has never run on this context.
		if (spuctx.ttsman != null) {
			
			// Readiness comes from the engine's asynchronous onInit, so a call made right after
			// init can still be refused here.
			if (spuctx.ttsman.isReadyToSpeak()) {
			
				spuctx.ttsman.playSilence(silence);
				// This reports that the silence was queued. Its end arrives later as
				// Speech_Complete with the id "silence".
				context.dispatchStatusEventAsync("DATA_CHANGED", "TTS played silence for :"+silence+" milliseconds");
			} else {
				
				context.dispatchStatusEventAsync("DATA_CHANGED", "TTS is not ready to play silence - please call init() at first.");
				context.dispatchStatusEventAsync("TTS_fault", "TTS is not ready to play silence - please call init() at first.");
			}
			} else {
				context.dispatchStatusEventAsync("DATA_CHANGED", "TTS-Manager is not initialized - please call init() at first.");
				context.dispatchStatusEventAsync("TTS_fault", "TTS-Manager is not initialized - please call init() at first.");
			}
		
		} catch (IllegalStateException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: TTS play Silence !");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: TTS play Silence !");
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: TTS play Silence !");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: TTS play Silence !");
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: TTS play Silence !");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: TTS play Silence !");
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: TTS play Silence !");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: TTS play Silence !");
		}
		
		return null;
	}

}
