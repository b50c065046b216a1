/*
 * Checks response parsing on hand-made answers, without a speaker. BrowseResponse drops DIDL items
 * that lack a title or a res and gives null for an empty Vector. GetCurrentTrackResponse gives
 * null when fewer than four values come back.
 */
package com.dalrovia.sonos.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalrovia.sonos.RadioStationData;

import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class ResponsesTest {

	@Test
	public void browseSkipsItemsWithoutTitleOrRes() {
		final Vector<String> answer = new Vector<String>();
		// Item 2 has no dc:title and item 3 no res, so only item 1 may survive.
		answer.add("<DIDL-Lite>\n<item id=\"1\"><dc:title>Kept</dc:title><res>http://radio.test/kept</res></item>\n"
				+ "<item id=\"2\"><res>http://radio.test/untitled</res></item>\n"
				+ "<item id=\"3\"><dc:title>No stream</dc:title></item>\n</DIDL-Lite>");
		final List<RadioStationData> stations = new BrowseResponse(answer).getResult();
		assertEquals(1, stations.size());
		assertEquals("Kept", stations.get(0).getName());
		assertEquals("http://radio.test/kept", stations.get(0).getUri());
	}

	@Test
	public void browseGivesNullForAnEmptyAnswer() {
		assertNull(new BrowseResponse(new Vector<String>()).getResult());
	}

	@Test
	public void currentTrackGivesNullForFewerThanFourValues() {
		assertNull(new GetCurrentTrackResponse(new Vector<String>(List.of("1", "0:00:00", ""))).getResult());
	}
}
