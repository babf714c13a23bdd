package com.talverex.teechart;

import com.talverex.teechart.drawing.Point;

import java.io.Serializable;

/**
 * Stores a set of four integer numbers that represent the location and size of a rectangle.
 */
public final class Rectangle implements Serializable
{
/**
   * Specifies a Rectangle structure that has Left, Top, Right, and Bottom properties
   * set to zero.
   */
  public final static Rectangle EMPTY = new Rectangle();

  /**
   * Stored as origin plus size; right and bottom are derived as x+width and y+height.
   */
  public int x;
  public int y;
  public int width;
  public int height;

  /**
   * Initializes a new instance of the Rectangle class with the specified location and size.
   * 
   * @param location
   *          The Point that represents the upper-left corner of the rectangular region.
   * 
   * @param size
   *          The Dimension that represents the width and height of the rectangular region.
   */
  public Rectangle(Point location, Dimension size)
  {
    this.x = location.x;
    this.y = location.y;
    this.width = size.width;
    this.height = size.height;
  }

  /**
   * Initializes a new instance of the Rectangle class. All values default to zero.
   */
  public Rectangle()
  {
    this.x = this.y = this.width = this.height = 0;
  }

  /**
   * Initializes a new instance of the Rectangle class with the specified location and size.
   * 
   * @param x
   *          The x-coordinate of the upper-left corner of the rectangular region.
   * 
   * @param y
   *          The y-coordinate of the upper-left corner of the rectangular region.
   * 
   * @param width
   *          The width of the rectangular region.
   * 
   * @param height
   *          The height of the rectangular region.
   */
  public Rectangle(int x, int y, int width, int height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  /**
   * Initializes a new instance of the Rectangle class with the specified location and size.
   * 
   * @param rect
   *          The source Rectangle.
   */
  public Rectangle(Rectangle rect)
  {
    this(rect.x, rect.y, rect.width, rect.height);
  }

  public final Point center()
  {
    // Integer division truncates: x=0 and width=5 give a center x of 2.
    return new Point(this.x + this.width / 2, this.y + this.height / 2);
  }

  public final Rectangle copy()
  {
    return new Rectangle(this.x, this.y, this.width, this.height);
  }

  /**
   * Gets the x-coordinate of the left edge of this Rectangle structure.
   */
  public final int getLeft()
  {
    return this.x;
  }

  /**
   * Sets the x-coordinate of the left edge of this Rectangle structure and ensures that the right edge of the
   * rectangle remains unchanged.
   */
  public final void setLeft(int value)
  {
    // Keeps the right edge fixed: x=10, width=20, setLeft(4) gives width 26, right still 30.
    this.width = this.width + (this.x - value);
    this.x = value;
  }

  /**
   * Gets the x-coordinate that is the sum of X and Width property values of this Rectangle structure.
   */
  public final int getRight()
  {
    return this.x + this.width;
  }

  /**
   * Modifies the width so that the right edge of the rectangle changes and the left edge remains fixed.
   */
  public final void setRight(int value)
  {
    this.width = value - this.x;
  }

  /**
   * Gets the y-coordinate of the top edge of this Rectangle structure.
   */
  public final int getTop()
  {
    return this.y;
  }

  /**
   * Modifies the top edge of the rectangle without modifying the bottom edge.
   */
  public final void setTop(int value)
  {
    // Keeps the bottom edge fixed, as setLeft does for the right edge.
    this.height = this.height + (this.y - value);
    this.y = value;
  }

  /**
   * Gets the y-coordinate that is the sum of Y and Height property values of this Rectangle structure.
   */
  public final int getBottom()
  {
    return (this.y + this.height);
  }

  /**
   * Modifies the height so that the bottom edge of the rectangle changes and the top edge remains fixed.
   */
  public final void setBottom(int value)
  {
    this.height = value - this.y;
  }

  public static Rectangle fromLTRB(int left, int top, int right, int bottom)
  {
    // getRight and getBottom give back the right and bottom edges passed in.
    return new Rectangle(left, top, right - left, bottom - top);
  }

  public final void inflate(int dx, int dy)
  {
    // Moves each side out by dx and dy: (10,10,20,20) inflated by 2,3 becomes (8,7,24,26).
    // Negative values shrink it.
    this.x -= dx;
    this.y -= dy;
    this.width += 2 * dx;
    this.height += 2 * dy;
  }

  public final void intersect(Rectangle rect)
  {
    intersect(this, rect, this);

  }

  public final void offset(int dx, int dy)
  {
    this.x += dx;
    this.y += dy;
  }

  /**
   * Gets the coordinates of the upper-left corner of this rectangle.
   */
  public final Point getLocation()
  {
    return new Point(this.x, this.y);
  }

  public final void grow(int dx, int dy)
  {
    this.x -= dx;
    this.y -= dy;
    this.width += dx * 2;
    this.height += dy * 2;
  }

  public final boolean contains(int x, int y)
  {
    // Both far edges count as inside, so a 10-wide box at x=0 contains x=10.
    return (x >= this.x) && (y >= this.y) && (x <= this.x + this.width) && (y <= this.y + this.height);
  }

  public final boolean contains(Point pt)
  {
    return contains(pt.x, pt.y);
  }

  public final void add(Rectangle other)
  {

  }

  public final void union(Rectangle other)
  {

  }

  /**
   * Gets the width of this rectangle.
   */
  public final double getWidth()
  {
    return this.width;
  }

  /**
   * Gets the height of this rectangle.
   */
  public final double getHeight()
  {
    return this.height;
  }

  public static void intersect(Rectangle a, Rectangle b, Rectangle c)
  {
    c.x = Math.max(a.x, b.x);
    c.y = Math.max(a.y, b.y);
    int right = Math.min(a.x + a.width, b.x + b.width);
    int bottom = Math.min(a.y + a.height, b.y + b.height);
    // Inputs that do not overlap give a zero or negative width or height, which isEmpty reports.
    c.width = right - c.x;
    c.height = bottom - c.y;
  }

  public final boolean isEmpty()
  {
    // A zero or negative width or height counts as empty.
    return (this.width <= 0) || (this.height <= 0);
  }

  public final boolean intersects(Rectangle rect)
  {
    // Rectangles that only touch at an edge count as intersecting, matching contains.
    return (this.x + this.width >= rect.x) && (this.y + this.height >= rect.y) && (this.x <= rect.x + rect.width)
        && (this.y <= rect.y + rect.height);
  }
}
