/*
 * A global name-to-sprite table. getSprite ends the whole program with status -1 on an unknown
 * name rather than returning null.
 */
package garvetia.game;

import java.util.HashMap;

public class SpriteManager {

	static HashMap<String, Sprite> sprites = new HashMap<String, Sprite>(); 
	
	public static void addSprite(String name, Sprite sprite) {
		sprites.put(name, sprite);
	}
	public static Sprite getSprite(String name) {
		if(sprites.get(name) != null)
			return sprites.get(name);
		System.out.println("Can't find: " + name);
		System.exit(-1);
		return null;
	}
}
