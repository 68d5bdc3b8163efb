// Stand-in for the Google Mobile Ads banner view: loads nothing and draws a plain placeholder, a
// solid dark blue bar with "Ad banner" in white, as wide as it is allowed and as high as its size,
// whatever room its layout would give it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

public class AdView extends View {
    private static final String LABEL = "Ad banner";

    private final Paint barPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        barPaint.setColor(0xFF1565C0);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Unlike the real AdView, this never throws when the ad size or ad unit id is unset.
     */
    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = adSize == null ? 0 : MeasureSpec.getSize(widthMeasureSpec);
        int height = adSize == null ? 0 : adSize.heightInPixels(getContext());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, barPaint);
        textPaint.setTextSize(height * 0.5f);
        float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(LABEL, width / 2f, baseline, textPaint);
    }
}
