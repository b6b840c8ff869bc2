package com.brirozo.gesture;

/**
 * The gesture helper a picture's scroll view is given (PictureGestureScrollView.setHelper). The
 * scroll view handles its drags itself; nothing is asked of the helper yet.
 */
public class ScrollGestureHelper {
}
