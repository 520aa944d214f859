/*
 * Turns touches or external drag deltas into a thumb position on a circular dial and sends the
 * steps through SignalUtility.setDirectionAndSpeed. Both inputs end in moveTo, which works in
 * pixels around homePxX/homePxY, pins a point outside radiusSq to the circle edge, highlights
 * arrow slots by the side of home the point lies on, and stores the thumb in layout units.
 * externalInput picks the live path: onDrag acts only when it is true, onTouchMove and onTouchUp
 * only when it is false. onAnimate toggles the dial between two places with a sign-flipping step
 * and rebuilds radius and bounds, and the getters report thumb, body and four arrows shifted by
 * shiftX/shiftY.
 */
package cn.jalsario.skytech.view.control;

import android.content.Context;
import android.graphics.Rect;

import cn.jalsario.skytech.signal.SignalUtility;
import cn.jalsario.skytech.config.CoordUtils;
import cn.jalsario.skytech.config.Layout;
import cn.jalsario.skytech.view.base.ArrowControl;
import cn.jalsario.skytech.view.base.config.ControlParams;

public final class RotaryDial extends ArrowControl {

	/**
	 * Home in screen pixels, the centre moveTo measures from; set by updateBounds.
	 */
	private float homePxX;
	private float homePxY;

	float originX = 0;
	float originY = 0;
	/**
	 * Floor for the step Y sent from onDrag and onTouchMove: a step of -40 is sent as -31.
	 */
	private int minStepY = -31;

	/**
	 * false lets touches drive the dial; true hands it to onDrag.
	 */
	private boolean externalInput = false;
	float shiftX = 0;
	float shiftY = 0;

	private float maxDistanceSq;
	private float maxDistance;
	/**
	 * These initializers run after the superclass constructor returns, so they read the body edges
	 * it left; onAnimate rebuilds the same chain from the moved body.
	 */
	private float halfWidth = (bodyRight - bodyLeft) / 2.0F;
	private float radiusPx = CoordUtils.toScreenX(halfWidth);
	private float radiusSq = radiusPx * radiusPx;
	/**
	 * Pixels allowed beyond the radius; with 0, maxDistance equals radiusPx.
	 */
	private float radiusMargin = 0;

	/**
	 * onDrag divides deltas by this, so a delta of 6 reaches one radius: with radiusPx 120, deltaX
	 * 3 puts the point 60 px right of home.
	 */
	private float inputScale = 6.0F / radiusPx;

	public RotaryDial(Context context, ControlParams params) {
		super(context, params);
		this.visible = true;
		// The first onAnimate moves everything 474 units right; the sign flip there brings it back
		// on the next call.
		this.moveX = 474;
		this.moveY = 0;
		this.updateBounds();
	}

