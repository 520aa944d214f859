/*
 * Holds a ruler slider's corner coordinates, step limits and image resources as protected fields
 * that subclasses set, and reads them back through final getters under different names.
 */
package cn.jalsario.skytech.view.base.config;

/**
 * Ruler geometry: the track from leftX to rightX between topY and bottomY, divided into the
 * steps minStep..maxSteps, starting at stepSize.
 */
public abstract class SliderParams extends BaseParams {
    protected float leftX;

    protected float topY;

    protected float rightX;

    protected float bottomY;

    protected float ratio;

    protected float trackLength;

    protected int maxSteps;

    protected int minStep;

    protected int stepSize;

    protected int backgroundResId;

    protected int disabledResId;

    protected int pressedResId;

    protected int normalResId;

    /**
     * The corners are read as start and end points: leftX and topY give the start, and rightX and
     * bottomY give the end.
     */
    public final float getStartX(){
        return leftX;
    }
    public final float getStartY(){
        return topY;
    }
    public final float getEndX(){
        return rightX;
    }
    public final float getEndY(){
        return bottomY;
    }
    public final float getStrokeSize(){
        return ratio;
    }
    /**
     * getRange returns trackLength, and getStartIndex below returns stepSize, so a caller asking
     * for the start index receives the value stored in stepSize.
     */
    public final float getRange(){
        return trackLength;
    }
    public final int getMaxIndex(){
        return maxSteps;
    }
    public final int getMinIndex(){
        return minStep;
    }
    public final int getStartIndex(){
        return stepSize;
    }
    public final int getImageRes(){
        return backgroundResId;
    }
}
