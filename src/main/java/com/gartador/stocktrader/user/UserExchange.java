package com.gartador.stocktrader.user;

/**
 * An exchange the user profile may trade on.
 */
public final class UserExchange {
}
