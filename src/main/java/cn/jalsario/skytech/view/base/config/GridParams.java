package cn.jalsario.skytech.view.base.config;

/**
 * isEnabled reads enabled2, a primitive independent of the base Boolean enabled.
 */
public abstract class GridParams extends BaseParams {
    protected int row;

    protected int column;

    protected int total;

    protected int depth;

    protected boolean enabled2;

    public final int getRow(){
        return row;
    }

    public final int getColumn(){
        return column;
    }

    public final int getDepth(){
        return depth;
    }

    public final int getTotal(){
        return total;
    }

    public final boolean isEnabled(){
        return enabled2;
    }
}
