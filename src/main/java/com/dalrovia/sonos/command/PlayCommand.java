/*
 * Builds an AVTransport "Play" request with instance 0 and speed 1. initMessage runs in the
 * constructor, so getSoapEnvelope works right after construction.
 */
package com.dalrovia.sonos.command;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class PlayCommand extends SonosCommand {

	private static final String ACTION_NAME = "Play";

	public PlayCommand() {
		super(ACTION_NAME, PATH_TRANSPORT);
		initMessage();
	}

	@Override
	protected SoapObject buildSoapBody() {
		final SoapObject request = new SoapObject(VALUE_NAMESPACE_TRANSPORT,
				ACTION_NAME);
		// Speed "1" and InstanceID "0" come from SonosCommand's shared constants, added in this
		// order.
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_INSTANCE_ID);
		propertyInfo.setValue(VALUE_INSTANCE_ID);
		request.addProperty(propertyInfo);
		propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_SPEED);
		propertyInfo.setValue(VALUE_SPEED);
		request.addProperty(propertyInfo);
		return request;
	}
}
