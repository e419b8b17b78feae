/*
 * Drives one live game from a background thread. The test presses keys by writing Game.keys and
 * reads the game's static state while it runs. JUnit runs the step methods in name order, so step1
 * to step7 form one play-through, each starting where the last left off. step3 stores the (0, 0)
 * screen and its label in static fields for steps 5 and 6. Every timing check goes through
 * waitFor, which polls, and hold, which presses a key for a set time, because the game advances on
 * its own thread.
 */
package garvetia.game;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

import org.crusty.math.Vec2double;
import org.crusty.math.Vec2int;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Plays the game step by step, on one running game, as Game.main starts it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

	/**
	 * Set by step3; later steps use them to check that the player is back on the very same screen.
	 */
	static Screen screen00;
	static String label00;

	@BeforeClass
	public static void start() throws Exception {
		Thread game = new Thread(() -> Game.main(new String[0]));
		// A daemon thread, so the still running game loop does not keep the JVM alive once the
		// tests end.
		game.setDaemon(true);
		game.start();
		// Waits up to 10 s for the titled window to show, then pauses briefly before the first
		// checks read game state.
		waitFor(() -> frame() != null, 10000);
		Thread.sleep(300);
	}

	@Test
	public void step1Start() throws Exception {
		assertEquals(500, frame().getContentPane().getWidth());
		assertEquals(500, frame().getContentPane().getHeight());
		// Message 0 is the opening prompt; later steps track progress by this counter.
		assertEquals(0, MessageManager.getNum());
		assertEquals("Hold Space bar to take off!", MessageManager.getMessage());
		assertSame(ScreenManager.getRoot(), ScreenManager.currentScreen);
		assertTrue(ScreenManager.currentScreen.backStars);
		// The rocket stands until Space is held.
		Thread.sleep(200);
		// Delta 0: the starting height must not have changed at all.
		assertEquals(280, rocket().pos.y, 0);
	}

	@Test
	public void step2TakeOff() throws Exception {
		// The first frame can take seconds on a fresh machine: hold Space until it is seen.
		Game.keys[KeyEvent.VK_SPACE] = true;
		waitFor(() -> MessageManager.getNum() == 1, 15000);
		hold(KeyEvent.VK_SPACE, 300);
		assertEquals(1, MessageManager.getNum());
		assertEquals("Good Luck Astroman!", MessageManager.getMessage());
		// Screen y grows downward, so a smaller y means the rocket has risen.
		assertTrue(rocket().pos.y < 280);
		assertFalse(ParticleManager.particles.isEmpty());
		// The rocket keeps climbing; skip most of the way to 400 px above the top.
		rocket().pos.y = -390;
		waitFor(() -> MessageManager.getNum() == 2, 15000);
		assertEquals("To infinity, and behond.", MessageManager.getMessage());
		assertTrue(ScreenManager.currentScreen.stars);
		assertEquals(4, all(PieceOfRocket.class).size());
	}

	@Test
	public void step3Staging() throws Exception {
		// F before its prompt does nothing.
		hold(KeyEvent.VK_F, 100);
		assertEquals(2, MessageManager.getNum());
		assertEquals(0, jettisoned());
		int[] keys = {KeyEvent.VK_F, KeyEvent.VK_B, KeyEvent.VK_T};
		for(int i = 0; i < 3; i++) {
			// Prompts come at messages 3, 5 and 7. For example, i = 1 waits for 5, presses B, then
			// expects message 6 and two pieces jettisoned.
			int num = 3 + 2 * i;
			waitFor(() -> MessageManager.getNum() == num, 6000);
			hold(keys[i], 100);
			assertEquals(num + 1, MessageManager.getNum());
			assertEquals(i + 1, jettisoned());
		}
		// The dropped bottom piece is expected to have fallen below y 180 and to be turning.
		PieceOfRocket bottom = all(PieceOfRocket.class).stream().filter(p -> p.bottom).findFirst().get();
		assertFalse(bottom.activated);
		assertTrue(bottom.pos.y > 180);
		assertTrue(bottom.rotation > 0);
		// Message 11 labels the first space screen with its coordinate and a number.
		waitFor(() -> MessageManager.getNum() == 11, 8000);
		assertTrue(MessageManager.getMessage().matches("\\(0, 0\\) SpaceSystem: \\d+"));
		assertSame(ScreenManager.screens.get(new Vec2int(0, 0)), ScreenManager.currentScreen);
		assertTrue(Game.entities.contains(Game.player));
		assertEquals(1, all(SpaceStation.class).size());
		screen00 = ScreenManager.currentScreen;
		label00 = MessageManager.getMessage();
	}

	@Test
	public void step4Fly() throws Exception {
		Player player = Game.player;
		// Heading 0 thrusts down the screen, with the jet behind.
		hold(KeyEvent.VK_W, 1000);
		assertTrue(player.vel.y > 0.05);
		assertEquals(0, player.vel.x, 1e-9);
		assertTrue(hasParticle("jet.png"));
		// The trail is expected to hold 100 points after a second of thrust.
		assertEquals(100, player.trail.size());
		hold(KeyEvent.VK_D, 50);
		double turned = player.rotation;
		assertTrue(turned > 0);
		// Thrust follows the heading.
		Vec2double before = player.vel.clone();
		hold(KeyEvent.VK_SPACE, 100);
		// Only the change in velocity is compared, so speed left from the W thrust cancels out.
		// With heading θ it must point along (-sin θ, cos θ); for example, θ = 0 gives (0, 1).
		Vec2double dv = player.vel.sub(before).normalise();
		assertEquals(-Math.sin(turned), dv.x, 0.01);
		assertEquals(Math.cos(turned), dv.y, 0.01);
		hold(KeyEvent.VK_A, 100);
		assertTrue(player.rotation < turned);
	}

	@Test
	public void step5Explore() throws Exception {
		Player player = Game.player;
		// No key is pressed here: the speed built up in step4 carries the capsule down onto screen
		// (0, 1).
		waitFor(() -> MessageManager.getMessage().startsWith("(0, 1)"), 6000);
		// Back up before any body is reached.
		while(ScreenManager.currentSpaceScreen.y == 1 && player.vel.y > 0)
			player.vel.y = -player.vel.y;
		Screen screen01 = ScreenManager.screens.get(new Vec2int(0, 1));
		assertNotNull(screen01);
		assertNotSame(screen00, screen01);
		assertTrue(screen01.messages[0].matches("\\(0, 1\\) SpaceSystem: \\d+"));
		List<SpaceBody> bodies = new ArrayList<SpaceBody>();
		for(Entity e : screen01.entitiesInScreen) {
			if(e instanceof SpaceBody)
				bodies.add((SpaceBody)e);
		}
		// At most four bodies per screen, each with a name.
		assertTrue(bodies.size() <= 4);
		for(SpaceBody a : bodies) {
			assertFalse(a.name.isEmpty());
			for(SpaceBody b : bodies) {
				// Centres are pos plus half the diameter on each axis. Any two bodies must lie at
				// least the sum of their radii apart, so none overlap; each pair is checked in
				// both orders.
				if(a != b)
					assertTrue(a.pos.add(new Vec2double(a.diameter / 2, a.diameter / 2)).sub(b.pos.add(new Vec2double(b.diameter / 2, b.diameter / 2))).length() >= a.diameter / 2 + b.diameter / 2);
			}
		}
		// Back on (0, 0), entered at the bottom edge, as it was left.
		waitFor(() -> MessageManager.getMessage().startsWith("(0, 0)"), 3000);
		assertSame(screen00, ScreenManager.currentScreen);
		assertEquals(label00, MessageManager.getMessage());
		// Above 450 of the 500 px height, so the capsule reappears near the bottom edge.
		assertTrue(player.pos.y > 450);
		// A screen left behind is kept under its own coordinate.
		ScreenManager.goToScreen(new Vec2int(0, 1));
		assertSame(screen01, ScreenManager.currentScreen);
		ScreenManager.goToScreen(new Vec2int(0, 0));
	}

	@Test
	public void step6Crash() throws Exception {
		Player player = Game.player;
		// A 60 px planet placed 20 px left of the capsule and 100 px above it, close enough for
		// the crash expected within 3 s.
		Planet planet = new Planet(SpriteManager.getSprite("planet1.png"), new Vec2double(player.pos.x - 20, player.pos.y - 100), 60);
		putOnScreen(planet);
		waitFor(() -> !player.alive, 3000);
		waitFor(() -> hasParticle("fire.png"), 1000);
		ScreenManager.currentScreen.entitiesInScreen.remove(planet);
		Thread.sleep(50);
		// While dead, the capsule must not move: its y is sampled twice, 200 ms apart.
		double y = player.pos.y;
		Thread.sleep(200);
		assertEquals(y, player.pos.y, 0);
		waitFor(() -> player.alive, 4000);
		assertSame(screen00, ScreenManager.currentScreen);
		// The respawn point on (0, 0) is x 240, y 237, at rest with rotation 0.
		assertEquals(240, player.pos.x, 0);
		assertEquals(237, player.pos.y, 0);
		assertEquals(0, player.vel.length(), 0);
		assertEquals(0, player.rotation, 0);
	}

	@Test
	public void step7Win() throws Exception {
		Player player = Game.player;
		// A wormhole beside the capsule at rest: its pull alone brings the capsule in.
		BlackHole wormhole = new BlackHole(SpriteManager.getSprite("blackhole.png"), new Vec2double(300, 222), 40);
		wormhole.wormhole = true;
		putOnScreen(wormhole);
		// timeWon stays -1 until the win is registered.
		waitFor(() -> player.timeWon != -1, 4000);
		assertTrue(hasParticle("wormhole.png"));
		double x = player.pos.x;
		Thread.sleep(200);
		assertEquals(x, player.pos.x, 0);
		// The win message must not show at once, only after a delay.
		assertNotEquals("You win!", MessageManager.getMessage());
		waitFor(() -> "You win!".equals(MessageManager.getMessage()), 4000);
	}

	/**
	 * Finds the game window among the visible frames by its title; returns null until it is shown.
	 */
	static JFrame frame() {
		for(Frame f : Frame.getFrames()) {
			if(f.isVisible() && "The Adventures of ASTROMAN! - by Alex Marlow".equals(f.getTitle()))
				return (JFrame)f;
		}
		return null;
	}

	static Rocket rocket() {
		// The first Rocket among the entities; get(0) throws if none is left.
		return all(Rocket.class).get(0);
	}

	static <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		// toArray takes a snapshot, so the game thread can change the list during the scan.
		for(Object e : Game.entities.toArray()) {
			if(type.isInstance(e))
				found.add(type.cast(e));
		}
		return found;
	}

	static int jettisoned() {
		// Pieces no longer activated count as jettisoned.
		return (int)all(PieceOfRocket.class).stream().filter(p -> !p.activated).count();
	}

	// A copy, since the game thread changes the list.
	static boolean hasParticle(String sprite) {
		for(Object p : ParticleManager.particles.toArray()) {
			// Matches by reference against the sprite that SpriteManager returns for the name.
			if(p != null && ((Particle)p).sprite == SpriteManager.getSprite(sprite))
				return true;
		}
		return false;
	}

	// The game copies the current screen into its entities on its own thread.
	static void putOnScreen(SpaceBody body) {
		ScreenManager.currentScreen.entitiesInScreen.add(body);
		Game.notifyUpdate();
	}

	static void hold(int key, long ms) throws Exception {
		// The 30 ms after release gives the game time to see the key go up before the next step
		// acts.
		Game.keys[key] = true;
		Thread.sleep(ms);
		Game.keys[key] = false;
		Thread.sleep(30);
	}

	static void waitFor(BooleanSupplier condition, long ms) throws Exception {
		// Polls every 5 ms and fails with "timed out" once ms have passed with the condition still
		// false.
		long end = System.currentTimeMillis() + ms;
		while(!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}
}
