// Stand-in for the ksoap2 SOAP client (not served by any registry here): only what this project calls.
package org.ksoap2.serialization;

/**
 * One value of an answer: the text of its element, entities decoded.
 */
public class SoapPrimitive {

	private final String value;

	public SoapPrimitive(final String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}
}
