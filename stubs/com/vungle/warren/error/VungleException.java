// Stand-in for the Vungle SDK (not the real SDK): an error carrying a numeric code.
package com.vungle.warren.error;

public class VungleException extends Exception {
	private final int exceptionCode;

	public VungleException(int code) {
		super("Vungle error code " + code);
		exceptionCode = code;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
