package org.crusty.math;

/**
 * Stand-in for the outside org.crusty.math library, which no registry serves: a 2-D vector of
 * ints, equal and hashed by value, with only the members the game calls.
 */
public class Vec2int {

	public int x;
	public int y;

	public Vec2int(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Vec2int && ((Vec2int)o).x == x && ((Vec2int)o).y == y;
	}

	@Override
	public int hashCode() {
		return (x << 16) ^ y;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
