/*
 * Start-up canvas. While phase is 0 it shows the midlet's logo with a Loading label; run loads the
 * main logo, builds the game and help screens, waits half a second, then sets phase 1 and
 * repaints. Phase 1 draws the main logo with Options and Exit labels, starts sound clip 0 and
 * releases the midlet's loading logo. Keys are handled only in phase 1: key -6 opens the main list
 * and key -7 opens the help canvas on its credits screen.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.ScreenManager;

public class MenuCanvas extends FullCanvas implements Runnable
{

    public int halfWidth;
    public int halfHeight;
    public MainMidlet midlet;
    public boolean running = false;
    /**
     * Main logo loaded by run; it is separate from midlet.logoImage, which phase 0 shows and phase
     * 1 releases.
     */
    public static Image logoImage;
    //menu phase
    public int phase;
    public Thread thread;

    //menu screen
    public MenuCanvas(MainMidlet midlet)
    {
        this.midlet = midlet;
        this.phase = 0;
        this.halfWidth = midlet.screenWidth / 2;
        this.halfHeight = midlet.screenHeight / 2;
    }

    public void paint(Graphics g)
    {
        if (this.phase == 0)
        {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, halfWidth * 2, halfHeight * 2);

            // IMAGE

            if (midlet.logoImage != null)
            {
                // Putting the bottom edge at halfHeight plus half the logo height centres the logo
                // vertically.
                g.drawImage(midlet.logoImage, halfWidth, halfHeight + midlet.logoImage.getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
            }

            TextRenderer.setColor(255, 255, 255);
            TextRenderer.drawText(g, "Loading ...", this.halfWidth * 2 - 3, this.halfHeight * 2 - 10, 1, 2);

            g.setClip(0, 0, this.getWidth(), this.getHeight());

        }
        else
        {
            // play sound clip 0
            try
            {
                // Played on every phase 1 paint; any failure is ignored.
                GameWorld.soundPlayer.play(0, 255, 1, 1);
            }
            catch (Exception e)
            {
            }

            g.setColor(255, 255, 255);
            g.fillRect(0, 0, halfWidth * 2, halfHeight * 2);

            if (logoImage != null)
            {
                g.drawImage(logoImage, this.halfWidth, 0, Graphics.HCENTER | Graphics.TOP);
            }

            g.setColor(255, 255, 255);
            g.fillRect(0, halfHeight * 2 - 12, halfWidth * 2, 12);
            g.setColor(0, 0, 0);
            g.drawLine(0, halfHeight * 2 - 12, halfWidth * 2, halfHeight * 2 - 12);
            TextRenderer.setColor(255, 255, 255);
            TextRenderer.drawText(g, "Options", 2, halfHeight * 2 - 9, 1, 0);
            TextRenderer.drawText(g, "Exit", halfWidth * 2 - 2, halfHeight * 2 - 9, 1, 2);

            // The loading logo is no longer needed once phase 1 is showing, so its reference is
            // dropped before the collection.
            midlet.logoImage = null;
            System.gc();
        }

        g.setClip(0, 0, this.getWidth(), this.getHeight());

        g.setColor(255, 255, 255);
        g.fillRect(halfWidth * 2, 0, 100, this.getHeight());
        g.fillRect(0, halfHeight * 2, this.getWidth(), 100);

        g.setColor(0, 0, 0);
        g.drawRect(-1, -1, (halfWidth * 2) + 1, (halfHeight * 2) + 1);

    }

    //keys
    public void keyPressed(int key)
    {
        if (this.phase == 1)
        {
            this.handleKey(key);
        }
    }

    //handle key function
    public void handleKey(int key)
    {
        this.getGameAction(key);

        // Key -7 sits under the Exit label: it shows the help canvas's screen 2, which ends the
        // app.
        if (key == -7)
        {
            midlet.helpScreen.setScreen(2);
            ScreenManager.showScreen(midlet.display, midlet.helpScreen);
        }
        else if (key == -6)
        {

            // Key -6 sits under the Options label; the list opens with entry 0 selected.
            midlet.mainList.setSelectedIndex(0, true);
            ScreenManager.showScreen(midlet.display, midlet.mainList);
        }
    }

    //run function
    public void run()
    {

        // Phase 0 stays on screen while the set-up below runs; if the logo is missing the error is
        // only printed, and phase 1 then draws no logo.
        this.phase = 0;

        try
        {
            logoImage = Image.createImage("/MainLogo.png");
        }
        catch (Exception e)
        {
            System.out.println("Image not found\n" + e);
        }

        // Both screens are built before phase 1, so they exist by the time keys can reach them.
        midlet.gameScreen = new GameWorld(midlet);
        midlet.gameScreen.init();

        midlet.helpScreen = new HelpCanvas(midlet);

        try
        {
            // Keeps the loading screen visible for at least 500 ms after set-up.
            Thread.sleep(500);
        }
        catch (Exception e)
        {
        }

        this.phase = 1;

        // serviceRepaints makes phase 1 appear before run returns.
        this.repaint();
        this.serviceRepaints();

        System.gc();
    }
}
