/*
 * Exercises SonosTransport end to end against a StandInSpeaker that each test gets fresh on a free
 * port, so no speaker state leaks from one test into the next. Tests either read the speaker's own
 * state after a command (getTransportState, getVolume) or read it back over the wire through
 * GetCurrentTrackResponse, GetMuteResponse and BrowseResponse. Every test starts from the
 * speaker's defaults: STOPPED, volume 20, unmuted, on the first of the two stations below.
 */
package com.dalrovia.sonos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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

import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;

import standin.StandInSpeaker;

/**
 * Sends each job's commands through SonosTransport to the stand-in speaker on 127.0.0.1.
 */
public class SonosTransportTest {

	private static final String FIRST_URI = "http://radio.test/first.mp3";
	private static final String SECOND_URI = "http://radio.test/second.aac";

	private StandInSpeaker speaker;
	private SonosTransport transport;

	@Before
	public void startSpeaker() throws Exception {
		// Port 0 lets the system pick a free port; the two stations are also the play queue, with
		// First at index 0, where the speaker starts.
		speaker = new StandInSpeaker(0, List.of(new String[] { "First", FIRST_URI },
				new String[] { "Second", SECOND_URI }));
		transport = new SonosTransport("127.0.0.1:" + speaker.getPort());
	}

	@After
	public void stopSpeaker() {
		speaker.stop();
	}

	@Test
	public void playPauseStop() throws Exception {
		transport.sendCommand(new PlayCommand());
		assertEquals("PLAYING", speaker.getTransportState());
		transport.sendCommand(new PauseCommand());
		assertEquals("PAUSED_PLAYBACK", speaker.getTransportState());
		transport.sendCommand(new StopCommand());
		assertEquals("STOPPED", speaker.getTransportState());
	}

	@Test
	public void nextAndPreviousMoveTheCurrentTrack() throws Exception {
		// From index 0, Next moves to Second and Previous moves back to First; a second Next at
		// this point would fail, because the queue ends at index 1.
		transport.sendCommand(new NextCommand());
		assertEquals(SECOND_URI, currentTrack());
		transport.sendCommand(new PreviousCommand());
		assertEquals(FIRST_URI, currentTrack());
	}

	@Test
	public void setVolume() throws Exception {
		transport.sendCommand(new SetVolumeCommand(30));
		assertEquals(30, speaker.getVolume());
	}

	@Test
	public void volumeUpAndDownIgnoreTheSign() throws Exception {
		// Starting at 50, an adjustment of -5 still raises the volume to 55 and -10 still lowers
		// it to 45, so the commands take the amount's size and choose the sign themselves; the
		// answer is the speaker's NewVolume.
		transport.sendCommand(new SetVolumeCommand(50));
		assertEquals("55", transport.sendCommand(new VolumeUpCommand(-5)).toString());
		assertEquals("45", transport.sendCommand(new VolumeDownCommand(-10)).toString());
	}

	@Test
	public void setMuteThenReadMute() throws Exception {
		transport.sendCommand(new SetMuteCommand(true));
		assertTrue(readMute());
		transport.sendCommand(new SetMuteCommand(false));
		assertFalse(readMute());
	}

	@Test
	public void listsTheSavedStations() throws Exception {
		final List<RadioStationData> stations = new BrowseResponse(
				(Vector<?>) transport.sendCommand(new BrowseCommand())).getResult();
		assertEquals(2, stations.size());
		assertEquals("First", stations.get(0).getName());
		assertEquals(FIRST_URI, stations.get(0).getUri());
		assertEquals("Second", stations.get(1).getName());
		assertEquals(SECOND_URI, stations.get(1).getUri());
	}

	@Test
	public void shutdownBeforeAndAfterCommands() throws Exception {
		// A transport that never sent a command must shut down without error, and one that was
		// shut down must still carry a later command to the speaker.
		new SonosTransport("127.0.0.1:" + speaker.getPort()).shutdown();
		transport.sendCommand(new PlayCommand());
		transport.shutdown();
		transport.sendCommand(new StopCommand());
		assertEquals("STOPPED", speaker.getTransportState());
	}

	@Test
	public void speakerFaultComesOutAsSoapFault() throws Exception {
		try {
			// 150 is over the speaker's limit of 100, so it answers HTTP 500 with a UPnP fault
			// whose detail text reads "402 Invalid Args"; the test needs that text to reach the
			// SoapFault's toString.
			transport.sendCommand(new SetVolumeCommand(150));
			fail("a volume of 150 must be refused");
		} catch (SoapFault fault) {
			assertTrue(fault.toString(), fault.toString().contains("402 Invalid Args"));
		}
	}

	private String currentTrack() throws Exception {
		return new GetCurrentTrackResponse(
				(Vector<?>) transport.sendCommand(new GetCurrentTrackCommand())).getResult();
	}

	private boolean readMute() throws Exception {
		return new GetMuteResponse((SoapPrimitive) transport.sendCommand(new GetMuteCommand()))
				.getResult();
	}
}
