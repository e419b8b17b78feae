/*
 * A rocket that starts at (200,280). While space is held it gets an upward acceleration of -0.1
 * and emits fire and smoke particles at its base, and Entity.logic then applies the motion. acc is
 * only set here, never cleared.
 */
package garvetia.game;

import java.awt.event.KeyEvent;

import org.crusty.math.Vec2double;

public class Rocket extends Entity {

	public Rocket() {
		super(SpriteManager.getSprite("rocket.png"));
		pos.x = 200;
		pos.y = 280;
	}
	
	@Override
	public void logic(double dt) {
		if(Game.keys[KeyEvent.VK_SPACE]) {
			acc.y = -0.1;
			// The nozzle sits 40 px right and 190 px below the sprite's top-left, and smoke starts
			// 10 px left of it.
			Vec2double firePos = new Vec2double(pos.x + 40, pos.y + 190);
			Vec2double smokePos = firePos.clone(); smokePos.x -= 10;
			ParticleManager.addParticle(3, SpriteManager.getSprite("fire.png"), firePos, "rocketFire");
			ParticleManager.addParticle(1, SpriteManager.getSprite("smoke.png"), smokePos, "rocketSmoke");
		}
		super.logic(dt);
	}
	
}
