package com.jallelix.games.common;

/**
 * A 2D vector or point with public components. Every operation changes this vector in place.
 */
public class Vector2
{
	public float x;
	public float y;

	public Vector2()
	{
	}

	public Vector2(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void set(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Copies the values; the two vectors stay independent.
	 */
	public void set(Vector2 other)
	{
		x = other.x;
		y = other.y;
	}

	public void add(float x, float y)
	{
		this.x += x;
		this.y += y;
	}

	public void add(Vector2 other)
	{
		x += other.x;
		y += other.y;
	}

	public void mul(float scalar)
	{
		x *= scalar;
		y *= scalar;
	}

	public void zero()
	{
		x = 0.0f;
		y = 0.0f;
	}

	/**
	 * Exact float equality, like the move checks that call it.
	 */
	public boolean equalsTo(Vector2 other)
	{
		return x == other.x && y == other.y;
	}
}
