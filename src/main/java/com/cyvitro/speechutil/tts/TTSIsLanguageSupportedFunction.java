/*
 * Reads a language string from the first argument and asks the context's TTSManager whether the
 * engine can speak it. The answer is returned as a Boolean FREObject and also reported as a status
 * message. A negative answer is sent on TTS_fault as well as on DATA_CHANGED.
 */
package com.cyvitro.speechutil.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.cyvitro.speechutil.SpeechutilContext;

public class TTSIsLanguageSupportedFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		 SpeechutilContext spuctx= (SpeechutilContext) context;
		
		 FREObject langObject = args[0];
		 // This stays null on every caught exception, so the caller then receives null rather than
		 // false.
		 FREObject result = null;
		 String language;
	
		try {
			// The string becomes a Locale language as it stands, for example "en". It is not split
			// into language and country.
			language = langObject.getAsString();
			
			// True for a language, country or variant match. See TTSManager.isLanguageSupported.
			if (spuctx.ttsman.isLanguageSupported(language)) {
				
				context.dispatchStatusEventAsync("DATA_CHANGED", "TTS-Language "+language+" is supportet.");
				result= FREObject.newObject(true);
				
			} else {
				
				context.dispatchStatusEventAsync("DATA_CHANGED", "TTS-Language "+language+" is NOT supportet.");
				// Sending on TTS_fault too lets listeners that only watch that event learn about
				// the unsupported language.
				context.dispatchStatusEventAsync("TTS_fault", "TTS-Language "+language+" is NOT supportet.");
				result= FREObject.newObject(false);
				
			}
			
			
			
		} catch (IllegalStateException | NullPointerException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Checking Language-Support");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Checking Language-Support");
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Checking Language-Support");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Checking Language-Support");
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Checking Language-Support");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Checking Language-Support");
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Checking Language-Support");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Checking Language-Support");
		}
		
		return result;
	}

}
