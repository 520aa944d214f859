package cn.jalsario.skytech.view.base.config;

/**
 * The int width3/height3 are separate from the float width/height in BaseParams.
 */
public class LabelParams extends BaseParams {
    protected int width3;

    protected int height3;

    protected int count;

    protected String title;

    public final int getHeight2(){
        return height3;
    }

    public final int getWidth2(){
        return width3;
    }

    public final int getCount(){
        return count;
    }

    public final String getTitle(){
        return title;
    }
}
