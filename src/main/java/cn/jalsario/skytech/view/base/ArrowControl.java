/*
 * Draws a control made of a body image, arrow images and a movable thumb, and turns the thumb's
 * offset from home into step counts. The constructor copies model coordinates from ControlParams,
 * decodes the body and thumb images scaled to their screen rectangles, picks the arrow set by
 * controller tag and derives xScale/yScale from the widget size and the min/max range. draw
 * recomputes every rectangle from the current fields through CoordUtils and the Layout offsets, so
 * a change to thumbX/thumbY shows on the next draw. reset and resetPosition put the thumb back
 * home, and recycle frees the bitmaps once the control will not be drawn again.
 */
package cn.jalsario.skytech.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.config.CoordUtils;
import cn.jalsario.skytech.config.Layout;
import cn.jalsario.skytech.view.base.config.ControlParams;

/**
 * Nothing in this class moves thumbX/thumbY except sending them home; getStepX and getStepY read
 * whatever position those fields hold.
 */
public abstract class ArrowControl extends Widget {
    /**
     * Body image geometry in model coordinates, read by getBodyRect; it is separate from the
     * widget's centerX/width2 hit area.
     */
    protected float bodyCenterX;
    protected float bodyCenterY;
    protected float bodyWidth;
    protected float bodyHeight;

    protected float arrowUpX;
    protected float arrowUpY;

    protected float arrowDownX;
    protected float arrowDownY;

    protected float arrowLeftX;
    protected float arrowLeftY;

    protected float arrowRightX;
    protected float arrowRightY;

    protected float arrowWidth;
    protected float arrowHeight;

    protected float homeX;
    protected float homeY;

    protected float thumbHeight;
    protected float thumbWidth;

    protected float thumbX;
    protected float thumbY;

    /**
     * Range mapped across the widget; equal min and max give an infinite or NaN scale rather than
     * an exception, because float division by zero does not throw.
     */
    protected float minY;
    protected float maxY;

    protected float minX;
    protected float maxX;


    /**
     * draw paints arrowCache, which starts holding the same Bitmap objects as normalArrows: four
     * entries for the SDController tag, two otherwise, with pressedArrows holding the pressed
     * images at the same indexes.
     */
    protected Bitmap[] arrowCache;
    protected Bitmap[] normalArrows;
    protected Bitmap[] pressedArrows;


    /**
     * Model units per range unit, used to turn thumb offsets into steps; for width2 200 with minX
     * 0 and maxX 10, xScale is 20.
     */
    protected float xScale;
    protected float yScale;


    /**
     * Edges of the widget hit area from centerX/width2, not of the body image; in this class they
     * only feed the scales.
     */
    protected float bodyLeft;
    protected float bodyRight;
    protected float bodyTop;
    protected float bodyBottom;

    protected Bitmap thumbBitmap;


