/*
 * Draws a planet as four text rows (name, mass, atmosphere and a cellularAutomata flag) 35 pixels
 * right of pos, then the SpaceBody drawing. Random data generation also sets that flag from
 * r.nextBoolean().
 */
package garvetia.game;

import java.awt.Color;
import java.awt.Graphics2D;

import org.crusty.math.Vec2double;

public class Planet extends SpaceBody{

	boolean cellularAutomata;
	
	public Planet(Sprite sprite, Vec2double pos, int diameter) {
		super(sprite, pos, diameter);
	}
	
	@Override
	public void draw(Graphics2D g){
		g.setColor(Color.WHITE);
		g.setFont(Game.smallFont);
		g.drawString("PLANET: " + name,((int)pos.x)+35,((int)pos.y)-40-15);
		g.drawString("Mass: " + mass,((int)pos.x)+35,((int)pos.y)-40);
		g.drawString("Atmosphere:" + atmosphere,((int)pos.x)+35,((int)pos.y)-40+15);
		g.drawString("CellularAutomata: " + cellularAutomata,((int)pos.x)+35,((int)pos.y)-40+30);
		super.draw(g);
	}

	@Override
	public void generateRandomData(){
		super.generateRandomData();
		cellularAutomata = r.nextBoolean();
	}
	
}
