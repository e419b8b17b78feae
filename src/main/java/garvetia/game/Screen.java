/*
 * One screen of the world. It holds a depth-ordered entity queue, dialogue messages with the
 * current index pos (which ScreenManager advances), an optional link to the next screen, and two
 * star-effect flags. setupBackgroundStars scatters random points over the 500x500 area, and draw
 * paints them with star.png once backStars is set.
 */
package garvetia.game;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.PriorityQueue;
import java.util.Random;

import org.crusty.math.Vec2double;

public class Screen {

	// Entities in Screen
	PriorityQueue<Entity> entitiesInScreen = new PriorityQueue<Entity>(10, new DepthComparator());
	// Dialogue
	String[] messages;
	int pos = 0;
	// Link for Continuing Screens
	public Screen nextScreen;	
	/**
	 * stars is read by StarController.draw, and backStars by draw below.
	 */
	public boolean stars = false;	public boolean backStars = false;
	static Random r = new Random();
	ArrayList<Vec2double> backgroundStars = new ArrayList<Vec2double>();

	public void setupBackgroundStars() {
		backStars = true;
		// nextInt(50) yields 0 to 49 stars, so a screen may have none.
		int numOfStars = r.nextInt(50);
		backgroundStars.clear();
		for(int i = 0; i < numOfStars; i++) {
			backgroundStars.add(new Vec2double(r.nextInt(500), r.nextInt(500)));
		}
		
	}
	
	
	/**
	 * The passed queue replaces the field's default queue. messages is null for the root built by
	 * the ScreenManager constructor.
	 */
	public Screen(PriorityQueue<Entity> ent, String messages[] ) {
		entitiesInScreen = ent;
		this.messages = messages;
	}
	
	public void draw(Graphics2D g) {
		if(backStars) {
			for(int i = 0; i < backgroundStars.size(); i++) {
				Vec2double s = backgroundStars.get(i);
				g.drawImage(SpriteManager.getSprite("star.png").image, (int)s.x, (int)s.y, null);
			}
		}
	}
}
