/*
 * Turns touch moves into a slider position and sends the result through SignalUtility.setGear.
 * onTouchMove converts each touch to pixels, clamps it to the bounds that updateBounds builds from
 * home, stores the thumb back in layout units and highlights one of two arrow slots. onTouchUp
 * returns thumbX to home and restores the normal arrow entries. onAnimate shifts every position by
 * moveX/moveY, flips the sign so calls alternate between two places, and rebuilds the bounds. The
 * four rect getters give screen rectangles for thumb, body and side arrows, each shifted by
 * offsetX/offsetY.
 */
package cn.jalsario.skytech.view.control;

import android.content.Context;
import android.graphics.Rect;

import cn.jalsario.skytech.signal.SignalUtility;
import cn.jalsario.skytech.config.CoordUtils;
import cn.jalsario.skytech.config.Layout;
import cn.jalsario.skytech.view.base.ArrowControl;
import cn.jalsario.skytech.view.base.config.ControlParams;

public final class LinearSlider extends ArrowControl {

	/**
	 * Screen-pixel limits for the clamped touch, rebuilt by updateBounds: Y runs from homeY to
	 * homeY + height2, X is the range worked out from vertical.
	 */
	private int maxY2;
	private int minY2;

	private int minX2;
	private int maxX2;

	/**
	 * setVertical does not rebuild the bounds, so a new value reaches minX2/maxX2 only at the next
	 * updateBounds, which runs from onAnimate; onTouchMove reads it at once.
	 */
	private boolean vertical;
	/**
	 * Overshoot of the touch past the bounds, capped at maxOffset and added to every rectangle the
	 * getters return; onTouchUp clears both.
	 */
	float offsetX = 0;
	float offsetY = 0;
	/**
	 * Cap for offsetX/offsetY; with its value of 0, a touch 30 px past a bound still yields an
	 * offset of 0.
	 */
	private float maxOffset = 0;

	public LinearSlider(Context context, ControlParams params) {
		super(context, params);
		this.visible = true;
		// The first onAnimate moves everything 474 units left; the sign flip there makes the next
		// call move it back.
		this.moveX = -474;
		this.moveY = 0;

		// Runs while vertical is still false, so minX2 and maxX2 both start at home X.
		this.updateBounds();

	}

	/**
	 * Must run again whenever home moves, which onAnimate does. Outside the vertical case both X
	 * limits equal home X, so the X range is a single column.
	 */
	private void updateBounds() {
		this.maxY2 = CoordUtils.toScreenY(this.homeY + height2);
		this.minY2 = CoordUtils.toScreenY(this.homeY);
		if (this.vertical) {
			this.minX2 = CoordUtils.toScreenX(homeX - this.width2 / 2.0F);
			this.maxX2 = CoordUtils.toScreenX(homeX + this.width2 / 2.0F);
		} else {
			this.minX2 = CoordUtils.toScreenX(homeX);
			this.maxX2 = CoordUtils.toScreenX(homeX);
		}
	}

	public final void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	@Override
	public final void reset() {
		super.reset();
		SignalUtility.setGear(0);
	}