    public ArrowControl(Context context, ControlParams arrowParams){
        super();
        this.bodyCenterX=arrowParams.getCenterX();
        this.bodyCenterY=arrowParams.getCenterY();
        this.bodyWidth=arrowParams.getBodyWidth();
        this.bodyHeight=arrowParams.getBodyHeight();

        // The widget's own hit area from posX/posY and width/height, independent of the body
        // center and size above; getBounds and the scales use it.
        this.height2=arrowParams.getHeight();
        this.width2=arrowParams.getWidth();
        this.centerX=arrowParams.getPosX();
        this.centerY=arrowParams.getPosY();


        this.thumbHeight=arrowParams.getThumbHeight();
        this.thumbWidth=arrowParams.getThumbWidth();

        this.homeX=arrowParams.getHomeX();
        this.homeY=arrowParams.getHomeY();
        this.controllerType = arrowParams.getTag();
        // The thumb starts at home, and reset/resetPosition put it back there.
        thumbX = homeX;
        thumbY = homeY;

        this.minY=arrowParams.getMinY();
        this.maxY=arrowParams.getMaxY();

        this.minX=arrowParams.getMinX();
        this.maxX=arrowParams.getMaxX();

        // -99999 means no images are set for this control
        if(arrowParams.getIndex()!= -99999){
            // The body image is scaled once to its screen rectangle here; later draws stretch it
            // into whatever getBodyRect returns then.
            Rect arrowBodyRect = getBodyRect();
            Bitmap body = BitmapFactory.decodeResource(context.getResources(),arrowParams.getIndex());
            this.bitmap = Bitmap.createScaledBitmap(body, arrowBodyRect.width(), arrowBodyRect.height(), true);
            // getHomeRect reads thumbX/thumbY, which is why they are set to home before this
            // point.
            Rect thumbRect = getHomeRect();
            // The thumb image's resource id comes from getThumbResId(), not getIndex().
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),arrowParams.getThumbResId());
            this.thumbBitmap = Bitmap.createScaledBitmap(thumb, thumbRect.width(), thumbRect.height(), true);
            // The unscaled thumb decode is no longer needed once the scaled copy exists, unless
            // scaling returned that same bitmap.
            if (thumb != thumbBitmap)
                thumb.recycle();
        }

        this.arrowUpX = arrowParams.getArrowUpX();
        this.arrowUpY = arrowParams.getArrowUpY();

        this.arrowDownX = arrowParams.getArrowDownX();
        this.arrowDownY = arrowParams.getArrowDownY();

        this.arrowLeftX = arrowParams.getArrowLeftX();
        this.arrowLeftY = arrowParams.getArrowLeftY();

        this.arrowRightX = arrowParams.getArrowRightX();
        this.arrowRightY = arrowParams.getArrowRightY();

        this.arrowWidth = arrowParams.getArrowWidth();
        this.arrowHeight = arrowParams.getArrowHeight();

        // Half-size edges around the widget center; with centerX 300 and width2 200 they give left
        // 200 and right 400.
        bodyRight = centerX + width2 / 2;
        bodyLeft = centerX - width2 / 2;
        bodyTop = centerY - height2 / 2;
        bodyBottom = centerY + height2 / 2;

        // Example: height2 100 over minY 0 to maxY 5 gives yScale 20, so each step is 20 model
        // units of thumb travel.
        yScale = (bodyBottom - bodyTop) / (maxY - minY);
        xScale = (bodyRight - bodyLeft) / (maxX - minX);

        // Only the exact tag SDController gets four arrows in up, down, left, right order; any
        // other tag, null included, gets up and down only.
        if("SDController".equals(controllerType)){
            normalArrows = new Bitmap[]{
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.tuparrow),
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.tdownarrow),
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.tleftarrow),
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.trightarrow)
            };
            pressedArrows = new Bitmap[]{
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.tuparrowon),
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.tdownarrowon),
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.tleftarrowon),
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.trightarrowon)};
            arrowCache = new Bitmap[4];
            // Copies references, not pixels, so arrowCache[i] and normalArrows[i] are the same
            // Bitmap objects.
            System.arraycopy(normalArrows,0,arrowCache,0,4);
        }else{
            normalArrows = new Bitmap[]{
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.lftuparrow),
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.lftdownarrow)
            };
            pressedArrows = new Bitmap[]{
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.lftuparrowon),
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.lftdownarrowon)
            };
            arrowCache = new Bitmap[2];
            System.arraycopy(normalArrows,0,arrowCache,0,2);
        }

    }


    @Override
    public final void draw(Canvas canvas) {
        // super.draw clears the dirty flag; the painting order puts the thumb above the arrows and
        // the arrows above the body.
        super.draw(canvas);
        if (bitmap != null) {
            Rect src = new Rect();
            src.top = 0;
            src.left = 0;
            src.bottom = bitmap.getHeight();
            src.right = bitmap.getWidth();
            Rect dest = getBodyRect();
            canvas.drawBitmap(bitmap, src, dest, null);
        }
        // Entry i of arrowCache goes into rectangle i of this list, in left, right, up, down
        // order; with two entries only the left and right rectangles are used.
        Rect sectorArrowRect[] = { getArrowLeftRect(), getArrowRightRect(), getArrowUpRect(), getArrowDownRect() };
        for (int i = 0; i < arrowCache.length; i++) {
            // A null source rectangle draws the whole bitmap, stretched to the destination.
            canvas.drawBitmap(arrowCache[i], null, sectorArrowRect[i], null);
        }
        if (thumbBitmap != null) {

            Rect src = new Rect();
            src.top = 0;
            src.left = 0;
            src.bottom = thumbBitmap.getHeight();
            src.right = thumbBitmap.getWidth();
            Rect dest = getHomeRect();
            canvas.drawBitmap(thumbBitmap,src, dest,null);
        }
    }

    @Override
    public final boolean hitTest(int x, int y){
        // Checking the thumb rectangle as well lets a thumb lying outside the widget bounds still
        // take touches.
        return getHomeRect().contains(x, y) || getBounds().contains(x, y);
    }

    @Override
    public void reset(){
        thumbX = homeX;
        thumbY = homeY;
    }

    @Override
    public void recycle() {
        // After this call the control must not be drawn again, since drawing a recycled Bitmap
        // throws.
        if(thumbBitmap != null){
            thumbBitmap.recycle();
        }
        for (int i = 0; i < arrowCache.length; i++) {
            if (arrowCache[i]!=null){
                arrowCache[i].recycle();
            }
        }
        for (int i = 0; i < normalArrows.length; i++) {
            if (normalArrows[i]!=null){
                normalArrows[i].recycle();
            }
        }
        for (int i = 0; i < pressedArrows.length; i++) {
            if (pressedArrows[i]!=null){
                pressedArrows[i].recycle();
            }
        }
        super.recycle();
    }

    /**
     * Has the same effect as reset.
     */
    public void resetPosition(){
        thumbX = homeX;
        thumbY = homeY;
    }



    /**
     * Calculates the current bounds of the thumb around thumbX/thumbY.
     */
    public Rect getHomeRect(){
        // Centers a thumbWidth by thumbHeight box on the thumb, converts each edge to screen
        // pixels and truncates to int; with thumbX 100 and thumbWidth 40 the edges come from
        // toScreenX(80) and toScreenX(120). The body and arrow getters follow the same pattern.
        Rect dest = new Rect();
        dest.bottom = ((int) (CoordUtils.toScreenY(thumbY + (thumbHeight / 2))+ Layout.offsetX));
        dest.left = ((int) (CoordUtils.toScreenX(thumbX - (thumbWidth / 2))+ Layout.offsetY));
        dest.right = ((int) (CoordUtils.toScreenX(thumbX + (thumbWidth / 2))+ Layout.offsetY));
        dest.top = ((int) (CoordUtils.toScreenY(thumbY - (thumbHeight / 2))+ Layout.offsetX));
        return dest;
    }

    /**
     * Calculate the current bounds of the body element.
     */
    public Rect getBodyRect(){
        Rect dest = new Rect();
        dest.bottom = ((int) (CoordUtils.toScreenY(bodyCenterY + (bodyHeight / 2))+ Layout.offsetX));
        dest.left = ((int) (CoordUtils.toScreenX(bodyCenterX - (bodyWidth / 2))+ Layout.offsetY));
        dest.right = ((int) (CoordUtils.toScreenX(bodyCenterX + (bodyWidth / 2))+ Layout.offsetY));
        dest.top = ((int) (CoordUtils.toScreenY(bodyCenterY - (bodyHeight / 2))+ Layout.offsetX));
        return dest;
    }

    /**
     * Calculates the current LOCATION of the up-ARROW
     */
    public Rect getArrowUpRect(){
        // All four arrow rectangles share arrowWidth and arrowHeight and differ only in their
        // center.
        Rect dest = new Rect();
        dest.bottom = ((int) (CoordUtils.toScreenY(arrowUpY + (arrowHeight / 2))+ Layout.offsetX));
        dest.left = ((int) (CoordUtils.toScreenX(arrowUpX - (arrowWidth / 2))+ Layout.offsetY));
        dest.right = ((int) (CoordUtils.toScreenX(arrowUpX + (arrowWidth / 2))+ Layout.offsetY));
        dest.top = ((int) (CoordUtils.toScreenY(arrowUpY - (arrowHeight / 2))+ Layout.offsetX));
        return dest;
    }

    /**
     * Calculates the current LOCATION of the Down-ARROW
     */
    public Rect getArrowDownRect(){
        Rect dest = new Rect();
        dest.bottom = ((int) (CoordUtils.toScreenY(arrowDownY + (arrowHeight / 2))+ Layout.offsetX));
        dest.left = ((int) (CoordUtils.toScreenX(arrowDownX - (arrowWidth / 2))+ Layout.offsetY));
        dest.right = ((int) (CoordUtils.toScreenX(arrowDownX + (arrowWidth / 2))+ Layout.offsetY));
        dest.top = ((int) (CoordUtils.toScreenY(arrowDownY - (arrowHeight / 2))+ Layout.offsetX));
        return dest;
    }

    /**
     * Calculates the current LOCATION of the left-ARROW
     */
    public Rect getArrowLeftRect(){
        Rect dest = new Rect();
        dest.bottom = ((int) (CoordUtils.toScreenY(arrowLeftY + (arrowHeight / 2))+ Layout.offsetX));
        dest.left = ((int) (CoordUtils.toScreenX(arrowLeftX - (arrowWidth / 2))+ Layout.offsetY));
        dest.right = ((int) (CoordUtils.toScreenX(arrowLeftX + (arrowWidth / 2))+ Layout.offsetY));
        dest.top = ((int) (CoordUtils.toScreenY(arrowLeftY - (arrowHeight / 2))+ Layout.offsetX));
        return dest;
    }

    /**
     * Calculates the current LOCATION of the right-ARROW
     */
    public Rect getArrowRightRect(){
        Rect dest = new Rect();
        dest.bottom = ((int) (CoordUtils.toScreenY(arrowRightY + (arrowHeight / 2))+ Layout.offsetX));
        dest.left = ((int) (CoordUtils.toScreenX(arrowRightX - (arrowWidth / 2))+ Layout.offsetY));
        dest.right = ((int) (CoordUtils.toScreenX(arrowRightX + (arrowWidth / 2))+ Layout.offsetY));
        dest.top = ((int) (CoordUtils.toScreenY(arrowRightY - (arrowHeight / 2))+ Layout.offsetX));
        return dest;
    }

    public int getStepY() {
        // Only travel to a greater Y than home counts: homeY 50, thumbY 80 and yScale 10 give 3,
        // while thumbY 30 gives -2, clamped to 0.
        float yTranslate = (thumbY - homeY) / yScale;
        if (yTranslate < 0)
            yTranslate = 0;
        return Math.round(yTranslate);
    }

    public int getStepX() {
        // The sign is reversed and not clamped: homeX 100, thumbX 60 and xScale 20 give 2, while
        // thumbX 130 gives round(-1.5), which is -1.
        return Math.round((homeX - thumbX) / xScale);
    }
}
