/*
 * Builds an AVTransport "Stop" request for instance 0 at speed 1. The constructor calls
 * initMessage, so the command is ready to send as soon as it is created.
 */
package com.dalrovia.sonos.command;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class StopCommand extends SonosCommand {
	private static final String ACTION_NAME = "Stop";

	public StopCommand() {
		super(ACTION_NAME, PATH_TRANSPORT);
		initMessage();
	}

	@Override
	protected SoapObject buildSoapBody() {
		final SoapObject request = new SoapObject(VALUE_NAMESPACE_TRANSPORT,
				ACTION_NAME);
		// The arguments are InstanceID then Speed, in the order they are added.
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