	/**
	 * Takes absolute touch coordinates; subtracting Layout.offsetY from x and Layout.offsetX from
	 * y puts them in the frame of homePxX/homePxY.
	 */
	private void moveTo(int x, int y) {
		int lx = (int) (x - Layout.offsetY);
		int ly = (int) (y - Layout.offsetX);

		float edgeX;
		float edgeY;
		// The slopes are used only outside the radius. At home both are 0/0, NaN, but distanceSq
		// is 0 so the inside branch runs; straight above or below home slopeYX is infinite, giving
		// edgeX = homePxX and edgeY a full radius away.
		float slopeXY = (lx - this.homePxX) / (ly - this.homePxY);
		float slopeYX = (ly - this.homePxY) / (lx - this.homePxX);
		float distanceSq = (lx - homePxX) * (lx - homePxX) + (ly - homePxY) * (ly - homePxY);

		if (distanceSq > radiusSq) {
			// outside the dial: pin the thumb to the edge in the touch direction
			edgeX = (float) (Math.sqrt(radiusSq / (1 + slopeYX * slopeYX)) + homePxX);
			edgeY = (float) (Math.sqrt(radiusSq / (1 + slopeXY * slopeXY)) + homePxY);
			// The roots are positive, so points left of or above home are mirrored across it. E.g.
			// radiusSq 625, touch 30 px right and 40 px below home (distance 50): edgeX = home +
			// 15, edgeY = home + 20, on the circle in the touch direction; 30 px left gives home -
			// 15.
			if (lx < this.homePxX) {
				edgeX -= (2 * (edgeX - homePxX));
			}
			if (ly < this.homePxY) {
				edgeY -= (2 * (edgeY - homePxY));
			}

			// distanceSq is limited to maxDistanceSq and the shift is the point at that distance
			// minus the edge; with radiusMargin 0 the limit is the radius, so the shift comes out
			// 0 up to rounding.
			if (Math.sqrt(distanceSq) > maxDistance) {
				distanceSq = maxDistanceSq;
			}
			if (lx > homePxX) {
				shiftX = (float) (Math.sqrt(distanceSq / (1 + slopeYX * slopeYX)) + homePxX) - edgeX;
			} else {
				shiftX = (float) (homePxX - Math.sqrt(distanceSq / (1 + slopeYX * slopeYX))) - edgeX;
			}
			if (ly > homePxY) {
				shiftY = (float) (Math.sqrt(distanceSq / (1 + slopeXY * slopeXY)) + homePxY) - edgeY;
			} else {
				shiftY = (float) (homePxY - Math.sqrt(distanceSq / (1 + slopeXY * slopeXY))) - edgeY;
			}
		} else {
			// Inside the circle the thumb sits under the touch with no shift.
			shiftX = 0;
			shiftY = 0;
			edgeX = lx;
			edgeY = ly;
		}

		// Highlighting compares the touch with home moved by the shift, not with the thumb.
		int stdLeftX = CoordUtils.toScreenX(this.homeX + shiftX);
		int stdTopY = CoordUtils.toScreenY(this.homeY + shiftY);
		// Left of it slot 3 is pressed and slot 2 normal, else the reverse; the next block does
		// the same for slots 1 and 0 by height.
		if (lx < stdLeftX) {
			System.arraycopy(this.pressedArrows, 3, this.arrowCache, 3, 1);
			System.arraycopy(this.normalArrows, 2, this.arrowCache, 2, 1);
		} else {
			System.arraycopy(this.pressedArrows, 2, this.arrowCache, 2, 1);
			System.arraycopy(this.normalArrows, 3, this.arrowCache, 3, 1);
		}

		if (ly < stdTopY) {
			System.arraycopy(this.pressedArrows, 1, this.arrowCache, 1, 1);
			System.arraycopy(this.normalArrows, 0, this.arrowCache, 0, 1);
		} else {
			System.arraycopy(this.pressedArrows, 0, this.arrowCache, 0, 1);
			System.arraycopy(this.normalArrows, 1, this.arrowCache, 1, 1);
		}

		// The cast binds to edgeX, so the pixel is truncated before dividing by Layout.scale.
		this.thumbX = (int) edgeX / Layout.scale;
		this.thumbY = (int) edgeY / Layout.scale;
		this.dirty = true;
	}

	private void updateBounds() {
		this.homePxX = CoordUtils.toScreenX(this.homeX);
		this.homePxY = CoordUtils.toScreenY(this.homeY);
		// moveTo puts maxDistanceSq in place of distanceSq when the touch lies farther than
		// maxDistance.
		this.maxDistanceSq = (this.radiusMargin + this.radiusPx) * (this.radiusMargin + this.radiusPx);
		this.maxDistance = this.radiusMargin + this.radiusPx;

	}

	/**
	 * Parameters come Y first. The origin is home in pixels plus the Layout offsets that moveTo
	 * subtracts, so moveTo sees home shifted by delta / inputScale.
	 */
	public final void onDrag(float deltaY, float deltaX) {
		if (this.externalInput) {
			originX = CoordUtils.toScreenX(homeX) + Layout.offsetY;
			originY = CoordUtils.toScreenY(homeY) + Layout.offsetX;
			this.moveTo((int) (deltaX / this.inputScale + originX), (int) (deltaY / this.inputScale + originY));
			if (this.getStepY() < this.minStepY) {
				SignalUtility.setDirectionAndSpeed(this.minStepY, this.getStepX());
			} else {
				SignalUtility.setDirectionAndSpeed(this.getStepY(), this.getStepX());
			}
		}
	}

