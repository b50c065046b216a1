/*
 * Base for relative group volume changes. It sends "SetRelativeGroupVolume" to
 * GroupRenderingControl with a signed Adjustment, and subclasses fix the sign before passing the
 * amount up.
 */
package com.dalrovia.sonos.command;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * command for relative volume changes.
 * <b>Note:</b> that you encapsulate this command in order to be able to detect
 * the type of relative volume change
 * 
 */
public abstract class SetRelativeVolumeCommand extends SonosCommand {

	private static final String ACTION_NAME = "SetRelativeGroupVolume";
	private static final String KEY_ADJUSTMENT = "Adjustment";
	private final int value;

	/**
	 * The constructor is package-private, so only classes in this package can create these
	 * commands. The value is stored before initMessage so the body sees it.
	 */
	SetRelativeVolumeCommand(final int value) {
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
		propertyInfo.setName(KEY_ADJUSTMENT);
		// The signed int becomes its decimal text, so -5 is sent as "-5" and 3 as "3".
		propertyInfo.setValue(String.valueOf(value));
		request.addProperty(propertyInfo);
		return request;
	}
}
