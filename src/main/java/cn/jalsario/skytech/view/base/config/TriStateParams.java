/*
 * Keeps the on, off and pressed images of three regions, a shared hit size and one centre point
 * per region, all set by subclasses. Final getters hand them out, keyed by region number or by
 * letter.
 */
package cn.jalsario.skytech.view.base.config;

import android.graphics.Point;

/**
 * Three regions A, B and C, each with an on and an off image, centred on the three points.
 */
public abstract class TriStateParams extends BaseParams {
    protected int aOnDrawable;

    protected int aOnPressedDrawable;

    protected int aOffDrawable;

    protected int bOnDrawable;

    protected int bOffDrawable;

    protected int cOnDrawable;

    protected int cOffDrawable;

    protected float hitWidth;

    protected float hitHeight;

    protected Point firstPoint;

    protected Point secondPoint;

    protected Point thirdPoint;

    /**
     * In these getters the letter gives the state and the digit gives the region: A is on, B is
     * off, and 0, 1 and 2 stand for regions A, B and C, so getResB1 returns region B's off image.
     */
    public final int getResA0(){
        return aOnDrawable;
    }
    public final int getResB0(){
        return aOffDrawable;
    }
    public final int getResA1(){
        return bOnDrawable;
    }
    public final int getResB1(){
        return bOffDrawable;
    }
    public final int getResA2(){
        return cOnDrawable;
    }
    public final int getResB2(){
        return cOffDrawable;
    }
    public final int getNormalRes(){
        return aOnPressedDrawable;
    }
    public final float getRegionWidth(){
        return hitWidth;
    }
    public final float getRegionHeight(){
        return hitHeight;
    }
    /**
     * 'A', 'B' or 'C'; any other region has no point.
     */
    public final Point getRegionPoint(char region){
        // The match on the char is exact, so a lowercase 'a' falls to the default and yields null
        // like any other unknown region.
        switch (region) {
            case 'A':
                return firstPoint;
            case 'B':
                return secondPoint;
            case 'C':
                return thirdPoint;
            default:
                return null;
        }
    }
}
