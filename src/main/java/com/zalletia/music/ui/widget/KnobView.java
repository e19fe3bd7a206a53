/*
 * Draws a rotary knob: a dial bitmap rotated by dataDegree and, drawn before it, a pointer bitmap
 * shown only through a pie wedge that starts at 135 degrees and sweeps dataDegree clockwise.
 * Dragging a finger around the center (o_x, o_y) turns each change in touch angle into a change of
 * dataDegree, clamped to 0..270. Progress is reported as dataDegree divided by degreePerNum,
 * rounded. setMax keeps the full 270-degree sweep equal to max, and setProgress and getProgress
 * use the same conversion. setRotateDrawable or setRotateBitmap supplies the dial and also fixes
 * the view size used by onMeasure and the center used by touch handling.
 */
package com.zalletia.music.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalletia.music.R;

public class KnobView extends View {
    /**
     * onProgressUpdate fires on every move event, even when the clamp leaves the angle unchanged;
     * onStopTouch fires on finger up or a cancelled gesture.
     */
    public static interface RotateListener {
        void onProgressUpdate(KnobView view,int progress);
        void onStopTouch(KnobView view);
    }
    /**
     * Pointer image, drawn by computeRect only inside the current wedge.
     */
    Bitmap pointBitmap;
    /**
     * Dial image, drawn rotated by dataDegree; its width also sets the view size through initSize
     * and onMeasure.
     */
    Bitmap rotateBitmap;
    int radius;
    float o_x;
    float o_y;
    float targetX;
    float targetY;
    int width;
    int height;
    /**
     * Dial width plus a 30 px margin, 15 px per side; also the side of the square view.
     */
    double maxWidth;
    int max = 1000;
    /**
     * Degrees per progress unit; the default equals 270 / 1000 so it matches the default max.
     */
    float degreePerNum = 0.27f;
    RotateListener mRotateListener;
    BitmapDrawable pointDrawable;
    BitmapDrawable drawable;


