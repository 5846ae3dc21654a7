/*
 * Lets the caller confirm the native side responds by firing a DATA_CHANGED status event and
 * returning null.
 */
package com.cyvitro.speechutil;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class CheckJavaFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		context.dispatchStatusEventAsync("DATA_CHANGED", "Java is OK");
		return null;
	}


}
