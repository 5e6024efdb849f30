/*
 * Drives an enemy tank each game tick: it roams the tile grid in random directions, stops in front
 * of blocking tiles, and marks the tiles around it in the shared GameWorld.occupancyMap. When its
 * lives run out it shows frames 8 and 9, and then update returns 1 so the tank is removed. update
 * calls chooseDirection whenever the tank is stopped, tile-aligned or pushed back inside its
 * bounds, and chooseDirection writes the velocity and facing frame that update then uses to move
 * and animate. The static enemyImage must be loaded through loadEnemyImage before any tank is
 * constructed, because the Sprite constructor reads its width.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;

public class EnemyTank extends Sprite
{

    /**
     * Shared frame strip for every tank; the Sprite constructor divides its width by frameCount,
     * so it must be set before a tank is built.
     */
    public static Image enemyImage;
    /**
     * Counts update calls; it is reset to 0 only once it has reached 30 and the tank sits on a
     * tile boundary.
     */
    public int ticks = 0;
    /**
     * Movement magnitude, put back into velocityY whenever update finds the tank stopped.
     */
    public int speed;
    /**
     * Raised by update when lives fall to zero or below, and cleared later in the same call after
     * the switch to explosion frame 8.
     */
    public boolean destroyed = false;
    /** One generator for all tanks, so tanks turning in the same millisecond differ. */
    private static Random gen = new Random();


    public EnemyTank()
    {
        super();
    }

    public EnemyTank(int startX, int startY, int width, int height,
                     int frameCount, int speed, int lives)
    {
        // Frame 4, step 0 and delay 0 mean Sprite.advance never changes the frame. The animation
        // is driven here. speed is also the starting velocityY, and bounds use moveMode 0.
        super(enemyImage, 4, 0, 0, frameCount, startX, startY, 0, speed, 30, width, height, 0);
        this.destroyed = false;
        this.lives = lives;
        this.ticks = 0;
        this.speed = speed;
    }

    public static void initAssets() throws IOException
    {

    }

    /**
     * Builds the resource path from num, so 3 gives "/Enemy3.png"; if loading fails the exception
     * is swallowed and enemyImage keeps its previous value.
     */
    public static void loadEnemyImage(int num)
    {
        try
        {
            enemyImage = Image.createImage("/Enemy" + num + ".png");
        }
        catch (Exception exception)
        {
        }
    }

    //overriding function
    public int update()
    {
        // Bit 1 of the result tells the caller to drop the tank; it is set only on the call that
        // finds frame 9 showing.
        int result = 0;
        //count
        ++ticks;

        //while not exploding (frames 8 and 9)
        if (frame < 8)
        {
            // A tank stopped by chooseDirection gets speed back in velocityY, so the
            // chooseDirection call that follows has a non-zero magnitude to turn with.
            if (velocityX == 0 && velocityY == 0)
            {
                velocityY = speed;
                frame = 4;
                this.chooseDirection();
            }
            else if (posX % 8 == 0 && posY % 8 == 0)
            {
                this.chooseDirection();
            }
        }

        //lives <= 0
        if (lives <= 0)
        {
            // Lives go back to 1 so this branch fires only once per kill; the explosion itself
            // starts further down.
            lives = 1;
            destroyed = true;
        }

        // Tiles are 8 pixels, so position (37, 16) is tile (4, 2).
        int tileX = posX / 8;
        int tileY = posY / 8;

        // Stamps 20 into the tank's own tile and its eight neighbours. The centre write is
        // unguarded, so the tank's tile must lie inside the map, while neighbours past the edge
        // are skipped by the empty catches.
        GameWorld.occupancyMap[tileY][tileX] = 20;
        try
        {
            GameWorld.occupancyMap[tileY][tileX - 1] = 20;
        }
        catch (Exception e)
        {
        }
        try
        {
            GameWorld.occupancyMap[tileY][tileX + 1] = 20;
        }
        catch (Exception e)
        {
        }
        try
        {
            GameWorld.occupancyMap[tileY - 1][tileX] = 20;
        }
        catch (Exception e)
        {
        }
        try
        {
            GameWorld.occupancyMap[tileY + 1][tileX] = 20;
        }
        catch (Exception e)
        {
        }
        try
        {
            GameWorld.occupancyMap[tileY - 1][tileX - 1] = 20;
        }
        catch (Exception e)
        {
        }
        try
        {
            GameWorld.occupancyMap[tileY + 1][tileX + 1] = 20;
        }
        catch (Exception e)
        {
        }
        try
        {
            GameWorld.occupancyMap[tileY - 1][tileX + 1] = 20;
        }
        catch (Exception e)
        {
        }
        try
        {
            GameWorld.occupancyMap[tileY + 1][tileX - 1] = 20;
        }
        catch (Exception e)
        {
        }

        //destroy it
        if (frame == 9)
        {
            // Reaching frame 9 ends the tank with code 1 and adds 50 points. From 20 kills on,
            // levelTime is set to 970 and clip 8 plays unless muted.
            result |= 1;
            GameWorld.killCount++;
            GameWorld.score += 50;
            GameWorld.scoreChanged = true;
            if (GameWorld.killCount >= 20)
            {
                GameWorld.levelTime = 970;
                try
                {
                    if (!GameWorld.muted)
                        GameWorld.soundPlayer.play(8, 255, 1, 1);
                }
                catch (Exception e)
                {
                }
            }

            return result;
        }

        // The explosion starts on the same call that ran out of lives: frame 8 now, frame 9 on the
        // next call, and removal on the call after that.
        if (destroyed)
        {
            frame = 8;
            this.setVelocity(0, 0);
            destroyed = false;
        }
        else if (frame == 0)
        {
            frame = 1;

        }
        else if (frame == 1)
        {
            frame = 0;

        }
        else if (frame == 2)
        {
            frame = 3;

        }
        else if (frame == 3)
        {
            frame = 2;

        }
        else if (frame == 4)
        {
            frame = 5;

        }
        else if (frame == 5)
        {
            frame = 4;

        }
        else if (frame == 6)
        {
            frame = 7;

        }
        else if (frame == 7)
        {
            frame = 6;

        }
        else if (frame == 8)
        {
            frame = 9;

        }

        // Moves by velocity and clamps to the bounds as Sprite's moveMode 0 does, but picks a new
        // heading instead of zeroing velocity.
        int nx = this.posX;
        int ny = this.posY;

        nx += velocityX;
        ny += velocityY;

        if (nx < minX || nx > minX + boundsWidth - frameWidth)
        {
            nx = Math.max(minX, Math.min(nx, minX + boundsWidth - frameWidth));
            this.chooseDirection();

        }

        if (ny < minY || ny > minY + boundsHeight - frameHeight)
        {
            ny = Math.max(minY, Math.min(ny, minY + boundsHeight - frameHeight));
            this.chooseDirection();
        }

        this.setPosition(nx, ny);

        // Every 30 ticks, once the tank is tile-aligned, step records the heading of the current
        // frame: 1 up, 2 right, 3 down, 4 left.
        if (ticks >= 30)
        {
            if (this.posX % 8 == 0 && this.posY % 8 == 0)
            {
                ticks = 0;

                if (this.getFrame() < 2)
                {
                    this.step = 1;
                }
                else if (this.getFrame() < 4)
                {
                    this.step = 2;
                }
                else if (this.getFrame() < 6)
                {
                    this.step = 3;
                }
                else if (this.getFrame() < 8)
                {
                    this.step = 4;
                }
            }
        }

        return result;
    }

    //direction of the further move
    public void chooseDirection()
    {
        // Draws 0 to 8: 0 (one in nine) goes up, 1 and 4 go right, 3 and 6 go left, and the
        // remaining values go down, so down is the most likely heading.
        int dir = Math.abs(gen.nextInt()) % 9;
        // Keeps the current magnitude from whichever axis is moving; if both are zero the new
        // velocity is zero too, and the tile check below is skipped.
        int move = Math.abs(getVelocityX());

        if (move == 0)
        {
            move = Math.abs(getVelocityY());
        }

        if (dir == 0)
        {
            this.setVelocity(0, -move);
            this.setFrame(0);
        }
        else if (dir == 1 || dir == 4)
        {
            this.setVelocity(move, 0);
            this.setFrame(2);
        }
        else if (dir == 3 || dir == 6)
        {
            this.setVelocity(-move, 0);
            this.setFrame(6);
        }
        else
        {
            this.setVelocity(0, move);
            this.setFrame(4);
        }

        if (this.velocityX != 0 || this.velocityY != 0)
        {
            // COLLISION DETECTION
            int tileX = (this.posX) / 8;
            // Looks one tile ahead of the tile under the top-left corner; moving right at (40, 16)
            // checks tileMap[2][6]. A shift past columns 0 to 14 or rows 0 to 12 is dropped, so
            // there the tank's own tile is checked.
            int tileY = (this.posY) / 8;

            int dirShiftX = (this.velocityX != 0 ? (this.velocityX / Math.abs(this.velocityX)) : 0);
            int dirShiftY = (this.velocityY != 0 ? (this.velocityY / Math.abs(this.velocityY)) : 0);

            if (tileX + dirShiftX < 0 || tileX + dirShiftX > 14)
            {
                dirShiftX = 0;
            }

            if (tileY + dirShiftY < 0 || tileY + dirShiftY > 12)
            {
                dirShiftY = 0;
            }


            try
            {
                // Tiles 1, 2, 3, 5, 8, 9 and 10 block the tank: it stops, and the next update
                // restores speed and chooses again. Tiles 6 and 7 are cleared to 0 and the tank
                // keeps moving.
                if (GameWorld.tileMap[tileY + dirShiftY][tileX + dirShiftX] == 1 || GameWorld.tileMap[tileY + dirShiftY][tileX + dirShiftX] == 2
                        || GameWorld.tileMap[tileY + dirShiftY][tileX + dirShiftX] == 3
                        || GameWorld.tileMap[tileY + dirShiftY][tileX + dirShiftX] == 5 || GameWorld.tileMap[tileY + dirShiftY][tileX + dirShiftX] == 8
                        || GameWorld.tileMap[tileY + dirShiftY][tileX + dirShiftX] == 9 || GameWorld.tileMap[tileY + dirShiftY][tileX + dirShiftX] == 10)
                {
                    if (this.velocityX != 0)
                    {
                        velocityX = 0;
                    }
                    if (this.velocityY != 0)
                    {
                        velocityY = 0;
                    }

                }
                else if (GameWorld.tileMap[tileY + dirShiftY][tileX + dirShiftX] == 6)
                {
                    GameWorld.tileMap[tileY + dirShiftY][tileX + dirShiftX] = 0;
                }

                else if (GameWorld.tileMap[tileY + dirShiftY][tileX + dirShiftX] == 7)
                {
                    GameWorld.tileMap[tileY + dirShiftY][tileX + dirShiftX] = 0;
                }
            }
            catch (Exception e)
            {
            }

        }

    }
}
