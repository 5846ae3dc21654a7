/*
 * Stops speech through spuctx.ttsman.stop and reports the outcome with status events.
 */
package com.cyvitro.speechutil.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.cyvitro.speechutil.SpeechutilContext;

public class TTSStopFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		SpeechutilContext spuctx = (SpeechutilContext) context;

		// Unlike the setters, this block catches every Exception, so any failure from stop()
		// becomes DATA_CHANGED plus TTS_fault.
		try {
			spuctx.ttsman.stop();
			context.dispatchStatusEventAsync("DATA_CHANGED", "TTS has stopped.");
		} catch (Exception e) {
			e.printStackTrace();
			context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: TTS stopping.");
			context.dispatchStatusEventAsync("TTS_fault", "ERROR: TTS stopping.");
		}

		return null;
	}

}
