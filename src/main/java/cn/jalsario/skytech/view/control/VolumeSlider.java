/*
 * A vertical slider that snaps a touch position to one of the steps 0 to 10 and sends getGear()
 * through SignalUtility.setGear. Down, move and up all update only when the touch hits the slider;
 * reset sends gear 0.
 */
package cn.jalsario.skytech.view.control;

import cn.jalsario.skytech.signal.SignalUtility;
import cn.jalsario.skytech.config.CoordUtils;
import cn.jalsario.skytech.config.Layout;
import cn.jalsario.skytech.view.base.ScrollBar;

/*
 * 垂直的刻度滑动条
 */
public final class VolumeSlider extends ScrollBar
{

	/**
	 * 根据y坐标值，更新step和limitY
	 * @param y
	 */
	private void updateValue(int y)
	{
		y = (int)(y - Layout.offsetX);
		
		//更新当前y值
		int currentY = y;
		//对原y坐标仍然是本地坐标系的处理
		int upY = CoordUtils.toLocalY(centerY);
		int downY = CoordUtils.toLocalY(centerY + height2);
		//判断离最近的y
		if(currentY > (downY - stepHeight/2f))
		{
			// A touch within half a step of either end snaps to that end.
			currentY = downY;
		}
		else if(currentY < (upY + stepHeight/2f))
		{
			currentY = upY;
		}
		
		//设置y值
		limitY = currentY; 
		
		//更新当前索引值
		float currentStepf = ((float)(currentY - upY)/stepHeight);
		// With upY 100, stepHeight 20 and downY 300: y = 145 gives ceil(45 / 20) = 3, y = 295
		// snaps to 300 and gives step 10, and y = 105 snaps to 100 and gives step 0.
		if(currentY == downY)//当最后的y值与滑动条的底边相等时，为最后一个索引：10
		{
			step = 10;
		}
		else
		{
			step = (int)Math.ceil(currentStepf);
		}
		//确保索引在指定范围内
		if(step > 10)
			step = 10;
		// This clamp keeps step within 0 to 10 even if currentY ends up above upY.
		if(step < 0)
		{
			step = 0;
		}
	}

	
	/**
	 * 复位，并发射0信号
	 */
	@Override
	public final void reset()
	{
		super.reset();
		//发射0信号
		SignalUtility.setGear(0);
	}

	/**
	 * 按下
	 * @param x
	 * @param y
	 */
	@Override
	public final boolean onTouchDown(int x, int y)
	{
		if (super.hitTest(x, y))
		{
			updateValue(y);
			SignalUtility.setGear(getGear());
			return true;
		}
		return false;
	}
	
	/**
	 * 移动滑动条
	 * @param x
	 * @param y
	 */
	@Override
	public final boolean onTouchMove(int x, int y)
	{
		if (super.hitTest(x, y))
		{
			updateValue(y);
			SignalUtility.setGear(getGear());
			return true;
		}
		
		return false;
	}
	
	/**
	 * 松开，按当前位置更新刻度
	 * @param x
	 * @param y
	 */
	@Override
	public final boolean onTouchUp(int x, int y)
	{
		if (super.hitTest(x, y))
		{
			updateValue(y);
			SignalUtility.setGear(getGear());
			return true;
		}
		
		return false;
	}
	
	/**
	 * 动画处理
	 */
	@Override
	public final void onAnimate()
	{
		// The centre shifts by the step, and the step then changes sign, so calls alternate
		// between moving out and moving back.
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
		super.recycle();
	}
}
