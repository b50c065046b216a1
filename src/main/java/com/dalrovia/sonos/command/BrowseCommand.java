/*
 * Builds a ContentDirectory "Browse" request that lists the direct children of the fixed object
 * "R:0/0", asking for up to 100 entries starting at index 0. Only the title, resource, creator,
 * artist, album and album-art fields are requested. The constructor calls initMessage right away,
 * so the envelope is ready before a transport asks for it.
 */
package com.dalrovia.sonos.command;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class BrowseCommand extends SonosCommand {

	private static final String ACTION_NAME = "Browse";
	private static final String KEY_OBJECT_ID = "ObjectID";
	private static final String KEY_BROWSE_FLAG = "BrowseFlag";
	private static final String KEY_FILTER = "Filter";
	private static final String KEY_REQUESTED_COUNT = "RequestedCount";
	private static final String KEY_SORT_CRITERIA = "SortCriteria";
	private static final String KEY_STARTING_INDEX = "StartingIndex";
	private static final String VALUE_BROWSE_FLAG = "BrowseDirectChildren";
	/**
	 * Comma-separated field names; the player returns only these fields for each entry.
	 */
	private static final String VALUE_FILTER = "dc:title,res,dc:creator,upnp:artist,upnp:album,upnp:albumArtURI";
	private static final String VALUE_OBJECT_ID = "R:0/0";
	/**
	 * Together with the starting index this gives one page, entries 0 to 99; a later page needs a
	 * different starting index.
	 */
	private static final String VALUE_REQUESTED_COUNT = "100";
	private static final String VALUE_STARTING_INDEX = "0";

	public BrowseCommand() {
		super(ACTION_NAME, PATH_CONTENT_DIRECTORY);
		initMessage();
	}

	@Override
	protected SoapObject buildSoapBody() {
		final SoapObject request = new SoapObject(
				VALUE_NAMESPACE_CONTENT_DIRECTORY, ACTION_NAME);
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_OBJECT_ID);
		propertyInfo.setValue(VALUE_OBJECT_ID);
		request.addProperty(propertyInfo);
		propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_BROWSE_FLAG);
		propertyInfo.setValue(VALUE_BROWSE_FLAG);
		request.addProperty(propertyInfo);
		propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_FILTER);
		propertyInfo.setValue(VALUE_FILTER);
		request.addProperty(propertyInfo);
		propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_STARTING_INDEX);
		propertyInfo.setValue(VALUE_STARTING_INDEX);
		request.addProperty(propertyInfo);
		propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_REQUESTED_COUNT);
		propertyInfo.setValue(VALUE_REQUESTED_COUNT);
		request.addProperty(propertyInfo);
		// SortCriteria is added with a name but no value, so the element is still sent and no sort
		// order is requested.
		propertyInfo = new PropertyInfo();
		propertyInfo.setName(KEY_SORT_CRITERIA);
		request.addProperty(propertyInfo);
		return request;
	}
}
