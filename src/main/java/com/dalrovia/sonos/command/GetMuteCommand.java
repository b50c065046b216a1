/*
 * Builds a GroupRenderingControl "GetGroupMute" request for instance 0 and the Master channel. It
 * takes no parameters, so the envelope is built in the constructor.
 */
package com.dalrovia.sonos.command;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class GetMuteCommand extends SonosCommand {

	private static final String ACTION_NAME = "GetGroupMute";

	public GetMuteCommand() {
		super(ACTION_NAME, PATH_GROUP_RENDERING_CONTROL);
		initMessage();
	}

	@Override
	protected SoapObject buildSoapBody() {
		final SoapObject request = new SoapObject(
				VALUE_NAMESPACE_GROUP_RENDERING_CONTROL, ACTION_NAME);
		// InstanceID comes before Channel in the body, in the order the properties are added.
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
