package com.dalrovia.sonos;

import com.dalrovia.sonos.command.SonosCommand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Main Class for communication between Application and Sonos
 * 
 */
public class SonosTransport {

	private static final String KEY_HOST = "Host";

	private static final String KEY_ACCEPT_ENCODING = "Accept-Encoding";

	private static final String KEY_SOAP_ACTION = "SOAPAction";

	private static final String VALUE_ENCODING_GZIP = "gzip";

	private static final boolean USE_FIDDLER = false;
	private static final int TIMEOUT = 5000;
	private final String url;
	private HttpTransportSE httpTransportSE;

	public SonosTransport(final String url) {
		this.url = url;
	}

	/** needs to be called to shutdown the connection again */
	public void shutdown() {
		// Calling this before any sendCommand does nothing.
		if (httpTransportSE == null) {
			return;
		}
		try {
			httpTransportSE.getServiceConnection().disconnect();
		} catch (IOException e) {
			// if this does not work we obviously can't do anything about it
		}
	}

	/**
	 * Send the given command to the Sonos
	 * 
	 * @param command
	 *            {@link SonosCommand} object that is already initialized
	 * @return typecast Object from Sonos. Use EVIL casts to cast it to the type
	 *         you are expecting.
	 * @throws IOException
	 *             If something with the network connection goes wrong you get
	 *             an exception
	 * @throws XmlPullParserException
	 *             If something happens while parsing the XML Structures
	 */
	public Object sendCommand(final SonosCommand command) throws IOException,
			XmlPullParserException {
		httpTransportSE = new HttpTransportSE(SonosCommand.PREFIX_HTTP + url
				+ command.getPath(), TIMEOUT);
		// ksoap2 fills requestDump and responseDump only when debug is on, and the finally block
		// prints them.
		httpTransportSE.debug = true;
		final SoapSerializationEnvelope envelope = command.getSoapEnvelope();
		try {
			httpTransportSE.call(command.getAction(), envelope,
					getHeaders(command));
			return envelope.getResponse();
		} catch (SoapFault soapFault) {
			System.out
					.println("Soap fault: " + soapFault);
			throw soapFault;
		} finally {
			// The dumps print whether the call succeeded or threw.
			System.out.println(httpTransportSE.requestDump);
			System.out.println(httpTransportSE.responseDump);
			System.out.println("----------------------");
		}
	}

	private List<HeaderProperty> getHeaders(final SonosCommand command) {
		List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
		// The value is the already quoted action string from SonosCommand.
		headers.add(new HeaderProperty(KEY_SOAP_ACTION, command.getAction()));
		headers
				.add(new HeaderProperty(KEY_ACCEPT_ENCODING, VALUE_ENCODING_GZIP));
		headers.add(new HeaderProperty(KEY_HOST, url));
		return headers;
	}
}
