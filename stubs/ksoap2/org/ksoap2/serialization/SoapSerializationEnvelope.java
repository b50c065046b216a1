// Stand-in for the ksoap2 SOAP client (not served by any registry here): only what this project calls.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes a SoapObject as a SOAP 1.1 request and reads the values of the answer.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	private static final String PREFIX = "s";

	private SoapObject request;
	private List<SoapPrimitive> values = new ArrayList<SoapPrimitive>();

	/** Only SOAP 1.1 (VER11) is written. */
	public SoapSerializationEnvelope(final int version) {
	}

	public void setOutputSoapObject(final SoapObject request) {
		this.request = request;
	}

	/**
	 * @return null for no values, the one SoapPrimitive, or a Vector of them in document order
	 */
	public Object getResponse() {
		if (values.isEmpty()) {
			return null;
		}
		if (values.size() == 1) {
			return values.get(0);
		}
		return new Vector<SoapPrimitive>(values);
	}

	/** Writes the whole envelope with the request in its body. */
	public void write(final XmlSerializer serializer) throws IOException {
		serializer.startDocument("utf-8", null);
		serializer.setPrefix(PREFIX, ENV);
		serializer.startTag(ENV, "Envelope");
		serializer.attribute(ENV, "encodingStyle", ENC);
		serializer.startTag(ENV, "Body");
		request.write(serializer);
		serializer.endTag(ENV, "Body");
		serializer.endTag(ENV, "Envelope");
		serializer.endDocument();
	}

	/**
	 * Reads an answer from a namespace-aware parser: each child of the response element is one
	 * value.
	 *
	 * @throws SoapFault
	 *             when the body holds a Fault
	 */
	public void parse(final XmlPullParser parser) throws IOException,
			XmlPullParserException {
		values = new ArrayList<SoapPrimitive>();
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.END_TAG) {
			return;
		}
		if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
			// The fault is thrown while parsing, so it leaves HttpTransportSE.call; ksoap2 instead
			// stores it as bodyIn and throws it from getResponse.
			throw readFault(parser);
		}
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			// Each child is read as plain text, so a child with nested elements fails here, while
			// ksoap2 reads such a child into a SoapObject.
			values.add(new SoapPrimitive(parser.nextText()));
		}
	}

	private static SoapFault readFault(final XmlPullParser parser) throws IOException,
			XmlPullParserException {
		String faultcode = null;
		String faultstring = null;
		final StringBuilder detail = new StringBuilder();
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			final String name = parser.getName();
			if ("detail".equals(name)) {
				readElement(parser, detail);
			} else if ("faultcode".equals(name)) {
				faultcode = parser.nextText();
			} else if ("faultstring".equals(name)) {
				faultstring = parser.nextText();
			} else {
				readElement(parser, null);
			}
		}
		return new SoapFault(faultcode, faultstring, detail.toString());
	}

	/**
	 * Reads to the end of the current element, adding the text inside it, space separated, to text
	 * where given: for UPnP "errorCode errorDescription".
	 */
	private static void readElement(final XmlPullParser parser, final StringBuilder text)
			throws IOException, XmlPullParserException {
		final int depth = parser.getDepth();
		while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Unexpected end of document", parser, null);
			}
			if (text != null && parser.getEventType() == XmlPullParser.TEXT && !parser.isWhitespace()) {
				text.append(text.length() == 0 ? "" : " ").append(parser.getText().trim());
			}
		}
	}
}
