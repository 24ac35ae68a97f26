/*
 * Makes a zoomable PhotoView image respond to taps on regions of the picture, each region a
 * HosGraphPartData whose outline points are in image pixels. On each tap the outlines are scaled
 * and offset into the widget's current display rectangle, then tested with an even-odd crossing
 * count. The first region that contains the tap goes to the listener along with the tap point.
 * Taps do nothing until setDataList and setListener are both called and the drawable has a
 * positive intrinsic width.
 */
package com.wellebex.hosnavi.v1.view;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.ali.fixHelper;
import com.wellebex.ui.photoview.PhotoView;
import com.wellebex.ui.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class HosGraphView extends PhotoView {

    private IHosGraphCliclListener mListener;

    private List<HosGraphPartData> mDataList = null;

    public HosGraphView ( Context context, AttributeSet attr )
    {
        super( context, attr );
        // Field initializers have already run when the constructor body starts, so viewTapListener
        // is set by this point.
        setOnViewTapListener( viewTapListener );
    }

    public void setListener( IHosGraphCliclListener listener )
    {
        mListener = listener;
    }

    public void setDataList( List<HosGraphPartData>dataList )
    {
        mDataList = dataList;
    }

    /**
     * Maps a point in image coordinates to widget coordinates.
     */
    private PointF CoordTransImage2Widget( PointF pt, float scale )
    {
        PointF newPoint = new PointF();
        // Example: with scale 0.5 and a display rect left of 20, image x 100 lands at 70 in widget
        // coordinates.
        newPoint.x = pt.x * scale + getIPhotoViewImplementation().getDisplayRect().left;
        newPoint.y = pt.y * scale + getIPhotoViewImplementation().getDisplayRect().top;
        return newPoint;
    }

    /**
     * Ray casting: counts polygon edges crossed to the right of the point.
     */
    private boolean isPointInPolygon( PointF widget, ArrayList<PointF>pointGroup )
    {
        if ( widget == null || pointGroup == null || pointGroup.size() == 0 )
        {
            return false;
        }
        int nCross = 0;
        for ( int i = 0; i < pointGroup.size(); i++ )
        {
            PointF p1 = pointGroup.get( i );
            PointF p2 = pointGroup.get( ( i + 1 ) % pointGroup.size() );
            // Only non-horizontal edges whose y-range covers the tap count; the half-open test
            // (lower end in, upper end out) keeps a vertex shared by two edges from being counted
            // twice.
            if ( p1.y != p2.y && !( widget.y < Math.min( p1.y, p2.y ) ) && !( widget.y >= Math.max( p1.y, p2.y ) ) )
            {
                // Finds where the edge crosses the tap's horizontal line; the p1.y != p2.y check
                // above rules out division by zero.
                float x = ( widget.y - p1.y ) * ( p2.x - p1.x ) / ( p2.y - p1.y ) + p1.x;
                if ( x > widget.x )
                {
                    nCross++;
                }
            }
        }
        // An odd count means inside. Example: square (0,0),(10,0),(10,10),(0,10) and tap (5,5):
        // only the right edge crosses, at x=10 > 5, giving one crossing, so the tap is inside.
        return nCross % 2 == 1;
    }

    PhotoViewAttacher.OnViewTapListener viewTapListener = new PhotoViewAttacher.OnViewTapListener() {
        // Packer runtime hook
        static {
            fixHelper.fixfunc( new int[]{ 677, 1 } );
            if ( Build.VERSION.SDK_INT <= 0 ) {
                Exists2.class.toString();
            }
        }

        /**
         * Reports the first part whose outline, mapped to widget coordinates at the current
         * scale, contains the tap.
         */
        @Override
        public void onViewTap( View view, float x, float y ) {
            if ( mDataList == null || mListener == null || getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0 ) {
                return;
            }
            // One uniform scale from displayed width over intrinsic width, and the guard above
            // keeps the divisor positive. Example: a 1000 px wide image shown 500 px wide gives
            // 0.5.
            float scale = getIPhotoViewImplementation().getDisplayRect().width() / getDrawable().getIntrinsicWidth();
            PointF tap = new PointF( x, y );
            for ( HosGraphPartData part : mDataList ) {
                ArrayList<PointF> widgetPoints = new ArrayList<PointF>();
                // A part without points gets an empty outline, which isPointInPolygon rejects.
                if ( part.getPoints() != null ) {
                    for ( PointF pt : part.getPoints() ) {
                        widgetPoints.add( CoordTransImage2Widget( pt, scale ) );
                    }
                }
                // Returns after the first match, so where parts overlap, the earlier one in the
                // list wins.
                if ( isPointInPolygon( tap, widgetPoints ) ) {
                    mListener.onGraphPartClick( part, tap );
                    return;
                }
            }
        }
    };


}
