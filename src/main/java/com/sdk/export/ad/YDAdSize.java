/*
 * Width and height pair with no setters, where FULL_WIDTH (-2) and AUTO_HEIGHT (-1) replace pixel
 * values.
 */
package com.sdk.export.ad;

public class YDAdSize {

  public static final int FULL_WIDTH = -2;// Pixels of full screen width
  public static final int AUTO_HEIGHT = -1;// Adaptive height
  private int mWidth;
  private int mHeight;

  public YDAdSize(int width, int height) {
    mWidth = width;
    mHeight = height;
  }

  public int getHeight() {
    return mHeight;
  }

  public int getWidth() {
    return mWidth;
  }
}
