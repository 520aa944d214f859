package cn.jalsario.skytech.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import cn.jalsario.skytech.config.CoordUtils;
import cn.jalsario.skytech.config.Layout;
import cn.jalsario.skytech.view.base.Widget;
import cn.jalsario.skytech.view.base.config.SpriteConfig;

/**
 * Draws scaledBitmap through a BitmapShader clipped to an oval, with sourceBitmap on top. Each
 * animation step makes it hop between two positions.
 */
public final class ShaderSprite extends Widget {

	private float baseX;
	private float baseY;
	private float targetX;
	private float targetY;

	Rect secondBounds;

	private float secondX;
	private float secondY;
	private float secondWidth;
	private float secondHeight;
	Bitmap secondBitmap;

	private float scaleX2;
	private float scaleY2;

	Boolean isReversed;

	protected Bitmap scaledBitmap;
	protected Bitmap sourceBitmap;
	protected Rect ovalBounds;
	protected Matrix matrix;
	private int offsetX;
	private int offsetY;
	protected BitmapShader shader;
	protected ShapeDrawable drawable;

	public ShaderSprite(Context context, SpriteConfig config) {
		this.isReversed = config.isReversed();
		this.centerX = config.getCenterX();
		this.centerY = config.getCenterY();
		this.width2 = config.getWidth();
		this.height2 = config.getHeight();
		this.baseX = config.getBaseX();
		this.baseY = config.getBaseY();
		this.targetX = config.getTargetX();
		this.targetY = config.getTargetY();
		this.controllerType = config.getControllerType();
		this.sourceBitmap = BitmapFactory.decodeResource(context.getResources(), config.getSourceResId());
		this.scaledBitmap = BitmapFactory.decodeResource(context.getResources(), config.getShaderResId());

		this.ovalBounds = new Rect();
		this.ovalBounds.bottom = (int) (CoordUtils.toScreenY(centerY + config.getShaderHeight() / 2) + Layout.offsetX);
		this.ovalBounds.left = (int) (CoordUtils.toScreenX(centerX - config.getShaderWidth() / 2) + Layout.offsetY);

		this.ovalBounds.right = (int) (CoordUtils.toScreenX(centerX + config.getShaderWidth() / 2) + Layout.offsetY);
		this.ovalBounds.top = (int) (CoordUtils.toScreenY(centerY - config.getShaderHeight() / 2) + Layout.offsetX);
		// Filtering is off, so this is a plain nearest-neighbour scale to the oval's size in
		// screen pixels.
		this.scaledBitmap = Bitmap.createScaledBitmap(this.scaledBitmap, CoordUtils.toScreenX(config.getShaderWidth()),
				CoordUtils.toScreenY(config.getShaderHeight()), false);
		this.matrix = new Matrix();

		// center the scaled bitmap inside the oval
		this.offsetX = (this.ovalBounds.width() - this.scaledBitmap.getWidth()) / 2;
		this.offsetY = (this.ovalBounds.height() - this.scaledBitmap.getHeight()) / 2;

		this.matrix.postTranslate(offsetX, offsetY);
		// CLAMP repeats the bitmap's edge pixels over any part of the oval the bitmap does not
		// cover.
		this.shader = new BitmapShader(this.scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		this.shader.setLocalMatrix(this.matrix);
		this.drawable = new ShapeDrawable(new OvalShape());
		this.drawable.setBounds(ovalBounds);

		// This is float division, so equal base and target values give Infinity rather than an
		// exception.
		this.scaleX2 = 9.0F / (baseX - targetX);
		this.scaleY2 = 9.0F / (baseY - targetY);

		visible = true;

		// A reversed sprite never creates secondBounds or secondBitmap. onAnimate guards on
		// isReversed and recycle checks for null. The reversed sprite also uses a horizontal step
		// of 378 rather than 374.
		if (this.isReversed) {
			this.moveX = 378.0F;
			this.moveY = -36.0F;
		} else {

			this.secondX = config.getSecondX();
			this.secondY = config.getSecondY();
			this.secondWidth = config.getSecondWidth();
			this.secondHeight = config.getSecondHeight();

			this.secondBounds = new Rect();

			this.secondBounds.bottom = (int) (CoordUtils.toScreenY(secondY + secondHeight / 2) + Layout.offsetX);
			this.secondBounds.left = (int) (CoordUtils.toScreenX(secondX - secondWidth / 2) + Layout.offsetY);

			this.secondBounds.right = (int) (CoordUtils.toScreenX(secondX + secondWidth / 2) + Layout.offsetY);
			this.secondBounds.top = (int) (CoordUtils.toScreenY(secondY - secondHeight / 2) + Layout.offsetX);

			this.secondBitmap = BitmapFactory.decodeResource(context.getResources(), config.getSecondResId());
			this.secondBitmap = Bitmap.createScaledBitmap(secondBitmap, this.secondBounds.width(),
					this.secondBounds.height(), false);

			this.moveX = 374.0F;
			this.moveY = -36.0F;

		}
	}

	@Override
	public final void draw(Canvas canvas) {

		Rect src = new Rect();

		// The shader is applied to the drawable's paint on every draw. The oval is painted first,
		// so sourceBitmap lands on top of it.
		this.drawable.getPaint().setShader(shader);
		this.drawable.draw(canvas);

		src.top = 0;
		src.left = 0;
		src.bottom = this.sourceBitmap.getHeight();
		src.right = this.sourceBitmap.getWidth();

		// The whole of sourceBitmap is the source rectangle, scaled into the destination given by
		// getBounds().
		canvas.drawBitmap(this.sourceBitmap, src, getBounds(), null);
	}

	@Override
	public final void onAnimate() {
		// Each call moves by the current step and then reverses the step, so the sprite alternates
		// between two positions. An even number of calls returns it to where it started.
		this.centerX += this.moveX;
		this.centerY += this.moveY;

		if (!this.isReversed) {
			this.secondX += this.moveX;
			this.secondY += this.moveY;

			this.secondBounds.bottom = (int) (CoordUtils.toScreenY(secondY + secondHeight / 2) + Layout.offsetX);
			this.secondBounds.left = (int) (CoordUtils.toScreenX(secondX - secondWidth / 2) + Layout.offsetY);

			this.secondBounds.right = (int) (CoordUtils.toScreenX(secondX + secondWidth / 2) + Layout.offsetY);
			this.secondBounds.top = (int) (CoordUtils.toScreenY(secondY - secondHeight / 2) + Layout.offsetX);
		}

		// Truncation toward zero is symmetric, so this shift and the next call's negated shift
		// cancel exactly and ovalBounds does not drift. With Layout.scale 2, a step of 378 moves the
		// oval 756 pixels each way.
		this.ovalBounds.left += (int) (this.moveX * Layout.scale);
		this.ovalBounds.right += (int) (this.moveX * Layout.scale);

		this.ovalBounds.top += (int) (this.moveY * Layout.scale);
		this.ovalBounds.bottom += (int) (this.moveY * Layout.scale);

		this.drawable.setBounds(ovalBounds);
		// the next step moves back the other way
		this.moveX = -this.moveX;
		this.moveY = -this.moveY;
	}

	@Override
	public final void recycle() {
		// After this the sprite must not be drawn or animated, because drawable and ovalBounds are
		// null. The null check on secondBitmap covers the reversed case, where it was never set.
		if (this.sourceBitmap != null) {
			this.sourceBitmap.recycle();
		}
		if (this.scaledBitmap != null) {
			this.scaledBitmap.recycle();
		}

		if (this.secondBitmap != null) {
			this.secondBitmap.recycle();
		}

		this.shader = null;
		this.matrix = null;

		this.ovalBounds = null;
		this.drawable = null;
		super.recycle();
	}
}
