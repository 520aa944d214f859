/*
 * Turns a dial image as a finger drags around its centre, and maps the turned angle onto a value
 * range sent through SignalUtility.setDirection. The constructor copies geometry, angle limits and
 * value limits from a WheelController and builds baseMatrix, which places and scales the image.
 * onTouchDown records a starting angle only when the touch hits the widget. Each onTouchMove adds
 * the change in angle to rotation, clamps it, derives value and rebuilds rotateMatrix. onTouchUp
 * turns the dial back to zero, and onAnimate moves the centre back and forth because each call
 * flips the sign of the step.
 */
package cn.jalsario.skytech.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import cn.jalsario.skytech.signal.SignalUtility;
import cn.jalsario.skytech.config.CoordUtils;
import cn.jalsario.skytech.config.Layout;
import cn.jalsario.skytech.view.base.Widget;
import cn.jalsario.skytech.view.controls.WheelController;

/*
 * 仪表盘
 */
public final class DialView extends Widget
{
	protected Bitmap dialBitmap;
	protected Bitmap pressedBitmap;
	protected Bitmap currentBitmap;
	
	private Matrix baseMatrix;
	private Matrix rotateMatrix;
	
	/**
	 * Total turn in degrees since the last touch-up, kept within [minAngle, maxAngle].
	 */
	private float rotation;
	private float deltaAngle;
	private float currentAngle;
	
	private float touchStartX;
	private float touchStartY;
	/*
	 * 角度转值
	 */
	private int maxAngle;
	private int minAngle;
	private int maxValue;
	private int minValue;
	private float valuePerDegree;
	private int value;
	/*
	 * 游戏屏幕坐标到本地坐标转换
	 */
	private int screenCenterX;
	private int screenCenterY;
	
	/**
	 * Angle of the previous touch sample, so each move adds only the change since the last sample.
	 */
	private float startAngle;
	
	/**
	 * 构造方法 初始化指针和仪表盘图
	 * @param context 上下文
	 * @param instrument 指针类
	 */
	public DialView(Context context, WheelController instrument)	
	{
		centerX = instrument.getCenterX();
		centerY = instrument.getCenterY();
		height2 = instrument.getHeight();
		width2 = instrument.getWidth();
		
		//将绘图坐标转换为本地坐标
		screenCenterX = CoordUtils.toLocalX(centerX);
		screenCenterY = CoordUtils.toLocalY(centerY);
		
		maxAngle = instrument.getMaxAngle();
		minAngle = instrument.getMinAngle();
		maxValue = instrument.getMaxValue();
		minValue = instrument.getMinValue();
		
		//非选中时的仪表盘图
		dialBitmap = BitmapFactory.decodeResource(context.getResources(), instrument.getImageResId());
		//选中时的仪表盘图
		pressedBitmap = BitmapFactory.decodeResource(context.getResources(), instrument.getImageResId());
		
		//设置当前图
		currentBitmap = dialBitmap;
		
		baseMatrix = new Matrix();
		// Translating by bounds/scale and then scaling puts the image at the real bounds: with
		// scale 2 and left 100, the shift is 50, which scaling turns into 100.
		baseMatrix.postTranslate( getBounds().left/Layout.scale, getBounds().top/Layout.scale );
		baseMatrix.postScale(Layout.scale, Layout.scale);
		
		rotateMatrix = new Matrix();
		// rotateMatrix always starts as a copy of baseMatrix, and rotation is added on top of it.
		rotateMatrix.set(baseMatrix);
		
		
		rotation = 0f;
		deltaAngle = 0f;
		currentAngle = 0f;
		
		visible = true;
		//上下移动动画相关参数
		moveX = 382.0f;
		moveY = -36.0f;
		
		//仪表盘控制器
		controllerType = instrument.getControllerType();
		
		//每转动一度对应的数值
		valuePerDegree = (float)(maxValue - minValue) / (maxAngle - minAngle);
	}

	/**
	 * 计算相对于中心点的角度
	 * @param x 触碰坐标x
	 * @param y 触碰坐标y
	 * @param x2 中心x坐标
	 * @param y2 中心y坐标
	 * @return 角度
	 */
	private static float calcAngle(float x, float y, float x2, float y2)
	{
		// Measures the angle clockwise from straight up (screen y grows downward), in the range 0
		// to 360.
		float angle = 0f;
		//触点x,y与中心x,y的差值
		float dx = x - x2;
		float dy = y - y2;
		//转换为角度值
		angle = (float)(Math.asin(dx / Math.sqrt(dx * dx + dy * dy)) * 180 / Math.PI);

		// dx = dy = 0 gives 0/0, which is NaN; that case falls through and returns 0.
		if (!Float.isNaN(angle))
		{
			//x和y轴在第一象限
			if (dx >= 0 && dy <= 0)
			{
				return angle;
			}
			//x和y轴在第二象限
			else if (dx <= 0 && dy <= 0)
			{
				// Upper left: dx = -1, dy = -1 gives asin = -45, so the result is 315.
				return 360 + angle;
			}
			//x和y轴在第三象限
			else if (dx <= 0 && dy >= 0)
			{
				// Lower left: dx = -1, dy = 1 gives -45, so the result is 360 - 180 + 45 = 225.
				return 360 + (-180 - angle);
			}
			//x和y轴在第四象限
			else if (dx >= 0 && dy >= 0)
			{
				// Lower right: dx = 1, dy = 1 gives 45, so the result is 135.
				return 180 - angle;
			}
		}
		return 0f;
	}

