/*
 * Runs one game tick over the sorted sprite list. updateAll walks it in order, spawning bullets
 * for the player and enemies, calling each sprite's update, removing those whose result has bit 1,
 * and resolving the first overlap of a player, enemy or bullet through collide. State is shared
 * through GameWorld's static fields, and a true result from collide puts the moving sprite back
 * where it was before its update.
 */
package unnamed;

import java.util.Random;

public class SpriteWorld extends DepthSortedList
{
	private int mapWidth;
	private int mapHeight;
	/**
	 * Kinds are told apart by comparing Class objects with ==, so a subclass of any of these three
	 * would match none.
	 */
	private Class projectileClass = new Bullet().getClass();
	private Class enemyClass = new EnemyTank().getClass();
	private Class heroClass = new PlayerTank().getClass();
	
	public SpriteWorld(Level level)
	{
		super(level);
		mapWidth = level.getMapWidth();
		mapHeight = level.getMapHeight();
	}
	

	public boolean collide(int i1, int i2)
	{
		Sprite s1 = (Sprite)elementAt(i1);
		Sprite s2 = (Sprite)elementAt(i2);
		Class c1 = s1.getClass();
		Class c2 = s2.getClass();
			
		// Player against enemy: the enemy turns back if its posX is on the 8-pixel grid, otherwise
		// only if the player's posY is; the player is pushed back either way.
		if(((c1 == heroClass)) && (c2 == enemyClass))
		{			
			if((s2.getPosX() % 8) == 0)
			{
				s2.setVelocity(-s2.getVelocityX(), -s2.getVelocityY());
			}
			else
			{
				if((s1.getPosY() % 8) == 0)
				{
					s2.setVelocity(-s2.getVelocityX(), -s2.getVelocityY());
				}	
			}
			return true;
		}

		// Since every x is at least 8 or below 96, the position test comes down to s1's posY being
		// at least 8.
		if(((c1 == enemyClass) && ((c2 == enemyClass)||(c2 == heroClass))) && (((s1.getPosX() >= 8) && (s1.getPosY() >= 8)) || ((s1.getPosX() < 96) && (s1.getPosY() >= 8))))
		{
			// s1 turns back when on either grid line; otherwise an enemy s2 on a grid line turns
			// back instead.
			if(((s1.getPosX() % 8) == 0) || ((s1.getPosY() % 8) == 0))
			{
				s1.setVelocity(-s1.getVelocityX(), -s1.getVelocityY());
			}
			else
			{
				if(c2 == enemyClass)
				{
					if(((s2.getPosX() % 8) == 0) || ((s2.getPosY() % 8) == 0))
					{
						s2.setVelocity(-s2.getVelocityX(), -s2.getVelocityY());
					}
				}
			}
			
			if(c2 == heroClass)
			{
				return true;
			}
		}

		if (c1 == projectileClass)
		{
			// Bullets with frame below 3 hurt enemies and those at 3 or more hurt the player;
			// targets already at frame 8 or more are not hit.
			if ((c2 == enemyClass) && (s1.getFrame() < 3) && (s2.getFrame() < 8))
			{
				s1.setLives(0);
				GameWorld.fireReady = 1;
				// An enemy at exactly 10 lives dies outright and leaves a pickup on its tile: roll
				// 1 to 3, three chances in four, gives tile 6, roll 0 gives tile 7.
				if (s2.getLives() == 10)
				{				
					Random random = new Random();
					int roll = Math.abs(random.nextInt()) % 4;
					if (roll > 0)
					{
						GameWorld.tileMap[s2.getPosY() / 8][s2.getPosX() / 8]=6;
					}
					else
					{
						GameWorld.tileMap[s2.getPosY() / 8][s2.getPosX() / 8]=7;
					}
					s2.setLives(0);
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
				else
				{
					// Any other enemy loses firePower lives, so at firePower 2 an enemy with 5
					// drops to 3.
					s2.setLives(s2.getLives() - GameWorld.firePower);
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
			}
			else if ((c2 == heroClass) && (s1.getFrame() >= 3) && (s2.getFrame() < 8))
			{
				// The bullet is spent even when the shield absorbs it.
				s1.setLives(0);
				
				// Player is invulnerable
				if (PlayerTank.shieldTicks > 0)
					return false;
				
				GameWorld.player.hit = true;
				GameWorld.player.setVelocity(0, 0);
				GameWorld.playerLives--;
				GameWorld.firePower = 1;
				GameWorld.statusChanged = true;
				
				if (GameWorld.playerLives > 0)
				{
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
				else
				{
					try
					{
						GameWorld.soundPlayer.play(1, 0xff, 1, 1);
					}
					catch (Exception e)
					{
					}
				}
			}
			else if (c2 == projectileClass)
			{
				s1.setLives(0);
				s2.setLives(0);
				// Two bullets cancel; fireReady returns if either was a player bullet.
				if ((s1.getFrame() < 3) || (s2.getFrame() < 3))
				{
					GameWorld.fireReady = 1;
				}
                		try
				{
                                   if ((GameWorld.paused == false) && (GameWorld.levelTime < 970))
                                   {
						GameWorld.soundPlayer.play(5, 0xff, 1, 1); 
                                   }
				}
				catch (Exception e)
				{
				}				
			}
		}
		return false;
	}

	public void updateAll()
	{
		int i2 = 0;
		boolean bulletFired = false;

		for (int i = 0; i < size(); i++)
		{
			try
			{
				Sprite sprite = ((Sprite)elementAt(i));
				Class spriteClass = sprite.getClass();
				
				if ((GameWorld.paused == false) && (GameWorld.levelTime < 970) && (spriteClass == heroClass) && (sprite.getFrame() < 8))
				{
					if ((GameWorld.fireReady > 0) && (GameWorld.player.firing == true))
					{
						int vx = 0;
						int vy = 0;
					
						// Direction comes from the frame pair: 0-1 up, 2-3 right, 4-5 down, 6-7
						// left.
						if (GameWorld.player.getFrame() < 2)
						{
							vy = -8;
						}
						else if (GameWorld.player.getFrame() < 4)
						{
							vx = 8; 
						}
						else if (GameWorld.player.getFrame() < 6)
						{
							vy = 8; 
						}		
						else if (GameWorld.player.getFrame() < 8)
						{
							vx = -8; 
						}
							
						// Step past the new bullet if it went in before this sprite
						if (insertSorted(new Bullet(
							GameWorld.player.getPosX() + 3, GameWorld.player.getPosY() + 3, 
							120, 104, 4, vx, vy, GameWorld.firePower - 1)) <= i)
						{
							i++;
						}
					
						GameWorld.fireReady = 0;
						bulletFired = true;
					}
				}							
				else if ((GameWorld.paused == false) && (GameWorld.levelTime < 970) && (spriteClass == enemyClass) && (sprite.getFrame() < 8))
				{
					// Enemies fire only on an exact tile position with step set; steps 1 to 4 give
					// up, right, down and left, and step is then cleared.
					if ((sprite.getStep() > 0) && ((sprite.getPosX() % 8) == 0) && ((sprite.getPosY() % 8) == 0))
					{
						int vx = 0;
						int vy = 0;
					
						if (sprite.getStep() == 1)
						{
							vy = -8;
						}
						else if (sprite.getStep() == 2)
						{
							vx = 8; 
						}
						else if (sprite.getStep() == 3)
						{
							vy = 8; 
						}		
						else if (sprite.getStep() == 4)
						{
							vx = -8; 
						}
							
						if (insertSorted(new Bullet(
							sprite.getPosX() + 3, sprite.getPosY() + 3, 
							120, 104, 4, vx, vy, 3)) <= i)
						{
							i++;
						}
						
						sprite.setStep(0);
					}
				}	

				if ((GameWorld.paused == false) && (GameWorld.levelTime < 970) && (spriteClass == projectileClass))
				{
					// A live bullet counts as fired, so fireReady is refilled at the end only when
					// no bullet existed or was fired this tick.
					bulletFired = true;
				}
				
				// Prepare for a collision
				int cachedX = sprite.getPosX();
				int cachedY = sprite.getPosY();
								
				if ((sprite.update() & 1) == 1)
				{
					removeElementAt(i);
					// Removal shifts later sprites down, so i steps back to reach the next one.
					i--;
				}
				else
				{
					if ((spriteClass == heroClass) || (spriteClass == enemyClass) || (spriteClass == projectileClass))
					{
						i2 = findCollision(sprite);
						if (i2 >= 0)
						{
							if (collide(i, i2))
							{
								sprite.setPosition(cachedX, cachedY);
							}
						}
					}
				}
			}
			catch (Exception e)
			{
			}
		}

		if ((bulletFired == false) && (GameWorld.fireReady <= 0))
		{
			GameWorld.fireReady = 1;
		}
	}

	public int findCollision(Sprite sprite)
	{       
		// Returns the first index whose sprite collidesWith reports, or -1; a sprite that throws
		// is skipped.
		for (int i = 0; i < size(); i++)
		{
			try
			{
				Sprite collidee = ((Sprite)elementAt(i));
				if(collidee != sprite)
				{
					if(sprite.collidesWith(collidee))
					{
						return i;
					}
				}
			}
			catch (Exception e)
			{
			} 
		}
		return -1;
	}

}
