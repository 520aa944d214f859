/*
 * An image button with normal, enabled, hover, pressed and disabled images. Each one is decoded
 * and scaled to the widget bounds once, except those whose resource is -99999, which marks it
 * unset. setHover, setEnabled and the private setPressed swap currentBitmap, and draw stretches
 * that image into the bounds. While enabled, a touch down inside the bounds shows the pressed
 * image, and a touch up inside clears it and calls the TouchListener, which is the GridParams
 * model when it implements that interface. reset clears hover and pressed and enables the button
 * again.
 */
package cn.jalsario.skytech.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import cn.jalsario.skytech.view.base.TouchListener;
import cn.jalsario.skytech.view.base.Widget;
import cn.jalsario.skytech.view.base.config.GridParams;

/**
 * 精灵按钮(普通模式,按下,悬停,禁用)
 * 
 */
public final class ToggleButton extends Widget
{
    private Context context; //数据上下文
    private boolean pressedFlag; //按下标识
    private boolean hoverFlag; //悬停标识
    private boolean enabledFlag; //启用禁用标识
    /**
     * When this is true, setEnabled records the flag but never changes the image.
     */
    private boolean toggleOnly; //仅拨动标识
    private int normalRes, enabledRes, hoverRes, pressedRes, disabledRes; //精灵按钮图像资源标识
    private int currentRes; //当前图像资源标识
    private Bitmap normalBitmap, enabledBitmap, hoverBitmap, pressedBitmap, disabledBitmap; //普通、启用、悬停、按下和禁用图像对象
    private Bitmap currentBitmap; //当前状态的精灵图像对象

    public ToggleButton(Context ctx, GridParams theModel)
    {
        context = ctx;

        centerX = theModel.getPosX();
        centerY = theModel.getPosY();
        width2 = theModel.getWidth();
        height2 = theModel.getHeight();

        pressedFlag = false;
        hoverFlag = false;
        enabledFlag = true;
        toggleOnly = theModel.isToggleOnly();
        normalRes = theModel.getNormalRes();
        enabledRes = theModel.getNormalRes();
        hoverRes = theModel.getHoverRes();
        pressedRes = theModel.getPressedRes();
        disabledRes = theModel.getDisabledRes();
        // currentRes records which image is on screen; the setters compare against it to decide
        // whether to switch back to the normal image.
        currentRes = normalRes;

        //位图缩放
        Rect rect = getBounds();
        Bitmap bm = BitmapFactory.decodeResource(ctx.getResources(), normalRes);
        normalBitmap = Bitmap.createScaledBitmap(bm, rect.width(), rect.height(), true);
        if (bm != normalBitmap)
            bm.recycle();

        //绑定启用、悬停、按下和禁用图像，-99999表示未设置，按相应功能处理
        if (enabledRes != -99999)
        {
            // Each optional image is scaled to the same bounds rectangle as the normal image, so
            // swapping images never changes the drawn size.
            bm = BitmapFactory.decodeResource(ctx.getResources(), enabledRes);
            enabledBitmap = Bitmap.createScaledBitmap(bm, rect.width(), rect.height(), true);
            if (bm != enabledBitmap)
                bm.recycle();
        }

        if (hoverRes != -99999)
        {
            bm = BitmapFactory.decodeResource(ctx.getResources(), hoverRes);
            hoverBitmap = Bitmap.createScaledBitmap(bm, rect.width(), rect.height(), true);
            if (bm != hoverBitmap)
                bm.recycle();
        }

        if (pressedRes != -99999)
        {
            bm = BitmapFactory.decodeResource(ctx.getResources(), pressedRes);
            pressedBitmap = Bitmap.createScaledBitmap(bm, rect.width(), rect.height(), true);
            if (bm != pressedBitmap)
                bm.recycle();
        }

        if (disabledRes != -99999)
        {
            bm = BitmapFactory.decodeResource(ctx.getResources(), disabledRes);
            disabledBitmap = Bitmap.createScaledBitmap(bm, rect.width(), rect.height(), true);
            if (bm != disabledBitmap)
                bm.recycle();
        }

        currentBitmap = normalBitmap;
        // The listener is set only when the model itself implements TouchListener; otherwise
        // touches change the image but notify no one.
        controllerType = theModel.getTag();

        if (theModel instanceof TouchListener)
        {
            listener = (TouchListener) theModel;
        }
    }

