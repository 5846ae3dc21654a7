/*
 * An activity that hosts the speech recognizer. When it is created it starts the recognition
 * intent held in SpeechutilContext.speechIntent, so that intent must be built first. When the
 * recognizer returns, it sends the heard text, or a failure message, to the host app through the
 * context stored by SpeechListenFunction. It then closes itself.
 */
package com.cyvitro.speechutil.speech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import com.cyvitro.speechutil.SpeechutilContext;

import java.util.ArrayList;

public class SpeechHandler extends Activity {

	private static final int VOICE_RECOGNITION_REQUEST_CODE = 343222;
	public static SpeechutilContext speechContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 
		 // The request code passed here is compared in onActivityResult to pick out this
		 // recognizer's reply.
		 startActivityForResult(SpeechutilContext.speechIntent, VOICE_RECOGNITION_REQUEST_CODE);		
	}
	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 
		 
		// Any other request code, a cancelled recognition or an error result takes the
		// VOICE_NOT_RECOGNIZED branch.
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) {
			// Join the strings the recognizer thought it could have heard, separated by "#%?"
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			
			 String result = new String();
	          	// For the matches ["hello", "yellow"], the first pass gives "hello" and the second
	          	// gives "hello#%?yellow".
	          	for (int i = 0; i < matches.size(); i++) {
	          		if (i > 0) {result = result+"#%?";}
	          		result = result+matches.get(i);
	          	}
	          	SpeechListenFunction.speechContext.dispatchStatusEventAsync("VOICE_RECOGNIZED", result);
	          	

	          	// Finishing here returns the screen to the host activity that started this one.
	          	finish();
	          	
		} else {
			
			
			SpeechListenFunction.speechContext.dispatchStatusEventAsync("VOICE_NOT_RECOGNIZED", "Server or permission error. Please try again !");
			finish();
		  }
		
		 super.onActivityResult(requestCode, resultCode, data);
	 }
	
}
