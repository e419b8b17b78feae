/*
 * A sprite that drifts at a speed chosen by its type string and fades by one alpha unit per
 * second. It is drawn at that alpha and the composite is then put back.
 */
package garvetia.game;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.util.Random;

import org.crusty.math.Vec2double;

public class Particle{

	
	Vec2double pos;
	Vec2double vel;
	Vec2double acc;
	Sprite sprite;
	Random r = new Random();
	float alpha;
	AlphaComposite ac;
	
	/**
	 * pos keeps the vector that was passed in, so moving the particle changes that object. An
	 * unknown type keeps zero velocity and alpha 1; dir is read only for "capsuleJet".
	 */
	public Particle(Sprite sprite,Vec2double v,String type,Vec2double dir){
		pos = v;
		this.sprite = sprite;
		alpha = 1;
		vel = new Vec2double(0,0);
		acc = new Vec2double(0,0);
		if(type.equals("rocketFire")){
			// Math.sin of a whole number of radians from 0 to 719 falls in [-1,1]. So x ranges
			// over ±0.02 and y from 0 to 0.04, which sends fire downward.
			vel = new Vec2double(Math.sin(r.nextInt(720))*0.02f,(Math.sin(r.nextInt(720))+1)*0.02f);
			acc = new Vec2double(0,0);
		}else if(type.equals("rocketSmoke")){
			vel = new Vec2double(Math.sin(r.nextInt(720))*0.05f,(Math.sin(r.nextInt(720))+1)*0.01f);
			acc = new Vec2double(0,0);
			alpha = 0.5f;
		}else if(type.equals("jettisonSparks")){
			// Each component falls in (-0.05, 0.05], a random spread in every direction.
			vel = new Vec2double((1-(r.nextDouble()*2))*0.05,(1-(r.nextDouble()*2))*0.05);
			acc = new Vec2double(0,0);
			alpha = 1;
		}else if(type.equals("capsuleJet")){
			// The jet moves opposite to dir.
			vel = new Vec2double(-dir.x,-dir.y);
			acc = new Vec2double(0,0);
			alpha = 0.2f;
		}else if(type.equals("crash")){
			vel = new Vec2double((1-(r.nextDouble()*2))*0.05,(1-(r.nextDouble()*2))*0.05);
			acc = new Vec2double(0,0);
			alpha = 0.5f;
		}else if(type.equals("wormhole")){
			vel = new Vec2double((1-(r.nextDouble()*2))*0.05,(1-(r.nextDouble()*2))*0.05);
			acc = new Vec2double(0,0);
			alpha = 0.5f;
		}
	}
	
	public void logic(double dt){
		vel.x+=acc.x/1000;
		vel.y+=acc.y/1000;
		pos.x += (vel.x*dt)/1000000;
		pos.y += (vel.y*dt)/1000000;
		if (alpha>0){
            // With dt 10,000,000 alpha falls 0.01 per step, so alpha 1 is gone in 100 steps and
            // 0.5 in 50.
            alpha -= dt/1000000000;
        }
        // The clamp keeps alpha inside the [0,1] range that AlphaComposite.getInstance accepts.
        if (alpha<0){
            alpha = 0;
        }
	}
	
	public void draw(Graphics2D g){
		ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alpha);
		g.setComposite(ac);
		g.drawImage(sprite.image,(int)pos.x,(int)pos.y,null);
		// Restores full opacity so later drawing on g is not faded.
		ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1f);
		g.setComposite(ac);
	}
	
}
