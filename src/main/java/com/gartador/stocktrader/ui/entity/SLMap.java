package com.gartador.stocktrader.ui.entity;

/**
 * A pay mode entry of the user profile.
 */
public final class SLMap {
}
