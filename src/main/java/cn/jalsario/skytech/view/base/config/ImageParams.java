/*
 * Holds a slider's bar geometry, its resources and its value limits as protected fields that
 * subclasses fill in. Final getters expose them under other names: the bar is read as the handle
 * or thumb, travelLength as the track length, and the value limits as the min and max index.
 */
package cn.jalsario.skytech.view.base.config;

/**
 * Slider with a bar image moving along a track; the track image is the index resource.
 */
public abstract class ImageParams extends BaseParams {
    protected float barX;

    protected float barY;

    protected float barWidth;

    protected float barHeight;

    protected int barResId;

    protected float travelLength;

    protected int maxValue;

    protected int minValue;

    public final float getHandleX(){
        return barX;
    }
    public final float getHandleY(){
        return barY;
    }
    public final float getHandleWidth(){
        return barWidth;
    }
    public final float getHandleHeight(){
        return barHeight;
    }
    public final int getThumbRes(){
        return barResId;
    }
    public final int getTrackRes(){
        return index;
    }
    public final float getTrackLength(){
        return travelLength;
    }
    public final int getMaxIndex(){
        return maxValue;
    }
    public final int getMinIndex(){
        return minValue;
    }
}
