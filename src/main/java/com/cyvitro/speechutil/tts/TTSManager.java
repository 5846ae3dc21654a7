/*
 * Wraps an Android TextToSpeech engine for the FRE functions. initOrInstallTTS creates the engine.
 * The engine's later onInit callback either sets readyToSpeak and sends TTS_ready, or opens the
 * TTS data installer. speak, synthesizeToFile and playSilence queue work tagged with an utterance
 * id, and onUtteranceCompleted forwards that id as Speech_Complete. Apart from stop and onDestroy,
 * every method uses myTTS without a null check, so initOrInstallTTS must have run with a non-null
 * context first.
 */
package com.cyvitro.speechutil.tts;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.adobe.fre.FREContext;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class TTSManager implements TextToSpeech.OnUtteranceCompletedListener{ 
	/**
	 * This field is public so TTSInitFunction can shut down an old engine before replacing the
	 * manager.
	 */
	public TextToSpeech myTTS;
	private FREContext freContext;
	private Context context;
	/**
	 * It turns true only in a successful onInit and false again in onDestroy. The FRE functions
	 * check it before queuing speech.
	 */
	private boolean readyToSpeak ;
	private HashMap<String, String> myHashMap;
	private String TAG = "TTSManager";
	
	
	public TTSManager(Context context,FREContext freContext) {
		this.context = context;
		this.freContext= freContext;
		
		this.readyToSpeak = false;
		
	}
	
	public void initOrInstallTTS() {
		
		// With a null context no engine is created, so myTTS stays null and readyToSpeak stays
		// false.
		if (context == null) {
			
			Log.v(TAG, "Context is null");
		}
		else
		{
		
			// The constructor returns before the engine is ready. Readiness arrives later through
			// onInit.
			myTTS = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS){
					readyToSpeak = true;			
					freContext.dispatchStatusEventAsync("TTS_ready", "TTS is ready");	
				}
				else {	
					installTTS();
				}
			}
		});
			
		// The completion listener is registered right after creation, before onInit has reported
		// success.
		myTTS.setOnUtteranceCompletedListener(this);	
		
		}
	}
	
	private void installTTS() {
		Intent installIntent = new Intent();
		// NEW_TASK is needed because the context is the application context, not an activity, and
		// Android requires this flag to start an activity from it.
		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
		context.startActivity(installIntent);
	}
	
	public void speak(String text) { 
		myHashMap = new HashMap<String, String>();
	    // The text itself is the utterance id, so Speech_Complete carries the spoken text. Two
	    // identical texts give identical ids.
	    myHashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
		// QUEUE_ADD places the text after any queued utterances instead of interrupting them.
		myTTS.speak(text, TextToSpeech.QUEUE_ADD, myHashMap);  
	}
	
	public void synthesizeToFile(String text, String filename) {
		
		// getDir creates the app-private directory if needed. The returned path is reported to the
		// host below.
		File fi = context.getDir("soundfiles", Context.MODE_PRIVATE);
		String path = fi.getAbsolutePath();
		
		myHashMap = new HashMap<String, String>();
		myHashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
		// The filename is resolved inside that directory. For example, "hi.wav" ends up as
		// <dir>/hi.wav.
		myTTS.synthesizeToFile(text, myHashMap, new File(fi, filename).getAbsolutePath());
		
		// The message reports the directory, not the full file path.
		freContext.dispatchStatusEventAsync("DATA_CHANGED", "Der Pfad ist: "+path);

	}
	
	public void playSilence(int millis) {
		
		myHashMap = new HashMap<String, String>();
	    // The fixed id means a finished silence arrives as Speech_Complete with the id "silence".
	    myHashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "silence");
	    myTTS.playSilence(millis, TextToSpeech.QUEUE_ADD, myHashMap); 

	}
	
	
	public boolean isReadyToSpeak() {
		return readyToSpeak;
	}
	
	public void stop() {
		if (myTTS != null) {
			myTTS.stop(); }  
	}
	
	public void setSpeechrate(float rate) { 
	    myTTS.setSpeechRate(rate); 
	}
	
	public void setPitch(float pitch) { 
	    myTTS.setPitch(pitch);  
	}
	
	public void setLanguage(String language) {
		
		// new Locale("en_US") would be taken as one language string, so pass only the language
		// part here or use the Locale overload.
		Locale lokale = new Locale(language);
		myTTS.setLanguage(lokale); 
	}
	
	public void setLanguage(Locale lokale) {
		
		myTTS.setLanguage(lokale); 
	}
	
	public Boolean isLanguageSupported(String language) {
		
		Boolean result=false;
		Locale lokale = new Locale(language);
		int code=myTTS.isLanguageAvailable(lokale);
		
		// 0 is LANG_AVAILABLE. Country matches (1) and variant matches (2) count as supported too.
		if (code>=TextToSpeech.LANG_AVAILABLE) {
			
			result=true;
			
		} else
		{
			result=false;
		}
		
		return result; 
	}
	
	public void  set_to_Default() {
		
		myTTS.setLanguage(Locale.getDefault());
	}
	
	public void onDestroy() {
		if (myTTS != null) {
			myTTS.stop();
			myTTS.shutdown();
			
			// Clearing the flag makes the say, save and silence functions refuse to queue work
			// after shutdown.
			readyToSpeak = false;
			freContext.dispatchStatusEventAsync("TTS_destroy", "TTS is destoyed");
		}
	}

	@Override
	public void onUtteranceCompleted(String utteranceId) {
		
		Log.v(TAG, utteranceId + " ist fertig.");
		
		freContext.dispatchStatusEventAsync("Speech_Complete", utteranceId);
	}
	
	
	
}
