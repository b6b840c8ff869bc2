/*
 * Empty class in the wxapi package that holds no state and no behaviour.
 */
package com.brirozo.news.wxapi;

public class MApiManager {
}
