/*
 * Holds one station's title and stream URI in final fields; BrowseResponse.getResult hands out
 * lists of them.
 */
package com.dalrovia.sonos;

/**
 * One saved radio station: its title and its stream URI.
 */
public class RadioStationData {

	private final String name;
	private final String uri;

	public RadioStationData(final String name, final String uri) {
		this.name = name;
		this.uri = uri;
	}

	public String getName() {
		return name;
	}

	public String getUri() {
		return uri;
	}
}