	/**
	 * Only switches the input path; the thumb stays where the previous input left it until the
	 * other input moves it or reset runs.
	 */
	public final void setTouchEnabled(boolean able) {
		this.externalInput = able;
	}

	@Override
	public final void reset() {
		super.reset();
		// Restores all four arrow slots and clears the shift, then sends the steps without the
		// minStepY floor.
		System.arraycopy(this.normalArrows, 0, this.arrowCache, 0, 4);
		this.shiftX = 0;
		this.shiftY = 0;
		SignalUtility.setDirectionAndSpeed(this.getStepY(), this.getStepX());
	}

	@Override
	public final boolean onTouchMove(int x, int y) {
		// Touches are ignored while onDrag drives the dial, but still return true.
		if (!this.externalInput) {
			moveTo(x, y);
			if (this.getStepY() < this.minStepY) {
				SignalUtility.setDirectionAndSpeed(this.minStepY, this.getStepX());
			} else {
				SignalUtility.setDirectionAndSpeed(this.getStepY(), this.getStepX());
			}
		}
		return true;
	}

	@Override
	public final boolean onTouchUp(int x, int y) {
		if (!this.externalInput) {
			// resetPosition comes from the base class; the steps sent below are read from wherever
			// it leaves the thumb.
			this.resetPosition();
			System.arraycopy(this.normalArrows, 0, this.arrowCache, 0, 4);
			this.shiftX = 0;
			this.shiftY = 0;
			SignalUtility.setDirectionAndSpeed(this.getStepY(), this.getStepX());
		}

		return true;
	}

	@Override
	public final void onAnimate() {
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

		this.xScale = (bodyRight - bodyLeft) / (this.maxX - this.minX);
		this.yScale = (bodyBottom - bodyTop) / (this.maxY - this.minY);

		// The radius chain is rebuilt before updateBounds, since maxDistance and maxDistanceSq are
		// derived from radiusPx.
		this.halfWidth = (this.bodyRight - this.bodyLeft) / 2.0F;
		this.radiusPx = CoordUtils.toScreenX(this.halfWidth);
		this.radiusSq = this.radiusPx * this.radiusPx;

		// Follows the new radius, so a delta of 6 still spans one radius.
		this.inputScale = 6.0F / this.radiusPx;

		this.moveX = -this.moveX;
		this.moveY = -this.moveY;
		this.updateBounds();
	}

	@Override
	public final void recycle() {
		super.recycle();
	}

	@Override
	public final int getStepX() {
		// Only the upper end is limited: a step above maxX returns maxX cast to int, while lower
		// steps pass unchanged.
		int stepX = super.getStepX();
		if (stepX > this.maxX) {
			return (int) this.maxX;
		}

		return stepX;
	}

	@Override
	public final int getStepY() {
		// Math.round on a float rounds halves up: 2.5 gives 3 and -2.5 gives -2.
		return Math.round((this.thumbY - this.homeY) / this.yScale);
	}

	@Override
	public final Rect getHomeRect() {
		// Edges are the thumb centre plus or minus half its size plus the shift, converted by
		// CoordUtils, then moved by Layout.offsetX on Y and Layout.offsetY on X, undoing the
		// subtraction in moveTo.
		Rect rect = new Rect();
		rect.bottom = (int) (CoordUtils.toScreenY(thumbY + this.thumbHeight / 2.0F
				+ this.shiftY) + Layout.offsetX);
		rect.left = (int) (CoordUtils.toScreenX(thumbX - this.thumbWidth / 2.0F + this.shiftX)
				+ Layout.offsetY);
		rect.right = (int) (CoordUtils.toScreenX(thumbX + this.thumbWidth / 2.0F + this.shiftX)
				+ Layout.offsetY);
		rect.top = (int) (CoordUtils.toScreenY(thumbY - this.thumbHeight / 2.0F + this.shiftY) + Layout.offsetX);
		return rect;
	}

