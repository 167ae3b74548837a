/*
 * Scroller that stretches or shrinks every explicit-duration startScroll call by durationScale,
 * where 1.0 leaves timing unchanged.
 */
package app.model2;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {

 public double durationScale = 1.0;

 public ScaledScroller(Context context, Interpolator interpolator) {
  super(context, interpolator);
 }

 @Override
 public void startScroll(int startX, int startY, int dx, int dy, int duration) {
     // The product is truncated to int: a 250 ms scroll at scale 1.5 runs 375 ms, and at 0.333 it
     // runs 83 ms.
     super.startScroll(startX, startY, dx, dy, (int)(duration * durationScale));
 }
}
