/*
 * Handles a native-extension call that forwards a speech-rate value from the ActionScript side to
 * spuctx.ttsman.setSpeechrate. A success dispatches DATA_CHANGED with the rate, and a caught
 * failure dispatches DATA_CHANGED and TTS_fault with the same error text.
 */
package com.cyvitro.speechutil.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.cyvitro.speechutil.SpeechutilContext;

public class TTSSetSpeechRateFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		SpeechutilContext spuctx = (SpeechutilContext) context;

		FREObject rateObject = args[0];

		float rate;
		try {
			// A non-number argument throws FRETypeMismatchException, and the double is narrowed to
			// float, so 0.75 is passed on as 0.75f.
			rate = (float) rateObject.getAsDouble();

			spuctx.ttsman.setSpeechrate(rate);
			// Sent only after setSpeechrate returns without throwing, so for a rate of 1 it reads
			// "TTS Speechrate is set to :1.0".
			context.dispatchStatusEventAsync("DATA_CHANGED", "TTS Speechrate is set to :"+rate);

		} catch (IllegalStateException | NullPointerException e) {
			// Failure, a null ttsman before init included, dispatches DATA_CHANGED and TTS_fault.
			// Exceptions other than these are not caught here.
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Setting TTS Speechrate.");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Setting TTS Speechrate.");
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Setting TTS Speechrate.");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Setting TTS Speechrate.");
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Setting TTS Speechrate.");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Setting TTS Speechrate.");
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Setting TTS Speechrate.");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Setting TTS Speechrate.");
		}

		// Always returns null, so the events are the only result.
		return null;
	}

}