	@Override
	public final boolean onTouchMove(int x, int y) {
		// Subtracting Layout.offsetY from x and Layout.offsetX from y puts the touch in layout
		// pixels; the getters add the same pair back in that crossed order.
		int cx = (int) (x - Layout.offsetY);
		int cy = (int) (y - Layout.offsetX);
		// limitY keeps cy inside [minY2, maxY2]; outside, it is clamped and the overshoot, capped
		// at maxOffset, goes to offsetY with the sign of the side left. E.g. minY2 100, cy 70:
		// limitY 100. An in-range cy leaves offsetY at its earlier value.
		int limitY = cy;

		if (cy < this.minY2) {
			limitY = this.minY2;
			if ((this.minY2 - cy) > this.maxOffset) {
				this.offsetY = -1 * this.maxOffset;
			} else {
				this.offsetY = -1 * (this.minY2 - cy);
			}
		} else if (cy > this.maxY2) {
			limitY = this.maxY2;
			if (cy - this.maxY2 > this.maxOffset) {
				this.offsetY = this.maxOffset;
			} else {
				this.offsetY = cy - this.maxY2;
			}
		}

		if (this.vertical) {
			if (cx > this.maxX2) {
				if (cx - this.maxX2 > this.maxOffset) {
					this.offsetX = this.maxOffset;
				} else {
					this.offsetX = cx - this.maxX2;
				}
				cx = this.maxX2;
			} else if (cx < this.minX2) {
				if (this.minX2 - cx > this.maxOffset) {
					this.offsetX = -1 * this.maxOffset;
				} else {
					this.offsetX = -1 * (this.minX2 - cx);
				}
				cx = this.minX2;
			}

			// Dividing by Layout.scale turns the clamped pixels back into layout units, the units
			// onAnimate shifts by moveX.
			this.thumbX = cx / Layout.scale;
			this.thumbY = limitY / Layout.scale;
		} else {
			if (cx > this.maxX2) {
				if (cx - this.maxX2 > this.maxOffset) {
					this.offsetX = this.maxOffset;
				} else {
					this.offsetX = cx - this.maxX2;
				}
				cx = this.maxX2;
			} else if (cx < this.minX2) {
				if (this.minX2 - cx > this.maxOffset) {
					this.offsetX = -1 * this.maxOffset;
				} else {
					this.offsetX = -1 * (this.minX2 - cx);
				}
				cx = this.minX2;
			}

			// Here only thumbY follows the touch; thumbX keeps its value.
			this.thumbY = limitY / Layout.scale;

			// highlight the arrow on the side the thumb was dragged to
			if (limitY < CoordUtils.toScreenY(this.centerY)) {
				// At a smaller Y than the centre (above it on screen), slot 1 takes its pressed
				// entry and slot 0 its normal one; at or below, the reverse.
				System.arraycopy(this.pressedArrows, 1, this.arrowCache, 1, 1);
				System.arraycopy(this.normalArrows, 0, this.arrowCache, 0, 1);
			} else {
				System.arraycopy(this.pressedArrows, 0, this.arrowCache, 0, 1);
				System.arraycopy(this.normalArrows, 1, this.arrowCache, 1, 1);
			}
		}
		// The gear is the inherited getStepY, read from the thumbY just stored.
		SignalUtility.setGear(this.getStepY());
		return true;
	}

	@Override
	public final boolean onTouchUp(int x, int y) {
		// resetPosition restores only thumbX, so thumbY stays where the drag left it; no gear is
		// sent, so the last value from onTouchMove remains.
		this.resetPosition();
		this.offsetX = 0;
		this.offsetY = 0;
		// Copies two entries, putting slots 0 and 1 back to normal.
		System.arraycopy(this.normalArrows, 0, this.arrowCache, 0, 2);
		return true;
	}

	@Override
	public final void onAnimate() {
		// Every position moves by the same step, then edges and scales are rebuilt; e.g. homeX 500
		// goes to 26, then back to 500 on the next call.
		this.bodyCenterX += this.moveX;
		this.bodyCenterY += this.moveY;
		this.homeX += this.moveX;
		this.homeY += this.moveY;
		this.centerX += this.moveX;
		this.centerY += this.moveY;

		this.arrowUpX += this.moveX;
		this.arrowUpY += this.moveY;
		this.arrowDownX += this.moveX;
		this.arrowDownY += this.moveY;
		this.arrowLeftX += this.moveX;
		this.arrowLeftY += this.moveY;
		this.arrowRightX += this.moveX;
		this.arrowRightY += this.moveY;

		this.thumbX += this.moveX;
		this.thumbY += this.moveY;

		this.bodyRight = this.centerX + this.width2 / 2.0F;
		this.bodyLeft = this.centerX - this.width2 / 2.0F;
		this.bodyBottom = this.centerY + this.height2 / 2.0F;
		this.bodyTop = this.centerY - this.height2 / 2.0F;

		// Layout units per step: a body 200 wide over a range maxX - minX of 100 gives xScale 2.
		this.xScale = (bodyRight - bodyLeft) / (this.maxX - this.minX);
		this.yScale = (bodyBottom - bodyTop) / (this.maxY - this.minY);

		this.moveX = -this.moveX;
		this.moveY = -this.moveY;
		// Comes last because it reads the homeX/homeY just moved.
		this.updateBounds();
	}

