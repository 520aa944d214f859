/*
 * Marker with no methods; Widget implements it and TouchListener.onTouch receives it.
 */
package cn.jalsario.skytech.view.base;

public interface Hittable {

}
