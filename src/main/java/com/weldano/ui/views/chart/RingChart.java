package com.weldano.ui.views.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chart.ChartEntry;

/**
 * Draws its entries as arcs of one ring, one after another clockwise from the top, each in its own
 * colour. An entry's sweep is its share of the range from minValue to maxValue, so with the range
 * 0-100 an entry of 25 covers a quarter of the ring.
 */
public class RingChart extends View {

  private static final float STROKE_WIDTH_DP = 12f;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private final RectF ringBounds = new RectF();

  private List<ChartEntry> values = Collections.emptyList();

  private float minValue = 0f;

  private float maxValue = 100f;

  public RingChart(@NonNull Context context) {
    this(context, null);
  }

  public RingChart(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RingChart(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
  }

  @NonNull
  public List<ChartEntry> getValues() {
    return values;
  }

  public void setValues(@NonNull List<ChartEntry> values) {
    this.values = new ArrayList<>(values);
    invalidate();
  }

  public float getMinValue() {
    return minValue;
  }

  public void setMinValue(float minValue) {
    this.minValue = minValue;
    invalidate();
  }

  public float getMaxValue() {
    return maxValue;
  }

  public void setMaxValue(float maxValue) {
    this.maxValue = maxValue;
    invalidate();
  }

  @Override
  protected void onDraw(@NonNull Canvas canvas) {
    super.onDraw(canvas);
    float range = maxValue - minValue;
    if (range <= 0f || values.isEmpty()) {
      return;
    }
    // The ring is centred in the view; half the stroke lies inside the bounds so none is clipped.
    float inset = paint.getStrokeWidth() / 2f;
    float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
        getHeight() - getPaddingTop() - getPaddingBottom());
    float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
    float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
    ringBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);

    float startAngle = -90f;
    for (ChartEntry entry : values) {
      float sweep = (entry.getValue() - minValue) / range * 360f;
      if (sweep <= 0f) {
        continue;
      }
      paint.setColor(entry.getColor());
      canvas.drawArc(ringBounds, startAngle, sweep, false, paint);
      startAngle += sweep;
    }
  }
}
