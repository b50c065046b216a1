/*
 * Base for every SOAP request sent to the player. A subclass passes an action name and a control
 * path, then calls initMessage, which wraps its buildSoapBody result in a SOAP 1.1 envelope.
 * SonosTransport reads getPath, getAction and getSoapEnvelope to post it.
 */
package com.dalrovia.sonos.command;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public abstract class SonosCommand {

	static final String VALUE_INSTANCE_ID = "0";

	static final String VALUE_SPEED = "1";

	static final String VALUE_CHANNEL_MASTER = "Master";

	static final String KEY_INSTANCE_ID = "InstanceID";

	static final String KEY_SPEED = "Speed";

	static final String KEY_CHANNEL = "Channel";

	
	private static final String ACTION_HEADER_FORMAT_STRING = "\"urn:schemas-upnp-org:service:%s:1#%s\"";

	private static final String UPNP_NAMESPACE_PREFIX = "urn:schemas-upnp-org:service:";

	static final String VALUE_NAMESPACE_TRANSPORT = UPNP_NAMESPACE_PREFIX +"AVTransport:1";
	static final String VALUE_NAMESPACE_CONTENT_DIRECTORY = UPNP_NAMESPACE_PREFIX +"ContentDirectory:1";
	static final String VALUE_NAMESPACE_RENDERING_CONTROL = UPNP_NAMESPACE_PREFIX +"RenderingControl:1";
	static final String VALUE_NAMESPACE_GROUP_RENDERING_CONTROL = UPNP_NAMESPACE_PREFIX +"GroupRenderingControl:1";
	
	public static final String PREFIX_HTTP = "http://";
	static final String PATH_CONTENT_DIRECTORY = "/MediaServer/ContentDirectory/Control";
	static final String PATH_TRANSPORT = "/MediaRenderer/AVTransport/Control";
	static final String PATH_RENDERING_CONTROL = "/MediaRenderer/RenderingControl/Control";
	static final String PATH_GROUP_RENDERING_CONTROL = "/MediaRenderer/GroupRenderingControl/Control";

	private final String path;
	private boolean initialized;
	private SoapSerializationEnvelope envelope;
	private final String action;

	/**
	 * Splitting on "/" yields an empty first element for the leading slash, so index 2 is the
	 * service segment.
	 */
	SonosCommand(final String actionName, final String path) {
		// Quotes are part of the header value, and the service is the one the path names, for
		// example "Play" gives "\"urn:schemas-upnp-org:service:AVTransport:1#Play\"".
		action = String.format(ACTION_HEADER_FORMAT_STRING, path.split("/")[2], actionName);
		this.path = path;
	}

	/**
	 * Subclasses call this last in their constructors, after setting their own fields, because
	 * buildSoapBody reads them.
	 */
	void initMessage() {
		envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(buildSoapBody());
		initialized = true;
	}
	
	protected abstract SoapObject buildSoapBody();

	/**
	 * Throws until initMessage has run. After that it returns the one envelope built there, which
	 * the transport also reads the response from.
	 */
	public SoapSerializationEnvelope getSoapEnvelope() {
		if(!initialized){
			throw new IllegalStateException("Command not initialized.");
		}
		return envelope;
	}
	
	public String getPath() {
		return path;
	}
	
	public String getAction() {
		return action;
	}
}