    /**
     * This constructor and the one-argument one load no bitmaps, so onDraw needs setRotateDrawable
     * or setRotateBitmap called first; without a pointer bitmap only the dial is drawn.
     */
    public KnobView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KnobView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software rendering keeps the Path clip in computeRect working where hardware
        // acceleration does not support clipPath.
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.knob, 0, 0);
        // Index 0 of the knob styleable is the pointer and index 1 the dial; each must be a bitmap
        // drawable or the cast fails.
        pointDrawable = (BitmapDrawable) a.getDrawable(0);
        drawable = (BitmapDrawable) a.getDrawable(1);
        a.recycle();
        // Both images are rasterized at construction: the dial at 120 dp and the pointer at 120 dp
        // plus 30 px.
        setRotateDrawable(drawable);
        setPointDrawableResource();

    }

    public KnobView(Context context) {
        super(context);
    }

    // Sweep angle of the knob in degrees, clamped to 0..270
    float dataDegree;
    float current_degree;
    int pointWidth;
    public void addRotateListener(RotateListener rotateListener){
        this.mRotateListener = rotateListener;
    }
    /**
     * With density 2 the dial side is 240 px and this pointer is 270 px, the same as the measured
     * view side of width + 30, so it fills the view.
     */
    public void setPointDrawableResource(){
        float scale=getContext().getResources().getDisplayMetrics().density;
        int radius=(int)(120*scale+0.5);
        pointBitmap = drawableToBitmap(pointDrawable,radius+30);

    }
    public void setRotateDrawableResource(int drawable) {
        this.drawable = (BitmapDrawable) getContext().getResources().getDrawable(drawable);
        setRotateDrawable(this.drawable);
    }
    public void setRotateDrawable(BitmapDrawable drawable){
        // 120 dp converted to pixels with rounding: density 1.5 gives 180.5, which is truncated to
        // 180.
        float scale=getContext().getResources().getDisplayMetrics().density;
        int radius=(int)(120*scale+0.5);
        rotateBitmap =drawableToBitmap(drawable,radius);
        initSize();
        postInvalidate();
    }

    public void setRotateBitmap(Bitmap rotateBitmap) {
        this.rotateBitmap = rotateBitmap;
        initSize();
        postInvalidate();
    }

    /**
     * A dial width of 240 gives maxWidth 270 and center (135, 135); with no dial bitmap the
     * earlier sizes stay.
     */
    private void initSize() {
        if (rotateBitmap!=null) {
            width = rotateBitmap.getWidth();
            height = rotateBitmap.getHeight();
            maxWidth = (width + 30);
            o_x = o_y = (float)(maxWidth/ 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The measure specs are ignored: the view is always a square of dial width plus 30 px,
            // which is 30 x 30 before any dial is set, and the dial height plays no part.
            setMeasuredDimension(width+30,width+30);

        pointWidth =getMeasuredWidth();
        radius = pointWidth / 2;
    }


    /**
     * Stretches the drawable to fill a width x width square; opaque drawables use RGB_565, half
     * the memory of ARGB_8888, while others keep alpha.
     */
    public Bitmap drawableToBitmap(Drawable drawable,int width){
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width,width,
                config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0,0,width,width);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save/restore limits the wedge clip to the pointer, so the dial drawn after it is not
        // clipped.
        canvas.save();
        computeRect((int) dataDegree, canvas);
        canvas.restore();
        // Applied to the bitmap in this order: move its center to the origin, rotate by
        // dataDegree, move it back, then shift by (maxWidth - width) / 2, which is 15 px, to
        // center it in the larger view.
        Matrix matrix=new Matrix();
        matrix.setTranslate(width/2f,height/2f);
        matrix.preRotate(dataDegree);
        matrix.preTranslate(-(float)width/2,-(float)height/2);
        matrix.postTranslate((float)((maxWidth-width)/2),(float)((maxWidth-height)/2));
        canvas.drawBitmap(rotateBitmap,matrix,null);
    }

    /**
     * Adds a signed change and clamps it, so dragging past either end stops there instead of
     * wrapping.
     */
    private void addDegree(float progress) {
        dataDegree += progress;
        if (dataDegree > 270) {
            dataDegree = 270;
        }
        if (dataDegree < 0) {
            dataDegree = 0;
        }
    }

    /**
     * Returns the angle from (src_x, src_y) to the target in degrees, clockwise from the positive
     * x axis because screen y grows downward, in 0..360; for example deltaX 10 and deltaY -10 give
     * 2π - π/4, which is 315. Straight below gives 90, while straight above, or a target on the
     * source, gives -90 instead of 270.
     */
    float computeDegree(float src_x, float src_y, float targetX, float targetY) {
        final double PI = Math.PI;
        float deltaX = targetX - src_x;
        float deltaY = targetY - src_y;
        double degree;

        if (deltaX != 0) {
            float tan = Math.abs(deltaY / deltaX);
            if (deltaX > 0) {
                if (deltaY >= 0) {
                    degree = Math.atan(tan);     //0 -- PI/2

                } else {
                    degree = (2 * PI - Math.atan(tan));  //PI/2*3 -- 2*PI
                }

            } else {
                if (deltaY >= 0) {
                    degree = PI - Math.atan(tan); //PI/2 -- PI
                } else {
                    degree = PI + Math.atan(tan); //PI -- PI/2*3
                }

            }
        } else {
            if (deltaY > 0) {
                degree = PI / 2;
            } else {
                degree = -PI / 2;
            }

        }
        return (float) (degree * 180 / PI);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the start angle is stored, so the knob turns by how far the finger
                    // moves and does not jump to where it touched.
                    current_degree = computeDegree(o_x, o_y, event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mRotateListener != null) {
                           mRotateListener.onStopTouch(this);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    targetX = event.getX();
                    targetY = event.getY();
                    float degree = computeDegree(o_x, o_y, targetX, targetY);
                    float targetProgress = degree - current_degree;
                    // A change beyond ±270 counts as crossing the 0/360 seam: going from 350 to 5
                    // is -345, which becomes +15. This also absorbs the -90 returned for straight
                    // above: going from 260 to -90 is -350, which becomes +10.
                    if (targetProgress < -270) targetProgress += 360;
                    else if (targetProgress > 270) targetProgress -= 360;
                    current_degree = degree;
                    addDegree(targetProgress);
                    if (mRotateListener != null) {
                        // With the default 0.27 degrees per unit, 135 degrees reports round(500.0)
                        // = 500.
                        mRotateListener.onProgressUpdate(this, Math.round(dataDegree/degreePerNum));
                    }
                    postInvalidate();
                    break;
            }
        }
        // Returning true even when disabled claims the whole gesture, so the later move and up
        // events keep arriving here.
        return true;
    }

    /**
     * Clips to a pie wedge of the pointWidth square: an arc starting at 135 degrees, down-left of
     * center, sweeps degree clockwise and closes through the center. At 270 the visible part runs
     * from 135 round to 45 degrees, which hides the bottom quarter.
     */
    public void computeRect(int degree,Canvas canvas){
        Path clipPath = new Path();
        clipPath.addArc(new RectF(0, 0, pointWidth, pointWidth), 135,degree);
        clipPath.lineTo(pointWidth/2,pointWidth/2);
        clipPath.close();
        canvas.clipPath(clipPath);
        if (pointBitmap != null) canvas.drawBitmap(pointBitmap,null,new RectF(0,0,pointWidth,pointWidth),null);
    }
    /**
     * Only the scale changes and dataDegree stays, so the same knob position now reads on the new
     * range; for example, max 100 gives 2.7 degrees per unit.
     */
    public void setMax(int max) {
        this.max = max;
        // The 270-degree sweep spans progress 0..max.
        degreePerNum = 270f / max;
    }
    /**
     * Rounds, as onProgressUpdate does, so a set value reads back the same.
     */
    public int getProgress(){
        return Math.round(dataDegree/degreePerNum);
    }
    /**
     * Stores progress as degrees, clamped to 0..270, i.e. progress 0..max.
     */
    public void setProgress(int progress){
        // With max 1000, progress 500 gives 135 degrees. The listener is not called, and
        // invalidate must run on the UI thread.
        dataDegree = (progress*degreePerNum);
        if (dataDegree > 270) {
            dataDegree = 270;
        }
        if (dataDegree < 0) {
            dataDegree = 0;
        }
        invalidate();
    }
}
