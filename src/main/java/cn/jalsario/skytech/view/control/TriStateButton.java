/*
 * A three-region selector drawn over a scaled background. Regions A, B and C are each centred on a
 * point from TriStateParams and share one region width and height. Each region has an A image and
 * a B image, and currentImages holds the one shown: the selected region shows its A image and the
 * other two show their B images. A touch up on a region selects it, sets state to that region's
 * letter, passes the letter to a ChannelTurner listener and calls onTouch; reset selects A and
 * notifies the listener the same way. A touch down only reports whether any region was hit.
 */
package cn.jalsario.skytech.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import cn.jalsario.skytech.config.CoordUtils;
import cn.jalsario.skytech.config.Layout;
import cn.jalsario.skytech.view.base.TouchListener;
import cn.jalsario.skytech.view.base.Widget;
import cn.jalsario.skytech.view.base.config.TriStateParams;
import cn.jalsario.skytech.view.controls.ChannelTurner;

/**
 * 三态按钮
 */
public final class TriStateButton extends Widget
{
    private Boolean enabled; //功能是否启用
    private Bitmap overlayBitmap;
    private Bitmap[] currentImages, imagesA, imagesB; //当前、A和B图像对象
    private Context context; //数据上下文
    /**
     * Holds 'A', 'B' or 'C', the letter of the selected region.
     */
    private char state; //按钮状态
    private int normalRes, resA0, resB0, resA1, resB1, resA2, resB2; //按钮图像资源标识
    private int currentRes; //当前图像资源标识
    private float regionHeight, regionWidth; //区域高度和宽度
    private int regionCount; //主要区域个数
    private Point[] regionPoints; //区域中心点

    public TriStateButton(Context ctx, TriStateParams config)
    {
        context = ctx;
        enabled = config.getEnabled();
        state = 'A';
        width2 = config.getWidth();
        height2 = config.getHeight();
        centerX = config.getPosX();
        centerY = config.getPosY();

        //按钮图像
        normalRes = config.getNormalRes();
        resA0 = config.getResA0();
        resB0 = config.getResB0();
        resA1 = config.getResA1();
        resB1 = config.getResB1();
        resA2 = config.getResA2();
        resB2 = config.getResB2();
        currentRes = normalRes;
        this.controllerType = config.getTag();

        //位图缩放
        Rect rect = getBounds();
        Bitmap bm = BitmapFactory.decodeResource(ctx.getResources(), config.getIndex());
        // The background is stored in the inherited bitmap field and scaled to the widget bounds.
        this.bitmap = Bitmap.createScaledBitmap(bm, rect.width(), rect.height(), true);
        if (bm != this.bitmap)
            bm.recycle();
        regionHeight = config.getRegionHeight();
        regionWidth = config.getRegionWidth();

        //主要区域三个
        char[] chars = new char[]
                {
            'A', 'B', 'C'
                };
        int[] ids1 = new int[]
                {
            resA0, resA1, resA2
                };

        int[] ids2 = new int[]
                {
            resB0, resB1, resB2
                };

        regionCount = chars.length;

        //初始化图像
        currentImages = new Bitmap[chars.length];
        imagesB = new Bitmap[chars.length];
        imagesA = new Bitmap[chars.length];

        regionPoints = new Point[chars.length];
        for (int i = 0; i < chars.length; i++)
        {   
            regionPoints[i] = config.getRegionPoint(chars[i]);
            Rect rectRegion = regionFor(regionPoints[0]);

            //位图
            Bitmap bm1 = BitmapFactory.decodeResource(ctx.getResources(), ids1[i]);
            imagesA[i] = Bitmap.createScaledBitmap(bm1, rectRegion.width(), rectRegion.height(), true);
            if (bm1 != imagesA[i])
                bm1.recycle();

            Bitmap bm2 = BitmapFactory.decodeResource(ctx.getResources(), ids2[i]);
            imagesB[i] = Bitmap.createScaledBitmap(bm2, rectRegion.width(), rectRegion.height(), true);
            if (bm2 != imagesB[i])
                bm2.recycle();

        }

        //初始当前图片
        System.arraycopy(imagesA, 0, currentImages, 0, 1);
        System.arraycopy(imagesB, 1, currentImages, 1, 2);

        if (config instanceof TouchListener)
        {
            listener = (TouchListener) config;
        }
    }

