/*
 * Forces a positive adjustment: 5 and -5 both give 5.
 */
package com.dalrovia.sonos.command;

public class VolumeUpCommand extends SetRelativeVolumeCommand {

	public VolumeUpCommand(int value) {
		super(Math.abs(value));
	}

}
