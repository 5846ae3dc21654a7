/*
 * Creates a new SpeechutilContext for any requested context type, ignoring the type string; setup
 * and teardown do nothing.
 */
package com.cyvitro.speechutil;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class SpeechutilExtension implements FREExtension {

	@Override
	public FREContext createContext(String contextType) {
		return new SpeechutilContext();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}

}
