/*
 * Draws a bar as a background image, a gray fill and an overlay, all placed in one base rectangle,
 * and reports a gear value from limitY. The fill's top is pushed down by step times stepHeight, so
 * a larger step leaves less gray; reset sets step back to 0. hitTest uses the same base rectangle.
 */
package cn.jalsario.skytech.view.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jalsario.skytech.config.CoordUtils;
import cn.jalsario.skytech.config.Layout;

public abstract class ScrollBar extends Widget {

    protected Bitmap overlay;

    protected float stepHeight;


    protected float limitY;
    protected float stepSize;
    protected int step;

    /**
     * Get the base Position for the BAR.
     */
    private Rect getBaseRect(){
        Rect dest = new Rect();
        // Unlike Widget.getBounds, centerX/centerY are the top-left corner here, and the rectangle
        // runs width2 to the right and height2 down.
        dest.bottom = ((int) (CoordUtils.toScreenY(centerY + height2)+ Layout.offsetX));
        dest.left = ((int) (CoordUtils.toScreenX(centerX)+ Layout.offsetY));
        dest.right = ((int) (CoordUtils.toScreenX(centerX + width2)+ Layout.offsetY));
        dest.top = ((int) (CoordUtils.toScreenY(centerY)+ Layout.offsetX));
        return dest;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (bitmap != null) {
            Rect src = new Rect();
            src.top = 0;
            src.left = 0;
            src.bottom = bitmap.getHeight();
            src.right = bitmap.getWidth();
            Rect dest = getBaseRect();
            canvas.drawBitmap(bitmap, src, dest, null);
        }
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        Rect fillRect = getBaseRect();
        // With step 3 and stepHeight 10, the fill starts 30 pixels below the base top.
        fillRect.top = ((int) (CoordUtils.toScreenY(centerY)+ Layout.offsetX+(step * stepHeight)));
        canvas.drawRect(fillRect,paint);
        if (overlay != null) {
            Rect dest = new Rect();
            dest.top = 0;
            dest.left = 0;
            dest.bottom = overlay.getHeight();
            dest.right = overlay.getWidth();
            Rect src = getBaseRect();
            canvas.drawBitmap(overlay, dest, src, null);
        }

    }


    @Override
    public final boolean hitTest(int x, int y){
        return getBaseRect().contains(x, y);
    }

    @Override
    public void reset(){
        step = 0;
    }


    // Number of steps between the bar's bottom and limitY, plus a fixed 120.
    public final int getGear(){
        // The bar bottom here lacks the Layout offset that getBaseRect adds; ceil rounds a partial
        // step up, so a 25-pixel gap with stepSize 10 gives 3, then 123.
        double steps = ((this.limitY - CoordUtils.toScreenY(this.centerY + this.height2)) / this.stepSize);
        return ((int)Math.ceil( steps)) + 120;
    }

    @Override
    public void recycle() {
        if(overlay != null){overlay.recycle();}
        super.recycle();
    }

}
