/*
 * Holds five joystick image resource ids that subclasses set; the resting stick is read back as
 * the middle image, and each direction has its own getter.
 */
package cn.jalsario.skytech.view.base.config;

/**
 * Joystick images: the resting stick and one image per direction.
 */
public abstract class StickParams extends BaseParams {
    protected int stickResId;

    protected int upResId;

    protected int downResId;

    protected int leftResId;

    protected int rightResId;

    public final int getMidResId(){
        return stickResId;
    }
    public final int getUpResId(){
        return upResId;
    }
    public final int getDownResId(){
        return downResId;
    }
    public final int getLeftResId(){
        return leftResId;
    }
    public final int getRightResId(){
        return rightResId;
    }
}
