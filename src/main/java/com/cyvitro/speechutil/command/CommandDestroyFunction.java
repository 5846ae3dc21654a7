/*
 * Releases the shared recognizer and reports it with COMMAND_DESTROY and DATA_CHANGED events.
 */
package com.cyvitro.speechutil.command;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.cyvitro.speechutil.SpeechutilContext;

public class CommandDestroyFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		SpeechutilContext spuctx = (SpeechutilContext) context;
		// Any exception, such as when command_init never ran and sr is null, is swallowed, and
		// then neither event is sent.
		try {
			spuctx.sr.destroy();
			context.dispatchStatusEventAsync("COMMAND_DESTROY", "Command is destroyed.");
			context.dispatchStatusEventAsync("DATA_CHANGED", "Command is destroyed.");
		} catch (Exception e) {
		}
	
		return null;
		
	}

}
