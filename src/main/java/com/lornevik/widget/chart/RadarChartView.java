/*
 * Draws a radar chart from series of FloatEntity values and reports taps on its axes. calcData
 * reads the titles, series and ConfigBean to fix the axis count, centre and radius, which onDraw
 * and findAxis then share. Axis i always sits at getAngle(i), so the web, titles, series polygons
 * and hit test line up. onDraw paints in layers: web, ring labels, axis titles, series, then the
 * legend. A tap sets selectIndex, which bolds that title on the next draw and is passed to the
 * listener.
 */
package com.lornevik.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lornevik.widget.baseView.BaseView2;
import com.lornevik.widget.baseView.FloatEntity;

import java.util.ArrayList;

/**
 * Radar chart: one axis per title, clockwise from the top, rings labelled with
 * ConfigBean.namesOfAxisValue, and one filled polygon per ItemBean with its values scaled to
 * ConfigBean.maxValue, or to the span of the ring labels when they are numbers spanning more, so
 * a value of k sits on the k-th ring from the centre (callers whose labels start below 0 offset
 * their values to match). A tap near an axis reports its index, -1 when no
 * axis is hit.
 */
public class RadarChartView extends BaseView2 {
    /**
     * Series in insertion order; each is filled and outlined, so later ones paint over earlier
     * ones.
     */
    private ArrayList<ItemBean> itemBeans = new ArrayList<>();
    /**
     * When set and non-empty, its size fixes the axis count, and onDraw reads one title per axis.
     */
    private ArrayList<String> axisTitles;
    private ConfigBean configBean = new ConfigBean();
    /**
     * Whether each vertex is labelled with its value.
     */
    private boolean showDetail = true;
    private OnItemSelectListener onItemSelectListener;
    /**
     * Axis index of the last tap, or -1; calcData resets it to -1.
     */
    private int selectIndex = -1;

    private Paint linePaint;
    private Paint textPaint;
    private Paint dataPaint;
    /**
     * Text size and the general gap below are both scaled by getDensity, e.g. 24 and 16 pixels at
     * density 2.
     */
    private float textSize;
    private float spacePx;
    private int lineColor;
    private int textColor;
    private int selectColor;

