/*
 * Builds a RenderingControl "SetMute" request for instance 0 and the Master channel. The mute flag
 * is stored before initMessage runs, so the body carries the caller's value.
 */
package com.dalrovia.sonos.command;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SetMuteCommand extends SonosCommand {

	private static final String ACTION_NAME = "SetMute";
	private static final String KEY_DESIRED_MUTE = "DesiredMute";
	private final boolean mute;

	/**
	 * The field must be set before initMessage; otherwise buildSoapBody would read the default
	 * false.
	 */
	public SetMuteCommand(final boolean mute) {
		super(ACTION_NAME, PATH_RENDERING_CONTROL);
		this.mute = mute;
		initMessage();
	}

	@Override
	protected SoapObject buildSoapBody() {
		final SoapObject request = new SoapObject(
				VALUE_NAMESPACE_RENDERING_CONTROL, ACTION_NAME);
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_INSTANCE_ID);
		propertyInfo.setValue(VALUE_INSTANCE_ID);
		request.addProperty(propertyInfo);
		propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_CHANNEL);
		propertyInfo.setValue(VALUE_CHANNEL_MASTER);
		request.addProperty(propertyInfo);
		propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_DESIRED_MUTE);
		// The boolean is sent as a digit: true gives "1" and false gives "0".
		propertyInfo.setValue(String.valueOf(mute ? 1 : 0));
		request.addProperty(propertyInfo);
		return request;
	}
}
