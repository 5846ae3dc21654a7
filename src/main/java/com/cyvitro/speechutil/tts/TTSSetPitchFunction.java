/*
 * Handles a native-extension call that forwards a pitch value from the ActionScript side to
 * spuctx.ttsman.setPitch. The outcome comes back only through status events: DATA_CHANGED with the
 * value on success, or DATA_CHANGED plus TTS_fault on a caught failure.
 */
package com.cyvitro.speechutil.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.cyvitro.speechutil.SpeechutilContext;

public class TTSSetPitchFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		SpeechutilContext spuctx = (SpeechutilContext) context;

		FREObject pitchObject = args[0];

		float pitch;
		try {
			// getAsDouble throws FRETypeMismatchException for a non-number, and the cast narrows
			// to float, so 1.5 becomes 1.5f while very precise doubles lose digits.
			pitch = (float) pitchObject.getAsDouble();
			spuctx.ttsman.setPitch(pitch);

			// The float is appended with Java formatting, so a pitch of 2 reads "TTS Pitch is set
			// to :2.0".
			context.dispatchStatusEventAsync("DATA_CHANGED", "TTS Pitch is set to :"+pitch);
		} catch (IllegalStateException | NullPointerException e) {
			// A null ttsman before init lands here too. Any other runtime exception propagates to
			// the caller without a TTS_fault event.
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Setting TTS Pitch.");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Setting TTS Pitch.");
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Setting TTS Pitch.");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Setting TTS Pitch.");
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Setting TTS Pitch.");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Setting TTS Pitch.");
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Setting TTS Pitch.");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: Setting TTS Pitch.");
		}

		// Returns null on both success and failure, leaving the events as the only report.
		return null;
	}

}
