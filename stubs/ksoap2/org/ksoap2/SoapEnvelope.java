// Stand-in for the ksoap2 SOAP client (not served by any registry here): only what this project calls.
package org.ksoap2;

/**
 * SOAP versions and the SOAP 1.1 envelope namespace.
 */
public class SoapEnvelope {

	/** SOAP 1.1, the only version this stand-in writes. */
	public static final int VER11 = 110;

	/** Namespace of Envelope, Body and Fault in SOAP 1.1. */
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** SOAP 1.1 encoding style, which UPnP control requests name on the Envelope. */
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
}
