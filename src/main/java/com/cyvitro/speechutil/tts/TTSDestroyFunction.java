/*
 * Shuts down the TTS engine of the context's TTSManager. Any exception, including a null ttsman
 * before init, is reported on both DATA_CHANGED and TTS_fault.
 */
package com.cyvitro.speechutil.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.cyvitro.speechutil.SpeechutilContext;

public class TTSDestroyFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		SpeechutilContext spucont = (SpeechutilContext) context;
		
		try {
			
		// onDestroy dispatches TTS_destroy itself, but only when an engine exists.
		spucont.ttsman.onDestroy();
		context.dispatchStatusEventAsync("DATA_CHANGED", "TTS-Manager is unregistered.");
		
		} catch(Exception e) {
			
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR:  unregistering TTS-Manager.");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR:  unregistering TTS-Manager.");
		
		}
		
		
		return null;
	}

}
