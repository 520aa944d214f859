/*
 * A slider built from a track image stretched to the widget bounds and a thumb image drawn at
 * (handleX, handleY). A touch down inside the bounds, and every later move, turns the touch Y into
 * an index held to minIndex..maxIndex. The thumb snaps to that index, and the index goes to the
 * linked BouncingLabel and to SignalUtility.setSpeed. Lifting the finger calls reset, which puts
 * the handle at centerY and reports index 0 to both. onAnimate moves the whole slider by
 * moveX/moveY, recomputes the range and flips direction on each call.
 */
package cn.jalsario.skytech.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import cn.jalsario.skytech.signal.SignalUtility;
import cn.jalsario.skytech.config.CoordUtils;
import cn.jalsario.skytech.config.Layout;
import cn.jalsario.skytech.view.base.Widget;
import cn.jalsario.skytech.view.controls.AcceleratorPanel;

/**
 * 滑块精灵
 * 
 */
public final class SliderSprite extends Widget
{
    private Boolean enabled; //功能是否启用

    private float handleX, handleY; //控制柄坐标位置
    private float handleWidth, handleHeight; //手柄的宽度及高度
    private float halfLength; //滑槽长度的一半
    private float minPos, maxPos, basePos; //范围及基点坐标
    private float perUnit; //每个单位长度的像素数

    private Bitmap trackBitmap, thumbBitmap; //滑槽和滑块图像
    private BouncingLabel linkedLabel; //相关联的限位文本标签

    private final int initialIndex = 0; //初始索引
    private int maxIndex, minIndex, currentIndex; //索引范围及当前位置索引

    public SliderSprite(Context ctx, AcceleratorPanel panel)
    {
        enabled = panel.getEnabled();

        handleX = panel.getHandleX();
        handleY = panel.getHandleY();
        handleWidth = panel.getHandleWidth();
        handleHeight = panel.getHandleHeight();

        //滑块位图
        thumbBitmap = BitmapFactory.decodeResource(ctx.getResources(), panel.getThumbRes());

        height2 = panel.getHeight();
        width2 = panel.getWidth();
        centerX = panel.getPosX();
        centerY = panel.getPosY();

        //滑槽位图
        trackBitmap = BitmapFactory.decodeResource(ctx.getResources(), panel.getTrackRes());

        //滑动范围
        halfLength = panel.getTrackLength() / 2.0f;
        // The track ends and its middle go through CoordUtils.toY; applyPosition compares the
        // touch Y, minus Layout.offsetX, against these values.
        minPos = CoordUtils.toY(centerY - halfLength);
        maxPos = CoordUtils.toY(centerY + halfLength);
        basePos = CoordUtils.toY(centerY);

        maxIndex = panel.getMaxIndex();
        minIndex = panel.getMinIndex();
        // Pixels per index; a 200-pixel track with indices -5..5 gives 20 per index.
        perUnit = (maxPos - minPos) / (maxIndex - minIndex);

        //当前值
        currentIndex = initialIndex;
        visible = true;

        //上下摆动范围
        moveX = -566.0f;
        moveY = 30.0f;

        // linkedLabel is used without a null check in applyPosition and reset, so the panel must
        // supply a label.
        linkedLabel = panel.getController();
    }

    private void applyPosition(int y)
    {
        //检查设置y坐标的有效性: 范围值
        y = (int) (y - Layout.offsetX);

        if (y > maxPos)
        {
            y = (int) maxPos;
        }
        else if (y < minPos)
        {
            y = (int) minPos;
        }

        // The index is the rounded number of units from the base, with its sign flipped so that
        // points below the base give positive indices. For example, with basePos 300, perUnit 20
        // and y 347, (300-347)/20 is -2.35, which rounds to -2 and gives index 2.
        currentIndex = 0 - Math.round((basePos - y) / perUnit);

        // This second clamp catches rounding that lands just outside the index range.
        if (currentIndex > maxIndex)
        {
            currentIndex = maxIndex;
        }
        if (currentIndex < minIndex)
        {
            currentIndex = minIndex;
        }

        //通知滑板图片修改数字
        linkedLabel.setProgress(currentIndex);
        // The handle snaps to the exact spot for the index: 300 + 2·20 = 340 at scale 2 gives
        // handleY 170.
        this.handleY = Math.round(basePos + currentIndex * perUnit) / Layout.scale;
    }

    @Override
    public final void draw(Canvas canvas)
    {
        super.draw(canvas);

        //绘制底板
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = trackBitmap.getHeight();
        rect.right = trackBitmap.getWidth();
        canvas.drawBitmap(trackBitmap, rect, getBounds(), null);

        //绘制滑块
        rect.bottom = thumbBitmap.getHeight();
        rect.right = thumbBitmap.getWidth();
        Rect outRect = new Rect();
        // The thumb's target rectangle is the handle centre plus or minus half the handle size,
        // converted with the same CoordUtils calls and offsets used elsewhere.
        outRect.bottom = (int) (CoordUtils.toY(this.handleY + handleHeight / 2.0f) + Layout.offsetX);
        outRect.left = (int) (CoordUtils.toX(this.handleX - handleWidth / 2.0f) + Layout.offsetY);
        outRect.right = (int) (CoordUtils.toX(this.handleX + handleWidth / 2.0f) + Layout.offsetY);
        outRect.top = (int) (CoordUtils.toY(this.handleY - handleHeight / 2.0f) + Layout.offsetX);
        canvas.drawBitmap(thumbBitmap, rect, outRect, null);
    }

    @Override
    public final void reset()
    {
        // The label and the speed signal both receive index 0, so the display, the signal and the
        // handle agree after release.
        handleY = centerY; //控制柄回到中间位置
        currentIndex = initialIndex;
        linkedLabel.setProgress(currentIndex);
        SignalUtility.setSpeed(currentIndex);
    }

    @Override
    public final void recycle()
    {
        if (trackBitmap != null)
        {
            trackBitmap.recycle();
        }
        if (thumbBitmap != null)
        {
            thumbBitmap.recycle();
        }
        super.recycle();
    }

    @Override
    public final boolean onTouchDown(int posX, int posY)
    {
        // Only a touch inside the bounds is taken. onTouchMove has no hit test, so a drag that
        // leaves the widget keeps moving the thumb, held to the track ends.
        if (hitTest(posX, posY))
        {
            applyPosition(posY);
            SignalUtility.setSpeed(currentIndex);
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public final boolean onTouchMove(int posX, int posY)
    {
        applyPosition(posY);
        SignalUtility.setSpeed(currentIndex);
        return true;
    }

    @Override
    public final boolean onTouchUp(int posX, int posY)
    {
        // Every release springs the slider back to its middle and returns true, even when the
        // finger lifts outside the widget.
        reset();
        return true;
    }

    //循环动画:设置上下运动的范围
    @Override
    public final void onAnimate()
    {
        // Handle and centre move together so the thumb stays on the track, and the range fields
        // are recomputed from the new centerY so later touches map correctly.
        this.handleX += moveX;
        centerX += moveX;

        this.handleY += moveY;
        centerY += moveY;

        minPos = CoordUtils.toY(centerY - halfLength);
        maxPos = CoordUtils.toY(centerY + halfLength);
        basePos = CoordUtils.toY(centerY);
        perUnit = (maxPos - minPos) / (maxIndex - minIndex);

        // Negating the offsets makes the motion go back and forth: -566 on one call and +566 on
        // the next.
        moveX = -moveX;
        moveY = -moveY;
    }
}
