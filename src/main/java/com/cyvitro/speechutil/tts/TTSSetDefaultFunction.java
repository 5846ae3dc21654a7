/*
 * Resets the TTS language to the device's default locale. The broad catch also covers a null
 * ttsman before init and reports it on DATA_CHANGED and TTS_fault.
 */
package com.cyvitro.speechutil.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.cyvitro.speechutil.SpeechutilContext;

public class TTSSetDefaultFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
	
			
			 SpeechutilContext spuctx= (SpeechutilContext) context;
			

		
			try {
				
				spuctx.ttsman.set_to_Default();
				context.dispatchStatusEventAsync("DATA_CHANGED", "TTS is set to default language.");
				
			} catch (Exception e) {
				
				context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Setting language to default.");
				context.dispatchStatusEventAsync("TTS_fault", "ERROR: Setting language to default.");
			}
			
			
			return null;
	}

}