    /**
     * The region's centre, plus or minus half the region size, is converted with CoordUtils and
     * the layout offsets are added. Both drawing and hit testing use this rectangle, so the drawn
     * area and the touch area match.
     */
    private Rect regionFor(Point center)
    {
        //设置其边框
        Rect outRect = new Rect();
        outRect.bottom = (int) (CoordUtils.toY(center.y + this.regionHeight / 2.0f) + Layout.offsetX);
        outRect.left = (int) (CoordUtils.toX(center.x - this.regionWidth / 2.0f) + Layout.offsetY);
        outRect.right = (int) (CoordUtils.toX(center.x + this.regionWidth / 2.0f) + Layout.offsetY);
        outRect.top = (int) (CoordUtils.toY(center.y - this.regionHeight / 2.0f) + Layout.offsetX);
        return outRect;
    }

    private boolean hitTest(int x, int y, Point center)
    {
        // Rect.contains treats the right and bottom edges as outside the region.
        return regionFor(center).contains(x, y);
    }

    @Override
    public final void draw(Canvas canvas)
    {
        super.draw(canvas);

        //绘制背景
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = bitmap.getHeight();
        rect.right = bitmap.getWidth();
        canvas.drawBitmap(this.bitmap, rect, getBounds(), null);

        //绘制区域
        rect.setEmpty();
        for (int i = 0; i < regionCount; i++)
        {
            rect.top = 0;
            rect.left = 0;
            rect.bottom = currentImages[i].getHeight();
            rect.right = currentImages[i].getWidth();
            // Each region's current image is stretched into its own rectangle on top of the
            // background.
            canvas.drawBitmap(currentImages[i], rect, this.regionFor(this.regionPoints[i]), null);
            rect.setEmpty();
        }
    }

    @Override
    public final void reset()
    {
        state = 'A';
        // The listener receives coordinates (0, 0) and is notified before currentImages is
        // restored below; no markDirty is issued here.
        if (listener != null)
        {
            if (listener instanceof ChannelTurner)
            {
                ((ChannelTurner) listener).setChannel(state);
            }
            listener.onTouch(this, 0, 0);
        }
        //重置当前图像
        System.arraycopy(imagesA, 0, currentImages, 0, 1);
        System.arraycopy(imagesB, 1, currentImages, 1, 2);
    }

    @Override
    public final void recycle()
    {
        if (overlayBitmap != null)
        {
            overlayBitmap.recycle();
        }
        if (context != null)
        {
            context = null;
        }
        if (currentImages != null)
        {
            // Entries of currentImages are the same objects as entries of imagesA and imagesB, so
            // each bitmap is reached more than once in this loop.
            for (int i = 0; i < regionCount; i++)
            {
                if (currentImages[i] != null)
                {
                    currentImages[i].recycle();
                }
                if (imagesB[i] != null)
                {
                    imagesB[i].recycle();
                }
                if (imagesA[i] != null)
                {
                    imagesA[i].recycle();
                }
            }
        }
        super.recycle();
    }

    @Override
    public final boolean onTouchDown(int posX, int posY)
    {
        //检查坐标落在哪个区域内
        int index = 0;
        // Regions are tested in the order A, B, C, so where regions overlap the first match wins.
        while (index < regionCount && !hitTest(posX, posY, regionPoints[index]))
        {
            index++;
        }
        // The result is true when the point lies in any region; state and images do not change on
        // touch down.
        return index < regionCount;
    }

    @Override
    public final boolean onTouchUp(int posX, int posY)
    {
        //检查坐标落在哪个区域内
        int index = 0;
        while (index < regionCount && !hitTest(posX, posY, regionPoints[index]))
        {
            index++;
        }

        // When no region is hit, index equals regionCount (3), and the default case returns false
        // without changing the state or notifying the listener.
        switch (index)
        {
            case 0:
                state = 'A';
                System.arraycopy(imagesA, 0, currentImages, 0, 1);
                System.arraycopy(imagesB, 1, currentImages, 1, 2);
                break;
            case 1:
                state = 'B';
                System.arraycopy(imagesB, 0, currentImages, 0, 1);
                System.arraycopy(imagesA, 1, currentImages, 1, 1);
                System.arraycopy(imagesB, 2, currentImages, 2, 1);
                break;
            case 2:
                state = 'C';
                // The first copy puts the B images of regions 0 and 1 in place, and the second
                // puts region 2's A image in place.
                System.arraycopy(imagesB, 0, currentImages, 0, 2);
                System.arraycopy(imagesA, 2, currentImages, 2, 1);
                break;
            default:
                return false;
        }
        // A ChannelTurner receives the new letter before the generic onTouch call, so it already
        // knows the channel when onTouch runs.
        if (listener != null)
        {
            if (listener instanceof ChannelTurner)
            {
                ((ChannelTurner) listener).setChannel(state);
            }
            listener.onTouch(this, posX, posY);
        }
        this.markDirty(); 
        return true;
    }

}