	@Override
	public final void recycle() {
		super.recycle();
	}

	@Override
	public final int getStepX() {
		// Negative quotients lose 1 before the int cast truncates toward zero: -0.5 gives -1 and
		// 0.5 gives 0, but an exact -2.0 gives -3.
		float offsetX = (this.thumbX - this.homeX) / this.xScale;
		return (int) (offsetX < 0 ? offsetX - 1 : offsetX);
	}

	@Override
	public final void resetPosition() {
		this.thumbX = this.homeX;
	}

	@Override
	public final Rect getHomeRect() {
		// Each edge is the thumb centre plus or minus half the thumb size plus the overshoot,
		// converted by CoordUtils, then moved by Layout.offsetX on Y and Layout.offsetY on X.
		Rect rect = new Rect();
		rect.bottom = (int) (CoordUtils.toScreenY(this.thumbY + this.thumbHeight / 2.0F
				+ this.offsetY) + Layout.offsetX);
		rect.left = (int) (CoordUtils.toScreenX(this.thumbX - this.thumbWidth / 2.0F
				+ this.offsetX) + Layout.offsetY);
		rect.right = (int) (CoordUtils.toScreenX(this.thumbX + this.thumbWidth / 2.0F
				+ this.offsetX) + Layout.offsetY);
		rect.top = (int) (CoordUtils.toScreenY(this.thumbY - this.thumbHeight / 2.0F
				+ this.offsetY) + Layout.offsetX);
		return rect;
	}

	@Override
	public final Rect getBodyRect() {
		// Same construction around the body centre, so the body follows the overshoot with the
		// thumb.
		Rect rect = new Rect();
		rect.bottom = (int) (CoordUtils.toScreenY(this.bodyCenterY + this.bodyHeight
				/ 2.0F + this.offsetY) + Layout.offsetX);
		rect.left = (int) (CoordUtils.toScreenX(this.bodyCenterX - this.bodyWidth / 2.0F
				+ this.offsetX) + Layout.offsetY);
		rect.right = (int) (CoordUtils.toScreenX(this.bodyCenterX + this.bodyWidth / 2.0F
				+ this.offsetX) + Layout.offsetY);
		rect.top = (int) (CoordUtils.toScreenY(this.bodyCenterY - this.bodyHeight / 2.0F
				+ this.offsetY) + Layout.offsetX);
		return rect;
	}

	@Override
	public final Rect getArrowLeftRect() {
		// This class overrides the left and right arrow rectangles, both shifted by the overshoot
		// like the body.
		Rect rect = new Rect();
		rect.bottom = (int) (CoordUtils.toScreenY(arrowLeftY + this.arrowHeight / 2.0F
				+ this.offsetY) + Layout.offsetX);
		rect.left = (int) (CoordUtils.toScreenX(arrowLeftX - this.arrowWidth / 2.0F
				+ this.offsetX) + Layout.offsetY);
		rect.right = (int) (CoordUtils.toScreenX(arrowLeftX + this.arrowWidth / 2.0F
				+ this.offsetX) + Layout.offsetY);
		rect.top = (int) (CoordUtils.toScreenY(arrowLeftY - this.arrowHeight / 2.0F
				+ this.offsetY) + Layout.offsetX);
		return rect;
	}

	@Override
	public final Rect getArrowRightRect() {
		Rect rect = new Rect();
		rect.bottom = (int) (CoordUtils.toScreenY(arrowRightY + this.arrowHeight / 2.0F
				+ this.offsetY) + Layout.offsetX);
		rect.left = (int) (CoordUtils.toScreenX(arrowRightX - this.arrowWidth / 2.0F
				+ this.offsetX) + Layout.offsetY);
		rect.right = (int) (CoordUtils.toScreenX(arrowRightX + this.arrowWidth / 2.0F
				+ this.offsetX) + Layout.offsetY);
		rect.top = (int) (CoordUtils.toScreenY(arrowRightY - this.arrowHeight / 2.0F
				+ this.offsetY) + Layout.offsetX);
		return rect;
	}
}
