/*
 * Plays tone sounds through the Nokia Sound API: load turns each byte array into a clip, play
 * starts clip or effect num, and stop halts one. Each clip reports its state changes to
 * soundStateChanged, which holds ready true only while the last reported sound is stopped.
 */
package unnamed;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

public class SoundPlayer extends BaseSoundPlayer
        implements SoundListener
{

    private Sound[] clips;
    private Sound[] effects;
    private Sound loopSound;
    /**
     * False from a play call until a listener reports SOUND_STOPPED.
     */
    private boolean ready = true;

    public SoundPlayer()
    {
        try
        {

            loopSound = new Sound(0, 1L);
            loopSound.setSoundListener(this);
        }
        catch (Exception e)
        {
        }

        // play does nothing unless enabled is set.
        super.enabled = true;
    }

    public void play(int num, int vol, int sndType, int playType)
    {
        if (super.enabled)
        {
            this.ready = false;

            // Type 5 picks an effect played at gain vol, type 1 picks a clip at gain 100, and any
            // other type plays nothing.
            if (sndType == 5)
            {
                effects[num].setGain(vol);
                effects[num].play(playType);
            }
            else if (sndType == 1)
            {
                clips[num].setGain(100);
                clips[num].play(playType);
            }
        }
    }

    public void soundStateChanged(Sound sound, int event)
    {
        if (event == Sound.SOUND_STOPPED)
        {
            this.ready = true;

        }
        else
        {
            this.ready = false;
        }
    }

    /**
     * Stops a sound: mode 0 for a clip, any other value for an effect.
     * Errors, including a bad index, are swallowed.
     */
    public void stop(int num, int playMode)
    {
        try
        {
            if (playMode == 0)
            {
                clips[num].stop();
            }
            else
            {
                effects[num].stop();
            }
        }
        catch (Exception e)
        {
        }
    }

    public void load(byte[][] data)
    {
        // Each data[i] becomes clips[i], so clip numbers are indices into data; any earlier clips
        // are replaced.
        clips = new Sound[data.length];

        for (int i = 0; i < data.length; i++)
        {
            clips[i] = new Sound(data[i], Sound.FORMAT_TONE);
            clips[i].setSoundListener(this);
            clips[i].init(data[i], Sound.FORMAT_TONE);
        }

        ready = true;
    }
}
