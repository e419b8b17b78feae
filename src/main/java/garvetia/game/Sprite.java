/*
 * Wraps an image so it can be registered and drawn by name.
 */
package garvetia.game;

import java.awt.image.BufferedImage;

public class Sprite {

	BufferedImage image;
	
	public Sprite(BufferedImage image) {
		this.image = image;
	}
}
