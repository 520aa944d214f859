/*
 * Adds the range, thumb, body and arrow values that ArrowControl copies in its constructor; as in
 * BaseParams, only subclasses set them. Positions are model coordinates that CoordUtils later
 * turns into screen pixels.
 */
package cn.jalsario.skytech.view.base.config;

public abstract class ControlParams extends BaseParams {
    /**
     * ArrowControl divides the widget size by maxY - minY and maxX - minX, so each pair needs
     * distinct values for usable step counts.
     */
    protected float minY;

    protected float maxY;

    protected float minX;

    protected float maxX;

    /**
     * Decoded only when index is not -99999, then scaled to the thumb rectangle.
     */
    protected int thumbResId;

    protected float homeX;

    protected float homeY;

    protected float thumbWidth;

    protected float  thumbHeight;

    /**
     * Center and size of the body image, separate from posX/posY/width/height, which set the hit
     * area in ArrowControl.
     */
    protected float bodyCenterX;
    protected float bodyCenterY;
    protected float bodyWidth;
    protected float bodyHeight;


    protected  float arrowWidth;
    protected float arrowHeight;

    protected float arrowUpX;
    protected float arrowUpY;

    protected  float arrowDownX;
    protected float arrowDownY;

    protected float arrowLeftX;
    protected float arrowLeftY;

    protected float arrowRightX;
    protected float arrowRightY;

    public final float getArrowRightX(){
        return arrowRightX;
    }
    public final float getArrowRightY(){
        return arrowRightY;
    }
    public final float getArrowWidth(){
        return arrowWidth;
    }
    public final float getArrowHeight(){
        return arrowHeight;
    }
    public final float getHomeX(){
        return homeX;
    }
    public final float getHomeY(){
        return homeY;
    }
    public final float getThumbWidth(){
        return thumbWidth;
    }
    public final float getThumbHeight(){
        return thumbHeight;
    }
    public final float getMinY(){
        return minY;
    }
    public final float getMaxY(){
        return maxY;
    }
    public final float getMinX(){
        return minX;
    }
    public final float getMaxX(){
        return maxX;
    }
    /**
     * The thumb drawable resource id.
     */
    public final int getThumbResId(){
        return thumbResId;
    }
    /**
     * Overrides the base center getters with the body center, so ArrowControl's bodyCenterX/Y come
     * from here while posX/posY set its hit area.
     */
    public final float getCenterX(){
        return bodyCenterX;
    }
    public final float getCenterY(){
        return bodyCenterY;
    }
    public final float getBodyWidth(){
        return bodyWidth;
    }
    public final float getBodyHeight(){
        return bodyHeight;
    }
    public final float getArrowUpX(){
        return arrowUpX;
    }
    public final float getArrowUpY(){
        return arrowUpY;
    }
    public final float getArrowDownX(){
        return arrowDownX;
    }
    public final float getArrowDownY(){
        return arrowDownY;
    }
    public final float getArrowLeftX(){
        return arrowLeftX;
    }
    public final float getArrowLeftY(){
        return arrowLeftY;
    }
}
