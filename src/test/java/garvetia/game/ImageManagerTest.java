/*
 * Checks that makeColorTransparent clears only exact colour matches and keeps other pixels opaque.
 */
package garvetia.game;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ImageManagerTest {

	@Test
	public void onlyPixelsOfExactlyThatColourBecomeTransparent() {
		BufferedImage image = new BufferedImage(3, 1, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 0xFF0000);
		// One step off red in the red channel, so it must stay.
		image.setRGB(1, 0, 0xFE0000);
		image.setRGB(2, 0, 0x3060C0);
		BufferedImage result = ImageManager.makeColorTransparent(image, Color.RED);
		// Only the alpha byte is checked.
		assertEquals(0, result.getRGB(0, 0) >>> 24);
		assertEquals(0xFFFE0000, result.getRGB(1, 0));
		assertEquals(0xFF3060C0, result.getRGB(2, 0));
	}
}
