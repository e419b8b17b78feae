package sun.audio;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Stand-in for the JDK 8 class sun.audio.AudioPlayer, which later JDKs dropped. Plays an
 * AudioStream through javax.sound: a Sequencer for MIDI, a Clip for sampled sound.
 */
public class AudioPlayer {

	public static final AudioPlayer player = new AudioPlayer();
	// Set once it has said that no sound plays
	boolean silent;

	public void start(AudioStream s) {
		// Null and a stream already started are ignored.
		if(s == null || s.close != null)
			return;
		try {
			if(s.sequence != null) {
				Sequencer sequencer = MidiSystem.getSequencer();
				sequencer.open();
				sequencer.setSequence(s.sequence);
				sequencer.start();
				s.close = sequencer::close;
			} else {
				Clip clip = AudioSystem.getClip();
				clip.open(s.sampled);
				clip.start();
				s.close = clip::close;
			}
		} catch(Exception e) {
			// No sound device: said once, and the game goes on silent.
			if(!silent)
				System.out.println("No sound device, the game goes on silent: " + e);
			silent = true;
		}
	}

	public void stop(AudioStream s) {
		if(s != null && s.close != null)
			s.close.run();
	}
}
