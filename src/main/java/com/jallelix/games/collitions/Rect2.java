package com.jallelix.games.collitions;

import com.jallelix.games.common.Vector2;

import java.util.Arrays;

/**
 * Axis-aligned rectangle whose origin is the top-left corner, with y growing towards the bottom,
 * so the bottom edge is y + height. The fields are public and never validated. A zero or negative
 * width or height makes the rectangle empty, and the rectangle and line tests then report no
 * overlap.
 */
public class Rect2
{    
    /**
     * Region x coordinate.
     */
    public float x;

    /**
     * Region y coordinate.
     */
    public float y;

    /**
     * Region width.
     */
    public float width;

    /**
     * Region height.
     */
    public float height;
    
    /* clipping outcodes const */
    public static final int OUT_LEFT = 1;
    /**
     * Each outcode is a separate bit, so one point's code can hold one horizontal and one vertical
     * bit at once. TOP means y is above this.y.
     */
    public static final int OUT_TOP = 2;
    public static final int OUT_RIGHT = 4;
    public static final int OUT_BOTTOM = 8;

    /**
     * Creates a new region.
     * 
     * @param x
     *            Top-left x coordinate.
     *            
     * @param y
     *            Top-left y coordinate.
     * 
     * @param w
     *            Region width.
     *            
     * @param h
     *            Region height.
     */
    public Rect2(float x, float y, float w, float h)
    {
        setRect(x, y, w, h);
    }

    /**
     * Construct a Region from a {@link Rect2 Rect2}.
     * 
     * @param rect 
     *          Original rectangle.
     */
    public Rect2(Rect2 rect)
    {
        setRect(rect);
    }
    
    /**
     * Tests if this region has width or height less or equal to zero.
     * 
     * @return true if the dimensions of this region are equal or less to zero. false otherwise.
     */
    public boolean isEmpty()
    {
        return width <= 0.0f || height <= 0.0f;
    }

    /**
     * Adjusts the origin and dimensions of this rectangle to the specified values.
     * 
     * @param x
     *            Top-left x coordinate.
     * 
     * @param y
     *            Top-left y coordinate.
     * 
     * @param w
     *            Region width.
     * 
     * @param h     
     *            Region height.
     */
    public void setRect(float x, float y, float w, float h)
    {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
    }
    
    /**
     * Adjusts the origin and dimensions of this rectangle to the specified values.
     * 
     * @param r
     *            The rectangle to copy from.
     */
    public void setRect(Rect2 r)
    {
        this.x = r.x;
        this.y = r.y;
        this.width = r.width;
        this.height = r.height;
    }

    /**
     * Resets the boundaries of the region.
     */
    public void reset()
    {
        // Leaves the rectangle inverted (huge origin, huge negative size), so isEmpty() returns
        // true until it is set again.
        this.x = 1e10f;
        this.y = 1e10f;
        this.width = -1e10f;
        this.height = -1e10f;
    }

    /**
     * Calculates the X position needed to center in this region a given region.
     * 
     * @param r
     *            The region to center inside this region.
     * 
     * @return  A values representing the x position of a given rectangle centered inside this region.
     */
    public float getCenteredX(Rect2 r)
    {
        // Example: x = 10, width = 100, r.width = 40 gives 10 + 30 = 40. A wider r gives a
        // position left of x.
        return x + ((width - r.width) * 0.5f);
    }
    
    /**
     * Calculates the Y position needed to center in this region a given region.
     * 
     * @param r
     *            The region to center inside this region.
     * 
     * @return  A values representing the y position of a given rectangle centered inside this region.
     */
    public float getCenteredY(Rect2 r)
    {
        return y + ((height - r.height) * 0.5f);
    }
    
    /**
     * Returns the x coordinate of the limit at the right of this region.
     * 
     * @return x position of the widest limit of this region.
     */
    public float getXLimit()
    {
        return x + width;
    }
    
    /**
     * Returns the y coordinate of the limit at the bottom of this region.
     * 
     * @return y position of the lowest limit of this region.
     */
    public float getYLimit()
    {
        return y + height;
    }
    
