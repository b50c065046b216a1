/*
 * Builds an AVTransport "Next" request for instance 0 at speed 1. The constructor calls
 * initMessage so the envelope exists before it is sent.
 */
package com.dalrovia.sonos.command;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class NextCommand extends SonosCommand {
	private static final String ACTION_NAME = "Next";

	public NextCommand() {
		super(ACTION_NAME, PATH_TRANSPORT);
		initMessage();
	}

	@Override
	protected SoapObject buildSoapBody() {
		final SoapObject request = new SoapObject(VALUE_NAMESPACE_TRANSPORT,
				ACTION_NAME);
		// InstanceID and Speed are shared constants from SonosCommand, serialized in this order.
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
