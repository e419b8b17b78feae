package sun.audio;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Stand-in for the JDK 8 class sun.audio.AudioStream, which later JDKs dropped. Reads the whole
 * stream as MIDI or as sampled sound through javax.sound, for AudioPlayer to play.
 */
public class AudioStream {

	Sequence sequence;
	AudioInputStream sampled;
	// Closes what AudioPlayer started for this stream
	Runnable close;

	public AudioStream(InputStream in) throws IOException {
		byte[] data = in.readAllBytes();
		in.close();
		try {
			sequence = MidiSystem.getSequence(new ByteArrayInputStream(data));
		} catch(InvalidMidiDataException e) {
			try {
				sampled = AudioSystem.getAudioInputStream(new ByteArrayInputStream(data));
			} catch(UnsupportedAudioFileException e2) {
				throw new IOException("Not a sound file", e2);
			}
		}
	}
}
