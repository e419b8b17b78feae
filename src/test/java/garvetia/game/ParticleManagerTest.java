package garvetia.game;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import org.crusty.math.Vec2double;
import org.junit.Test;

public class ParticleManagerTest {

	Sprite sprite = new Sprite(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));

	@Test
	public void eachParticleMovesItsOwnCopyAndFadedOnesAreDropped() {
		ParticleManager pm = new ParticleManager();
		ParticleManager.particles.clear();
		Vec2double pos = new Vec2double(100, 100);
		// Smoke starts at alpha 0.5 and loses 0.01 a 10 ms step.
		ParticleManager.addParticle(2, sprite, pos, "rocketSmoke");
		ParticleManager.addParticle(1, sprite, pos, "capsuleJet", new Vec2double(0, 1));
		for(int i = 0; i < 15; i++)
			pm.update(10000000);
		assertEquals(3, ParticleManager.particles.size());
		assertEquals(100, pos.x, 0);
		assertEquals(100, pos.y, 0);
		assertNotSame(ParticleManager.particles.get(0).pos, ParticleManager.particles.get(1).pos);
		// The jet flies against dir: 1 px/ms up for 150 ms.
		assertEquals(-50, ParticleManager.particles.get(2).pos.y, 0.001);
		for(int i = 0; i < 40; i++)
			pm.update(10000000);
		// All have faded out.
		assertTrue(ParticleManager.particles.isEmpty());
	}
}
