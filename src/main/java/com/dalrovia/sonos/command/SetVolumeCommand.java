/*
 * Builds a GroupRenderingControl "SetGroupVolume" request that sets an absolute volume for
 * instance 0 on the Master channel. The value is stored, then initMessage builds the envelope
 * once.
 */
package com.dalrovia.sonos.command;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SetVolumeCommand extends SonosCommand {

	private static final String ACTION_NAME = "SetGroupVolume";
	private static final String KEY_DESIRED_VOLUME = "DesiredVolume";
	private final int value;

	/**
	 * No range check is made here; whatever int is given is sent as-is.
	 */
	public SetVolumeCommand(final int value) {
		super(ACTION_NAME, PATH_GROUP_RENDERING_CONTROL);
		this.value = value;
		initMessage();
	}

	@Override
	protected SoapObject buildSoapBody() {
		final SoapObject request = new SoapObject(
				VALUE_NAMESPACE_GROUP_RENDERING_CONTROL, ACTION_NAME);
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_INSTANCE_ID);
		propertyInfo.setValue(VALUE_INSTANCE_ID);
		request.addProperty(propertyInfo);
		propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_CHANNEL);
		propertyInfo.setValue(VALUE_CHANNEL_MASTER);
		request.addProperty(propertyInfo);
		propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_DESIRED_VOLUME);
		// Converted to decimal text, so 30 is sent as "30".
		propertyInfo.setValue(String.valueOf(value));
		request.addProperty(propertyInfo);
		return request;
	}
}
