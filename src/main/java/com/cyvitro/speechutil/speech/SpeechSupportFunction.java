/*
 * Checks whether any installed activity can handle the speech recognition intent. It returns the
 * answer to the caller as a Boolean FREObject and also sends it as a DATA_CHANGED status message.
 */
package com.cyvitro.speechutil.speech;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.cyvitro.speechutil.SpeechutilContext;

import java.util.List;

public class SpeechSupportFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
	
		 FREObject returnValue = null;
		 
		
			try {
				// Setting false first means a failure at the later newObject(true) call still
				// returns false. If this first call throws, the function returns null.
				returnValue = FREObject.newObject(false);
				
				// A bare intent is set only when init has not built one, so its prompt and result
				// count stay.
				if (SpeechutilContext.speechIntent == null) SpeechutilContext.speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		        PackageManager pm = context.getActivity().getPackageManager();
		        // With flags 0, queryIntentActivities returns every activity that matches the
		        // intent. An empty list means the device has no recognizer.
		        List<ResolveInfo> activities = pm.queryIntentActivities(SpeechutilContext.speechIntent, 0);
		        
		        
		        if (activities.size() != 0) { 
		        	returnValue = FREObject.newObject(true);	
		        	context.dispatchStatusEventAsync("DATA_CHANGED", "Speech is supportet");
		        } else {
		        	returnValue = FREObject.newObject(false);
		        	context.dispatchStatusEventAsync("DATA_CHANGED", "Speech is NOT supportet");
		        }
		        
			} catch (FREWrongThreadException e) {
				context.dispatchStatusEventAsync("DATA_CHANGED", "ERROR trying Speech supportet");
				e.printStackTrace();
			}	
	        
		 
		// The result is true, false, or null when the first newObject call failed.
		return returnValue;
	}

}