    @Override
    public final void draw(Canvas canvas)
    {
        super.draw(canvas);

        //绘制当前图像
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = currentBitmap.getHeight();
        rect.right = currentBitmap.getWidth();
        canvas.drawBitmap(currentBitmap, rect, getBounds(), null);

    }

    public final void setHover(boolean f)
    {
        // A true flag with no hover image leaves the current image alone. False switches any other
        // image back to normal, including the disabled one, while enabledFlag stays unchanged.
        hoverFlag = f;
        if (f && hoverRes != -99999)
        {
            currentRes = hoverRes;
            currentBitmap = hoverBitmap;
        }
        else if (!f && currentRes != normalRes)
        {
            currentRes = normalRes;
            currentBitmap = normalBitmap;
        }
    }

    public final void setEnabled(boolean f)
    {
        enabledFlag = f;
        // With an enabled image present, true always shows it. False shows the disabled image only
        // when one exists, and otherwise leaves the current image in place.
        if (!toggleOnly)
        {
            if (f && enabledRes != -99999)
            {
                currentRes = enabledRes;
                currentBitmap = enabledBitmap;
            }
            else if (!f && disabledRes != -99999 && currentRes != disabledRes)
            {
                currentRes = disabledRes;
                currentBitmap = disabledBitmap;
            }
        }
    }

    public final boolean isHover()
    {
        return hoverFlag;
    }

    private void setPressed(boolean b)
    {
        pressedFlag = b;
        // A resource of 0 is also treated as having no pressed image, so the current image stays.
        if (b && (pressedRes != -99999 && pressedRes != 0))
        {
            currentRes = pressedRes;
            currentBitmap = pressedBitmap;
        }
        else if (!b && currentRes != normalRes)
        {
            currentRes = normalRes;
            currentBitmap = normalBitmap;
        }
    }

    @Override
    public final void reset()
    {
        // The order matters: setEnabled(true) runs last and, unless toggleOnly is set, replaces
        // the normal image that the first two calls restored with the enabled image.
        setHover(false);
        setPressed(false);
        setEnabled(true);
    }

    @Override
    public final void recycle()
    {
        // currentBitmap always refers to one of the other five images, so the same object is
        // reached again by one of the checks below.
        if (currentBitmap != null)
        {
            currentBitmap.recycle();
        }
        if (hoverBitmap != null)
        {
            hoverBitmap.recycle();
        }
        if (pressedBitmap != null)
        {
            pressedBitmap.recycle();
        }
        if (enabledBitmap != null)
        {
            enabledBitmap.recycle();
        }
        if (disabledBitmap != null)
        {
            disabledBitmap.recycle();
        }
        if (normalBitmap != null)
        {
            normalBitmap.recycle();
        }
        super.recycle();
    }

    @Override
    public final boolean onTouchDown(int posX, int posY)
    {
        //禁用状态忽略处理
        if (!enabledFlag)
        {
            // A disabled button returns false without a hit test, so the touch is not consumed.
            return false;
        }
        else
        {
            //设置按下状态
            boolean handled = super.hitTest(posX, posY);
            if (handled)
            {
                this.setPressed(handled);
            }
            this.markDirty();
            return handled;
        }
    }

    @Override
    public final boolean onTouchMove(int posX, int posY)
    {
        // Moves are consumed without any change, so the pressed image stays even if the finger
        // slides off.
        return true;
    }

    @Override
    public final boolean onTouchUp(int posX, int posY)
    {
        //未点中按钮时清除按下状态
        if (!hitTest(posX, posY))
        {
            // A release outside the bounds clears the pressed image only when the button is
            // enabled, and it never calls the listener.
            if (enabledFlag)
            {
                this.setPressed(false);
                this.markDirty();
            }
            return false;
        }
        //禁用状态忽略处理
        if (!enabledFlag)
        {
            // This check comes after the hit test, so a disabled release inside the bounds returns
            // false and calls no listener.
            return false;
        }
        //清除按下状态
        this.setPressed(false);
        //触发点击事件
        if (listener != null)
        {
            // The pressed state is cleared before the listener runs, so the listener sees the
            // button in its released state.
            listener.onTouch(this, posX, posY);
        }
        this.markDirty();
        return true;
    }
}
