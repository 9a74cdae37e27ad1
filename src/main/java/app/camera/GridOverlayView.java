/*
 * Draws grid lines over the view's own area. setGridMode chooses how many lines there are and
 * where they go, and setGridColor recolors the two shared ColorDrawables. Both setters call
 * postInvalidate, which schedules a redraw from any thread. onLayout sizes the drawables, and
 * onDraw then only moves the canvas to stamp them at each position.
 */
package app.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.controls.Grid;

public class GridOverlayView extends View {

    public final static int DEFAULT_GRID_COLOR = Color.argb(160, 255, 255, 255);

    private final float lineWidth;
    private int gridColor = DEFAULT_GRID_COLOR;
    private ColorDrawable horizontalLine = new ColorDrawable(gridColor);
    private ColorDrawable verticalLine = new ColorDrawable(gridColor);
    private Grid gridMode;


    public GridOverlayView(@NonNull Context context) {
        this(context, null);
    }

    public GridOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 0.9dp converted to pixels; onLayout casts it to int, which truncates, so at a density of
        // 2 the 1.8px becomes a 1px line.
        lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.9F,
                context.getResources().getDisplayMetrics());
    }

    private float getLinePosition(int position) {
        int count = getLineCount();
        // For DRAW_PHI, index 0 gives about 0.618 and index 1 about 0.382, the two golden-section
        // points.
        if (gridMode == Grid.DRAW_PHI) {
            // Golden ratio positions
            return position == 1 ? 0.38196602F : 0.618034f;
        } else {
            // Spaces the lines evenly as fractions of the view: DRAW_3X3 has count 2, giving 1/3
            // and 2/3; DRAW_4X4 has count 3, giving 1/4, 2/4 and 3/4.
            return (1F / ((float) (count + 1))) * (position + 1.0F);
        }
    }

    private int getLineCount() {
        switch (gridMode) {
            case DRAW_3X3:
            case DRAW_PHI:
                return 2;
            case DRAW_4X4:
                return 3;
            default:
                return 0;
        }
    }

    public int getGridColor() {
        return gridColor;
    }

    public @NonNull Grid getGridMode() {
        return gridMode;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int count = getLineCount();
        for ( int i = 0; i < count; i++) {
            float position = getLinePosition(i);
            // Each translate is undone right after its draw, so the canvas is back at the origin
            // before the next line; for a 900px-high 3x3 grid, i = 0 shifts down by 300.
            canvas.translate(0.0F, (float) getHeight() * position);
            horizontalLine.draw(canvas);
            canvas.translate(0.0F, (float) getHeight() * (-position));
            canvas.translate(position * (float) getWidth(), 0.0F);
            verticalLine.draw(canvas);
            canvas.translate((-position) * (float) getWidth(), 0.0F);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        horizontalLine.setBounds(left, 0, right, (int)lineWidth);
        verticalLine.setBounds(0, top, (int)lineWidth, bottom);
    }

    public void setGridColor(@ColorInt int gridColor) {
        this.gridColor = gridColor;
        horizontalLine.setColor(gridColor);
        verticalLine.setColor(gridColor);
        postInvalidate();
    }

    public void setGridMode(@NonNull Grid gridMode) {
        this.gridMode = gridMode;
        postInvalidate();
    }
}
