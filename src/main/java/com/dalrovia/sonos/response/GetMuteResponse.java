/*
 * Reads a mute flag from a SOAP primitive value.
 */
package com.dalrovia.sonos.response;

import org.ksoap2.serialization.SoapPrimitive;

public class GetMuteResponse extends SonosResponse<SoapPrimitive> {

    public GetMuteResponse(SoapPrimitive response) {
        super(response);
    }

    public Boolean getResult() {
        // Only a value equal to the string "1" yields true.
        return response.getValue().equals("1");
    }
}
