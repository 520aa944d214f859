package cn.jalsario.skytech.view.base.config;

/**
 * Value range of a label: it starts at startValue and shows numbers from minValue to maxValue.
 */
public class LabelParams extends BaseParams {
    protected int minValue;

    protected int maxValue;

    protected int startValue;

    protected String title;

    public final int getMaxValue(){
        return maxValue;
    }

    public final int getMinValue(){
        return minValue;
    }

    public final int getStartValue(){
        return startValue;
    }

    public final String getTitle(){
        return title;
    }
}
