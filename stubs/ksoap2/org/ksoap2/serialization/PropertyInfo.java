// Stand-in for the ksoap2 SOAP client (not served by any registry here): only what this project calls.
package org.ksoap2.serialization;

/**
 * One named argument of a SoapObject. A null value is written as an empty element.
 */
public class PropertyInfo {

	String name;
	Object value;

	public void setName(final String name) {
		this.name = name;
	}

	public void setValue(final Object value) {
		this.value = value;
	}
}
