/*
 * Draws finger trails onto an off-screen bitmap that onDraw copies to the screen. onTouchEvent
 * passes every historical and current sample of each pointer to drawPoint, which marks the sample
 * with a dot and joins it to that pointer's previous position with a line. The previous positions
 * live in mPrevX and mPrevY, where -1 in both means there is no previous point. They are reset on
 * touch down, on release or cancel, and whenever the bitmap is replaced.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * A simple view that tracks touches using multi-touch API's
 */
public class TesterView extends View {

    private static final int MAXFINGERS = 20;
    private final Paint mPaint;

    private float mCurX;
    private float mCurY;

    private Bitmap mBitmap;
    private Canvas mCanvas;
    /**
     * When true, each sample also gets a red dot with a 5-pixel radius.
     */
    public boolean bShowSamples = true;

    public TesterView(Context c) {
        super(c);
        setFocusable(true);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setARGB(255, 255, 255, 255);
    }

    /**
     * Indexed by pointer index, so slot np holds the last drawn point of pointer np.
     */
    private float mPrevX[] = new float[MAXFINGERS];
    private float mPrevY[] = new float[MAXFINGERS];
    private final Rect mRect = new Rect();

    private void drawLine(int finger) {
        mPaint.setARGB(255, 0, 0, 255);
        // Reads mCurX and mCurY, so the caller must set them to the new sample before this runs.
        mCanvas.drawLine(mPrevX[finger], mPrevY[finger], mCurX, mCurY, mPaint);
    }

    private void drawPoint(float x, float y, float p, float size, int finger) {

        if (mBitmap != null) {

            mPaint.setARGB(255, 255, 0, 0);
            if (bShowSamples) mCanvas.drawCircle(x, y, 5, mPaint);

            // The first sample after a reset only records the point and invalidates a 30-by-30 box
            // around it; no line is drawn.
            if (mPrevX[finger] == -1 && mPrevY[finger] == -1) {
                mPrevX[finger] = x;
                mPrevY[finger] = y;
                mRect.set((int) (x - 15), (int) (y - 15), (int) (x + 15), (int) (y + 15));
            } else {

                drawLine(finger);

                final int border = 15;
                // Invalidates the line's bounding box padded by 15 pixels; for example, previous
                // (100,200) and current (80,230) give left 65, top 185, right 115 and bottom 245.
                mRect.set(
                        (int) ((mPrevX[finger] <= mCurX) ? mPrevX[finger] - border : mCurX - border),
                        (int) ((mPrevY[finger] <= mCurY) ? mPrevY[finger] - border : mCurY - border),
                        (int) ((mPrevX[finger] <= mCurX) ? mCurX + border : mPrevX[finger] + border),
                        (int) ((mPrevY[finger] <= mCurY) ? mCurY + border : mPrevY[finger] + border)
                );

                mPrevX[finger] = mCurX;
                mPrevY[finger] = mCurY;
            }
            invalidate(mRect);
        }
    }

    public void clear() {

        if (mCanvas != null) {

            mPaint.setARGB(255, 255, 255, 255);
            // drawPaint fills the whole bitmap with white, which erases every trail.
            mCanvas.drawPaint(mPaint);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        int curW = mBitmap != null ? mBitmap.getWidth() : 0;
        int curH = mBitmap != null ? mBitmap.getHeight() : 0;

        // The bitmap only grows. A smaller size keeps the existing bitmap, while a larger one
        // takes the bigger of the old and new size in each dimension and copies the old content at
        // the origin.
        if (curW < w || curH < h) {

            Bitmap newBitmap = Bitmap.createBitmap(curW >= w ? curW : w, curH >= h ? curH : h, Bitmap.Config.RGB_565);
            newBitmap.eraseColor(Color.WHITE);

            Canvas newCanvas = new Canvas();

            newCanvas.setBitmap(newBitmap);

            if (mBitmap != null) {
                newCanvas.drawBitmap(mBitmap, 0, 0, null);
            }

            mBitmap = newBitmap;
            mCanvas = newCanvas;

            for (int i = 0; i < MAXFINGERS; i++) {
                mPrevX[i] = -1;
                mPrevY[i] = -1;
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getActionMasked();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {

                int p = event.getPointerCount();
                // Clears only as many slots as there are pointers down, so a new finger does not
                // get a line from stale coordinates.
                for (int i = 0; i < p; i++) mPrevX[i] = mPrevY[i] = -1;
            }
            break;

            case MotionEvent.ACTION_MOVE: {

                int N = event.getHistorySize();
                int pc = event.getPointerCount();

                // Historical samples are replayed oldest first, before the current positions, so
                // fast strokes become connected segments instead of gaps.
                for (int i = 0; i < N; i++) {

                    for (int np = 0; np < pc; np++) {

                        mCurX = event.getHistoricalX(np, i);
                        mCurY = event.getHistoricalY(np, i);

                        drawPoint(mCurX, mCurY, event.getHistoricalPressure(np, i),
                                event.getHistoricalSize(np, i), np);

                    }
                }

                for (int np = 0; np < pc; np++) {
                    mCurX = event.getX(np);
                    mCurY = event.getY(np);

                    drawPoint(mCurX, mCurY, event.getPressure(np), event.getSize(np), np);
                }

            }
            break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {

                // Any finger lifting clears every slot, so the remaining fingers start a fresh
                // segment on their next move.
                for (int i = 0; i < MAXFINGERS; i++) mPrevX[i] = mPrevY[i] = -1;
                break;
            }


        }

        // Returning true consumes the gesture, so later move and up events keep arriving here.
        return true;
    }


}
