/*
 * Forces a negative adjustment: 5 and -5 both give -5.
 */
package com.dalrovia.sonos.command;

public class VolumeDownCommand extends SetRelativeVolumeCommand {

	public VolumeDownCommand(int value) {
		super( -1 * Math.abs(value));
	}

}
