/*
 * Builds a 500x500 window, registers the sprites, chains a root screen to a second screen, and
 * runs a fixed-step loop that plays a scripted launch sequence. The constructor calls loadImages,
 * init and gameLoop in that order, and gameLoop does not return because running is never set to
 * false. On each frame the elapsed nanoseconds fill an accumulator that is drained in 10 ms logic
 * steps. The frame is then drawn into an off-screen image and copied to the canvas through a
 * two-buffer strategy. logic reads MessageManager's count to choose the stage, waits for a key, a
 * height or a timer, and then calls ScreenManager.notifyIncrement.
 */
package garvetia.game;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.PriorityQueue;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.crusty.math.Vec2double;
import org.crusty.math.Vec2int;

import sun.audio.AudioPlayer;
import sun.audio.AudioStream;

public class Game extends Canvas{
	
	public static ParticleManager pm = new ParticleManager();
	/**
	 * Entities of the current screen, keyed by depthComparator; init and updateScreen refill it,
	 * and both logic and the draw loop iterate it.
	 */
	static PriorityQueue<Entity> entities;
	public DepthComparator depthComparator = new DepthComparator();
	/**
	 * Holds the pressed state for each key code. KeyInputHandler writes it and ignores codes of
	 * 150 and above, so that bound has to match the array size set in init.
	 */
	public static boolean[] keys;
	Font mainFont = new Font("Courier New",Font.BOLD,24);
	static Font smallFont = new Font("Courier New",Font.BOLD,12);
	
	//multibuffering
	BufferStrategy strategy;
	
	//variables for the game loop.
	private long lastTime;
	/**
	 * Nanoseconds between the last two frames; it also drives StarController directly.
	 */
	private long dt;
	/**
	 * Nanoseconds not yet simulated; only whole logic steps are taken from it.
	 */
	private long accumulator;
	/**
	 * Length of a logic step in nanoseconds, 10 ms, which gives 100 steps per second.
	 */
	private long deltaTime = 10000000;
	
	//used to create the back buffer image
    private GraphicsConfiguration gc;
    
    //music
    private long songStart;
    
    //entities.
    Vec2int screen = new Vec2int(0,0);
    Rocket rocket;
    Entity ground;
    PieceOfRocket rocketBottom;
    PieceOfRocket rocketMiddle;
    PieceOfRocket rocketCapsule;
    PieceOfRocket rocketTip;
    
    //time accumulated while waiting between messages
    private long genPurpAccum = 0;
    
    static Player player;
    
    
    /**
     * Order matters: init and the Sprite lookups need the images already registered, and gameLoop
     * blocks, so nothing placed after it would run.
     */
    public Game(){
    	loadImages();
    	init();
    	gameLoop();	
    }
    
