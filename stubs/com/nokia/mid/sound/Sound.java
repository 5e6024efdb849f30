/*
 * Stand-in for the Nokia UI API's Sound, which MicroEmulator lacks and no registry serves. The
 * phone's speaker is a device: this plain stand-in keeps the sound's data, gain and state and tells
 * its listener when it plays and stops, but makes no sound.
 */
package com.nokia.mid.sound;

public class Sound
{
	public static final int FORMAT_TONE = 1;
	public static final int SOUND_PLAYING = 0;
	public static final int SOUND_STOPPED = 1;

	private byte[] data;
	private int format;
	private int gain = 255;
	private int state = SOUND_STOPPED;
	private SoundListener listener;

	/** A beep of the given frequency and duration in milliseconds. */
	public Sound(int freq, long duration)
	{
	}

	public Sound(byte[] data, int type)
	{
		this.init(data, type);
	}

	public void init(byte[] data, int type)
	{
		this.data = data;
		this.format = type;
	}

	public void setSoundListener(SoundListener listener)
	{
		this.listener = listener;
	}

	public void setGain(int gain)
	{
		this.gain = Math.max(0, Math.min(255, gain));
	}

	public void play(int loop)
	{
		this.setState(SOUND_PLAYING);
	}

	public void stop()
	{
		this.setState(SOUND_STOPPED);
	}

	private void setState(int state)
	{
		this.state = state;
		if (this.listener != null)
		{
			this.listener.soundStateChanged(this, state);
		}
	}
}
