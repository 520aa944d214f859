/*
 * Holds the position, size, tag, image index and enabled flag that widget constructors read
 * through getters; nothing is set here, so subclasses fill the fields. getTag and
 * getControllerType return the same field, and ArrowControl treats index as a drawable resource
 * id, with -99999 meaning no images.
 */
package cn.jalsario.skytech.view.base.config;

import android.content.Context;

public abstract class BaseParams {

    protected Context context;

    protected float posX;

    protected float posY;

    protected float width;

    protected float height;

    protected String tag;

    protected int index;

    protected Boolean enabled;

    public final float getPosX(){return posX;}
    public final float getPosY(){
        return posY;
    }
    public final float getWidth(){
        return width;
    }
    public final float getHeight(){
        return height;
    }
    public final int  getIndex(){return index;}
    public final String getTag(){
        return tag;
    }
    public final Boolean getEnabled(){
        return enabled;
    }
    /**
     * The widget center; ControlParams returns its body center instead.
     */
    public float getCenterX(){
        return posX;
    }
    public float getCenterY(){
        return posY;
    }
    public final String getControllerType(){
        return tag;
    }
}
