package cn.jalsario.skytech.view.base.config;

/**
 * Images of a ToggleButton; isToggleOnly is a primitive independent of the base Boolean enabled.
 */
public abstract class GridParams extends BaseParams {
    protected int normalRes;

    protected int pressedRes;

    protected int disabledRes;

    protected int hoverRes;

    protected boolean toggleOnly;

    public final int getNormalRes(){
        return normalRes;
    }

    public final int getPressedRes(){
        return pressedRes;
    }

    public final int getHoverRes(){
        return hoverRes;
    }

    public final int getDisabledRes(){
        return disabledRes;
    }

    public final boolean isToggleOnly(){
        return toggleOnly;
    }
}
