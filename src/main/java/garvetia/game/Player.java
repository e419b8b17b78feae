/*
 * The player's capsule. Each logic tick either waits out a win or a crash, or does the following
 * in order: reads the thrust and turn keys, samples a position trail, adds a gravity pull from
 * every SpaceBody in Game.entities, and checks for contact with each one. It then lets Entity
 * apply the motion and hands control to ScreenManager when the position leaves the 0..500 square.
 * Touching a BlackHole flagged wormhole is a win. Touching any other body is a crash, which plays
 * a sound, spawns fire and smoke, and after 3 seconds resets the player to screen (0,0). draw
 * paints the trail as fading lines under the sprite.
 */
package garvetia.game;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Queue;

import org.crusty.math.Vec2double;
import org.crusty.math.Vec2int;

import sun.audio.AudioPlayer;
import sun.audio.AudioStream;

public class Player extends Entity {

	/**
	 * alive is false from a crash until the reset. trail holds up to 100 sampled centre points and
	 * is refreshed at most every 300 ms, timed by lastTimeTrail.
	 */
	boolean alive = true;		Queue<Vec2double> trail = new LinkedList<Vec2double>();	long lastTimeTrail = 0;
	/**
	 * timeWon stays -1 until a win. After that it holds the win time in milliseconds, and logic
	 * returns early on every tick.
	 */
	long timeCrashed;			long timeWon = -1;
	
	
	public Player(Sprite sprite) {
		super(sprite);
	}
	

