package com.cyvitro.speechutil.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.cyvitro.speechutil.SpeechutilContext;

public class TTSInitFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		
		SpeechutilContext spucont = (SpeechutilContext) context;	
		// A previous engine is shut down first. The application context is passed, so the manager
		// does not hold the activity.
		if (spucont.ttsman != null && spucont.ttsman.myTTS != null) spucont.ttsman.myTTS.shutdown();
		spucont.ttsman = new TTSManager(spucont.getActivity().getApplicationContext(), context);
		spucont.ttsman.initOrInstallTTS();
		
		// Sent before the engine finishes initializing. Readiness comes later.
		context.dispatchStatusEventAsync("DATA_CHANGED", "TTS-Manager is initialized");
		
		return null;
	}

}
