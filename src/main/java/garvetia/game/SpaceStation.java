/*
 * An entity fixed at (270,260), placed by getFirstScreen.
 */
package garvetia.game;

public class SpaceStation extends Entity {

	public SpaceStation(Sprite sprite) {
		super(sprite);
		pos.x = 270; pos.y = 260;
	}

}