    /**
     * This method use the Cohen-Sutherland algorithm and check if this region 
     * intersects a line given by two points.
     * 
     * @param x1
     *          x point1
     * 
     * @param y1
     *          y point1
     *          
     * @param x2
     *          x point2
     *          
     * @param y2
     *          y point2
     * 
     * @return  true if this region intersects the line given by thw two points. 
     *          false other wise.
     */
    public boolean intersectsLine(float x1, float y1, float x2, float y2)
    {
        // Cohen-Sutherland. Only endpoint 1 is ever moved. If endpoint 2 is already inside, the
        // loop is skipped and the answer stays true.
        boolean result = true;
        int out2, out1;

        if ((out2 = outcode(x2, y2)) != 0)
        {
            // Each pass clips endpoint 1 onto the edge its outcode names. The loop stops when
            // endpoint 1 is inside (true) or both endpoints share an outside bit (false).
            while ((out1 = outcode(x1, y1)) != 0)
            {
                // A shared bit means both points lie past the same edge, so the segment cannot
                // cross the rectangle.
                if ((out1 & out2) != 0)
                {
                    result = false;
                    break;
                }
                
                // Here endpoint 2 lacks the bit endpoint 1 has, so it lies on the other side of
                // that edge. That makes x2 != x1 and keeps the division defined.
                if ((out1 & (OUT_LEFT | OUT_RIGHT)) != 0)
                {
                    float x = this.x;
                    if ((out1 & OUT_RIGHT) != 0)
                        x += this.width;
                    
                    // Example: rect x = 0, width = 10, segment (-5,0) to (5,10). Clipping to the
                    // left edge gives y1 = 0 + 5 * 10 / 10 = 5, x1 = 0.
                    y1 = y1 + (x - x1) * (y2 - y1) / (x2 - x1);
                    x1 = x;
                }
                else
                {
                    // Same reasoning for the vertical bits: endpoint 2 is on the other side, so y2
                    // != y1.
                    float y = this.y;
                    if ((out1 & OUT_BOTTOM) != 0)
                        y += this.height;
                    
                    x1 = x1 + (y - y1) * (x2 - x1) / (y2 - y1);
                    y1 = y;
                }
            }
        }
        
        return result;
    }
    
    /**
     * Test if the given point is inside the boundaries of this region.
     * 
     * @param p 
     *         The point to compare with the boundaries of this region 
     * 
     * @return  true if contained in the region. false otherwise.
     */
    public boolean contains(Vector2 p)
    {
        return contains(p.x, p.y);
    }
    
    /**
     * Test if the given point is inside the boundaries of this region.
     * 
     * @param x 
     *            The x component of the point.
     *            
     * @param y
     *            The y component of the point.
     *            
     * @return 
     *         true if contained in the region. false otherwise.
     */
    public boolean contains(float x, float y)
    {
        final float x0 = this.x;
        final float y0 = this.y;
        
        // Half-open test: the left and top edges are inside, the right and bottom edges are not.
        // With x = 0 and width = 10, x = 0 is contained and x = 10 is not.
        return x >= x0 && y >= y0 && x < this.width + x0 && y < this.height + y0;
    }

    /**
     * Test if the given values of a region intersect the boundaries of this region.
     * 
     * @param x
     *            Region x coordinate.
     *            
     * @param y
     *            Region y coordinate
     *            
     * @param w
     *            Region Width.
     *            
     * @param h
     *            Region Height.
     *            
     * @return  true if the regions intersect. false otherwise.
     */
    public boolean intersects(float x, float y, float w, float h)
    {
        boolean result = false;
        
        // An empty rectangle on either side never intersects anything.
        if (!(isEmpty() || w <= 0.0f || h <= 0.0f))
        {
            final float x0 = this.x;
            final float y0 = this.y;
            
            // Strict comparisons mean shared edges do not count. (0,0,10,10) and (10,0,5,5) give
            // false.
            result = x + w > x0 && y + h > y0 && x < this.width + x0 && y < this.height + y0;
        }

        return result;
    }
    
