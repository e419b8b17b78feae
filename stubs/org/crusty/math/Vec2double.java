package org.crusty.math;

/**
 * Stand-in for the outside org.crusty.math library, which no registry serves: a 2-D vector of
 * doubles with only the members the game calls. add, sub, normalise and rotate return new vectors.
 */
public class Vec2double {

	public double x;
	public double y;

	public Vec2double(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void set(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Vec2double add(Vec2double v) {
		return new Vec2double(x + v.x, y + v.y);
	}

	public Vec2double sub(Vec2double v) {
		return new Vec2double(x - v.x, y - v.y);
	}

	public double length() {
		return Math.sqrt(x * x + y * y);
	}

	public Vec2double normalise() {
		double l = length();
		return new Vec2double(x / l, y / l);
	}

	// Turns about origin by angle radians, in the same sense as Graphics2D.rotate.
	public Vec2double rotate(Vec2double origin, double angle) {
		double dx = x - origin.x, dy = y - origin.y;
		double c = Math.cos(angle), s = Math.sin(angle);
		return new Vec2double(origin.x + dx * c - dy * s, origin.y + dx * s + dy * c);
	}

	@Override
	public Vec2double clone() {
		return new Vec2double(x, y);
	}
}
