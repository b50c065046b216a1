// Stand-in for the ksoap2 SOAP client (not served by any registry here): only what this project calls.
package org.ksoap2;

/**
 * One HTTP request header.
 */
public class HeaderProperty {

	private final String key;
	private final String value;

	public HeaderProperty(final String key, final String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
