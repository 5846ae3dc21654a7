// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which is not to be had here.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {

	public FRETypeMismatchException(String message) {
		super(message);
	}
}
