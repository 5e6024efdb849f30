package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import app.ScreenManager;

/**
 * This is the main class of the game.
 */
public class MainMidlet extends MIDlet implements CommandListener
{
    private Command              exitCommand;
    private Command              newCommand;
    private Command              aboutCommand;
    private Command              cancelCommand;
    private Command              selectCommand;

	public Display               display;
	public GameWorld             gameScreen;
	public HelpCanvas            helpScreen;
	public List                  mainList;
	public List                  optionsList;
	public MenuCanvas            splashScreen;
	public Image                 logoImage;
	public static ScoreStore     scoreStore;
	public int screenWidth;
	public int screenHeight;	
	private boolean initialized;

	public MainMidlet()
	{
		// Set before anything else so ScreenManager can reach the Display and the lifecycle calls.
		ScreenManager.midlet = this;
	}

	/**
	 * This method initializes UI of the application.
	 */
	public void initComponents()
	{
    	// The size is fixed at 128 by 128 whatever the device reports.
    	screenWidth = 128;
    	screenHeight = 128;
		display = Display.getDisplay(this);
            exitCommand = new Command("Exit", Command.EXIT, 2);
            newCommand = new Command("New", Command.OK, 2);
            aboutCommand = new Command("About", Command.OK, 2);
            cancelCommand = new Command("Cancel", Command.CANCEL, 1);
            selectCommand = new Command("Select", Command.OK, 1);
        splashScreen = new MenuCanvas(this);
			try
			{
            	logoImage = Image.createImage("/CompanyLogo.png");
			}
			catch(IOException ioe)
			{
                // A missing logo leaves logoImage null and startup continues.
                System.out.println("logo image not found\n"+ioe);
			}
		// The selection indices tested in commandAction follow this array order: 0 Enter, 1
		// Instructions, 2 Sound.
		mainList = new List("Options:", Choice.IMPLICIT, new String[]{ "Enter", "Instructions", "Sound On/Off"}, null);
            mainList.addCommand(cancelCommand);
            mainList.setCommandListener(this);
		// Indices: 0 New, 1 Sound, 2 Back.
		optionsList = new List("Options:", Choice.IMPLICIT, new String[]{ "New", "Sound On/Off","Back"}, null);
            optionsList.addCommand(cancelCommand);
            optionsList.setCommandListener(this);
		scoreStore = new ScoreStore();
	}

	/**
	 * Initializes once, then starts the splash screen thread and shows the splash screen.
	 */
	public void startGame() throws MIDletStateChangeException
	{
		// Components are built only on the first call, but every call starts a new splash thread.
		if (!initialized)
		{
			initialized = true;
			initComponents();
		}
		splashScreen.thread = new Thread(splashScreen);
		splashScreen.thread.start();
	    ScreenManager.showScreen(display, splashScreen);
	}

	/**
	 * Called when the MIDlet has to pause.
	 */
	public void pauseApp()
	{
	}

	/**
	 * Called when the MIDlet has to end.
	 */
	public void destroyApp(boolean unconditional)
	{
		try
		{
			// Any exception here, including a null gameScreen, is ignored so shutdown goes on.
			gameScreen.timer.cancel();
		}
		catch (Exception e)
		{
		}
		System.gc();
		// Runs the end hook only if start() has run and the hook has not run yet.
		ScreenManager.endOnce();
	}
	/**
	 * Handle all system events triggered by the user.
	 */
	public void commandAction(Command command, Displayable displayable)
    {
        if (command == exitCommand)
        {
			destroyApp(false);
    		ScreenManager.endOnce();
        }
        else if (command == newCommand)
		{
			gameScreen.newGame();
		}
		else if (command == cancelCommand)
        {
			if (displayable == mainList)
			{
				ScreenManager.showScreen(display, splashScreen);
			}
			else if (displayable == optionsList)
			{
		     	ScreenManager.showScreen(display, gameScreen);
			}
		}
		else if ((command == selectCommand)||(command == List.SELECT_COMMAND))
		{
			if (displayable == mainList)
			{
                if (mainList.getSelectedIndex()==0)
                {
                    // Dropping the logo before entering the game. Back in the options list loads a
                    // new one.
                    splashScreen.logoImage = null;
			        gameScreen.newGame();
		     	   ScreenManager.showScreen(display, gameScreen);
			    }
			    else if (mainList.getSelectedIndex()==1)
			    {
			        helpScreen.setScreen(1);
			        helpScreen.loadText();
		     	    ScreenManager.showScreen(display, helpScreen);
			    }
                else if (mainList.getSelectedIndex()==2)
                {

                   //if the player presses the sound button - turn it on/off.
                    try {
                    // Any exception, such as a null sound, is ignored and the menu still moves on.
                    // Turning sound on only sets the flag; the volume is not raised here.
                    if (GameWorld.soundPlayer.enabled) { //if it is on
                        //set all to zero (the mute option)
                        GameWorld.soundPlayer.stop(0, 0);
                        GameWorld.soundPlayer.enabled=false;   //turn it off
                    } else if (!GameWorld.soundPlayer.enabled) { //if it is off
                        GameWorld.soundPlayer.enabled=true;    //turn it on
                    }
                    }
                    catch (Exception e)
                    {
                    }
		     	   ScreenManager.showScreen(display, splashScreen);		
                }
			}
			else if (displayable == optionsList)
			{
                if (optionsList.getSelectedIndex()==0)
                {
			        gameScreen.newGame();
		     	   ScreenManager.showScreen(display, gameScreen);
			    }
			    else if (optionsList.getSelectedIndex()==1)
			    {
                   //if the player presses the sound button - turn it on/off.
                   try {
                    if (GameWorld.soundPlayer.enabled) { //if it is on
                        //set all to zero (the mute option)
                        GameWorld.soundPlayer.stop(0, 0);
                        GameWorld.soundPlayer.enabled=false;   //turn it off
                    } else if (!GameWorld.soundPlayer.enabled) { //if it is off
                        GameWorld.soundPlayer.enabled=true;    //turn it on
                    }
                    }
                    catch (Exception e)
                    {
                    }
		     	   ScreenManager.showScreen(display, gameScreen);				
            	}
			    else if (optionsList.getSelectedIndex()==2)
			    {
				    try
                    {
            	    	// If loading fails, logoImage keeps its earlier value, which may be null.
            	    	splashScreen.logoImage = Image.createImage("/MainLogo.png");

			        }
			        catch (Exception ioe)
			    	{
			    	}
         		   ScreenManager.showScreen(display, splashScreen);
            	}
			} 	
		}
    }
	
	public void startApp()
	{
		// startApp runs again after a pause; start() acts only on its first call.
		ScreenManager.instance.start();
	}
}
