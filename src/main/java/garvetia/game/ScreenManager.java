/*
 * A static registry of screens keyed by grid coordinate. Screens are generated randomly on first
 * visit and cached so revisits return the same layout. goToScreen jumps to a coordinate.
 * notifyBorderCross steps from currentSpaceScreen to a neighbour and places the player on the
 * opposite edge. notifyIncrement advances dialogue or follows the nextScreen chain. Each switch
 * shows the screen's current message through MessageManager and calls Game.notifyUpdate.
 */
package garvetia.game;

import java.util.HashMap;
import java.util.PriorityQueue;
import java.util.Random;

import org.crusty.math.Vec2double;
import org.crusty.math.Vec2int;

public class ScreenManager {

	static HashMap<Vec2int, Screen> screens = new HashMap<Vec2int, Screen>(); // Screens in World by coordinates
	static Screen rootScreen;
	static Screen currentScreen = null;
	/**
	 * This coordinate is mutated in place by goToScreen and notifyBorderCross.
	 */
	static Vec2int currentSpaceScreen = new Vec2int(0,0);

	static Random r = new Random();
	/**
	 * Keeps generated bodies at least 50 px inside every edge.
	 */
	static int border = 50;	
	
	/**
	 * Constructing an instance resets the static root to an empty screen with null messages.
	 */
	public ScreenManager() {
		PriorityQueue<Entity> entities = new PriorityQueue<Entity>(10, new DepthComparator());
		rootScreen = new Screen(entities, null);
	}
	
	// Set Screen Root
	public static void setRoot(PriorityQueue<Entity> ents, String[] messages) {
		PriorityQueue<Entity> entities = new PriorityQueue<Entity>(10, new DepthComparator());
		entities.addAll(ents);
		rootScreen = new Screen(entities, messages);
	}
	
	// Get First Screen
	public static Screen getFirstScreen(Vec2int v, Vec2double playerLoc) {
		// Unlike getScreen, a new screen here holds only the player and a SpaceStation, with no
		// random bodies.
		Screen s = screens.get(v);
		if(s == null) {
			System.out.println("Generating new Screen!");
			PriorityQueue<Entity> pq = new PriorityQueue<Entity>(10, new DepthComparator()); 
			pq.add(Game.player);
			pq.add(new SpaceStation(SpriteManager.getSprite("stationalpha.png")));
			String[] messages = new String[] {"(" + v.x + ", " + v.y + ") SpaceSystem: " + r.nextInt(1000)};
			s = new Screen(pq, messages);
			s.setupBackgroundStars();
			screens.put(v, s);
		}
		// The player is repositioned whether the screen was cached or new.
		Game.player.pos.x = playerLoc.x;	Game.player.pos.y = playerLoc.y;
		return s;
	}
	// Get Screen from coordinates
	public static Screen getScreen(Vec2int v, Vec2double playerLoc) {
		Screen s = screens.get(v);
		if(s == null) {
			System.out.println("Generating new Screen!");
			// generateScreen stores the result in the map itself.
			s = generateScreen(v);
		}
		Game.player.pos.x = playerLoc.x;	Game.player.pos.y = playerLoc.y;
		return s;
	}
	// Generates a Screen
	private static Screen generateScreen(Vec2int v) {
		PriorityQueue<Entity> pq = new PriorityQueue<Entity>(10, new DepthComparator()); 
		pq.add(Game.player);
		
		// Planets
		int numOfPlanets = r.nextInt(3);
		for(int i = 0; i < numOfPlanets; i++) {
			String s = "";
			if(r.nextInt(4) == 0)
				s="planet1.png";
			else
				s="planet2.png";
			// x falls in [50, 450 - width). For example, a 64 px wide sprite gives 50 to 385. The
			// sprite must be under 400 px, or the bound is not positive and nextInt throws. The
			// diameter is 20 to 69.
			Planet p = new Planet(SpriteManager.getSprite(s), new Vec2double(border + r.nextInt(500-border*2-SpriteManager.getSprite(s).image.getWidth()), border + r.nextInt(500-border*2-SpriteManager.getSprite(s).image.getHeight())), r.nextInt(50)+20);
			p.generateRandomData();
			pq.add(p);
		}
		// Stars
		int rad = r.nextInt(50)+20;
		if(r.nextBoolean())
			rad += r.nextInt(50);
		// There is a half chance of a star, which is blue 1 time in 4.
		if(r.nextBoolean()) {
			String s = "";
			if(r.nextInt(4) == 0)
				s = "bluestar.png";
			else
				s = "bigstar.png";
			
			Star star = new Star(SpriteManager.getSprite(s), new Vec2double(border + r.nextInt(500-border*2-SpriteManager.getSprite(s).image.getWidth()), border + r.nextInt(500-border*2-SpriteManager.getSprite(s).image.getHeight())), rad);
			star.generateRandomData();
			pq.add(star);
		}
		// Blackholes
		if(r.nextInt(5) == 0) {
			BlackHole bh = new BlackHole(SpriteManager.getSprite("blackhole.png"), new Vec2double(border + r.nextInt(500-border*2-SpriteManager.getSprite("blackhole.png").image.getWidth()), border + r.nextInt(500-border*2-SpriteManager.getSprite("blackhole.png").image.getHeight())), r.nextInt(50)+20);
			bh.generateRandomData();
			pq.add(bh);
		}
		
		// Make sure none of them are too close together
		Object arr[] = pq.toArray();
		for(int i = 0; i < arr.length; i++) {
			for(int j = 0; j < arr.length; j++) {
				if(i != j && !(arr[i] instanceof Player) && !(arr[j] instanceof Player)) {
					if(((SpaceBody)arr[i]).pos.add(new Vec2double(((SpaceBody)arr[i]).diameter/2, ((SpaceBody)arr[i]).diameter/2)).sub(((SpaceBody)arr[j]).pos.add(new Vec2double(((SpaceBody)arr[j]).diameter/2, ((SpaceBody)arr[j]).diameter/2))).length() < ((SpaceBody)arr[i]).diameter/2 + ((SpaceBody)arr[j]).diameter/2) {
						pq.remove(arr[i]);
						System.out.println("Deleted too close Space Body.");
					}
				}
			}
		}
		
		String[] messages = new String[] {"(" + v.x + ", " + v.y + ") SpaceSystem: " + r.nextInt(1000)};
		Screen screen = new Screen(pq, messages);
		screen.setupBackgroundStars();
		// The key is stored as a copy, because currentSpaceScreen is later mutated in place and
		// must not change a stored key.
		screens.put(new Vec2int(v.x, v.y), screen);
		return screen;
	}
	// Return Root Screen
	public static Screen getRoot() {
		return rootScreen;
	}
	
