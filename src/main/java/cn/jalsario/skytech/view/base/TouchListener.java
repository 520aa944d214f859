/*
 * Callback taking the touched Hittable and the touch coordinates, returning a boolean.
 */
package cn.jalsario.skytech.view.base;

public interface TouchListener {
    public boolean onTouch(Hittable widget, int x, int y);
}
