// Stand-in for the ksoap2 SOAP client (not served by any registry here): only what this project calls.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP Fault sent back by the peer. The detail holds the text of the detail element, where a
 * UPnP device puts its errorCode and errorDescription.
 */
public class SoapFault extends IOException {

	private static final long serialVersionUID = 1L;

	private final String faultcode;
	private final String faultstring;
	/**
	 * Only joined text here; ksoap2 keeps detail as a kdom Node.
	 */
	private final String detail;

	public SoapFault(final String faultcode, final String faultstring, final String detail) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
		this.detail = detail;
	}

	@Override
	public String toString() {
		return "SoapFault faultcode=" + faultcode + ", faultstring=" + faultstring + ", detail="
				+ detail;
	}
}
