/*
 * A moving projectile sprite. On each update it stamps a trail value into GameWorld.bulletTrail,
 * tests the tile one step ahead in GameWorld.tileMap, and may then clear that tile, add score,
 * flag the base destroyed or play a sound. update returns a mask whose low bit tells the caller
 * the bullet is finished. That happens when it has no lives left, hits a blocking tile, or leaves
 * the bounds in move mode 3. frame decides which tile types it clears, and frames below 3 set
 * fireReady when they end.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Bullet extends Sprite {
    public static Image bulletImage;

    /**
     * Must run before the argument constructor, which passes bulletImage to the superclass.
     */
    static public void loadImage() throws IOException {
        bulletImage = Image.createImage("/Bullet.png");
    }

    public Bullet() {
    }

    /**
     * Starts hidden; update shows it on its first call.
     */
    public Bullet(int x, int y, int boundsWidth, int boundsHeight, int frameCount, int velocityX, int velocityY, int frame) {
        super(bulletImage, frame, 1, 0, frameCount, x, y, velocityX, velocityY, 40, boundsWidth, boundsHeight, 3);
        hide();
    }

    public int update() {
        int result = 0;
        show();
        // Maps pixels to 8-pixel cells after a 3-pixel offset, e.g. posX 27 gives (27 - 3) / 8 =
        // 3.
        int bullet_x = (posX - 3) / 8;
        int bullet_y = (posY - 3) / 8;
        // mark the bullet's cell and its four neighbours; cells off the map are skipped
        GameWorld.bulletTrail[bullet_y][bullet_x] = 20;
        try {
            GameWorld.bulletTrail[bullet_y][bullet_x - 1] = 20;
        } catch (Exception e) {
        }
        try {
            GameWorld.bulletTrail[bullet_y][bullet_x + 1] = 20;
        } catch (Exception e) {
        }
        try {
            GameWorld.bulletTrail[bullet_y - 1][bullet_x] = 20;
        } catch (Exception e) {
        }
        try {
            GameWorld.bulletTrail[bullet_y + 1][bullet_x] = 20;
        } catch (Exception e) {
        }

        // The trail is stamped even for a spent bullet.
        if (lives <= 0) {
            return result | 1;
        }

        // Each velocity is reduced to its sign, so the probe looks at the adjacent cell; velocityX
        // -4 gives x = -1.
        int x = 0;
        if (velocityX != 0) {
            x = velocityX / Math.abs(velocityX);
        }
        int y = 0;
        if (velocityY != 0) {
            y = velocityY / Math.abs(velocityY);
        }
        // If the probe indexes off the map, the exception is swallowed and the bullet just moves.
        try {
            boolean tileRemoved = false;
            // Any bullet clears type-1 tiles, but only frames below 3 score for them.
            if (GameWorld.tileMap[bullet_y + y][bullet_x + x] == 1) {
                if (frame < 3) {
                    GameWorld.score += 5;
                    GameWorld.scoreChanged = true;
                    GameWorld.fireReady = 1;
                }
                GameWorld.tileMap[bullet_y + y][bullet_x + x] = 0;
                tileRemoved = true;
                result = result | 1;
            } else if (GameWorld.tileMap[bullet_y + y][bullet_x + x] == 2) {
                if (frame == 1 || frame == 2) {
                    GameWorld.score += 10;
                    GameWorld.scoreChanged = true;
                    GameWorld.tileMap[bullet_y + y][bullet_x + x] = 0;
                    tileRemoved = true;
                }
                if (frame < 3) {
                    GameWorld.fireReady = 1;
                }
                result = result | 1;
            } else if (GameWorld.tileMap[bullet_y + y][bullet_x + x] == 3) {
                if (frame == 2) {
                    GameWorld.score += 20;
                    GameWorld.scoreChanged = true;
                    GameWorld.tileMap[bullet_y + y][bullet_x + x] = 0;
                    tileRemoved = true;
                }
                if (frame < 3) {
                    GameWorld.fireReady = 1;
                }
                result = result | 1;
            } else if (GameWorld.tileMap[bullet_y + y][bullet_x + x] == 5) {
                result = result | 1;
                if (frame < 3) {
                    GameWorld.fireReady = 1;
                }
            } else if (GameWorld.tileMap[bullet_y + y][bullet_x + x] == 8) {
                GameWorld.baseDestroyed = true;
                GameWorld.tileMap[bullet_y + y][bullet_x + x] = 0;
                result = result | 1;
                try {
                    GameWorld.soundPlayer.play( 1, 255, 1, 1);
                }
                catch (Exception e){
                }

            }
            // Only a removed tile returns at once. Other hits keep the low bit set but still take
            // the move step below.
            if (tileRemoved) {
                try {
                // Silent once the base is destroyed or levelTime reaches 970.
                if (!GameWorld.baseDestroyed && GameWorld.levelTime < 970)
                    GameWorld.soundPlayer.play(4, 255, 1, 1);
                }
                catch (Exception e){
                }

                return result;
            }
        } catch (Exception e) {
        }
        int x1 = posX;
        int y1 = posY;
        x1 += velocityX;
        y1 += velocityY;
        // In mode 3, a step that carries the bullet wholly outside the bounds ends it without
        // moving it.
        if (moveMode == 3) {
            if (x1 + frameWidth < minX || x1 > boundsWidth || y1 + frameHeight < minY || y1 > boundsHeight) {
                if (frame < 3) {
                    GameWorld.fireReady = 1;
                }
                return result | 1;
            }
        }

        setPosition(x1, y1);

        return result;
    }
}