	@Override
	public void logic(double dt) {
		// After a win no movement happens. Once 3 seconds have passed, the win message call
		// repeats on every tick.
		if(timeWon != -1) { if(System.currentTimeMillis() > timeWon + 3000) { MessageManager.changeAndIncMessage("You win!"); } return; }
		// Game Over, wait for reset
		if(!alive) {
			// A crash waits 3000 ms before resetting. goToScreen then places the player at
			// (240,237), and motion and heading are cleared here.
			if(System.currentTimeMillis() > timeCrashed + 3000) {
				ScreenManager.goToScreen(new Vec2int(0, 0));
				alive = true;
				vel.x = 0; vel.y = 0; acc.x = 0; acc.y = 0;
				rotation = 0;
			}
			return;
		}
		
		// Acceleration is rebuilt from zero each tick as the sum of thrust and every body's pull.
		acc.x = 0;
		acc.y = 0;
		
		// INPUT
		if(Game.keys[KeyEvent.VK_SPACE] || Game.keys[KeyEvent.VK_W]) {
			// Thrust
			Vec2double up = new Vec2double(0,1);
			// The unit vector (0,1) is rotated by the heading, so thrust always has magnitude 1
			// before gravity is added.
			up = up.rotate(new Vec2double(0, 0), rotation);
			acc.x += up.x;
			acc.y += up.y;
			
			// Fire
			Vec2double firePos = new Vec2double(pos.x + rotatePoint.x-10, pos.y + rotatePoint.y-10);
			ParticleManager.addParticle(1, SpriteManager.getSprite("jet.png"), 
					firePos, "capsuleJet", acc);
		}
		if(Game.keys[KeyEvent.VK_A]) {
			// The turn rate is 0.01 per 1,000,000 units of dt. For example, a dt of 16,000,000
			// turns the heading by 0.16.
			rotation -= 0.01f * dt/1000000;
		}
		if(Game.keys[KeyEvent.VK_D]) {
			rotation += 0.01f* dt/1000000;
		}
		
		// Update Trail
		if(System.currentTimeMillis() > lastTimeTrail+300) {
			// The first sample fills the queue with 100 copies of the current centre. After that,
			// each sample drops the oldest point and appends one, keeping 100. The (9,9) offset is
			// the point used as the capsule's centre throughout.
			trail.poll();
			lastTimeTrail = System.currentTimeMillis();
			while(trail.size() < 100)
				trail.add(pos.clone().add(new Vec2double(9,9)));
		}
		
		// Check Collisions
		Object ents[] = Game.entities.toArray();
		for(int i = 0; i < ents.length; i++) {
			if(ents[i] instanceof SpaceBody) {
				// Center of object
				Vec2double centre = ((SpaceBody)ents[i]).pos.add(new Vec2double(((SpaceBody)ents[i]).diameter/2,((SpaceBody)ents[i]).diameter/2));
				
				// Pull objects
				Vec2double vector = centre.sub(this.pos.add(new Vec2double(9, 9)));
				// The pull points toward the body's centre with magnitude 60/distance. For
				// example, at a distance of 30 it adds 2 to the acceleration.
				Vec2double dir = vector.normalise();
				double length = vector.length();
				acc.x += dir.x * (1/length) * 60;
				acc.y += dir.y * (1/length) * 60;
				
				// Collisions
				SpaceBody body = (SpaceBody)ents[i];
				// Contact means the capsule's centre point lies inside the body's radius.
				if(centre.sub(this.pos.add(new Vec2double(9, 9))).length() < body.diameter/2) {
					if(body instanceof BlackHole && ((BlackHole)body).wormhole) {
						// Win!
						ParticleManager.addParticle(20, SpriteManager.getSprite("wormhole.png"), 
								centre.clone().add(new Vec2double(10, 10)), "wormhole");
						// Returning here skips the remaining bodies, the physics step and the
						// border check for this tick.
						timeWon = System.currentTimeMillis();
						try {
							InputStream in = new FileInputStream("wormhole.wav");
							AudioStream as = new AudioStream(in);
							AudioPlayer.player.start(as);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						return;
						
					} else { // Crash
					
						// A crash does not return. The loop goes on over the other bodies and the
						// physics step still runs this tick.
						alive = false;
						timeCrashed = System.currentTimeMillis();
						if(body instanceof Star) {
							try {
								InputStream in = new FileInputStream("suncrash.wav");
								AudioStream as = new AudioStream(in);
								AudioPlayer.player.start(as);
							} catch (FileNotFoundException e) { e.printStackTrace(); } catch (IOException e) { e.printStackTrace(); }
						} else {
							try {
								InputStream in = new FileInputStream("crash.wav");
								AudioStream as = new AudioStream(in);
								AudioPlayer.player.start(as);
							} catch (FileNotFoundException e) { e.printStackTrace(); } catch (IOException e) { e.printStackTrace(); }
						}
						// The fire and smoke particles are placed at the crashed-into body's
						// centre, plus 10 on each axis.
						ParticleManager.addParticle(10, SpriteManager.getSprite("fire.png"), 
								centre.clone().add(new Vec2double(10, 10)), "crash");
						ParticleManager.addParticle(5, SpriteManager.getSprite("smoke.png"), 
								centre.clone().add(new Vec2double(10, 10)), "crash");
					
					}
				}
			}
		}
				
		
		// Physics Update
		super.logic(dt);
		
		// Leaving the square on either axis passes a copy of the position to ScreenManager, which
		// moves the player to the opposite edge.
		if(pos.x > 500 || pos.x < 0 || pos.y > 500 || pos.y < 0) {
			ScreenManager.notifyBorderCross(pos.clone());
		}
	}
	
	@Override
	public void draw(java.awt.Graphics2D g) { 
		Object trailArray[] = trail.toArray();
		// Consecutive trail points are joined. Alpha is 10+i, so older points at the queue head
		// are fainter. Segments longer than 50 are skipped, which hides the jump left by an edge
		// crossing.
		for(int i = 0; i < trailArray.length-1; i++) {
			Vec2double v1 = (Vec2double) trailArray[i];	Vec2double v2 = (Vec2double) trailArray[i+1];
			g.setColor(new Color(255, 255, 255, 10+i));
			if(v1.sub(v2).length() < 50)
				g.drawLine((int)v1.x, (int)v1.y, (int)v2.x, (int)v2.y);
		}
		super.draw(g);
	}
}
