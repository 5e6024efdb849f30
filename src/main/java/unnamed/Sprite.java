/*
 * Base animated sprite: an image strip of frameCount equal-width frames, a position and velocity,
 * and a bounding rectangle at (minX, minY) of boundsWidth by boundsHeight. update advances the
 * animation, moves by velocity and handles the bounds by moveMode: 1 wraps, 2 bounces, 3 asks for
 * removal, and any other value clamps and stops. update returns 1 when the sprite should be
 * dropped. paint clips to the current frame and shifts the strip so that frame lands at the
 * position, and collidesWith and intersects test box overlap.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite
{

    public Image image;
    public int frame;
    public int posX;
    public int posY;
    public int velocityX;
    public int velocityY;
    public int frameCount;
    public int frameWidth;
    public int frameHeight;
    /**
     * Added to frame each time the delay counter runs out; a negative value plays the strip
     * backwards.
     */
    public int step;
    public int frameDelay;
    /**
     * Counts down from frameDelay; a delay of 0 or less turns animation off.
     */
    public int frameCounter;
    public boolean hidden = false;
    public int moveMode;
    public int minX;
    public int minY;
    public int boundsWidth;
    public int boundsHeight;
    public int range;
    /**
     * update reports removal once this is 0 or less.
     */
    public int lives = 1;

    public Sprite()
    {
    }

    public Sprite(Image image, int frameNumber, int step, int delay, int frameCount,
                  int x, int y, int velocityX, int velocityY, int range, int boundsWidth, int boundsHeight, int moveMode)
    {
        this.frameCount = frameCount;
        this.image = image;
        this.setPosition(x, y);
        // Frame width is the strip width divided by frameCount, so a 64-pixel strip of 4 frames
        // gives 16; image must be non-null and frameCount non-zero.
        this.frameWidth = image.getWidth() / this.frameCount;
        this.frameHeight = image.getHeight();
        this.setVelocity(velocityX, velocityY);
        this.frame = frameNumber;
        this.step = step;
        this.frameCounter = delay;
        this.frameDelay = delay;
        this.range = range;
        // Bounds always start at the origin; only their size comes from the arguments.
        this.minX = 0;
        this.minY = 0;
        this.boundsWidth = boundsWidth;
        this.boundsHeight = boundsHeight;
        this.moveMode = moveMode;
    }

    /*
     *  Set current animation frame
     */
    public void setFrame(int frame)
    {
        this.frame = frame;
    }

    /*
     *  Set current animation sequence step
     */
    public void setStep(int step)
    {
        this.step = step;
    }

    public int getLives()
    {
        return this.lives;
    }

    public int getStep()
    {
        return this.step;
    }

    public void setLives(int num)
    {
        this.lives = num;
    }

    public int getFrame()
    {
        return this.frame;
    }

    /**
     * With delay 3 the frame moves by step on every third call; a frame past the last wraps to 0
     * and one below 0 wraps to the last, so frameCount 4, frame 3 and step 1 give 0.
     */
    public void advance()
    {
        if (this.frameDelay > 0)
        {
            --this.frameCounter;

            if (this.frameCounter <= 0)
            {
                this.frameCounter = this.frameDelay;
                this.frame += this.step;

                if (this.frame >= this.frameCount)
                {
                    this.frame = 0;
                }
                else if (this.frame < 0)
                {
                    this.frame = this.frameCount - 1;
                }
            }
        }
    }

    // *** POSITION ***
    public int getPosX()
    {
        return this.posX;
    }

    public int getPosY()
    {
        return this.posY;
    }

    public void setPosition(int x, int y)
    {
        this.posX = x;
        this.posY = y;
    }

    public int getRange()
    {
        return this.range;
    }

    public int getVelocityX()
    {
        return this.velocityX;
    }

    public int getVelocityY()
    {
        return this.velocityY;
    }

    public void setVelocity(int x, int y)
    {
        this.velocityX = x;
        this.velocityY = y;
    }

    // *** VISIBILITY ***
    public void show()
    {
        this.hidden = false;
    }

    public void hide()
    {
        this.hidden = true;
    }

    /**
     * Move the sprite in accordance with current velocity,
     * according to whether or not it is bounded, hitting an
     * edge, being wrapped or running off the edge.
     * Returns an exit code: 1 indicates the sprite
     * should no longer be updated or painted.
     */
    public int update()
    {
        int result = 0;

        // A dead sprite returns 1 before it moves or animates.
        if (lives <= 0)
        {
            result |= 1;
            return result;
        }

        advance();

        int nx = posX;
        int ny = posY;

        nx += velocityX;
        ny += velocityY;
        // Mode 1 wraps only once the sprite is fully outside: with minX 0, frame width 16 and
        // bounds width 128, nx -17 becomes 128 and nx 129 becomes -16.
        if (moveMode == 1)
        {
            if (nx + frameWidth < minX)
            {
                nx = minX + boundsWidth;
            }
            else if (nx > minX + boundsWidth)
            {
                nx = minX - frameWidth;
            }

            if (ny + frameHeight < minY)
            {
                ny = minY + boundsHeight;
            }
            else if (ny > minY + boundsHeight)
            {
                ny = minY - frameHeight;
            }
        }
        else
        {
            if (moveMode == 2)
            {
                // Bounce off walls.
                boolean bounced = false;
                // Each axis reflects on its own, so a corner hit reverses both; velocity is
                // written only if something bounced.
                int vx = velocityX;
                int vy = velocityY;

                if (nx < minX)
                {
                    bounced = true;
                    nx = minX;
                    vx = -vx;
                }
                else if (nx + frameWidth > minX + boundsWidth)
                {
                    bounced = true;
                    nx = minX + boundsWidth - frameWidth;
                    vx = -vx;
                }

                if (ny < minY)
                {
                    bounced = true;
                    ny = minY;
                    vy = -vy;
                }
                else if (ny + frameHeight > minY + boundsHeight)
                {
                    bounced = true;
                    ny = minY + boundsHeight - frameHeight;
                    vy = -vy;
                }

                if (bounced)
                {
                    this.setVelocity(vx, vy);
                }
            }
            else if (moveMode == 3)
            {
                // Remove self as soon as off screen.
                if (nx + frameWidth < minX || nx > boundsWidth || ny + frameHeight < minY || ny > boundsHeight)
                {
                    // The position is left unchanged on this exit.
                    result |= 1;
                    return result;
                }
            }
            else
            {
                // Normal: freeze at edge.
                // Stop moving if we hit the edge.
                if (nx < minX || nx > minX + boundsWidth - frameWidth)
                {
                    // Clamping nx 130 with bounds width 128 and frame width 16 gives 112; a hit on
                    // either axis stops movement on both.
                    nx = Math.max(minX, Math.min(nx, minX + boundsWidth - frameWidth));
                    this.setVelocity(0, 0);
                }

                if (ny < minY || ny > minY + boundsHeight - frameHeight)
                {
                    ny = Math.max(minY, Math.min(ny, minY + boundsHeight - frameHeight));
                    this.setVelocity(0, 0);
                }
            }
        }

        this.setPosition(nx, ny);

        return result;
    }

    public void paint(Graphics g)
    {
        if (!hidden)
        {

            // Both branches clip to one frame; for a strip, frame 2 of 16-pixel frames draws the
            // image 32 pixels to the left, so only that frame shows inside the clip, which stays
            // set afterwards.
            if (this.frameCount == 1)
            {
                g.setClip(this.posX, this.posY, this.frameWidth, this.frameHeight);
                g.drawImage(this.image, this.posX, this.posY, Graphics.LEFT | Graphics.TOP);
            }
            else
            {
                g.setClip(this.posX, this.posY, this.frameWidth, this.frameHeight);
                g.drawImage(this.image, this.posX - (this.frame * this.frameWidth),
                            this.posY, Graphics.LEFT | Graphics.TOP);
            }



        }
    }

    public boolean collidesWith(Sprite sprite)
    {
        // A sprite never collides with itself; the other sprite's box uses that sprite's own frame
        // size.
        return sprite != this ? this.intersects(sprite.posX, sprite.posY, sprite.frameWidth, sprite.frameHeight) : false;
    }

    public boolean intersects(int x, int y, int w, int h)
    {
        // The comparisons are strict, so boxes that only touch, one ending at x 16 and one
        // starting at 16, do not intersect.
        return x < this.posX + this.frameWidth
                && this.posX < x + w
                && y < this.posY + this.frameHeight
                && this.posY < y + h;
    }
}
