// Stand-in for the ksoap2 SOAP client (not served by any registry here): only what this project calls.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Posts a SOAP 1.1 envelope over HTTP and reads the answer into it.
 */
public class HttpTransportSE {

	/** When true, call keeps the XML sent in requestDump and the XML received in responseDump. */
	public boolean debug;
	public String requestDump;
	public String responseDump;

	private final String url;
	private final int timeout;
	private HttpURLConnection connection;

	/**
	 * @param timeout
	 *            milliseconds to wait at most to connect and to read
	 */
	public HttpTransportSE(final String url, final int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * Sends the envelope's request with the given headers and reads the answer into the envelope.
	 *
	 * @throws org.ksoap2.SoapFault
	 *             when the answer is a SOAP Fault
	 */
	public void call(final String soapAction, final SoapSerializationEnvelope envelope,
			final List<HeaderProperty> headers) throws IOException, XmlPullParserException {
		// Nothing is returned here, whereas ksoap2's call with a header list gives back the
		// response headers.
		final ByteArrayOutputStream request = new ByteArrayOutputStream();
		final KXmlSerializer serializer = new KXmlSerializer();
		serializer.setOutput(request, "utf-8");
		envelope.write(serializer);
		final byte[] body = request.toByteArray();
		if (debug) {
			requestDump = new String(body, StandardCharsets.UTF_8);
		}

		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setFixedLengthStreamingMode(body.length);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", soapAction);
		// The JDK sets Host from the URL itself and ignores it here.
		for (HeaderProperty header : headers) {
			connection.setRequestProperty(header.getKey(), header.getValue());
		}
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body);
		}

		final int status = connection.getResponseCode();
		InputStream in = status >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream()
				: connection.getInputStream();
		if (in == null) {
			throw new IOException("HTTP " + status + " without a body from " + url);
		}
		if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
			in = new GZIPInputStream(in);
		}
		final byte[] answer;
		try {
			answer = in.readAllBytes();
		} finally {
			in.close();
		}
		if (debug) {
			responseDump = new String(answer, StandardCharsets.UTF_8);
		}

		final KXmlParser parser = new KXmlParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new ByteArrayInputStream(answer), null);
		envelope.parse(parser);
		if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
			throw new IOException("HTTP " + status + " from " + url);
		}
	}

	/**
	 * @return the connection of the last call, which disconnect() closes
	 */
	public HttpURLConnection getServiceConnection() throws IOException {
		// The last call's connection, or a new unconnected one, is returned here, while ksoap2
		// returns a fresh ServiceConnection each time.
		if (connection == null) {
			connection = (HttpURLConnection) new URL(url).openConnection();
		}
		return connection;
	}
}
