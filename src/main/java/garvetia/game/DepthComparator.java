/*
 * Orders entities by ascending depth, lower depth first.
 */
package garvetia.game;

import java.util.Comparator;

public class DepthComparator implements Comparator<Entity>{

	@Override
	public int compare(Entity e1, Entity e2){
		return e1.depth -  e2.depth;			
	}

}
