package com.wellebex.hosnavi.v1.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HosGraphViewTest {

    /** An L-shaped part of a 100 x 100 graph shown at twice its size: taps hit it only inside its outline. */
    @Test
    public void tapHitsOnlyInsideThePartsOutline() {
        HosGraphView view = new HosGraphView(RuntimeEnvironment.getApplication(), null);
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        HosGraphPartData part = new HosGraphPartData("1", "门诊楼", new ArrayList<PointF>(Arrays.asList(new PointF(0, 0),
                new PointF(60, 0), new PointF(60, 30), new PointF(30, 30), new PointF(30, 60), new PointF(0, 60))));
        view.setDataList(Collections.singletonList(part));
        final HosGraphPartData[] hit = new HosGraphPartData[1];
        view.setListener((p, tap) -> hit[0] = p);

        view.viewTapListener.onViewTap(view, 90, 90); // image (45, 45): in the L's notch
        assertNull(hit[0]);
        view.viewTapListener.onViewTap(view, 30, 90); // image (15, 45): in the L's leg
        assertEquals(part, hit[0]);
        hit[0] = null;
        view.viewTapListener.onViewTap(view, 130, 10); // image (65, 5): right of the L
        assertNull(hit[0]);
    }
}
