/*
 * Stores a sprite's placement and its body, shader and pivot-area images as protected fields
 * filled by subclasses. Final getters rename them by role: the offsets become base and target
 * coordinates, the frame size becomes the shader size, and the pivot fields become the second
 * area.
 */
package cn.jalsario.skytech.view.base.config;

/**
 * Sprite with a body image over an oval shader image (the index resource); without enabled it
 * also has a pivot area with an image under it.
 */
public abstract class SpriteConfig extends BaseParams {
    protected float offsetLeft;

    protected float offsetRight;

    protected float offsetTop;

    protected float offsetBottom;

    protected int bodyResId;

    protected float frameWidth;

    protected float frameHeight;

    protected float pivotX;

    protected float pivotY;

    protected float pivotWidth;

    protected float pivotHeight;

    protected int underResId;

    /**
     * Returns the inherited enabled flag as a Boolean under the name isReversed; per the class
     * comment, the pivot area and its under image apply when it is not set.
     */
    public final Boolean isReversed(){
        return enabled;
    }
    /**
     * offsetLeft and offsetTop form the base point, and offsetRight and offsetBottom form the
     * target point.
     */
    public final float getBaseX(){
        return offsetLeft;
    }
    public final float getTargetX(){
        return offsetRight;
    }
    public final float getBaseY(){
        return offsetTop;
    }
    public final float getTargetY(){
        return offsetBottom;
    }
    public final int getSourceResId(){
        return bodyResId;
    }
    public final int getShaderResId(){
        return index;
    }
    public final float getShaderWidth(){
        return frameWidth;
    }
    public final float getShaderHeight(){
        return frameHeight;
    }
    public final float getSecondX(){
        return pivotX;
    }
    public final float getSecondY(){
        return pivotY;
    }
    public final float getSecondWidth(){
        return pivotWidth;
    }
    public final float getSecondHeight(){
        return pivotHeight;
    }
    public final int getSecondResId(){
        return underResId;
    }
}
