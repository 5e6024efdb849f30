/*
 * Steps the player tank once per call: it marks the tiles around the tank in GameWorld.playerZone,
 * advances the frame animation, checks the next tile in the direction of travel for walls and
 * pickups, and then snaps and clamps the new position. Frames carry the state: pairs 0 to 7 by
 * direction, 8 and 9 for a hit, 10 to 13 while shielded. Bit 1 in the result asks the caller to
 * drop the sprite.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class PlayerTank extends Sprite
{	
	/**
	 * loadImages must run before the five-argument constructor, which passes this image to Sprite.
	 */
	public static Image heroImage;
	/**
	 * Static, so every PlayerTank shares one count; SpriteWorld.collide ignores enemy bullets
	 * while it is above zero.
	 */
	public static int shieldTicks = 0;
	public boolean firing = false;
	public boolean hit = false;
	public int facing = 0;
	
	public PlayerTank()
	{
	}
	
	public PlayerTank(int x, int y, int boundsWidth, int boundsHeight, int frameCount)
	{
		super(heroImage, 0, 1, 0, frameCount, x, y, 0, 0, 50, boundsWidth, boundsHeight, 0);
		shieldTicks = 0;
		firing = false;
		hit = false;		
	}
	
	public static void loadImages() throws IOException
	{
		heroImage = Image.createImage("/Hero.png");
	}

	public int update()
	{		
		int result = 0;
		
		if (GameWorld.paused)
		{
			setVelocity(0,0);
		}
	
		// Tiles are 8 pixels, so posX 57 gives column 7.
		int newX = posX / 8;
		int newY = posY / 8;
	
	
		// The tank's tile and its eight neighbours get 20; each neighbour write has its own try,
		// so a cell past the grid edge is skipped alone.
		GameWorld.playerZone[newY][newX] = 20;
	
	
		//to the left
		try
		{
			GameWorld.playerZone[newY][newX-1] = 20;
		}
		catch(Exception e){}
	
		//to the right
		try
		{
			GameWorld.playerZone[newY][newX+1] = 20;
		}
		catch(Exception e){}
	
		//above
		try
		{
			GameWorld.playerZone[newY-1][newX] = 20;
		}
		catch(Exception e){}
	
		//below
		try
		{
			GameWorld.playerZone[newY+1][newX] = 20;
		}
		catch(Exception e){}	
	
		//Upper Left Corner
		try
		{
			GameWorld.playerZone[newY-1][newX-1] = 20;
		}
		catch(Exception e){}
 		
		//Bottom Right Corner
		try
		{
			GameWorld.playerZone[newY+1][newX+1] = 20;
		}
		catch(Exception e){}
	
		//Upper Right Corner
		try
		{
			GameWorld.playerZone[newY-1][newX+1] = 20;
		}
		catch(Exception e){}
	
		//Bottom Left Corner
		try
		{
			GameWorld.playerZone[newY+1][newX-1] = 20;
		}
		catch(Exception e){}
	
		if (lives <= 0)
		{
			return result | 1; //should mean that the player has no lives left recorded
		}
		// Each shielded tick swaps a direction's frame with its shield frame (0-1 with 10, 2-3
		// with 11, 4-5 with 12, 6-7 with 13), so the tank blinks; when shieldTicks is 1 only the
		// swap back happens, leaving a normal frame.
		if (shieldTicks > 0)
		{
			if ((super.frame < 2) && (shieldTicks != 1))
			{
				super.frame = 10;
			}
			else if (super.frame == 10)
			{
				super.frame = 0;
			}
			else if ((super.frame < 4) && (shieldTicks != 1))
			{
				super.frame = 11;
			}
			else if (super.frame == 11)
			{
				super.frame = 2;
			}
			else if ((super.frame < 6) && (shieldTicks != 1))
			{
				super.frame = 12;
			}
			else if (super.frame == 12)
			{
				super.frame = 4;
			}					
			else if ((super.frame < 8) && (shieldTicks != 1))
			{
				super.frame = 13;
			}
			else if (super.frame == 13)
			{
				super.frame = 6;
			}			
			shieldTicks--;
		}
		else
		{
			// Frame 9 closes the hit sequence: with no lives left it reports removal, otherwise
			// the tank respawns at (56, 88) in frame 0 with 30 shield ticks.
			if (super.frame == 9)
			{
				if (GameWorld.playerLives <= 0)
				{
					result |= 1;
				}
				else
				{
					shieldTicks = 30;
					setPosition(56, 88);
					super.frame = 0;
				}
				return result;
			}
			// hit is set by SpriteWorld.collide when the tank is hit, and it starts frame 8.
			if (hit)
			{
				super.frame = 8;
				hit = false;
			}
			else if (super.frame == 0)
			{
				// Each tick toggles within a direction's frame pair, and 8 moves on to 9.
				super.frame = 1;
			}
			else if (super.frame == 1)
			{
				super.frame = 0;
			}
			else if (super.frame == 2)
			{
				super.frame = 3;
			}
			else if (super.frame == 3)
			{
				super.frame = 2;
			}
			else if (super.frame == 4)
			{
				super.frame = 5;
			}
			else if (super.frame == 5)
			{
				super.frame = 4;
			}
			else if (super.frame == 6)
			{
				super.frame = 7;
			}
			else if (super.frame == 7)
			{
				super.frame = 6;
			}
			else if (super.frame == 8)
			{
				super.frame = 9;
			}
		}
		
		if ((velocityX != 0) || (velocityY != 0))
		{
			int vx = 0;
			if(velocityX != 0)
			{
				// Reduced to the sign, so -8 gives -1 and the tile checked is the adjacent one.
				vx = velocityX / Math.abs(velocityX);
			}
			
			int vy = 0;
			if(velocityY != 0)
			{
				vy = velocityY / Math.abs(velocityY);
			}
			
			// Don't move past the bounding region
			if (((newX + vx) < 0) || ((newX + vx) > 14))
			{
				vx = 0;
			}
			if (((newY + vy) < 0) || ((newY + vy) > 12))
			{
				vy = 0;
			}		
		
			try
			{
				// Tiles 1, 2, 3, 5, 8, 9 and 10 block: both velocity components go to zero so the
				// tank stays out.
				if ((GameWorld.tileMap[newY + vy][newX + vx] == 1)
				|| (GameWorld.tileMap[newY + vy][newX + vx] == 2)
				|| (GameWorld.tileMap[newY + vy][newX + vx] == 3)
				|| (GameWorld.tileMap[newY + vy][newX + vx] == 5)
                                || (GameWorld.tileMap[newY + vy][newX + vx] == 8)
                                || (GameWorld.tileMap[newY + vy][newX + vx] == 9)
                                || (GameWorld.tileMap[newY + vy][newX + vx] == 10))
				{
					
					if (velocityX != 0)
					{
						velocityX = 0; 
					}
					if (velocityY != 0)
					{
						velocityY = 0;
					}
				}
				else if (GameWorld.tileMap[newY + vy][newX + vx] == 6)
				{
	               // Tile 6 raises firePower to at most 3; past that each pickup adds 100 to the
	               // score instead.
	               if (GameWorld.firePower < 3) 
	               {
						GameWorld.firePower++;
	               } 
	               else
	               {
						GameWorld.score += 100;
						GameWorld.statusChanged = true;
	               }
					
					if (((newY + vy) == 0) && ((newX + vx) == 0)
					|| (((newY + vy) == 0) && ((newX + vx) == 14)))
					{
						GameWorld.tileMap[newY + vy][newX + vx] = 11; // top corners get tile 11
					}
					else
					{
						GameWorld.tileMap[newY + vy][newX + vx] = 0;
					}
					try
					{
                                           if ((GameWorld.paused == false) && (GameWorld.levelTime < 970))
                                           {
						GameWorld.soundPlayer.play(3, 0xff, 1, 1);
                                            }
					}
					catch (Exception e)
					{
					}
				}
				else if (GameWorld.tileMap[newY + vy][newX + vx] == 7)
				{
					// Tile 7 adds one life and is cleared the same way as tile 6.
					GameWorld.playerLives++;
					if (((newY + vy) == 0) && ((newX + vx) == 0)
					|| (((newY + vy) == 0) && ((newX + vx) == 14)))
					{
						GameWorld.tileMap[newY + vy][newX + vx] = 11; // top corners get tile 11
					}
					else
					{
						GameWorld.tileMap[newY + vy][newX + vx] = 0;
					}
					try
					{
                                           if ((GameWorld.paused == false) && (GameWorld.levelTime < 970))
                                           {
			                                GameWorld.soundPlayer.play(2, 0xff, 1, 1);
                                           }
					}
					catch (Exception e)
					{
					}
				}
			}
			catch (Exception e){}
		}
		
		int currX = posX;
		int currY = posY;
		int nextX = currX + velocityX;
		int nextY = currY + velocityY;

		// Adjust position to one tile if not moving along the direction
		if ((velocityX == 0) && ((nextX % 8) != 0))
		{
			// Not moving on x and off the grid: facing 1 adds 4 and facing 3 takes 4, so posX 12
			// facing 1 becomes 16.
			if (facing == 1)
			{
				nextX += 4;
			}
			if (facing == 3)
			{
				nextX -= 4;
			}
		}
		if ((velocityY == 0) && ((nextY % 8) != 0))
		{
			if (facing == 0)
			{
				nextY -= 4;
			}
			if (facing == 2)
			{
				nextY += 4;
			}
		}

		// Keep our tank within the bounding region
		if ((nextX < minX) || (nextX > (minX + boundsWidth - frameWidth)))
		{
			// Clamped into minX to minX + boundsWidth - frameWidth, and the tank stops; with minX
			// 0, boundsWidth 120 and frameWidth 8 that is 0 to 112.
			nextX = Math.max(minX, Math.min(nextX, minX + boundsWidth - frameWidth));
			setVelocity(0,0);
		}
		if ((nextY < minY) || (nextY > (minY + boundsHeight - frameHeight)))
		{
			nextY = Math.max(minY, Math.min(nextY, minY + boundsHeight - frameHeight));
			setVelocity(0,0);
		}
		
		setPosition(nextX,nextY);
	
		return result;
	}
}
