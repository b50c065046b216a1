/*
 * Turns the first element of a SOAP result vector into a list of radio stations, using regular
 * expressions instead of an XML parser to pull each item's title and resource text.
 */
package com.dalrovia.sonos.response;

import com.dalrovia.sonos.RadioStationData;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowseResponse extends SonosResponse<Vector<?>> {

    /**
     * Lazy quantifiers end each match at the nearest closing tag, which keeps adjacent items
     * apart. Without DOTALL, a match cannot span a line break.
     */
    private static final String ITEM_REGEX = "<item.*?>(.+?)</item>";

    private static final String NAME_REGEX = "<dc:title>(.+?)</dc:title>";

    private static final String URI_REGEX = "<res.*?>(.+?)</res>";

    public BrowseResponse(Vector<?> response) {
        super(response);
    }

    public List<RadioStationData> getResult() {
        // A null or empty vector gives null, not an empty list, and only the first element is
        // parsed.
        if (response != null && !response.isEmpty()) {
            return getRadioStationsList(response.get(0).toString());
        }
        return null;
    }

    private List<RadioStationData> getRadioStationsList(String resultString) {
        ArrayList<RadioStationData> result = new ArrayList<>();
        Pattern itemPattern = Pattern.compile(ITEM_REGEX);
        Matcher itemMatcher = itemPattern.matcher(resultString);
        Pattern namePattern = Pattern.compile(NAME_REGEX);
        Pattern uriPattern = Pattern.compile(URI_REGEX);
        while (itemMatcher.find()) {
            String itemString = itemMatcher.group(1);
            Matcher nameMatcher = namePattern.matcher(itemString);
            Matcher uriMatcher = uriPattern.matcher(itemString);
            // An item missing either a title or a res element is skipped, and only the first match
            // of each is used.
            if (nameMatcher.find() && uriMatcher.find()) {
                String name = nameMatcher.group(1);
                String uri = uriMatcher.group(1);
                result.add(new RadioStationData(name, uri));
            }
        }
        return result;
    }
}
