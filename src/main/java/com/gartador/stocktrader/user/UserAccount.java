package com.gartador.stocktrader.user;

/**
 * A trading account of the user profile.
 */
public final class UserAccount {
}
