package com.gartador.stocktrader.profile;

/**
 * One watch list of the view_menu table: its id and name.
 */
public final class WatchListItem
{
    private final String id;
    private String name;

    public WatchListItem(String id)
    {
        this.id = id;
    }

    public final void setName(String name)
    {
        this.name = name;
    }
}
