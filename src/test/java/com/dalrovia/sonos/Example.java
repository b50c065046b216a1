/*
 * Drives a real speaker through each command once over a single SonosTransport and prints what
 * every sendCommand call returned. Answers that carry data go through their response class after a
 * cast to the shape that answer is expected to have: a Vector for browse and current track, a
 * SoapPrimitive for the mute read. The commands run in a fixed order, and each read-back reports
 * the state left by the command before it, so reordering them changes the output. Any exception,
 * such as a fault from the speaker, ends main before shutdown is reached.
 */
package com.dalrovia.sonos;

import com.dalrovia.sonos.command.BrowseCommand;
import com.dalrovia.sonos.command.GetCurrentTrackCommand;
import com.dalrovia.sonos.command.GetMuteCommand;
import com.dalrovia.sonos.command.NextCommand;
import com.dalrovia.sonos.command.PauseCommand;
import com.dalrovia.sonos.command.PlayCommand;
import com.dalrovia.sonos.command.PreviousCommand;
import com.dalrovia.sonos.command.SetMuteCommand;
import com.dalrovia.sonos.command.SetVolumeCommand;
import com.dalrovia.sonos.command.StopCommand;
import com.dalrovia.sonos.command.VolumeDownCommand;
import com.dalrovia.sonos.command.VolumeUpCommand;
import com.dalrovia.sonos.response.BrowseResponse;
import com.dalrovia.sonos.response.GetCurrentTrackResponse;
import com.dalrovia.sonos.response.GetMuteResponse;

import java.util.Vector;

import org.ksoap2.serialization.SoapPrimitive;

/**
 * Runs every command against the speaker at the HOST:PORT given as the only argument, printing
 * what each gives back on a line that starts with "==>".
 */
public class Example {

	public static void main(final String[] args) throws Exception {
		// args[0] is HOST:PORT; with no argument main fails here, before anything is sent.
		final SonosTransport transport = new SonosTransport(args[0]);
		for (RadioStationData station : new BrowseResponse(
				(Vector<?>) transport.sendCommand(new BrowseCommand())).getResult()) {
			report("saved station", station.getName() + " " + station.getUri());
		}
		// Against StandInSpeaker the set prints "done, no values", and the next two lines print 35
		// (30 + 5) and 25 (35 - 10), since up and down report the new volume.
		report("set volume 30", transport.sendCommand(new SetVolumeCommand(30)));
		report("volume up 5, new volume", transport.sendCommand(new VolumeUpCommand(5)));
		report("volume down 10, new volume", transport.sendCommand(new VolumeDownCommand(10)));
		report("mute", transport.sendCommand(new SetMuteCommand(true)));
		report("read mute", readMute(transport));
		report("unmute", transport.sendCommand(new SetMuteCommand(false)));
		report("read mute", readMute(transport));
		report("play", transport.sendCommand(new PlayCommand()));
		report("next", transport.sendCommand(new NextCommand()));
		report("current track", currentTrack(transport));
		report("previous", transport.sendCommand(new PreviousCommand()));
		report("current track", currentTrack(transport));
		report("pause", transport.sendCommand(new PauseCommand()));
		report("stop", transport.sendCommand(new StopCommand()));
		transport.shutdown();
		report("shutdown", "done");
	}

	private static boolean readMute(final SonosTransport transport) throws Exception {
		return new GetMuteResponse((SoapPrimitive) transport.sendCommand(new GetMuteCommand()))
				.getResult();
	}

	private static String currentTrack(final SonosTransport transport) throws Exception {
		return new GetCurrentTrackResponse(
				(Vector<?>) transport.sendCommand(new GetCurrentTrackCommand())).getResult();
	}

	private static void report(final String job, final Object result) {
		// A null result, which actions without out values such as play give, prints as "done, no
		// values".
		System.out.println("==> " + job + ": " + (result == null ? "done, no values" : result));
	}
}
