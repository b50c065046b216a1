/*
 * Exposes the fourth element of a SOAP result vector as a string.
 */
package com.dalrovia.sonos.response;

import java.util.Vector;

public class GetCurrentTrackResponse extends SonosResponse<Vector<?>> {

    public GetCurrentTrackResponse(Vector<?> response) {
        super(response);
    }

    public String getResult() {
        // A null vector or one with fewer than four elements gives null.
        if (response != null && response.size() >= 4) {
            return response.get(3).toString();
        }
        return null;
    }
}
