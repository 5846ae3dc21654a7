package com.cyvitro.speechutil.speech;

import android.content.Intent;
import android.speech.RecognizerIntent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.cyvitro.speechutil.SpeechutilContext;

/**
 * Builds the shared recognizer intent that SpeechHandler later launches.
 */
public class SpeechInitFunction implements FREFunction{

	private boolean websearch = false;
	private int maxResults=1;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		
		 // Arguments in order: prompt string, max result count, web-search flag.
		 FREObject promptObject = args[0];
		 FREObject maxResObject = args[1];
		 FREObject websearchObject = args[2];
		 
		 String prompt;
		try {
			prompt = promptObject.getAsString();
			// If any read throws, no new intent is built and the previous speechIntent stays in
			// place.
			maxResults=maxResObject.getAsInt();
			websearch=websearchObject.getAsBool();
			
		// Creates the recognition Intent
		  SpeechutilContext.speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		  
		  // Given an hint to the recognizer about what the user is going to say
		  if (websearch) {
			  // The web-search model is used only when the flag is true. Otherwise the free-form
			  // model is used.
			  SpeechutilContext.speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
		  } else {
			  SpeechutilContext.speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		  }
		  
		  // the prompt string, if the UI is still visible
		  SpeechutilContext.speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
		  // Specifies how many results you want to receive. The results will be sorted
		  // where the first result is the one with higher confidence.
		  SpeechutilContext.speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, maxResults);
		
		// Sent only when all three arguments were read and the intent was built.
		context.dispatchStatusEventAsync("DATA_CHANGED", "Speech init is ok");
		
		} catch (IllegalStateException e) {
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Speech init");
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Speech init");
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Speech init");
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Speech init");
			e.printStackTrace();
		}
		 
		// Always returns null. The outcome is reported only through status events.
		return null;
		  
	}

}
