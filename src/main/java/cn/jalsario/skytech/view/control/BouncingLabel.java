/*
 * Draws a scaled background image with a red number drawn upside down on it, showing a value held
 * to a configured range. The constructor copies the position, range, title and image from an
 * AcceleratorMeter, scales the image to the widget bounds, and works out the text anchor and a
 * 180-degree rotation about it. setProgress picks the text and draw paints the image and then the
 * rotated text. onAnimate moves the widget by moveX/moveY, recomputes the anchor and rotation, and
 * flips both offsets, so successive calls alternate between two positions; reset restores the
 * start value.
 */
package cn.jalsario.skytech.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jalsario.skytech.config.CoordUtils;
import cn.jalsario.skytech.config.Layout;
import cn.jalsario.skytech.view.base.Widget;
import cn.jalsario.skytech.view.controls.AcceleratorMeter;

/**
 * 限位文本
 *
 */
public final class BouncingLabel extends Widget
{
    private Boolean enabled; //功能是否启用
    private String minText; //达到最小值时显示的文本
    private String currentText; //当前显示的文本
    private int startValue; //初始值
    private int maxValue; //最大值
    private int minValue; //最小值
    private int imageResId; //图像资源标识
    private float textX, textY; //文本横坐标及纵坐标
    private Paint textPaint; //文本画笔
    private Matrix savedMatrix, rotateMatrix; //保存的矩阵及旋转矩阵
    private Bitmap scaledBitmap;

    public BouncingLabel(Context ctx, AcceleratorMeter meter)
    {
        // Centre and size are assigned before getBounds is called below, because the scaled bitmap
        // takes its size from that rectangle.
        enabled = meter.getEnabled();
        startValue = meter.getStartValue();
        maxValue = meter.getMaxValue();
        minValue = meter.getMinValue();

        minText = meter.getTitle();
        currentText = "" + startValue;

        centerX = meter.getPosX();
        centerY = meter.getPosY();
        width2 = meter.getWidth();
        height2 = meter.getHeight();
        imageResId = meter.getIndex();

        //位图缩放
        Rect rect = getBounds();
        Bitmap bm = BitmapFactory.decodeResource(ctx.getResources(), imageResId);
        scaledBitmap = Bitmap.createScaledBitmap(bm, rect.width(), rect.height(), true);
        // createScaledBitmap can hand back the source object itself when no scaling is needed, so
        // the source is recycled only when it is a different object.
        if (bm != scaledBitmap)
            bm.recycle();

        //往返动画的偏移量
        moveX = -162.0f;
        moveY = 20.0f;
        visible = true;

        //计算文本位置
        textX = computeX(centerX, scaledBitmap);
        textY = computeY(scaledBitmap);

        //初始化文本画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(42.0f * Layout.scale);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.RED);

        rotateMatrix = new Matrix();
        // The pivot X is the text anchor and the pivot Y is textY scaled by 123/128; for example,
        // textY 256 gives a pivot Y of 246.
        rotateMatrix.setRotate(180.0f, textX, 123.0f * textY / 128.0f);

    }

    /**
     * Shifts x left by the image width over 16·scale, passes it through CoordUtils.toCoord, then
     * adds Layout.offsetY; for example, width 160 at scale 1 moves x by 10 before conversion.
     */
    private static float computeX(float x, Bitmap image)
    {
        x -= image.getWidth() / (16.0f * Layout.scale);
        x = CoordUtils.toCoord(x);
        x += Layout.offsetY;
        return x;
    }

    /**
     * Same pattern as computeX, starting from centerY: it moves down by twice the height over
     * 16·scale and adds Layout.offsetX; for example, height 80 at scale 2 adds 5.
     */
    private float computeY(Bitmap image)
    {
        float y = centerY;
        y += image.getHeight() * 2 / (16.0f * Layout.scale);
        y = CoordUtils.toCoord(y);
        y += Layout.offsetX;
        return y;
    }

    public final void setProgress(int progress)
    {
        // Below minValue the meter title is shown in place of a number; above maxValue the text
        // stays at maxValue, so with range 0..100 a progress of 120 shows "100".
        if (progress < minValue)
            currentText = minText;
        else if (progress > maxValue)
            currentText = "" + maxValue;
        else
            currentText = "" + progress;
    }

    @Override
    public final void draw(Canvas canvas)
    {
        super.draw(canvas);
        //源图像范围矩形
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = scaledBitmap.getHeight();
        rect.right = scaledBitmap.getWidth();
        canvas.drawBitmap(scaledBitmap, rect, getBounds(), null);
        //旋转180度绘制文本
        savedMatrix = canvas.getMatrix();
        canvas.setMatrix(rotateMatrix);
        canvas.drawText(currentText, textX, textY, textPaint);
        canvas.setMatrix(savedMatrix); //恢复
    }

    @Override
    public final void reset()
    {
        currentText = "" + startValue;
    }

    @Override
    public final void recycle()
    {
        if (scaledBitmap != null)
        {
            scaledBitmap.recycle();
        }
        if (textPaint != null)
        {
            textPaint.reset();
        }
        super.recycle();
    }

    //循环动画:来回移动并反转偏移方向
    @Override
    public final void onAnimate()
    {
        centerX += moveX;
        textX = computeX(centerX, scaledBitmap);
        centerY += moveY;
        textY = computeY(scaledBitmap);
        // The rotation is rebuilt from the new anchor so the text turns about its moved position.
        rotateMatrix.reset();
        rotateMatrix.setRotate(180.0f, textX, 123.0f * textY / 128.0f);

        moveX = -moveX;
        moveY = -moveY;
    }
}