    public void init(){
    	//Create player.
    	player = new Player(SpriteManager.getSprite("capsule.png"));
    	
    	
    	//Make array of key states.
    	keys = new boolean[150];
    	
    	//Create entity list.
    	entities = new PriorityQueue<Entity>(10,depthComparator);
    	
    	//////////////
	    //Root:     //
    	//////////////	    
	    PriorityQueue<Entity> rootEnts = new PriorityQueue<Entity>(10,depthComparator);
	    // The rocket gets depth 1 and the ground keeps the default 0, so depthComparator ranks the
	    // ground first.
	    rocket = new Rocket();
	    rocket.depth = 1;
	    rootEnts.add(rocket);
	    ground = new Entity(SpriteManager.getSprite("ground.png"));
	    rootEnts.add(ground);
	    String[] rootMessages = {"Hold Space bar to take off!","Good Luck Astroman!"};
	    ScreenManager.setRoot(rootEnts,rootMessages);
	    ScreenManager.currentScreen = ScreenManager.getRoot();
	    // The root screen has to be current before its stars are set up and before its entities
	    // are copied into entities below.
	    ScreenManager.currentScreen.setupBackgroundStars();
	   
	    //////////////
		//Second Screen
	    //////////////
	    PriorityQueue<Entity> screen2Entities = new PriorityQueue<Entity>(10,depthComparator);
		rocketBottom = new PieceOfRocket("rocketBottom.png");
		rocketMiddle = new PieceOfRocket("rocketMiddle.png");
		rocketCapsule = new PieceOfRocket("rocketCapsule.png");
		rocketTip = new PieceOfRocket("rocketTip.png");
		
		// All four pieces share pos (200,180); each rotatePoint is that piece's own pivot for its
		// later spin.
		screen2Entities.add(rocketBottom);
		rocketBottom.pos.x = 200;
		rocketBottom.pos.y = 180;
		// Only the bottom piece emits fire in PieceOfRocket.logic, and only until it is
		// jettisoned.
		rocketBottom.bottom = true;
		rocketBottom.rotatePoint.set(47,140);
		screen2Entities.add(rocketMiddle);
		rocketMiddle.pos.x = 200;
		rocketMiddle.pos.y = 180;
		rocketMiddle.rotatePoint.set(43,72);
		screen2Entities.add(rocketCapsule);
		rocketCapsule.pos.x = 200;
		rocketCapsule.pos.y = 180;
		rocketCapsule.rotatePoint.set(45,35);
		screen2Entities.add(rocketTip);
		rocketTip.pos.x = 200;
		rocketTip.pos.y = 180;
		rocketTip.rotatePoint.set(45,14);
		String[] screen2Messages = {"To infinity, and behond.","Press F to jettison fuel.","To go where none have gone.","Press B to jettison body.","May the force be with you.","Press T to jettison tip.","Live long, and prosper.","Congrats! You're in SPACE!","Mission: 'Wormhole Discovery'"};
		
		
		Screen screen2 = new Screen(screen2Entities,screen2Messages);
		screen2.stars = true;
		
		
		// The screens chain as root, then screen2, then the screen that
		// ScreenManager.getFirstScreen builds.
		screen2.nextScreen = ScreenManager.getFirstScreen(new Vec2int(0,0),new Vec2double(240,237));
		ScreenManager.currentScreen.nextScreen = screen2;
		
		entities.clear();
		entities.addAll(ScreenManager.currentScreen.entitiesInScreen);
	    
    	JFrame container = new JFrame("The Adventures of ASTROMAN! - by Alex Marlow");
    	JPanel panel = (JPanel)container.getContentPane();
    	// With a null layout the canvas keeps the explicit 500x500 bounds, matching the back image
    	// and the clearing fillRect.
    	panel.setPreferredSize(new Dimension(500,500));
    	panel.setLayout(null);
    	
    	setBounds(0,0,500,500);
    	panel.add(this);
    	
    	// Frames are drawn actively by gameLoop, so the system's repaint requests are ignored.
    	setIgnoreRepaint(true);
    	
    	container.pack();
    	container.setResizable(false);
    	container.setVisible(true);
    	container.addWindowListener(new WindowAdapter(){
    		@Override
    		public void windowClosing(WindowEvent e){
    			// Closing the window exits the JVM, the only way the loop shown here ends.
    			System.exit(0);
    		}
    	});
    	
    	//add key listener to canvas
    	addKeyListener(new KeyInputHandler());
    	
    	//request focus for keys
		requestFocus();
		
		//create buffer strategy to controll accelerated rendering		
		createBufferStrategy(2);
		strategy = getBufferStrategy();
		
		//get graphics configuration 
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        // gameLoop uses gc to create the back image, so init must run before it.
        gc = gd.getDefaultConfiguration();
		
    }
    
