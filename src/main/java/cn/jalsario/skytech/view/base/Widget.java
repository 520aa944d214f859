package cn.jalsario.skytech.view.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import cn.jalsario.skytech.config.CoordUtils;
import cn.jalsario.skytech.config.Layout;

/**
 * Base for drawable touch controls; the center fields are virtual coordinates and rects are screen
 * pixels.
 */
public abstract class Widget implements Hittable {
    protected boolean visible;

    protected TouchListener listener;

    protected Bitmap bitmap;

    protected String controllerType;
    protected Rect bounds;

    /**
     * Screen bounds of the control, centered on centerX/centerY.
     */
    public final Rect getBounds(){
        // Builds a new Rect on every call and replaces the bounds field, spanning half of width2
        // and height2 on each side of the center.
        bounds = new Rect();
        bounds.bottom = (int) (CoordUtils.toScreenY(centerY + (height2 / 2))+ Layout.offsetX);
        bounds.left = (int) (CoordUtils.toScreenX(centerX - (width2 / 2))+ Layout.offsetY);
        bounds.right = (int) (CoordUtils.toScreenX(centerX + (width2 / 2))+ Layout.offsetY);
        bounds.top = (int) (CoordUtils.toScreenY(centerY - (height2 / 2))+ Layout.offsetX);
        return bounds;
    }
    /** X position (center x) */
    protected float centerX;

    /** Y Position (center y) */
    protected float centerY;

    /** Width for hit detection */
    protected float width2;

    /** Height for hit detection */
    protected float height2;

    /** How far onAnimate moves the widget; the sign flips after each move. */
    protected float moveX;

    protected float moveY;

    /**
     * Only clears the dirty flag. Subclasses call this before drawing.
     */
    public void draw(Canvas canvas){
            if (dirty)
            {
                dirty = false;
            }
    }

    /**
     * Marks the widget as needing a redraw.
     */
    public final void markDirty(){dirty = true;}

    public boolean hitTest(int x, int y){return getBounds().contains(x, y);}

    public final boolean isVisible(){
        return visible;
    }


    /** Resets the control's state; does nothing here but can be overridden. */
    public void  reset(){/*nothing*/}

    /**
     * Starts true, so the first draw always counts as a redraw.
     */
    protected boolean dirty = true;

    //Consumes the event if HitTest() is true
    public boolean onTouchDown(int x, int y){return hitTest(x,y);}


    public boolean onTouchMove(int x, int y){return false;}

    public boolean onTouchUp(int x, int y){return false;}

    public void onAnimate(){}

    /**
     * A recycled bitmap cannot be drawn again, so this must run only after the last draw.
     */
    public void recycle(){
        if(bitmap != null){
            bitmap.recycle();
        }
    }

}
