package garvetia.game;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;

import org.crusty.math.Vec2double;

/**
 * Every particle of the game. Anyone adds them, and Game runs and draws them through pm.
 */
public class ParticleManager {

	static ArrayList<Particle> particles = new ArrayList<Particle>();

	public static void addParticle(int num, Sprite sprite, Vec2double pos, String type) {
		addParticle(num, sprite, pos, type, null);
	}

	public static void addParticle(int num, Sprite sprite, Vec2double pos, String type, Vec2double dir) {
		// A particle moves the vector it is given, so each gets its own copy.
		for(int i = 0; i < num; i++) {
			particles.add(new Particle(sprite, pos.clone(), type, dir));
		}
	}

	public void update(double dt) {
		Iterator<Particle> it = particles.iterator();
		while(it.hasNext()) {
			Particle p = it.next();
			p.logic(dt);
			// Faded out particles are dropped.
			if(p.alpha <= 0)
				it.remove();
		}
	}

	public void draw(Graphics2D g) {
		for(Particle p : particles) {
			p.draw(g);
		}
	}
}
