/*
 * Draws one image, decoded from the OvalFrame's resource id and scaled once to the widget bounds,
 * stretched into those bounds on every draw; recycle frees it and then calls the base recycle.
 */
package cn.jalsario.skytech.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import cn.jalsario.skytech.view.base.Widget;
import cn.jalsario.skytech.view.controls.OvalFrame;

/**
 * 图像精灵
 *
 */
public final class ImageSprite extends Widget
{
    private boolean enabled; //功能是否启用
    private Bitmap image; //精灵图像
    private int imageResId; //图像标识

    public ImageSprite(Context ctx, OvalFrame theModel)
    {
        enabled = theModel.getEnabled();
        centerX = theModel.getPosX();
        centerY = theModel.getPosY();
        width2 = theModel.getWidth();
        height2 = theModel.getHeight();
        imageResId = theModel.getIndex();

        //位图缩放
        Rect rect = getBounds();
        Bitmap bm = BitmapFactory.decodeResource(ctx.getResources(), imageResId);
        image = Bitmap.createScaledBitmap(bm, rect.width(), rect.height(), true);
        // A source that createScaledBitmap returned unchanged is the stored image itself, so only
        // a distinct source is recycled.
        if (bm != image)
            bm.recycle();
    }

    @Override
    public final void draw(Canvas canvas)
    {
        super.draw(canvas);
        // The source rectangle covers the whole scaled bitmap, so the full image is mapped onto
        // whatever getBounds returns at draw time.
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = image.getHeight();
        rect.right = image.getWidth();
        canvas.drawBitmap(image, rect, getBounds(), null);
    }
    
    @Override
    public final void recycle()
    {
        // draw must not run after recycle, because a recycled bitmap cannot be drawn.
        if (image != null)
        {
            image.recycle();
        }
        super.recycle();
    }
}
