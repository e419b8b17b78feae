package garvetia.game;

import java.awt.Color;
import java.awt.image.BufferedImage;

public class ImageManager {

	/**
	 * Returns an ARGB copy in which every pixel of exactly that colour is fully transparent.
	 */
	public static BufferedImage makeColorTransparent(BufferedImage image, Color color) {
		BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		for(int x = 0; x < image.getWidth(); x++) {
			for(int y = 0; y < image.getHeight(); y++) {
				int rgb = image.getRGB(x, y);
				copy.setRGB(x, y, rgb == color.getRGB() ? 0 : rgb);
			}
		}
		return copy;
	}
}