	/**
	 * 重绘自己
	 */
	@Override
	public final void draw(Canvas canvas)
	{
		super.draw(canvas);

		canvas.drawBitmap(dialBitmap, rotateMatrix, null);
	}
	
	@Override
	public final boolean onTouchDown(int x, int y)
	{
		//判断是否在控件内
		if (super.hitTest(x, y))
		{
			touchStartX = x;
			touchStartY = y;
			startAngle = calcAngle(touchStartX, touchStartY, screenCenterX, screenCenterY);
			System.out.println("touch down degrees =" + startAngle);
			return true;
		}
		return false;
	}
	
	@Override
	public final boolean onTouchMove(int x, int y)
	{		
		float dx = x - screenCenterX;
		float dy = y - screenCenterY;
		float lastDx = touchStartX - screenCenterX;
		float lastDy = touchStartY - screenCenterY;
		
		currentAngle = calcAngle(x, y, screenCenterX, screenCenterY);
		System.out.println("current degrees =" + currentAngle);
		// Moving from upper left to upper right crosses the 0/360 seam: with start 355 and current
		// 5, adding 360 gives +10 instead of -350.
		if(dx >= 0 && lastDx <= 0 && dy <= 0 && lastDy <= 0 )
		{//指针在第一象限，手指从第四象限劈过来
			deltaAngle = currentAngle - startAngle + 360f;
		}
		else if(dx <= 0 && lastDx >= 0 && dy <= 0 && lastDy <= 0 )
		{//指针在第二象限，手指从第一象限劈过来
			// Moving the other way across the seam: with start 5 and current 355, subtracting 360
			// gives -10.
			deltaAngle = currentAngle - startAngle - 360f;
		}
		else
		{
			deltaAngle = currentAngle - startAngle;
		}
		System.out.println("delta degrees =" + deltaAngle);
		rotation += deltaAngle; 
		System.out.println("rotate degrees =" + rotation);
		//限制在最大角度
		if( rotation >= maxAngle) 
			rotation = maxAngle;
		if( rotation <= minAngle)
			rotation = minAngle;
				

		// Linear map from angle to value: with angles -90..90 and values 0..100, valuePerDegree is
		// about 0.556, so rotation 0 gives round(0 + 90 × 0.556) = 50.
		value = Math.round(minValue + (rotation - minAngle) * valuePerDegree);
		if(value > maxValue)
			value = maxValue;
		if(value < minValue)
			value = minValue;
		SignalUtility.setDirection(value);
		//设置相应的matrix
		rotateMatrix.reset();
		rotateMatrix.set(baseMatrix);
		// The rotation is applied before baseMatrix, about the image's own centre, so the dial
		// turns in place before it is moved and scaled.
		rotateMatrix.preRotate(rotation,  dialBitmap.getWidth()/2, dialBitmap.getHeight()/2);
		
		// Rolling the start forward makes the next move measure only its own change.
		startAngle = currentAngle;	
		touchStartX = x;
		touchStartY = y;	
		
		return true;
	}

	/**
	 * 抬起touch
	 */
	@Override
	public final boolean onTouchUp(int x, int y)
	{
		//回复原来刻度
		rotation = 0f;
		deltaAngle = 0f;
		currentAngle = 0f;		
		// Only the dial image returns to zero; value is not recomputed, so the last value from a
		// drag is sent again.
		SignalUtility.setDirection(value);
		
		//设置相应的matrix
		rotateMatrix.reset();
		rotateMatrix.set(baseMatrix);
		return true;
	}
	
	/**
	 * 动画处理
	 */
	@Override
	public final void onAnimate()
	{
		// moveX starts at 382 and moveY at -36; after each shift both change sign, so calls
		// alternate between moving out and moving back.
		centerX += moveX;
		screenCenterX = CoordUtils.toLocalX(centerX);
		centerY += moveY;
		screenCenterY = CoordUtils.toLocalY(centerY);
		//设置相应的matrix
		baseMatrix.reset();
		// The matrix is rebuilt from the current bounds so the drawn image follows the moved
		// centre.
		baseMatrix.postTranslate( getBounds().left/Layout.scale, getBounds().top/Layout.scale );
		baseMatrix.postScale(Layout.scale, Layout.scale);
		
		rotateMatrix.reset();
		rotateMatrix.set(baseMatrix);
		
		moveX = -moveX;
		moveY = -moveY;
	}
	
	/**
	 * 回收资源
	 */
	@Override
	public final void recycle()
	{		
		if(pressedBitmap != null)
			pressedBitmap.recycle();
		
		if(dialBitmap != null)
			dialBitmap.recycle();
		
		rotateMatrix.reset();
		baseMatrix.reset();
		
		super.recycle();
	}
}
