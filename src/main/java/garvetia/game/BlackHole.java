/*
 * Draws a black hole as four lines of text (name, mass, a fixed atmosphere and the wormhole flag)
 * and then the SpaceBody drawing, and adds a wormhole flag to the randomly generated body data.
 */
package garvetia.game;

import java.awt.Color;
import java.awt.Graphics2D;

import org.crusty.math.Vec2double;

public class BlackHole extends SpaceBody{

	boolean wormhole;
	
	public BlackHole(Sprite sprite, Vec2double pos,int diameter){
		super(sprite,pos,diameter);
	}
	
	@Override
	public void draw(Graphics2D g){
		g.setColor(Color.WHITE);
		g.setFont(Game.smallFont);
		// Text rows sit 35 pixels right of pos and 15 pixels apart, at pos.y minus 55, 40, 25 and
		// 10.
		g.drawString("BLACKHOLE: " + name,((int)pos.x)+35,((int)pos.y)-40-15);
		g.drawString("Mass: " + mass,((int)pos.x)+35,((int)pos.y)-40);
		g.drawString("Atmosphere: Squishy",((int)pos.x)+35,((int)pos.y)-40+15);
		g.drawString("Wormhole: " + wormhole,((int)pos.x)+35,((int)pos.y)-40+30);
		super.draw(g);
	}
	
	@Override
	public void generateRandomData(){
		// Name and mass as for every body.
		super.generateRandomData();
		// The flag is set only when r.nextInt(4) returns 0; every call overwrites the earlier
		// value.
		if(r.nextInt(4)==0){
			wormhole = true;
		}else{
			wormhole = false;
		}	
	}

}
