/*
 * Enumerates exactly two directions, Down and Right, with no other data or behaviour.
 */
package com.gartador.stocktrader.ui.isl.utils;

public enum Direction
{
	Down, Right
}
