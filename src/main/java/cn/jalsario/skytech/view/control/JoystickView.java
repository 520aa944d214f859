/*
 * Shows a four-way joystick whose image and output signal follow the side of the centre a finger
 * is on. The constructor decodes five images, scales each to the widget bounds and starts at the
 * middle image. On touch down (only when the touch hits) and on every move, calcDirection sorts
 * the shifted touch point into up, down, left or right against the scaled centre. signalDirection
 * then sends that direction's functionality value, and the matching image is shown. On release,
 * any listener is called, the functionality signal is cleared and the middle image comes back.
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
import cn.jalsario.skytech.view.base.TouchListener;
import cn.jalsario.skytech.view.base.Widget;
import cn.jalsario.skytech.view.base.config.StickParams;

/*
 * 摇杆
 */
public final class JoystickView extends Widget
{
	private Bitmap upBitmap;
	private Bitmap downBitmap;
	private Bitmap leftBitmap;
	private Bitmap rightBitmap;
	private Bitmap midBitmap;
	private Bitmap currentBitmap;
    private Context context;
    /**
     * Direction whose image is currently shown; onTouchMove swaps images only when the new
     * direction differs from it.
     */
    Direction lastDirection;
    Direction direction;
	
	/**
	 * 构造，初始化摇杆各方向的bitmap
	 * @param context 
	 * @param controller 舞台的摇杆控制器
	 */
	public JoystickView(Context context, StickParams controller)
	{
		this.context = context;
		centerX = controller.getCenterX();
		centerY = controller.getCenterY();
		width2 = controller.getWidth();
		height2 = controller.getHeight();
		
		//得到控件显示区域大小，用以调整图片的大小
		Rect rc = getBounds();
		
		//中部
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), controller.getMidResId());
		// Only the scaled copy is kept; the decoded original is recycled right away unless scaling
		// returned it, so at most one unscaled bitmap is alive at a time.
		midBitmap = Bitmap.createScaledBitmap(bm, rc.width(), rc.height(), true);
		// createScaledBitmap may return its input when no scaling is needed, so the source is
		// recycled only when it is a different object.
		if (bm != midBitmap)
			bm.recycle();
		//上部
		bm = BitmapFactory.decodeResource(context.getResources(), controller.getUpResId());
		upBitmap = Bitmap.createScaledBitmap(bm, rc.width(), rc.height(), true);
		if (bm != upBitmap)
			bm.recycle();
		//下部
		bm = BitmapFactory.decodeResource(context.getResources(), controller.getDownResId());
		downBitmap = Bitmap.createScaledBitmap(bm, rc.width(), rc.height(), true);
		if (bm != downBitmap)
			bm.recycle();
		//左部
		bm = BitmapFactory.decodeResource(context.getResources(), controller.getLeftResId());
		leftBitmap = Bitmap.createScaledBitmap(bm, rc.width(), rc.height(), true);
		if (bm != leftBitmap)
			bm.recycle();
		//右部
		bm = BitmapFactory.decodeResource(context.getResources(), controller.getRightResId());
		rightBitmap = Bitmap.createScaledBitmap(bm, rc.width(), rc.height(), true);
		if (bm != rightBitmap)
			bm.recycle();
		
		//设置摇杆为初始位置
		currentBitmap = midBitmap;		
		//当前方向
		direction = Direction.mid;
		// Both directions start at mid; mid is never produced by calcDirection, only set here.
		lastDirection = Direction.mid;
		//可见
		visible = true;
		//上下移动动画相关参数
		moveX = -162.0f;
		moveY = 20.0f;
		
		controllerType = controller.getControllerType();
		
		//安全的捕获
		if(controller instanceof TouchListener)
		{
			// listener stays unset unless the controller also implements TouchListener, and
			// onTouchUp checks it for null.
			listener = (TouchListener)controller;
		}
	}
	
	/**
	 * 计算出摇杆偏移方向
	 * @param centerX 摇杆中心x坐标
	 * @param centerY 摇杆中心y坐标
	 * @param x 当前滑动x坐标
	 * @param y 当前滑动y坐标
	 * @return 方向
	 */
	private static Direction calcDirection(float centerX, float centerY, float x, float y)
	{
		// Splits the plane along the two diagonals and returns one of four directions, never mid.
		float dx = x - centerX;
		float dy = y - centerY;
		
		// For dx ≤ 0 and dy ≥ 0: dx = -3, dy = 5 gives up because 5 ≥ 3, while dx = -5, dy = 3
		// gives right. The exact centre (0, 0) also lands here and gives up.
		if (dx <= 0 && dy >= 0)
		{
			if (dy >= -dx)
			{
				return Direction.up;
			}
			else
			{
				return Direction.right;
			}
		}
		else if (dx <= 0 && dy <= 0)
		{
			if (dy >= dx)
			{
				return Direction.right;
			}
			else
			{
				return Direction.down;
			}
		}
		else if (dx >= 0 && dy <= 0)
		{
			// For dx ≥ 0 and dy ≤ 0: dx = 4, dy = -1 gives left because -1 ≤ -4 is false.
			if (dy <= -dx)
			{
				return Direction.down;
			}
			else
			{
				return Direction.left;
			}

		}
		else
		{
			if (dy <= dx)
			{
				return Direction.left;
			}
			else
			{
				return Direction.up;
			}
		}
	}
	
	/**
	 * 触发摇杆偏移方向的信号
	 * @param direction 当前方向
	 */
	private static void signalDirection(Direction direction)
	{
		//发出信号
		switch (direction)
		{
			case up:
				SignalUtility.setFunctionalityValue(0x0008);
				break;
			case down:
				SignalUtility.setFunctionalityValue(0x0004);
				break;
			case left:
				SignalUtility.setFunctionalityValue(0x0002);
				break;
			case right:
				SignalUtility.setFunctionalityValue(0x0001);
				break;
			// mid sends nothing; that state is cleared through SignalUtility.clearFunctionality
			// instead.
			default:
				break;
		}
	}
	
	/**
	 * 重绘自己
	 */
	@Override
	public final void draw(Canvas canvas)
	{
		super.draw(canvas);
		//在中心以当前图画出来 
		Rect rect = new Rect();
		rect.top = 0;
		rect.left = 0;
		rect.bottom = currentBitmap.getHeight();
		rect.right = currentBitmap.getWidth();
		// The whole bitmap is drawn into the current bounds, so it is rescaled on every draw.
		canvas.drawBitmap(currentBitmap, rect, getBounds(), null);
	}
	
	/**
	 * currentBitmap设为中间bitmap，并发出复位信号
	 */
	@Override
	public final void reset()
	{
		//回复默认图像
		currentBitmap = midBitmap;
		
		//发出信号
		SignalUtility.clearFunctionality();
	}
	
	@Override
	public final boolean onTouchDown(int x, int y)
	{
		//判断是否在控件内
		if (super.hitTest(x, y))
		{	
			// The shift by the layout offsets happens after hitTest, which therefore sees the raw
			// coordinates.
			x = (int)(x - Layout.offsetY);
			y = (int)(y - Layout.offsetX);
			//计算偏移方向
			direction = calcDirection(CoordUtils.scaled(centerX), CoordUtils.scaled(centerY), x, y);
			
			//触发相应信号
			signalDirection(direction);

			//设置相应的bitmap
            switch (direction) {
                // The image is set here even if the direction has not changed, because onTouchUp
                // shows the middle image without resetting lastDirection.
                case up:
                    currentBitmap = upBitmap;
                    break;
                case down:
                    currentBitmap = downBitmap;
                    break;
                case left:
                    currentBitmap = leftBitmap;
                    break;
                case right:
                    currentBitmap = rightBitmap;
                    break;
                default:
                    break;
            }
            //记录当前方向
			lastDirection = direction;
			
			return true;
		}
		return false;
	}
	
	@Override
	public final boolean onTouchMove(int x, int y)
	{
		// Moves are tracked without hitTest, so dragging outside the widget still steers.
		x = (int)(x - Layout.offsetY);
		y = (int)(y - Layout.offsetX);
		//计算偏移方向
		direction = calcDirection(CoordUtils.scaled(centerX), CoordUtils.scaled(centerY), x, y);
		
		//触发相应信号
		signalDirection(direction);
		
		//如果方向变了，重新设置图像
		if (lastDirection != direction)
		{			
			//设置相应的bitmap
            switch (direction) {
                // The signal goes out on every move, but the image changes only when the direction
                // does.
                case up:
                    currentBitmap = upBitmap;
                    break;
                case down:
                    currentBitmap = downBitmap;
                    break;
                case left:
                    currentBitmap = leftBitmap;
                    break;
                case right:
                    currentBitmap = rightBitmap;
                    break;
                default:
                    break;
            }
            //记录当前方向
			lastDirection = direction;
		}
		return true;
	}
	
	/**
	 * The listener runs before the signal is cleared and the middle image is restored.
	 */
	@Override
	public final boolean onTouchUp(int x, int y)
	{
		//调用回调函数，以便游戏执行处理
		if(listener != null)
			listener.onTouch(this, x, y);
		
		//恢复原状,发出信号
		SignalUtility.clearFunctionality();
		
		//设置相应的bitmap
		currentBitmap = midBitmap;			
		
		return true;
	}
	
	/**
	 * 动画处理
	 */
	@Override
	public final void onAnimate()
	{
		// Only the centre moves; moveX = -162 and moveY = 20 flip sign after each call, so calls
		// alternate between moving out and moving back.
		centerX += moveX;
		centerY += moveY;
		moveX = -moveX;
		moveY = -moveY;
	}
	
	/**
	 * 回收资源
	 */
	@Override
	public final void recycle()
	{		
		if(currentBitmap != null)
			currentBitmap.recycle();
		
		if(midBitmap != null)
			midBitmap.recycle();
		
		if(upBitmap != null)
			upBitmap.recycle();
		
		if(downBitmap != null)
			downBitmap.recycle();
		
		if(rightBitmap != null)
			rightBitmap.recycle();
		
		if(leftBitmap != null)
			leftBitmap.recycle();
		
		super.recycle();
	}
}
