// Stand-in for the networked speaker (a device, not rebuilt here): a plain UPnP SOAP peer on
// 127.0.0.1 that answers the actions this library sends, using the JDK only.
// Start: java stubs/speaker/standin/StandInSpeaker.java PORT STATIONS_FILE
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Keeps a transport state, a volume, a mute and a list of saved radio stations that also serves as
 * its play queue.
 */
public class StandInSpeaker {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String TRANSPORT = "/MediaRenderer/AVTransport/Control#";
	private static final String RENDERING = "/MediaRenderer/RenderingControl/Control#";
	private static final String GROUP_RENDERING = "/MediaRenderer/GroupRenderingControl/Control#";
	private static final String CONTENT = "/MediaServer/ContentDirectory/Control#";
	private static final String RADIO_CONTAINER = "R:0/0";

	private final HttpServer server;
	/** Each station is its title and its URI. */
	private final List<String[]> stations;
	private String transportState = "STOPPED";
	private int current;
	private int volume = 20;
	private boolean muted;

	/** A UPnP error, answered as a SOAP Fault with HTTP status 500. */
	private static final class UpnpError extends Exception {
		private static final long serialVersionUID = 1L;
		private final int code;

		UpnpError(final int code, final String description) {
			super(description);
			this.code = code;
		}
	}

