/*
 * Moves a sprite by position, velocity, acceleration and spin in logic, and draws it rotated about
 * rotatePoint, an offset from pos.
 */
package garvetia.game;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import org.crusty.math.Vec2double;

public class Entity {

	Vec2double pos;
	Vec2double vel;
	Vec2double acc;
	Vec2double rotatePoint;		//point the object rotates around, centre by default
	Sprite sprite;
	public int depth = 0;
	double rotation = 0.00;
	public double rotationalVel = 0.00;
	
	public Entity(Sprite sprite){
		pos = new Vec2double(0,0);
		vel = new Vec2double(0,0);
		acc = new Vec2double(0,0);
		this.sprite = sprite;
		// The default pivot is the image centre, using integer halves: a 101x60 image gives
		// (50,30).
		rotatePoint = new Vec2double(sprite.image.getWidth()/2,sprite.image.getHeight()/2);
	}
	
	/**
	 * Velocity gains acc/1000 on each call whatever dt is, while position and rotation scale by
	 * dt/1,000,000; with dt 10,000,000 a vel.x of 0.5 moves pos.x 5 pixels.
	 */
	public void logic(double dt){
		vel.x+=acc.x/1000;
		vel.y+=acc.y/1000;
		pos.x += (vel.x*dt)/1000000;
		pos.y += (vel.y*dt)/1000000;
		rotation += (rotationalVel*dt)/1000000;
	}
	
	public void draw(Graphics2D g){
		AffineTransform save = g.getTransform();
		g.rotate(rotation,pos.x + rotatePoint.x,pos.y + rotatePoint.y);
		g.drawImage(sprite.image,(int)pos.x,(int)pos.y,null);
		g.rotate(-rotation,pos.x + rotatePoint.x,pos.y + rotatePoint.y);
		g.setTransform(save);
	}

}