    /**
     * Looks fileName up on the classpath, reads it, and passes it to
     * ImageManager.makeColorTransparent with red as the key colour; returns null when reading
     * throws IOException.
     */
    public BufferedImage loadImage(String fileName){
    	BufferedImage image = null;
    	URL url = this.getClass().getClassLoader().getResource(fileName);
    	
    	try {
			image = ImageIO.read(url);
			image = ImageManager.makeColorTransparent(image, Color.RED);
			return image;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return null;
    }
    
    public void loadImages(){
    	String[] images = {"rocket.png","rocketBottom.png","rocketCapsule.png","rocketMiddle.png","rocketTip.png","ground.png",
    			"fire.png","star.png","capsule.png","planet1.png","smoke.png","jet.png","bigstar.png",
    			"blackhole.png","bluestar.png","planet2.png","wormhole.png","stationalpha.png"};
    	
    	// Each sprite is registered under its file name, the same string that getSprite callers
    	// pass.
    	for(String imageName : images){
    		SpriteManager.addSprite(imageName, new Sprite(loadImage(imageName)));
    	}
    }
    
    public void gameLoop(){
    	boolean running = true;
    	boolean firstTime = true;
    	// Declared outside the try so the restart code in the loop can stop and replace it.
    	AudioStream song = null;
    	
    	//start the song.
    	try{
		    InputStream in = new FileInputStream("test.mid");
		    song = new AudioStream(in);
		    
		    //start playing it
		    
		    AudioPlayer.player.start(song);
		    // Start time for the 70-second restart check inside the loop.
		    songStart = System.currentTimeMillis();
		  
		}catch(FileNotFoundException e){
		    e.printStackTrace();
		}catch(IOException e){
		    e.printStackTrace();
		}

    	
    	BufferedImage bi = gc.createCompatibleImage(500,500);
    	Graphics2D g = null;
    	Graphics graphics = null;
    	//this is the game loop
    	while(running){
    		long now = System.nanoTime();
    		// lastTime starts at 0, so the first dt is the whole nanoTime value; firstTime then
    		// zeroes the accumulator so that value does not set off a burst of logic steps.
    		dt = (now-lastTime);
    		// Whole frames per second by long division: a dt of 16,000,000 ns gives 62.
    		float fps = 1000000000L/dt;
    		lastTime = now;
    		accumulator += dt;
    		if(firstTime){
    			accumulator = 0;
    			firstTime = false;
    		}
    		// Takes whole steps only: an accumulator of 25 ms runs two steps and carries 5 ms into
    		// the next frame.
    		while(accumulator>=deltaTime){
    			logic(deltaTime);
    			accumulator -= deltaTime;
    		}
    		
    		
    		///////////////
    		//Main draw: //
    		///////////////
    		g = bi.createGraphics();
    		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    		
    		//background clear
    		g.setColor(Color.BLACK);
    		g.fillRect(0,0,500,500);
    		
    		//Draw stars in background
    		g.setColor(Color.WHITE);
    		if(ScreenManager.currentScreen.stars){
    			StarController.update(dt);
    			StarController.draw(g);
    		}
    		if(ScreenManager.currentScreen.backStars){
    			ScreenManager.currentScreen.draw(g);
    		}
    		
    		//draw entities
    		Iterator<Entity> it = entities.iterator();
    		while(it.hasNext()){
    			it.next().draw(g);
    		}
    		
    		//draw particles
    		pm.draw(g);
    		
    		//draw fps
    		g.setFont(smallFont);
    		g.setColor(Color.WHITE);
    		g.drawString("FPS: "+fps, 15, 20);
    		
    		//Draw logo
    		if(MessageManager.getNum()==0){
	    		g.setFont(mainFont);
	    		g.drawString("The", 200, 100);
	    		g.drawString("Adventures",150,130);
	    		g.drawString("of", 210, 160);
	    		g.drawString("ASTROMAN.",170,190);
	    		g.setFont(smallFont);
	    		g.drawString("a 48 hour game.", 50, 300);
	    		g.drawString("by Alex Marlow",50,320);
	    		g.drawString("Ludum Dare 19.",50,340);
    		}
    		
    		//draw message
    		g.setFont(mainFont);
    		g.drawString("> "+MessageManager.getMessage(), 20, 50);

    		//Loop song..
    		if(System.currentTimeMillis()>songStart+70000){
    			AudioPlayer.player.stop(song);
    			 try{
	    		    InputStream in = new FileInputStream("test.mid");
	    		    song = new AudioStream(in);
	    		}catch(FileNotFoundException e){
	    		    e.printStackTrace();
	    		}catch(IOException e){
	    		    e.printStackTrace();
	    		}
    			AudioPlayer.player.start(song);
    			AudioPlayer.player.start(song);
    			songStart = System.currentTimeMillis();
    			System.out.println("SONG RESTART");
    		}

    		
    		///////////////////
    		//End main draw: //
    		///////////////////
    		
    		//draw to the screen with multibuffering
    		graphics = strategy.getDrawGraphics();
    		graphics.drawImage(bi, 0, 0, null);
    		if(!strategy.contentsLost()){
    			strategy.show();
    		}
    		
    		// Lets other threads, such as the event thread that fills keys, run; the loop never
    		// sleeps.
    		Thread.yield();
    		
    		// Both Graphics objects are created again on every frame, so each is disposed here.
    		if(graphics!=null){
    			graphics.dispose();
    		}
    		if(g!=null){
    			g.dispose();
    		}
    	}
    	
    }
    

    /**
     * Runs one step of dt nanoseconds. It updates the particles, then the entities, then the stage
     * picked by MessageManager.getNum(), then any pending screen swap.
     */
    public void logic(long dt){
    	//update particles
    	pm.update(dt);
    	
    	//update entities
    	Iterator<Entity> it = entities.iterator();
    	while(it.hasNext()){
    		it.next().logic(dt);
    	}
    	
    	// Stages: 0 waits for Space, 1 waits until the rocket is above y -400, 3, 5 and 7 wait for
    	// F, B and T, and the others wait on genPurpAccum; counts above 10 do nothing here.
    	switch (MessageManager.getNum()) {
		case 0:
			// This fires on every step while Space is held and the count is still 0, including the
			// launch sound.
			if(keys[KeyEvent.VK_SPACE]){
				ScreenManager.notifyIncrement();
				try{
					InputStream in = new FileInputStream("rocketLaunch.wav");
					AudioStream as = new AudioStream(in);
					AudioPlayer.player.start(as);
				}catch(FileNotFoundException e){
					e.printStackTrace();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			break;
		case 1:
			if(rocket.pos.y<-400){
				ScreenManager.notifyIncrement();
			}
				
			break;
		case 2:
			// At 10,000,000 ns per step, 5,000,000,000 is reached after 500 steps, about 5 s. The
			// reset lets the next timed stage start from zero.
			if(genPurpAccum<5000000000L){
				genPurpAccum+=dt;
			}else{
				ScreenManager.notifyIncrement();
				genPurpAccum = 0;
			}
			break;
		case 3:
			if(keys[KeyEvent.VK_F]){
				ScreenManager.notifyIncrement();
				// The piece stops its fire and gets acceleration down and to the right plus spin:
				// after 100 steps vel.y is 0.04, which moves it 0.4 pixels per step.
				rocketBottom.activated = false;
				rocketBottom.acc.y = 0.4f;
				rocketBottom.acc.x = 0.1f;
				rocketBottom.rotationalVel = 0.001f;
				// Ten sparks and one smoke puff are added at the point built from pos and the
				// pivot offset.
				ParticleManager.addParticle(10, SpriteManager.getSprite("star.png"), rocketBottom.pos.add(rocketBottom.rotatePoint.clone()), "jettisonSparks");
				ParticleManager.addParticle(1, SpriteManager.getSprite("smoke.png"), rocketBottom.pos.add(rocketBottom.rotatePoint.clone()), "rocketSmoke");
				try{
					InputStream in = new FileInputStream("detatch.wav");
					AudioStream as = new AudioStream(in);
					AudioPlayer.player.start(as);
				}catch(FileNotFoundException e){
					e.printStackTrace();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			break;
		case 4:
			if(genPurpAccum<5000000000L){
				genPurpAccum+=dt;
			}else{
				ScreenManager.notifyIncrement();
				genPurpAccum = 0;
			}
			break;
		case 5:
			if(keys[KeyEvent.VK_B]){
				ScreenManager.notifyIncrement();
				rocketMiddle.activated = false;
				rocketMiddle.acc.y = 0.4f;
				rocketMiddle.acc.x = 0.1f;
				rocketMiddle.rotationalVel = 0.001f;
				ParticleManager.addParticle(10, SpriteManager.getSprite("star.png"), rocketMiddle.pos.add(rocketMiddle.rotatePoint.clone()), "jettisonSparks");
				ParticleManager.addParticle(1, SpriteManager.getSprite("smoke.png"), rocketMiddle.pos.add(rocketMiddle.rotatePoint.clone()), "rocketSmoke");
				try{
					InputStream in = new FileInputStream("detatch.wav");
					AudioStream as = new AudioStream(in);
					AudioPlayer.player.start(as);
				}catch(FileNotFoundException e){
					e.printStackTrace();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			break;
		case 6:
			if(genPurpAccum<5000000000L){
				genPurpAccum+=dt;
			}else{
				ScreenManager.notifyIncrement();
				genPurpAccum = 0;
			}
			break;
		case 7:
			if(keys[KeyEvent.VK_T]){
				ScreenManager.notifyIncrement();
				rocketTip.activated = false;
				rocketTip.acc.y = 0.4f;
				rocketTip.acc.x = 0.1f;
				// The tip spins five times faster than the other jettisoned pieces (0.005 against
				// 0.001).
				rocketTip.rotationalVel = 0.005f;
				ParticleManager.addParticle(10, SpriteManager.getSprite("star.png"), rocketTip.pos.add(rocketTip.rotatePoint.clone()), "jettisonSparks");
				ParticleManager.addParticle(1, SpriteManager.getSprite("smoke.png"), rocketTip.pos.add(rocketTip.rotatePoint.clone()), "rocketSmoke");
				try{
					InputStream in = new FileInputStream("detatch.wav");
					AudioStream as = new AudioStream(in);
					AudioPlayer.player.start(as);
				}catch(FileNotFoundException e){
					e.printStackTrace();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			break;
		case 8:
			// A shorter wait: 300 steps, about 3 s.
			if(genPurpAccum<3000000000L){
				genPurpAccum+=dt;
			}else{
				ScreenManager.notifyIncrement();
				genPurpAccum = 0;
			}
			break;
		case 9:
			// 200 steps, about 2 s; stage 10 uses the same wait.
			if(genPurpAccum<2000000000L){
				genPurpAccum+=dt;
			}else{
				ScreenManager.notifyIncrement();
				genPurpAccum = 0;
			}
			break;
		case 10:
			if(genPurpAccum<2000000000L){
				genPurpAccum+=dt;
			}else{
				ScreenManager.notifyIncrement();
				genPurpAccum = 0;
			}
			break;
		}
    	
		// The swap is applied only here, after the entity loop has finished, so the queue is never
		// refilled while it is being iterated.
		if(notifyUpdateScreen){
			updateScreen();
			notifyUpdateScreen = false;
		}
    	
    }
    
    /**
     * Set through notifyUpdate, then read and cleared at the end of logic.
     */
    static boolean notifyUpdateScreen = false;
    public static void notifyUpdate(){
    	notifyUpdateScreen = true;
    }
    
    public static void main(String[] args){
    	new Game();
    }		
    
    
    /**
     * Runs on the AWT event thread and records key state for logic to poll. VK_SPACE (32), VK_F
     * (70), VK_B (66) and VK_T (84) all fall under the 150 bound.
     */
    private class KeyInputHandler extends KeyAdapter{
    	
    	@Override
    	public void keyPressed(KeyEvent e){
    		if(e.getKeyCode()<150){
    			keys[e.getKeyCode()] = true;
    		}
    	}
    	
    	@Override
    	public void keyReleased(KeyEvent e){
    		if(e.getKeyCode()<150){
    			keys[e.getKeyCode()] = false;
    		}
    	}
    }
    
    /**
     * Replaces entities with the current screen's entitiesInScreen; the two println calls only
     * trace the swap.
     */
    public static void updateScreen(){
    		System.out.println("UPDATESCREEN");
    		entities.clear();
    		entities.addAll(ScreenManager.currentScreen.entitiesInScreen);
    		
    		System.out.println("after");
    }
}
