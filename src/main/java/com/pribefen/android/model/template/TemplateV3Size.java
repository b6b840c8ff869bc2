/*
 * Computes one set of integer layout sizes for a template view from a density, a size type and a
 * scale factor, and keeps them in public fields. The constructor stores the scale first, then
 * fills every field through one of two init overloads: a fixed set when displayRealTime is true,
 * or a set chosen by SizeType otherwise. Fields other than the SP ones pass a dp value and the
 * density through DensityUtils2.dpToPx and then multiply by templateScale. The SP fields are plain
 * numbers times templateScale, with no density. Each product is cast to int, which truncates
 * toward zero.
 */
package com.pribefen.android.model.template;

import app.core2.DensityUtils2;

/**
 * Fields are public and mutable, and nothing recomputes them if templateScale is changed after
 * construction.
 */
public class TemplateV3Size {
    public int logoSize;
    /**
     * Not passed through dpToPx: in the SMALL set, 15 times a scale of 0.9 gives 13.5, which is
     * stored as 13.
     */
    public int titleSP;
    public int iconTopMargin;
    public int titleTopMargin;
    public int desTopMargin;
    public int desSP;

    public int actionSize;
    public int actionTitleSP;
    public int actionDesSP;
    public int barWidth;
    public int barHeight;
    public int barBottom;
    public int actionIconMargin;
    public int actionSlideWidth;
    public int actionSlideHeight;
    /**
     * The only field the SizeType overload sets outside its branches, so it is 40 dp scaled for
     * every size type.
     */
    public int iconSize;
    /**
     * In the real-time set this is 0.1 dp scaled, and any product below 1 truncates to 0.
     */
    public int borderWidth;

    /**
     * Multiplier applied to every computed field; both init overloads read it.
     */
    public float templateScale;

    /**
     * sizeType is ignored when displayRealTime is true.
     */
    public TemplateV3Size(float density, InterTemplateData.SizeType sizeType, boolean displayRealTime, float templateScale) {
        // Assigned before init runs because both overloads multiply by this field; left unset it
        // would be 0 and every size would come out 0.
        this.templateScale = templateScale;
        if (displayRealTime) {
            init(density);
        } else {
            init(density, sizeType);
        }
    }

    /**
     * Fixed sizes for the real-time case; each dp input is smaller than in the SMALL set, e.g.
     * actionSize 64 dp against 80.
     */
    private void init(float density) {
        iconSize = (int) (DensityUtils2.dpToPx(density, 26) * templateScale);
        logoSize = (int) (DensityUtils2.dpToPx(density, 27) * templateScale);
        iconTopMargin = (int) (DensityUtils2.dpToPx(density, 16f) * templateScale);
        titleTopMargin = (int) (DensityUtils2.dpToPx(density, 3f) * templateScale);
        desTopMargin = (int) (DensityUtils2.dpToPx(density, 2f) * templateScale);
        titleSP = (int) (12f * templateScale);
        desSP = (int) (7f * templateScale);
        barWidth = (int) (DensityUtils2.dpToPx(density, 171) * templateScale);
        barHeight = (int) (DensityUtils2.dpToPx(density, 38) * templateScale);
        barBottom = (int) (DensityUtils2.dpToPx(density, 21.5f) * templateScale);
        actionIconMargin = (int) (DensityUtils2.dpToPx(density, 12) * templateScale);
        actionSize = (int) (DensityUtils2.dpToPx(density, 64) * templateScale);
        actionTitleSP = (int) (10f * templateScale);
        actionDesSP = (int) (7f * templateScale);
        actionSlideWidth = (int) (DensityUtils2.dpToPx(density, 32) * templateScale);
        actionSlideHeight = (int) (DensityUtils2.dpToPx(density, 31) * templateScale);
        borderWidth = (int) (DensityUtils2.dpToPx(density, 0.1f) * templateScale);
    }

