/*
 * The fields change role with the constructor. The no-argument form prepares paints and shades,
 * the ExceptionEventLimit form builds two worker pools with factories and limits, and the third
 * form acts as an SdkInitListener. As a listener it collects skipped and failed adapter ids,
 * forwards every event to an optional sub-listener, and reports completion once skip and failure
 * events reach the expected total. The listener methods cast fields to the types that the third
 * constructor stores, so they need an instance built that way.
 */
package app.core;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Depending on the constructor used, holds shadow paints, executor settings,
 * or tracks the results of adapter initialization.
 */
public final class ChartRenderer implements SdkInitListener {
    public static final int[] threeColors = new int[3];
    public static final float[] threePositions = {0f, 0.5f, 1f};
    public static final int[] fourColors = new int[4];
    public static final float[] fourPositions = {0f, 0f, 0.5f, 1f};
    public final Object workers;
    public final Object colors;
    public final Object paint;
    public final Object fillPaint;
    public final Object path;
    public int alpha;
    public int sweepCount;
    public int processed;

    public ChartRenderer() {
        this.path = new Path();
        this.fillPaint = new Paint();
        this.paint = new Paint();
        // Three shades are derived from opaque black through Colors.withAlpha with 68, 20 and 0,
        // and the first becomes the main paint color.
        this.alpha = Colors.withAlpha(0xFF000000, 68);
        this.sweepCount = Colors.withAlpha(0xFF000000, 20);
        this.processed = Colors.withAlpha(0xFF000000, 0);
        ((Paint) this.paint).setColor(alpha);
        ((Paint) this.fillPaint).setColor(0);
        // Flag 4 is Paint.DITHER_FLAG, and the second paint below is a copy of this filled one.
        this.workers = new Paint(4);
        ((Paint) this.workers).setStyle(Paint.Style.FILL);
        this.colors = new Paint(((Paint) this.workers));
    }

    public ChartRenderer(ExceptionEventLimit defaultSettings) {
        // Each pool gets one thread fewer than the processor count, clamped to 2 through 4: 8
        // processors give 4, 3 give 2, and 1 gives 2.
        this.paint =
                Executors.newFixedThreadPool(
                        Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                        new PoolThreadFactory(false));
        this.workers =
                Executors.newFixedThreadPool(
                        Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                        new PoolThreadFactory(true));
        // Read only for its side effect of loading the holder class.
        String defaultTag = LogTags.DEFAULT_TAG;
        this.colors = new DefaultFactory();
        this.fillPaint = new IndexedCallback(13);
        this.path = new IndexedFunction(13);
        this.alpha = 4;
        this.sweepCount = defaultSettings.limit;
        this.processed = 20;

    }

    public ChartRenderer(
            final AdSdkInitializer adSdkInitializer,
            int initCount,
            int totalInitCount,
            SdkInitListener subListener) {
        this.path = adSdkInitializer;
        this.processed = 0;
        this.workers = new ArrayList<Integer>();
        this.colors = new ArrayList<Integer>();
        this.fillPaint = new ArrayList<InitError>();
        // initCount is only passed to logSdkInit, and totalInitCount is how many skip or failure
        // events end initialization.
        this.alpha = initCount;
        this.sweepCount = totalInitCount;
        this.paint = subListener;
    }

    @Override
    public void onInitStart() {
        AdSdkInitializer.logSdkInit(((AdSdkInitializer) path), alpha, "onInitStart.");

        if (paint != null) ((SdkInitListener) paint).onInitStart();

        // With a total of zero, no skip or failure can make processed reach it, so completion is
        // reported right away.
        if (sweepCount == 0) {
            onInitComplete((ArrayList<Integer>) workers,
                            ((ArrayList<Integer>) colors),
                            ((ArrayList<InitError>) fillPaint));
        }
    }

    @Override
    public void onInitFailed(int id, InitError status) {
        // Ids and errors are appended in step, so position i of both lists describes the same
        // failed adapter.
        ArrayList<Integer> failedList = (ArrayList<Integer>) colors;
        failedList.add(id);

        ArrayList<InitError> errorList = (ArrayList<InitError>) fillPaint;
        errorList.add(status);

        if (paint != null) ((SdkInitListener) paint).onInitFailed(id, status);

        // Completion fires only on exact equality. With a total of 3, the sequence skip, fail,
        // skip takes processed to 1, 2 and 3, and the third call reports; later calls never report
        // again.
        processed++;
        if (processed == sweepCount) {
            onInitComplete((ArrayList<Integer>) workers, failedList, errorList);
        }
    }

    @Override
    public void onInitSkipped(int id) {
        // Skipped ids go into the list that is later handed over as successfulAdapterIds.
        ArrayList<Integer> skippedList = (ArrayList<Integer>) workers;
        skippedList.add(id);

        if (paint != null) ((SdkInitListener) paint).onInitSkipped(id);

        processed++;
        if (processed == sweepCount) {
            onInitComplete(
                    skippedList,
                    ((ArrayList<Integer>) colors),
                    ((ArrayList<InitError>) fillPaint));
        }
    }

    @Override
    public void onInitComplete(
            List<Integer> successfulAdapterIds,
            List<Integer> failedAdapterIds,
            List<InitError> errors) {
        AdSdkInitializer.logSdkInit(
                ((AdSdkInitializer) path), alpha, "onInitComplete");

        if (paint != null) {
            ((SdkInitListener) paint).onInitComplete(successfulAdapterIds, failedAdapterIds, errors);
        }
    }
}
