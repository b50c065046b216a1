/*
 * Builds an AVTransport "GetPositionInfo" request for instance 0 on the Master channel. Every
 * value is fixed, and the constructor builds the envelope at once through initMessage.
 */
package com.dalrovia.sonos.command;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class GetCurrentTrackCommand extends SonosCommand {

	private static final String ACTION_NAME = "GetPositionInfo";

	public GetCurrentTrackCommand() {
		super(ACTION_NAME, PATH_TRANSPORT);
		initMessage();
	}

	@Override
	protected SoapObject buildSoapBody() {
		final SoapObject request = new SoapObject(VALUE_NAMESPACE_TRANSPORT,
				ACTION_NAME);
		// Arguments are serialized in the order they are added: InstanceID first, then Channel.
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_INSTANCE_ID);
		propertyInfo.setValue(VALUE_INSTANCE_ID);
		request.addProperty(propertyInfo);
		propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_CHANNEL);
		propertyInfo.setValue(VALUE_CHANNEL_MASTER);
		request.addProperty(propertyInfo);
		return request;
	}
}