    /**
     * Picks per-type dp and sp values; the SMALL, BIG and final branches each set the same 16
     * fields.
     */
    private void init(float density, InterTemplateData.SizeType sizeType) {
        iconSize = (int) (DensityUtils2.dpToPx(density, 40) * templateScale);
        // Compared with ==, so a null sizeType does not throw and falls through to the final
        // branch.
        if (sizeType == InterTemplateData.SizeType.SMALL) {
            logoSize = (int) (DensityUtils2.dpToPx(density, 34) * templateScale);
            iconTopMargin = (int) (DensityUtils2.dpToPx(density, 20f) * templateScale);
            titleTopMargin = (int) (DensityUtils2.dpToPx(density, 3.8f) * templateScale);
            desTopMargin = (int) (DensityUtils2.dpToPx(density, 1f) * templateScale);
            titleSP = (int) (15f * templateScale);
            desSP = (int) (9f * templateScale);
            barWidth = (int) (DensityUtils2.dpToPx(density, 192) * templateScale);
            barHeight = (int) (DensityUtils2.dpToPx(density, 42.6f) * templateScale);
            barBottom = (int) (DensityUtils2.dpToPx(density, 25) * templateScale);
            actionIconMargin = (int) (DensityUtils2.dpToPx(density, 4.8f) * templateScale);
            actionSize = (int) (DensityUtils2.dpToPx(density, 80) * templateScale);
            actionTitleSP = (int) (12f * templateScale);
            actionDesSP = (int) (9f * templateScale);
            actionSlideWidth = (int) (DensityUtils2.dpToPx(density, 40) * templateScale);
            actionSlideHeight = (int) (DensityUtils2.dpToPx(density, 36) * templateScale);
            borderWidth = (int) (DensityUtils2.dpToPx(density, 1f) * templateScale);
        } else if (sizeType == InterTemplateData.SizeType.BIG) {
            logoSize = (int) (DensityUtils2.dpToPx(density, 50) * templateScale);
            iconTopMargin = (int) (DensityUtils2.dpToPx(density, 30f) * templateScale);
            titleTopMargin = (int) (DensityUtils2.dpToPx(density, 5f) * templateScale);
            desTopMargin = (int) (DensityUtils2.dpToPx(density, 7f) * templateScale);
            titleSP = (int) (18f * templateScale);
            desSP = (int) (12f * templateScale);
            barWidth = (int) (DensityUtils2.dpToPx(density, 288) * templateScale);
            barHeight = (int) (DensityUtils2.dpToPx(density, 64) * templateScale);
            barBottom = (int) (DensityUtils2.dpToPx(density, 37) * templateScale);
            actionIconMargin = (int) (DensityUtils2.dpToPx(density, 7.2f) * templateScale);
            actionSize = (int) (DensityUtils2.dpToPx(density, 120) * templateScale);
            actionTitleSP = (int) (16f * templateScale);
            actionDesSP = (int) (13f * templateScale);
            actionSlideWidth = (int) (DensityUtils2.dpToPx(density, 60) * templateScale);
            actionSlideHeight = (int) (DensityUtils2.dpToPx(density, 55) * templateScale);
            borderWidth = (int) (DensityUtils2.dpToPx(density, 3) * templateScale);
        } else {
            logoSize = (int) (DensityUtils2.dpToPx(density, 42.5f) * templateScale);
            iconTopMargin = (int) (DensityUtils2.dpToPx(density, 25f) * templateScale);
            titleTopMargin = (int) (DensityUtils2.dpToPx(density, 4.8f) * templateScale);
            desTopMargin = (int) (DensityUtils2.dpToPx(density, 3.5f) * templateScale);
            titleSP = (int) (16f * templateScale);
            desSP = (int) (10f * templateScale);
            barWidth = (int) (DensityUtils2.dpToPx(density, 240) * templateScale);
            barHeight = (int) (DensityUtils2.dpToPx(density, 53) * templateScale);
            barBottom = (int) (DensityUtils2.dpToPx(density, 31) * templateScale);
            actionIconMargin = (int) (DensityUtils2.dpToPx(density, 6f) * templateScale);
            actionSize = (int) (DensityUtils2.dpToPx(density, 100) * templateScale);
            actionTitleSP = (int) (14f * templateScale);
            actionDesSP = (int) (11f * templateScale);
            actionSlideWidth = (int) (DensityUtils2.dpToPx(density, 50) * templateScale);
            actionSlideHeight = (int) (DensityUtils2.dpToPx(density, 45) * templateScale);
            borderWidth = (int) (DensityUtils2.dpToPx(density, 2) * templateScale);
        }
    }

    /**
     * Builds a one-line debug string of the sizes and the scale; iconSize, actionIconMargin and
     * borderWidth are not included.
     */
    @Override
    public String toString() {
        return "TemplateV3Size{" +
                "logoSize=" + logoSize +
                ", titleSP=" + titleSP +
                ", iconTopMargin=" + iconTopMargin +
                ", titleTopMargin=" + titleTopMargin +
                ", desTopMargin=" + desTopMargin +
                ", desSP=" + desSP +
                ", actionSize=" + actionSize +
                ", actionTitleSP=" + actionTitleSP +
                ", actionDesSP=" + actionDesSP +
                ", barWidth=" + barWidth +
                ", barHeight=" + barHeight +
                ", barBottom=" + barBottom +
                ", actionSlideWidth=" + actionSlideWidth +
                ", actionSlideHeight=" + actionSlideHeight +
                ", templateScale=" + templateScale +
                '}';
    }
}
