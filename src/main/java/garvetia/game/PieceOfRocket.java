/*
 * A rocket section that moves like any Entity. While both activated and bottom are true it adds
 * three fire particles on each step, 40 pixels right of and 190 pixels below pos.
 */
package garvetia.game;

import org.crusty.math.Vec2double;

public class PieceOfRocket extends Entity{

	public boolean activated = true;
	public boolean bottom = false;
	
	public PieceOfRocket(String fileName){
		super(SpriteManager.getSprite(fileName));
	}
	
	@Override
	public void logic(double dt){
		super.logic(dt);
		if(activated&&bottom){
			Vec2double firePos = new Vec2double(pos.x + 40,pos.y +190);
			ParticleManager.addParticle(3, SpriteManager.getSprite("fire.png"), firePos, "rocketFire");
		}
	}
}