    /**
     * Axis count, 0 until calcData finds titles or data; onDraw and findAxis do nothing while it
     * is 0, and getAngle divides by it.
     */
    private int axisNum;
    private float centerX;
    private float centerY;
    /**
     * Outer ring radius, clamped to 0 when the view is too small for the titles and margins.
     */
    private float radius;
    /**
     * Position of the last ACTION_DOWN, used to tell a tap from a drag.
     */
    private float downX;
    private float downY;

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Sizes are scaled by density so they keep their physical size across screens.
        textSize = 12 * getDensity();
        spacePx = 8 * getDensity();
        lineColor = Color.parseColor("#dddddd");
        textColor = Color.parseColor("#888888");
        selectColor = Color.parseColor("#333333");
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getDensity());
        linePaint.setColor(lineColor);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        dataPaint = new Paint();
        dataPaint.setAntiAlias(true);
        // dataPaint's colour, alpha and style are set at each use in onDraw.
        dataPaint.setStrokeWidth(2 * getDensity());
    }

    /**
     * Replaces all series with this one; null clears the chart.
     */
    public void setData(ItemBean itemBean) {
        // There is no invalidate here, unlike setShowDetail, and axisNum changes only in calcData.
        itemBeans.clear();
        if (itemBean != null) itemBeans.add(itemBean);
    }

    public void addData(ItemBean itemBean) {
        // Null is ignored; the same bean added twice is drawn twice.
        if (itemBean != null) itemBeans.add(itemBean);
    }

    public void initAxisTitle(ArrayList<String> titles) {
        // Keeps the caller's list itself; null entries are skipped when drawn.
        axisTitles = titles;
    }

    public void setConfigBean(ConfigBean configBean) {
        // Null restores the defaults: no fixed maximum, legend shown, no ring labels.
        this.configBean = configBean == null ? new ConfigBean() : configBean;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public boolean getShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @Override
    protected void calcData() {
        super.calcData();
        // A new layout may change the axis count, so any old selection is dropped.
        selectIndex = -1;
        axisNum = 0;
        if (axisTitles != null && axisTitles.size() > 0) {
            axisNum = axisTitles.size();
        } else {
            // Without titles the longest series sets the axis count, e.g. lists of 4 and 6 values
            // give 6 axes.
            for (ItemBean bean : itemBeans) {
                if (bean.getDataList() != null) axisNum = Math.max(axisNum, bean.getDataList().size());
            }
        }
        float titleWidth = 0;
        if (axisTitles != null) {
            for (String title : axisTitles) {
                titleWidth = Math.max(titleWidth, getTextWidth(title, (int) textSize));
            }
        }
        // Room for one legend row under the chart: the text height plus a gap above and below.
        float legendHeight = configBean.showType && hasLegend() ? textSize + spacePx * 2 : 0;
        float contentHeight = height - legendHeight;
        centerX = width / 2f;
        centerY = contentHeight / 2f;
        // Leaves room for the widest title on each side and one text line above and below, plus
        // two gaps; e.g. at density 2 in a 600 by 600 view with a legend (content height 544) and
        // a widest title of 80, radius = min(300 - 80 - 32, 272 - 24 - 32) = 188.
        radius = Math.min(width / 2f - titleWidth - spacePx * 2, contentHeight / 2f - textSize - spacePx * 2);
        if (radius < 0) radius = 0;
    }

    private boolean hasLegend() {
        for (ItemBean bean : itemBeans) {
            if (bean.getTitle() != null) return true;
        }
        return false;
    }

    /**
     * Value mapped to the outer ring: ConfigBean.maxValue, or the largest data value when that is
     * not positive, raised to the label span if that is bigger; e.g. maxValue 0, a data peak of 73
     * and labels 0 to 100 give 100, so 73 sits at 0.73 of the radius.
     */
    private float getMaxValue() {
        float max = configBean.maxValue;
        if (max <= 0) {
            for (ItemBean bean : itemBeans) {
                if (bean.getDataList() == null) continue;
                for (FloatEntity entity : bean.getDataList()) {
                    max = Math.max(max, entity.getValue());
                }
            }
        }
        return Math.max(max, getLabelSpan());
    }

    /**
     * Last ring label less the first when both are numbers, else 0: the outer ring stands for it.
     */
    private float getLabelSpan() {
        String[] names = configBean.namesOfAxisValue;
        if (names == null || names.length < 2) return 0;
        try {
            // E.g. labels 0, 20, 40, 60, 80, 100 give 100; a non-numeric first or last label
            // throws and yields 0.
            return Float.parseFloat(names[names.length - 1]) - Float.parseFloat(names[0]);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private int getRingNum() {
        String[] names = configBean.namesOfAxisValue;
        // One ring per gap between labels, e.g. six labels give five rings; with fewer than two
        // labels the web has five rings.
        return names != null && names.length > 1 ? names.length - 1 : 5;
    }

    private double getAngle(int index) {
        // Index 0 is at -90 degrees, straight up; screen y grows downward, so rising indices run
        // clockwise.
        return Math.toRadians(-90 + 360.0 * index / axisNum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before layout, with no axes, or with no room.
        if (!hasInit || axisNum == 0 || radius <= 0) return;
        // Web: one polygon per ring and one line per axis.
        int ringNum = getRingNum();
        for (int k = 1; k <= ringNum; k++) {
            // Ring k lies at k/ringNum of the radius, the same scale the ring labels and series
            // use.
            canvas.drawPath(getPolygon(radius * k / ringNum, null), linePaint);
        }
        for (int i = 0; i < axisNum; i++) {
            double angle = getAngle(i);
            canvas.drawLine(centerX, centerY, centerX + (float) (radius * Math.cos(angle)),
                    centerY + (float) (radius * Math.sin(angle)), linePaint);
        }
        // Ring labels along the first axis.
        textPaint.setColor(textColor);
        String[] names = configBean.namesOfAxisValue;
        if (names != null) {
            // Label k marks ring k on the upward first axis, label 0 the centre; labels past the
            // last ring are not drawn.
            for (int k = 0; k < names.length && k <= ringNum; k++) {
                if (names[k] == null) continue;
                Rect rect = getTextRect(names[k], (int) textSize);
                // Adding half the text height centres the label vertically on its ring.
                canvas.drawText(names[k], centerX + spacePx / 2, centerY - radius * k / ringNum + rect.height() / 2f, textPaint);
            }
        }
        // Axis titles just outside the web.
        if (axisTitles != null) {
            for (int i = 0; i < axisNum; i++) {
                // Reads one title per axis; with titles set, axisNum equals their count.
                String title = axisTitles.get(i);
                if (title == null) continue;
                double angle = getAngle(i);
                float cos = (float) Math.cos(angle);
                float sin = (float) Math.sin(angle);
                float x = centerX + (radius + spacePx) * cos;
                float y = centerY + (radius + spacePx) * sin;
                Rect rect = getTextRect(title, (int) textSize);
                float textWidth = getTextWidth(title, (int) textSize);
                // Left of the centre the text ends at the point, right of it starts there.
                if (Math.abs(cos) < 0.01f) x -= textWidth / 2;
                else if (cos < 0) x -= textWidth;
                // Vertically, titles level with the centre are centred, those below hang from the
                // point, and those above sit on it.
                if (Math.abs(sin) < 0.01f) y += rect.height() / 2f;
                else if (sin > 0) y += rect.height();
                // The tapped axis title is darker and bold; bold is reset afterwards so later text
                // stays plain.
                textPaint.setColor(i == selectIndex ? selectColor : textColor);
                textPaint.setFakeBoldText(i == selectIndex);
                canvas.drawText(title, x, y, textPaint);
                textPaint.setFakeBoldText(false);
            }
        }
        // Series.
        float maxValue = getMaxValue();
        for (ItemBean bean : itemBeans) {
            ArrayList<FloatEntity> list = bean.getDataList();
            if (list == null || list.isEmpty()) continue;
            // Axes past the end of the list keep radius 0, so the polygon dips to the centre
            // there.
            float[] radii = new float[axisNum];
            for (int i = 0; i < axisNum && i < list.size(); i++) {
                float ratio = maxValue > 0 ? list.get(i).getValue() / maxValue : 0;
                // The ratio is clamped to 0..1, so negative values sit at the centre and values
                // over the maximum sit on the outer ring.
                radii[i] = radius * Math.max(0, Math.min(1, ratio));
            }
            Path path = getPolygon(0, radii);
            dataPaint.setColor(bean.getColor());
            dataPaint.setStyle(Paint.Style.FILL);
            // setColor also sets alpha, so alpha is applied after it: a translucent fill first,
            // then a full-alpha outline.
            dataPaint.setAlpha(0x40);
            canvas.drawPath(path, dataPaint);
            dataPaint.setAlpha(0xff);
            dataPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, dataPaint);
            dataPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < axisNum; i++) {
                double angle = getAngle(i);
                float x = centerX + (float) (radii[i] * Math.cos(angle));
                float y = centerY + (float) (radii[i] * Math.sin(angle));
                canvas.drawCircle(x, y, 2.5f * getDensity(), dataPaint);
                if (showDetail && i < list.size()) {
                    FloatEntity entity = list.get(i);
                    // valueStr wins; otherwise the float is shown through string concatenation,
                    // e.g. 73.0.
                    String text = entity.getValueStr() != null ? entity.getValueStr() : "" + entity.getValue();
                    textPaint.setColor(bean.getColor());
                    canvas.drawText(text, x + spacePx / 2, y - spacePx / 2, textPaint);
                }
            }
        }
        // Legend: a colour square and the title of each series, centred under the chart.
        if (configBean.showType && hasLegend()) {
            float square = textSize * 0.8f;
            float total = 0;
            for (ItemBean bean : itemBeans) {
                if (bean.getTitle() == null) continue;
                total += square + spacePx / 2 + getTextWidth(bean.getTitle(), (int) textSize) + spacePx * 2;
            }
            // Each item was counted with its trailing double gap, and dropping the last one
            // centres the row; e.g. two items of 60 and 40 with gaps of 16 give total 164, so the
            // row starts at centerX - 66.
            float x = centerX - (total - spacePx * 2) / 2;
            // Bottom edge of the squares and baseline of the titles, one gap above the view's
            // bottom.
            float bottom = height - spacePx;
            for (ItemBean bean : itemBeans) {
                if (bean.getTitle() == null) continue;
                dataPaint.setColor(bean.getColor());
                canvas.drawRect(x, bottom - square, x + square, bottom, dataPaint);
                x += square + spacePx / 2;
                textPaint.setColor(textColor);
                canvas.drawText(bean.getTitle(), x, bottom, textPaint);
                x += getTextWidth(bean.getTitle(), (int) textSize) + spacePx * 2;
            }
        }
    }

    /**
     * Closed polygon through the axes, at the same radius r or at radii[i] on axis i.
     */
    private Path getPolygon(float r, float[] radii) {
        Path path = new Path();
        for (int i = 0; i < axisNum; i++) {
            float ri = radii == null ? r : radii[i];
            double angle = getAngle(i);
            float x = centerX + (float) (ri * Math.cos(angle));
            float y = centerY + (float) (ri * Math.sin(angle));
            // The first vertex starts the path, and close() joins the last vertex back to it.
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
        return path;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // Claims the gesture so the matching ACTION_UP arrives.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float slop = 10 * getDensity();
            // Only a tap counts: the finger must move less than 10 density-scaled pixels on each
            // axis.
            if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                // A tap off every axis stores -1, clearing the highlight, and the listener
                // receives -1.
                selectIndex = findAxis(event.getX(), event.getY());
                invalidate();
                if (onItemSelectListener != null) onItemSelectListener.onItemSelect(selectIndex);
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The axis closest in angle to the tap, when the tap lies within the web or its titles.
     */
    private int findAxis(float x, float y) {
        if (!hasInit || axisNum == 0) return -1;
        float dx = x - centerX;
        float dy = y - centerY;
        float distance = (float) Math.hypot(dx, dy);
        // Taps at the very centre, or farther out than the web plus a gap and two text heights,
        // hit nothing.
        if (distance < spacePx || distance > radius + spacePx + textSize * 2) return -1;
        // Adding 90 degrees makes 0 the top axis, as in getAngle, and the next line maps the
        // result into 0..360.
        double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90;
        if (angle < 0) angle += 360;
        double per = 360.0 / axisNum;
        // Rounds to the nearest axis, and the modulo folds angles near 360 back to axis 0; e.g.
        // with 5 axes 72 degrees apart, 140 gives axis 2 at 4 degrees off, and 350 gives axis 0 at
        // 10 degrees off after wrapping.
        int index = (int) Math.round(angle / per) % axisNum;
        double diff = Math.abs(angle - index * per);
        diff = Math.min(diff, 360 - diff);
        // The tap must lie within half the axis spacing of the axis, and never more than 30
        // degrees from it.
        return diff <= Math.min(per / 2, 30) ? index : -1;
    }

    public interface OnItemSelectListener {
        /**
         * position is an axis index, or -1.
         */
        void onItemSelect(int position);
    }

    /**
     * One series: a colour for fill, outline, dots, value text and legend, an optional legend
     * title, and one value per axis.
     */
    public static class ItemBean {
        private int color;
        private String title;
        private ArrayList<FloatEntity> dataList;

        public ItemBean() {
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<FloatEntity> getDataList() {
            return dataList;
        }

        public void setDataList(ArrayList<FloatEntity> dataList) {
            this.dataList = dataList;
        }
    }

    public static class ConfigBean {
        /**
         * Value at the outer ring; 0 or less lets the data decide.
         */
        private float maxValue;
        private boolean showType = true;
        /**
         * Ring labels from the centre outwards; their count sets the ring count, and numeric ones
         * can widen the scale.
         */
        private String[] namesOfAxisValue;

        public ConfigBean() {
        }

        public int getMaxValue() {
            // Truncates toward zero, so a stored 7.9 reads back as 7.
            return (int) maxValue;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public void setMaxValue(float maxValue) {
            this.maxValue = maxValue;
        }

        /**
         * Whether the legend of series titles is shown.
         */
        public boolean getShowType() {
            return showType;
        }

        public void setShowType(boolean showType) {
            this.showType = showType;
        }

        public String[] getNamesOfAxisValue() {
            return namesOfAxisValue;
        }

        public void setNamesOfAxisValue(String[] namesOfAxisValue) {
            this.namesOfAxisValue = namesOfAxisValue;
        }
    }
}
