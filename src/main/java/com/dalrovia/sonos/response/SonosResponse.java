/*
 * Holds the raw SOAP result, which each subclass turns into its own typed value.
 */
package com.dalrovia.sonos.response;

abstract class SonosResponse<R> {

    final R response;

    SonosResponse(R response) {
        this.response = response;
    }
}