	@Override
	public final Rect getBodyRect() {
		// Body and all four arrows take the same shift, so the dial moves as one with the thumb.
		Rect rect = new Rect();
		rect.bottom = (int) (CoordUtils.toScreenY(bodyCenterY + this.bodyHeight / 2.0F
				+ this.shiftY) + Layout.offsetX);
		rect.left = (int) (CoordUtils
				.toScreenX(bodyCenterX - this.bodyWidth / 2.0F + this.shiftX)
				+ Layout.offsetY);
		rect.right = (int) (CoordUtils.toScreenX(bodyCenterX + this.bodyWidth
				/ 2.0F + this.shiftX) + Layout.offsetY);
		rect.top = (int) (CoordUtils.toScreenY(bodyCenterY - this.bodyHeight / 2.0F
				+ this.shiftY) + Layout.offsetX);
		return rect;
	}

	@Override
	public final Rect getArrowUpRect() {
		Rect rect = new Rect();
		rect.bottom = (int) (CoordUtils.toScreenY(arrowUpY + this.arrowHeight / 2.0F
				+ this.shiftY) + Layout.offsetX);
		rect.left = (int) (CoordUtils.toScreenX(arrowUpX - this.arrowWidth / 2.0F
				+ this.shiftX) + Layout.offsetY);
		rect.right = (int) (CoordUtils.toScreenX(arrowUpX + this.arrowWidth
				/ 2.0F + this.shiftX) + Layout.offsetY);
		rect.top = (int) (CoordUtils.toScreenY(arrowUpY - this.arrowHeight / 2.0F
				+ this.shiftY) + Layout.offsetX);
		return rect;
	}

	@Override
	public final Rect getArrowDownRect() {
		Rect rect = new Rect();
		rect.bottom = (int) (CoordUtils.toScreenY(arrowDownY + this.arrowHeight / 2.0F
				+ this.shiftY) + Layout.offsetX);
		rect.left = (int) (CoordUtils.toScreenX(arrowDownX - this.arrowWidth / 2.0F
				+ this.shiftX) + Layout.offsetY);
		rect.right = (int) (CoordUtils.toScreenX(arrowDownX + this.arrowWidth
				/ 2.0F + this.shiftX) + Layout.offsetY);
		rect.top = (int) (CoordUtils.toScreenY(arrowDownY - this.arrowHeight / 2.0F
				+ this.shiftY) + Layout.offsetX);
		return rect;
	}

	@Override
	public final Rect getArrowLeftRect() {
		Rect rect = new Rect();
		rect.bottom = (int) (CoordUtils.toScreenY(arrowLeftY + this.arrowHeight / 2.0F
				+ this.shiftY) + Layout.offsetX);
		rect.left = (int) (CoordUtils.toScreenX(arrowLeftX - this.arrowWidth / 2.0F
				+ this.shiftX) + Layout.offsetY);
		rect.right = (int) (CoordUtils.toScreenX(arrowLeftX + this.arrowWidth
				/ 2.0F + this.shiftX) + Layout.offsetY);
		rect.top = (int) (CoordUtils.toScreenY(arrowLeftY - this.arrowHeight / 2.0F
				+ this.shiftY) + Layout.offsetX);
		return rect;
	}

	@Override
	public final Rect getArrowRightRect() {
		// Like every getter here, this builds a new Rect on each call.
		Rect rect = new Rect();
		rect.bottom = (int) (CoordUtils.toScreenY(arrowRightY + this.arrowHeight / 2.0F
				+ this.shiftY) + Layout.offsetX);
		rect.left = (int) (CoordUtils.toScreenX(arrowRightX - this.arrowWidth / 2.0F
				+ this.shiftX) + Layout.offsetY);
		rect.right = (int) (CoordUtils.toScreenX(arrowRightX + this.arrowWidth
				/ 2.0F + this.shiftX) + Layout.offsetY);
		rect.top = (int) (CoordUtils.toScreenY(arrowRightY - this.arrowHeight / 2.0F
				+ this.shiftY) + Layout.offsetX);
		return rect;
	}
}
