/*
 * Draws a ruler from a scaled background image and one vertical tick per index from 1 to maxIndex,
 * spaced range/(maxIndex-minIndex) apart from startX. Odd indices get full-length gray ticks. The
 * tick at currentIndex is red: full length if odd, inset by a fifth at each end if even; other
 * even indices are not drawn. increment and decrement move currentIndex within minIndex..maxIndex
 * and mark the widget dirty, while reset returns it to startIndex and calls
 * SignalUtility.applyAdjustReset.
 */
package cn.jalsario.skytech.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jalsario.skytech.signal.SignalUtility;
import cn.jalsario.skytech.config.CoordUtils;
import cn.jalsario.skytech.config.Layout;
import cn.jalsario.skytech.view.base.Widget;
import cn.jalsario.skytech.view.controls.MicroAdjustController;

/**
 * 标尺量尺
 * 
 */
public final class ScaleRuler extends Widget
{
    private float startX, startY, endX, endY, strokeSize, range; //起始坐标、终点Y坐标、笔划大小和范围
    private float strokeWidth; //笔划粗细
    private int maxIndex, minIndex; //范围索引
    private int startIndex, currentIndex, initialIndex; //起步、当前和初始索引
    private float cursorX, cursorY, cursorEndX, cursorStroke, cursorEndY, cursorStep; //刻度线X坐标、Y坐标、X终点坐标、笔划、Y终点坐标、步阶
    private float lineScreenX, lineScreenTop, lineScreenBottom; //刻度线画布坐标
    private float stepPerIndex; //每索引步进
    private Bitmap scaledBitmap; //已缩放的标尺背景图像
    private Paint paint; //画笔
    private int imageRes;

    //标尺量尺
    public ScaleRuler(Context ctx, MicroAdjustController config)
    {
        startX = config.getStartX();
        startY = config.getStartY();
        endX = config.getEndX();
        endY = config.getEndY();
        strokeSize = config.getStrokeSize();
        range = config.getRange();
        maxIndex = config.getMaxIndex();
        minIndex = config.getMinIndex();
        startIndex = config.getStartIndex();
        centerX = config.getPosX();
        centerY = config.getPosY();
        width2 = config.getWidth();
        height2 = config.getHeight();

        strokeWidth = CoordUtils.toCoord(strokeSize);
        // This is the distance in config units between neighbouring ticks; range 90 with indices
        // 0..9 gives 10. Equal maxIndex and minIndex make this a float division by zero, which
        // gives Infinity, or NaN when range is also 0.
        stepPerIndex = range / (maxIndex - minIndex);
        initialIndex = 0;

        //位图
        imageRes = config.getImageRes();
        Rect rect = getBounds();
        Bitmap bm = BitmapFactory.decodeResource(ctx.getResources(), imageRes);
        scaledBitmap = Bitmap.createScaledBitmap(bm, rect.width(), rect.height(), true);
        if (bm != scaledBitmap)
            bm.recycle();
        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(strokeWidth);
        resetIndex();
    }

    private void resetIndex()
    {
        currentIndex = startIndex;
    }

    @Override
    public final void draw(Canvas canvas)
    {
        super.draw(canvas);
        
        //绘制背景图片
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;

        rect.bottom = scaledBitmap.getHeight();
        rect.right = scaledBitmap.getWidth();
        canvas.drawBitmap(scaledBitmap, rect, getBounds(), null);

        //逐步绘制刻度线：每根刻度线对应一个索引值
        cursorX = startX;
        cursorY = startY;
        cursorEndX = endX;
        cursorEndY = endY;
        cursorStroke = strokeSize;
        cursorStep = stepPerIndex;

        // The loop counts from 1 whatever minIndex is, so index 0 and negative indices never get a
        // tick. For example, with maxIndex 4 and currentIndex 2, ticks 1 and 3 are gray and full
        // length, tick 2 is red and short, and tick 4 is not drawn.
        for (int i = 1; i <= maxIndex; i++)
        {
            // Only cursorX advances, so every tick shares the same top and bottom, converted once
            // per tick with the layout offsets added.
            lineScreenX = CoordUtils.toX(cursorX) +  Layout.offsetY;
            lineScreenTop = CoordUtils.toX(cursorY) +  Layout.offsetX;
            lineScreenBottom = CoordUtils.toX(cursorEndY) +  Layout.offsetX;

            //绘制
            if (currentIndex == i)
            {
                paint.setColor(Color.RED);
                if (i % 2 == 1)
                {
                    // 长刻度
                    canvas.drawLine(lineScreenX, lineScreenTop, lineScreenX, lineScreenBottom, paint);
                }
                else
                {
                    //短刻度
                    float shortTop = lineScreenTop + (lineScreenBottom - lineScreenTop) / 5.0f;
                    float shortBottom = lineScreenBottom - (lineScreenBottom - lineScreenTop) / 5.0f;
                    canvas.drawLine(lineScreenX, shortTop, lineScreenX, shortBottom, paint);
                }
                // The paint goes back to gray so the ticks drawn after the selected one are not
                // red.
                paint.setColor(Color.GRAY);
            }
            else
            {
                if (i % 2 == 1)
                {
                    //长刻度
                    canvas.drawLine(lineScreenX, lineScreenTop, lineScreenX, lineScreenBottom, paint);
                }
            }
            cursorX += cursorStep;
        }
    }

    @Override
    public final void reset()
    {
        // Only the local index and the SignalUtility call happen here; no markDirty is issued.
        resetIndex();
        SignalUtility.applyAdjustReset();
    }

    @Override
    public final void recycle()
    {
        if (scaledBitmap != null)
        {
            scaledBitmap.recycle();
        }
        // Both the bitmap and the paint are released here, so draw must not run after recycle.
        paint = null;
        super.recycle();
    }

    //索引值增减
    public final void increment()
    {
        // The index stops at maxIndex, and markDirty runs only when the index actually changes.
        if (currentIndex >= maxIndex)
        {
            currentIndex = maxIndex;
        }
        else
        {
            currentIndex++;
            this.markDirty();
        }
    }

    public final void decrement()
    {
        // The index stops at minIndex, and markDirty runs only when the index actually changes.
        if (currentIndex <= minIndex)
        {
            currentIndex = minIndex;
        }
        else
        {
            currentIndex--;
            this.markDirty();
        }
    }
}
