/*
 * A round body with a diameter and a random spin, plus random name, mass and atmosphere from
 * generateRandomData. pos is the top-left of the bounding square, so the centre is pos +
 * diameter/2, as Player and ScreenManager compute it. draw adds a label leader line and an outline
 * circle, then the sprite scaled to the diameter and rotated about its centre.
 */
package garvetia.game;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.Random;

import org.crusty.math.Vec2double;

public class SpaceBody extends Entity {

	long mass;
	String atmosphere;
	Random r = new Random();
	String name = "";	double diameter;
	
	public SpaceBody(Sprite sprite, Vec2double pos, int diameter) {
		super(sprite);
		this.pos.x = pos.x; this.pos.y = pos.y;
		this.diameter = diameter;
		// The start angle is an integer 0 to 359, and the spin rate falls in (-0.0005, 0.0005).
		this.rotation = r.nextInt(360);
		this.rotationalVel = (r.nextDouble()-0.5)/1000;
	}
	
	@Override
	public void draw(Graphics2D g) {
		g.setColor(Color.WHITE);
		
		// The leader runs 20 right and 40 up, then 5 px across, ending where Star draws its text.
		g.drawLine((int)pos.x, (int)pos.y, (int)pos.x + 20, (int)pos.y-40);
		g.drawLine((int)pos.x+20, (int)pos.y-40, (int)pos.x+20 + 5, (int)pos.y-40);
		g.drawOval((int)pos.x, (int)pos.y, (int)diameter, (int)diameter);
		
		// Saving and restoring the transform keeps the rotation from affecting later drawing.
		AffineTransform save = g.getTransform();
		g.rotate(rotation, pos.x + diameter/2, pos.y + diameter/2);
		g.drawImage(sprite.image, (int)pos.x, (int)pos.y, (int)diameter, (int)diameter, null);
		g.setTransform(save);
	}
	
	public void generateRandomData() {
		String[] syllables =  new String[] {"bar", "tar", "har", "jar", "dar", "zar", "bin", "din", "fin", "lin", "dor", "bor", "gor", "zul", "mul", "bel", "zel", "cel", "rel", "del", "zeon", "ico", "loz", "snoz", "bour"};
		// Joins 2 or 3 syllables and capitalises the first letter. For example, "bar" + "zeon"
		// becomes "Barzeon".
		int num = r.nextInt(2)+2;
		name = "";
		for(int i = 0; i < num; i++) {
			name += syllables[r.nextInt(syllables.length)];
		}
		name = name.substring(0, 1).toUpperCase() + name.substring(1);
		
		mass = Math.abs(r.nextLong());
		
		String[] atmospheres = new String[] {"Oxygen", "Methane", "Hydrogen", "Arsenic"};
		atmosphere = "";
		// Half the time there are two different gases whose shares sum to 100, such as 37% and
		// 63%. The loop rerolls until the second gas differs from the first.
		if(!r.nextBoolean()) {
			int first = r.nextInt(100);
			int second = 100 - first;
			int firstNum = r.nextInt(atmospheres.length); int secondNum = -1;
			while(secondNum == -1 || secondNum == firstNum) {
				secondNum = r.nextInt(atmospheres.length);
			}
			atmosphere += first + "% " + atmospheres[firstNum] + " " + second + "% " + atmospheres[secondNum];
		} else {
			atmosphere += "100% " + atmospheres[r.nextInt(atmospheres.length)];
		}
		// In 1 case in 6 any atmosphere is replaced with "None".
		if(r.nextInt(6) == 0)
			atmosphere = "None";
	}
	
}