    /**
     * Test if the {@link Rect2 Rect2} passed in parameter intersects the boundaries of this region.
     * 
     * @param r - A non-null region.
     *          
     * @return true if the regions intersect. false otherwise.
     */
    public boolean intersects(Rect2 r)
    {
        return intersects(r.x, r.y, r.width, r.height);
    }

    /**
     * Test if the {@link Rect2 Rect2} passed in parameter fits inside the boundaries of this region.
     * 
     * @param rect     
     *            A non-null region.
     *            
     * @return  true if this region is contained in the region. false otherwise.
     */
    public boolean contains(Rect2 rect)
    {
        return contains(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Test if the given values of a region fits inside the boundaries of this region.
     * 
     * @param x
     *            Region x coordinate.
     *            
     * @param y
     *            Region y coordinate
     *            
     * @param w
     *            Region Width.
     *            
     * @param h
     *            Region Height.
     *            
     * @return  true if contained in the region. false otherwise.
     */
    public boolean contains(float x, float y, float w, float h)
    {
        boolean result = false;
        
        if (!(this.isEmpty() || w <= 0.0f || h <= 0.0f))
        {
            final float x0 = this.x;
            final float y0 = this.y;
            
            // Closed on every edge, so a region that exactly fills this one is contained, unlike
            // the half-open point test.
            result =  x >= x0 && y >= y0 && x + w <= this.width + x0 && y + h <= this.height + y0; 
        }

        return result;
    }

    /**
     * Tests if a point is inside a given region.
     * 
     * @param regionX
     *              Top-left x coordinate of the region.
     *              
     * @param regionY
     *             Top-left y coordinate of the region.
     *             
     * @param regionW
     *             Region Width
     *             
     * @param regionH
     *             Region Height
     *             
     * @param x
     *             The x component of the point.
     * 
     * @param y
     *             The y component of the point.
     *          
     * @return  true if this region contains the given point. false otherwise.
     */
    public static boolean contains(float regionX, float regionY, float regionW, float regionH, float x, float y)
    {
        // Unlike the instance point test, this one is closed on all four edges, so a point on the
        // right or bottom edge counts.
        boolean result = !(regionW <= 0.0f || regionH <= 0.0f);
        
        if (result)
            result = x >= regionX && y >= regionY && x <= regionX + regionW && y <= regionY + regionH;
        
        return result;
    }
    
    /**
     * Builds the outcode bits of a point. Points on an edge get no bit. A non-positive width sets
     * both LEFT and RIGHT, and a non-positive height both TOP and BOTTOM, so any two points share
     * a bit and intersectsLine returns false.
     */
    public int outcode(float x, float y)
    {
        int out = 0;
        if (this.width <= 0.0f)
            out = OUT_LEFT | OUT_RIGHT;
        else if (x < this.x)
            out = OUT_LEFT;
        else if (x > this.x + this.width)
            out = OUT_RIGHT;
        
        if (this.height <= 0.0f)
            out |= OUT_TOP | OUT_BOTTOM;
        else if (y < this.y)
            out |= OUT_TOP;
        else if (y > this.y + this.height)
            out |= OUT_BOTTOM;
        
        return out;
    }
    
    /**
     * Sets the Region to be defined by two opposite corners (x1,y1) and (x2,y2).
     * <p>
     * The resulting dimensions will always non-negative.
     * 
     * @param x1
     *            x-coordinate of 1st corner.
     *            
     * @param y1
     *            y-coordinate of 1st corner.
     *            
     * @param x2
     *            x-coordinate of 2nd corner.
     *            
     * @param y2
     *            y-coordinate of 2nd corner.
     */
    public void setRectFromDiagonal(float x1, float y1, float x2, float y2)
    {
        // Orders the corners so the width and height passed on below are never negative.
        if (x2 < x1)
        {
            float tmp = x1;
            x1 = x2;
            x2 = tmp;
        }
           
        if (y2 < y1)
        {
            float tmp = y1;
            y1 = y2;
            y2 = tmp;
        }
            
        this.setRect(x1, y1, x2 - x1, y2 - y1);
    }
    
    /**
     * Sets the dest {@link Rect2 Rect2} to be the intersection of the src1 and src2 Regions.
     * 
     * @param src1
     *             The first of the two rectangles being intersected.
     *             
     * @param src2
     *             The second of the two rectangles being intersected.
     *             
     * @param dest
     *             The rectangle being set to the intersection of the two given rectangles.
     */
    public static void intersect(Rect2 src1, Rect2 src2, Rect2 dest)
    {
        // With no overlap the result has a negative width or height, which isEmpty() reports.
        // Example: (0,0,5,5) and (10,0,5,5) give x = 10, width = -5.
        final float x1 = Math.max(src1.x, src2.x);
        final float y1 = Math.max(src1.y, src2.y);
        final float x2 = Math.min(src1.x + src1.width, src2.x + src2.width);
        final float y2 = Math.min(src1.y + src1.height, src2.y + src2.height);
            
        // All inputs are read into locals first, so dest may be src1 or src2.
        dest.setRect(x1, y1, x2 - x1, y2 - y1);
    }
    
    /**
     * Sets the dest {@link Rect2 Rect2} to be the union of the src1 and src2 Regions.
     * 
     * @param src1
     *             The first of the two rectangles of the union.
     *             
     * @param src2
     *             The second of the two rectangles of the union.
     *             
     * @param dest
     *             The rectangle being set to the union of the two given rectangles.
     */
    public static void union(Rect2 src1, Rect2 src2, Rect2 dest)
    {
        final float x1 = Math.min(src1.x, src2.x);
        final float y1 = Math.min(src1.y, src2.y);
        final float x2 = Math.max(src1.x + src1.width, src2.x + src2.width);
        final float y2 = Math.max(src1.y + src1.height, src2.y + src2.height);
        // Inputs are read before dest is written, so dest may alias either source.
        dest.setRectFromDiagonal(x1, y1, x2, y2);
    }

    /**
     * Sets the dest {@link Rect2 Rect2} to be the union of src1 and the Reectangle (x, y, width, height).
     * 
     * @param src1
     *             The rectangle of the union.
     *             
     * @param x
     *             x-coordinate of the rectangle to be added to the union.
     *             
     * @param y
     *             y-coordinate of the rectangle to be added to the union.
     *             
     * @param width
     *             Width of the rectangle to be added to the union.
     *             
     * @param height
     *             Height of the rectangle to be added to the union.
     *             
     * @param dest
     *             Rectangle being set to the union of the two given rectangles.
     */
    public static void union(Rect2 src1, float x, float y, float width, float height, Rect2 dest)
    {
        final float x1 = Math.min(src1.x, x);
        final float y1 = Math.min(src1.y, y);
        final float x2 = Math.max(src1.x + src1.width, x + width);
        final float y2 = Math.max(src1.y + src1.height, y + height);
        // Inputs are read before dest is written, so dest may be src1.
        dest.setRectFromDiagonal(x1, y1, x2, y2);
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result = true;
        
        // The same instance is equal without comparing fields.
        if (obj != this)
        {
            result = obj instanceof Rect2;
            if (result)
            {
                final Rect2 r2d = (Rect2) obj;
                
                // Exact float comparison: 0.0f equals -0.0f, and a NaN field never equals another
                // instance's field.
                result = (this.x == r2d.x && this.y == r2d.y && this.width == r2d.width && this.height == r2d.height);
            }
        }
        
        return result;
    }

    @Override
    public int hashCode()
    {
        // Equal rectangles hash alike; adding 0.0f turns -0.0f into 0.0f, which equals matches.
        return Arrays.hashCode(new float[] { this.x + 0.0f, this.y + 0.0f, this.width + 0.0f, this.height + 0.0f });
    }

    @Override
    public String toString()
    {
        return "Rect2 [x=" + this.x + ", y=" + this.y + ", width=" + this.width + ", height=" + this.height + "]";
    }
}