	// ---------------------------------------------------------------------------------------- //
	
	
	// Notify an Increment/Go to next Screen
	public static void notifyIncrement() {
		// Moves through the messages until the last one, then moves to nextScreen and shows its
		// message at its own pos. nextScreen must be non-null and have messages.
		if(currentScreen.pos < currentScreen.messages.length-1)
			currentScreen.pos++;
		else {
			System.out.println("Screen switch");
			currentScreen = currentScreen.nextScreen;
			Game.notifyUpdate();
		}
		MessageManager.changeAndIncMessage(currentScreen.messages[currentScreen.pos]);
	}
	
	// Notify move to new Screen
	public static void goToScreen(Vec2int s) {
		System.out.println("Screen switch: " + s.toString());
		
		// Every jump places the player at (240,237).
		currentScreen = getScreen(s, new Vec2double(240, 237));
		currentSpaceScreen.x = s.x;
		currentSpaceScreen.y = s.y;
		MessageManager.changeAndIncMessage(currentScreen.messages[currentScreen.pos]);
		Game.notifyUpdate();
	}
	
	// Notify move to border
	public static void notifyBorderCross(Vec2double pos) {
		System.out.println("Screen switch");
		// nextScreen is the same object as currentSpaceScreen, so changing it updates the current
		// coordinate. Only one axis moves per call, and x is tested first, so a corner exit moves
		// horizontally.
		Vec2int nextScreen = currentSpaceScreen;
		if(pos.x > 500) {
			nextScreen.x += 1;
			currentScreen = getScreen(nextScreen, new Vec2double(0, pos.y));
		} else if(pos.x < 0) {
			nextScreen.x -= 1;
			currentScreen = getScreen(nextScreen, new Vec2double(500, pos.y));
		} else if(pos.y > 500) {
			nextScreen.y += 1;
			currentScreen = getScreen(nextScreen, new Vec2double(pos.x, 0));
		} else if(pos.y < 0) {
			nextScreen.y -= 1;
			currentScreen = getScreen(nextScreen, new Vec2double(pos.x, 500));
		}
		MessageManager.changeAndIncMessage(currentScreen.messages[currentScreen.pos]);
		Game.notifyUpdate();
	}
	
}
