/*
 * Handles a native-extension call that sets the speech locale from a short code string sent by the
 * ActionScript side. The code is read from the first argument and compared against a fixed list,
 * and the matching locale goes to spuctx.ttsman.myTTS. The result is reported back only through
 * status events: DATA_CHANGED on success, or DATA_CHANGED plus TTS_fault on a caught failure.
 */
package com.cyvitro.speechutil.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.cyvitro.speechutil.SpeechutilContext;

import java.util.Locale;

public class TTSSetLanguageFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		// The cast assumes the extension always passes its own SpeechutilContext, and a
		// ClassCastException here would escape the try block.
		SpeechutilContext spuctx = (SpeechutilContext) context;

		// Only the first argument is read, and an empty args array throws before the try block, so
		// no fault event is sent.
		FREObject languageObject = args[0];

		String language;
		try {
			// A non-string argument makes getAsString throw FRETypeMismatchException, and a null
			// result makes the equals calls below throw NullPointerException; both go to the fault
			// handlers.
			language = languageObject.getAsString();
            // Matching is exact and case-sensitive, so only these six codes change the locale. Any
            // other string, such as "en-GB", leaves the language unchanged and is reported as a
            // fault.
            if (language.equals("de")) spuctx.ttsman.myTTS.setLanguage(Locale.GERMANY);
            else if (language.equals("es")) spuctx.ttsman.myTTS.setLanguage(new Locale("spa","ESP"));
            else if (language.equals("it")) spuctx.ttsman.myTTS.setLanguage(Locale.ITALY);
            else if (language.equals("fr")) spuctx.ttsman.myTTS.setLanguage(Locale.FRANCE);
            else if (language.equals("en_GB")) spuctx.ttsman.myTTS.setLanguage(Locale.UK);
            else if (language.equals("en_US")) spuctx.ttsman.myTTS.setLanguage(Locale.US);
            else throw new IllegalStateException("Unknown TTS-Language: "+language);

			// This runs only after setLanguage returns, so the success message never follows an
			// unknown code.
			context.dispatchStatusEventAsync("DATA_CHANGED", "Jepp-TTS-Language is set to: "+language);
		} catch (IllegalStateException | NullPointerException e) {
			// All four handlers do the same thing: print the trace, then dispatch the same text as
			// both DATA_CHANGED and TTS_fault.
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Setting TTS-Language .");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Setting TTS-Language .");
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Setting TTS-Language .");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Setting TTS-Language .");
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Setting TTS-Language .");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Setting TTS-Language .");
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Setting TTS-Language .");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Setting TTS-Language .");
		}

		// Always returns null, so a caller learns the outcome only from the events.
		return null;
	}

}
