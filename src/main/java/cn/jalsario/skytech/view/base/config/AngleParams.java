package cn.jalsario.skytech.view.base.config;

/**
 * Dial range: the angle range maps onto the step range. The image is the index resource.
 */
public abstract class AngleParams extends BaseParams {
    protected int maxAngle;

    protected int minAngle;

    protected int maxStep;

    protected int minStep;

    public final int getMaxAngle(){
        return maxAngle;
    }
    public final int getMinAngle(){
        return minAngle;
    }
    public final int getMaxValue(){
        return maxStep;
    }
    public final int getMinValue(){
        return minStep;
    }
    public final int getImageResId(){
        return index;
    }
}