	/** Arguments: the port, and a file with one station a line, title and URI split by a tab. */
	public static void main(final String[] args) throws IOException {
		final List<String[]> stations = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
			if (!line.isBlank()) {
				stations.add(line.split("\t", 2));
			}
		}
		final StandInSpeaker speaker = new StandInSpeaker(Integer.parseInt(args[0]), stations);
		System.out.println("Stand-in speaker on 127.0.0.1:" + speaker.getPort() + " with "
				+ stations.size() + " stations");
	}

	/** Starts listening on 127.0.0.1; port 0 takes a free one. */
	public StandInSpeaker(final int port, final List<String[]> stations) throws IOException {
		this.stations = stations;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized String getTransportState() {
		return transportState;
	}

	public synchronized int getVolume() {
		return volume;
	}

	private synchronized void handle(final HttpExchange exchange) throws IOException {
		String action = "?";
		int status = 200;
		String body;
		try {
			final Element request = readRequest(exchange.getRequestBody());
			action = request.getLocalName();
			// Like a device, refuse a SOAPAction that names another service or action.
			if (!('"' + request.getNamespaceURI() + '#' + action + '"')
					.equals(exchange.getRequestHeaders().getFirst("SOAPAction"))) {
				throw new UpnpError(401, "Invalid Action");
			}
			body = "<u:" + action + "Response xmlns:u=\"" + request.getNamespaceURI() + "\">"
					+ answer(exchange.getRequestURI().getPath() + "#" + action, request) + "</u:"
					+ action + "Response>";
		} catch (UpnpError e) {
			status = 500;
			action += " failed: UPnP error " + e.code + " " + e.getMessage();
			body = "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring>"
					+ "<detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>"
					+ e.code + "</errorCode><errorDescription>" + e.getMessage()
					+ "</errorDescription></UPnPError></detail></s:Fault>";
		}
		System.out.println(action + " -> state "
				+ transportState + ", station " + (current + 1) + " of " + stations.size()
				+ ", volume " + volume + ", muted " + muted);

		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + ENV
				+ "\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + body
				+ "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
		final String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		if (accepted != null && accepted.contains("gzip")) {
			final ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
				gzip.write(bytes);
			}
			bytes = zipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** @return the out values of the action, as XML */
	private String answer(final String pathAndAction, final Element request) throws UpnpError {
		switch (pathAndAction) {
		case TRANSPORT + "Play":
			transportState = "PLAYING";
			return "";
		case TRANSPORT + "Pause":
			transportState = "PAUSED_PLAYBACK";
			return "";
		case TRANSPORT + "Stop":
			transportState = "STOPPED";
			return "";
		case TRANSPORT + "Next":
			moveTo(current + 1);
			return "";
		case TRANSPORT + "Previous":
			moveTo(current - 1);
			return "";
		case TRANSPORT + "GetPositionInfo":
			final boolean empty = stations.isEmpty();
			// TrackDuration, RelTime and the counts are fixed values here, where a UPnP renderer
			// reports the playing track's real position; no action here ever reads InstanceID.
			return out("Track", String.valueOf(empty ? 0 : current + 1))
					+ out("TrackDuration", "0:00:00")
					+ out("TrackMetaData", empty ? "" : didl(item(current)))
					+ out("TrackURI", empty ? "" : stations.get(current)[1])
					+ out("RelTime", "0:00:00") + out("AbsTime", "NOT_IMPLEMENTED")
					+ out("RelCount", "2147483647") + out("AbsCount", "2147483647");
		case RENDERING + "SetMute":
			// Only "1" mutes here, whereas UPnP booleans also take "true" and "yes"; the Channel
			// argument is not read.
			muted = "1".equals(argument(request, "DesiredMute"));
			return "";
		case GROUP_RENDERING + "GetGroupMute":
			// The group has this one speaker only.
			return out("CurrentMute", muted ? "1" : "0");
		case GROUP_RENDERING + "SetGroupVolume":
			final int desired = number(request, "DesiredVolume");
			if (desired < 0 || desired > 100) {
				throw new UpnpError(402, "Invalid Args");
			}
			volume = desired;
			return "";
		case GROUP_RENDERING + "SetRelativeGroupVolume":
			volume = Math.max(0, Math.min(100, volume + number(request, "Adjustment")));
			return out("NewVolume", String.valueOf(volume));
		case CONTENT + "Browse":
			return browse(request);
		default:
			throw new UpnpError(401, "Invalid Action");
		}
	}

	private void moveTo(final int index) throws UpnpError {
		if (index < 0 || index >= stations.size()) {
			throw new UpnpError(711, "Illegal seek target");
		}
		current = index;
	}

	private String browse(final Element request) throws UpnpError {
		// BrowseFlag, Filter and SortCriteria are not read here, so every browse of the container
		// lists its stations in queue order.
		if (!RADIO_CONTAINER.equals(argument(request, "ObjectID"))) {
			throw new UpnpError(701, "No such object");
		}
		final int start = number(request, "StartingIndex");
		final int count = number(request, "RequestedCount");
		if (start < 0 || count < 0) {
			throw new UpnpError(402, "Invalid Args");
		}
		// A RequestedCount of 0 returns no items here, while a UPnP ContentDirectory reads 0 as a
		// request for all; start 1 with count 5 over two stations returns one item.
		final int end = Math.min(stations.size(), start + count);
		final StringBuilder items = new StringBuilder("\n");
		for (int i = start; i < end; i++) {
			items.append(item(i)).append('\n');
		}
		return out("Result", didl(items.toString()))
				+ out("NumberReturned", String.valueOf(Math.max(0, end - start)))
				+ out("TotalMatches", String.valueOf(stations.size())) + out("UpdateID", "1");
	}

	/** One station as a DIDL-Lite item on one line. */
	private String item(final int index) {
		return "<item id=\"" + RADIO_CONTAINER + "/" + index + "\" parentID=\"" + RADIO_CONTAINER
				+ "\" restricted=\"true\"><dc:title>" + escape(stations.get(index)[0])
				+ "</dc:title><upnp:class>object.item.audioItem.audioBroadcast</upnp:class>"
				+ "<res protocolInfo=\"http-get:*:*:*\">" + escape(stations.get(index)[1])
				+ "</res></item>";
	}

	private static String didl(final String items) {
		return "<DIDL-Lite xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
				+ " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\""
				+ " xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\">" + items + "</DIDL-Lite>";
	}

	private static String out(final String name, final String value) {
		return "<" + name + ">" + escape(value) + "</" + name + ">";
	}

	private static String escape(final String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	/** @return the first element in the SOAP Body, which names the action */
	private static Element readRequest(final InputStream in) throws UpnpError {
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			final Node body = factory.newDocumentBuilder().parse(in)
					.getElementsByTagNameNS(ENV, "Body").item(0);
			for (Node child = body.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Element) {
					return (Element) child;
				}
			}
		} catch (Exception e) {
			// Not a SOAP request: no action to run.
		}
		throw new UpnpError(401, "Invalid Action");
	}

	private static String argument(final Element request, final String name) throws UpnpError {
		final NodeList found = request.getElementsByTagName(name);
		if (found.getLength() == 0) {
			throw new UpnpError(402, "Invalid Args");
		}
		return found.item(0).getTextContent();
	}

	private static int number(final Element request, final String name) throws UpnpError {
		try {
			return Integer.parseInt(argument(request, name).trim());
		} catch (NumberFormatException e) {
			throw new UpnpError(402, "Invalid Args");
		}
	}
}
