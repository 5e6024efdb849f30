/*
 * Full-screen canvas with two uses, picked by screen. Screen 1 shows the scrolling help text from
 * loadText with a Back label. Screen 2 shows closing credits and, on its first paint, starts a
 * thread that closes the app after two seconds. Key presses only set state and request repaints;
 * paint does the drawing and also carries out a pending screen switch, so a soft key takes effect
 * on the next paint. Screen 3 draws no body, and a pending switch from it shows the game screen.
 * loadText must run before screen 1 is painted, because paint reads lines.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import app.ScreenManager;

public class HelpCanvas extends FullCanvas implements Runnable
{

    public MainMidlet midlet;
    public int screen;
    public String[] lines;
    public int halfWidth;
    public int halfHeight;
    /**
     * Vertical text shift in pixels, zero or negative; it moves in steps of (visibleLines - 1) *
     * lineHeight = 88 pixels, which is eight lines.
     */
    public int scrollOffset;
    public int lineHeight;
    public int visibleLines;
    public boolean running = false;
    public Thread thread;
    /**
     * Set by the right soft key and consumed by the next paint, which then changes screens instead
     * of drawing the body.
     */
    public boolean switchPending = false;

    public HelpCanvas(MainMidlet midlet)
    {
        this.midlet = midlet;
        // Half sizes of the midlet's screen; the full size is recovered as halfWidth * 2, which
        // drops one pixel from an odd size.
        this.halfWidth = midlet.screenWidth / 2;
        this.halfHeight = midlet.screenHeight / 2;
        this.lineHeight = 11;
        this.visibleLines = 9; // minus one, see scroll up
        this.setScreen(1);
    }

    public void setScreen(int aScreen)
    {
        this.scrollOffset = 0;
        this.screen = aScreen;
    }

    public void paint(Graphics g)
    {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, halfWidth * 2, halfHeight * 2);

        // Covers a 128 by 120 pixel area with 16 by 15 cells of 8 pixels, each drawn from
        // tileSheet.
        for (int i = 0; i < 16; i++)
        {
            for (int j = 0; j < 15; j++)
            {
                midlet.gameScreen.drawTile(g, GameWorld.tileSheet, i * 8, j * 8, 0, 11);
            }
        }

        g.setClip(0, 0, this.getWidth(), this.getHeight());

        // A pending switch leaves screen 1 for the splash screen and screen 3 for the game; on
        // screen 2 the flag is only cleared, and nothing else is drawn on that paint.
        if (switchPending)
        {
            switchPending = false;

            if (screen == 1)
            {
                ScreenManager.showScreen(midlet.display, midlet.splashScreen);
            }
            else if (this.screen == 3)
            {
                ScreenManager.showScreen(midlet.display, midlet.gameScreen);
            }
        }
        else
        {

            if (this.screen == 1)
            {

                // Calculate the range of lines that should be drawn, based on the offset and clip.
                int firstLine = -scrollOffset / lineHeight;
                // With offset -88, firstLine is 8 and lastLine is 17, cut down to the 16 lines.
                int lastLine = firstLine + visibleLines;

                if (lastLine > lines.length)
                {
                    lastLine = lines.length;
                }

                for (int lineIndex = -scrollOffset / lineHeight; lineIndex < lastLine; lineIndex++)
                {
                    // A line is a heading when it is the first line or follows an empty one;
                    // headings are yellow and drawn one pixel higher.
                    if (lineIndex == 0 || lines[lineIndex - 1].equals(""))
                    {
                        TextRenderer.setColor(255, 255, 0);
                        TextRenderer.drawText(g, lines[lineIndex], halfWidth, 13 + (lineIndex * lineHeight) + scrollOffset - 1, 2, 1);
                    }
                    else
                    {
                        TextRenderer.setColor(255, 255, 200);
                        TextRenderer.drawText(g, lines[lineIndex], halfWidth, 13 + (lineIndex * lineHeight) + scrollOffset, 1, 1);
                    }
                }

                // Restore clip
                g.setClip(0, 0, this.getWidth(), this.getHeight());

                // DRAW ARROWS
                g.setColor(0, 0, 0);

                int baseX = halfWidth + 8;
                // UP ARROW
                int ay = halfHeight * 2 - 12;
                // The up arrow appears only after the text has been scrolled down.
                if (scrollOffset < 0)
                {
                    g.drawLine(baseX - 10, ay + 3, baseX - 7, ay + 6);
                    g.drawLine(baseX - 9, ay + 3, baseX - 6, ay + 6);
                    g.drawLine(baseX - 9, ay + 3, baseX - 12, ay + 6);
                    g.drawLine(baseX - 10, ay + 3, baseX - 13, ay + 6);

                }

                // DOWN ARROW
                int by = halfHeight * 2 - 12;
                // Drawn while the down key can still scroll: the same test as in handleKey.
                if (visibleLines - (scrollOffset / lineHeight) < this.lines.length)
                {
                    g.drawLine(baseX - 7, by + 8, baseX - 10, by + 11);
                    g.drawLine(baseX - 6, by + 8, baseX - 9, by + 11);
                    g.drawLine(baseX - 12, by + 8, baseX - 9, by + 11);
                    g.drawLine(baseX - 13, by + 8, baseX - 10, by + 11);
                }

                g.setColor(255, 255, 255);
                // The white bar over the bottom 12 pixels hides any text below the visible lines
                // and carries the Back label.
                g.fillRect(0, halfHeight * 2 - 12, halfWidth * 2, 12);
                g.setColor(0, 0, 0);
                g.drawLine(0, halfHeight * 2 - 12, halfWidth * 2, halfHeight * 2 - 12);
                TextRenderer.setColor(255, 255, 255);
                TextRenderer.drawText(g, "Back", halfWidth * 2 - 2, halfHeight * 2 - 9, 1, 2);

                g.setClip(0, 0, this.getWidth(), this.getHeight());

            }
            else if (this.screen == 2)
            {
                // Mode 0 stops clips 0 and 1.
                GameWorld.soundPlayer.stop(0, 0);
                GameWorld.soundPlayer.stop(1, 0);

                // timeout; only the first paint starts the thread, which closes the app after two
                // seconds.
                if (this.thread == null)
                {
                    this.thread = new Thread(this);
                    this.thread.start();
                }


                TextRenderer.setColor(255, 255, 255);
                TextRenderer.drawText(g, "Thanks for playing", halfWidth - 1, halfHeight - 30, 2, 1);

                TextRenderer.setColor(0, 255, 255);
                TextRenderer.drawText(g, "Tank", halfWidth - 1, halfHeight - 18, 2, 1);

                TextRenderer.setColor(255, 255, 255);
                TextRenderer.drawText(g, "Powered by Northwind", halfWidth, halfHeight + (this.lineHeight * 1) - 8, 1, 1);

                TextRenderer.setColor(255, 153, 0);
                TextRenderer.drawText(g, "www.northwind.example", halfWidth, halfHeight + (this.lineHeight * 2) - 10, 2, 1);

                g.setClip(0, 0, this.getWidth(), this.getHeight());

                g.setColor(255, 255, 255);
                g.fillRect(0, halfHeight * 2 - 12, halfWidth * 2, 12);
                g.setColor(0, 0, 0);
                g.drawLine(0, halfHeight * 2 - 12, halfWidth * 2, halfHeight * 2 - 12);
            }
        }

        // Fills white everything right of and below the doubled half-size area, then frames that
        // area, for displays larger than it.
        g.setClip(0, 0, this.getWidth(), this.getHeight());

        g.setColor(255, 255, 255);
        g.fillRect(halfWidth * 2, 0, 100, this.getHeight());
        g.fillRect(0, halfHeight * 2, this.getWidth(), 100);

        g.setColor(0, 0, 0);
        g.drawRect(-1, -1, (halfWidth * 2) + 1, (halfHeight * 2) + 1);

        System.gc();

    }

    public void keyPressed(int key)
    {
        this.handleKey(key);
    }

    public void handleKey(int key)
    {
        // Maps the raw key code to Canvas.UP or Canvas.DOWN for the scroll switch below.
        int gameKey = this.getGameAction(key);

        if (key == -7)   // menu / right soft key
        {
            // Sets a flag; the screen switch happens in the next paint, which screen 3 asks for
            // here and screen 1 below.
            switchPending = true;
            if (this.screen == 3)
            {
                this.repaint();
            }
        }

        if (this.screen == 1)
        {
            switch (gameKey)
            {
                case Canvas.UP:
                {

                    if (scrollOffset < 0)
                    {
                        // Moves back one page of eight lines, the exact reverse of the DOWN step,
                        // so the offset stays a multiple of 88.
                        scrollOffset += ((visibleLines - 1) * lineHeight);
                    }

                    break;
                }

                case Canvas.DOWN:
                {

                    // Scrolls while the page end comes before the last line: from offset 0, 9 - 0
                    // < 16 moves to -88, then 9 + 8 = 17 stops it, so 16 lines give two pages.
                    if (visibleLines - (scrollOffset / lineHeight) < lines.length)
                    {
                        scrollOffset -= ((visibleLines - 1) * lineHeight);
                    }

                    break;
                }

            }

            // On screen 2 no repaint is requested, so a soft key press there waits for the next
            // paint.
            this.repaint();
            this.serviceRepaints();
        }
    }

    /**
     * Runs on the thread started by the first paint of screen 2.
     */
    public void run()
    {

        try
        {
            Thread.sleep(2000);
        }
        catch (Exception e)
        {
        }

        // The app is destroyed before ScreenManager runs the end hook.
        this.midlet.destroyApp(false);

        ScreenManager.endOnce();

    }

    /**
     * Fills the lines shown by screen 1; an empty string separates sections and makes the line
     * after it a heading.
     */
    public void loadText()
    {
        this.lines = new String[]
        {
            "Tank 1.0", "", "Instructions", "The 7th batallion of the grey", "sect is raiding our base and", "they are comin' fast. We are", "outnumbered!! Man your tanks,", "protect the base, rack those", "shell and Fire at will!!!", "Menuever the tank with keypad", "8(up), 4(left), 6(right),", "2(down) and 5(fire).", "", "Powered by:", "Northwind Studio", "www.northwind.example"
        };

    }
}
