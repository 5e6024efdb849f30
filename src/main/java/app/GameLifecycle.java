package app;

/**
 * The lifecycle hooks that ScreenManager runs: load before the first screen, begin to hand over to
 * the game's screens, end to close the MIDlet.
 */
public class GameLifecycle
{
	/**
	 * Starts from an empty screen stack.
	 */
	public static void load()
	{
		ScreenManager.reset();
	}

	/**
	 * Hands over to the game, which shows its first screen.
	 */
	public static void begin()
	{
		ScreenManager.instance.launch();
	}

	/**
	 * Tells the phone that the MIDlet has ended.
	 */
	public static void end()
	{
		ScreenManager.midlet.notifyDestroyed();
	}
}
