/*
 * Starts recognition. It stores the calling context in a static field that SpeechHandler later
 * uses to send back results, then launches SpeechHandler from the host activity.
 */
package com.cyvitro.speechutil.speech;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.cyvitro.speechutil.SpeechutilContext;

public class SpeechListenFunction implements FREFunction{

	public static SpeechutilContext speechContext;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		
		 try {
		  speechContext = (SpeechutilContext) context; 
		  // Android throws ActivityNotFoundException if SpeechHandler is not declared in the app
		  // manifest, and the catch below reports that.
		  Intent in = new Intent(speechContext.getActivity(), SpeechHandler.class);
          speechContext.getActivity().startActivity(in);
          context.dispatchStatusEventAsync("DATA_CHANGED", "Speech-listen is activatet");
      
		 } catch(Exception e) {
			 
			 context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR: Speech-listen - have a look at the Manifest !");
		 }	
		 
		
		return null;
	}

}
