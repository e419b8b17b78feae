/*
 * Falling background stars. update spawns one near the top each time an accumulated-dt threshold
 * is reached, moves all of them down, and drops those past y=500. draw paints them only when the
 * current screen's stars flag is set.
 */
package garvetia.game;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Random;

import org.crusty.math.Vec2double;

public class StarController {

	static long lastTime = 0;
	static float gradualStars = 1000000000;
	static Random r = new Random();
	static ArrayList<Vec2double> stars = new ArrayList<Vec2double>();
	
	public static void update(double dt) {
		// lastTime collects dt up to gradualStars. While the threshold exceeds 10,000,000, it
		// shrinks by dt/20 per tick, so spawns grow more frequent.
		if(lastTime < gradualStars) {
			lastTime += dt;
			if(gradualStars > 10000000)
				gradualStars -= dt/20;
		} else {
			lastTime = 0; stars.add(new Vec2double(r.nextInt(500), -15+r.nextInt(15)));
		}
		for(int i = 0; i < stars.size(); i++) {
			stars.get(i).y += 0.1 * dt/1000000;
			if(stars.get(i).y > 500)
				stars.remove(i--);
		}
	}
	public static void draw(Graphics2D g) {
		if(ScreenManager.currentScreen.stars) {
			for(int i = 0; i < stars.size(); i++) {
				Vec2double s = stars.get(i);
				g.drawImage(SpriteManager.getSprite("star.png").image, (int)s.x, (int)s.y, null);
			}
		}
	}
}
